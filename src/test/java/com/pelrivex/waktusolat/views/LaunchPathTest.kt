/*
 * Follows a user from the launcher to home, with the stub API and a shadowed geocoder. In Malaysia
 * the path runs through onboarding, the saved-location list and the state and city pickers;
 * outside Malaysia it goes straight to adhan-computed times. Expected times are read from the
 * stub's monthly JSON and formatted the way home shows them.
 */
package com.pelrivex.waktusolat.views

import android.app.Activity
import android.content.Intent
import com.pelrivex.waktusolat.AppDriver
import com.pelrivex.waktusolat.DeviceGeocoder
import com.pelrivex.waktusolat.HostClock
import com.pelrivex.waktusolat.R
import com.pelrivex.waktusolat.stub.ApiServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.fakes.RoboMenuItem
import java.net.URL
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Locale
import java.util.TimeZone

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [DeviceGeocoder::class], qualifiers = "w411dp-h1400dp")
class LaunchPathTest {

    companion object {
        private lateinit var api: String
        private val kualaLumpur = ZoneId.of("Asia/Kuala_Lumpur")

        @JvmStatic
        @BeforeClass
        fun startServer() {
            api = ApiServer.install()
        }
    }

    private val app get() = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() {
        stopKoin()
        // Restarted after every test, since the server-down test stops it and a later test would
        // otherwise find it down.
        ApiServer.start()
        System.clearProperty(HostClock.OFFSET)
    }

    private fun inKualaLumpur() {
        TimeZone.setDefault(TimeZone.getTimeZone(kualaLumpur))
        // Gives the device Kuala Lumpur's coordinates together with city, state and country names.
        AppDriver.giveLocation(app, 3.139, 101.6869, "Kuala Lumpur", "Wilayah Persekutuan Kuala Lumpur", "Malaysia")
    }

    /** Chooses [city] of [state] in PilihanActivity and returns the home it opens. */
    private fun choose(pilihan: Activity, state: String, city: String): Activity {
        assertTrue(AppDriver.await { AppDriver.pick(pilihan, "state_sel", state) })
        assertTrue(AppDriver.await { AppDriver.pick(pilihan, "city_sel", city) })
        AppDriver.tap(pilihan, "addbtn")
        // Adding the pick ends at home, which is waited for for up to 30.
        return AppDriver.next(pilihan, HomeActivity::class.java, 30)
    }

    /** Today's times for [zone] from the prayer-times service, as home shows them ("01:04 PM"). */
    private fun todaysTimes(zone: String): Map<String, String> {
        val today = LocalDate.now(kualaLumpur)
        val json = URL("$api/mp/api/solat/$zone/${today.year}/${today.monthValue}").readText()
        // Finds the day's object by its two-digit date, so day 5 matches "date":"05"; the pattern
        // expects that object to hold no nested braces.
        val day = Regex("\\{[^}]*\"date\":\"%02d\"[^}]*}".format(today.dayOfMonth)).find(json)!!.value
        val show = DateTimeFormatter.ofPattern("hh:mm a", Locale.ENGLISH)
        return listOf("subuh", "zohor", "asar", "maghrib").associateWith {
            // Each time is parsed as a 24-hour LocalTime and reformatted, so 13:04 becomes 01:04
            // PM.
            LocalTime.parse(Regex("\"$it\":\"([0-9:]+)\"").find(day)!!.groupValues[1]).format(show)
        }
    }

