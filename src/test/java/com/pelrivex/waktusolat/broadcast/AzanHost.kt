package com.pelrivex.waktusolat.broadcast

import android.app.Activity
import android.app.Application
import com.pelrivex.waktusolat.AppDriver
import com.pelrivex.waktusolat.HostAlarms
import com.pelrivex.waktusolat.HostClock
import com.pelrivex.waktusolat.fragments.NewUser
import com.pelrivex.waktusolat.helpers.DateHelper
import com.pelrivex.waktusolat.utils.InternationalNotificationUtil
import com.pelrivex.waktusolat.utils.NotificationUtil
import com.pelrivex.waktusolat.utils.TaskUtils
import org.json.JSONObject
import org.koin.java.KoinJavaComponent
import org.robolectric.util.ReflectionHelpers
import java.text.SimpleDateFormat
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneId
import java.time.ZonedDateTime
import java.util.TimeZone

/** The device's part in the azan tests: its place, its clock, and a new user's way to home. */
object AzanHost {
    val kualaLumpur: ZoneId = ZoneId.of("Asia/Kuala_Lumpur")
    val london: ZoneId = ZoneId.of("Europe/London")

    private val unsafe = sun.misc.Unsafe::class.java.getDeclaredField("theUnsafe").apply { isAccessible = true }.get(null) as sun.misc.Unsafe

    /** Today (by the real clock) at [time] in [zone], as epoch milliseconds. */
    fun today(zone: ZoneId, time: LocalTime, days: Long = 0): Long = ZonedDateTime.of(LocalDate.now(zone).plusDays(days), time, zone).toInstant().toEpochMilli()

    /**
     * The device is in [zone] and its clock shows [time] today. The app's objects that an earlier
     * test of this JVM left as a new process would not have them (Koin singletons looked up in an
     * earlier app, date formats in an earlier time zone) are made afresh.
     */
    fun device(app: Application, zone: ZoneId, time: LocalTime) {
        TimeZone.setDefault(TimeZone.getTimeZone(zone))
        for (target in listOf(DateHelper, TaskUtils)) {
            for (field in target.javaClass.declaredFields.filter { it.type == SimpleDateFormat::class.java }) {
                field.isAccessible = true
                (field.get(target) as SimpleDateFormat).timeZone = TimeZone.getDefault()
            }
        }
        HostClock.moveTo(today(zone, time))
        HostAlarms.alarms.clear() // what an earlier test's app may have set late
        AppDriver.hearSounds()
        for (target in listOf(NotificationUtil, InternationalNotificationUtil)) {
            for (field in target.javaClass.declaredFields.filter { it.name.endsWith("\$delegate") }) {
                val type = target.javaClass.getDeclaredMethod("get" + field.name.removeSuffix("\$delegate").replaceFirstChar { it.uppercase() }).returnType
                unsafe.putObject(unsafe.staticFieldBase(field), unsafe.staticFieldOffset(field), lazy { KoinJavaComponent.get<Any>(type) })
            }
        }
        (ReflectionHelpers.getStaticField<MutableMap<*, *>>(ReminderBroadcast::class.java, "recentNotifications")).clear()
        if (zone == london) AppDriver.giveLocation(app, 51.5072, -0.1276, "London", "England", "United Kingdom")
        else AppDriver.giveLocation(app, 3.139, 101.6869, "Kuala Lumpur", "Wilayah Persekutuan Kuala Lumpur", "Malaysia")
    }

    /** A new user goes through onboarding (and in Malaysia the zone choice of Kuala Lumpur) to home, which sets the alarms. */
    fun firstRun(app: Application): Activity =
        (if (TimeZone.getDefault().id == london.id) NewUser.london(app) else NewUser.kualaLumpur(app)).also { settled(app) }

    /** Waits until the app has set its alarms (the midnight one comes with them). */
    fun settled(app: Application) {
        AppDriver.await(20) { HostAlarms.sorted().any { it.operation.intentComponent()?.endsWith("MidnightReceiver") == true } }
        AppDriver.settle(app)
    }

    private fun android.app.PendingIntent.intentComponent() = org.robolectric.Shadows.shadowOf(this).savedIntent.component?.className

    /** The prayer alarms set, as "name type time" (type: 1 five minutes before, 2 text, 3 azan, 4 Ramadan), soonest first. */
    fun prayerAlarms(): List<String> = HostAlarms.sorted().mapNotNull { alarm ->
        val intent = org.robolectric.Shadows.shadowOf(alarm.operation).savedIntent
        val json = intent.getStringExtra("NOTIFICATION") ?: return@mapNotNull null
        val time = java.text.SimpleDateFormat("dd-MM HH:mm", java.util.Locale.ENGLISH).format(java.util.Date(alarm.time))
        "${JSONObject(json).getString("name")} ${intent.getIntExtra("NOTIFICATION_TYPE", 0)} $time"
    }

    /** Remote config as the server would set it. */
    fun remoteConfig(values: Map<String, Any>) = com.huawei.agconnect.remoteconfig.AGConnectConfig.getInstance().apply(
        com.huawei.agconnect.remoteconfig.ConfigValues::class.java.getDeclaredConstructor(Map::class.java).apply { isAccessible = true }.newInstance(values)
    )

    fun next(name: String, type: Int) = HostAlarms.sorted().first {
        val intent = org.robolectric.Shadows.shadowOf(it.operation).savedIntent
        intent.getIntExtra("NOTIFICATION_TYPE", 0) == type && intent.getStringExtra("NOTIFICATION")?.contains("\"$name\"") == true
    }
}
