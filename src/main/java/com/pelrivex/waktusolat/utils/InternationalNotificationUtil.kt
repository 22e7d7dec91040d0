/*
 * Schedules and cancels the day's prayer alarms. createPrayerReminder loads today's
 * InternationalPrayerTime row from the DAO and expands it into six PrayerInternationModel items.
 * It passes each item through buildSchedule, which checks the per-prayer settings in AppCacher and
 * books exact alarm-clock alarms for a five-minute early warning, the main text or audio alert,
 * and a two-minute Maghrib alert; each alarm delivers the item to ReminderBroadcast as Moshi JSON.
 * Every alarm kind has a fixed PendingIntent request code per prayer, and the remove methods
 * rebuild the same intents with FLAG_NO_CREATE so they can find and cancel them. A daily repeating
 * MidnightReceiver alarm is also set, and one shared AlertDialog, built on the main thread, asks
 * for exact-alarm permission on Android 12 and later.
 */
package com.pelrivex.waktusolat.utils

import android.app.AlarmManager
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.text.format.DateFormat
import android.util.Log
import androidx.appcompat.app.AlertDialog
import androidx.core.app.AlarmManagerCompat
import com.pelrivex.waktusolat.R
import com.pelrivex.waktusolat.broadcast.MidnightReceiver
import com.pelrivex.waktusolat.broadcast.ReminderBroadcast
import com.pelrivex.waktusolat.core.AppConstants
import com.pelrivex.waktusolat.db.AppDao
import com.pelrivex.waktusolat.db.InternationalPrayerTime
import com.pelrivex.waktusolat.helpers.DateHelper
import com.pelrivex.waktusolat.model.PrayerInternationModel
import com.pelrivex.waktusolat.views.MainActivity
import com.squareup.moshi.Moshi
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.koin.java.KoinJavaComponent

object InternationalNotificationUtil {
    /**
     * Koin resolves dao, appCacher and moshi lazily on first access, so Koin must be started
     * before any scheduling or cancel method runs.
     */
    private val dao : AppDao by KoinJavaComponent.inject(AppDao::class.java)
    /**
     * Request code of the daily MidnightReceiver alarm. It goes to a different receiver from the
     * prayer alarms, so it never matches their pending intents.
     */
    private val midnightId = 118
    private val appCacher : AppCacher by KoinJavaComponent.inject(AppCacher::class.java)
    private val moshi : Moshi by KoinJavaComponent.inject(Moshi::class.java)

    /**
     * In Android's vibration pattern format this means: wait 1000 ms, vibrate for 500 ms, then
     * pause for 1000 ms. It is shared by every channel created with vibration on.
     */
    private var vibrationPattern = longArrayOf(1000,500,1000)

    /**
     * Convenience overload that forwards all arguments to the seven-argument version with
     * enableVibration set to true.
     */
    fun createChannel(
        context: Context,
        importance: Int,
        channelId: String,
        name: String,
        description: String,
        showBadge: Boolean
    ) {
        createChannel(
            context,
            importance,
            channelId,
            name,
            description,
            showBadge,
            true
        )
    }

    /**
     * Registers a notification channel on Android 8.0 and later and does nothing on older
     * versions. Code that posts to this channel must build the same composed id used below, not
     * the raw id argument.
     */
    fun createChannel(
        context: Context,
        importance: Int,
        id: String,
        name: String,
        description: String,
        badge: Boolean = true,
        enableVibration : Boolean
    ) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            // The real channel id joins package, name and id with dashes, e.g. package "a.b", name
            // "Fajr" and id "1" give "a.b-Fajr-1". Changing the name therefore creates a different
            // channel.
            val NOTIFY_ID = context.packageName + "-" + name + "-" + id
            val mChannel = NotificationChannel(NOTIFY_ID, name, importance)
            mChannel.setShowBadge(badge)
            mChannel.description = description
            if (enableVibration){
                mChannel.setVibrationPattern(vibrationPattern)
            }else{
                mChannel.setVibrationPattern(null)
            }

