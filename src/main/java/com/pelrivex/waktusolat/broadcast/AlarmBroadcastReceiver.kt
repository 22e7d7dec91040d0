package com.pelrivex.waktusolat.broadcast

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.pelrivex.waktusolat.utils.NotificationUtil

/**
 * Enabled from MainActivity together with the other receivers. When the user allows exact alarms
 * (the system's SCHEDULE_EXACT_ALARM_PERMISSION_STATE_CHANGED, after NotificationUtil's dialog
 * sent them to that setting), it sets the day's prayer alarms, as the neighbouring receivers do.
 */
class AlarmBroadcastReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        context?.let {
            NotificationUtil.reschedule(it)
        }
    }
}
