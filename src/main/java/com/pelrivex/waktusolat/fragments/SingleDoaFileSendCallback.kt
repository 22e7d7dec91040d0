/*
 * Reports the outcome of sending one file to the wearable by resuming a suspended coroutine. Code
 * 207 succeeds. Codes 206 and 1990140001 and all other codes fail with an exception. Progress is
 * logged as a percentage of the file's current length on disk.
 */
package com.pelrivex.waktusolat.fragments

import android.util.Log
import androidx.lifecycle.lifecycleScope
import com.huawei.wearengine.p2p.SendCallback
import java.io.File
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SingleDoaFileSendCallback(
    private val fragment: HuaweiWearFragment,
    private val file: File,
    private val continuation: CancellableContinuation<Unit>
) : SendCallback {
    override fun onSendResult(resultCode: Int) {
        fragment.lifecycleScope.launch(Dispatchers.Main) {
            when (resultCode) {
                207 -> {
                    Log.i("HuaweiWearFragment", "File ${file.name} sent successfully!")
                    continuation.resumeWith(Result.success(Unit))
                }
                206 -> {
                    Log.e("HuaweiWearFragment", "Failed to send ${file.name}: PEER_NOT_FOUND (code 206)")
                    continuation.resumeWith(Result.failure(Exception("PEER_NOT_FOUND")))
                }
                // This code gets its own log text, but its exception message has the same form as
                // the generic branch below.
                1990140001 -> {
                    Log.e("HuaweiWearFragment", "Failed to send ${file.name}: Device not connected or app not running (code 1990140001)")
                    continuation.resumeWith(Result.failure(Exception("Send failed, code: 1990140001")))
                }
                else -> {
                    Log.e("HuaweiWearFragment", "Failed to send file ${file.name}, code: $resultCode")
                    continuation.resumeWith(Result.failure(Exception("Send failed, code: $resultCode")))
                }
            }
        }
    }

    override fun onSendProgress(progress: Long) {
        // The length is read again on every progress call, so a file that changes while it is
        // being sent moves the percentage.
        val totalSize = file.length()
        // An empty file has nothing left to send
        val percentage = if (totalSize > 0) (progress * 100 / totalSize).toInt() else 100
        // For a 2000-byte file, progress 500 gives 500 * 100 / 2000 = 25%. The multiplication is
        // done in Long before toInt, and progress above the length logs more than 100%.
        Log.d("HuaweiWearFragment", "File ${file.name} send progress: $percentage%")
    }
}
