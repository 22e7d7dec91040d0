package com.pelrivex.waktusolat.broadcast

import android.appwidget.AppWidgetManager
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.util.Log
import com.pelrivex.waktusolat.utils.AppCacher
import com.pelrivex.waktusolat.utils.NotificationUtil
import com.pelrivex.waktusolat.widgets.SolatWidget
import com.pelrivex.waktusolat.widgets.SolatWidget2
import org.koin.java.KoinJavaComponent

class MidnightReceiver : BroadcastReceiver() {

    private val appCacher: AppCacher by KoinJavaComponent.inject(AppCacher::class.java)

    override fun onReceive(context: Context?, intent: Intent?) {
        Log.e("Midnight", "running midnight")
        // A null context skips both the rescheduling and the widget refreshes.
        context?.let {
            // A new day: the prayer that fired last (yesterday's) is no longer one to skip when
            // the alarms are set, nor its azan one not to play again.
            appCacher.notificationEnable = ""
            appCacher.currentPrayerEnable = ""
            NotificationUtil.reschedule(it)
            updateAppWidget(it)
            updateAppWidget2(it)
        }
    }


    private fun updateAppWidget(context: Context) {
        try {
            // Broadcasting ACTION_APPWIDGET_UPDATE with the placed SolatWidget ids makes its
            // provider refresh every instance. With none placed, the ids array is empty.
            val intent = Intent(context, SolatWidget::class.java)
            intent.action = AppWidgetManager.ACTION_APPWIDGET_UPDATE
            val ids = AppWidgetManager.getInstance(context)
                .getAppWidgetIds(ComponentName(context, SolatWidget::class.java))
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids)
            context.sendBroadcast(intent)
        } catch (e: Exception) {
            // Failures are only printed, so a widget problem never stops the receiver.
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
}
