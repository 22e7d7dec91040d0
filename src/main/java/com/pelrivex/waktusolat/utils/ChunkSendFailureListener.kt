/*
 * Handles a failed send task for one chunk: it logs the failure, with extra detail when Wear
 * Engine raised it, and resumes the waiting coroutine with false so the sender gets a result
 * instead of an exception.
 */
package com.pelrivex.waktusolat.utils

import android.util.Log
import com.huawei.hmf.tasks.OnFailureListener
import com.huawei.wearengine.WearEngineException
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class ChunkSendFailureListener(
    private val index: Int,
    private val continuation: CancellableContinuation<Boolean>
) : OnFailureListener {

    override fun onFailure(e: Exception?) {
        Log.e("WearDataManager", "ERROR: Chunk ${index + 1} send task failed", e)
        // Any other exception type, or null, gets only the first log line.
        if (e is WearEngineException) {
            Log.e("WearDataManager", "WearEngineException details:")
            Log.e("WearDataManager", "- Message: ${e.message}")
            Log.e("WearDataManager", "- Cause: ${e.cause}")
            Log.e("WearDataManager", "- Stack trace: ${e.stackTraceToString()}")
        }
        continuation.resume(false)
    }
}
