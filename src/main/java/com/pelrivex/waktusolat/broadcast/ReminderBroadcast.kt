/*
 * Turns scheduled prayer broadcasts into a phone notification, a start of the full azan service,
 * and a message to a paired wearable. onReceive reads the JSON prayer payload, id and type from
 * the intent extras. It drops a repeat of the same id and type pair seen within the last minute,
 * then passes the payload to the Malaysia or international handler, chosen by the cached
 * isInMalaysia flag. Each handler parses the payload into its own model and branches on the type:
 * the builders return a localized NotificationCompat.Builder, while the full-azan case forwards
 * the payload to AzanFullService. For the reminder, at-time and full-azan types, a wearable send
 * follows on a background coroutine.
 */
package com.pelrivex.waktusolat.broadcast

import android.app.ActivityManager
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import android.util.Log

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat

import com.pelrivex.waktusolat.R
import com.pelrivex.waktusolat.core.AppConstants
import com.pelrivex.waktusolat.customs.RemoteConfigWrapper
import com.pelrivex.waktusolat.model.PrayerInternationModel
import com.pelrivex.waktusolat.model.PrayerModel
import com.pelrivex.waktusolat.utils.AppCacher
import com.pelrivex.waktusolat.utils.AppUtils
import com.pelrivex.waktusolat.utils.LocaleManager
import com.pelrivex.waktusolat.utils.TaskUtils
import com.pelrivex.waktusolat.utils.WearEngineManager
import com.pelrivex.waktusolat.utils.WearNotifyManager
import com.pelrivex.waktusolat.views.AzanActivity
import com.pelrivex.waktusolat.views.HomeActivity
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.koin.java.KoinJavaComponent

/**
 * Android normally creates a fresh receiver instance for each manifest-declared broadcast, so
 * instance fields don't carry state between broadcasts; the duplicate map lives in the companion
 * object for that reason.
 */
class ReminderBroadcast : BroadcastReceiver() {

    /**
     * Koin's inject is lazy, so each dependency is resolved on first access inside onReceive or a
     * builder, not at construction; Koin must already be started by then or that access throws.
     */
    private val appCacher: AppCacher by KoinJavaComponent.inject(AppCacher::class.java)
    private val utils: AppUtils by KoinJavaComponent.inject(AppUtils::class.java)
    private val vibrationPattern = longArrayOf(1000, 500, 1000) // wait 1 sec, vibrate 0.5 sec, pause 1 sec

    private val remoteConfig: RemoteConfigWrapper by KoinJavaComponent.inject(RemoteConfigWrapper::class.java)
    private val wearNotifyManager: WearNotifyManager by KoinJavaComponent.inject(WearNotifyManager::class.java)
    private val wearEngineManager: WearEngineManager by KoinJavaComponent.inject(WearEngineManager::class.java)


    /**
     * Returns true when the same (id, type) pair was accepted less than DUPLICATE_WINDOW_MS ago;
     * otherwise it records now and returns false. A hit does not refresh the stored time, so the
     * window runs from the first accepted delivery. Example: pair (3, 2) accepted at t=0 is
     * stored; at t=30000 it is a duplicate; at t=61000 the sweep removes it (61000 > 60000), so it
     * is accepted and stored again.
     */
    private fun isDuplicate(id: Int, type: Int): Boolean {
        val now = System.currentTimeMillis()
        val key = id to type
    
        // Remove stale entries
        recentNotifications.entries.removeIf { now - it.value > DUPLICATE_WINDOW_MS }
    
        // After the sweep, any surviving entry is at most 60000 ms old, so the age test below only
        // rejects the boundary case of exactly 60000 ms.
        val lastTime = recentNotifications[key]
        return if (lastTime != null && now - lastTime < DUPLICATE_WINDOW_MS) {
            true
        } else {
            recentNotifications[key] = now
            false
        }
    }
    

