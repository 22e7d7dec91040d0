package com.pelrivex.waktusolat.utils

import android.util.Log
import com.huawei.hmf.tasks.OnSuccessListener
import com.huawei.wearengine.device.Device
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

internal class ConnectedDevicesSuccessListener(private val continuation: CancellableContinuation<List<Device>>) : OnSuccessListener<List<Device>> {
    override fun onSuccess(devices: List<Device>?) {
        // A null list and an empty list both resume with emptyList(), so callers of
        // getConnectedDevices() never receive null from this listener.
        if (devices != null && devices.isNotEmpty()) {
            Log.d("WearEngineManager", "Found ${devices.size} bonded devices")
            devices.forEach { device ->
                Log.d("WearEngineManager", "Connected device: ${device.name}")
            }
            continuation.resume(devices)
        } else {
            Log.i("WearEngineManager", "No bonded devices found")
            continuation.resume(emptyList())
        }
    }
}
