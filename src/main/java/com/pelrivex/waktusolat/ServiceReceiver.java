/*
 * Starts the app's prayer-time background work each time this receiver fires. From API 26 on, it
 * reuses or creates the ReminderChecker and AzanChecker held by WaktuSolatApp and calls onStart on
 * each. Below 26, it starts NotificationService and ReminderService instead. Finally it asks
 * CariMasjidConstants for the next alarm and reminder info. Each stage prints and swallows its own
 * exceptions, so a failure never stops a later stage.
 */
package com.pelrivex.waktusolat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

public class ServiceReceiver extends BroadcastReceiver {

    @Override
    public void onReceive( Context context, Intent intent ) {
        Context appContext = context.getApplicationContext();

        try {
            if ( Build.VERSION.SDK_INT >= 26 ) {
                // A checker already stored in WaktuSolatApp is reused, so repeated broadcasts only
                // call onStart again rather than building new ones.
                if (WaktuSolatApp.getReminderChecker() == null) {
                    WaktuSolatApp.setReminderChecker(new ReminderChecker(appContext));
                }
                WaktuSolatApp.getReminderChecker().onStart();

                if (WaktuSolatApp.getAzanChecker() == null) {
                    WaktuSolatApp.setAzanChecker(new AzanChecker(appContext));
                }
                WaktuSolatApp.getAzanChecker().onStart();
            } else {
                appContext.startService( new Intent( appContext, NotificationService.class ) );
                appContext.startService( new Intent( appContext, ReminderService.class ) );
            }
        } catch ( SecurityException e ) {
            e.printStackTrace();
        } catch ( Exception e ) {
            e.printStackTrace();
        }

        // Runs right after the startService calls above. For each service the check reports as not
        // running, the matching checker is started in-process instead: ReminderService pairs with
        // ReminderChecker, NotificationService with AzanChecker.
        if ( Build.VERSION.SDK_INT < 26 ) {
            if (!CariMasjidConstants.isServiceRunning( appContext, ReminderService.class )) {
                try {
                    if (WaktuSolatApp.getReminderChecker() == null) {
                        WaktuSolatApp.setReminderChecker(new ReminderChecker( appContext ));
                    }
                    WaktuSolatApp.getReminderChecker().onStart();
                } catch ( Exception e ) {
                    e.printStackTrace();
                }
            }

            if (!CariMasjidConstants.isServiceRunning( appContext, NotificationService.class )) {
                try {
                    if (WaktuSolatApp.getAzanChecker() == null) {
                        WaktuSolatApp.setAzanChecker(new AzanChecker( appContext ));
                    }
                    WaktuSolatApp.getAzanChecker().onStart();
                } catch ( Exception e ) {
                    e.printStackTrace();
                }
            }
        }

        try {
            // Runs on every API level, even when starting the services or checkers threw.
            CariMasjidConstants.getNextAlarmInfo( appContext );
            CariMasjidConstants.getNextReminderInfo( appContext );
        } catch ( Exception e ) {
            e.printStackTrace();
        }
    }
}