    /**
     * Steps run in a fixed order: context and extras are checked, the duplicate check records the
     * pair before parsing, and only then is the payload decoded. An unparsable payload still uses
     * up its (id, type) slot for a minute.
     */
    override fun onReceive(context: Context?, intent: Intent?) {
        remoteConfig.fetchAndActivate()
        if (context == null) return
        if (intent == null) return
        if (intent.extras == null) return
        val userIsInMalaysia = appCacher.isInMalaysia

        // A missing id extra reads as 0 and a missing type as 10000. Those defaults still go
        // through the duplicate check and the handlers, which act only when the type matches one
        // of the AppConstants values they test.
        val prayerJsonString = intent.getStringExtra(NOTIFICATION)
        val prayerId = intent.getIntExtra(NOTIFICATION_ID, 0)
        val prayerType = intent.getIntExtra(NOTIFICATION_TYPE, 10000)
    
        // Enhanced logging for debugging
        Log.i("WearNotify", "onReceive: id=$prayerId, type=$prayerType, userIsInMalaysia=$userIsInMalaysia, intent=$intent")

        // Deduplication check
        if (isDuplicate(prayerId, prayerType)) {
            Log.i("WearNotify", "Duplicate notification detected for id=$prayerId, type=$prayerType. Skipping.")
            return
        }
    
        // KotlinJsonAdapterFactory lets Moshi build adapters for Kotlin classes by reflection, so
        // PrayerModel and PrayerInternationModel need no generated adapters. A new instance is
        // built on every broadcast.
        val moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()

        // The cached flag alone decides the model type, so the sender must encode the payload in
        // the matching shape; a mismatched payload fails to parse or parses with missing fields.
        if (userIsInMalaysia) {
            setReminderForMalaysiaUser(prayerJsonString, prayerId, prayerType, moshi, context)
        } else {
            setReminderForInternationalUser(prayerJsonString, prayerId, prayerType, moshi, context)
        }

    }

    /**
     * Handles reminders for users outside Malaysia.
     */
    private fun setReminderForInternationalUser(prayerJsonString: String?, prayerId: Int, prayerType: Int, moshi: Moshi?, context: Context) {
        // The Moshi parameter is nullable here, so the adapter and the parse are both null-safe
        // calls; a null Moshi gives a null model and nothing is shown.
        val prayerModelJsonAdapter: JsonAdapter<PrayerInternationModel>? =
            moshi?.adapter(PrayerInternationModel::class.java)
        // Any exception from decoding, including malformed JSON, becomes null, so a bad payload is
        // silently ignored.
        val prayerModel = try {
            prayerModelJsonAdapter?.fromJson(prayerJsonString)
        } catch (e: Exception) {
            null
        }
        prayerModel?.let {
            Log.e("Broadcast", "prayer not null $prayerType")
            // The type selects at most one branch; an unmatched type shows nothing and sends
            // nothing to the wearable.
            if(prayerType == AppConstants.TWO_MINUTES_NOTE_ID) {
                // The live remote-config value wins when set, else the cached flag is used. The
                // comparison with true treats null as off.
                val isRamadanEnabled = remoteConfig.notificationRamadanLiveLiveData.value ?: appCacher.ramadanNotificationLive
                if(isRamadanEnabled == true){
                    val notificationManager = NotificationManagerCompat.from(context.applicationContext)
                    val builder = internationalRamadanNotification(context, it)
                    Log.i("WearNotify", "notify 66")
                    // The notification id is the prayer id, so posting again with an id already on
                    // screen replaces that notification instead of adding another.
                    notificationManager.notify(prayerId, builder.build())
                }
            } else if (prayerType == AppConstants.FIVE_MINUTES_NOTE_ID) {
                val notificationManager = NotificationManagerCompat.from(context.applicationContext)
                val builder = beforeInternationalNotification(context, it)
                Log.i("WearNotify", "notify 77")
                notificationManager.notify(prayerId, builder.build())

                Log.i("WearNotify", "notify 77 - About to call sendWearableNotification")
                try {
                    // The wearable text is built here in English with the raw prayer name,
                    // independent of the localized phone text. Time goes through timeFormatChanger
                    // like the phone version.
                    sendWearableNotification(
                        context,
                        "Prayer Time reminder ${it.name}",
                        "${it.name} Prayer Time for ${appCacher.city} area will enter at ${utils.timeFormatChanger(it.time)}"
                    )
                    Log.i("WearNotify", "notify 77 - sendWearableNotification called successfully")
                } catch (e: Exception) {
                    Log.e("WearNotify", "notify 77 - Error calling sendWearableNotification", e)
                }

            } else if (prayerType == AppConstants.JUST_NOTIFICATION) {
                Log.i("Broadcast", "type just text notification")
                val notificationManager = NotificationManagerCompat.from(context.applicationContext)
                notificationManager.notify(prayerId, justInternationalNotification(context, it).build())
                Log.i("WearNotify", "notify 33 - About to call sendWearableNotification")
                try {
                    sendWearableNotification(
                        context,
                        "Prayer Time ${it.name}",
                        "Prayer Time for ${appCacher.city}"
                    )
                    Log.i("WearNotify", "notify 33 - sendWearableNotification called successfully")
                } catch (e: Exception) {
                    Log.e("WearNotify", "notify 33 - Error calling sendWearableNotification", e)
                }
            } else if (prayerType == AppConstants.FULL_AZAN_NOTE_ID) {
                Log.i("isServiceRunning", "Playing")
                // AzanFullService receives the original JSON string and the id, not the type,
                // under the same extra keys this receiver reads. No phone notification is built
                // here.
                val myServiceIntent = Intent(context.applicationContext, AzanFullService::class.java)
                myServiceIntent.setAction("action_play")
                myServiceIntent.putExtra(NOTIFICATION, prayerJsonString)
                myServiceIntent.putExtra(NOTIFICATION_ID, prayerId)
                try {
                    // From API 26, a background start must use startForegroundService, and the
                    // service is then expected to call startForeground promptly. A failed start in
                    // either branch is logged and swallowed.
                    if (Build.VERSION.SDK_INT >= 26) {
                        try {
                            context.startForegroundService(myServiceIntent)
                        } catch (errs: java.lang.Exception) {
                            Log.i("StartForegroundService", errs.message + "}")
                        }
                    } else {
                        try {
                            context.startService(myServiceIntent)
                        } catch (errs: Exception) {
                            Log.i("StartService", errs.message + "}")
                        }
                    }
                } catch (errs: Exception) {
                    try {
                        context.applicationContext.startService(myServiceIntent)
                    } catch (errs1: Exception) {
                        Log.i("ElseStartService", errs1.message + "}")
                    }
                }
                
                // The wearable send runs whether or not the service start succeeded.
                Log.i("WearNotify", "notify 44 - About to call sendWearableNotification")
                try {
                    sendWearableNotification(
                        context,
                        "Prayer Time ${it.name}",
                        "Prayer Time for ${appCacher.city}"
                    )
                    Log.i("WearNotify", "notify 44 - sendWearableNotification called successfully")
                } catch (e: Exception) {
                    Log.e("WearNotify", "notify 44 - Error calling sendWearableNotification", e)
                }
            }
        }
    }

