/*
 * Tests outside Malaysia, with the device in Europe/London at 03:00. Prayers there carry the names
 * Fajr, Dhuhr, Asr, Maghrib and Isha. One test switches Dhuhr off through the home screen's azan
 * settings and checks that only Dhuhr loses its alarms. The other delivers Isha's azan and then
 * the repeating alarm, and checks that the next day's alarms are set again. Setup and teardown
 * follow the Kuala Lumpur tests, using AzanHost for the zone, the clock and onboarding.
 */
package com.pelrivex.waktusolat.broadcast

import com.pelrivex.waktusolat.AppDriver
import com.pelrivex.waktusolat.DeviceGeocoder
import com.pelrivex.waktusolat.HostAlarms
import com.pelrivex.waktusolat.HostClock
import com.pelrivex.waktusolat.broadcast.AzanHost.london
import com.pelrivex.waktusolat.broadcast.AzanHost.prayerAlarms
import com.pelrivex.waktusolat.core.AppConstants
import com.pelrivex.waktusolat.stub.ApiServer
import com.pelrivex.waktusolat.views.AzanSettings
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.time.LocalDate
import java.time.LocalTime
import java.time.format.DateTimeFormatter

/** Azan settings and the day's turn outside Malaysia (London, times computed with adhan). */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [DeviceGeocoder::class, HostAlarms::class], qualifiers = "w411dp-h1400dp")
class AzanLondonTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() {
            // The base URL is not kept, since no test here reads the server directly.
            ApiServer.install()
        }
    }

    private val app get() = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() {
        // Lets the next test start Koin in its own application.
        stopKoin()
        System.clearProperty(HostClock.OFFSET)
    }

    @Test
    fun aPrayerSwitchedOffInAzanSettingsGetsNoAlarmAndTheOthersKeepTheirs() {
        AzanHost.device(app, london, LocalTime.of(3, 0))
        val home = AzanHost.firstRun(app)
        // Before the change, Dhuhr has its at-time azan alarm.
        assertTrue(prayerAlarms().any { it.startsWith("Dhuhr 3") })
        assertTrue(AppDriver.tapText(home, "Settings"))
        // Retried, since the settings entry appears only once the settings screen has loaded.
        assertTrue(AppDriver.await { AppDriver.tapText(home, "Azan notification settings") })
        val settings = AppDriver.next(home, AzanSettings::class.java)
        // Tapping the prayer's row switches its azan off.
        assertTrue(AppDriver.tapText(settings, "Dhuhr"))
        // Cleared, so what follows counts only the alarms set on leaving settings.
        HostAlarms.alarms.clear()
        AppDriver.tap(settings, "img_back")
        // Waits for the midnight alarm, which comes with the new set.
        AzanHost.settled(app)
        val set = prayerAlarms()
        assertTrue(set.toString(), set.none { it.startsWith("Dhuhr") })
        // Every other prayer keeps its alarms, including both of Asr's types.
        assertTrue(set.toString(), listOf("Fajr 3", "Asr 1", "Asr 3", "Maghrib 3", "Isha 3").all { prayer -> set.any { it.startsWith(prayer) } })
    }

    @Test
    fun afterIshaTheMidnightAlarmSetsTheNextDaysFromTheTimesTheAzanStored() {
        AzanHost.device(app, london, LocalTime.of(3, 0))
        AzanHost.firstRun(app)
        AppDriver.deliver(app, AzanHost.next("Isha", AppConstants.FULL_AZAN_NOTE_ID))
        // Outside Malaysia the general azan sound plays, not a prayer's own.
        assertEquals(listOf("raw/azan_full"), AppDriver.soundsStarted(app))
        // The first alarm with a positive interval is a repeating one; delivering it runs the
        // day's turn.
        AppDriver.deliver(app, HostAlarms.sorted().first { it.interval > 0 })
        AzanHost.settled(app)
        val tomorrow = LocalDate.now(london).plusDays(1).format(DateTimeFormatter.ofPattern("dd-MM"))
        // Keeps only the entries whose date part is tomorrow; the spaces stop a match on the time.
        val set = prayerAlarms().filter { it.contains(" $tomorrow ") }
        assertTrue(prayerAlarms().toString(), listOf("Fajr 1", "Fajr 3", "Dhuhr 3", "Asr 3", "Maghrib 3", "Isha 1", "Isha 3").all { prayer -> set.any { it.startsWith(prayer) } })
    }
}
