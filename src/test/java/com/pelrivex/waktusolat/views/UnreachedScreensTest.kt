/*
 * Starts activities and fragments straight from their intents or fragment transactions, then
 * checks what each one does. The cases are sharing a greeting card picture, the tasbih counter's
 * counting and reset, the sign-in flow from home through profile to logout, and a tazkirah page
 * loaded by HomeViewModel. ApiServer is installed once for the class, and Koin is stopped after
 * each test so the next application can start it again. Texts are matched by substring through
 * shows(), which waits until a match appears.
 */
package com.pelrivex.waktusolat.views

import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.preference.PreferenceFragmentCompat
import androidx.recyclerview.widget.RecyclerView
import com.github.lzyzsd.circleprogress.DonutProgress
import com.google.android.material.tabs.TabLayout
import com.pelrivex.waktusolat.AppDriver
import com.pelrivex.waktusolat.R
import com.pelrivex.waktusolat.core.AppConstants
import com.pelrivex.waktusolat.fragments.HomeFragment
import com.pelrivex.waktusolat.fragments.SalamFragment
import com.pelrivex.waktusolat.fragments.WebViewFragment
import com.pelrivex.waktusolat.stub.ApiServer
import com.pelrivex.waktusolat.utils.AppCacher
import com.pelrivex.waktusolat.utils.Status
import com.pelrivex.waktusolat.vms.HomeViewModel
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
import org.robolectric.shadows.ShadowDialog
import java.net.HttpURLConnection
import java.net.URL