    /**
     * Handles reminders for users in Malaysia.
     */
    private fun setReminderForMalaysiaUser(
        prayerJsonString: String?,
        prayerId: Int,
        prayerType: Int,
        moshi: Moshi,
        context: Context
    ) {
        // Parse the JSON string to PrayerModel
        val prayerModel = try {
            // Same decoding rule as the international path: any exception gives null, and nothing
            // happens for that broadcast.
            moshi.adapter(PrayerModel::class.java)
                .fromJson(prayerJsonString)
        } catch (e: Exception) {
            null
        }

        // Mirrors the international dispatch type for type, but uses the PrayerModel builders; the
        // Ramadan one here takes its channel id from a constant, not the prayer name.
        prayerModel?.let {
            Log.e("Broadcast", "prayer not null $prayerType")
            if(prayerType == AppConstants.TWO_MINUTES_NOTE_ID) {
                val isRamadanEnabled = remoteConfig.notificationRamadanLiveLiveData.value ?: appCacher.ramadanNotificationLive
                if(isRamadanEnabled == true){
                    val notificationManager =
                        NotificationManagerCompat.from(context.applicationContext)
                    notificationManager.notify(prayerId, ramadanNotification(context, it).build())
                }
            } else if (prayerType == AppConstants.FIVE_MINUTES_NOTE_ID) {
                val notificationManager =
                    NotificationManagerCompat.from(context.applicationContext)
                val builder = beforeNotification(context, it)
                Log.i("WearNotify", "notify 77")
                notificationManager.notify(prayerId, builder.build())

                Log.i("WearNotify", "notify 77 - About to call sendWearableNotification")
                try {
                    sendWearableNotification(
                        context,
                        "Prayer Time reminder ${it.name}",
                        "${it.name} Prayer Time for ${appCacher.city} area will enter at ${utils.timeFormatChanger(it.time)}"
                    )
                    Log.i("WearNotify", "notify 77 - sendWearableNotification called successfully")
                } catch (e: Exception) {
                    Log.e("WearNotify", "notify 77 - Error calling sendWearableNotification", e)
                }
            } else if (prayerType == AppConstants.JUST_NOTIFICATION) {
                Log.i("Broadcast", "type just text notification")
                val notificationManager = NotificationManagerCompat.from(context.applicationContext)
                notificationManager.notify(prayerId, justNotification(context, it).build())

                Log.i("WearNotify", "notify 33 - About to call sendWearableNotification")
                try {
                    sendWearableNotification(
                        context,
                        "Prayer Time ${it.name}",
                        "Prayer Time for ${appCacher.city}"
                    )
                    Log.i("WearNotify", "notify 33 - sendWearableNotification called successfully")
                } catch (e: Exception) {
                    Log.e("WearNotify", "notify 33 - Error calling sendWearableNotification", e)
                }
            } else if (prayerType == AppConstants.FULL_AZAN_NOTE_ID) {
                Log.i("isServiceRunning", "Playing")
                val myServiceIntent = Intent(context.applicationContext, AzanFullService::class.java)
                myServiceIntent.setAction("action_play")
                myServiceIntent.putExtra(NOTIFICATION, prayerJsonString)
                myServiceIntent.putExtra(NOTIFICATION_ID, prayerId)
                try {
                    if (Build.VERSION.SDK_INT >= 26) {
                        try {
                            context.startForegroundService(myServiceIntent)
                        } catch (errs: java.lang.Exception) {
                            Log.i("StartForegroundService", errs.message + "}")
                        }
                    } else {
                        try {
                            context.startService(myServiceIntent)
                        } catch (errs: Exception) {
                            Log.i("StartService", errs.message + "}")
                        }
                    }
                } catch (errs: Exception) {
                    try {
                        context.applicationContext.startService(myServiceIntent)
                    } catch (errs1: Exception) {
                        Log.i("ElseStartService", errs1.message + "}")
                    }
                }
                
                Log.i("WearNotify", "notify 44 - About to call sendWearableNotification")
                try {
                    sendWearableNotification(
                        context,
                        "Prayer Time ${it.name}",
                        "Prayer Time for ${appCacher.city}"
                    )
                    Log.i("WearNotify", "notify 44 - sendWearableNotification called successfully")
                } catch (e: Exception) {
                    Log.e("WearNotify", "notify 44 - Error calling sendWearableNotification", e)
                }
            }

        }

    }


