/*
 * Robolectric tests that drive the app as a new user in Kuala Lumpur and check what it schedules
 * and shows: the day's alarms, what each delivered alarm posts or plays, rescheduling after boot,
 * time change and the exact-alarm permission, the midnight turn to the next day, both widgets, a
 * remote-config Ramadan notification and an upgrade. Expected times are read raw from the
 * ApiServer the class installs. They are reshaped into the "name type dd-MM HH:mm" strings that
 * AzanHost.prayerAlarms builds from the recorded alarms, so each check compares strings. Each test
 * calls AzanHost.device and then firstRun before anything else. tearDown stops Koin and clears the
 * clock property, so the next test starts a fresh container.
 */
package com.pelrivex.waktusolat.broadcast

import android.app.ActivityManager
import android.app.Notification
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import com.pelrivex.waktusolat.AppDriver
import com.pelrivex.waktusolat.DeviceGeocoder
import com.pelrivex.waktusolat.HostAlarms
import com.pelrivex.waktusolat.HostClock
import com.pelrivex.waktusolat.broadcast.AzanHost.kualaLumpur
import com.pelrivex.waktusolat.broadcast.AzanHost.prayerAlarms
import com.pelrivex.waktusolat.core.AppConstants
import com.pelrivex.waktusolat.stub.ApiServer
import com.pelrivex.waktusolat.views.AzanActivity
import com.pelrivex.waktusolat.views.HomeActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File
import java.net.URL
import java.time.LocalDate
import java.time.LocalTime
import java.time.format.DateTimeFormatter
import java.util.Locale

