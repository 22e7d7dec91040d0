/*
 * Sends one Islamic calendar file to a Huawei wearable over the Wear Engine peer-to-peer client
 * and suspends until the send callback reports a result. A success result ends in a normal return,
 * and any other result ends in a thrown exception. On success it starts the fragment's doa file
 * transfer before resuming, so the caller continues only after that hand-off. Result handling runs
 * on the main thread through the fragment's lifecycle scope.
 */
package com.pelrivex.waktusolat.fragments

import android.util.Log

import androidx.lifecycle.lifecycleScope

import com.huawei.wearengine.device.Device
import com.huawei.wearengine.p2p.Message
import com.huawei.wearengine.p2p.P2pClient
import com.huawei.wearengine.p2p.SendCallback

import java.io.File

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Must be called from a coroutine. It returns only after onSendResult has fired and resumed the
 * continuation.
 */
suspend fun sendIslamicCalendarFile(
    fragment: HuaweiWearFragment,
    client: P2pClient,
    mWearDevice: Device,
    islamicCalendarFile: File
) = suspendCancellableCoroutine<Unit> { continuation ->
    val message = Message.Builder()
        .setPayload(islamicCalendarFile)
        .build()
    Log.d("HuaweiWearFragment", "Sending Islamic calendar file...")
    client.send(mWearDevice, message, object: SendCallback {
        override fun onSendResult(resultCode: Int) {
            // Each branch resumes the continuation exactly once, as suspendCancellableCoroutine
            // requires. A second resume would throw IllegalStateException.
            fragment.lifecycleScope.launch(Dispatchers.Main) {
                when (resultCode) {
                    207 -> {
                        Log.i("HuaweiWearFragment", "Islamic calendar file sent successfully!")

                        // Send doa files next
                        fragment.sendDoaFiles(client, mWearDevice)

                        // If sendDoaFiles suspends, the awaiting caller resumes only after it
                        // finishes. Otherwise the caller resumes as soon as that call returns.
                        continuation.resume(Unit)
                    }
                    206 -> {
                        Log.e("HuaweiWearFragment", "Failed to send Islamic calendar: PEER_NOT_FOUND (code 206)")
                        continuation.resumeWithException(Exception("PEER_NOT_FOUND"))
                    }
                    // This code gets its own log text but the same exception message as the else
                    // branch, so callers cannot tell the two apart by message.
                    1990140001 -> {
                        Log.e("HuaweiWearFragment", "Failed to send Islamic calendar: Device not connected or app not running (code 1990140001)")
                        continuation.resumeWithException(Exception("Send failed, code: $resultCode"))
                    }
                    else -> {
                        Log.e("HuaweiWearFragment", "Failed to send Islamic calendar file, code: $resultCode")
                        continuation.resumeWithException(Exception("Send failed, code: $resultCode"))
                    }
                }
            }
        }

        override fun onSendProgress(progress: Long) {
            // The percentage treats progress as bytes sent. For example, 512 of a 2048-byte file
            // gives 512*100/2048 = 25%.
            Log.d(
                "HuaweiWearFragment",
                "Islamic calendar file send progress: ${(progress * 100 / islamicCalendarFile.length()).toInt()}%"
            )
        }
    })
}
