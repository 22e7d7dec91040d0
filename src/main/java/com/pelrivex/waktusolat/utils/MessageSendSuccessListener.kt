package com.pelrivex.waktusolat.utils

import android.util.Log
import com.huawei.hmf.tasks.OnSuccessListener

/**
 * Only logs that a send task completed; it resumes no continuation and returns no result.
 */
object MessageSendSuccessListener : OnSuccessListener<Void?> {
    override fun onSuccess(result: Void?) {
        Log.i("WearDataManager", "✓ Message send task completed successfully")
    }
}
