/*
 * Robolectric tests that open the home screen's explore menu and use its doa, prayer guide, wirid,
 * calendar and sunnah prayer screens by tapping what a user sees. Screen checks poll the texts of
 * every window until they appear, and doa storage is read from Room through Koin's AppDao. The
 * calendar tests fix the clock to June 2026 in Kuala Lumpur and compare the service's data with
 * the bundled asset. One test stops the ApiServer partway through, so tearDown starts it again
 * before the next test.
 */
package com.pelrivex.waktusolat.fragments

import android.app.Activity
import android.content.Intent
import android.net.ConnectivityManager
import androidx.fragment.app.FragmentActivity
import androidx.navigation.Navigation
import com.pelrivex.waktusolat.AppDriver
import com.pelrivex.waktusolat.DeviceGeocoder
import com.pelrivex.waktusolat.HostClock
import com.pelrivex.waktusolat.R
import com.pelrivex.waktusolat.db.AppDao
import com.pelrivex.waktusolat.stub.ApiServer
import com.pelrivex.waktusolat.views.HomeActivity
import com.pelrivex.waktusolat.views.KalenderIslamActivity
import com.pelrivex.waktusolat.views.MediaYoutubeActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog
import java.time.LocalDate
import java.time.ZoneId
import java.util.concurrent.Executors

