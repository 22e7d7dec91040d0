/*
 * Bridges a failed Wear Engine availability Task into a suspended coroutine: it logs the error,
 * adds the message for a WearEngineException, and resumes the waiting continuation by throwing
 * that exception.
 */
package com.pelrivex.waktusolat.utils

import android.util.Log
import com.huawei.hmf.tasks.OnFailureListener
import com.huawei.wearengine.WearEngineException
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation

internal class AvailableDevicesFailureListener(private val continuation: CancellableContinuation<Boolean>) : OnFailureListener {
    override fun onFailure(e: Exception) {
        Log.e("WearEngineManager", "Error checking for available devices", e)
        if (e is WearEngineException) {
            Log.e("WearEngineManager", "WearEngineException: ${e.message}")
        }
        continuation.resumeWithException(e)
    }
}
