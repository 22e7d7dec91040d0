/*
 * Turns a failed device-availability task into a plain false result: it logs the error, marks the
 * manager unavailable, then resumes the suspended caller.
 */
package com.pelrivex.waktusolat.utils

import android.util.Log
import com.huawei.hmf.tasks.OnFailureListener
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class CheckDeviceAvailabilityFailureListener(
    private val manager: WearDataManager,
    private val continuation: CancellableContinuation<Boolean>
): OnFailureListener {

    override fun onFailure(e: Exception?) {
        Log.e("WearDataManager", "Failed to check available devices", e)
        manager.isDeviceAvailable = false
        // Resumes normally with false rather than with the exception.
        continuation.resume(false)
    }
}