/** The explore menu's doa, guide, wirid and calendar jobs, opened from home as a user does. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [DeviceGeocoder::class], qualifiers = "w411dp-h1400dp")
class ExploreJobsTest {

    /**
     * Installed once per class, before any test runs.
     */
    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() {
            ApiServer.install()
        }
    }

    /**
     * A getter, so each use returns the current test's application.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() {
        stopKoin()
        // One calendar test stops the server; starting it here keeps later tests able to reach it.
        ApiServer.start()
        System.clearProperty(HostClock.OFFSET)
    }

    /** Home, then the explore menu's item [item]. */
    private fun explore(item: String): Activity {
        // Home needs a place; these coordinates are Kuala Lumpur's.
        AppDriver.giveLocation(app, 3.139, 101.6869, "Kuala Lumpur", "Wilayah Persekutuan Kuala Lumpur", "Malaysia")
        val home = AppDriver.launch(Intent(app, HomeActivity::class.java))
        // Retried until the tab is on screen and the tap lands.
        assertTrue(AppDriver.await { AppDriver.tapText(home, "Explore") })
        assertTrue(AppDriver.await { AppDriver.tapText(home, item) })
        return home
    }

    /** Room answers off the main thread only. */
    private fun <T> offMain(query: () -> T): T = Executors.newSingleThreadExecutor().submit(query).get()

    /**
     * Texts from every window of the activity, so dialogs and popups count too.
     */
    private fun shown(activity: Activity) = AppDriver.windows(activity).flatMap { AppDriver.texts(it) }

    /**
     * Passes when each text is a substring of all shown text joined by newlines; when it fails, it
     * prints what was shown to help the reader.
     */
    private fun shows(activity: Activity, vararg texts: String) =
        AppDriver.await { shown(activity).joinToString("\n").let { all -> texts.all { it in all } } }
            .also { if (!it) println("Not all of ${texts.toList()} in ${shown(activity)}") }

    @Test
    fun aDoaOfACategoryIsAddedToMyDoaAndRemoved() {
        val home = explore("Daily Doa")
        assertTrue(shows(home, "Travel", "Ramadan", "Family & Home"))
        // Opens the first category through its image view.
        assertTrue(AppDriver.tap(home, "img"))
        assertTrue(shows(home, "Doa when riding a vehicle", "Doa when leaving the house"))
        assertTrue(AppDriver.tap(home, "bookmarkIcon"))
        assertTrue(AppDriver.tap(home, "img_back"))
        assertTrue(AppDriver.await { AppDriver.tapText(home, "My Doa") })
        assertTrue(shows(home, "Doa when riding a vehicle"))
        val dao = GlobalContext.get().get<AppDao>()
        // The stored title is the Malay one, though the screen shows English.
        assertEquals(listOf("Doa menaiki kenderaan"), offMain { dao.getMyDoa().map { it.doa_title } })
        assertTrue(AppDriver.tap(home, "deleteIcon"))
        // Removal is awaited, since the list redraws after the delete.
        assertTrue(AppDriver.await { "Doa when riding a vehicle" !in shown(home) })
        // The database is left empty, not merely hidden on screen.
        assertEquals(0, offMain { dao.getMyDoa().size })
    }

    @Test
    fun thePrayerGuideShowsWudukNiatAndDoaAndOpensTheVideo() {
        val home = explore("Prayer Guide")
        assertTrue(shows(home, "Steps of Wudu", "2. Wash the face", "Subuh Prayer", "Isyak Prayer", "Doa after Prayer", "Prostration of Forgetfulness"))
        assertTrue(AppDriver.tap(home, "thumbnails"))
        // Tapping the thumbnail starts the video screen with the clip's id as an extra.
        val video = shadowOf(home).nextStartedActivity
        assertEquals(MediaYoutubeActivity::class.java.name, video.component!!.className)
        assertEquals("kgy4ec9J2jk", video.getStringExtra("VIDEO_ID"))
        AppDriver.launch(video)
    }

    @Test
    fun wiridAndZikirListsItsEntriesAndPlaysARecitation() {
        // Called before the screen opens, so the recitation's start is recorded.
        AppDriver.hearSounds()
        val home = explore("Wirid & Zikir")
        assertTrue(shows(home, "Qul huwallahu ahad. Allahus samad. Lam yalid wa lam yulad. Wa lam yakul lahu kufuwan ahad."))
        assertTrue(AppDriver.tap(home, "playIcon"))
        // The recitation plays its own raw sound.
        assertEquals(listOf("raw/fatihah"), AppDriver.soundsStarted(app))
    }

    @Test
    fun theCalendarShowsThisYearFromTheServiceNoneWithTheServerDownAndTheAssetOffline() {
        // Midnight on 1 June 2026 in Kuala Lumpur, so "this year" is 2026 for every check below.
        HostClock.moveTo(LocalDate.of(2026, 6, 1).atStartOfDay(ZoneId.of("Asia/Kuala_Lumpur")).toInstant().toEpochMilli())
        val home = explore("Islamic Calendar")
        assertTrue(shows(home, "2026 / 1447/1448 H", "Eid al-Fitr", "20 March", "1 Syawal 1447"))
        // Only the service has the years after this one.
        assertTrue(AppDriver.tap(home, "rightArrow"))
        assertTrue(shows(home, "2027 / 1448/1449 H", "9 March"))
        // With the server down the error is logged and no date is listed.
        ApiServer.stop()
        val down = explore("Islamic Calendar")
        // Waits for the fragment to log the failed request under its tag.
        assertTrue(AppDriver.await { ShadowLog.getLogsForTag("KalendarIslamFragment").isNotEmpty() })
        assertFalse("Eid al-Fitr" in shown(down))
        // A device with no network reads the asset, which holds this year alone.
        val offline = AppDriver.launch(Intent(app, HomeActivity::class.java))
        assertTrue(AppDriver.await { AppDriver.tapText(offline, "Explore") })
        // The network is removed after home opens but before the calendar is tapped, so the
        // calendar loads offline.
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        assertTrue(AppDriver.await { AppDriver.tapText(offline, "Islamic Calendar") })
        assertTrue(shows(offline, "2026 / 1447/1448 H", "Eid al-Fitr", "20 March"))
        AppDriver.tap(offline, "rightArrow")
        // With no next year in the asset, the arrow leaves 2026 in place.
        assertTrue(shows(offline, "2026 / 1447/1448 H"))
    }

    @Test
    fun theCalendarScreenSharesTheDatesOfTheYearItShows() {
        // The same fixed June 2026 clock as the calendar test above.
        HostClock.moveTo(LocalDate.of(2026, 6, 1).atStartOfDay(ZoneId.of("Asia/Kuala_Lumpur")).toInstant().toEpochMilli())
        val calendar = AppDriver.launch(Intent(app, KalenderIslamActivity::class.java))
        assertTrue(shows(calendar, "Eid al-Fitr"))
        shadowOf(calendar).clickMenuItem(R.id.share_time)
        // The share goes through a chooser; the message itself is the intent nested in
        // EXTRA_INTENT.
        val send = shadowOf(calendar).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // The shared text is Malay, with the Gregorian date followed by the Hijri one in brackets.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)!!.contains("Hari Raya Aidilfitri: 20 Mac 2026 (1 Syawal 1447)"))
    }

    @Test
    fun theSunnahPrayerListOpensItsGuide() {
        AppDriver.giveLocation(app, 3.139, 101.6869, "Kuala Lumpur", "Wilayah Persekutuan Kuala Lumpur", "Malaysia")
        val home = AppDriver.launch(Intent(app, HomeActivity::class.java)) as FragmentActivity
        // Nothing in the app opens the list: it is shown on the prayer guide, whose action it takes.
        val nav = Navigation.findNavController(home, R.id.navHostFragment)
        nav.navigate(R.id.navigation_solat)
        // The nav host is found so its child manager can take the list fragment.
        val host = home.supportFragmentManager.findFragmentById(R.id.navHostFragment)!!
        // Runs the navigation's pending transaction first, so the list is added on top of the
        // guide and not beneath it.
        host.childFragmentManager.executePendingTransactions()
        // commitNow shows the list at once, without waiting for the main looper.
        host.childFragmentManager.beginTransaction().add(R.id.navHostFragment, SolatSunatFragment()).commitNow()
        assertTrue(shows(home, "1", "Solat Taubat", "8", "Solat Sahwi"))
        assertTrue(AppDriver.tapText(home, "Solat Tahajjud"))
        // A tap on a prayer takes the guide's action to its detail destination.
        assertTrue(AppDriver.await { nav.currentDestination?.id == R.id.navigation_solat_detail })
        assertTrue(shows(home, "Solat Sunat", "Niat", "Rakaat Pertama"))
        val sections = shown(home).filter { it == "Niat" || it.startsWith("Rakaat") || it.startsWith("Memberi Salam") }
        // The sections must appear in this order and none may be repeated.
        assertEquals(listOf("Niat", "Rakaat Pertama", "Rakaat Kedua", "Memberi Salam Ke Kanan dan Ke Kiri"), sections)
        assertTrue(AppDriver.await { AppDriver.tapText(home, "Niat") })
        assertTrue(shows(home, "Sahaja aku solat sunat Tahajjud dua rakaat kerana Allah Taala"))
    }
}
