/*
 * Checks the rules of QuranViewModel and VersesViewModel as taken from Koin, watching their
 * LiveData outputs rather than any screen. Each output is observed forever into a list. result()
 * runs one action and returns the first non-loading value it adds, so a test can compare status
 * and message for each call. room() reads the saved rows off the main thread to confirm what the
 * duplicate checks kept.
 */
package com.pelrivex.waktusolat.vms

import android.content.Context
import android.net.ConnectivityManager
import com.pelrivex.waktusolat.AppDriver
import com.pelrivex.waktusolat.db.AppDao
import com.pelrivex.waktusolat.db.BookmarkModel
import com.pelrivex.waktusolat.db.NotesModel
import com.pelrivex.waktusolat.stub.ApiServer
import com.pelrivex.waktusolat.utils.Resource
import com.pelrivex.waktusolat.utils.Status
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

/** The rules that QuranViewModel and VersesViewModel apply, with Koin as CoreApp starts it. */
@RunWith(RobolectricTestRunner::class)
class QuranViewModelsTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() {
            ApiServer.install()
        }
    }

    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * This is a getter because tearDown stops Koin and each test's application starts a new
     * context.
     */
    private val koin get() = GlobalContext.get()

    @After
    fun tearDown() = stopKoin()

    /**
     * The query runs on a worker thread, because Room refuses the main thread, and any exception
     * it throws is rethrown on the test thread.
     */
    private fun <T> room(query: () -> T): T {
        var result: Result<T>? = null
        Thread { result = runCatching(query) }.apply { start(); join() }
        return result!!.getOrThrow()
    }

    /** Runs [action] and returns the result (not loading) that it adds to [seen]. */
    private fun <T> result(seen: List<Resource<T>>, action: () -> Unit): Resource<T> {
        // Counting the entries first lets the wait ignore values the observer already had.
        val before = seen.size
        action()
        // Waits, passing 10 as AppDriver.await's limit, for a new entry whose status is past
        // LOADING.
        assertTrue(AppDriver.await(10) { seen.size > before && seen.last().status != Status.LOADING })
        return seen.last()
    }

    @Test
    fun aVerseIsBookmarkedAndNotedOnlyOnce() {
        val verses = koin.get<VersesViewModel>()
        // observeForever needs no lifecycle owner, so every value posted is appended to the list.
        val added = mutableListOf<Resource<Boolean>>().also { seen -> verses.bookMark.observeForever { seen += it } }
        val noted = mutableListOf<Resource<Boolean>>().also { seen -> verses.notes.observeForever { seen += it } }
        val ikhlas = BookmarkModel("Al-Ikhlas", "1", "قل هو الله أحد", "Say: He is Allah, the One.", "audio/112/1.wav")
        assertEquals(Status.SUCCESS, result(added) { verses.insertData(app, ikhlas) }.status)
        // A second insert of the same verse, here with a different translation, is refused with a
        // message, and the first row stays unchanged.
        assertEquals("Already added", result(added) { verses.insertData(app, ikhlas.copy(translations = "again")) }.message)
        assertEquals(listOf("Say: He is Allah, the One."), room { koin.get<AppDao>().getAllBookmark() }.map { it.translations })

        val note = NotesModel("Al-Ikhlas", "1", "قل هو الله أحد", "Surah of oneness", "audio/112/1.wav")
        assertEquals(Status.SUCCESS, result(noted) { verses.insertNotes(note) }.status)
        // Notes refuse a duplicate in the same way, but the message has a capital A, and the check
        // compares exactly.
        assertEquals("Already Added", result(noted) { verses.insertNotes(note.copy(translations = "again")) }.message)
        assertEquals(listOf("Surah of oneness"), room { koin.get<AppDao>().getAllNotes() }.map { it.translations })
    }

    @Test
    fun offlineTheQuranListsAndVersesReportNoInternet() {
        // Clearing the active network makes the connectivity check fail before any request is
        // made.
        shadowOf(app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).setActiveNetworkInfo(null)
        val quran = koin.get<QuranViewModel>()
        val verses = koin.get<VersesViewModel>()
        val surahs = mutableListOf<Resource<*>>().also { seen -> quran.quranSurah.observeForever { seen += it } }
        val juzs = mutableListOf<Resource<*>>().also { seen -> quran.quranJuz.observeForever { seen += it } }
        val juz = mutableListOf<Resource<*>>().also { seen -> verses.juz.observeForever { seen += it } }
        // The surah list, the juz list and the juz verses all report the same message when
        // offline.
        assertEquals("No Internet Connection", result(surahs) { quran.getQuranSurah_2() }.message)
        assertEquals("No Internet Connection", result(juzs) { quran.getQuranJuz_2() }.message)
        assertEquals("No Internet Connection", result(juz) { verses.getJuzVerse(app, 30) }.message)
    }
}
