/*
 * Handles the result of sending location data to the watch and, on success, moves on to the
 * Islamic calendar files.
 */
package com.pelrivex.waktusolat.fragments

import android.util.Log

import androidx.lifecycle.lifecycleScope

import com.huawei.wearengine.device.Device
import com.huawei.wearengine.p2p.P2pClient
import com.huawei.wearengine.p2p.SendCallback

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SendPrayerTimesCallback(private val fragment: HuaweiWearFragment, private val client: P2pClient, private val mWearDevice: Device) : SendCallback {
    override fun onSendResult(resultCode: Int) {
        // The result is processed on the main dispatcher within the fragment's lifecycle scope.
        fragment.lifecycleScope.launch(Dispatchers.Main) {
            // Any code other than 207 is only logged. The chain stops there, with no retry and no
            // calendar transfer.
            when (resultCode) {
                207 -> {
                    Log.i("HuaweiWearFragment", "Location data sent successfully!")

                    // Send Islamic calendar files
                    fragment.sendIslamicCalendarFiles(client, mWearDevice)
                }
                else -> Log.e("HuaweiWearFragment", "Failed to send location data, code: $resultCode")
            }
        }
    }

    override fun onSendProgress(progress: Long) {
        // Unlike the calendar sender, this logs the raw progress value without converting it to a
        // percentage.
        Log.d("HuaweiWearFragment", "Location data send progress: $progress")
    }
}
