/*
 * Drives the daily-doa screens against the stub API. The category screen opens a listing, the
 * listing's search narrows its rows, and a row opens its card. The card's share action then hands
 * the doa's text to a chooser.
 */
package com.pelrivex.waktusolat.views

import android.app.Activity
import android.content.Intent
import androidx.appcompat.widget.SearchView
import com.pelrivex.waktusolat.AppDriver
import com.pelrivex.waktusolat.stub.ApiServer
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The daily-doa screens that are started by intent. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1400dp")
class DailyDoaActivitiesTest {

    companion object {
        /**
         * The stub server is installed once for the whole class, before any test runs.
         */
        @JvmStatic
        @BeforeClass
        fun startServer() {
            ApiServer.install()
        }
    }

    private val app get() = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() {
        stopKoin()
    }

    /**
     * All texts on screen are joined into one string, so each wanted text may be a substring of
     * any view's text.
     */
    private fun shows(activity: Activity, vararg texts: String) =
        AppDriver.await { AppDriver.texts(activity.window.decorView).joinToString("\n").let { all -> texts.all { it in all } } }

    @Test
    fun aCategoryOpensItsDoasAndTheCardSharesTheDoa() {
        val doa = AppDriver.launch(Intent(app, DailyDoaActivity::class.java))
        assertTrue(shows(doa, "Travel", "Illness"))
        assertTrue(AppDriver.tap(doa, "img"))
        val listing = AppDriver.next(doa, DailyDoaListingActivity::class.java)
        // In English the rows show the English titles, which the search matches.
        assertTrue(shows(listing, "Musafir", "Doa when riding a vehicle", "Doa when leaving the house"))
        (AppDriver.view(listing, "search_doa") as SearchView).setQuery("leaving", false)
        // Here each title must equal a whole view text, and the riding doa's absence shows that
        // the search filtered it out.
        assertTrue(AppDriver.await { AppDriver.texts(listing.window.decorView).let { "Doa when leaving the house" in it && "Doa when riding a vehicle" !in it } })
        assertTrue(AppDriver.tapText(listing, "Doa when leaving the house"))
        val card = AppDriver.next(listing, DailyDoaCardActivity::class.java)
        assertTrue(shows(card, "Bismillahi tawakkaltu 'alallah, la hawla wa la quwwata illa billah."))
        assertTrue(AppDriver.tapText(card, "Kongsi"))
        // The share tap starts a chooser; the send intent sits inside it as EXTRA_INTENT and
        // carries the shared text.
        val text = shadowOf(card).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!
        // The shared text is the Malay title, a blank CRLF line, then the Arabic.
        assertTrue(text, text.startsWith("Doa keluar rumah\r\n\r\nبِسْمِ اللهِ تَوَكَّلْتُ عَلَى اللهِ"))
        assertTrue(text, text.contains("Meaning: Dengan nama Allah, aku bertawakal kepada Allah"))
    }
}
