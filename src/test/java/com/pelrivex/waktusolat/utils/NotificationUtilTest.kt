/*
 * Checks which alarms are scheduled for one day in Malaysian mode and in international mode. Each
 * entry reads "name kind dd-MM time". As the lists show, kind 1 falls five minutes before a prayer
 * and kinds 2 and 3 fall at its time. Each half places the host device in a zone at 00:30 so that
 * every time of the day is still ahead. It then stores that day's row, runs the reminder builder,
 * waits for it to settle and compares the full list in order.
 */
package com.pelrivex.waktusolat.utils

import com.pelrivex.waktusolat.DeviceGeocoder
import com.pelrivex.waktusolat.HostAlarms
import com.pelrivex.waktusolat.HostClock
import com.pelrivex.waktusolat.broadcast.AzanHost
import com.pelrivex.waktusolat.broadcast.AzanHost.kualaLumpur
import com.pelrivex.waktusolat.broadcast.AzanHost.london
import com.pelrivex.waktusolat.broadcast.AzanHost.prayerAlarms
import com.pelrivex.waktusolat.db.AppDao
import com.pelrivex.waktusolat.db.InternationalPrayerTime
import com.pelrivex.waktusolat.db.PrayerTime
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter

/** The rules the day's alarms follow: which kinds each setting gives, and which day they fall on. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [DeviceGeocoder::class, HostAlarms::class])
class NotificationUtilTest {

    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Resolved on each use from the current Koin container, since each test's application starts a
     * new one.
     */
    private val cacher get() = KoinJavaComponent.get<AppCacher>(AppCacher::class.java)

    @After
    fun tearDown() {
        stopKoin()
        // Clears the clock offset left by the test, so the next test's clock is not shifted.
        System.clearProperty(HostClock.OFFSET)
    }

    private fun day(zone: ZoneId, days: Long, pattern: String = "dd-MM-yyyy") = LocalDate.now(zone).plusDays(days).format(DateTimeFormatter.ofPattern(pattern))

    /**
     * Runs the inserts on a thread that is joined at once, because Room by default refuses queries
     * on the main thread.
     */
    private fun store(row: PrayerTime? = null, international: InternationalPrayerTime? = null) = Thread {
        val dao = KoinJavaComponent.get<AppDao>(AppDao::class.java)
        row?.let { dao.insertPrayerTime(it) }
        international?.let { dao.insertInternationalPrayerTime(listOf(it)) }
    }.apply { start(); join() }

    /**
     * A Kuala Lumpur row dated the given number of days after today, with fixed times that the
     * expected list repeats.
     */
    private fun kualaLumpurDay(days: Long) = PrayerTime(day(kualaLumpur, days), "05:40", "05:50", "07:10", "07:35", "13:10", "16:35", "19:10", "20:25", "Kuala Lumpur", "Malaysia", "wly01", "")

    @Test
    fun eachSettingGivesItsKindsOfAlarm() {
        // 00:30 local time puts every time in the row later the same day.
        AzanHost.device(app, kualaLumpur, LocalTime.of(0, 30))
        cacher.isInMalaysia = true
        cacher.imsakNotification = true // Imsak: only the text at its time
        cacher.zohorAudio = false // no azan: five minutes before, then the text at its time
        cacher.asarNotification = false // off: nothing
        store(kualaLumpurDay(0))
        NotificationUtil.createPrayerReminder(app)
        AzanHost.settled(app)
        val today = day(kualaLumpur, 0, "dd-MM")
        // Asar has no entries because its notification is off, and Imsak gets only its kind-2
        // text. Each entry gets today's dd-MM inserted before the time, e.g. "Imsak 2 05:40"
        // becomes "Imsak 2 <dd-MM> 05:40".
        assertEquals(listOf("Imsak 2 05:40", "Subuh 1 05:45", "Subuh 3 05:50", "Syuruk 1 07:05", "Syuruk 2 07:10", "Dhuha 1 07:30", "Dhuha 2 07:35",
            "Zohor 1 13:05", "Zohor 2 13:10", "Maghrib 1 19:05", "Maghrib 3 19:10", "Isyak 1 20:20", "Isyak 3 20:25").map { it.substringBeforeLast(" ") + " $today " + it.substringAfterLast(" ") },
            prayerAlarms())

        AzanHost.device(app, london, LocalTime.of(0, 30))
        cacher.isInMalaysia = false
        cacher.fajrAudio = false
        cacher.dhuhrNotification = false
        store(international = InternationalPrayerTime(day(london, 0), "06:00", "08:00", "12:00", "13:30", "15:50", "17:50", "MWL"))
        InternationalNotificationUtil.createPrayerReminder(app)
        AzanHost.settled(app)
        val date = day(london, 0, "dd-MM")
        // With Fajr's audio off, Fajr gets a five-minute reminder and a kind-2 entry. With Dhuhr's
        // notification off, there is nothing at 12:00. Sunrise gets only its kind-2 entry, and
        // Maghrib gets an extra kind-4 entry at 15:48.
        assertEquals(listOf("Fajr 1 05:55", "Fajr 2 06:00", "Sunrise 2 08:00", "Asr 1 13:25", "Asr 3 13:30", "Maghrib 1 15:45", "Maghrib 4 15:48",
            "Maghrib 3 15:50", "Isha 1 17:45", "Isha 3 17:50").map { it.substringBeforeLast(" ") + " $date " + it.substringAfterLast(" ") }, prayerAlarms())
    }
}
