/*
 * Turns the result of a message send into the outcome of a suspended coroutine. Code 207 resumes
 * it normally. Any other code resumes it with an exception that the awaiting caller receives.
 * Progress updates are only logged.
 */
package com.pelrivex.waktusolat.fragments

import android.util.Log
import androidx.lifecycle.lifecycleScope
import com.huawei.wearengine.p2p.SendCallback
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SimpleMessageSendCallback(
    private val fragment: HuaweiWearFragment,
    private val continuation: CancellableContinuation<Unit>
) : SendCallback {
    override fun onSendResult(resultCode: Int) {
        // The result is handled on the main thread in the fragment's lifecycleScope. This block
        // runs only while that scope is still active.
        fragment.lifecycleScope.launch(Dispatchers.Main) {
            when (resultCode) {
                207 -> {
                    Log.i("HuaweiWearFragment", "Message sent successfully!")
                    continuation.resumeWith(Result.success(Unit))
                }
                206 -> {
                    Log.e("HuaweiWearFragment", "Failed to send: PEER_NOT_FOUND (code 206)")
                    continuation.resumeWith(Result.failure(Exception("PEER_NOT_FOUND")))
                }
                else -> {
                    Log.e("HuaweiWearFragment", "Failed to send message, code: $resultCode")
                    // Codes other than 207 and 206 keep their number in the exception message, so
                    // the caller can tell them apart.
                    continuation.resumeWith(Result.failure(Exception("Send failed, code: $resultCode")))
                }
            }
        }
    }

    override fun onSendProgress(progress: Long) {
        Log.d("HuaweiWearFragment", "Send progress: $progress")
    }
}
