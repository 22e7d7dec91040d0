/*
 * Covers the settings page in home's bottom bar and the screens it opens. Each test reaches
 * Settings along NewUser's Kuala Lumpur path, or London's for the calculation test. It then
 * changes one setting by tapping its visible words and checks the effect on home or on the screen
 * that opens. Choices that start a new home, such as language or display mode, are followed with
 * NewUser.next, which stops the old home as the system would. tearDown ends all activities, puts
 * AppCompat's static default night mode back to follow-system so it cannot leak into later tests,
 * and stops Koin.
 */
package com.pelrivex.waktusolat.fragments

import android.content.Intent
import android.content.res.Configuration
import android.webkit.WebView
import androidx.appcompat.app.AppCompatDelegate
import com.batoulapps.adhan.CalculationMethod
import com.batoulapps.adhan.Coordinates
import com.batoulapps.adhan.Madhab
import com.batoulapps.adhan.PrayerTimes
import com.batoulapps.adhan.data.DateComponents
import com.github.msarhan.ummalqura.calendar.UmmalquraCalendar
import com.pelrivex.waktusolat.AppDriver
import com.pelrivex.waktusolat.DeviceGeocoder
import com.pelrivex.waktusolat.db.AppDao
import com.pelrivex.waktusolat.stub.ApiServer
import com.pelrivex.waktusolat.utils.AppCacher
import com.pelrivex.waktusolat.views.AboutActivity
import com.pelrivex.waktusolat.views.AzanSettings
import com.pelrivex.waktusolat.views.BrowserBasedActivity
import com.pelrivex.waktusolat.views.HijriActivity
import com.pelrivex.waktusolat.views.HomeActivity
import com.pelrivex.waktusolat.views.MainActivity
import com.pelrivex.waktusolat.views.SettingsActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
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
import java.text.SimpleDateFormat
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/** Settings (bottom bar) and the screens it links to. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [DeviceGeocoder::class], qualifiers = "w411dp-h1400dp")
class SettingsTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() {
            ApiServer.install()
        }
    }

    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Resolved on every use from the current Koin container, since each test's application starts
     * a new one.
     */
    private val appCacher get() = GlobalContext.get().get<AppCacher>()

    @After
    fun tearDown() {
        NewUser.end()
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
        stopKoin()
    }

    /**
     * Returns home itself, with its Settings tab showing; Settings is not a separate activity
     * here.
     */
    private fun settings() = NewUser.kualaLumpur(app).also { NewUser.tap(it, "Settings") }

    @Test
    fun the24HourFormatChangesTheTimesOnHome() {
        val home = settings()
        NewUser.tap(home, "Utama")
        // The time is read in the default 12-hour form first, so it can be converted and compared
        // after the switch.
        val maghrib = NewUser.timeOf(home, "Maghrib")
        NewUser.tap(home, "Settings")
        NewUser.tap(home, "12-hour format")
        NewUser.tap(home, "Utama")
        // Converts the earlier reading to 24-hour form, e.g. "07:10 PM" becomes "19:10".
        val in24 = LocalTime.parse(maghrib, DateTimeFormatter.ofPattern("hh:mm a", Locale.ENGLISH)).format(DateTimeFormatter.ofPattern("HH:mm"))
        // shows waits for home to redraw before timeOf reads the text right after the Maghrib
        // label.
        assertTrue(NewUser.shows(home, in24))
        assertEquals(in24, NewUser.timeOf(home, "Maghrib"))
    }

    @Test
    fun languageSwitchesToMalayAndBack() {
        val home = settings()
        NewUser.tap(home, "Language")
        NewUser.tap(home, "Bahasa Melayu")
        val malay = NewUser.next(home, HomeActivity::class.java)
        assertTrue(NewUser.shows(malay, "Lokasi automatik"))
        assertTrue(NewUser.texts(malay).containsAll(listOf("Tetapan", "Jelajah", "Utama")))
        // With the language now Malay, the Language entry is found by its Malay label.
        NewUser.tap(malay, "Bahasa")
        NewUser.tap(malay, "English")
        val english = NewUser.next(malay, HomeActivity::class.java)
        assertTrue(NewUser.shows(english, "Auto-location"))
        assertTrue(NewUser.texts(english).containsAll(listOf("Settings", "Explore")))
    }

    @Test
    fun darkModeRestartsHomeAtNight() {
        val home = settings()
        NewUser.tap(home, "Display mode")
        NewUser.tap(home, "Dark")
        // Dark mode is checked three ways: the cached flag, AppCompat's static default, and the
        // new home's configuration. The last is awaited because the new mode may only be applied
        // once home is recreated.
        val dark = NewUser.next(home, HomeActivity::class.java)
        assertTrue(appCacher.darkMode)
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        assertTrue(AppDriver.await { dark.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES })
    }

    @Test
    fun autoLocationInAnotherZoneMovesTheAppThereThroughTheReverseGeocodingService() {
        // In Johor Bahru, with a device geocoder that names no town: the reverse-geocoding service does.
        val home = NewUser.kualaLumpur(app, 1.4927, 103.7414, "", "Johor")
        NewUser.tap(home, "Settings")
        NewUser.tap(home, "Auto-location")
        NewUser.next(home, MainActivity::class.java)
        assertEquals("Johor Bahru", appCacher.city)
        assertTrue(appCacher.autoUpdateEnabled)
        var zone = ""
        var nextMonth: Any? = null
        // The first day of next month in Kuala Lumpur, in the DAO's dd-MM-yyyy form. Any date in a
        // month gives day 01 of the next month, and the year rolls over after December.
        val first = LocalDate.now(ZoneId.of("Asia/Kuala_Lumpur")).withDayOfMonth(1).plusMonths(1).format(DateTimeFormatter.ofPattern("dd-MM-yyyy"))
        // Room queries run on a separate thread that is joined at once, because Room by default
        // refuses queries on the main thread. single() also asserts that exactly one location is
        // stored.
        Thread { GlobalContext.get().get<AppDao>().run { zone = getAllLokasi().single().code; nextMonth = findPrayerByDate(first) } }.apply { start(); join() }
        // Upper-cased before comparing, so the stored code's case does not matter.
        assertEquals("JHR02", zone.uppercase())
        assertNotNull("the next month's times are stored too", nextMonth)
    }

    @Test
    fun inLondonTheCalculationMethodAndAsrFactorChangeTheTimes() {
        val home = NewUser.london(app)
        // Computes the expected times with the adhan library for the same London coordinates and
        // today's date, with the chosen madhab set on the method's parameters.
        fun expected(method: CalculationMethod, madhab: Madhab): PrayerTimes {
            val params = method.parameters.apply { this.madhab = madhab }
            return PrayerTimes(Coordinates(51.5072, -0.1276), DateComponents.from(Date()), params)
        }
        // Formats in London's zone and 12-hour English form, to match the text home shows.
        val shown = SimpleDateFormat("hh:mm a", Locale.ENGLISH).apply { timeZone = TimeZone.getTimeZone("Europe/London") }
        val isna = expected(CalculationMethod.NORTH_AMERICA, Madhab.SHAFI)
        // Precondition: the default method's Fajr must differ from ISNA's; otherwise the match
        // found after switching would prove nothing.
        assertFalse(NewUser.timeOf(home, "Fajr") == shown.format(isna.fajr))

        NewUser.tap(home, "Settings")
        NewUser.tap(home, "Calculation method")
        NewUser.tap(home, "ISNA (North America)")
        NewUser.tap(home, "Utama")
        assertTrue(NewUser.shows(home, shown.format(isna.fajr)))
        assertEquals(shown.format(isna.isha), NewUser.timeOf(home, "Isha"))

        NewUser.tap(home, "Settings")
        NewUser.tap(home, "Asr time (madhab)")
        NewUser.tap(home, "Hanafi")
        NewUser.tap(home, "Utama")
        // Only Asr is checked after the madhab change, since the madhab enters only the Asr
        // calculation.
        assertTrue(NewUser.shows(home, shown.format(expected(CalculationMethod.NORTH_AMERICA, Madhab.HANAFI).asr)))
    }

    @Test
    fun aHijriOffsetOfOneDayMovesTheHijriDateOnHome() {
        val home = settings()
        NewUser.tap(home, "Hijri date settings")
        val hijri = NewUser.next(home, HijriActivity::class.java)
        NewUser.tap(hijri, "Sync the Hijri date")
        NewUser.tap(hijri, "Manual Hijri date offset")
        NewUser.tap(hijri, "1")
        assertTrue(NewUser.shows(hijri, "Offset: 1 day(s)"))
        // Back only finishes the Hijri screen. The test then destroys it and restarts and resumes
        // home, so home goes through the same lifecycle as when the user returns to it.
        AppDriver.tap(hijri, "img_back")
        assertTrue(hijri.isFinishing)
        AppDriver.controllers[hijri]!!.pause().stop().destroy()
        AppDriver.controllers[home]!!.restart().resume()
        NewUser.tap(home, "Utama")
        // Today's Umm al-Qura day plus one, as two digits and a space. Calendar.add rolls into the
        // next month, so the day after the last day of a month gives "01 ".
        val tomorrow = "%02d ".format(UmmalquraCalendar().apply { add(Calendar.DAY_OF_MONTH, 1) }.get(Calendar.DAY_OF_MONTH))
        assertTrue(AppDriver.await { NewUser.texts(home).any { it.endsWith("H") && it.startsWith(tomorrow) } })
    }

    @Test
    fun aboutCompassGuideAndAzanSettingsOpenFromSettings() {
        val home = settings()
        NewUser.tap(home, "About the app")
        val about = NewUser.next(home, AboutActivity::class.java)
        assertTrue(NewUser.shows(about, "Device model"))
        assertTrue(NewUser.shows(about, "Facebook"))

        NewUser.tap(home, "Compass guide")
        val guide = NewUser.next(home, BrowserBasedActivity::class.java)
        assertTrue(NewUser.shows(guide, "Compass guide"))
        // The guide page's query reflects the current display mode and language, both still at
        // their defaults here.
        assertEquals("https://compass-guide.example/?dark=false&lang=en", shadowOf(AppDriver.view(guide, "webview") as WebView).lastLoadedUrl)

        NewUser.tap(home, "Azan notification settings")
        // Azan settings is only checked through the intent home starts; it is never launched.
        assertEquals(AzanSettings::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)
    }

    @Test
    fun settingsActivityOpensWithTheSettings() {
        // Runs the whole onboarding first, so a place is stored before SettingsActivity is
        // launched directly.
        NewUser.kualaLumpur(app)
        val settings = AppDriver.launch(Intent(app, SettingsActivity::class.java))
        assertTrue(NewUser.shows(settings, "Auto-location"))
        assertTrue(NewUser.shows(settings, "About the app"))
    }
}
