/*
 * Plays the azan audio for a prayer time as a foreground media-playback service and shows a
 * notification with a Stop action. An ACTION_PLAY intent carries the prayer as JSON under the
 * NOTIFICATION extra. That JSON is decoded into a PrayerModel, directly in Malaysia or through
 * PrayerInternationModel elsewhere. A sound resource is then picked from per-prayer audio
 * preferences, and the shared MediaPlayer is prepared asynchronously; the notification and the
 * foreground start happen only once it is prepared. ACTION_PAUSE, sent by the notification's Stop
 * button, and playback completion both stop and reset the player and stop the service. Outside
 * Malaysia each play request also starts a background check that stores the next day's computed
 * prayer times if no record exists.
 */
package com.pelrivex.waktusolat.broadcast

import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.content.pm.ServiceInfo
import android.graphics.BitmapFactory
import android.media.MediaPlayer
import android.net.Uri
import android.os.Build
import android.os.IBinder
import android.os.PowerManager
import android.support.v4.media.session.MediaSessionCompat
import android.util.Log

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat

import com.batoulapps.adhan.Coordinates
import com.batoulapps.adhan.PrayerTimes
import com.batoulapps.adhan.data.DateComponents
import com.pelrivex.waktusolat.R
import com.pelrivex.waktusolat.core.AppConstants
import com.pelrivex.waktusolat.db.AppDao
import com.pelrivex.waktusolat.db.InternationalPrayerTime
import com.pelrivex.waktusolat.helpers.DateHelper
import com.pelrivex.waktusolat.model.PrayerInternationModel
import com.pelrivex.waktusolat.model.PrayerModel
import com.pelrivex.waktusolat.utils.AppCacher
import com.pelrivex.waktusolat.utils.LocaleManager
import com.pelrivex.waktusolat.utils.TaskUtils
import com.pelrivex.waktusolat.utils.WearNotifyManager
import com.pelrivex.waktusolat.views.AzanActivity
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import org.koin.android.ext.android.inject

/**
 * A started service only; it never binds, and its player and media session live for one instance,
 * from the first command until onDestroy.
 */
class AzanFullService : Service() {

    /**
     * Created on the first command with a partial wake lock, so the CPU keeps running while the
     * azan plays with the screen off; set back to null in onDestroy.
     */
    private var player: MediaPlayer? = null
    /**
     * Created together with the player; its token is attached to the notification's MediaStyle.
     */
    private var session: MediaSessionCompat? = null
    /**
     * Set just before prepareAsync. ACTION_PAUSE stops the player only when this is true and the
     * player is playing. A pause that arrives while preparation is still running skips the stop
     * and reset but still stops the service.
     */
    private var isCommandStarted: Boolean = false

    /**
     * Supplies the region flag, the per-prayer audio choices, coordinates, the calculation
     * settings and the city, and remembers the last prayer notified in currentPrayerEnable.
     */
    private val appCacher: AppCacher by inject()
    private val appDao: AppDao by inject()
    private val wearNotifyManager: WearNotifyManager by inject()

    /**
     * MediaSessionCompat.Callback reacting to play/pause changes of the media session
     */
    private val sessionCallback = object : MediaSessionCompat.Callback() {
        // onPlay resumes the shared player from a media-session command. onPause stops it and
        // resets it to the idle state, so setDataSource can be called on it again later.
        override fun onPlay() {
            super.onPlay()
            Log.e("session", "session on play?")
            player?.start()
        }

        override fun onPause() {
            super.onPause()
            player?.stop()
            player?.reset()
            Log.e("session", "session on Pause?")
        }
    }

    /**
     * Rebuilt for every notification from the package name, the prayer name and the suffix
     * "-wsm2", so each prayer gets its own channel id.
     */
    lateinit var channelId:String

    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    override fun onCreate() {
        super.onCreate()
        Log.e("service", "service created")
    }

