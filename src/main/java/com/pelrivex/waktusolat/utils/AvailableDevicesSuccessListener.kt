/*
 * Completes a suspended availability check: when the Wear Engine Task succeeds, the boolean result
 * is logged and handed straight back as the continuation's value.
 */
package com.pelrivex.waktusolat.utils

import android.util.Log
import com.huawei.hmf.tasks.OnSuccessListener
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

internal class AvailableDevicesSuccessListener(private val continuation: CancellableContinuation<Boolean>) : OnSuccessListener<Boolean> {
    override fun onSuccess(hasAvailableDevices: Boolean) {
        Log.d("WearEngineManager", "Available devices check result: $hasAvailableDevices")
        continuation.resume(hasAvailableDevices)
    }
}
