/*
 * Delivers the result of a bonded-device query to the suspended coroutine, logging each device
 * name found.
 */
package com.pelrivex.waktusolat.utils

import android.util.Log
import com.huawei.hmf.tasks.OnSuccessListener
import com.huawei.wearengine.device.Device
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class ConnectedDevicesSuccessListener(
    private val continuation: CancellableContinuation<List<Device>>
): OnSuccessListener<List<Device>> {

    override fun onSuccess(devices: List<Device>?) {
        // A null list is treated like an empty one, so the caller always receives a non-null list;
        // for example, null resumes with emptyList().
        if (devices == null || devices.isEmpty()) {
            Log.w("WearDataManager", "No bonded devices found")
            continuation.resume(emptyList())
        } else {
            Log.d("WearDataManager", "Found ${devices.size} bonded devices")
            devices.forEach { device ->
                Log.d("WearDataManager", "Connected device: ${device.name}")
            }
            continuation.resume(devices)
        }
    }
}
