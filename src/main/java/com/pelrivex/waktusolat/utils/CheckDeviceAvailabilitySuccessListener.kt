/*
 * Completes a device-availability check by storing the task's Boolean on the shared manager,
 * logging it and handing it back to the suspended coroutine.
 */
package com.pelrivex.waktusolat.utils

import android.util.Log
import com.huawei.hmf.tasks.OnSuccessListener
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class CheckDeviceAvailabilitySuccessListener(
    private val manager: WearDataManager,
    private val continuation: CancellableContinuation<Boolean>
):  OnSuccessListener<Boolean>{

    override fun onSuccess(available: Boolean) {
        // Set before resuming, so code that runs after the await already sees the new flag.
        manager.isDeviceAvailable = available
        if (available) {
            Log.i("WearDataManager", "Device is available")
        } else {
            Log.w("WearDataManager", "No available devices found")
        }
        continuation.resume(available)
    }

}
