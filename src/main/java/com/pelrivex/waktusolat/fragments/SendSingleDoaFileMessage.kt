package com.pelrivex.waktusolat.fragments

import android.util.Log
import com.huawei.wearengine.device.Device
import com.huawei.wearengine.p2p.Message
import com.huawei.wearengine.p2p.P2pClient
import com.huawei.wearengine.p2p.SendCallback
import java.io.File
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

private const val TAG = "HuaweiWearFragment"

// Sends one file to the device and suspends until the send callback reports a result.
internal suspend fun sendSingleDoaFileMessage(file: File, client: P2pClient, device: Device, fragment: HuaweiWearFragment) {
  val message = Message.Builder().setPayload(file).build()
  Log.d(TAG, "Sending file: ${file.name} (${file.length()} bytes)")
  suspendCancellableCoroutine<Unit> { cont ->
    client.send(device, message, object : SendCallback {
      override fun onSendResult(resultCode: Int) {
        // The isActive check keeps a late callback, arriving after cancellation or a second time,
        // from resuming a finished continuation, which would throw.
        if (cont.isActive) {
          // Only result code 0 counts as success; any other code makes the suspended call throw.
          val isSuccess = resultCode == 0
          Log.d(TAG, "File ${file.name} sent with result: $resultCode (success: $isSuccess)")
          if (isSuccess) {
            cont.resume(Unit)
          } else {
            cont.resumeWithException(Exception("File send failed with code: $resultCode"))
          }
        }
      }

      // Progress is only logged and never resumes the call.
      override fun onSendProcess(progress: Long) {
        Log.d(TAG, "File ${file.name} progress: $progress / ${file.length()} bytes")
      }
    })
  }
}