    /**
     * Handles two actions: ACTION_PLAY loads and starts the audio, and ACTION_PAUSE stops it and
     * ends the service. Any other non-null action only clears isCommandStarted, and a null action
     * does nothing beyond making sure the player and session exist.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        Log.i("WearNotify", "AzanFullService - onStartCommand called with action: ${intent?.action}")
        Log.e("onStartCommand", "session on ${intent.toString()}")
        // The player and session are built together, only when the player is null. Since onDestroy
        // nulls the player, a recreated instance always builds fresh ones.
        if (player == null) {
            player = MediaPlayer()
                .apply {
                    setWakeMode(
                        applicationContext,
                        PowerManager.PARTIAL_WAKE_LOCK
                    )
                }

            session =
                MediaSessionCompat(applicationContext, "AzanMedia")
        }
        session?.apply {
            setActive(true)
        }

        //if play
        if (intent?.action != null) {
            // Play needs extras. Any exception from decoding, choosing the audio or preparing the
            // player is logged and swallowed, so the service keeps running without reaching the
            // foreground.
            if (intent.action == ACTION_PLAY) {
                if (intent.extras != null) {
                    try {

                        // Placeholder with empty fields. In Malaysia it is replaced by the decoded
                        // model, which may be null; then nothing plays. Elsewhere a null decode
                        // leaves the placeholder, whose empty name falls through useFullAudio to
                        // true and selects the full non-Subuh azan.
                        var prayerModel: PrayerModel? = PrayerModel("", "", "", "")
                        if (appCacher.isInMalaysia) {
                            prayerModel = getPrayer(intent)
                        } else {
                            val prayerInternationModel = getInternationalPrayer(intent)
                            // Starts the next-day database check in the background and does not
                            // wait for it; playback goes on at once.
                            getTodayInternationalPrayerIfExist() // this function to create a record for next day for international in db room.
                            if (prayerInternationModel != null) {
                                prayerModel =
                                    PrayerModel(
                                        prayerInternationModel.name,
                                        prayerInternationModel.time,
                                        prayerInternationModel.date, "")
                            }
                        }

                        if (prayerModel != null) {
                            val uriFile: Uri? = getMediaUri(prayerModel)

                            // Defaults to 2021 when the extra is missing. buildNotification only
                            // logs this value; the posted notification id comes from the clock.
                            val notificationId = intent.getIntExtra(NOTIFICATION_ID, 2021)
                            if (uriFile != null) {
                                player = player ?: MediaPlayer()
                                val filename = appCacher.currentPrayerEnable
                                // buildNotification stores each notified prayer name in
                                // currentPrayerEnable. A repeated play request for that same
                                // prayer therefore skips reloading the audio and only posts the
                                // notification again.
                                if (filename != prayerModel.name) {
                                    player?.setDataSource(applicationContext, uriFile)
                                    // Once preparation finishes, the notification is posted and
                                    // startForeground is called before playback begins, so the
                                    // foreground promotion waits for the asynchronous prepare.
                                    player?.setOnPreparedListener {

                                        Log.i(
                                            "setOnPreparedListener",
                                            "Yes i am in"
                                        )

                                        buildNotification(
                                            prayerModel,
                                            notificationId
                                        )
                                        player?.start()
                                    }
                                    // On completion the player is stopped and reset to idle for
                                    // reuse, the notification is removed with stopForeground(true)
                                    // and the service stops itself. Exceptions here are ignored.
                                    player?.setOnCompletionListener {
                                        try {
                                            player?.stop()
                                            player?.reset()
                                            stopForeground(true)
                                            stopSelf()
                                        } catch (e: Exception) {

                                        }
                                    }

                                    isCommandStarted = true

                                    player?.prepareAsync()

                                } else {
                                    buildNotification(
                                        prayerModel,
                                        notificationId
                                    )
                                }
                            }
                        }
                    } catch (e: Exception) {
                        Log.i("StartForeground", e.message.toString())
                    }
                }
            } else if (intent.action == ACTION_PAUSE) {
                try {
                    Log.i("isPlaying", player?.isPlaying.toString())
                    // isPlaying is false while the player is still preparing or after completion,
                    // so in those states only the foreground and service stop below run.
                    if (player?.isPlaying == true && isCommandStarted) {
                        Log.i(
                            "player?.isPlaying",
                            player?.isPlaying.toString()
                        )
                        player?.stop()
                        Log.i(
                            "Stop",
                            player?.isPlaying.toString()
                        )
                        player?.reset()
                        isCommandStarted = false
                    }

                } catch (e: java.lang.Exception) {
                    Log.i("ACTION_PAUSE", e.message.toString())
                }
                // Kept in its own try block so a failure here cannot prevent the stopSelf call
                // that follows.
                try {
                    stopForeground(true)
                } catch (e: java.lang.Exception) {
                    Log.i("stopForeground", e.message.toString())
                }
                stopSelf()
            } else {
                Log.i("else", player?.isPlaying.toString())
                isCommandStarted = false
            }
        }
        /**
         * return with START_STICKY, after it's killed it will be recreated again.
         */
        return START_STICKY
    }

    /**
     * Releases the session and the player, then nulls the player so a new instance creates both
     * again on its first command.
     */
    override fun onDestroy() {
        Log.e("service", "service destroyed")
        session?.release()

        // Be sure to release the MediaPlayer resource.
        player?.apply {
            stop()
            release()
        }
        player = null;
    }

    /**
     * Builds the Stop action: a PendingIntent back to this service with ACTION_PAUSE and request
     * code 1. FLAG_IMMUTABLE is set only from API 23, where the flag exists; older versions pass
     * no flags.
     */
    private fun createActionButton(): NotificationCompat.Action.Builder {
        val actionIntent = Intent(applicationContext, AzanFullService::class.java)

        actionIntent.action = ACTION_PAUSE

        val stopIntent = when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.M -> PendingIntent.getService(
                applicationContext, 1, actionIntent, PendingIntent.FLAG_IMMUTABLE
            )
            else -> PendingIntent.getService(
                applicationContext, 1, actionIntent, 0
            )
        }

        return NotificationCompat.Action.Builder(R.drawable.ic_pause, "Stop", stopIntent)
    }

    /**
     * Picks a raw resource as an android.resource URI. Subuh and Fajr use azan_fullsubuh and the
     * other prayers use azan_full, but any prayer whose full-audio choice is off gets azan_takbir.
     * For example, Subuh with subuhAudioChoice false gives azan_takbir, while Fajr has no choice
     * here and always gets the full Subuh azan.
     */
    private fun getMediaUri(prayerModel: PrayerModel?): Uri {
        val isFullAudio = useFullAudio(prayerModel?.name)
        var uriFile: Uri
        if (prayerModel?.name == AppConstants.SUBUH || prayerModel?.name == AppConstants.FAJR) {
            uriFile =
                Uri.parse("android.resource://" + applicationContext.packageName + "/" + R.raw.azan_fullsubuh)

            if (!isFullAudio) {
                uriFile =
                    Uri.parse("android.resource://" + applicationContext.packageName + "/" + R.raw.azan_takbir)
            }
        } else {
            uriFile =
                Uri.parse("android.resource://" + applicationContext.packageName + "/" + R.raw.azan_full)

            if (!isFullAudio) {
                uriFile =
                    Uri.parse("android.resource://" + applicationContext.packageName + "/" + R.raw.azan_takbir)
            }
        }
        return uriFile
    }

    /**
     * Only the five Malaysian prayer names map to a stored preference. Every other name, including
     * FAJR, the international names and an empty string, returns true and so uses full audio.
     */
    private fun useFullAudio(prayerName: String?): Boolean {
        return when (prayerName) {
            AppConstants.SUBUH -> appCacher.subuhAudioChoice
            AppConstants.ZOHOR -> appCacher.zohorAudioChoice
            AppConstants.ASAR -> appCacher.asarAudioChoice
            AppConstants.MAGHRIB -> appCacher.maghribAudioChoice
            AppConstants.ISYAK -> appCacher.isyakAudioChoice
            else -> true
        }
    }

    /**
     * Reads the prayer JSON from the NOTIFICATION extra, using an empty string when it is missing.
     * Malformed JSON makes fromJson throw, and onStartCommand's catch logs it.
     */
    private fun getPrayer(intent: Intent): PrayerModel? {
        val data = intent.getStringExtra(NOTIFICATION) ?: ""
        val moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
        val jsonAdapter: JsonAdapter<PrayerModel> =
            moshi.adapter(PrayerModel::class.java)

        return jsonAdapter.fromJson(data)
    }

    /**
     * Same as getPrayer, but decodes the international model shape.
     */
    private fun getInternationalPrayer(intent: Intent): PrayerInternationModel? {
        val data = intent.getStringExtra(NOTIFICATION) ?: ""
        val moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
        val jsonAdapter: JsonAdapter<PrayerInternationModel> =
            moshi.adapter(PrayerInternationModel::class.java)

        return jsonAdapter.fromJson(data)
    }

    /**
     * Computes tomorrow's prayer times with the adhan library at the cached coordinates. It uses
     * the cached calculation method and a madhab derived from the cached Asr factor. Adding one to
     * DAY_OF_YEAR through Calendar rolls over month and year ends, so the last day of a year moves
     * to the first day of the next.
     */
    private fun insertInternationalPrayerForNextDay() {
        val internationalParams = TaskUtils.getParameters(appCacher.internationalCalculationMethod)
        internationalParams?.madhab = TaskUtils.getMadhab(appCacher.asrFactor)
        val coordinates = Coordinates(appCacher.latitude, appCacher.longitude)
        val currentDate = Date() // Get current date

        // Use Calendar to set next date
        val calendar = Calendar.getInstance()
        calendar.time = currentDate
        calendar.add(Calendar.DAY_OF_YEAR, 1)

        val prayerDate = DateComponents.from(calendar.time)
        // Times are stored as 24-hour "HH:mm" in the device's current time zone.
        val formatter = SimpleDateFormat("HH:mm", Locale.getDefault())
        formatter.timeZone = TimeZone.getDefault()

        val prayerTimes =
            PrayerTimes(coordinates, prayerDate, internationalParams)

        this.insertPrayerInDao(prayerTimes, formatter, prayerDate)
    }

    /**
     * Runs on GlobalScope with the IO dispatcher, so the database work is not tied to this
     * service's lifecycle and may outlive it. The lookup key comes from DateHelper, while
     * insertPrayerInDao stores its date as day-month-year with two-digit day and month. The
     * existence check therefore prevents a duplicate insert only when the two formats match.
     * Exceptions from the lookup or the insert are logged.
     */
    fun getTodayInternationalPrayerIfExist() {
        val dateNext: String = DateHelper.getNextDayDate()

        GlobalScope.launch(Dispatchers.IO) {
            try {
                val internationalPrayerTime = appDao.findInternationalPrayerByDate(dateNext)
                if (internationalPrayerTime == null) {
                    insertInternationalPrayerForNextDay()
                }
            } catch (e: Exception) {
                Log.i("GetPrayerExistInService", e.message.toString())
            }
        }
    }

    /**
     * Formats one day's computed times and inserts them as a single-element list. Day 5 and month
     * 3, for instance, become "05-03-" followed by the four-digit year.
     */
    private fun insertPrayerInDao(
        prayerTimes: PrayerTimes,
        formatter: SimpleDateFormat,
        prayerDate: DateComponents
    ) {
        val internationalPrayerTimes =
            ArrayList<InternationalPrayerTime>()

        // pad the day and month with leading 0 if less than 10
        val day =
            if (prayerDate.day < 10) "0" + prayerDate.day else prayerDate.day.toString() + ""
        val month =
            if (prayerDate.month < 10) "0" + prayerDate.month else prayerDate.month.toString() + ""
        val PrayerDate = day + "-" + month + "-" + prayerDate.year

        val fajr = formatter.format(prayerTimes.fajr)
        val shurooq = formatter.format(prayerTimes.sunrise)
        val dhuhr = formatter.format(prayerTimes.dhuhr)
        val asr = formatter.format(prayerTimes.asr)
        val maghrib = formatter.format(prayerTimes.maghrib)
        val isha = formatter.format(prayerTimes.isha)
        // The calculation method used is stored with the record, alongside the times.
        val parameters =
            appCacher.internationalCalculationMethod
        val internationalPrayerTime = InternationalPrayerTime(
            PrayerDate,
            fajr,
            shurooq,
            dhuhr,
            asr,
            maghrib,
            isha,
            parameters
        )
        internationalPrayerTimes.add(internationalPrayerTime)
        // insert all entities to db
        appDao.insertInternationalPrayerTime(internationalPrayerTimes)
    }

    /**
     * Posts the azan notification and promotes the service to the foreground with it. The title
     * and message use Malay when the app language is Malay and English for any other language.
     */
    private fun buildNotification(
        prayerModel: PrayerModel?,
        notificationId: Int
    ) {
        Log.i("WearNotify", "AzanFullService - buildNotification called for prayer: ${prayerModel?.name}, id: $notificationId")
        val action = createActionButton()
        val style = androidx.media.app.NotificationCompat.MediaStyle()
        style.setMediaSession(session?.sessionToken)

        val icon = BitmapFactory.decodeResource(
            applicationContext.resources,
            R.drawable.masjid_resize
        )

        // Records the prayer just notified. The play path compares against this value to avoid
        // restarting audio for the same prayer.
        prayerModel?.name?.let {
            appCacher.currentPrayerEnable = it
        }


        val contentIntent = Intent(applicationContext, AzanActivity::class.java)
        contentIntent.putExtra("title", prayerModel?.name)
        contentIntent.putExtra("time", prayerModel?.time)
        // NEW_TASK is needed because the activity is launched from a service context; CLEAR_TASK
        // replaces any existing task for it.
        contentIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        // Request code 0 with FLAG_UPDATE_CURRENT means successive notifications share one
        // PendingIntent, whose title and time extras are overwritten by the latest prayer.
        val contentPendingIntent = when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.M -> PendingIntent.getActivity(applicationContext, 0, contentIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
            else -> PendingIntent.getActivity(applicationContext, 0, contentIntent, PendingIntent.FLAG_UPDATE_CURRENT)
        }


        val notificationManager = NotificationManagerCompat.from(applicationContext)


        channelId =
            applicationContext.packageName + "-" + prayerModel?.name + "-wsm2"

        val title: String
            val currentLanguage = LocaleManager.getLanguage(applicationContext)

            title = if (currentLanguage.languageCode ==
                LocaleManager.SupportedLanguages.MALAY.languageCode
            ) {
                LocaleManager.getStringByLocale(
                    applicationContext,
                    R.string.prayer_time_notification_title,
                    LocaleManager.SupportedLanguages.MALAY,
                    TaskUtils.getPrayerNameBasedOnLanguage(
                        applicationContext,
                        prayerModel?.name!!
                    )
                )
            } else {
                LocaleManager.getStringByLocale(
                    applicationContext,
                    R.string.prayer_time_notification_title,
                    LocaleManager.SupportedLanguages.ENGLISH,
                    TaskUtils.getPrayerNameBasedOnLanguage(
                        applicationContext,
                        prayerModel?.name!!
                    )
                )
            }


        val message: String
        if (currentLanguage.languageCode ==
            LocaleManager.SupportedLanguages.MALAY.languageCode
        ) {
            message = LocaleManager.getStringByLocale(
                applicationContext,
                R.string.current_prayer_time_half_message,
                LocaleManager.SupportedLanguages.MALAY,
                appCacher.city
            )
        } else {
            message = LocaleManager.getStringByLocale(
                applicationContext,
                R.string.current_prayer_time_half_message,
                LocaleManager.SupportedLanguages.ENGLISH,
                appCacher.city
            )
        }


        val notification =
            NotificationCompat.Builder(applicationContext, channelId)
                .setSmallIcon(R.mipmap.doasolat_icon)
                .setContentTitle(title)
                .setContentText(message)
                .setLargeIcon(icon)
                .addAction(action.build())
                .setContentIntent(contentPendingIntent)
                .setAutoCancel(true)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .build()

        // Milliseconds modulo Integer.MAX_VALUE always fits in a non-negative Int. The same id is
        // used for notify and startForeground, so the foreground notification is the one just
        // posted.
        val id = (System.currentTimeMillis() % Integer.MAX_VALUE).toInt()
        Log.i("WearNotify", "AzanFullService - Notifying with id: $id, channel: $channelId, title: $title")
        notificationManager.notify(id, notification)


        // From API 29 the media-playback foreground service type is passed explicitly; older
        // versions use the two-argument call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            startForeground(id, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK)

        } else {
            startForeground(id, notification)

        }

    }

    /**
     * Action strings and extra keys that callers must use in the intents they send to this
     * service.
     */
    companion object {
        const val ACTION_PLAY = "action_play"
        const val ACTION_PAUSE = "action_pause"
        const val NOTIFICATION = "NOTIFICATION"
        const val NOTIFICATION_ID = "NOTIFICATION_ID"
    }
}
