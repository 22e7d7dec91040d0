package com.pelrivex.waktusolat.broadcast

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.pelrivex.waktusolat.utils.NotificationUtil

/**
 * Enabled from MainActivity together with the other receivers; on any alarm-related broadcast
 * it hands on to the existing prayer rescheduling, as the neighbouring receivers do.
 */
class AlarmBroadcastReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        context?.let {
            NotificationUtil.reschedule(it)
        }
    }
}
