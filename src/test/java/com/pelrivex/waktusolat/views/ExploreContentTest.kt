/*
 * Walks each explore-menu entry from home against the stub API and checks what it opens. These are
 * Nur's paged article list and an article's tracked link, Media's yearly playlists and the YouTube
 * player, and TV Shows' tabs. They also cover the shopping partners' in-app or outside links and
 * the web items' pages. Expected titles and ids are read from the same stub endpoints the app
 * reads, so the checks follow the stub's data.
 */
package com.pelrivex.waktusolat.views

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.recyclerview.widget.RecyclerView
import com.pelrivex.waktusolat.AppDriver
import com.pelrivex.waktusolat.db.PrayerTime
import com.pelrivex.waktusolat.stub.ApiServer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayerBridge
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.net.URL
import java.util.TimeZone

/** The explore menu's content: Nur articles, media videos, TV shows, e-commerce partners and web items. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1400dp")
class ExploreContentTest {

    companion object {
        /**
         * Base URL of the stub API, set once in startServer and used to read the same JSON the app
         * reads.
         */
        private lateinit var api: String

        @JvmStatic
        @BeforeClass
        fun startServer() {
            api = ApiServer.install()
        }
    }

    private val app get() = RuntimeEnvironment.getApplication()

    /** The device is in Malaysia (the app's date formats keep the zone of their first use). */
    @Before
    fun inMalaysia() = TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kuala_Lumpur"))

    @After
    fun tearDown() = stopKoin()

    /** Home, with the explore menu's item [item] tapped. */
    private fun explore(item: String): Activity {
        val home = AppDriver.launch(Intent(app, HomeActivity::class.java))
        AppDriver.tap(home, "fab")
        // Waits up to 10 for the menu to show the entry. The chosen content then shows within
        // home, which is why home is returned.
        assertTrue(AppDriver.await(10) { AppDriver.tapText(home, item) })
        return home
    }

    private fun shown(activity: Activity) = AppDriver.texts(activity.window.decorView)

    /**
     * Lists every view under [view] in depth-first order, the view itself first; used to find
     * views by type or id in layout order.
     */
    private fun views(view: View): List<View> = listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    private fun shows(activity: Activity, text: String) = AppDriver.await { shown(activity).contains(text) }
        .also { if (!it) println("Not shown: $text in ${shown(activity)}") }

    /** The titles the Nur API lists on [page]. */
    private fun nurTitles(page: Int) =
        Regex("\"title\":\\{\"rendered\":\"([^\"]+)\"").findAll(URL("$api/nur/wp-json/wp/v2/posts?page=$page").readText()).map { it.groupValues[1] }.toList()

    @Test
    fun nurShowsTheFirstPageLoadsTheNextPagesOnScrollingAndOpensAnArticle() {
        val home = explore("Nur")
        assertTrue(AppDriver.await { AppDriver.view(home, "recycler") != null })
        val recycler = AppDriver.view(home, "recycler") as RecyclerView
        // The first page fills the list with 10 rows.
        assertTrue(AppDriver.await { recycler.adapter!!.itemCount == 10 })
        // Scrolled to its end, the list asks for the next page, until the API has no more (page 4: 400).
        var count = 0
        // Each round waits up to 3 for the row count to pass the last one seen, then scrolls four
        // screen-heights to reach the end. The loop ends at the first wait that sees no growth.
        while (AppDriver.await(3) { recycler.adapter!!.itemCount > count }) {
            count = recycler.adapter!!.itemCount
            repeat(4) { recycler.scrollBy(0, recycler.height) }
        }
        val titles = (1..3).flatMap { nurTitles(it) }
        // Pages 1 to 3 hold 23 titles in all, so pages 2 and 3 add 13 to the first 10.
        assertEquals(23, titles.size)
        // Filtering keeps the list's order and any repeats, so this also checks that the titles
        // show once each, in page order.
        assertEquals(titles, AppDriver.texts(recycler).filter { it in titles })

        assertTrue(AppDriver.tapText(home, titles[14]))
        // The opened article's link carries the utm_source, utm_medium and utm_campaign query
        // parameters.
        assertTrue(shows(home, "Web page: https://nur.example/qiamullail-untuk-pemula/?utm_source=app&utm_medium=wsmandroid&utm_campaign=nur"))
    }

    @Test
    fun mediaListsAYearsVideosAndAVideoOpensThePlayerOnItsId() {
        val home = explore("Media")
        val json = URL("$api/media/api/playlists/2021").readText()
        val titles = Regex("\"video_title\":\"([^\"]+)\"").findAll(json).map { it.groupValues[1] }.toList()
        // The first video id in the 2021 playlist, which a tap on the thumbnails view is expected
        // to open.
        val id = Regex("\"yt_video_id\":\"([^\"]+)\"").find(json)!!.groupValues[1]
        // The year's list is shown before the arrow is tapped, as a user sees it.
        val titles2022 = Regex("\"video_title\":\"([^\"]+)\"").findAll(URL("$api/media/api/playlists/2022").readText()).map { it.groupValues[1] }.toList()
        assertTrue(AppDriver.await { shown(home).containsAll(titles2022 + "2022") })
        AppDriver.tap(home, "leftArrow")
        assertTrue(AppDriver.await { shown(home).containsAll(titles + "2021") })

        AppDriver.tap(home, "thumbnails")
        val player = AppDriver.next(home, MediaYoutubeActivity::class.java)
        assertEquals(id, player.intent.getStringExtra(MediaYoutubeActivity.VIDEO_ID))
        // The device is online (the player starts on that broadcast) and the YouTube IFrame page reports
        // itself ready (no page runs here): the player loads the video.
        app.sendBroadcast(Intent(android.net.ConnectivityManager.CONNECTIVITY_ACTION))
        // The condition never holds, so this call only waits out its time while the broadcast is
        // handled.
        AppDriver.await(1) { false }
        val web = views(player.window.decorView).filterIsInstance<WebView>().single()
        // The player's JavaScript bridge, called directly to report that the IFrame API and the
        // player are ready.
        val bridge = shadowOf(web).getJavascriptInterface("YouTubePlayerBridge") as YouTubePlayerBridge
        bridge.sendYouTubeIFrameAPIReady()
        bridge.sendReady()
        // Once ready, the player loads the video through a javascript: URL that calls loadVideo
        // with the id.
        assertTrue(AppDriver.await(5) { shadowOf(web).lastLoadedUrl?.startsWith("javascript:loadVideo('$id'") == true })
    }

    @Test
    fun tvShowsShowATabPerSubMenuEachWithItsPage() {
        val home = explore("TV Shows")
        assertTrue(shows(home, "Web page: https://tv-shows.example/kuliah-subuh"))
        assertTrue(shown(home).containsAll(listOf("Kuliah Subuh", "Forum Perdana", "Tilawah")))
        AppDriver.tapText(home, "Tilawah")
        assertTrue(shows(home, "Web page: https://tv-shows.example/tilawah"))
    }

    @Test
    fun ecommerceListsPartnersAndOpensOneInTheAppAndOneOutside() {
        val home = explore("Shopping")
        assertTrue(shows(home, "Muslim fashion and daily needs from WOWSHOP"))
        assertTrue(shown(home).containsAll(listOf("Lazada", "Prayer mats, Quran and Muslim wear on Lazada")))
        // The partners' buttons in layout order: the first is WOWSHOP's and the second Lazada's.
        val buttons = views(home.window.decorView).filter { it.id == com.pelrivex.waktusolat.R.id.navigateButton }
        buttons[1].performClick()
        // Lazada's link leaves the app as an ACTION_VIEW intent.
        val outside = shadowOf(home).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, outside.action)
        assertEquals("https://www.lazada.example/shop/waktu-solat", outside.dataString)
        buttons[0].performClick()
        assertTrue(shows(home, "Web page: https://wowshop.example/"))
    }

    @Test
    fun webMenuItemsOpenTheirUrlsInTheMenuWebView() {
        for ((item, url) in listOf(
            "Makkah Live" to "https://makkah-live.example/", "Tasbih" to "https://tasbih.example/",
            "Zakat" to "https://zakat.example/", "Sunnah Prayers" to "https://solat-sunat.example/",
        )) {
            // Each item opens a fresh home, whose page shows along with the item's name.
            val home = explore(item)
            assertTrue(shows(home, "Web page: $url"))
            assertTrue(shown(home).contains(item))
        }
        // Ramadan Live (its notification opens home on it): the remote URL with today's Maghrib.
        AppDriver.launch(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        val dao = org.koin.core.context.GlobalContext.get().get<com.pelrivex.waktusolat.db.AppDao>()
        val today = java.text.SimpleDateFormat("dd-MM-yyyy", java.util.Locale.ENGLISH).format(java.util.Date())
        // Today's row is written on a separate thread that is joined, so it exists before home
        // opens. Its eighth value, 19:10, is the Maghrib that the URL carries.
        Thread { dao.insertPrayerTime(PrayerTime(today, "05:39", "05:49", "07:09", "07:35", "13:11", "16:35", "19:10", "20:24", "Kuala Lumpur", "Malaysia", "wly01", "")) }
            .apply { start(); join() }
        val home = AppDriver.launch(Intent(app, HomeActivity::class.java).putExtra("notification_event", "Ramadan Live"))
        // Maghrib 19:10 appears as 19:10:00 in the maghrib query parameter.
        assertTrue(shows(home, "Web page: https://ramadan-live.example/?maghrib=19:10:00#"))
    }
}