/** The screens that no menu reaches, each started as the system would start it. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1400dp")
class UnreachedScreensTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() {
            // The base address it returns is not needed here, because the expected addresses in
            // this class come from AppConstants.
            ApiServer.install()
        }
    }

    private val app get() = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() {
        // Nothing in this class stops the server, so only Koin needs resetting.
        stopKoin()
    }

    /**
     * Searches one view tree rather than every window, and accepts any text that contains the
     * given words.
     */
    private fun shows(view: android.view.View, text: String) = AppDriver.await { AppDriver.texts(view).any { it.contains(text) } }

    @Test
    fun salamKadListsTheServersCardsAndSharesOnesPicture() {
        // The cast lets its supportFragmentManager host the fragment later in the test.
        val salam = AppDriver.launch(Intent(app, SalamActivity::class.java)) as SalamActivity
        assertTrue(shows(salam.window.decorView, "Salam Aidilfitri"))
        val picture = AppDriver.view(salam, "img") as ImageView
        // The card picture arrives later than the layout, and waiting for a BitmapDrawable makes
        // sure the share has a bitmap to write.
        assertTrue(AppDriver.await { picture.drawable is BitmapDrawable })
        picture.performClick()
        // Robolectric records started activities instead of running them, so the share intent is
        // read back from the shadow.
        val chooser = shadowOf(salam).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser wraps the ACTION_SEND intent in EXTRA_INTENT, and that intent carries the
        // picture's URI in EXTRA_STREAM.
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        val shared = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        // The URI uses the app's file provider authority rather than a raw file path.
        assertEquals("com.pelrivex.waktusolat.provider", shared.authority)
        // The last path segment names a file in the app's DCIM external files folder. That file
        // must be non-empty, which shows the picture was written before it was shared.
        assertTrue(java.io.File(app.getExternalFilesDir(android.os.Environment.DIRECTORY_DCIM), shared.lastPathSegment!!).length() > 0)

        // The fragment twin lists the same cards.
        val fragment = SalamFragment()
        // android.R.id.content is the activity's root, so the fragment is added over the
        // activity's own layout. commitNow makes its view exist right away.
        salam.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        assertTrue(shows(fragment.requireView(), "Salam Ramadan"))
    }

    @Test
    fun counterCountsTwoATapUpToItsLimitTheTabChangesTheLimitAndResetClearsIt() {
        val counter = AppDriver.launch(Intent(app, CounterActivity::class.java))
        val ring = AppDriver.view(counter, "dp_counter") as DonutProgress
        val total = AppDriver.view(counter, "tv_total_count") as TextView
        // Each tap counts two, so three taps give 6, and 6 of the first limit of 8 is 75 percent.
        repeat(3) { ring.performClick() }
        assertEquals("6" to 75f, ring.text to ring.progress)
        ring.performClick() // the 8th rakaat ends the round of 8
        // Once the round is over, the ring reads 0 and the total holds the 8 counted.
        assertEquals("0" to "8", ring.text to total.text.toString())
        assertEquals(0f, ring.progress) // an empty ring, not a full one, at a count of 0

        (AppDriver.view(counter, "tl_count_option") as TabLayout).getTabAt(1)!!.select()
        // The second tab sets a new limit. Five taps give 10, shown as 50 percent, so that limit
        // is 20, and the total adds those 10 to the earlier 8 to make 18.
        repeat(5) { ring.performClick() }
        assertEquals("10" to 50f, ring.text to ring.progress)
        assertEquals("18", total.text.toString())

        // Reset asks first, and the positive button of the AppCompat dialog confirms it before the
        // total returns to 0.
        AppDriver.view(counter, "fab_refresh")!!.performClick()
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        assertTrue(AppDriver.await { total.text.toString() == "0" })
        assertEquals("0", ring.text)
    }

    @Test
    fun signInFromHomeGetsATokenForTheRedirectsCodeShowsTheProfileAndLogoutEndsTheSession() {
        AppDriver.giveLocation(app, 3.139, 101.6869, "Kuala Lumpur", "Wilayah Persekutuan Kuala Lumpur", "Malaysia")
        // HomeActivity is started straight from its intent, not through the launch path the Quran
        // tests use.
        val home = AppDriver.launch(Intent(app, HomeActivity::class.java)) as FragmentActivity
        // The screens are children of the nav host fragment, so they are found through its child
        // fragment manager.
        val pages = home.supportFragmentManager.findFragmentById(R.id.navHostFragment)!!.childFragmentManager
        assertTrue(AppDriver.await { pages.fragments.any { it is HomeFragment && it.view != null } })
        // The header's profile entry is hidden, as the code has it; with no SSO token its tap opens sign-in.
        pages.fragments.filterIsInstance<HomeFragment>().single().binding.header.imgProfile.performClick()
        assertTrue(AppDriver.await { pages.fragments.any { it is WebViewFragment && it.view != null } })
        val signIn = pages.fragments.filterIsInstance<WebViewFragment>().single().requireView().findViewById<WebView>(R.id.webview)!!
        // The first page loaded is the sign-in service's authorize address, carrying the app's
        // client id.
        assertTrue(shadowOf(signIn).lastLoadedUrl.startsWith("https://auth.example/authorize?client_id=YOUR_CLIENT_ID"))
        // The sign-in page redirects with its authorization code, which the app trades for a token.
        assertTrue(AppDriver.overridesLoad(signIn, "https://redirect.example/?code=c0de-7"))
        val profile = AppDriver.next(home, ProfileActivity::class.java) as ProfileActivity
        val cacher = GlobalContext.get().get<AppCacher>()
        // The token is kept for the final check, where the service must refuse it.
        val token = cacher.getAccessTokenSSO()
        assertTrue(token.isNotEmpty())

        // The profile comes from the accounts service, not from a cache.
        val fragment = profile.supportFragmentManager.findFragmentById(R.id.content_frame) as PreferenceFragmentCompat
        assertTrue(shows(fragment.listView, "Aminah Yusof"))
        val shown = AppDriver.texts(fragment.listView).joinToString(" | ")
        // Each profile and subscription field must appear somewhere in the joined texts, and the
        // failure message lists them all.
        for (text in listOf("Full name", "aminah@example.com", "07 May 1990", "Female", "Waktu Solat Premium", "Yearly", "31 January 2020", "Subscribed")) {
            assertTrue("$text in $shown", shown.contains(text))
        }
        // This note would mean the saved copy was shown instead of the profile just fetched.
        assertFalse(AppDriver.texts(profile.window.decorView).any { it.contains("Showing your saved profile") })
        // The fetched profile is also written to the cache, which logout must later clear.
        assertEquals("Aminah Yusof", cacher.getCachedProfile()!!.myProfile.name)

        // Logging out asks first; the service then drops the token, and so does the app, with its cached profile.
        val logout = fragment.findPreference<androidx.preference.Preference>("logout")!!
        // The listener is called directly instead of clicking the preference row.
        logout.onPreferenceClickListener!!.onPreferenceClick(logout)
        (ShadowDialog.getLatestDialog() as android.app.AlertDialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        // Confirming starts HomeActivity and finishes the profile screen.
        assertEquals(HomeActivity::class.java.name, AppDriver.started(profile)!!.component!!.className)
        assertTrue(profile.isFinishing)
        // The token is now an empty string and the cached profile is null.
        assertEquals("" to null, cacher.getAccessTokenSSO() to cacher.getCachedProfile())
        // A direct request with the old token gets 401, which shows the service dropped the token
        // as well as the app.
        val again = URL("${AppConstants.BASE_ACCOUNTS_URL}api/v1/profiles/mobile").openConnection() as HttpURLConnection
        again.setRequestProperty("Authorization", "Bearer $token")
        assertEquals(401, again.responseCode)
    }

    @Test
    fun tazkirahAsksItsServiceForAPageAndOneOfItsTazkirahsReachesTheCard() {
        // The view model is taken from Koin with no screen, so the test drives it alone.
        val home = GlobalContext.get().get<HomeViewModel>()
        home.loadTazkirahData(2)
        assertTrue(AppDriver.await { home.getList().value?.status == Status.SUCCESS })
        // The loaded data is handed to the adapter by hand, after SUCCESS.
        home.addDataToAdapter(home.getList().value!!.data!!)
        // A detached RecyclerView only carries the adapter, so that AppDriver.texts can read the
        // bound row.
        val list = RecyclerView(app).apply { adapter = home.tazkirahAdapter }
        // The second page holds the three tazkirahs before the newest three; the card shows the one picked.
        assertTrue(AppDriver.await { AppDriver.texts(list).firstOrNull() in listOf("Jiran", "Ilmu", "Senyuman") })
        // The card's third text is its translation line, and the whole text list is printed if it
        // does not match.
        assertTrue(AppDriver.texts(list).toString(), AppDriver.texts(list)[2].startsWith("Terjemahan :"))
    }
}
