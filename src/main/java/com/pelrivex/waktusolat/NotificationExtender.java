/*
 * Handles incoming push payloads by reading id, title and flag from the payload's additional data
 * and choosing a branch by flag. The branches clear or refetch the prayer timetable for the saved
 * country and area code, delete a GPS mapping, fetch a tazkirah, broadcast to ServiceReceiver, or
 * post one of three local notifications. Every notification helper registers the same channel on
 * Android O and later before posting. onNotificationProcessing returns true for every payload, and
 * for this OneSignal extender that keeps the library from showing its own notification.
 */
package com.pelrivex.waktusolat;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.text.SpannableString;

import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;
import androidx.core.content.ContextCompat;
import androidx.preference.PreferenceManager;

import com.onesignal.NotificationExtenderService;
import com.onesignal.OSNotificationReceivedResult;

import org.json.JSONObject;

public class NotificationExtender extends NotificationExtenderService {


    /**
     * Loaded from the default shared preferences each time a payload is processed, before the flag
     * is checked.
     */
    private SharedPreferences settings;
    /**
     * Channel id used by every notification this class builds and by every channel it registers,
     * so all three kinds of notification share one channel.
     */
    private String CHANNEL_ID = "Tazkirah Channel";


    /**
     * Any exception inside the branch logic is swallowed by the outer catch. A payload that fails
     * part way through gets no further handling and is still reported as handled.
     */
    @Override
    protected boolean onNotificationProcessing(OSNotificationReceivedResult notification) {

        JSONObject data = notification.payload.additionalData;
        if (data != null) {
            try {
                // org.json getString throws when a key is absent, so a payload without id or title
                // goes straight to the outer catch and nothing happens.
                String id = data.getString("id");
                String title = data.getString("title");
                String flag = "";
                // A flag that matches none of the branches below leaves the payload with no
                // effect.
                if (data.getString("flag") != null)
                    flag = data.getString("flag");


                settings = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

                Context context = getApplicationContext();
                // CLEAR wipes the stored timetable before refetching. REFRESH below does the same
                // refetch without wiping first.
                if (flag.equals("CLEAR")) {
                    DBPreferences db = new DBPreferences();
                    db.clearSolatData(context);

                    // Country defaults to "malaysia". An empty area code means no zone has been
                    // chosen, so nothing is fetched, and after CLEAR the stored timetable stays
                    // empty.
                    String country = settings.getString("country", "malaysia");
                    String kodKawasan = settings.getString("kod_kawasan", "");

                    if (!(kodKawasan.equals(""))) {
                        CommunicationUtil.getJadualSolat(country, kodKawasan, context);
                    }
                } else if (flag.equals("REFRESH")) {

                    String country = settings.getString("country", "malaysia");
                    String kodKawasan = settings.getString("kod_kawasan", "");

                    if (!(kodKawasan.equals(""))) {
                        CommunicationUtil.getJadualSolat(country, kodKawasan, context);
                    }

                } else if (flag.equals("MESSAGE")) {
                    // Uses the fixed id 12345 instead of the payload id, so each new message
                    // replaces the previous one. The payload title becomes the message body.
                    sendMessageNotification("12345", title, flag);
                } else if (flag.equals("GPSMAPPINGDELETE")) {
                    // The payload id is used as the key of the mapping to delete.
                    DBUtil.deleteGpsMapping(id, context);
                } else if (flag.equals("UPDATE")) {
                    // The payload title is ignored here and a fixed text is shown.
                    sendMarketNotification(context, "12345", "New version is available. Click here to download.", flag);
                } else if (flag.equals("AZAN")) {
                    // Explicit broadcast to ServiceReceiver with no extras.
                    Intent intent = new Intent(context, ServiceReceiver.class);
                    context.sendBroadcast(intent);
                } else if (flag.equals("TAZKIRAH")) {

                    // A failed tazkirah fetch is swallowed so the notification below is still
                    // posted.
                    try {
                        CommunicationUtil.getTazkirah(id, context);
                    } catch (Exception ex) {
                    }


                    // The preference defaults to true, so users who never changed it still get
                    // notified.
                    if (settings.getBoolean("preference_tazkirah", true)) {
                        // The payload id must parse as an int in sendNotification, or the
                        // NumberFormatException ends in the outer catch.
                        sendNotification(id, title, flag);
                    }


                }
            } catch (Exception ex) {

            }
        }
        // True is returned even when additionalData is null or parsing failed.
        return true;
    }

