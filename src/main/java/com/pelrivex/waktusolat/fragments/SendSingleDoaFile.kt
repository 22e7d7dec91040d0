/*
 * Sends one file on the main dispatcher and waits for its send result; any failure, including a
 * rejected send code, is only logged, so callers continue unaware.
 */
package com.pelrivex.waktusolat.fragments

import android.util.Log
import com.huawei.wearengine.device.Device
import com.huawei.wearengine.p2p.P2pClient
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private const val TAG = "HuaweiWearFragment"

internal suspend fun sendSingleDoaFile(file: File, client: P2pClient, device: Device, fragment: HuaweiWearFragment) {
  try {
    withContext(Dispatchers.Main) {
      sendSingleDoaFileMessage(file, client, device, fragment)
    }
  } catch (e: Exception) {
    Log.e(TAG, "Error sending file ${file.name}", e)
  }
}
