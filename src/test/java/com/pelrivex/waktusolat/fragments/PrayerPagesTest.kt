/*
 * Takes a new user through NewUser's Kuala Lumpur path to home, then checks three screens home
 * opens: the prayer-time list, the qibla pointer and the syahadah. Every test starts from
 * onboarding, and no test reuses another's activities. The stub API server is installed once for
 * the whole class. After each test, tearDown ends every activity, turns the compass back off and
 * stops Koin. The tall screen qualifier matters because the list test counts the RecyclerView's
 * laid-out children, so all eight rows must fit at once.
 */
package com.pelrivex.waktusolat.fragments

import android.graphics.drawable.ColorDrawable
import android.webkit.WebView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView
import com.pelrivex.waktusolat.AppDriver
import com.pelrivex.waktusolat.DeviceGeocoder
import com.pelrivex.waktusolat.R
import com.pelrivex.waktusolat.stub.ApiServer
import com.pelrivex.waktusolat.utils.AppCacher
import org.junit.After
import org.junit.Assert.assertEquals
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
import java.time.LocalTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Locale

/** The prayer-time page, the qibla compass and the syahadah, as home opens them. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [DeviceGeocoder::class], qualifiers = "w411dp-h1400dp")
class PrayerPagesTest {

    /**
     * Runs once before any test of the class, so all tests share one installed stub server.
     */
    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() {
            ApiServer.install()
        }
    }

    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Resets what a test can leave behind: live activities, the compass switch that only the qibla
     * test turns on, and the Koin container, which must be stopped before the next test's
     * application can start one.
     */
    @After
    fun tearDown() {
        NewUser.end()
        AppDriver.compass = false
        stopKoin()
    }

    @Test
    fun prayerTimePageListsTheZonesTimesMarksTheNextAndOpensTheTimetableAndTheGuide() {
        val home = NewUser.kualaLumpur(app)
        NewUser.tap(home, "Waktu Solat")
        assertTrue(AppDriver.await { AppDriver.view(home, "recycler_prayers_waktu") != null })
        val list = AppDriver.view(home, "recycler_prayers_waktu") as RecyclerView
        val marked = ContextCompat.getColor(home, R.color.defaultHomeIconColor)
        // Re-reads the children on every call, because the list is polled while it may still be
        // filling or rebinding.
        fun rows() = (0 until list.childCount).map { list.getChildAt(it) }
        // The marked row is the one whose constraint_prayer background is a ColorDrawable of
        // defaultHomeIconColor. Any other background, or one that is not a color, gives null from
        // the safe cast, so that row is skipped.
        fun markedName() = rows().firstOrNull { (it.findViewById<android.view.View>(R.id.constraint_prayer)!!.background as? ColorDrawable)?.color == marked }
            ?.findViewById<TextView>(R.id.subuhlbl)?.text?.toString()
        // Waits until all eight rows are laid out and one of them is marked, since neither is
        // certain right after the tab opens.
        assertTrue(AppDriver.await { rows().size == 8 && markedName() != null })

        val format = DateTimeFormatter.ofPattern("hh:mm a", Locale.ENGLISH)
        // Parses the 12-hour English times. associate keeps row order, so the next assertion
        // checks the order as well as the names.
        val times = rows().associate { it.findViewById<TextView>(R.id.subuhlbl)!!.text.toString() to LocalTime.parse(it.findViewById<TextView>(R.id.subuhtime)!!.text, format) }
        assertEquals(listOf("Imsak", "Subuh", "Syuruk", "Dhuha", "Zohor", "Asar", "Maghrib", "Isyak"), times.keys.toList())
        val now = LocalTime.now(ZoneId.of("Asia/Kuala_Lumpur"))
        // The marked row must be the first prayer still ahead in Kuala Lumpur. After the last one
        // has passed, e.g. at 21:00 with Isyak at 20:25, no time is later, so Imsak is expected.
        assertEquals(times.entries.firstOrNull { it.value > now }?.key ?: "Imsak", markedName())

        // The place opens the zone's monthly timetable page; the guide card opens the prayer guide.
        AppDriver.tap(home, "cityName")
        assertTrue(AppDriver.await { AppDriver.view(home, "webview") != null })
        // The cached timetable name must end in the chosen zone's code (in any case), and the web
        // view must have loaded the schedule page with exactly that name as its json parameter.
        val zoneMonth = GlobalContext.get().get<AppCacher>().timetableJsonName
        assertTrue(zoneMonth, zoneMonth.endsWith("_wly01", ignoreCase = true))
        assertEquals("https://schedule.example/?json=$zoneMonth", shadowOf(AppDriver.view(home, "webview") as WebView).lastLoadedUrl)
        NewUser.tap(home, "Waktu Solat")
        // tap reports whether the button was found, so it is retried until the guide card is
        // shown; the nav host then has to reach navigation_solat.
        assertTrue(AppDriver.await { AppDriver.tap(home, "btn_panduan") })
        assertTrue(AppDriver.await { Navigation.findNavController(home, R.id.navHostFragment).currentDestination?.id == R.id.navigation_solat })
    }

    @Test
    fun qiblaPointsFromTheStoredPlaceAndTheNeedleTurnsWithTheCompass() {
        // Set before the app starts; tearDown resets it.
        AppDriver.compass = true
        val home = NewUser.kualaLumpur(app)
        NewUser.tap(home, "Explore")
        NewUser.tap(home, "Qibla")
        assertTrue(NewUser.shows(home, "Kuala Lumpur, Kuala Lumpur"))
        val needle = AppDriver.view(home, "qiblahPointer")!!
        val degrees = AppDriver.view(home, "degreeText") as TextView

        // The rotation is brought into 0..360 before comparing, because it may be negative or
        // beyond a full turn, e.g. -68 gives (-68 % 360 + 360) % 360 = 292.
        AppDriver.face(home, 0.0)
        assertEquals("0°", degrees.text.toString())
        assertEquals(292f, (needle.rotation % 360 + 360) % 360, 1f)

        // Turning the device by 100° turns the needle back by the same amount, 292 − 100 = 192,
        // within 1° either way.
        AppDriver.face(home, 100.0)
        assertEquals(100f, degrees.text.toString().removeSuffix("°").toInt().toFloat(), 1f)
        assertEquals(192f, (needle.rotation % 360 + 360) % 360, 1f)
    }

    @Test
    fun syahadahShowsItsArabicTextAndTranslation() {
        val home = NewUser.kualaLumpur(app)
        NewUser.tap(home, "Explore")
        NewUser.tap(home, "Syahadah")
        // Compared against the string resource, not a literal, so the check follows whatever text
        // the resource holds.
        assertTrue(NewUser.shows(home, home.getString(R.string.syahadah_arabic)))
        assertTrue(NewUser.shows(home, "there is no god but Allah"))
    }
}
