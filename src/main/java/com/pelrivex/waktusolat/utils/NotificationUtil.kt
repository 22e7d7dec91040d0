/*
 * Schedules the day's prayer alarms for the Malaysian data set. reschedule, removeAllSchedule and
 * dismissAlarmAlertDialog hand off to InternationalNotificationUtil when appCacher reports the
 * device is outside Malaysia. createPrayerReminder works on an IO coroutine: it clears the prayer
 * request codes, re-arms a daily broadcast to MidnightReceiver, loads today's PrayerTime row and
 * expands it into eight PrayerModel entries. Each entry goes through buildSchedule, which picks
 * five-minute-early, at-time audio, plain text or two-minute Maghrib alarms from the user's
 * toggles. Every prayer alarm is an alarm clock firing ReminderBroadcast with the prayer as Moshi
 * JSON, and each alarm kind has its own request code so it can be rebuilt and cancelled later.
 * Calls share state: the permission dialog must be built before anything tries to show it, and the
 * shouldSchedule latch spans calls.
 */
package com.pelrivex.waktusolat.utils

import android.app.AlarmManager
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Context.ALARM_SERVICE
import android.content.Intent
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.text.format.DateFormat
import android.util.Log
import androidx.annotation.RequiresApi
import androidx.appcompat.app.AlertDialog
import androidx.core.app.AlarmManagerCompat
import com.pelrivex.waktusolat.R
import com.pelrivex.waktusolat.broadcast.MidnightReceiver
import com.pelrivex.waktusolat.broadcast.ReminderBroadcast
import com.pelrivex.waktusolat.core.AppConstants.ASAR
import com.pelrivex.waktusolat.core.AppConstants.DHUHA
import com.pelrivex.waktusolat.core.AppConstants.FIVE_MINUTES_NOTE_ID
import com.pelrivex.waktusolat.core.AppConstants.FULL_AZAN_NOTE_ID
import com.pelrivex.waktusolat.core.AppConstants.IMSAK
import com.pelrivex.waktusolat.core.AppConstants.ISYAK
import com.pelrivex.waktusolat.core.AppConstants.JUST_NOTIFICATION
import com.pelrivex.waktusolat.core.AppConstants.MAGHRIB
import com.pelrivex.waktusolat.core.AppConstants.SUBUH
import com.pelrivex.waktusolat.core.AppConstants.SYURUK
import com.pelrivex.waktusolat.core.AppConstants.TWO_MINUTES_NOTE_ID
import com.pelrivex.waktusolat.core.AppConstants.ZOHOR
import com.pelrivex.waktusolat.customs.RemoteConfigWrapper
import com.pelrivex.waktusolat.db.AppDao
import com.pelrivex.waktusolat.db.PrayerTime
import com.pelrivex.waktusolat.helpers.DateHelper
import com.pelrivex.waktusolat.model.PrayerModel
import com.pelrivex.waktusolat.views.MainActivity
import com.squareup.moshi.Moshi
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.koin.java.KoinJavaComponent.inject

object NotificationUtil {
    /**
     * Resolved lazily through Koin on first access; AppDao supplies the stored PrayerTime rows
     * looked up by date string.
     */
    private val dao: AppDao by inject(AppDao::class.java)
    /**
     * Vibration pattern for channels that vibrate: wait 1000 ms, vibrate 500 ms, then pause 1000
     * ms.
     */
    private var vibrationPattern = longArrayOf(1000, 500, 1000)
    /**
     * Holds the per-prayer notification and audio toggles, the Malaysia flag and the cached
     * Ramadan setting that buildSchedule reads.
     */
    private val appCacher: AppCacher by inject(AppCacher::class.java)
    /**
     * Serializes each PrayerModel into the NOTIFICATION extra of the reminder broadcast.
     */
    private val moshi: Moshi by inject(Moshi::class.java)
    /**
     * Its Ramadan LiveData, once it holds a value, takes priority over the cached setting in
     * appCacher.
     */
    private val remoteConfig: RemoteConfigWrapper by inject(RemoteConfigWrapper::class.java)

    /**
     * Request code of the repeating midnight PendingIntent. It lies outside the 100–115 range that
     * cancelAllAlarm clears, so clearing prayer alarms leaves the daily trigger in place.
     */
    private const val midnightId = 118
    /**
     * Latch that stops the Ramadan Maghrib alarm from being scheduled again within three minutes;
     * buildSchedule clears it and a main-thread callback sets it back.
     */
    private var shouldSchedule = true
    /**
     * Built on the main thread by setUpAlarmAlertDialog and shown by
     * redirectUserForAlarmPermission. As a lateinit it must be assigned before
     * dismissAlarmAlertDialog or a show reaches it, otherwise the access throws.
     */
    private lateinit var alertDialog: AlertDialog

    /**
     * Overload that always enables vibration; it forwards to the full overload with
     * enableVibration set to true.
     */
    @Suppress("SameParameterValue")
    @RequiresApi(Build.VERSION_CODES.O)
    fun createChannel(
        context: Context,
        importance: Int,
        channelId: String,
        name: String,
        description: String,
        showBadge: Boolean
    ) {
        createChannel(context, importance, channelId, name, description, showBadge, true)
    }