    /**
     * The payload id becomes both the notification id and the PendingIntent request code. For
     * example, id "42" posts notification 42, so tazkirahs with different ids stack while a
     * repeated id replaces the earlier one.
     */
    private void sendNotification(String _id, String _msg, String _flag) {

        int id = Integer.parseInt(_id);
        Notification notification;
        notification = setNormalNotification(getApplicationContext(), id, _msg, _flag);


        // Plain assignment first, so any defaults set by the builder are overwritten before
        // lights, vibrate and sound are ORed in.
        notification.defaults = Notification.DEFAULT_LIGHTS;
        notification.defaults |= Notification.DEFAULT_VIBRATE;
        notification.defaults |= Notification.DEFAULT_SOUND;
        notification.flags |= Notification.FLAG_ONLY_ALERT_ONCE;
        NotificationManager mNotifyMgr =
                (NotificationManager) this.getSystemService(NOTIFICATION_SERVICE);

        CharSequence name = getString(R.string.channel_tazkirah_name);
        String description = getString(R.string.channel_tazkirah_desc);
        // On O and later a notification posted to a channel that does not exist is not shown, so
        // the channel is created before notify. Re-creating it with the same id only refreshes its
        // name and description.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, name, importance);
            mChannel.setDescription(description);
            mNotifyMgr.createNotificationChannel(mChannel);
        }
        // FLAG_ONLY_ALERT_ONCE stops an update to an existing notification from alerting again.
        // Cancelling first makes the repost a new notification, so it sounds and vibrates again.
        mNotifyMgr.cancel(id);
        mNotifyMgr.notify(id, notification);

    }


    /**
     * Tapping opens TazkirahDetailActivity with id, source and flag extras. The back stack is
     * built from SolatMainActivity's parents, so Back leads into the app rather than out of it.
     * Because requestCode is the request code, distinct ids get distinct PendingIntents;
     * FLAG_UPDATE_CURRENT refreshes the extras for a reused id, and FLAG_ONE_SHOT allows a single
     * use.
     */
    private Notification setNormalNotification(Context context, int requestCode, String message, String flag) {

        NotificationCompat.Builder mBuilder;


        Intent notificationIntent = new Intent(context, TazkirahDetailActivity.class);
        notificationIntent.putExtra("id", requestCode);
        notificationIntent.putExtra("source", "gcm");
        notificationIntent.putExtra("flag", flag);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addParentStack(SolatMainActivity.class);
        stackBuilder.addNextIntent(notificationIntent);
        PendingIntent contentIntent = stackBuilder.getPendingIntent(requestCode, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mBuilder = new NotificationCompat.Builder(context, CHANNEL_ID);
        } else {
            mBuilder = new NotificationCompat.Builder(context);
        }
        // The small icon is chosen by API level.
        mBuilder.setSmallIcon(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? R.mipmap.ic_stat_ic_app_black : R.drawable.ic_launcher);
        if (android.os.Build.VERSION.SDK_INT >= 21)
            mBuilder.setColor(ContextCompat.getColor(context, R.color.foreground_dark_brown));


        mBuilder.setContentIntent(contentIntent);
        // One SpannableString serves as both the collapsed text and the expanded big text. The
        // title is always "Tazkirah".
        SpannableString message2 = new SpannableString(message);
        mBuilder.setTicker(message);
        mBuilder.setContentTitle("Tazkirah");
        // The group is shared with message notifications, and no summary is posted for it.
        mBuilder.setGroup("wsm");
        mBuilder.setGroupSummary(false);
        mBuilder.setStyle(new NotificationCompat.BigTextStyle().bigText(message2));
        mBuilder.setContentText(message2);
        mBuilder.setAutoCancel(true);
        return mBuilder.build();
    }


    /**
     * Same posting sequence as sendNotification, but it builds the notification with
     * setMessageNotification. The only caller passes the fixed id 12345.
     */
    private void sendMessageNotification(String _id, String _msg, String _flag) {
        int id = Integer.parseInt(_id);
        Notification notification;
        notification = setMessageNotification(getApplicationContext(), id, _msg, _flag);

        notification.defaults = Notification.DEFAULT_LIGHTS;
        notification.defaults |= Notification.DEFAULT_VIBRATE;
        notification.defaults |= Notification.DEFAULT_SOUND;
        notification.flags |= Notification.FLAG_ONLY_ALERT_ONCE;
        NotificationManager mNotifyMgr =
                (NotificationManager) this.getSystemService(NOTIFICATION_SERVICE);

        CharSequence name = getString(R.string.channel_tazkirah_name);
        String description = getString(R.string.channel_tazkirah_desc);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, name, importance);
            mChannel.setDescription(description);
            mNotifyMgr.createNotificationChannel(mChannel);
        }
        mNotifyMgr.cancel(id);
        mNotifyMgr.notify(id, notification);

    }

    /**
     * Builds a notification that opens the store details page for the app package. Unlike the
     * other two helpers, it sets no alert defaults and does not cancel before notifying.
     */
    private void sendMarketNotification(Context context, String _id, String _msg, String _flag) {


        NotificationCompat.Builder mBuilder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mBuilder = new NotificationCompat.Builder(context, CHANNEL_ID);
        } else {
            mBuilder = new NotificationCompat.Builder(context);
        }

        mBuilder.setAutoCancel(true);

        // validates the id; the notification itself always uses id 0
        Integer.parseInt(_id);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("market://details?id=com.pelrivex.waktusolat"));
        mBuilder.setSmallIcon(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? R.mipmap.ic_stat_ic_app_black : R.drawable.ic_launcher);
        if (android.os.Build.VERSION.SDK_INT >= 21)
            mBuilder.setColor(ContextCompat.getColor(context, R.color.foreground_dark_brown));

        mBuilder.setTicker(_msg);
        mBuilder.setContentTitle(getResources().getString(R.string.app_name));
        mBuilder.setContentText(_msg);

        // Request code 0 with no flags.
        PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, intent, 0);
        mBuilder.setContentIntent(pendingIntent);
        Notification mNotification = mBuilder.build();

        NotificationManager mNotifyMgr =
                (NotificationManager) this.getSystemService(NOTIFICATION_SERVICE);

        CharSequence name = getString(R.string.channel_tazkirah_name);
        String description = getString(R.string.channel_tazkirah_desc);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, name, importance);
            mChannel.setDescription(description);
            mNotifyMgr.createNotificationChannel(mChannel);
        }

        // Fixed id 0, so a later update notice replaces an earlier one.
        mNotifyMgr.notify(0, mNotification);
    }

    /**
     * Same layout as setNormalNotification, but it opens SolatMainActivity and uses the app name
     * as the title.
     */
    private Notification setMessageNotification(Context context, int requestCode, String message, String flag) {

        NotificationCompat.Builder mBuilder;

        Intent notificationIntent = new Intent(context, SolatMainActivity.class);
        notificationIntent.putExtra("id", requestCode);
        notificationIntent.putExtra("source", "gcm");
        notificationIntent.putExtra("flag", flag);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addParentStack(SolatMainActivity.class);
        stackBuilder.addNextIntent(notificationIntent);
        PendingIntent contentIntent = stackBuilder.getPendingIntent(requestCode, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mBuilder = new NotificationCompat.Builder(context, CHANNEL_ID);
        } else {
            mBuilder = new NotificationCompat.Builder(context);
        }
        mBuilder.setSmallIcon(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? R.mipmap.ic_stat_ic_app_black : R.drawable.ic_launcher);
        if (android.os.Build.VERSION.SDK_INT >= 21)
            mBuilder.setColor(ContextCompat.getColor(context, R.color.foreground_dark_brown));


        mBuilder.setContentIntent(contentIntent);
        SpannableString message2 = new SpannableString(message);
        mBuilder.setTicker(message);
        mBuilder.setContentTitle(getResources().getString(R.string.app_name));
        mBuilder.setGroup("wsm");
        mBuilder.setGroupSummary(false);
        mBuilder.setStyle(new NotificationCompat.BigTextStyle().bigText(message2));
        mBuilder.setContentText(message2);
        mBuilder.setAutoCancel(true);
        return mBuilder.build();
    }



}
