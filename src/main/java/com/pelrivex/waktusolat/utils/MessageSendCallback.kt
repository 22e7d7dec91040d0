/*
 * Turns a Wear Engine send result into the outcome of a suspended coroutine: onSendResult resumes
 * the waiting continuation with true for result code 207 and with false for any other code, while
 * progress reports are only logged.
 */
package com.pelrivex.waktusolat.utils

import android.util.Log
import com.huawei.wearengine.p2p.SendCallback
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

/**
 * The continuation belongs to a caller suspended in suspendCancellableCoroutine, and each
 * onSendResult call resumes it once.
 */
class MessageSendCallback(
    private val continuation: CancellableContinuation<Boolean>
) : SendCallback {
    override fun onSendResult(resultCode: Int) {
        Log.d("WearDataManager", "Send result received with code: $resultCode")
        // 207 is treated as a successful send
        if (resultCode == 207) {
            Log.i("WearDataManager", "✓ Message sent successfully")
            continuation.resume(true)
        } else {
            Log.e("WearDataManager", "ERROR: Failed to send message, result code: $resultCode")
            continuation.resume(false)
        }
    }

    override fun onSendProgress(progress: Long) {
        Log.d("WearDataManager", "Send progress: $progress")
    }
}
