/*
 * Reacts to a broadcast by rescheduling the prayer alarms and then asking both home-screen widget
 * providers to redraw. The two top-level helpers differ only in the provider class: each looks up
 * that provider's placed widget ids and sends ACTION_APPWIDGET_UPDATE to it.
 */
package com.pelrivex.waktusolat.broadcast

import android.appwidget.AppWidgetManager
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.util.Log
import com.pelrivex.waktusolat.utils.NotificationUtil
import com.pelrivex.waktusolat.widgets.SolatWidget
import com.pelrivex.waktusolat.widgets.SolatWidget2

/**
 * On receive user manually change time/timezone
 * we need to reschedule alarm
 */
class TimeChangeReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        // Alarms are rescheduled first, then the SolatWidget and SolatWidget2 instances are told to
        // redraw. A null context does neither.
        context?.let {
            Log.e("timeChange", "user change time")
            NotificationUtil.reschedule(it)
            updateAppWidget(it)
            updateAppWidget2(it)
        }
    }
}

private fun updateAppWidget(context: Context) {
    try {
        val intent = Intent(context, SolatWidget::class.java)
        intent.action = AppWidgetManager.ACTION_APPWIDGET_UPDATE
        // With no widgets of this kind placed, the ids array is empty and the broadcast is still
        // sent.
        val ids = AppWidgetManager.getInstance(context)
            .getAppWidgetIds(ComponentName(context, SolatWidget::class.java))
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids)
        // The intent names SolatWidget explicitly, so only that provider receives this update.
        context.sendBroadcast(intent)
    } catch (e: Exception) {
        // A failure is only printed; the alarms were already rescheduled before this runs.
        println(e.message.toString())
    }
}

private fun updateAppWidget2(context: Context) {
    try {
        val intent = Intent(context, SolatWidget2::class.java)
        intent.action = AppWidgetManager.ACTION_APPWIDGET_UPDATE
        val ids = AppWidgetManager.getInstance(context)
            .getAppWidgetIds(ComponentName(context, SolatWidget2::class.java))
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids)
        context.sendBroadcast(intent)
    } catch (e: Exception) {
        println(e.message.toString())
    }
}