    /**
     * Builds the reminder notification: a tap opens AzanActivity with the prayer name and time,
     * and the text is localized by the stored app language.
     */
    private fun beforeNotification(context: Context, prayer: PrayerModel): NotificationCompat.Builder {
        // Channel id is package name, prayer name and a fixed suffix, e.g. package "p" and prayer
        // "Asar" give "p-Asar-wsm1". On API 26+ a notification appears only if a channel with this
        // exact id exists, so this format must match wherever channels are registered.
        val channelId: String = context.packageName + "-" + prayer.name + "-wsm1"
        Log.i("WearNotify", "ReminderBroadcast - Notifying with id: [dynamic], channel: $channelId, title: ${prayer.name}")
        Log.i("Prayer===>", prayer.name.toString() + "")
        // Side effect: the cached notificationEnable value is overwritten with this prayer's name
        // each time a reminder is built.
        appCacher.notificationEnable = prayer.name
        Log.i("Prayer======>", appCacher.notificationEnable.toString() + "")

        val intent = Intent(context, AzanActivity::class.java)
        intent.putExtra("title", prayer.name)
        intent.putExtra("time", prayer.time)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        // The request code is taken from the prayer name and time in every builder that targets
        // AzanActivity. Android treats intents with equal components as the same PendingIntent and
        // ignores extras when comparing, so only a differing request code keeps each prayer's
        // "title" and "time" extras apart under FLAG_UPDATE_CURRENT. FLAG_IMMUTABLE is added from
        // API 23, where it exists; API 31+ requires a mutability flag.
        val pendingIntent =
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) PendingIntent.getActivity(context, (prayer.name + prayer.time).hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
            else PendingIntent.getActivity(context, (prayer.name + prayer.time).hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT)

        // Malay strings are used only when the stored language code equals Malay's; any other
        // language falls back to English.
        val userLanguage = LocaleManager.getLanguage(context.applicationContext)
        // The reminder title and message take three format arguments in order: localized prayer
        // name, cached city, formatted time. The string resources must keep placeholders in that
        // order.
        val title = if(userLanguage.languageCode == LocaleManager.SupportedLanguages.MALAY.languageCode){
            LocaleManager.getStringByLocale(
                context.applicationContext,
                R.string.prayer_time_reminder_title,
                LocaleManager.SupportedLanguages.MALAY,
                TaskUtils.getPrayerNameBasedOnLanguage(context.applicationContext, prayer.name),
                appCacher.city,
                utils.timeFormatChanger(prayer.time)
            )
        } else {
            LocaleManager.getStringByLocale(
                context.applicationContext,
                R.string.prayer_time_reminder_title,
                LocaleManager.SupportedLanguages.ENGLISH,
                TaskUtils.getPrayerNameBasedOnLanguage(context.applicationContext, prayer.name),
                appCacher.city,
                utils.timeFormatChanger(prayer.time)
            )
        }
        val content = if(userLanguage.languageCode == LocaleManager.SupportedLanguages.MALAY.languageCode){
            LocaleManager.getStringByLocale(
                context.applicationContext,
                R.string.prayer_time_reminder_message,
                LocaleManager.SupportedLanguages.MALAY,
                TaskUtils.getPrayerNameBasedOnLanguage(context.applicationContext, prayer.name),
                appCacher.city,
                utils.timeFormatChanger(prayer.time)
            )
        } else {
            LocaleManager.getStringByLocale(
                context.applicationContext,
                R.string.prayer_time_reminder_message,
                LocaleManager.SupportedLanguages.ENGLISH,
                TaskUtils.getPrayerNameBasedOnLanguage(context.applicationContext, prayer.name),
                appCacher.city,
                utils.timeFormatChanger(prayer.time)
            )

        }

        // Priority, vibration pattern and defaults take effect on devices before API 26; from API
        // 26 the channel's own settings govern sound and vibration. Auto-cancel dismisses the
        // notification when tapped.
        val builder = NotificationCompat.Builder(context, channelId)

        builder.setContentTitle(title)
            .setContentText(content)
            .setAutoCancel(true)
            .setSmallIcon(R.mipmap.doasolat_icon)
            .setPriority(NotificationManager.IMPORTANCE_MAX)
            .setVibrate(vibrationPattern)
            .setContentIntent(pendingIntent)
            .setDefaults(NotificationCompat.DEFAULT_VIBRATE or NotificationCompat.DEFAULT_SOUND)
        return builder
    }

