/*
 * Receives Firebase Cloud Messaging pushes and posts each one as a system notification whose tap
 * opens a screen chosen from the message's data keys. onMessageReceived takes the title and body
 * either from the data map or from the notification payload, plus the routing keys from the data
 * map, and hands them to sendNotification. sendNotification picks the target intent, wraps it in a
 * PendingIntent, creates the channel on Oreo and later, and posts. Nothing is kept between
 * messages, and every post uses the same notification id.
 */
package com.pelrivex.waktusolat.firebase

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import androidx.core.app.NotificationCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.pelrivex.waktusolat.R
import com.pelrivex.waktusolat.views.MainActivity
import com.pelrivex.waktusolat.views.MediaYoutubeActivity
import com.pelrivex.waktusolat.views.TanyaActivity
import com.pelrivex.waktusolat.views.WebBasedActivity

class AppMessagingService: FirebaseMessagingService()
{
    var TAG: String = "String"

    /**
     * When the app is in the background, FCM shows messages that carry a notification payload
     * itself without calling this method, so this path covers foreground deliveries and data-only
     * messages.
     */
    override fun onMessageReceived(remoteMessage: RemoteMessage) {

        super.onMessageReceived(remoteMessage)

        // Data payload values are sent on every message, even when absent.
        var title = remoteMessage.data["title"].toString()
        // A missing key gives the text "null" here, because toString on a null map value returns
        // that string.
        var body = remoteMessage.data["body"].toString()

        // Only the exact lowercase text "true" turns on web launch; "True", "1" or a missing key
        // all give false.
        val needLaunchWeb = (remoteMessage.data["needLaunchWeb"].toString() == "true")

        var url = remoteMessage.data["launchUrl"].toString()
        url = if (url.isEmpty()) "" else url

        var category = remoteMessage.data["category"].toString()
        category = if (category.isEmpty()) "" else category

        var urlNotification = remoteMessage.data["urlNotification"].toString()
        urlNotification = if (urlNotification.isEmpty()) "" else urlNotification

        var videoId = remoteMessage.data["video_id"].toString()
        videoId = if (videoId.isEmpty()) "" else videoId

        // The data payload is posted only when there is no usable notification payload, which is
        // posted below instead.
        if (remoteMessage.notification?.body == null || remoteMessage.notification?.title == null) {
            sendNotification(
                messageBody = body,
                messageTitle = title,
                needLaunchWeb = needLaunchWeb,
                launchUrl = url,
                category = category,
                urlNotification = urlNotification,
                videoId = videoId
            )
        }

        // Check if message contains a notification payload.
        remoteMessage.notification?.let {

            val notificationBody = it.body
            val notificationTitle = it.title

            // This test is the exact inverse of the earlier one, so each message leads to exactly
            // one sendNotification call.
            if (notificationBody != null && notificationTitle != null) {
                // Routing fields are read from the same data keys as in the data-only path, so
                // both paths open the same screen for the same data.
                sendNotification(
                    messageBody = notificationBody,
                    messageTitle = notificationTitle,
                    needLaunchWeb = (remoteMessage.data["needLaunchWeb"].toString() == "true"),
                    launchUrl = remoteMessage.data["launchUrl"].toString().also {
                        if (it.isEmpty()) ""
                    },
                    category = remoteMessage.data["category"].toString().also {
                        if (it.isEmpty()) ""
                    },
                    urlNotification = remoteMessage.data["urlNotification"].toString().also {
                        if (it.isEmpty()) ""
                    },
                    videoId = remoteMessage.data["video_id"].toString().also {
                        if (it.isEmpty()) ""
                    }
                )
            }
        }
    }

    private fun sendNotification(
        messageBody: String,
        messageTitle: String,
        needLaunchWeb: Boolean,
        launchUrl: String,
        category: String,
        urlNotification: String,
        videoId: String
        )
    {
        // Checks run in a fixed order: an external URL first, then the exact, case-sensitive
        // category names, then MainActivity as the fallback.
        val intent: Intent = run {

            // The URL wins over any category; with needLaunchWeb "true", a launchUrl and category
            // "Media", the tap opens the URL in whatever app handles ACTION_VIEW, not the video
            // screen.
            if (needLaunchWeb && launchUrl.isNotEmpty())
            {
                Intent(Intent.ACTION_VIEW).apply { data = Uri.parse(launchUrl) }
            }
            else {
                if (category == "Nur")
                {
                    Intent(this, WebBasedActivity::class.java).also {

                        it.putExtra("URL_TO_LOAD", urlNotification)
                    }

                }
                else
                {
                    if (category == "Media")
                    {
                        Intent(this, MediaYoutubeActivity::class.java).also {
                            it.putExtra("VIDEO_ID", videoId)
                            // The video title is carried in the urlNotification field.
                            it.putExtra("VIDEO_TITLE", urlNotification)
                        }
                    }
                    else if (category == "TanyalahUstaz")
                    {
                        Intent(this, TanyaActivity::class.java)
                    }
                    else
                    {
                        // An empty or unknown category, such as "media" in lowercase, lands here.
                        Intent(this, MainActivity::class.java)
                    }
                }
            }
        }

        val pendingIntent: PendingIntent = run {

            // If the target activity is already in the task, the activities above it are cleared
            // and it is brought forward.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)

            val flag = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            {
                // FLAG_IMMUTABLE exists from API 23, and Android 12 and later require the
                // mutability to be stated.
                PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            }
            else
            {
                PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_UPDATE_CURRENT
            }

            // Request code 0 is shared, so two intents to the same activity match, and
            // FLAG_UPDATE_CURRENT swaps in the newer extras; two "Media" pushes both open the
            // later video.
            PendingIntent.getActivity(this, 0, intent, flag)
        }


        val channelId = "PushNotificationID"
        val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        val notificationBuilder = NotificationCompat.Builder(this, channelId)
            .setSmallIcon(R.drawable.ic_launcher_background)
            .setContentTitle(messageTitle)
            .setContentText(messageBody)
            .setAutoCancel(true)
            .setSound(defaultSoundUri)
            .setContentIntent(pendingIntent)

        val notificationManager =
            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // Since android Oreo notification channel is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                channelId,
                "PushNotificationID",
                NotificationManager.IMPORTANCE_HIGH
            )
            // Creating a channel that already exists does not change its importance, so repeating
            // this call on every message is harmless.
            notificationManager.createNotificationChannel(channel)
        }

        // The fixed id makes each new push replace the previous notification if it is still
        // showing.
        notificationManager.notify(123 /* ID of notification */, notificationBuilder.build())
    }
}
