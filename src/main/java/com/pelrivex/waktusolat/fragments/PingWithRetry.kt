/*
 * Asks the paired wearable whether the watch app is running and returns true only for code 202.
 * The callback-based ping is wrapped in a suspending call, its result code is mapped to true or
 * false, and code 201 waits two seconds and calls itself again. The retry count is held in a
 * Ref.IntRef passed into every recursive call, so all attempts share one counter and the caller
 * can read the final count. Cancellation is passed on, and any other exception gives false.
 */
package com.pelrivex.waktusolat.fragments

import android.util.Log
import com.huawei.wearengine.device.Device
import com.huawei.wearengine.p2p.P2pClient
import com.huawei.wearengine.p2p.PingCallback
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.jvm.internal.Ref

/**
 * The counter goes up only on code 201. With maxRetries 3 and a counter at 0, three waits happen
 * and at most four pings are sent before it gives up.
 */
internal suspend fun performPing(retryCount: Ref.IntRef, maxRetries: Int, p2pClient: P2pClient, device: Device): Boolean {
    return try {
        Log.d("HuaweiWearFragment", "Attempting ping (attempt ${retryCount.element + 1}/$maxRetries)")
        // The coroutine suspends until onPingResult resumes it with the code, or until it is
        // cancelled.
        val errCode = suspendCancellableCoroutine<Int> { continuation ->
            p2pClient.ping(device, object : PingCallback {
                override fun onPingResult(errCode: Int) {
                    Log.d("HuaweiWearFragment", "Ping callback received with code: $errCode")
                    continuation.resume(errCode)
                }
            })
        }

        when (errCode) {
            200 -> {
                // Error code 200, app not installed on wear device
                Log.e("HuaweiWearFragment", "Ping failed: App not installed (code 200)")
                false
            }
            202 -> {
                // Success - app is running
                Log.i("HuaweiWearFragment", "Ping successful: App is running (code 202)")
                true
            }
            201 -> {
                // Error code 201, app startup in progress
                if (retryCount.element < maxRetries) {
                    retryCount.element++
                    Log.i("HuaweiWearFragment", "App is starting up, waiting 2 seconds before retry (attempt ${retryCount.element}/$maxRetries)")
                    // The delay can be cancelled, so a cancelled scope ends the retry loop with a
                    // CancellationException rather than another ping.
                    delay(2000)
                    // Retry ping
                    performPing(retryCount, maxRetries, p2pClient, device)
                } else {
                    Log.e("HuaweiWearFragment", "Failed to start app after $maxRetries attempts")
                    false
                }
            }
            else -> {
                Log.e("HuaweiWearFragment", "Ping failed with unknown code: $errCode")
                false
            }
        }
    } catch (e: CancellationException) {
        // The exception is rethrown so that the general catch below does not swallow cancellation
        // and return false.
        throw e
    } catch (e: Exception) {
        Log.e("HuaweiWearFragment", "Error during ping", e)
        false
    }
}