    /**
     * Same reminder builder as beforeNotification but for PrayerInternationModel; it shares the
     * same channel id format, request-code rule and notificationEnable side effect.
     */
    private fun beforeInternationalNotification(context: Context, prayer: PrayerInternationModel): NotificationCompat.Builder {
        val channelId: String = context.packageName + "-" + prayer.name + "-wsm1"
        Log.i("Prayer===>", prayer.name.toString() + "")
        appCacher.notificationEnable = prayer.name
        Log.i("Prayer======>", appCacher.notificationEnable.toString() + "")

        val intent = Intent(context, AzanActivity::class.java)
        intent.putExtra("title", prayer.name)
        intent.putExtra("time", prayer.time)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        val pendingIntent =
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) PendingIntent.getActivity(context, (prayer.name + prayer.time).hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
            else PendingIntent.getActivity(context, (prayer.name + prayer.time).hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT)

        val userLanguage = LocaleManager.getLanguage(context.applicationContext)
        val title = if(userLanguage.languageCode == LocaleManager.SupportedLanguages.MALAY.languageCode){
            LocaleManager.getStringByLocale(
                context.applicationContext,
                R.string.prayer_time_reminder_title,
                LocaleManager.SupportedLanguages.MALAY,
                TaskUtils.getPrayerNameBasedOnLanguage(context.applicationContext, prayer.name),
                appCacher.city,
                utils.timeFormatChanger(prayer.time)
            )
        } else {
            LocaleManager.getStringByLocale(
                context.applicationContext,
                R.string.prayer_time_reminder_title,
                LocaleManager.SupportedLanguages.ENGLISH,
                TaskUtils.getPrayerNameBasedOnLanguage(context.applicationContext, prayer.name),
                appCacher.city,
                utils.timeFormatChanger(prayer.time)
            )
        }
        val content = if(userLanguage.languageCode == LocaleManager.SupportedLanguages.MALAY.languageCode){
            LocaleManager.getStringByLocale(
                context.applicationContext,
                R.string.prayer_time_reminder_message,
                LocaleManager.SupportedLanguages.MALAY,
                TaskUtils.getPrayerNameBasedOnLanguage(context.applicationContext, prayer.name),
                appCacher.city,
                utils.timeFormatChanger(prayer.time)
            )
        } else {
            LocaleManager.getStringByLocale(
                context.applicationContext,
                R.string.prayer_time_reminder_message,
                LocaleManager.SupportedLanguages.ENGLISH,
                TaskUtils.getPrayerNameBasedOnLanguage(context.applicationContext, prayer.name),
                appCacher.city,
                utils.timeFormatChanger(prayer.time)
            )

        }

        val builder = NotificationCompat.Builder(context, channelId)

        builder.setContentTitle(title)
            .setContentText(content)
            .setAutoCancel(true)
            .setSmallIcon(R.mipmap.doasolat_icon)
            .setPriority(NotificationManager.IMPORTANCE_MAX)
            .setVibrate(vibrationPattern)
            .setContentIntent(pendingIntent)
            .setDefaults(NotificationCompat.DEFAULT_VIBRATE or NotificationCompat.DEFAULT_SOUND)
        return builder
    }

