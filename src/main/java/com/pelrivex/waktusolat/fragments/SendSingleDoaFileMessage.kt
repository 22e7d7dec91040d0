package com.pelrivex.waktusolat.fragments

import android.util.Log
import com.huawei.wearengine.device.Device
import com.huawei.wearengine.p2p.Message
import com.huawei.wearengine.p2p.P2pClient
import java.io.File
import kotlinx.coroutines.suspendCancellableCoroutine

private const val TAG = "HuaweiWearFragment"

// Sends one file to the device and suspends until SingleDoaFileSendCallback reports a result:
// 207 resumes, any other code makes the suspended call throw.
internal suspend fun sendSingleDoaFileMessage(file: File, client: P2pClient, device: Device, fragment: HuaweiWearFragment) {
  val message = Message.Builder().setPayload(file).build()
  Log.d(TAG, "Sending file: ${file.name} (${file.length()} bytes)")
  suspendCancellableCoroutine<Unit> { cont ->
    client.send(device, message, SingleDoaFileSendCallback(fragment, file, cont))
  }
}
