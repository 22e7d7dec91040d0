/*
 * Reports the outcome and progress of sending one chunk through Wear Engine peer-to-peer messaging
 * by logging only; it resumes no coroutine and changes no state.
 */
package com.pelrivex.waktusolat.utils

import android.util.Log
import com.huawei.wearengine.p2p.SendCallback

class ChunkSendCallback(private val index: Int): SendCallback {
    override fun onSendResult(resultCode: Int) {
        // 207 means the chunk was sent successfully
        Log.d("WearDataManager", "Chunk ${index + 1} send result received with code: $resultCode")

        if (resultCode == 207) {
            Log.d("WearDataManager", "✓ Chunk ${index + 1} sent successfully")

        } else {
            Log.e("WearDataManager", "ERROR: Failed to send chunk ${index + 1}, result code: $resultCode")
        }
    }

    override fun onSendProgress(progress: Long) {
        Log.d("WearDataManager", "Chunk ${index + 1} send progress: $progress")
    }

}