    /**
     * Builds the at-time notification on the "-wsm2" channel, so users can silence it separately
     * from "-wsm1" reminders; unlike the reminder builders it leaves notificationEnable untouched.
     */
    private fun justNotification(context: Context, prayer: PrayerModel): NotificationCompat.Builder {
        val channelId: String = context.packageName + "-" + prayer.name + "-wsm2"
        Log.i("WearNotify", "ReminderBroadcast - Notifying with id: [dynamic], channel: $channelId, title: ${prayer.name}")
        val intent = Intent(context, AzanActivity::class.java)
        intent.putExtra("title", prayer.name)
        intent.putExtra("time", prayer.time)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        val pendingIntent =
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) PendingIntent.getActivity(context, (prayer.name + prayer.time).hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
            else PendingIntent.getActivity(context, (prayer.name + prayer.time).hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT)

        val userLanguage = LocaleManager.getLanguage(context.applicationContext)
        // This title takes only the localized prayer name; the body takes name, city and formatted
        // time.
        val title = if(userLanguage.languageCode == LocaleManager.SupportedLanguages.MALAY.languageCode){
            LocaleManager.getStringByLocale(
                context.applicationContext,
                R.string.prayer_time_notification_title,
                LocaleManager.SupportedLanguages.MALAY,
                TaskUtils.getPrayerNameBasedOnLanguage(context.applicationContext, prayer.name)
            )
        } else {
            LocaleManager.getStringByLocale(
                context.applicationContext,
                R.string.prayer_time_notification_title,
                LocaleManager.SupportedLanguages.ENGLISH,
                TaskUtils.getPrayerNameBasedOnLanguage(context.applicationContext, prayer.name)
            )
        }
        val content = if(userLanguage.languageCode == LocaleManager.SupportedLanguages.MALAY.languageCode){
            LocaleManager.getStringByLocale(
                context.applicationContext,
                R.string.current_prayer_time_full_message,
                LocaleManager.SupportedLanguages.MALAY,
                TaskUtils.getPrayerNameBasedOnLanguage(context.applicationContext, prayer.name),
                appCacher.city,
                utils.timeFormatChanger(prayer.time))
        } else {
            LocaleManager.getStringByLocale(
                context.applicationContext,
                R.string.current_prayer_time_full_message,
                LocaleManager.SupportedLanguages.ENGLISH,
                TaskUtils.getPrayerNameBasedOnLanguage(context.applicationContext, prayer.name),
                appCacher.city,
                utils.timeFormatChanger(prayer.time))
        }

        val builder = NotificationCompat.Builder(context, channelId)
        builder.setContentTitle(title)
            .setContentText(content)
            .setAutoCancel(true)
            .setSmallIcon(R.mipmap.doasolat_icon)
            .setPriority(NotificationManager.IMPORTANCE_MAX)
            .setVibrate(vibrationPattern)
            .setContentIntent(pendingIntent)
            .setDefaults(NotificationCompat.DEFAULT_VIBRATE or NotificationCompat.DEFAULT_SOUND)
        return builder
    }