/** Azan and reminders in Kuala Lumpur, as a new user gets them. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [DeviceGeocoder::class, HostAlarms::class], qualifiers = "w411dp-h1400dp")
class AzanAlarmsTest {

    /**
     * Installed once per class before any test; api keeps the base URL that times() reads from.
     */
    companion object {
        private lateinit var api: String

        @JvmStatic
        @BeforeClass
        fun startServer() {
            // install returns the server's base URL.
            api = ApiServer.install()
        }
    }

    /**
     * A getter, so every use returns the application of the test now running rather than one
     * captured earlier.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() {
        // Koin must be stopped before the next test's application can start it again.
        stopKoin()
        // Drops the moved clock, so a later test does not start from this one's time.
        System.clearProperty(HostClock.OFFSET)
    }

    /** The zone's times for [day] from the prayer-times service, by prayer ("13:11"). */
    private fun times(day: LocalDate): Map<String, String> {
        // Fetches the whole month for zone WLY01 as text; the day is then found by regex rather
        // than by parsing the JSON.
        val json = URL("$api/mp/api/solat/WLY01/${day.year}/${day.monthValue}").readText()
        // Picks the one flat object whose "date" is the two-digit day, e.g. day 7 matches
        // "date":"07"; [^}]* keeps the match inside a single object, and !! fails the test if that
        // day is absent.
        val row = Regex("\\{[^}]*\"date\":\"%02d\"[^}]*}".format(day.dayOfMonth)).find(json)!!.value
        // Left side is the prayer name the alarms carry in their "name" field; right side is the
        // JSON key read for it.
        val keys = mapOf("Subuh" to "subuh", "Zohor" to "zohor", "Asar" to "asar", "Maghrib" to "maghrib", "Isyak" to "iswak")
        // Each value is the first run of digits and colons after its key in that row.
        return keys.mapValues { (_, key) -> Regex("\"$key\":\"([0-9:]+)\"").find(row)!!.groupValues[1] }
    }

    private fun azanAlarms(day: LocalDate): List<String> {
        // Same day-month layout as the date part of prayerAlarms' strings.
        val date = day.format(DateTimeFormatter.ofPattern("dd-MM"))
        // Each prayer yields two expected entries, type 1 five minutes early and type 3 at the
        // time; Zohor at 13:11 on 07-03 gives "Zohor 1 07-03 13:06" and "Zohor 3 07-03 13:11"
        // (LocalTime prints HH:mm when seconds are zero).
        return times(day).flatMap { (name, time) -> listOf("$name 1 $date ${LocalTime.parse(time).minusMinutes(5)}", "$name 3 $date $time") }
    }

    /**
     * Only what appeared after the snapshot, so a test sees just what one delivery added.
     */
    private fun posted(since: Set<Notification>) = AppDriver.notifications(app).filter { it !in since }

    private fun title(notification: Notification) = notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString()

    @Test
    fun reachingHomeSetsTheDaysAlarmsAtTheZonesTimes() {
        // 04:30 local time, earlier than the day's Subuh.
        AzanHost.device(app, kualaLumpur, LocalTime.of(4, 30))
        AzanHost.firstRun(app)
        val set = prayerAlarms()
        // containsAll rather than equality, so other entries such as type 2 or 4 do not fail the
        // check; the message prints the whole set.
        assertTrue(set.toString(), set.containsAll(azanAlarms(LocalDate.now(kualaLumpur))))
        // The latest alarm is the next midnight, today plus one day at 00:00 in the zone.
        assertEquals(AzanHost.today(kualaLumpur, LocalTime.MIDNIGHT, 1), HostAlarms.sorted().last().time)
    }

    @Test
    fun fiveMinutesBeforeANotificationThenTheAzanWhoseNotificationOpensTheAzanScreenWhereStopEndsIt() {
        AzanHost.device(app, kualaLumpur, LocalTime.of(4, 30))
        AzanHost.firstRun(app)
        val before = AppDriver.notifications(app).toSet()
        // next takes the soonest alarm of that type whose NOTIFICATION JSON names the prayer;
        // delivering it runs its receiver as the alarm would.
        AppDriver.deliver(app, AzanHost.next("Subuh", AppConstants.FIVE_MINUTES_NOTE_ID))
        assertEquals(listOf("Subuh in 5 minutes"), posted(before).map { title(it) })

        AppDriver.deliver(app, AzanHost.next("Subuh", AppConstants.FULL_AZAN_NOTE_ID))
        // The Subuh azan plays its own raw sound, not the general one used in London.
        assertEquals(listOf("raw/azan_fullsubuh"), AppDriver.soundsStarted(app))
        // The azan notification is told apart by its channel id, which ends in the prayer and the
        // at-time suffix "wsm2".
        val azan = posted(before).first { it.channelId.endsWith("Subuh-wsm2") }
        azan.contentIntent.send()
        // Sending the content intent records the activity start on the application's shadow.
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(AzanActivity::class.java.name, intent.component!!.className)
        val screen = AppDriver.launch(intent)
        assertTrue(AppDriver.texts(screen.window.decorView).containsAll(listOf("Subuh", "Kuala Lumpur")))
        assertTrue(AppDriver.tap(screen, "btn_stop_azan"))
        // Lets the stop finish before its effects are checked.
        AppDriver.settle(app)
        assertEquals(listOf("raw/azan_fullsubuh"), AppDriver.soundsStopped())
        // Stopping leaves no service running.
        assertTrue(app.getSystemService(ActivityManager::class.java)!!.getRunningServices(10).isEmpty())
    }

    @Test
    fun anEarlierPrayersNotificationStillOpensTheAzanScreenOnItsOwnPrayer() {
        AzanHost.device(app, kualaLumpur, LocalTime.of(4, 30))
        AzanHost.firstRun(app)
        val before = AppDriver.notifications(app).toSet()
        AppDriver.deliver(app, AzanHost.next("Subuh", AppConstants.FIVE_MINUTES_NOTE_ID))
        // single: the five-minute delivery must post exactly one notification.
        val subuh = posted(before).single()
        AppDriver.deliver(app, AzanHost.next("Zohor", AppConstants.FIVE_MINUTES_NOTE_ID))
        // Sent after Zohor's reminder exists, so a shared or overwritten intent would open on
        // Zohor instead.
        subuh.contentIntent.send()
        assertEquals("Subuh", shadowOf(app).nextStartedActivity.getStringExtra("title"))
    }

    @Test
    fun bootTimeSetAndTheExactAlarmPermissionSetTheDaysAlarmsAgain() {
        AzanHost.device(app, kualaLumpur, LocalTime.of(4, 30))
        AzanHost.firstRun(app)
        val set = prayerAlarms()
        // Each of the three broadcasts must rebuild exactly the set that onboarding made.
        for (action in listOf(Intent.ACTION_BOOT_COMPLETED, Intent.ACTION_TIME_CHANGED, "android.app.action.SCHEDULE_EXACT_ALARM_PERMISSION_STATE_CHANGED")) {
            // Cleared first, so only alarms set by this broadcast are counted.
            HostAlarms.alarms.clear()
            AppDriver.broadcast(app, action)
            AzanHost.settled(app)
            // The action is the message, naming the broadcast that failed.
            assertEquals(action, set, prayerAlarms())
        }
    }

    @Test
    fun afterTheLastPrayerTheMidnightAlarmSetsTheNextDaysAllOfThem() {
        // An evening clock, with the day's Isyak still ahead.
        AzanHost.device(app, kualaLumpur, LocalTime.of(19, 45))
        AzanHost.firstRun(app)
        AppDriver.deliver(app, AzanHost.next("Isyak", AppConstants.FIVE_MINUTES_NOTE_ID))
        AppDriver.deliver(app, AzanHost.next("Isyak", AppConstants.FULL_AZAN_NOTE_ID))
        // Once Isyak's azan has gone off, no prayer alarm remains for the day.
        assertEquals(emptyList<String>(), prayerAlarms())
        // single: the midnight alarm must be the only one left.
        val midnight = HostAlarms.sorted().single()
        assertEquals(AzanHost.today(kualaLumpur, LocalTime.MIDNIGHT, 1), midnight.time)
        // Delivering midnight's alarm should set tomorrow's prayers.
        AppDriver.deliver(app, midnight)
        AzanHost.settled(app)
        val tomorrow = LocalDate.now(kualaLumpur).plusDays(1)
        assertTrue(prayerAlarms().toString(), prayerAlarms().containsAll(azanAlarms(tomorrow)))
    }

    @Test
    fun bothWidgetsShowTodaysFiveTimes() {
        AzanHost.device(app, kualaLumpur, LocalTime.of(4, 30))
        AzanHost.firstRun(app)
        // Widgets show 12-hour English times, e.g. 13:11 becomes "01:11 PM".
        val shown = times(LocalDate.now(kualaLumpur)).values.map { LocalTime.parse(it).format(DateTimeFormatter.ofPattern("hh:mm a", Locale.ENGLISH)) }
        for (widget in listOf("SolatWidget", "SolatWidget2")) {
            val texts = AppDriver.texts(AppDriver.addWidget(app, widget)!!)
            assertTrue("$widget: $texts", texts.containsAll(shown + listOf("Kuala Lumpur", "Subuh", "Isyak")))
        }
        // A time change asks each widget's own provider to redraw (a device hands a widget update only to the provider named).
        shadowOf(app).clearBroadcastIntents()
        // Broadcasts recorded before this were cleared, so only the time change's requests are
        // counted.
        AppDriver.broadcast(app, Intent.ACTION_TIME_CHANGED)
        val asked = shadowOf(app).broadcastIntents.filter { it.action == AppWidgetManager.ACTION_APPWIDGET_UPDATE }
        // Order matters: one update per provider, with SolatWidget first.
        assertEquals(listOf("SolatWidget", "SolatWidget2"), asked.map { it.component?.className?.substringAfterLast('.') })
    }

    @Test
    fun ramadanTwoMinuteNotificationOpensHomeOnRamadanLive() {
        // Set before the device and onboarding, so the alarms are scheduled with Ramadan live on.
        AzanHost.remoteConfig(mapOf(AppConstants.NOTIFICATION_RAMADAN_LIVE to true,
            AppConstants.NOTIFICATION_RAMADAN_TITLE_ENGLISH to "Ramadan live", AppConstants.NOTIFICATION_RAMADAN_BODY_ENGLISH to "Breaking the fast soon"))
        // The finally block turns Ramadan live off again even when an assertion fails, so later
        // tests in this JVM do not see it.
        try {
            AzanHost.device(app, kualaLumpur, LocalTime.of(4, 30))
            AzanHost.firstRun(app)
            val before = AppDriver.notifications(app).toSet()
            // The two-minute alarm for Maghrib is the one that carries the Ramadan notification.
            val alarm = AzanHost.next("Maghrib", AppConstants.TWO_MINUTES_NOTE_ID)
            AppDriver.deliver(app, alarm)
            val notification = posted(before).single()
            assertEquals("Ramadan live", title(notification))
            notification.contentIntent.send()
            val intent = shadowOf(app).nextStartedActivity
            assertEquals(HomeActivity::class.java.name, intent.component!!.className)
            // Home learns which event opened it from the notification_event extra.
            assertEquals(AppConstants.RAMADAN_LIVE, intent.getStringExtra("notification_event"))
        } finally {
            AzanHost.remoteConfig(mapOf(AppConstants.NOTIFICATION_RAMADAN_LIVE to false))
        }
    }

    @Test
    fun upgradeClearsThePreferencesAndTheCache() {
        // The preferences file named after the package.
        val preferences = app.getSharedPreferences(app.packageName, Context.MODE_PRIVATE)
        preferences.edit().putString("city", "Kuala Lumpur").commit()
        val cached = File(app.cacheDir, "page.html").apply { writeText("x") }
        // The broadcast an app receives after being upgraded in place.
        AppDriver.broadcast(app, Intent.ACTION_MY_PACKAGE_REPLACED)
        assertTrue(preferences.all.isEmpty())
        assertTrue(!cached.exists())
    }
}
