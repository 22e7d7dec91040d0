/*
 * Drives the app through its Quran screens on a Malay-locale Robolectric device and checks what
 * the UI shows and what Room holds, with AppDriver doing the launching, tapping and waiting. Every
 * UI test starts from home(), which seeds a saved location and a location row, launches the app as
 * the launcher would, and waits for HomeActivity. ApiServer is installed once per class, and its
 * base address is kept in api so the expected audio URLs can be built from it. After each test
 * Koin is stopped and the server is started again, so a test that stops the server does not leave
 * the next one without it.
 */
package com.pelrivex.waktusolat.views

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.pelrivex.waktusolat.AppDriver
import com.pelrivex.waktusolat.DeviceGeocoder
import com.pelrivex.waktusolat.R
import com.pelrivex.waktusolat.db.AppDao
import com.pelrivex.waktusolat.db.LocationModel
import com.pelrivex.waktusolat.fragments.BookMarkFragment
import com.pelrivex.waktusolat.fragments.LastReadFragment
import com.pelrivex.waktusolat.stub.ApiServer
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
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog
import java.util.TimeZone

/** The Quran tab on a Malay device, against the Quran service of the stand-in server. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [DeviceGeocoder::class], qualifiers = "ms-w411dp-h1400dp")
class QuranTest {

    companion object {
        private lateinit var api: String

        @JvmStatic
        @BeforeClass
        fun startServer() {
            api = ApiServer.install()
        }
    }

    /**
     * These are getters rather than stored values because each test gets a fresh application, and
     * dao must resolve from whatever Koin context that application started.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private val dao get() = GlobalContext.get().get<AppDao>()

    @After
    fun tearDown() {
        // Koin keeps one global context, and stopping it lets the next test's application start
        // its own without a clash.
        stopKoin()
        // The server-down test calls ApiServer.stop, so starting the server after every test
        // restores it whichever test runs next.
        ApiServer.start()
    }

    /** A returning user in Kuala Lumpur opens the app: the launch path fetches the API token, then home opens. */
    private fun home(): Activity {
        // The default time zone is set before launch so the app works out its times for Kuala
        // Lumpur.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kuala_Lumpur"))
        AppDriver.giveLocation(app, 3.139, 101.6869, "Kuala Lumpur", "Wilayah Persekutuan Kuala Lumpur", "Malaysia")
        // The insert goes through room() because the DAO cannot run on the test's main thread.
        room { dao.insertLokasi(LocationModel(1, "Malaysia", "Kuala Lumpur", "Wilayah Persekutuan Kuala Lumpur", "wly01", 3.139, 101.6869)) }
        val main = AppDriver.launch(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        // Waits for the launch activity to hand over to HomeActivity, passing 30 as the wait limit
        // to AppDriver.next.
        return AppDriver.next(main, HomeActivity::class.java, 30)
    }

    /** Room refuses the main thread. */
    private fun <T> room(query: () -> T): T {
        // The worker thread stores either the success or the failure in result, and join() makes
        // it visible here. getOrThrow then rethrows any query exception on the test thread, so the
        // test fails with it.
        var result: Result<T>? = null
        Thread { result = runCatching(query) }.apply { start(); join() }
        return result!!.getOrThrow()
    }

    /**
     * The tap is retried inside AppDriver.await until the text is on screen, and a failure message
     * names the text.
     */
    private fun tap(activity: Activity, words: String) =
        assertTrue("tap $words", AppDriver.await { AppDriver.tapText(activity, words) })

    private fun tapId(activity: Activity, id: String) = assertTrue("tap $id", AppDriver.await { AppDriver.tap(activity, id) })

    /**
     * Reads every window of the activity, so text in popups and dialogs also counts as shown.
     */
    private fun shown(activity: Activity) = AppDriver.windows(activity).flatMap { AppDriver.texts(it) }

    /**
     * On failure, the expected texts are printed next to everything shown, so the mismatch is
     * visible in the log.
     */
    private fun shows(activity: Activity, vararg texts: String) = AppDriver.await { shown(activity).containsAll(texts.toList()) }
        .also { if (!it) println("Not all shown: ${texts.toList()} in ${shown(activity)}") }

    /** [fragment] as the screen of QuranActivity (nothing in the app opens it). */
    private fun host(fragment: Fragment): Activity = AppDriver.launch(Intent(app, QuranActivity::class.java)).also {
        (it as FragmentActivity).supportFragmentManager.beginTransaction().replace(R.id.set_frame, fragment).commitNow()
    }

    @Test
    fun surahListOpensVersesWithTheMalayTranslationThenEnglishAfterTheLanguageSetting() {
        var home = home()
        tap(home, "Al-Quran")
        // The list shows the Latin and Arabic names of Al-Ikhlas, its Malay meaning and its verse
        // count.
        assertTrue(shows(home, "Al-Fatihah", "Al-Ikhlas", "Al-Falaq", "An-Nas", "Keikhlasan", "4 Verse", "الإخلاص"))
        tap(home, "Al-Ikhlas")
        assertTrue(shows(home, "قل هو الله أحد", "Katakanlah: Dialah Allah Yang Maha Esa."))

        tap(home, "Tetapan")
        tap(home, "Bahasa")
        tap(home, "English")
        // The language change brings up a new HomeActivity, so the old reference is replaced
        // before any further taps.
        home = AppDriver.next(home, HomeActivity::class.java)
        tap(home, "Al-Quran")
        tap(home, "Al-Ikhlas")
        assertTrue(shows(home, "قل هو الله أحد", "Say: He is Allah, the One."))
    }

    @Test
    fun juzTabListsTheJuzAndOpensTheVersesOfOne() {
        val home = home()
        tap(home, "Al-Quran")
        tap(home, "Juz")
        // Each juz row names the surah and verse where it starts and where it ends, so Juz 30 runs
        // from An-Naba 1 to An-Nas 6.
        assertTrue(shows(home, "Juz 1", "Al-Fatihah 1 - Al-Baqarah 141", "Juz 30", "An-Naba 1 - An-Nas 6"))
        tap(home, "Juz 30")
        // Juz 30 holds both Al-Ikhlas and An-Nas, shown with the Malay translation of the device
        // locale.
        assertTrue(shows(home, "قل هو الله أحد", "ملك الناس", "Raja sekalian manusia,"))
    }

    @Test
    fun playingAVerseStartsItsRecitation() {
        // This is called before launching so that AppDriver can report the sounds started during
        // the test.
        AppDriver.hearSounds()
        val home = home()
        tap(home, "Al-Quran")
        tap(home, "An-Nas")
        assertTrue(shows(home, "ملك الناس"))
        tapId(home, "img_play")
        // Playing the first verse of An-Nas starts exactly one sound: surah 114, verse 1, under
        // the server's base address.
        assertEquals(listOf("$api/raudhah/audio/114/1.wav"), AppDriver.soundsStarted(app))
    }

    @Test
    fun aBookmarkAndANoteOfAVerseAreKeptListedAndDeleted() {
        val home = home()
        tap(home, "Al-Quran")
        tap(home, "Al-Fatihah")
        assertTrue(shows(home, "Segala puji bagi Allah, Tuhan sekalian alam."))
        tapId(home, "img_popup")
        tapId(home, "img_bookMark")
        tapId(home, "img_popup")
        tapId(home, "img_notes")
        // The note sheet starts with the translation; the user writes their own note.
        assertTrue(AppDriver.await { AppDriver.view(home, "edt_translation") != null })
        (AppDriver.view(home, "edt_translation") as EditText).setText("Ayat pembukaan")
        tapId(home, "btn_save")
        val verse = "$api/raudhah/audio/1/1.wav"
        // The bookmark row keeps the surah name in prayer_type and the verse audio URL in mp3.
        // await retries until the saved rows match.
        assertTrue(AppDriver.await { room { dao.getAllBookmark() }.map { it.prayer_type to it.mp3 } == listOf("Al-Fatihah" to verse) })
        assertTrue(AppDriver.await { room { dao.getAllNotes() }.map { it.translations to it.mp3 } == listOf("Ayat pembukaan" to verse) })

        // The bookmark list names the surah; it opens the verse, whose menu deletes the bookmark.
        val bookmarks = host(BookMarkFragment())
        // The numbered entry names the surah of the bookmarked verse, and tapping it opens
        // VersesActivity.
        tap(bookmarks, "1. Al-Fatihah")
        val bookmarked = AppDriver.next(bookmarks, VersesActivity::class.java)
        assertTrue(shows(bookmarked, "بسم الله الرحمن الرحيم"))
        tapId(bookmarked, "img_popup")
        tapId(bookmarked, "img_bookMark_delete")
        // Deleting removes both the row and the verse from the screen.
        assertTrue(AppDriver.await { room { dao.getAllBookmark() }.isEmpty() && "بسم الله الرحمن الرحيم" !in shown(bookmarked) })

        // Likewise the notes, which LastReadFragment lists too.
        assertTrue(shows(host(LastReadFragment().apply { arguments = Bundle().apply { putString("LastRead", "notes") } }), "1. Al-Fatihah"))
        // Given a Notes argument, BookMarkFragment lists notes instead of bookmarks.
        val notes = host(BookMarkFragment().apply { arguments = Bundle().apply { putString("Notes", "notes") } })
        tap(notes, "1. Al-Fatihah")
        val noted = AppDriver.next(notes, VersesActivity::class.java)
        // The verse screen shows the user's own note text, not the translation the note sheet
        // started from.
        assertTrue(shows(noted, "Ayat pembukaan"))
        tapId(noted, "img_popup")
        tapId(noted, "img_bookMark_delete")
        assertTrue(AppDriver.await { room { dao.getAllNotes() }.isEmpty() && "Ayat pembukaan" !in shown(noted) })
    }

    @Test
    fun withTheServerDownTheQuranTabShowsItsErrorPathNotACrash() {
        val home = home()
        // The server is stopped after home(), so the launch path's token fetch has already
        // succeeded and only the Quran request fails.
        ApiServer.stop()
        tap(home, "Al-Quran")
        // The failure is seen through the QuranSurahError log tag, which ShadowLog captures.
        assertTrue(AppDriver.await { ShadowLog.getLogsForTag("QuranSurahError").isNotEmpty() })
        assertTrue(shows(home, "Surah", "Juz"))
        assertFalse("Al-Fatihah" in shown(home))
        // The tabs stay on screen, no surah is listed, and the activity is not finishing.
        assertFalse(home.isFinishing)
    }
}