    /**
     * International counterpart of justNotification: same channel format, request code and string
     * resources.
     */
    private fun justInternationalNotification(context: Context, prayer: PrayerInternationModel): NotificationCompat.Builder {
        val channelId: String = context.packageName + "-" + prayer.name + "-wsm2"
        val intent = Intent(context, AzanActivity::class.java)
        intent.putExtra("title", prayer.name)
        intent.putExtra("time", prayer.time)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        val pendingIntent =
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) PendingIntent.getActivity(context, (prayer.name + prayer.time).hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
            else PendingIntent.getActivity(context, (prayer.name + prayer.time).hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT)

        val userLanguage = LocaleManager.getLanguage(context.applicationContext)
        val title = if(userLanguage.languageCode == LocaleManager.SupportedLanguages.MALAY.languageCode){
            LocaleManager.getStringByLocale(
                context.applicationContext,
                R.string.prayer_time_notification_title,
                LocaleManager.SupportedLanguages.MALAY,
                TaskUtils.getPrayerNameBasedOnLanguage(context.applicationContext, prayer.name)
            )
        } else {
            LocaleManager.getStringByLocale(
                context.applicationContext,
                R.string.prayer_time_notification_title,
                LocaleManager.SupportedLanguages.ENGLISH,
                TaskUtils.getPrayerNameBasedOnLanguage(context.applicationContext, prayer.name)
            )
        }
        val content = if(userLanguage.languageCode == LocaleManager.SupportedLanguages.MALAY.languageCode){
            LocaleManager.getStringByLocale(
                context.applicationContext,
                R.string.current_prayer_time_full_message,
                LocaleManager.SupportedLanguages.MALAY,
                TaskUtils.getPrayerNameBasedOnLanguage(context.applicationContext, prayer.name),
                appCacher.city,
                utils.timeFormatChanger(prayer.time)
            )
        } else {
            LocaleManager.getStringByLocale(
                context.applicationContext,
                R.string.current_prayer_time_full_message,
                LocaleManager.SupportedLanguages.ENGLISH,
                TaskUtils.getPrayerNameBasedOnLanguage(context.applicationContext, prayer.name),
                appCacher.city,
                utils.timeFormatChanger(prayer.time)
            )
        }

        val builder = NotificationCompat.Builder(context, channelId)
        builder.setContentTitle(title)
            .setContentText(content)
            .setAutoCancel(true)
            .setSmallIcon(R.mipmap.doasolat_icon)
            .setPriority(NotificationManager.IMPORTANCE_MAX)
            .setVibrate(vibrationPattern)
            .setContentIntent(pendingIntent)
            .setDefaults(NotificationCompat.DEFAULT_VIBRATE or NotificationCompat.DEFAULT_SOUND)
        return builder
    }

    /**
     * Builds the Ramadan notification; a tap opens HomeActivity with a notification_event extra,
     * and title and body come from remote config rather than string resources.
     */
    private fun ramadanNotification(context: Context, prayer: PrayerModel): NotificationCompat.Builder {
        // Every Malaysian Ramadan notification shares one channel, because the id uses the
        // RAMADAN_LIVE constant instead of the prayer name.
        val channelId: String = context.packageName + "-" + AppConstants.RAMADAN_LIVE + "-wsm_ramadan"
        appCacher.notificationEnable = prayer.name

        val intent = Intent(context, HomeActivity::class.java)
        intent.putExtra("notification_event", AppConstants.RAMADAN_LIVE)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        // Request code 0 here, so every Ramadan notification shares one PendingIntent on
        // HomeActivity. The extra here is constant, so overwriting it changes nothing.
        val pendingIntent =
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
            else PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT)

        val userLanguage = LocaleManager.getLanguage(context.applicationContext)
        // The live remote-config value wins when non-null, else the cached copy. If both are null,
        // the assertion throws a NullPointerException that escapes onReceive.
        val title = (if(userLanguage.languageCode == LocaleManager.SupportedLanguages.MALAY.languageCode){
            remoteConfig.notificationRamadanTitleMalayLiveData.value as String? ?: appCacher.ramadanNotificationTitleMalay
        } else {
            remoteConfig.notificationRamadanTitleEnglishLiveData.value as String? ?: appCacher.ramadanNotificationTitleEnglish
        })!!
        val content = (if(userLanguage.languageCode == LocaleManager.SupportedLanguages.MALAY.languageCode){
            remoteConfig.notificationRamadanBodyMalayLiveData.value as String? ?: appCacher.ramadanNotificationBodyMalay
        } else {
            remoteConfig.notificationRamadanBodyEnglishLiveData.value as String? ?: appCacher.ramadanNotificationBodyEnglish
        })!!

