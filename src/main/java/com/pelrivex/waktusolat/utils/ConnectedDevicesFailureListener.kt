/*
 * Passes a failed bonded-device query to the suspended caller as an exception, after logging it,
 * with an extra message when it is a Wear Engine exception.
 */
package com.pelrivex.waktusolat.utils

import android.util.Log
import com.huawei.hmf.tasks.OnFailureListener
import com.huawei.wearengine.WearEngineException
import com.huawei.wearengine.device.Device
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation

internal class ConnectedDevicesFailureListener(private val continuation: CancellableContinuation<List<Device>>) : OnFailureListener {
    override fun onFailure(e: Exception) {
        Log.e("WearEngineManager", "Error getting bonded devices", e)
        if (e is WearEngineException) {
            Log.e("WearEngineManager", "WearEngineException: ${e.message}")
        }
        // Unlike the success path, no empty list is returned; the awaiting code gets e thrown.
        continuation.resumeWithException(e)
    }
}
