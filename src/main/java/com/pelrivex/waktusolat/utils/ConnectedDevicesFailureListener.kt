package com.pelrivex.waktusolat.utils

import android.util.Log
import com.huawei.hmf.tasks.OnFailureListener
import com.huawei.wearengine.device.Device
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class ConnectedDevicesFailureListener(
    private val continuation: CancellableContinuation<List<Device>>
): OnFailureListener {

    override fun onFailure(e: Exception?) {
        Log.e("WearDataManager", "Failed to get bonded devices", e)
        // Failure returns the same empty list as no devices, so callers can't tell them apart.
        continuation.resume(emptyList())
    }
}
