/*
 * Schedules two repeating wake-up alarms on each broadcast it receives: one delivering the
 * startService action to ServiceReceiver and one delivering startGps to GpsReceiver.
 */
package com.pelrivex.waktusolat;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class BootReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Set the alarm here.
        Calendar calendar = new GregorianCalendar();
        calendar.setTimeInMillis(System.currentTimeMillis());
        // Both alarms start at the current minute with its seconds cleared, a time already past,
        // so each fires right away and then repeats.
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        long gpsInterval;
        // Location checks repeat every 3 minutes (180,000 ms) on API 26 and later, and every
        // fifteen minutes on older versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            gpsInterval = 3 * 60 * 1000L;
        } else {
            gpsInterval = AlarmManager.INTERVAL_FIFTEEN_MINUTES;
        }

        Intent serviceIntent = new Intent(context, ServiceReceiver.class);
        serviceIntent.setAction("com.pelrivex.waktusolat.startService");
        PendingIntent servicePending = PendingIntent.getBroadcast(context, 613, serviceIntent, 0);

        // Cancelling first makes a repeated broadcast replace the schedule rather than add to it;
        // request codes 613 and 615 keep the two pending intents distinct.
        alarmManager.cancel(servicePending);
        // INTERVAL_HOUR / 60 is 3,600,000 / 60 = 60,000 ms, one minute.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_HOUR / 60, servicePending);

        Intent locIntent = new Intent(context, GpsReceiver.class);
        locIntent.setAction("com.pelrivex.waktusolat.startGps");
        PendingIntent gpsPending = PendingIntent.getBroadcast(context, 615, locIntent, 0);

        alarmManager.cancel(gpsPending);
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), gpsInterval, gpsPending);
    }

}
