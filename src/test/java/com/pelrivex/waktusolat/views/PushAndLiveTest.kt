/*
 * Delivers Firebase data messages to AppMessagingService and checks where their notifications
 * lead. It also feeds the same data to the launcher activity as a tapped tray message would. It
 * opens Tanya Ustaz at chosen Malaysian times and starts the web and video screens with a page.
 * Each push is read back as the notification manager's last notification, whose content intent is
 * inspected rather than sent. HostClock moves the app's clock for the live-window test, and
 * tearDown clears that offset property after every test.
 */
package com.pelrivex.waktusolat.views

import android.app.Activity
import android.app.NotificationManager
import android.content.Intent
import android.webkit.WebView
import androidx.appcompat.app.AlertDialog
import com.google.firebase.messaging.RemoteMessage
import com.pelrivex.waktusolat.AppDriver
import com.pelrivex.waktusolat.HostClock
import com.pelrivex.waktusolat.R
import com.pelrivex.waktusolat.firebase.AppMessagingService
import com.pelrivex.waktusolat.stub.ApiServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneId
import java.util.TimeZone

/** Push messages and where they lead, the Tanya Ustaz live window, and the screens that open with a URL or video. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1400dp")
class PushAndLiveTest {

    companion object {
        private val kualaLumpur = ZoneId.of("Asia/Kuala_Lumpur")

        @JvmStatic
        @BeforeClass
        fun startServer() {
            ApiServer.install()
        }
    }

    private val app get() = RuntimeEnvironment.getApplication()

    /** The device is in Malaysia (the app's date formats keep the zone of their first use). */
    @Before
    fun inMalaysia() = TimeZone.setDefault(TimeZone.getTimeZone(kualaLumpur))

    @After
    fun tearDown() {
        System.clearProperty(HostClock.OFFSET)
        stopKoin()
    }

    /**
     * Gathers texts from all of the activity's windows, so a dialog's text also counts as shown.
     */
    private fun shown(activity: Activity) = AppDriver.windows(activity).flatMap { AppDriver.texts(it) }

    private fun shows(activity: Activity, text: String) = AppDriver.await { shown(activity).contains(text) }
        .also { if (!it) println("Not shown: $text in ${shown(activity)}") }

    /** Delivers a push with [data] as Firebase would and returns the intent its notification opens. */
    private fun push(vararg data: Pair<String, String>): Intent {
        // A new service instance is made for each push, created through Robolectric and handed the
        // message directly.
        Robolectric.buildService(AppMessagingService::class.java).create().get()
            .onMessageReceived(RemoteMessage.Builder("app@fcm.googleapis.com").setData(mapOf(*data)).build())
        // The push just handled is taken to be the last notification posted.
        val notification = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.last()
        assertEquals(data.toMap()["title"], notification.extras.getCharSequence("android.title").toString())
        // The intent that the notification's PendingIntent would start, read without sending it.
        return shadowOf(notification.contentIntent).savedIntent
    }

    @Test
    fun pushesAreRoutedByCategoryAndAnExternalLinkComesFirst() {
        // A Nur push with a link opens that link in WebBasedActivity.
        val nur = push("title" to "Nur", "body" to "New article", "category" to "Nur", "urlNotification" to "https://nur.example/a/")
        assertEquals(WebBasedActivity::class.java.name, nur.component!!.className)
        assertEquals("https://nur.example/a/", nur.getStringExtra("URL_TO_LOAD"))
        // A Media push carries the video id, and its urlNotification is passed on as VIDEO_TITLE.
        val media = push("title" to "Video", "category" to "Media", "video_id" to "V2022x00003", "urlNotification" to "Tilawah")
        assertEquals(MediaYoutubeActivity::class.java.name, media.component!!.className)
        assertEquals("V2022x00003", media.getStringExtra("VIDEO_ID"))
        assertEquals("Tilawah", media.getStringExtra("VIDEO_TITLE"))
        // A second video's push, the first still untapped, opens the second video.
        assertEquals("V2022x00004", push("title" to "Video", "category" to "Media", "video_id" to "V2022x00004").getStringExtra("VIDEO_ID"))
        assertEquals(TanyaActivity::class.java.name, push("title" to "Live", "category" to "TanyalahUstaz").component!!.className)
        // Category matching is case-sensitive: "nur" falls back to MainActivity, as does a push
        // with no category.
        assertEquals(MainActivity::class.java.name, push("title" to "Salam", "category" to "nur").component!!.className)
        assertEquals(MainActivity::class.java.name, push("title" to "Salam").component!!.className)
        // needLaunchWeb with a launchUrl wins over the Nur category, and the notification opens
        // the link outside the app.
        val web = push("title" to "Sale", "category" to "Nur", "needLaunchWeb" to "true", "launchUrl" to "https://shop.example/")
        assertEquals(Intent.ACTION_VIEW, web.action)
        assertEquals("https://shop.example/", web.dataString)
    }

    /** The activities MainActivity starts when launched with [extras] (a tapped tray message's data). */
    private fun launchedWith(vararg extras: Pair<String, String>): List<Intent> {
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        extras.forEach { (k, v) -> intent.putExtra(k, v) }
        val main = AppDriver.launch(intent)
        // Collects every activity that MainActivity starts, each fetched with a wait of 3, until
        // none is returned.
        return generateSequence { AppDriver.started(main, 3) }.toList()
    }

    /**
     * The first collected intent aimed at [type], or null.
     */
    private fun List<Intent>.of(type: Class<out Activity>) = firstOrNull { it.component?.className == type.name }

    @Test
    fun mainActivityRoutesTheMessageDataItIsLaunchedWith() {
        val nur = launchedWith("category" to "Nur", "urlNotification" to "https://nur.example/a/").of(WebBasedActivity::class.java)
        assertEquals("https://nur.example/a/", nur!!.getStringExtra("URL_TO_LOAD"))
        val media = launchedWith("category" to "Media", "video_id" to "V2021x00001", "urlNotification" to "Tilawah")
        assertEquals("V2021x00001", media.of(MediaYoutubeActivity::class.java)!!.getStringExtra("VIDEO_ID"))
        assertTrue(launchedWith("category" to "TanyalahUstaz").of(TanyaActivity::class.java) != null)
        // A Nur message whose link is not a web address opens no page.
        assertEquals(null, launchedWith("category" to "Nur", "urlNotification" to "mailto:a@b.example").of(WebBasedActivity::class.java))
    }

    /** Tanya Ustaz opened at [time] today, Malaysian time, after the app has fetched its settings. */
    private fun tanyaAt(time: String): Activity {
        HostClock.moveTo(LocalDate.now(kualaLumpur).atTime(LocalTime.parse(time)).atZone(kualaLumpur).toInstant().toEpochMilli())
        return AppDriver.launch(Intent(app, TanyaActivity::class.java))
    }

    @Test
    fun tanyaUstazOpensItsLivePageOnlyInsideTheLiveWindow() {
        AppDriver.launch(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        // The launcher run fetches the app's settings. The test waits until they are saved as a
        // non-empty json/app_config.json before it moves the clock.
        assertTrue(AppDriver.await { File(app.filesDir, "json/app_config.json").let { it.exists() && it.length() > 0 } })

        // 08:00 falls inside the live window: the live page loads and no ended notice shows.
        val open = tanyaAt("08:00")
        assertTrue(shows(open, "Web page: https://tanya-ustaz.example/live"))
        assertFalse(shown(open).contains("The live session has ended"))

        // One minute before 08:00 and 22:00 itself are both outside, so the window opens at 08:00
        // and closes before 22:00.
        for (time in listOf("07:59", "22:00")) {
            val closed = tanyaAt(time)
            assertTrue(shows(closed, "The live session has ended"))
            assertFalse(shown(closed).any { it.startsWith("Web page:") })
            (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            // Confirming the ended notice finishes the screen.
            assertTrue(AppDriver.await(2) { closed.isFinishing })
        }
    }

    @Test
    fun theScreensStartedWithAPageDoTheirPart() {
        val web = AppDriver.launch(Intent(app, WebBasedActivity::class.java).putExtra("URL_TO_LOAD", "https://nur.example/a/"))
        assertTrue(shows(web, "Web page: https://nur.example/a/"))

        // The page plays the dzikir sounds through the app.
        AppDriver.hearSounds()
        val zikir = AppDriver.launch(Intent(app, BrowserMediaActivity::class.java)
            .putExtra("PAGE_TITLE", app.getString(R.string.wirid_zikir)).putExtra("URL_TO_LOAD", "https://zikir.example/"))
        val zikirPage = zikir.findViewById<WebView>(R.id.webview)
        // This screen's web view is checked by its loaded URL rather than by shown text.
        assertEquals("https://zikir.example/", shadowOf(zikirPage).lastLoadedUrl)
        val js = shadowOf(zikirPage).getJavascriptInterface("android")
        // The page's JavaScript interface is called by reflection, by method name, as the page
        // would call it. onPlay with "0" is expected to start raw/bes_dhikir_pagi, which
        // soundsStarted reports because hearSounds ran first.
        js.javaClass.getMethod("onPlay", String::class.java).invoke(js, "0")
        assertTrue(AppDriver.await(5) { AppDriver.soundsStarted(app).contains("raw/bes_dhikir_pagi") })

        // A campaign page stays in the app; its social links open outside.
        val campaign = AppDriver.launch(Intent(app, CampaignActivity::class.java)
            .putExtra("PAGE_TITLE", "Kempen").putExtra("URL_TO_LOAD", "https://campaign.example/"))
        assertTrue(shows(campaign, "Web page: https://campaign.example/"))
        val page = campaign.findViewById<WebView>(R.id.webview)!!
        // A link on the campaign's own host stays in the web view.
        assertFalse(AppDriver.overridesLoad(page, "https://campaign.example/more"))
        // A link to another host is taken over and opened outside, as the started intent's data
        // shows.
        assertTrue(AppDriver.overridesLoad(page, "https://facebook.example/waktusolat"))
        assertEquals("https://facebook.example/waktusolat", shadowOf(campaign).nextStartedActivity.dataString)
    }
}