    /** A new user in Kuala Lumpur: onboarding, the zone list, then [state] and [city] chosen; returns home. */
    private fun firstRun(state: String, city: String): Activity {
        inKualaLumpur()
        // A fresh install's launch goes through onboarding, whose skip leads to the saved-location
        // list, whose add button opens the pickers.
        val main = AppDriver.launch(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        val onboarding = AppDriver.next(main, OnBoardingActivity::class.java)
        AppDriver.tap(onboarding, "txt_skip")
        val saved = AppDriver.next(onboarding, SavedLocationActivity::class.java)
        AppDriver.tap(saved, "img_add_button")
        return choose(AppDriver.next(saved, PilihanActivity::class.java), state, city)
    }

    private fun shows(activity: Activity, text: String) =
        AppDriver.await { AppDriver.texts(activity.window.decorView).any { it.contains(text) } }
            .also { if (!it) println("Not shown: $text in ${AppDriver.texts(activity.window.decorView)}") }

    @Test
    fun firstRunInKualaLumpurGoesThroughOnboardingToHomeWithTodaysTimes() {
        val home = firstRun("Wilayah Persekutuan Kuala Lumpur", "Kuala Lumpur")
        val times = todaysTimes("WLY01")
        // Waiting for Maghrib's time first means the day's times have loaded before the screen's
        // texts are read once below.
        assertTrue(shows(home, times.getValue("maghrib")))
        val shown = AppDriver.texts(home.window.decorView).joinToString(" | ")
        for (name in listOf("Imsak", "Subuh", "Syuruk", "Dhuha", "Zohor", "Asar", "Maghrib", "Isyak")) {
            assertTrue("$name in $shown", shown.contains(name))
        }
        for (time in times.values) assertTrue("$time in $shown", shown.contains(time))
        // A countdown to the next prayer, in a form such as "in 2 h 15 min".
        assertTrue(shown, Regex("in \\d+ h \\d+ min").containsMatchIn(shown))
        // The Hijri date: a day, one of the twelve Malay Hijri month names, and a four-digit year
        // starting with 14, followed by H.
        assertTrue(shown, Regex("\\d+ (Muharram|Safar|Rabiulawal|Rabiulakhir|Jamadilawal|Jamadilakhir|Rejab|Syaaban|Ramadan|Syawal|Zulkaedah|Zulhijjah) 14\\d\\dH").containsMatchIn(shown))

        // The share action sends today's times as text, once home's own read of them has ended. Pilihan
        // starts home before its fetch has stored the times, so home's first read can find none: the
        // user leaves home and comes back, and home reads them again as it resumes.
        AppDriver.controllers[home]!!.pause().resume()
        var text = ""
        // Retries the share item until its text holds the times; each try reads the send intent
        // nested in the chooser.
        AppDriver.await {
            home.onOptionsItemSelected(RoboMenuItem(R.id.share_time))
            val chooser = shadowOf(home).nextStartedActivity
            text = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!
            text.contains("Zohor")
        }
        assertTrue(text, text.contains("Zohor: ${times.getValue("zohor")}"))
        // The shared text opens with the zone's city name.
        assertTrue(text, text.startsWith("Kuala Lumpur"))
    }

    @Test
    fun anotherZoneIsSavedAndHomeShowsItsTimesAndDeletingRemovesIt() {
        firstRun("Wilayah Persekutuan Kuala Lumpur", "Kuala Lumpur")
        val saved = AppDriver.launch(Intent(app, SavedLocationActivity::class.java))
        AppDriver.tap(saved, "img_add_button")
        // A second zone is added from the saved list, and home then shows Mersing's Asar from zone
        // JHR02.
        val home = choose(AppDriver.next(saved, PilihanActivity::class.java), "Johor", "Mersing")
        assertTrue(shows(home, todaysTimes("JHR02").getValue("asar")))

        val list = AppDriver.launch(Intent(app, SavedLocationActivity::class.java))
        assertTrue(shows(list, "Mersing"))
        val recycler = AppDriver.view(list, "recycler") as androidx.recyclerview.widget.RecyclerView
        // Deletes through the first laid-out row's button; the test then expects no Mersing text
        // left in the list.
        recycler.getChildAt(0).findViewById<android.view.View>(R.id.deleteme)!!.performClick()
        assertTrue(AppDriver.await { AppDriver.texts(list.window.decorView).none { it.contains("Mersing") } })
    }

    @Test
    fun exploreMenuOpensWithItsCategories() {
        val home = firstRun("Wilayah Persekutuan Kuala Lumpur", "Kuala Lumpur")
        AppDriver.tap(home, "fab")
        // The fab opens the explore menu as a dialog, which is waited for for up to 5.
        assertTrue(AppDriver.await(5) { org.robolectric.shadows.ShadowDialog.getLatestDialog()?.isShowing == true })
        val shown = AppDriver.texts(org.robolectric.shadows.ShadowDialog.getLatestDialog().window!!.decorView)
        assertTrue(shown.toString(), shown.containsAll(listOf("Worship", "Media", "Others", "Prayer Times", "Islamic Calendar")))
    }

    @Test
    fun outsideMalaysiaTheTimesAreComputedWithAdhan() {
        // 10:00 in London, the same date as in Kuala Lumpur, whose zone the earlier tests' date formats keep.
        HostClock.moveTo(LocalDate.now(ZoneId.of("Europe/London")).atTime(10, 0).atZone(ZoneId.of("Europe/London")).toInstant().toEpochMilli())
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/London"))
        AppDriver.giveLocation(app, 51.5072, -0.1276, "London", "England", "United Kingdom")
        val main = AppDriver.launch(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        val onboarding = AppDriver.next(main, OnBoardingActivity::class.java)
        AppDriver.tap(onboarding, "txt_skip")
        // Outside Malaysia, skipping onboarding leads straight to home, with no zone to pick.
        val home = AppDriver.next(onboarding, HomeActivity::class.java, 30)
        assertTrue(shows(home, "Isha"))
        val shown = AppDriver.texts(home.window.decorView).joinToString(" | ")
        // Adhan's English prayer names replace the Malay ones shown for Malaysian zones.
        for (name in listOf("Fajr", "Sunrise", "Dhuhr", "Asr", "Maghrib", "Isha")) assertTrue("$name in $shown", shown.contains(name))
        assertTrue(shown, shown.contains("London"))
    }

    @Test
    fun withTheServerDownAReturningUserGetsTheErrorDialogNotACrash() {
        inKualaLumpur()
        val dao = org.koin.core.context.GlobalContext.get().get<com.pelrivex.waktusolat.db.AppDao>()
        // A saved location is written on a separate thread that is joined first, so the launch is
        // a returning user's.
        Thread {
            dao.insertLokasi(com.pelrivex.waktusolat.db.LocationModel(1, "Malaysia", "Kuala Lumpur", "Wilayah Persekutuan Kuala Lumpur", "wly01", 3.139, 101.6869))
        }.apply { start(); join() }
        // Stopped only after the row is stored; tearDown starts it again.
        ApiServer.stop()
        val main = AppDriver.launch(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        assertTrue(AppDriver.await { org.robolectric.shadows.ShadowDialog.getLatestDialog()?.isShowing == true })
        // The failed fetch leaves the launch activity open behind an error dialog.
        assertFalse(main.isFinishing)
    }
}
