/*
 * Resumes the waiting coroutine with true once the send task for one chunk completes; the Void
 * result carries nothing and is ignored.
 */
package com.pelrivex.waktusolat.utils

import android.util.Log
import com.huawei.hmf.tasks.OnSuccessListener
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class ChunkSendSuccessListener(
    private val index: Int,
    private val continuation: CancellableContinuation<Boolean>
): OnSuccessListener<Void> {

    override fun onSuccess(result: Void?) {
        Log.d("WearDataManager", "✓ Chunk ${index + 1} send task completed")
        continuation.resume(true)
    }
}
