package com.pelrivex.waktusolat.fragments

import android.app.Activity
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.location.LocationManager
import com.huawei.wearengine.device.DeviceClient
import com.pelrivex.waktusolat.AppDriver
import com.pelrivex.waktusolat.DeviceGeocoder
import com.pelrivex.waktusolat.HostAlarms
import com.pelrivex.waktusolat.HostClock
import com.pelrivex.waktusolat.model.DailyDoaResponse
import com.pelrivex.waktusolat.model.DoaListModel
import com.pelrivex.waktusolat.model.ImportantIslamicDates
import com.pelrivex.waktusolat.model.ImportantIslamicDatesData
import com.pelrivex.waktusolat.model.IslamicDates
import com.pelrivex.waktusolat.services.DailyDoaService
import com.pelrivex.waktusolat.services.KalendarIslamService
import com.pelrivex.waktusolat.stub.ApiServer
import com.pelrivex.waktusolat.utils.AppCacher
import com.pelrivex.waktusolat.views.HomeActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import retrofit2.Response
import java.time.LocalDate
import java.time.ZoneId

/** The Huawei Wear job: the explore menu's Wear screen, the sync after each timetable download, and the watch reminder. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [DeviceGeocoder::class, HostAlarms::class], qualifiers = "w411dp-h1400dp")
class HuaweiWearTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() {
            ApiServer.install()
        }
    }

    private val app get() = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() {
        System.clearProperty(HostClock.OFFSET)
        DeviceClient.unbondAll()
        HostAlarms.alarms.clear()
        stopKoin()
    }

    /** Opens the Wear screen from the explore menu and returns the device status it settles on. */
    private fun wearScreen(home: Activity, status: String): String {
        assertTrue(AppDriver.await(10) { AppDriver.tapText(home, "Explore") })
        assertTrue(AppDriver.await(10) { AppDriver.tapText(home, "Huawei Wear") })
        AppDriver.await(10) { (AppDriver.view(home, "deviceStatusText") as? android.widget.TextView)?.text?.contains(status) == true }
        return (AppDriver.view(home, "deviceStatusText") as android.widget.TextView).text.toString()
    }

    @Test
    fun withNoWatchTheWearScreenSaysNoDeviceIsAvailable() {
        assertEquals("No available devices", wearScreen(NewUser.kualaLumpur(app), "No available"))
    }

    @Test
    fun aBondedWatchGetsTheTimetableThePrayerDataCalendarAndDoaFilesAndTheReminders() {
        // Morning in Kuala Lumpur, so the day's next alarm is a prayer's reminder, not midnight's.
        val kualaLumpur = ZoneId.of("Asia/Kuala_Lumpur")
        HostClock.moveTo(LocalDate.now(kualaLumpur).atTime(9, 0).atZone(kualaLumpur).toInstant().toEpochMilli())
        // A Huawei phone (HMS Core installed) with a watch bonded.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = "com.huawei.hwid"
            applicationInfo = ApplicationInfo().apply { packageName = "com.huawei.hwid" }
        })
        val watch = DeviceClient.bond("Watch GT")
        // The calendar and doa lists the screen sends, as their services give them.
        loadKoinModules(module(override = true) {
            single<KalendarIslamService> { object : KalendarIslamService {
                override suspend fun getKalendarListing() = Response.success(ImportantIslamicDates(listOf(
                    ImportantIslamicDatesData("2026", "1447", listOf(IslamicDates("Awal Ramadan", "Start of Ramadan", "18-02-2026", "1 Ramadan 1447"))))))
            } }
            single<DailyDoaService> { object : DailyDoaService {
                override suspend fun getDoaListing() = Response.success(DailyDoaResponse(listOf(
                    DoaListModel("Harian", "Daily", emptyList()), DoaListModel("Solat", "Prayer", emptyList()))))
            } }
        })
        NewUser.kualaLumpur(app)

        // With auto-location on, the next start downloads the zone's timetable and sends today's
        // times and the month's to the watch.
        GlobalContext.get().get<AppCacher>().autoUpdateEnabled = true
        val main = AppDriver.launch(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        // The GPS reports where the device is, as it would once the app asks for updates.
        val gps = app.getSystemService(LocationManager::class.java)!!
        AppDriver.await(3) { false }
        shadowOf(gps).simulateLocation(gps.getLastKnownLocation(LocationManager.GPS_PROVIDER)!!.apply { time = System.currentTimeMillis() })
        val home = AppDriver.next(main, HomeActivity::class.java, 30)
        fun texts() = watch.receivedMessages.mapNotNull { it.data?.toString(Charsets.UTF_8) }
        assertTrue(AppDriver.await(10) { texts().count { it.contains("\"solat\"") } >= 2 })

        val before = watch.receivedMessages.size
        assertTrue(wearScreen(home, "Connected").startsWith("Connected to device"))
        AppDriver.tap(home, "sendPrayerTimesButton")
        fun files() = watch.receivedMessages.mapNotNull { it.file?.name }
        assertTrue(AppDriver.await(10) { files().size == 3 })
        assertEquals(listOf("islamic_calendar.json", "doa_000.json", "doa_001.json"), files())
        assertTrue(texts().drop(before).first().contains("\"city\":\"Kuala Lumpur\""))
        assertTrue(watch.receivedMessages.first { it.file?.name == "islamic_calendar.json" }.file.readText().contains("Awal Ramadan"))

        // The next reminder shows on the watch too.
        AppDriver.deliver(app, AppDriver.alarms().first())
        assertTrue(AppDriver.await(10) { watch.shownNotifications.isNotEmpty() })
        assertTrue(watch.shownNotifications.first().title, watch.shownNotifications.first().title.startsWith("Prayer Time"))
    }
}
