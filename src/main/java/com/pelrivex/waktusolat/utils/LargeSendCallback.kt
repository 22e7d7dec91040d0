package com.pelrivex.waktusolat.utils

import android.util.Log
import com.huawei.wearengine.p2p.SendCallback

/**
 * Callback for one chunk of a large message. It only logs; whether the chunk went through is
 * decided by the send task's listeners in WearDataManager.
 */
class LargeSendCallback(private val index: Int) : SendCallback {
    override fun onSendResult(resultCode: Int) {
        // 207 means the chunk was sent successfully
        if (resultCode == 207) {
            Log.d("WearDataManager", "Chunk ${index + 1} send result: success")
        } else {
            Log.e("WearDataManager", "Chunk ${index + 1} send result code: $resultCode")
        }
    }

    override fun onSendProgress(progress: Long) {
        Log.d("WearDataManager", "Chunk ${index + 1} send progress: $progress")
    }
}