        val builder = NotificationCompat.Builder(context, channelId)
        // BigTextStyle lets a long remote-config body expand instead of being cut to one line.
        builder.setContentTitle(title)
            .setContentText(content)
            .setStyle(NotificationCompat.BigTextStyle().bigText(content))
            .setAutoCancel(true)
            .setSmallIcon(R.mipmap.doasolat_icon)
            .setPriority(NotificationManager.IMPORTANCE_MAX)
            .setVibrate(vibrationPattern)
            .setContentIntent(pendingIntent)
            .setDefaults(NotificationCompat.DEFAULT_VIBRATE or NotificationCompat.DEFAULT_SOUND)
        return builder
    }

    /**
     * International counterpart of ramadanNotification, using the same remote-config texts and
     * HomeActivity target with request code 0.
     */
    private fun internationalRamadanNotification(context: Context, prayer: PrayerInternationModel): NotificationCompat.Builder {
        // Unlike the Malaysian builder, this channel id includes the prayer name, so each prayer
        // gets its own "-wsm_ramadan" channel.
        val channelId: String = context.packageName + "-" + prayer.name + "-wsm_ramadan"
        appCacher.notificationEnable = prayer.name

        val intent = Intent(context, HomeActivity::class.java)
        intent.putExtra("notification_event", AppConstants.RAMADAN_LIVE)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        val pendingIntent =
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
            else PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT)

        val userLanguage = LocaleManager.getLanguage(context.applicationContext)
        val title = (if(userLanguage.languageCode == LocaleManager.SupportedLanguages.MALAY.languageCode){
            remoteConfig.notificationRamadanTitleMalayLiveData.value as String? ?: appCacher.ramadanNotificationTitleMalay
        } else {
            remoteConfig.notificationRamadanTitleEnglishLiveData.value as String? ?: appCacher.ramadanNotificationTitleEnglish
        })!!
        val content = (if(userLanguage.languageCode == LocaleManager.SupportedLanguages.MALAY.languageCode){
            remoteConfig.notificationRamadanBodyMalayLiveData.value as String? ?: appCacher.ramadanNotificationBodyMalay
        } else {
            remoteConfig.notificationRamadanBodyEnglishLiveData.value as String? ?: appCacher.ramadanNotificationBodyEnglish
        })!!

        val builder = NotificationCompat.Builder(context, channelId)
        builder.setContentTitle(title)
            .setContentText(content)
            .setStyle(NotificationCompat.BigTextStyle().bigText(content))
            .setAutoCancel(true)
            .setSmallIcon(R.mipmap.doasolat_icon)
            .setPriority(NotificationManager.IMPORTANCE_MAX)
            .setVibrate(vibrationPattern)
            .setContentIntent(pendingIntent)
            .setDefaults(NotificationCompat.DEFAULT_VIBRATE or NotificationCompat.DEFAULT_SOUND)
        return builder
    }

    /**
     * Scans the running services for the first whose class name equals serviceClass and returns
     * its foreground flag. So a match that runs in the background gives false, as do a null
     * context and no match. On API 26+ getRunningServices lists only the caller's own services.
     */
    fun isServiceRunning(context: Context?, serviceClass: Class<*>): Boolean {
        if (context != null) {
            val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            for (service in manager.getRunningServices(Int.MAX_VALUE)) {
                if (serviceClass.name == service.service.className) {
                    return service.foreground
                }
            }
        }
        return false
    }

    /**
     * Hands the send to a coroutine and returns at once, so callers' try/catch blocks see only
     * errors raised before launch; failures inside the coroutine are logged there.
     */
    private fun sendWearableNotification(context: Context, title: String, body: String) {
        Log.i("WearNotify", "sendWearableNotification called with title: $title, body: $body")
        // A new scope on the IO dispatcher is created per call and is not tied to the receiver, so
        // the send continues after onReceive has returned.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                // WearEngineManager is initialized on demand before the first send; if that
                // throws, this send is abandoned and the next call retries initialization.
                Log.i("WearNotify", "Starting wearable notification send process")

                // Initialize WearEngineManager if not already initialized
                if (!wearEngineManager.isInitialized()) {
                    Log.i("WearNotify", "WearEngineManager not initialized, attempting to initialize")
                    try {
                        wearEngineManager.initialize(context)
                        Log.i("WearNotify", "WearEngineManager initialized successfully")
                    } catch (e: Exception) {
                        Log.e("WearNotify", "Failed to initialize WearEngineManager", e)
                        return@launch
                    }
                } else {
                    Log.i("WearNotify", "WearEngineManager already initialized")
                }

                // The result is only logged; a failed wearable send has no effect on the phone
                // notification.
                val result = wearNotifyManager.sendCustomNotification(
                    context = context,
                    title = title,
                    text = body
                )
                Log.i("WearNotify", "Wearable notification send result: $result")
            } catch (e: Exception) {
                Log.e("WearNotify", "Failed to send notification to wearable", e)
            }
        }
        // Runs as soon as the coroutine is launched, usually before the send has finished.
        Log.i("WearNotify", "sendWearableNotification function completed")
    }

    /**
     * Shared by all receiver instances in the process and lost when the process ends; the map is
     * accessed without synchronization.
     */
    companion object {
        // Last time each (id, type) pair was handled
        private val recentNotifications = mutableMapOf<Pair<Int, Int>, Long>()
        private const val DUPLICATE_WINDOW_MS = 60_000L // 1 minute window

        /**
         * Extra keys read here and reused when forwarding to AzanFullService; senders must use
         * these same constants.
         */
        const val NOTIFICATION = "NOTIFICATION"
        const val NOTIFICATION_ID = "NOTIFICATION_ID"
        const val NOTIFICATION_TYPE = "NOTIFICATION_TYPE"
    }
}