            val notificationManager = context.getSystemService(NotificationManager::class.java)
            // Once a channel with this id exists, Android keeps its importance and vibration
            // settings, so calling this again with other values does not change them.
            notificationManager?.createNotificationChannel(mChannel)
        }
    }

    /**
     * Rebuilds all of today's alarms. The work is launched in a separate CoroutineScope, so
     * runBlocking returns as soon as the job is started and does not wait for the alarms to be
     * set. The caller therefore cannot assume scheduling has finished when this returns.
     */
    fun createPrayerReminder(context: Context) {
        val todayDate = DateHelper.normalFormat()

        runBlocking {
            CoroutineScope(SupervisorJob()).launch(Dispatchers.IO) {
                // Existing prayer alarms are cleared first, so a reschedule replaces them instead
                // of stacking old ones next to the new.
                cancelAllAlarm(context)
                // Setting the midnight alarm on every call is harmless: it reuses the same request
                // code and intent, so AlarmManager replaces the earlier alarm rather than adding a
                // second one.
                createMidnightRepeating(context)

                // If no row exists for today, nothing is scheduled and the permission dialog is
                // not built.
                val todayList = dao.findInternationalPrayerByDate(todayDate)
                todayList?.let { todayList ->
                    val itemList = convertToList(todayList)
                    // The dialog is built through a main-thread post before processReminder runs.
                    // Any show request posted later from the scheduling methods is queued behind
                    // it, so alertDialog is assigned by the time it is shown.
                    setUpAlarmAlertDialog(context)
                    processReminder(context,itemList)
                }
            }
        }
    }

    /**
     * Set only by setUpAlarmAlertDialog. Reading it before that post has run throws
     * UninitializedPropertyAccessException, which applies to dismissAlarmAlertDialog as well.
     */
    private lateinit var alertDialog:AlertDialog

    private fun setUpAlarmAlertDialog(context: Context) {
        // AlertDialog must be created on the main thread, and this method is called from the IO
        // dispatcher, so the build is posted to the main looper.
        Handler(Looper.getMainLooper()).post {
            alertDialog = AlertDialog.Builder(context)
                .setTitle(context.getString(R.string.alarm_permission_disabled_title))
                .setCancelable(false)
                .setMessage(context.getString(R.string.alarm_permission_disabled_message))
                .setPositiveButton(
                    context.getString(R.string.ok_label)
                ) { dialogInterface, _ ->
                    val intent = Intent()
                    // The OK button opens the system screen where the user can allow exact alarms,
                    // which canScheduleExactAlarms checks on Android 12 and later.
                    intent.action = Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM
                    context.startActivity(intent)
                    dialogInterface.cancel()
                }
                .create()
        }
    }

    /**
     * Same as createPrayerReminder, including its cancel-then-schedule order and its non-waiting
     * return.
     */
    fun reschedule(context: Context) {
        createPrayerReminder(context = context)
    }





    /**
     * Cancels today's three possible alarms for each prayer. Unlike createPrayerReminder, the job
     * here is a child of runBlocking, so this call blocks until every cancel has run.
     */
    fun removeAllSchedule(context: Context){
        val todayDate = DateHelper.normalFormat()

        runBlocking {
            launch(Dispatchers.IO) {
                val todayList = dao.findInternationalPrayerByDate(todayDate)
                todayList?.let {
                    val itemList = convertToList(todayList!!)
                    // For each of the six items, the main, five-minute and two-minute alarms are
                    // looked up and cancelled, and each lookup is skipped quietly when no such
                    // alarm exists.
                    for (item in itemList){
                        removeSchedule(context,item)
                        remove5Minute(context, item)
                        remove2Minute(context, item)
                    }
                }
            }
        }
    }


    /**
     * Handles today's items one at a time in the order convertToList gives them.
     */
    private fun processReminder(context: Context, itemList : List<PrayerInternationModel>){
        itemList.forEach { item ->
            buildSchedule(context,item)
        }
    }

    /**
     * Decides which alarms one prayer gets. It stops when the prayer's notification setting is off
     * or when compareDate reports the prayer time as not ahead. Sunrise gets only a text alarm.
     * Prayers with audio enabled get the early, Maghrib and audio alarms, filtered by the two
     * AppCacher prayer-name fields; other prayers get the early, text and Maghrib alarms.
     */
    private fun buildSchedule(
        context: Context,
        item: PrayerInternationModel,
    ) {

        val isNotificationEnable = checkIfNotificationEnable(item)
        // Builds the target time string; for example an item time of "05:45" yields the item's
        // date followed by " 05:45:00".
        val nextTime = item.date + " " + item.time + ":00"
        var nowTime = ""
        // is24h tells compareDate which format nowTime is in; in 24-hour mode nowTime is also
        // reformatted before the comparison.
        val is24h = if (DateFormat.is24HourFormat(context)) {
            nowTime = DateHelper.fullDateTime24()
            try {
                // Parses the 24-hour helper string with a 12-hour pattern and rewrites it as
                // "dd-MM-yyyy HH:mm". If parsing throws, the exception is swallowed and nowTime
                // keeps the unconverted helper string.
                val simpleDateFormat =
                    SimpleDateFormat("dd-MM-yyyy hh:mm:ss aa", Locale.getDefault())
                val date: Date = simpleDateFormat.parse(nowTime)
                val df = SimpleDateFormat("dd-MM-yyyy HH:mm", Locale.getDefault())
                val time = df.format(date)
                nowTime = time
            } catch (e: Exception) {

            }
            true
        } else {
            nowTime = DateHelper.fullDateTime()
            false
        }

        // Scheduling continues only when compareDate returns true for the current time against
        // nextTime.
        val compare = DateHelper.compareDate(nowTime, nextTime, is24h)
        ///if time is late in the today then return
        if (!isNotificationEnable  || !compare) {
            return
        }

        Log.i("Reminder", "for ${item.name}, date: $nextTime")
        // Sunrise always takes the plain text path and returns before the audio check, so it never
        // gets an early or audio alarm.
        if (item.name == AppConstants.SUNRISE) {
            scheduleTextReminder(context, item)
            return
        }

        ///IF Audio is on
        ///IF AUDIO is off, simple reminder
        if (checkIfAudioEnabled(item)) {
            // If appCacher.notificationEnable holds this prayer's name, the five-minute and
            // Maghrib alarms are skipped for it. With any other value, both are scheduled.
            val savedPrayerName = appCacher.notificationEnable
            val audioPrayerName = appCacher.currentPrayerEnable
            if (savedPrayerName != item.name){
                Log.i("GetPrayerNameShared", "$savedPrayerName")
                Log.i("GetPrayerName", "${item.name}")
                scheduleEarly(context, item)
                scheduleRamadanNotification(context,item)
            }

            // Likewise, the audio alarm is skipped when appCacher.currentPrayerEnable equals this
            // prayer's name.
            if (audioPrayerName != item.name){
                Log.i("GetPrayerScheduleAudio", "$audioPrayerName")
                Log.i("GetScheduleAudio", "${item.name}")
                scheduleAudio(context, item)
            }


        } else {
            // Without audio, the main alarm is a text reminder. It uses the same request code as
            // the audio alarm, so only one of the two can be pending for a prayer.
            scheduleEarly(context, item)
            scheduleTextReminder(context, item)
            scheduleRamadanNotification(context,item)
        }
    }


    /**
     * Books an alarm five minutes before the prayer, using the even request code from
     * getNotificationId.
     */
    private fun scheduleEarly(context: Context, item: PrayerInternationModel) {

        val earlyTime = TimeUnit.MINUTES.toMillis(5)

        // item.date is read as day-month-year, so index 0 is the day, 1 the month and 2 the year.
        // Calendar months count from zero, hence the minus one.
        val date = item.date.split("-")
        // Strips everything except digits and colons, e.g. "05:45 AM" becomes "05:45". The hour is
        // then used as HOUR_OF_DAY, so it is taken as a 0–23 value.
        val time = item.time.replace(Regex("[^0-9:]"), "")
        val s = time.split(":")


        val cal: Calendar = Calendar.getInstance(TimeZone.getDefault(), Locale.getDefault())
        cal.timeInMillis = System.currentTimeMillis()
        cal.set(Calendar.YEAR, date[2].toInt())
        cal.set(Calendar.MONTH, date[1].toInt() - 1)
        cal.set(Calendar.DAY_OF_MONTH, date[0].toInt())
        cal.set(Calendar.HOUR_OF_DAY, s[0].toInt())
        cal.set(Calendar.MINUTE, s[1].toInt())
        cal.set(Calendar.SECOND, 0)
        cal.set(Calendar.MILLISECOND, 0)

        // Subtracts 300000 ms, so a prayer at 05:45 gives an alarm at 05:40:00 local time.
        val calTime = cal.timeInMillis - earlyTime

        val notificationId = getNotificationId(item)
        val notificationJson = moshi.adapter(PrayerInternationModel::class.java).toJson(item)

        val myIntent = Intent(context, ReminderBroadcast::class.java)
        // The receiver gets the whole item as JSON, the request code and the alarm kind. Extras do
        // not take part in PendingIntent matching, so only the component and request code identify
        // this alarm.
        myIntent.putExtra("NOTIFICATION", notificationJson)
        myIntent.putExtra("NOTIFICATION_ID", notificationId)
        myIntent.putExtra("NOTIFICATION_TYPE", AppConstants.FIVE_MINUTES_NOTE_ID)


        // FLAG_IMMUTABLE is added from Android 6.0, since Android 12 requires a mutability flag.
        // FLAG_UPDATE_CURRENT makes a repeat call reuse the existing pending intent and replace
        // its extras.
        val flag = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT

        } else {
            PendingIntent.FLAG_UPDATE_CURRENT
        }
        // One request code per prayer and alarm kind, so scheduling the same prayer again
        // overwrites its earlier five-minute alarm instead of adding another.
        val pending = PendingIntent.getBroadcast(
            context,
            notificationId,
            myIntent,
            flag
        )
        val alarmManager = (context.getSystemService(Context.ALARM_SERVICE) as AlarmManager)

        val intentMain = Intent(context, MainActivity::class.java)
        val flagOne = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT

        } else {
            PendingIntent.FLAG_UPDATE_CURRENT
        }
        // Activity the system opens when the user taps the alarm-clock entry. It shares the
        // request code but is an activity intent, so it never matches the broadcast.
        val showIntent = PendingIntent.getActivity(
            context, notificationId, intentMain, flagOne
        )

        // From Android 12, exact alarm clocks need the user's permission. Without it, no alarm is
        // set and the dialog is shown instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (alarmManager.canScheduleExactAlarms()) {
                AlarmManagerCompat.setAlarmClock(
                    alarmManager,
                    calTime,
                    showIntent,
                    pending
                )
            } else {
               redirectUserForAlarmPermission()
            }
        } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            // Android 9 and earlier call AlarmManager directly; any failure there is only logged,
            // and the alarm is then missing.
            try {
                val alarmInfo = AlarmManager.AlarmClockInfo(calTime, showIntent)
                alarmManager.setAlarmClock(
                    alarmInfo,
                    pending
                )
            } catch (e: Exception) {
                Log.e("NotificationUtil", "ScheduleTextReminder error: $e")
            }
        } else {
            // Android 10 and 11 need no permission check and go through AlarmManagerCompat.
            AlarmManagerCompat.setAlarmClock(
                alarmManager,
                calTime,
                showIntent,
                pending
            )

        }
    }

    /**
     * Books the extra alarm two minutes before Maghrib, using request code 1100. It returns at
     * once for every other prayer.
     */
    private fun scheduleRamadanNotification(context: Context, item: PrayerInternationModel) {
        if(item.name != AppConstants.MAGHRIB){
            return
        }

        val twoMinute = TimeUnit.MINUTES.toMillis(2)

        val date = item.date.split("-")
        val time = item.time.replace(Regex("[^0-9:]"), "")
        val s = time.split(":")


        val cal: Calendar = Calendar.getInstance(TimeZone.getDefault(), Locale.getDefault())
        cal.set(Calendar.YEAR, date[2].toInt())
        cal.set(Calendar.MONTH, date[1].toInt() - 1)
        cal.set(Calendar.DAY_OF_MONTH, date[0].toInt())
        cal.set(Calendar.HOUR_OF_DAY, s[0].toInt())
        cal.set(Calendar.MINUTE, s[1].toInt())
        cal.set(Calendar.SECOND, 0)
        cal.set(Calendar.MILLISECOND, 0)

        // Subtracts 120000 ms, e.g. a Maghrib time of 19:20 gives an alarm at 19:18:00.
        val calTime = cal.timeInMillis - twoMinute

        val notificationId = getRamandanNotificationId(item)
        val notificationJson = moshi.adapter(PrayerInternationModel::class.java).toJson(item)

        val myIntent = Intent(context, ReminderBroadcast::class.java)
        myIntent.putExtra("NOTIFICATION", notificationJson)
        myIntent.putExtra("NOTIFICATION_ID", notificationId)
        myIntent.putExtra("NOTIFICATION_TYPE", AppConstants.TWO_MINUTES_NOTE_ID)


        val flag =  if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        } else {
            PendingIntent.FLAG_UPDATE_CURRENT
        }

        val pending = PendingIntent.getBroadcast(
            context,
            notificationId,
            myIntent,
            flag
        )

        val alarmManager = (context.getSystemService(Context.ALARM_SERVICE) as AlarmManager)
        val intentMain = Intent(context, MainActivity::class.java)


        val flagMain =  if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        } else {
            PendingIntent.FLAG_UPDATE_CURRENT
        }
        val showIntent = PendingIntent.getActivity(
            context, notificationId, intentMain, flagMain
        )

        // Uses the same three-way version split as scheduleEarly, including the permission dialog
        // from Android 12.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (alarmManager.canScheduleExactAlarms()) {
                AlarmManagerCompat.setAlarmClock(
                    alarmManager,
                    calTime,
                    showIntent,
                    pending
                )
            } else {
                redirectUserForAlarmPermission()
            }
        } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            val alarmInfo = AlarmManager.AlarmClockInfo(calTime, showIntent)
            alarmManager.setAlarmClock(
                alarmInfo,
                pending
            )
        } else {
            AlarmManagerCompat.setAlarmClock(
                alarmManager,
                calTime,
                showIntent,
                pending
            )

        }
    }

    /**
     * Closes the permission dialog if it is visible. It must run only after createPrayerReminder
     * has built the dialog, because alertDialog is lateinit.
     */
    fun dismissAlarmAlertDialog(){
        Handler(Looper.getMainLooper()).post {
            if (alertDialog.isShowing) {
                alertDialog.cancel()
            }
        }
    }

    /**
     * Shows the shared dialog on the main thread. It can be posted once per alarm that fails the
     * permission check, and showing a dialog that is already visible changes nothing.
     */
    private fun redirectUserForAlarmPermission(){
        Handler(Looper.getMainLooper()).post {
            alertDialog.show()
        }
    }

    /**
     * Books the alarm at the exact prayer time with the full azan type. It uses the odd request
     * code from getFullNotificationId, the same code the text reminder uses.
     */
    private fun scheduleAudio(
        context: Context,
        item: PrayerInternationModel
    ) {

        val date = item.date.split("-")
        val time = item.time.replace(Regex("[^0-9:]"), "")
        val s = time.split(":")

        val cal: Calendar = Calendar.getInstance(TimeZone.getDefault(), Locale.getDefault())
        cal.timeInMillis = System.currentTimeMillis()
        cal.set(Calendar.YEAR, date[2].toInt())
        cal.set(Calendar.MONTH, date[1].toInt() - 1)
        cal.set(Calendar.DAY_OF_MONTH, date[0].toInt())
        cal.set(Calendar.HOUR_OF_DAY, s[0].toInt())
        cal.set(Calendar.MINUTE, s[1].toInt())
        cal.set(Calendar.SECOND, 0)
        cal.set(Calendar.MILLISECOND, 0)

        // No offset here: the alarm fires at the prayer minute itself, second and millisecond
        // zeroed.
        val timeInMills = cal.timeInMillis

        val notificationId = getFullNotificationId(item)

        val notificationJson = moshi.adapter(PrayerInternationModel::class.java).toJson(item)

        val myIntent = Intent(context, ReminderBroadcast::class.java)
        myIntent.putExtra("NOTIFICATION", notificationJson)
        myIntent.putExtra("NOTIFICATION_ID", notificationId)
        // FULL_AZAN_NOTE_ID is the only thing that tells this alarm apart from a text reminder for
        // the same prayer, and with FLAG_UPDATE_CURRENT the later call's extras win.
        myIntent.putExtra("NOTIFICATION_TYPE", AppConstants.FULL_AZAN_NOTE_ID)


        val flag =  if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        } else {
            PendingIntent.FLAG_UPDATE_CURRENT
        }
        val pending = PendingIntent.getBroadcast(
            context,
            notificationId,
            myIntent,
            flag
        )
        val alarmManager = (context.getSystemService(Context.ALARM_SERVICE) as android.app.AlarmManager)

        val intentMain = Intent(context, MainActivity::class.java)

        val flagMain = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        } else {
            PendingIntent.FLAG_UPDATE_CURRENT
        }

        val showIntent = PendingIntent.getActivity(
            context, notificationId, intentMain, flagMain
        )

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (alarmManager.canScheduleExactAlarms()) {
                AlarmManagerCompat.setAlarmClock(
                    alarmManager,
                    timeInMills,
                    showIntent,
                    pending
                )
            } else {
                redirectUserForAlarmPermission()
            }
        } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            try {
                val alarmInfo = AlarmManager.AlarmClockInfo(timeInMills, showIntent)
                alarmManager.setAlarmClock(
                    alarmInfo,
                    pending
                )
            } catch (e: Exception) {
                Log.e("NotificationUtil", "ScheduleTextReminder error: $e")
            }
        } else {
            AlarmManagerCompat.setAlarmClock(
                alarmManager,
                timeInMills,
                showIntent,
                pending
            )
        }
    }

    /**
     * Books a silent-type alarm at the exact prayer time. It is used for Sunrise and for prayers
     * whose audio setting is off.
     */
    private fun scheduleTextReminder(
        context: Context,
        item: PrayerInternationModel
    ) {

        val date = item.date.split("-")
        val time = item.time.replace(Regex("[^0-9:]"), "")
        val s = time.split(":")

        val cal: Calendar = Calendar.getInstance(TimeZone.getDefault(), Locale.getDefault())
        cal.timeInMillis = System.currentTimeMillis()
        cal.set(Calendar.YEAR, date[2].toInt())
        cal.set(Calendar.MONTH, date[1].toInt() - 1)
        cal.set(Calendar.DAY_OF_MONTH, date[0].toInt())
        cal.set(Calendar.HOUR_OF_DAY, s[0].toInt())
        cal.set(Calendar.MINUTE, s[1].toInt())
        cal.set(Calendar.SECOND, 0)
        cal.set(Calendar.MILLISECOND, 0)

        val timeInMills = cal.timeInMillis
        // Shares its request code with scheduleAudio, so removeSchedule cancels whichever of the
        // two is pending.
        val notificationId = getFullNotificationId(item)
        val notificationJson = moshi.adapter(PrayerInternationModel::class.java).toJson(item)

        val myIntent = Intent(context, ReminderBroadcast::class.java)
        myIntent.putExtra("NOTIFICATION", notificationJson)
        myIntent.putExtra("NOTIFICATION_ID", notificationId)
        // JUST_NOTIFICATION marks this alarm as a plain notification rather than an azan.
        myIntent.putExtra("NOTIFICATION_TYPE", AppConstants.JUST_NOTIFICATION)


        val flag =  if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        } else {
            PendingIntent.FLAG_UPDATE_CURRENT
        }
        val pending = PendingIntent.getBroadcast(
            context,
            notificationId,
            myIntent,
            flag
        )
        val alarmManager = (context.getSystemService(Context.ALARM_SERVICE) as AlarmManager)

        val intentMain = Intent(context, MainActivity::class.java)
        val flagMain = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        } else {
            PendingIntent.FLAG_UPDATE_CURRENT
        }
        val showIntent = PendingIntent.getActivity(
            context, notificationId, intentMain, flagMain
        )

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (alarmManager.canScheduleExactAlarms()) {
                AlarmManagerCompat.setAlarmClock(
                    alarmManager,
                    timeInMills,
                    showIntent,
                    pending
                )
            } else {
                redirectUserForAlarmPermission()
            }
        } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {

            try {

                val alarmInfo = AlarmManager.AlarmClockInfo(timeInMills, showIntent)
                alarmManager.setAlarmClock(
                    alarmInfo,
                    pending
                )
            } catch (e: Exception) {
                Log.e("NotificationUtil", "ScheduleTextReminder error: $e")
            }
        } else {
            AlarmManagerCompat.setAlarmClock(
                alarmManager,
                timeInMills,
                showIntent,
                pending
            )
        }
    }


    /**
     * Sets a wake-up alarm for the next local midnight that then repeats every day.
     */
    private fun createMidnightRepeating(context: Context) {
        val alarmManager = (context.getSystemService(Context.ALARM_SERVICE) as AlarmManager)
        val intent = Intent(context, MidnightReceiver::class.java)

        val calendar: Calendar = Calendar.getInstance()
        calendar[Calendar.HOUR_OF_DAY] = 0
        calendar[Calendar.MINUTE] = 0
        calendar[Calendar.SECOND] = 0
        calendar[Calendar.MILLISECOND] = 0
        // Today's 00:00 is almost always already past, so the first trigger moves to the following
        // midnight. Only a call at exactly 00:00:00.000 keeps today.
        if (calendar.timeInMillis < System.currentTimeMillis()) {
            calendar.add(Calendar.DAY_OF_YEAR, 1)
        }

        try {

            val flagOne = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            } else {
                PendingIntent.FLAG_UPDATE_CURRENT
            }

            val pending = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                PendingIntent.getBroadcast(context, midnightId, intent, flagOne)
            } else {
                PendingIntent.getBroadcast(context, midnightId, intent, flagOne)
            }

            // setRepeating is not exact on newer Android versions, so the midnight trigger may be
            // delayed by the system. Re-registering with the same pending intent replaces the
            // previous repeating alarm.
            alarmManager.setRepeating(
                AlarmManager.RTC_WAKEUP,
                calendar.timeInMillis,
                AlarmManager.INTERVAL_DAY,
                pending
            )
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    /**
     * Cancels any ReminderBroadcast alarms with request codes 100 to 115, which cover the even and
     * odd prayer codes. Any exception is logged and ends the loop.
     */
    private fun cancelAllAlarm(context: Context) {
        val readyIDs = listOf(100, 101, 102, 103, 104, 105, 106, 107,
            108, 109, 110, 111, 112, 113, 114,115)

        try {
            val alarmManager = (context.getSystemService(Context.ALARM_SERVICE) as android.app.AlarmManager)
            val broadcastIntent = Intent(context, ReminderBroadcast::class.java)
            for (item in readyIDs){
                val flag =  if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_NO_CREATE
                } else {
                    PendingIntent.FLAG_NO_CREATE
                }
                // The intent has no extras, but since extras are ignored in matching it still
                // finds alarms set with extras. FLAG_NO_CREATE returns null instead of creating a
                // new pending intent.
                val broadcast = PendingIntent.getBroadcast(context, item, broadcastIntent,
                    flag
                )

                // Only pending intents that already exist are cancelled; codes with nothing
                // scheduled are skipped.
                if (broadcast != null && alarmManager != null) {
                    alarmManager.cancel(broadcast)
                }
            }

        } catch (e: Exception) {
            Log.e("Alarm", "Cancel Alarm Failed")
        }
    }

    /**
     * Cancels the main alarm at the prayer time, which is either the audio or the text reminder,
     * since both share the odd request code.
     */
    private fun removeSchedule(context: Context, item: PrayerInternationModel) {
        val notificationId = getFullNotificationId(item)

        val date = item.date.split("-")
        val time = item.time.replace(Regex("[^0-9:]"), "")
        val s = time.split(":")

        val cal: Calendar = Calendar.getInstance(TimeZone.getDefault(), Locale.getDefault())
        cal.timeInMillis = System.currentTimeMillis()
        cal.set(Calendar.YEAR, date[2].toInt())
        cal.set(Calendar.MONTH, date[1].toInt() - 1)
        cal.set(Calendar.DAY_OF_MONTH, date[0].toInt())
        cal.set(Calendar.HOUR_OF_DAY, s[0].toInt())
        cal.set(Calendar.MINUTE, s[1].toInt())
        cal.set(Calendar.SECOND, 0)
        cal.set(Calendar.MILLISECOND, 0)

        val notificationJson = moshi.adapter(PrayerInternationModel::class.java).toJson(item)

        val myIntent = Intent(context, ReminderBroadcast::class.java)
        myIntent.putExtra("NOTIFICATION", notificationJson)
        myIntent.putExtra("NOTIFICATION_ID", notificationId)

        // The type extra is set per prayer name, but it does not affect which pending intent the
        // lookup finds.
        if (item.name == AppConstants.IMSAK){
            myIntent.putExtra("NOTIFICATION_TYPE", AppConstants.JUST_NOTIFICATION)
        }else{
            myIntent.putExtra("NOTIFICATION_TYPE", AppConstants.FULL_AZAN_NOTE_ID)
        }

        val flag =  if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_NO_CREATE
        } else {
            PendingIntent.FLAG_NO_CREATE
        }

        val pending = PendingIntent.getBroadcast(
            context,
            notificationId,
            myIntent,
            flag
        )



        val alarmManager = (context.getSystemService(Context.ALARM_SERVICE) as AlarmManager)

        // A null result means no alarm with this code was ever set or it was already cancelled, so
        // there is nothing to do.
        if (pending != null) {
            alarmManager.cancel(pending)
        }
    }

    /**
     * Cancels the two-minute Maghrib alarm. For other prayers the request code is -1, and the
     * cancel runs only if a pending intent with that code exists.
     */
    private fun remove2Minute(context: Context, item: PrayerInternationModel) {
        val time2Min = TimeUnit.MINUTES.toMillis(2)

        val date = item.date.split("-")
        val time = item.time.replace(Regex("[^0-9:]"), "")
        val s = time.split(":")

        val cal: Calendar = Calendar.getInstance(TimeZone.getDefault(), Locale.getDefault())
        cal.set(Calendar.YEAR, date[2].toInt())
        cal.set(Calendar.MONTH, date[1].toInt() - 1)
        cal.set(Calendar.DAY_OF_MONTH, date[0].toInt())
        cal.set(Calendar.HOUR_OF_DAY, s[0].toInt())
        cal.set(Calendar.MINUTE, s[1].toInt())
        cal.set(Calendar.SECOND, 0)
        cal.set(Calendar.MILLISECOND, 0)

        val calTime = cal.timeInMillis - time2Min
        // Gives 1100 for Maghrib and -1 for anything else, matching the code used by
        // scheduleRamadanNotification.
        val notificationId = getRamandanNotificationId(item)

        val notificationJson = moshi.adapter(PrayerInternationModel::class.java).toJson(item)

        val myIntent = Intent(context, ReminderBroadcast::class.java)
        myIntent.putExtra("NOTIFICATION", notificationJson)
        myIntent.putExtra("NOTIFICATION_ID", notificationId)
        myIntent.putExtra("NOTIFICATION_TYPE", AppConstants.TWO_MINUTES_NOTE_ID)

        val flag = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_NO_CREATE

        } else {
            PendingIntent.FLAG_NO_CREATE
        }

        val pending = PendingIntent.getBroadcast(
            context,
            notificationId,
            myIntent,
            flag
        )
        val alarmManager = (context.getSystemService(Context.ALARM_SERVICE) as android.app.AlarmManager)

        if (pending != null) {
            alarmManager.cancel(pending)
        }
    }


    /**
     * Cancels the five-minute early alarm using the same even request code that scheduleEarly
     * registered.
     */
    private fun remove5Minute(context: Context, item: PrayerInternationModel) {
        val time5Min = TimeUnit.MINUTES.toMillis(5)

        val date = item.date.split("-")
        val time = item.time.replace(Regex("[^0-9:]"), "")
        val s = time.split(":")

        val cal: Calendar = Calendar.getInstance(TimeZone.getDefault(), Locale.getDefault())
        cal.timeInMillis = System.currentTimeMillis()
        cal.set(Calendar.YEAR, date[2].toInt())
        cal.set(Calendar.MONTH, date[1].toInt() - 1)
        cal.set(Calendar.DAY_OF_MONTH, date[0].toInt())
        cal.set(Calendar.HOUR_OF_DAY, s[0].toInt())
        cal.set(Calendar.MINUTE, s[1].toInt())
        cal.set(Calendar.SECOND, 0)
        cal.set(Calendar.MILLISECOND, 0)

        val calTime = cal.timeInMillis - time5Min
        // This must stay equal to the code in scheduleEarly, or the lookup returns null and the
        // early alarm stays set.
        val notificationId = getNotificationId(item)
        val notificationJson = moshi.adapter(PrayerInternationModel::class.java).toJson(item)

        val myIntent = Intent(context, ReminderBroadcast::class.java)
        myIntent.putExtra("NOTIFICATION", notificationJson)
        myIntent.putExtra("NOTIFICATION_ID", notificationId)
        myIntent.putExtra("NOTIFICATION_TYPE", AppConstants.FIVE_MINUTES_NOTE_ID)


        val flag = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_NO_CREATE

        } else {
            PendingIntent.FLAG_NO_CREATE
        }


        val pending = PendingIntent.getBroadcast(
            context,
            notificationId,
            myIntent,
            flag
        )
        val alarmManager = (context.getSystemService(Context.ALARM_SERVICE) as AlarmManager)

        if (pending != null) {
            alarmManager.cancel(pending)
        }
    }


    /**
     * Splits one daily row into six items in the order Fajr, Sunrise, Dhuhr, Asr, Maghrib, Isha,
     * each carrying the row's date. Buildings and cancels both walk this list, so a prayer left
     * out here is neither scheduled nor removed.
     */
    private fun convertToList(item: InternationalPrayerTime): ArrayList<PrayerInternationModel> {

        val list = arrayListOf<PrayerInternationModel>()
        val model =
            PrayerInternationModel(AppConstants.FAJR, item.fajr, item.date)
        list.add(model)

        val sunriseModel =
            PrayerInternationModel(AppConstants.SUNRISE, item.sunrise, item.date)
        list.add(sunriseModel)

        val modelDhuhr = PrayerInternationModel(AppConstants.DHUHR, item.dhuhr, item.date)
        list.add(modelDhuhr)

        val modelASR =
            PrayerInternationModel(AppConstants.ASR, item.asr, item.date)
        list.add(modelASR)

        val modelMaghrib =
            PrayerInternationModel(AppConstants.MAGHRIB, item.maghrib, item.date)
        list.add(modelMaghrib)

        val modelIsha =
            PrayerInternationModel(AppConstants.ISHA, item.isha, item.date)
        list.add(modelIsha)

        return list

    }



    /**
     * Request code for the two-minute alarm; only Maghrib has a real code.
     */
    private fun getRamandanNotificationId(item: PrayerInternationModel):Int {
        return if (item.name == AppConstants.MAGHRIB){
            1100
        } else{
            -1
        }
    }

    /**
     * Even codes 100–110 for the five-minute alarms, one per prayer name, and -1 for any other
     * name. Each even code pairs with the odd code one above it in getFullNotificationId.
     */
    private fun getNotificationId(item: PrayerInternationModel): Int{
        return if (item.name == AppConstants.FAJR) {
            100
        } else if (item.name == AppConstants.SUNRISE) {
            102
        } else if (item.name == AppConstants.DHUHR) {
            104
        } else if (item.name == AppConstants.ASR) {
            106
        } else if (item.name == AppConstants.IMAGHRIB) {
            108
        } else if (item.name == AppConstants.ISHA) {
            110
        } else -1
    }

    /**
     * Odd codes 101–111 for the alarm at the exact prayer time, shared by the audio and text
     * reminders, and -1 for any other name.
     */
    private fun getFullNotificationId(item: PrayerInternationModel) :Int {
        return if (item.name == AppConstants.FAJR) {
            101
        } else if (item.name == AppConstants.SUNRISE) {
            103
        } else if (item.name == AppConstants.DHUHR) {
            105
        } else if (item.name == AppConstants.ASR) {
            107
        } else if (item.name == AppConstants.IMAGHRIB) {
            109
        } else if (item.name == AppConstants.ISHA) {
            111
        } else -1
    }


    /**
     * Reads the per-prayer on/off setting from AppCacher. Any name not listed returns false, so
     * buildSchedule skips that item entirely.
     */
    private fun checkIfNotificationEnable(item: PrayerInternationModel): Boolean {
        return if (item.name == AppConstants.FAJR) {
            appCacher.fajrNotification
        } else if (item.name == AppConstants.SUNRISE) {
            appCacher.sunriseNotification
        } else if (item.name == AppConstants.DHUHR) {
            appCacher.dhuhrNotification
        } else if (item.name == AppConstants.ASR) {
            appCacher.asrNotification
        } else if (item.name == AppConstants.IMAGHRIB) {
            appCacher.iMaghribNotification
        } else if (item.name == AppConstants.ISHA) {
            appCacher.ishaNotification
        } else {
            false
        }
    }

    //check if audio or not
    private fun checkIfAudioEnabled(item: PrayerInternationModel): Boolean {
        // Sunrise has no audio setting here, so it and any unlisted name return false and take the
        // text path in buildSchedule.
        return if (item.name == AppConstants.FAJR) {
            appCacher.fajrAudio
        } else if (item.name == AppConstants.DHUHR) {
            appCacher.dhuhrAudio
        } else if (item.name == AppConstants.ASR) {
            appCacher.asrAudio
        } else if (item.name == AppConstants.IMAGHRIB) {
            appCacher.iMaghribAudio
        } else if (item.name == AppConstants.ISHA) {
            appCacher.ishaAudio
        } else {
            false
        }
    }

}