    /**
     * Registers a notification channel whose real id is packageName-name-id; for example, package
     * "pkg", name "Azan" and id "1" give "pkg-Azan-1". Code that posts to the channel must build
     * the same string.
     */
    @Suppress("SameParameterValue")
    @RequiresApi(Build.VERSION_CODES.O)
    fun createChannel(
        context: Context,
        importance: Int,
        id: String,
        name: String,
        description: String,
        showBadge: Boolean = true,
        enableVibration: Boolean
    ) {
        // NotificationChannel exists only from API 26, so this check repeats what @RequiresApi
        // already demands of callers.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channelId = context.packageName + "-" + name + "-" + id
            val notificationChannel = NotificationChannel(channelId, name, importance)

            notificationChannel.setShowBadge(showBadge)
            notificationChannel.description = description
            // When vibration is off, the pattern is explicitly set to null so the channel carries
            // no pattern.
            if (enableVibration) {
                notificationChannel.vibrationPattern = vibrationPattern
            } else {
                notificationChannel.vibrationPattern = null
            }

            // getSystemService can return null; in that case registration is skipped without
            // error.
            val notificationManager: NotificationManager? = context.getSystemService(
                NotificationManager::class.java
            )
            notificationManager?.createNotificationChannel(notificationChannel)
        }
    }

    /**
     * Rebuilds today's schedule from scratch. runBlocking returns almost at once: the work is
     * launched in a separate CoroutineScope with its own SupervisorJob rather than as a child, so
     * the caller does not wait for the database read or the alarm setup.
     */
    fun createPrayerReminder(context: Context) {
        // The date key is computed before the coroutine starts and is used to find today's
        // PrayerTime row.
        val date: String = DateHelper.normalFormat()
        runBlocking {
            CoroutineScope(SupervisorJob()).launch(Dispatchers.IO) {

                // Clearing first drops every prayer alarm with request codes 100–115 before any is
                // set again, so a toggle the user has just turned off leaves nothing behind.
                cancelAllAlarm(context)

                // Re-arms the midnight broadcast on every rebuild; setRepeating replaces any
                // earlier alarm for the same PendingIntent, so repeated calls do not stack.
                createMidnightRepeating(context)

                // If no row exists for today's date, nothing further is scheduled and only the
                // midnight alarm remains.
                val prayerTime: PrayerTime? = dao.findPrayerByDate(date)
                prayerTime?.let {
                    prayerTime.let {
                        val prayerList = convertToList(it)
                        // The dialog build is posted to the main looper before processReminder can
                        // post a show request. Posts to one looper run in order, so the dialog
                        // exists by the time it is shown.
                        setUpAlarmAlertDialog(context)
                        processReminder(context, prayerList)
                    }
                }
            }
        }
    }

    /**
     * Builds the non-cancellable dialog but does not show it. Its button opens the system screen
     * for granting exact-alarm permission, then closes the dialog. Showing it later needs a
     * context that can host a window, such as an Activity.
     */
    private fun setUpAlarmAlertDialog(context: Context) {
        Handler(Looper.getMainLooper()).post {
            alertDialog = AlertDialog.Builder(context)
                .setTitle(context.getString(R.string.alarm_permission_disabled_title))
                .setCancelable(false)
                .setMessage(context.getString(R.string.alarm_permission_disabled_message))
                .setPositiveButton(context.getString(R.string.ok_label)) { dialog, _ ->
                    val intent = Intent()
                    // This settings action exists from API 31, which matches the only branch (S
                    // and above) that shows the dialog.
                    intent.action = Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM
                    context.startActivity(intent)
                    dialog.cancel()
                }
                .create()
        }
    }

    /**
     * Chooses the scheduler by region: InternationalNotificationUtil when appCacher reports the
     * device is outside Malaysia, otherwise this object's createPrayerReminder.
     */
    fun reschedule(context: Context) {
        val isNotInMalaysia = !appCacher.isInMalaysia

        if (isNotInMalaysia) {
            InternationalNotificationUtil.createPrayerReminder(context)
        } else {
            createPrayerReminder(context)
        }
    }

    /**
     * Cancels today's alarms for each of the eight prayers. Unlike createPrayerReminder, the IO
     * job here is a child of runBlocking, so the call blocks until every cancellation has run.
     */
    fun removeAllSchedule(context: Context) {
        val isNotInMalaysia = !appCacher.isInMalaysia

        if (isNotInMalaysia) {
            InternationalNotificationUtil.removeAllSchedule(context)
        } else {
            val date: String = DateHelper.normalFormat()

            runBlocking {
                launch(Dispatchers.IO) {
                    val prayerTime: PrayerTime? = dao.findPrayerByDate(date)
                    prayerTime?.let {
                        prayerTime.let {
                            val prayerList = convertToList(it)
                            // Each prayer can have three alarms: at-time under an odd code,
                            // five-minute-early under an even code, and the Ramadan alarm under
                            // 1100 for Maghrib only. For the other prayers, remove2Minute looks up
                            // code -1.
                            for (i in prayerList) {
                                removeSchedule(context, i)
                                remove5Minute(context, i)
                                remove2Minute(context, i)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Runs buildSchedule for each prayer in list order; each call decides on its own and shares
     * nothing with the others except the shouldSchedule latch.
     */
    private fun processReminder(
        context: Context,
        prayerList: List<PrayerModel>
    ) {
        for (i in prayerList) {
            buildSchedule(context, i)
        }
    }

    /**
     * Decides which alarms one prayer gets. Nothing is set unless the prayer's toggle is on and
     * DateHelper.compareDate accepts the current time against the prayer time. Imsak gets only a
     * text alert at its time. Prayers with audio on get a five-minute-early alarm and an azan
     * alarm, each skipped when appCacher's matching stored name equals this prayer. All others get
     * the early alarm plus a text alert.
     */
    private fun buildSchedule(context: Context, prayer: PrayerModel) {
        val enable = checkIfNotificationEnable(prayer)
        // The prayer time gets seconds added to match the comparison layout; for example, time
        // "19:25" gives "<date> 19:25:00".
        val prayerTime = "${prayer.date} ${prayer.time}:00"
        var dateNow: String
        var is24HourFormat = false
        // In 24-hour mode, the string from DateHelper.fullDateTime24 is reparsed with a 12-hour
        // AM/PM pattern and rewritten as dd-MM-yyyy HH:mm. For example, a time part "01:30:00 PM"
        // becomes "13:30". If parsing fails, the unconverted string is kept.
        if (DateFormat.is24HourFormat(context)) {
            is24HourFormat = true
            dateNow = DateHelper.fullDateTime24()
            try {
                val oldFormat = "dd-MM-yyyy hh:mm:ss aa"
                val newFormat = "dd-MM-yyyy HH:mm"
                val inputDate = SimpleDateFormat(oldFormat, Locale.getDefault())
                    .parse(dateNow)!!
                dateNow = SimpleDateFormat(newFormat, Locale.getDefault()).format(inputDate)
            } catch (e: Exception) {
            }
        } else {
            try {
                dateNow = DateHelper.fullDateTime()
            } catch (e: Exception) {
                dateNow = ""
                Log.i("DateFormatException", e.message.toString())
            }
        }

        // is24HourFormat tells compareDate which layout dateNow is in.
        val valid = DateHelper.compareDate(dateNow, prayerTime, is24HourFormat)

        if (enable && valid) {
            // A remote-config value, when present, overrides the cached Ramadan setting; the cache
            // is read only while the LiveData is still empty.
            val ramadanScheduleNotification =
                remoteConfig.notificationRamadanLiveLiveData.value
                    ?: appCacher.ramadanNotificationLive
            // Only Maghrib gets the two-minute Ramadan alarm, and only once per window. The latch
            // is cleared here and restored after 3 * 60 * 1000 = 180,000 ms on the main looper, so
            // a second rebuild inside that window skips this step. The other Maghrib alarms below
            // are still scheduled.
            if (prayer.name == MAGHRIB && ramadanScheduleNotification && shouldSchedule) {
                scheduleRamadanNotification(context, prayer)

                shouldSchedule = false
                Handler(Looper.getMainLooper()).postDelayed({
                    shouldSchedule = true
                }, 3 * 60 * 1000L)
            }
            // Imsak bypasses the audio check and the early alarm; it gets only the at-time text
            // alert under code 101.
            if (prayer.name == IMSAK) {
                scheduleTextReminder(context, prayer)
            } else {
                if (checkIfAudioEnabled(prayer)) {
                    // These hold prayer names; when one equals this prayer, the matching early or
                    // azan alarm is left out.
                    val notificationEnable = appCacher.notificationEnable
                    val currentPrayerEnable = appCacher.currentPrayerEnable
                    if (notificationEnable != prayer.name) {
                        Log.i("GetPrayerNameShared", "" + notificationEnable)
                        Log.i("GetPrayerName", "" + prayer.name)
                        scheduleEarly(context, prayer)
                    }

                    if (currentPrayerEnable != prayer.name) {
                        Log.i("GetPrayerScheduleAudio", "" + currentPrayerEnable)
                        Log.i("GetScheduleAudio", "" + prayer.name)
                        scheduleAudio(context, prayer)
                    }
                } else {
                    // Without audio the prayer still gets two alarms, but the at-time one carries
                    // JUST_NOTIFICATION instead of FULL_AZAN_NOTE_ID. Because both kinds share the
                    // odd request code, a later rebuild replaces an earlier at-time alarm along
                    // with its type.
                    scheduleEarly(context, prayer)
                    scheduleTextReminder(context, prayer)
                }
            }
        }
    }

    /**
     * Sets an alarm five minutes before the prayer. The date is read as dd-MM-yyyy, and the time
     * is reduced to digits and colons and read as hour:minute, so the stored time must already be
     * in 24-hour form. For 19:25 the prayer instant is 19:25:00.000 local time and the alarm fires
     * at 19:20, 300,000 ms earlier.
     */
    private fun scheduleEarly(context: Context, prayer: PrayerModel) {
        val delta = TimeUnit.MINUTES.toMillis(5)

        val date = prayer.date.split("-")
        val prayerTime = prayer.time.replace("[^0-9:]".toRegex(), "").split(":")

        // The calendar starts at the current instant, but every field down to milliseconds is then
        // overwritten, so only the time zone and locale carry over.
        val prayerCalendar = Calendar.getInstance(TimeZone.getDefault(), Locale.getDefault())
        prayerCalendar.timeInMillis = System.currentTimeMillis()

        prayerCalendar[Calendar.YEAR] = date[2].toInt()
        // Calendar months are zero-based, so "03" becomes 2.
        prayerCalendar[Calendar.MONTH] = date[1].toInt() - 1
        prayerCalendar[Calendar.DAY_OF_MONTH] = date[0].toInt()
        prayerCalendar[Calendar.HOUR_OF_DAY] = prayerTime[0].toInt()
        prayerCalendar[Calendar.MINUTE] = prayerTime[1].toInt()
        prayerCalendar[Calendar.SECOND] = 0
        prayerCalendar[Calendar.MILLISECOND] = 0

        val earlyAlarmTime = prayerCalendar.timeInMillis - delta

        val notificationId = getNotificationId(prayer)
        // The prayer travels as JSON in the NOTIFICATION extra. The request code doubles as
        // NOTIFICATION_ID, and NOTIFICATION_TYPE marks this as the five-minute alert.
        val adapter = moshi.adapter(PrayerModel::class.java)
        val notification = adapter.toJson(prayer)
        val intent = Intent(context, ReminderBroadcast::class.java)
        intent.putExtra("NOTIFICATION", notification)
        intent.putExtra("NOTIFICATION_ID", notificationId)
        intent.putExtra("NOTIFICATION_TYPE", FIVE_MINUTES_NOTE_ID)
        // FLAG_IMMUTABLE exists only from API 23, hence the split. FLAG_UPDATE_CURRENT replaces
        // the extras of an existing PendingIntent with the same code, so a stale prayer JSON is
        // not kept.
        val pendingIntent =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                PendingIntent.getBroadcast(
                    context,
                    notificationId,
                    intent,
                    PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                )
            } else {
                PendingIntent.getBroadcast(
                    context,
                    notificationId,
                    intent,
                    PendingIntent.FLAG_UPDATE_CURRENT
                )
            }
        val alarmManager = context.getSystemService(ALARM_SERVICE) as AlarmManager

        // AlarmClockInfo gets a second PendingIntent, which opens MainActivity to show details of
        // the alarm clock. It reuses the prayer's code but is an activity PendingIntent, so it
        // does not match the broadcast one.
        val contentIntent = Intent(context, MainActivity::class.java)
        val contentPendingIntent =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                PendingIntent.getActivity(
                    context,
                    notificationId,
                    contentIntent,
                    PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                )
            } else {
                PendingIntent.getActivity(
                    context,
                    notificationId,
                    contentIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT
                )
            }

        // From API 31, exact alarm clocks need the exact-alarm permission; without it no alarm is
        // set and the permission dialog is shown instead. API 28 and below call AlarmManager
        // directly inside a try/catch, and API 29–30 use AlarmManagerCompat.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (alarmManager.canScheduleExactAlarms()) {
                AlarmManagerCompat.setAlarmClock(
                    alarmManager,
                    earlyAlarmTime,
                    contentPendingIntent,
                    pendingIntent
                )
            } else {
                redirectUserForAlarmPermission()
            }
        } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            try {
                alarmManager.setAlarmClock(
                    AlarmManager.AlarmClockInfo(
                        earlyAlarmTime,
                        contentPendingIntent
                    ), pendingIntent
                )
            } catch (e: Exception) {
                Log.e("NotificationUtil", "ScheduleAudio error: $e")
            }
        } else {
            AlarmManagerCompat.setAlarmClock(
                alarmManager,
                earlyAlarmTime,
                contentPendingIntent,
                pendingIntent
            )
        }
    }

    /**
     * Sets the alarm two minutes before Maghrib under request code 1100 with type
     * TWO_MINUTES_NOTE_ID; for 19:25 it fires at 19:23, 120,000 ms earlier. Any other prayer is a
     * no-op here. Code 1100 is outside cancelAllAlarm's list and is reached only through
     * remove2Minute.
     */
    private fun scheduleRamadanNotification(context: Context, prayer: PrayerModel) {
        if (prayer.name == MAGHRIB) {
            val delta = TimeUnit.MINUTES.toMillis(2)

            val date = prayer.date.split("-")
            val prayerTime = prayer.time.replace("[^0-9:]".toRegex(), "").split(":")

            val prayerCalendar = Calendar.getInstance(TimeZone.getDefault(), Locale.getDefault())
            prayerCalendar[Calendar.YEAR] = date[2].toInt()
            prayerCalendar[Calendar.MONTH] = date[1].toInt() - 1
            prayerCalendar[Calendar.DAY_OF_MONTH] = date[0].toInt()
            prayerCalendar[Calendar.HOUR_OF_DAY] = prayerTime[0].toInt()
            prayerCalendar[Calendar.MINUTE] = prayerTime[1].toInt()
            prayerCalendar[Calendar.SECOND] = 0
            prayerCalendar[Calendar.MILLISECOND] = 0

            val earlyAlarmTime = prayerCalendar.timeInMillis - delta

            val notificationId = getRamandanNotificationId(prayer)
            val adapter = moshi.adapter(PrayerModel::class.java)
            val notification = adapter.toJson(prayer)
            val intent = Intent(context, ReminderBroadcast::class.java)
            intent.putExtra("NOTIFICATION", notification)
            intent.putExtra("NOTIFICATION_ID", notificationId)
            intent.putExtra("NOTIFICATION_TYPE", TWO_MINUTES_NOTE_ID)
            val pendingIntent =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    PendingIntent.getBroadcast(
                        context,
                        notificationId,
                        intent,
                        PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                    )
                } else {
                    PendingIntent.getBroadcast(
                        context,
                        notificationId,
                        intent,
                        PendingIntent.FLAG_UPDATE_CURRENT
                    )
                }
            val alarmManager = context.getSystemService(ALARM_SERVICE) as AlarmManager

            val contentIntent = Intent(context, MainActivity::class.java)
            val contentPendingIntent =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    PendingIntent.getActivity(
                        context,
                        notificationId,
                        contentIntent,
                        PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                    )
                } else {
                    PendingIntent.getActivity(
                        context,
                        notificationId,
                        contentIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT
                    )
                }

            // Same version split as scheduleEarly: permission check from API 31, the direct
            // AlarmManager call up to API 28, AlarmManagerCompat in between.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                if (alarmManager.canScheduleExactAlarms()) {
                    AlarmManagerCompat.setAlarmClock(
                        alarmManager,
                        earlyAlarmTime,
                        contentPendingIntent,
                        pendingIntent
                    )
                } else {
                    redirectUserForAlarmPermission()
                }
            } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                alarmManager.setAlarmClock(
                    AlarmManager.AlarmClockInfo(
                        earlyAlarmTime,
                        contentPendingIntent
                    ), pendingIntent
                )
            } else {
                AlarmManagerCompat.setAlarmClock(
                    alarmManager,
                    earlyAlarmTime,
                    contentPendingIntent,
                    pendingIntent
                )
            }
        }
    }

    /**
     * Closes the permission dialog on the main thread if it is showing; outside Malaysia, the
     * international helper's own dialog is targeted instead. In the Malaysian branch, alertDialog
     * must already have been built by createPrayerReminder.
     */
    fun dismissAlarmAlertDialog() {
        if (appCacher.isInMalaysia) {
            Handler(Looper.getMainLooper()).post {
                if (alertDialog.isShowing) {
                    alertDialog.cancel()
                }
            }
        } else {
            InternationalNotificationUtil.dismissAlarmAlertDialog()
        }
    }

    /**
     * Posted to the main looper behind the build request from setUpAlarmAlertDialog. Each alarm
     * refused for lack of permission posts a show of the same dialog instance.
     */
    private fun redirectUserForAlarmPermission() {
        Handler(Looper.getMainLooper()).post {
            //alert system for permission to start alarm
            alertDialog.show()
        }
    }

    /**
     * Sets the at-time alarm with FULL_AZAN_NOTE_ID under the prayer's odd request code (for
     * example, 111 for Maghrib). It fires exactly at the prayer minute, with no offset.
     */
    private fun scheduleAudio(
        context: Context,
        prayer: PrayerModel
    ) {
        val date = prayer.date.split("-")
        val prayerTime = prayer.time.replace("[^0-9:]".toRegex(), "").split(":")

        val prayerCalendar = Calendar.getInstance(TimeZone.getDefault(), Locale.getDefault())
        prayerCalendar.timeInMillis = System.currentTimeMillis()
        prayerCalendar[Calendar.YEAR] = date[2].toInt()
        prayerCalendar[Calendar.MONTH] = date[1].toInt() - 1
        prayerCalendar[Calendar.DAY_OF_MONTH] = date[0].toInt()
        prayerCalendar[Calendar.HOUR_OF_DAY] = prayerTime[0].toInt()
        prayerCalendar[Calendar.MINUTE] = prayerTime[1].toInt()
        prayerCalendar[Calendar.SECOND] = 0
        prayerCalendar[Calendar.MILLISECOND] = 0

        val prayerTime0 = prayerCalendar.timeInMillis

        val notificationId = getFullNotificationId(prayer)
        val adapter = moshi.adapter(PrayerModel::class.java)
        val notification = adapter.toJson(prayer)
        val intent = Intent(context, ReminderBroadcast::class.java)

        intent.putExtra("NOTIFICATION", notification)
        intent.putExtra("NOTIFICATION_ID", notificationId)
        intent.putExtra("NOTIFICATION_TYPE", FULL_AZAN_NOTE_ID)

        val pendingIntent =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                PendingIntent.getBroadcast(
                    context, notificationId, intent,
                    PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                )
            } else {
                PendingIntent.getBroadcast(
                    context, notificationId, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT
                )
            }
        val alarmManager = context.getSystemService(ALARM_SERVICE) as AlarmManager

        val contentIntent = Intent(context, MainActivity::class.java)
        val contentPendingIntent =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                PendingIntent.getActivity(
                    context,
                    notificationId,
                    contentIntent,
                    PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                )
            } else {
                PendingIntent.getActivity(
                    context,
                    notificationId,
                    contentIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT
                )
            }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (alarmManager.canScheduleExactAlarms()) {
                AlarmManagerCompat.setAlarmClock(
                    alarmManager,
                    prayerTime0,
                    contentPendingIntent,
                    pendingIntent
                )
            } else {
                redirectUserForAlarmPermission()
            }
        } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            try {
                alarmManager.setAlarmClock(
                    AlarmManager.AlarmClockInfo(
                        prayerTime0,
                        contentPendingIntent
                    ), pendingIntent
                )
            } catch (e: Exception) {
                Log.e("NotificationUtil", "ScheduleAudio error: $e")
            }
        } else {
            AlarmManagerCompat.setAlarmClock(
                alarmManager,
                prayerTime0,
                contentPendingIntent,
                pendingIntent
            )
        }
    }

    /**
     * Same at-time alarm as scheduleAudio but with type JUST_NOTIFICATION. It uses the same odd
     * request code, so for a given prayer only one of the two can be pending at a time.
     */
    private fun scheduleTextReminder(
        context: Context,
        prayer: PrayerModel
    ) {
        val date = prayer.date.split("-")
        val prayerTime = prayer.time.replace("[^0-9:]".toRegex(), "").split(":")

        val prayerCalendar = Calendar.getInstance(TimeZone.getDefault(), Locale.getDefault())
        prayerCalendar.timeInMillis = System.currentTimeMillis()
        prayerCalendar[Calendar.YEAR] = date[2].toInt()
        prayerCalendar[Calendar.MONTH] = date[1].toInt() - 1
        prayerCalendar[Calendar.DAY_OF_MONTH] = date[0].toInt()
        prayerCalendar[Calendar.HOUR_OF_DAY] = prayerTime[0].toInt()
        prayerCalendar[Calendar.MINUTE] = prayerTime[1].toInt()
        prayerCalendar[Calendar.SECOND] = 0
        prayerCalendar[Calendar.MILLISECOND] = 0

        val prayerTime0 = prayerCalendar.timeInMillis

        val notificationId = getFullNotificationId(prayer)
        val adapter = moshi.adapter(PrayerModel::class.java)
        val notification = adapter.toJson(prayer)
        val intent = Intent(context, ReminderBroadcast::class.java)

        intent.putExtra("NOTIFICATION", notification)
        intent.putExtra("NOTIFICATION_ID", notificationId)
        intent.putExtra("NOTIFICATION_TYPE", JUST_NOTIFICATION)

        val pendingIntent =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                PendingIntent.getBroadcast(
                    context, notificationId, intent,
                    PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                )
            } else {
                PendingIntent.getBroadcast(
                    context, notificationId, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT
                )
            }
        val alarmManager = context.getSystemService(ALARM_SERVICE) as AlarmManager

        val contentIntent = Intent(context, MainActivity::class.java)
        val contentPendingIntent =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                PendingIntent.getActivity(
                    context,
                    notificationId,
                    contentIntent,
                    PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                )
            } else {
                PendingIntent.getActivity(
                    context,
                    notificationId,
                    contentIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT
                )
            }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (alarmManager.canScheduleExactAlarms()) {
                AlarmManagerCompat.setAlarmClock(
                    alarmManager,
                    prayerTime0,
                    contentPendingIntent,
                    pendingIntent
                )
            } else {
                redirectUserForAlarmPermission()
            }
        } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            try {
                alarmManager.setAlarmClock(
                    AlarmManager.AlarmClockInfo(
                        prayerTime0,
                        contentPendingIntent
                    ), pendingIntent
                )
            } catch (e: Exception) {
                Log.e("NotificationUtil", "ScheduleTextReminder error: $e")
            }
        } else {
            AlarmManagerCompat.setAlarmClock(
                alarmManager,
                prayerTime0,
                contentPendingIntent,
                pendingIntent
            )
        }
    }

    //alarm to trigger to reschedule
    private fun createMidnightRepeating(context: Context) {
        // Arms a broadcast to MidnightReceiver at the next local midnight, repeating every
        // 86,400,000 ms (24 h). At 21:00, for example, today's 00:00 is already past, so one day
        // is added. setRepeating is inexact on newer Android versions, so delivery may drift from
        // midnight.
        val alarmManager = context.getSystemService(ALARM_SERVICE) as AlarmManager
        val intent = Intent(context, MidnightReceiver::class.java)

        val calendar = Calendar.getInstance()

        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)

        // The test is strictly less-than, so only a call at exactly 00:00:00.000 keeps today's
        // midnight.
        if (calendar.timeInMillis < System.currentTimeMillis()) {
            calendar.add(Calendar.DAY_OF_YEAR, 1)
        }

        try {
            val pendingIntent =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    PendingIntent.getBroadcast(
                        context,
                        midnightId,
                        intent,
                        PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                    )
                } else {
                    PendingIntent.getBroadcast(
                        context,
                        midnightId,
                        intent,
                        PendingIntent.FLAG_UPDATE_CURRENT
                    )
                }

            // RTC_WAKEUP wakes the device to deliver the broadcast.
            alarmManager.setRepeating(
                AlarmManager.RTC_WAKEUP,
                calendar.timeInMillis,
                (60 * 60 * 24 * 1000).toLong(),
                pendingIntent
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Cancels alarms by rebuilding PendingIntents for the 16 request codes 100–115, which cover
     * the even early codes and odd at-time codes of all eight prayers. PendingIntent matching
     * ignores extras, so a bare intent to ReminderBroadcast finds them. FLAG_NO_CREATE returns
     * null instead of creating one when none exists. Any exception ends the loop and is only
     * logged.
     */
    private fun cancelAllAlarm(context: Context) {
        val listOfIds = listOf(
            100, 101, 102, 103, 104, 105, 106, 107, 108,
            109, 110, 111, 112, 113, 114, 115
        )

        try {
            val alarmManager = context.getSystemService(ALARM_SERVICE) as AlarmManager
            val intent = Intent(context, ReminderBroadcast::class.java)
            for (i in listOfIds) {
                val pendingIntent =
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        PendingIntent.getBroadcast(
                            context,
                            i,
                            intent,
                            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_NO_CREATE
                        )
                    } else {
                        PendingIntent.getBroadcast(
                            context,
                            i,
                            intent,
                            PendingIntent.FLAG_NO_CREATE
                        )
                    }
                if (pendingIntent != null) {
                    alarmManager.cancel(pendingIntent)
                }
            }
        } catch (e: Exception) {
            Log.e("Alarm", "Cancel Alarm Failed")
        }
    }


    /**
     * Cancels the prayer's at-time alarm under its odd request code. The type extra mirrors the
     * one used when scheduling, but extras play no part in matching: only the target component and
     * the request code decide. FLAG_NO_CREATE yields null when nothing is pending.
     */
    private fun removeSchedule(context: Context, prayer: PrayerModel) {
        val date = prayer.date.split("-")
        val prayerTime = prayer.time.replace("[^0-9:]".toRegex(), "").split(":")

        val prayerCalendar = Calendar.getInstance(TimeZone.getDefault(), Locale.getDefault())
        prayerCalendar.timeInMillis = System.currentTimeMillis()
        prayerCalendar[Calendar.YEAR] = date[2].toInt()
        prayerCalendar[Calendar.MONTH] = date[1].toInt() - 1
        prayerCalendar[Calendar.DAY_OF_MONTH] = date[0].toInt()
        prayerCalendar[Calendar.HOUR_OF_DAY] = prayerTime[0].toInt()
        prayerCalendar[Calendar.MINUTE] = prayerTime[1].toInt()
        prayerCalendar[Calendar.SECOND] = 0
        prayerCalendar[Calendar.MILLISECOND] = 0

        val notificationId = getFullNotificationId(prayer)
        val adapter = moshi.adapter(PrayerModel::class.java)
        val notification = adapter.toJson(prayer)
        val intent = Intent(context, ReminderBroadcast::class.java)
        intent.putExtra("NOTIFICATION", notification)
        intent.putExtra("NOTIFICATION_ID", notificationId)

        if (prayer.name == IMSAK) {
            intent.putExtra("NOTIFICATION_TYPE", JUST_NOTIFICATION)
        } else {
            intent.putExtra("NOTIFICATION_TYPE", FULL_AZAN_NOTE_ID)
        }

        val pendingIntent =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                PendingIntent.getBroadcast(
                    context, notificationId, intent,
                    PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_NO_CREATE
                )
            } else {
                PendingIntent.getBroadcast(
                    context,
                    notificationId,
                    intent,
                    PendingIntent.FLAG_NO_CREATE
                )
            }
        val alarmManager = context.getSystemService(ALARM_SERVICE) as AlarmManager
        if (pendingIntent != null) {
            alarmManager.cancel(pendingIntent)
        }
    }

    /**
     * Cancels the Ramadan two-minute alarm, code 1100 for Maghrib. For any other prayer the code
     * is -1, which scheduleRamadanNotification never sets, so the lookup returns null and nothing
     * is cancelled.
     */
    private fun remove2Minute(context: Context, prayer: PrayerModel) {
        val delta = TimeUnit.MINUTES.toMillis(2)

        val date = prayer.date.split("-")
        val prayerTime = prayer.time.replace("[^0-9:]".toRegex(), "").split(":")

        val prayerCalendar = Calendar.getInstance(TimeZone.getDefault(), Locale.getDefault())
        prayerCalendar[Calendar.YEAR] = date[2].toInt()
        prayerCalendar[Calendar.MONTH] = date[1].toInt() - 1
        prayerCalendar[Calendar.DAY_OF_MONTH] = date[0].toInt()
        prayerCalendar[Calendar.HOUR_OF_DAY] = prayerTime[0].toInt()
        prayerCalendar[Calendar.MINUTE] = prayerTime[1].toInt()
        prayerCalendar[Calendar.SECOND] = 0
        prayerCalendar[Calendar.MILLISECOND] = 0

        val earlyAlarmTime = prayerCalendar.timeInMillis - delta

        val notificationId = getRamandanNotificationId(prayer)
        val adapter = moshi.adapter(PrayerModel::class.java)
        val notification = adapter.toJson(prayer)
        val intent = Intent(context, ReminderBroadcast::class.java)
        intent.putExtra("NOTIFICATION", notification)
        intent.putExtra("NOTIFICATION_ID", notificationId)
        intent.putExtra("NOTIFICATION_TYPE", TWO_MINUTES_NOTE_ID)

        val pendingIntent =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                PendingIntent.getBroadcast(
                    context, notificationId, intent,
                    PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_NO_CREATE
                )
            } else {
                PendingIntent.getBroadcast(
                    context,
                    notificationId,
                    intent,
                    PendingIntent.FLAG_NO_CREATE
                )
            }
        val alarmManager = context.getSystemService(ALARM_SERVICE) as AlarmManager
        if (pendingIntent != null) {
            alarmManager.cancel(pendingIntent)
        }
    }

    /**
     * Cancels the five-minute-early alarm under the prayer's even request code from
     * getNotificationId.
     */
    private fun remove5Minute(context: Context, prayer: PrayerModel) {
        val delta = TimeUnit.MINUTES.toMillis(5)

        val date = prayer.date.split("-")
        val prayerTime = prayer.time.replace("[^0-9:]".toRegex(), "").split(":")

        val prayerCalendar = Calendar.getInstance(TimeZone.getDefault(), Locale.getDefault())
        prayerCalendar.timeInMillis = System.currentTimeMillis()
        prayerCalendar[Calendar.YEAR] = date[2].toInt()
        prayerCalendar[Calendar.MONTH] = date[1].toInt() - 1
        prayerCalendar[Calendar.DAY_OF_MONTH] = date[0].toInt()
        prayerCalendar[Calendar.HOUR_OF_DAY] = prayerTime[0].toInt()
        prayerCalendar[Calendar.MINUTE] = prayerTime[1].toInt()
        prayerCalendar[Calendar.SECOND] = 0
        prayerCalendar[Calendar.MILLISECOND] = 0

        val earlyAlarmTime = prayerCalendar.timeInMillis - delta

        val notificationId = getNotificationId(prayer)
        val adapter = moshi.adapter(PrayerModel::class.java)
        val notification = adapter.toJson(prayer)
        val intent = Intent(context, ReminderBroadcast::class.java)
        intent.putExtra("NOTIFICATION",notification)
        intent.putExtra("NOTIFICATION_ID", notificationId)
        intent.putExtra("NOTIFICATION_TYPE", FIVE_MINUTES_NOTE_ID)

        val pendingIntent =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                PendingIntent.getBroadcast(
                    context, notificationId, intent,
                    PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_NO_CREATE
                )
            } else {
                PendingIntent.getBroadcast(
                    context,
                    notificationId,
                    intent,
                    PendingIntent.FLAG_NO_CREATE
                )
            }
        val alarmManager = context.getSystemService(ALARM_SERVICE) as AlarmManager
        if (pendingIntent != null) {
            alarmManager.cancel(pendingIntent)
        }
    }

    /**
     * Expands one stored day into eight PrayerModel entries, Imsak through Isyak in daily order,
     * each carrying the row's date and code. buildSchedule processes them, and removeAllSchedule
     * cancels them, in this order.
     */
    private fun convertToList(item: PrayerTime): java.util.ArrayList<PrayerModel> {
        val prayerList = ArrayList<PrayerModel>()
        prayerList.add(PrayerModel(IMSAK, item.imsak, item.date, item.code))
        prayerList.add(PrayerModel(SUBUH, item.subuh, item.date, item.code))
        prayerList.add(PrayerModel(SYURUK, item.syuruk, item.date, item.code))
        prayerList.add(PrayerModel(DHUHA, item.dhuha, item.date, item.code))
        prayerList.add(PrayerModel(ZOHOR, item.zohor, item.date, item.code))
        prayerList.add(PrayerModel(ASAR, item.asar, item.date, item.code))
        prayerList.add(PrayerModel(MAGHRIB, item.maghrib, item.date, item.code))
        prayerList.add(PrayerModel(ISYAK, item.isyak, item.date, item.code))
        return prayerList
    }

    /**
     * Only Maghrib has a Ramadan alarm code; -1 marks every other prayer.
     */
    private fun getRamandanNotificationId(prayer: PrayerModel): Int {
        return when (prayer.name) {
            MAGHRIB -> 1100
            else -> -1
        }
    }

    /**
     * Request codes for the five-minute-early alarms are even numbers from 100 to 114, one per
     * prayer, with Dhuha placed last at 114. Unknown names get -1.
     */
    private fun getNotificationId(prayer: PrayerModel): Int {
        return when (prayer.name) {
            IMSAK -> {
                100
            }
            SUBUH -> {
                102
            }
            SYURUK -> {
                104
            }
            ZOHOR -> {
                106
            }
            ASAR -> {
                108
            }
            MAGHRIB -> {
                110
            }
            ISYAK -> {
                112
            }
            DHUHA -> {
                114
            }
            else -> {
                -1
            }
        }
    }

    /**
     * Request codes for the at-time alarms are one more than the prayer's early code (Maghrib 110
     * → 111), so the two never collide and 100–115 covers both sets.
     */
    private fun getFullNotificationId(prayer: PrayerModel): Int {
        return when (prayer.name) {
            IMSAK -> {
                101
            }
            SUBUH -> {
                103
            }
            SYURUK -> {
                105
            }
            ZOHOR -> {
                107
            }
            ASAR -> {
                109
            }
            MAGHRIB -> {
                111
            }
            ISYAK -> {
                113
            }
            DHUHA -> {
                115
            }
            else -> {
                -1
            }
        }
    }

    /**
     * Per-prayer master switch read from appCacher. A name outside the eight constants counts as
     * disabled, so buildSchedule sets nothing for it.
     */
    private fun checkIfNotificationEnable(prayer: PrayerModel): Boolean {
        return when (prayer.name) {
            IMSAK -> {
                appCacher.imsakNotification
            }
            SUBUH -> {
                appCacher.subuhNotification
            }
            SYURUK -> {
                appCacher.syurukNotification
            }
            DHUHA -> {
                appCacher.dhuhaNotification
            }
            ZOHOR -> {
                appCacher.zohorNotification
            }
            ASAR -> {
                appCacher.asarNotification
            }
            MAGHRIB -> {
                appCacher.maghribNotification
            }
            ISYAK -> {
                appCacher.isyakNotification
            }
            else -> {
                false
            }
        }
    }

    /**
     * Audio can be on only for Subuh, Zohor, Asar, Maghrib and Isyak. Imsak, Syuruk and Dhuha
     * always return false, so Syuruk and Dhuha take the early-plus-text path in buildSchedule.
     */
    private fun checkIfAudioEnabled(prayer: PrayerModel): Boolean {
        return when (prayer.name) {
            IMSAK -> {
                false
            }
            SUBUH -> {
                appCacher.subuhAudio
            }
            SYURUK -> {
                false
            }
            DHUHA -> {
                false
            }
            ZOHOR -> {
                appCacher.zohorAudio
            }
            ASAR -> {
                appCacher.asarAudio
            }
            MAGHRIB -> {
                appCacher.maghribAudio
            }
            ISYAK -> {
                appCacher.isyakAudio
            }
            else -> {
                false
            }
        }
    }
}
