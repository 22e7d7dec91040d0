package com.pelrivex.waktusolat.views

import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.widget.ImageView
import android.widget.TextView
import androidx.preference.PreferenceFragmentCompat
import androidx.recyclerview.widget.RecyclerView
import com.github.lzyzsd.circleprogress.DonutProgress
import com.google.android.material.tabs.TabLayout
import com.pelrivex.waktusolat.AppDriver
import com.pelrivex.waktusolat.fragments.SalamFragment
import com.pelrivex.waktusolat.model.MyAccount
import com.pelrivex.waktusolat.model.MyProfile
import com.pelrivex.waktusolat.model.MySubscription
import com.pelrivex.waktusolat.model.ProfileResponse
import com.pelrivex.waktusolat.model.SubscriptionDetails
import com.pelrivex.waktusolat.model.SubscriptionPlan
import com.pelrivex.waktusolat.model.TazkirahModel
import com.pelrivex.waktusolat.stub.ApiServer
import com.pelrivex.waktusolat.utils.AppCacher
import com.pelrivex.waktusolat.utils.Status
import com.pelrivex.waktusolat.vms.HomeViewModel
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The screens that no menu reaches, each started as the system would start it. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1400dp")
class UnreachedScreensTest {

    companion object {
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

    private fun shows(view: android.view.View, text: String) = AppDriver.await { AppDriver.texts(view).any { it.contains(text) } }

    @Test
    fun salamKadListsTheServersCardsAndSharesOnesPicture() {
        val salam = AppDriver.launch(Intent(app, SalamActivity::class.java)) as SalamActivity
        assertTrue(shows(salam.window.decorView, "Salam Aidilfitri"))
        val picture = AppDriver.view(salam, "img") as ImageView
        assertTrue(AppDriver.await { picture.drawable is BitmapDrawable })
        picture.performClick()
        val chooser = shadowOf(salam).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        val shared = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("com.pelrivex.waktusolat.provider", shared.authority)
        assertTrue(java.io.File(app.getExternalFilesDir(android.os.Environment.DIRECTORY_DCIM), shared.lastPathSegment!!).length() > 0)

        // The fragment twin lists the same cards.
        val fragment = SalamFragment()
        salam.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        assertTrue(shows(fragment.requireView(), "Salam Ramadan"))
    }

    @Test
    fun counterCountsTwoATapUpToItsLimitTheTabChangesTheLimitAndResetClearsIt() {
        val counter = AppDriver.launch(Intent(app, CounterActivity::class.java))
        val ring = AppDriver.view(counter, "dp_counter") as DonutProgress
        val total = AppDriver.view(counter, "tv_total_count") as TextView
        repeat(3) { ring.performClick() }
        assertEquals("6" to 75f, ring.text to ring.progress)
        ring.performClick() // the 8th rakaat ends the round of 8
        assertEquals("0" to "8", ring.text to total.text.toString())

        (AppDriver.view(counter, "tl_count_option") as TabLayout).getTabAt(1)!!.select()
        repeat(5) { ring.performClick() }
        assertEquals("10" to 50f, ring.text to ring.progress)
        assertEquals("18", total.text.toString())

        AppDriver.view(counter, "fab_refresh")!!.performClick()
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        assertTrue(AppDriver.await { total.text.toString() == "0" })
        assertEquals("0", ring.text)
    }

    @Test
    fun profileShowsTheCachedProfileWithItsSubscriptionsAndLogoutAsksTheAccountsServer() {
        // What sign-in and an earlier visit left: the SSO token and the profile they fetched.
        val cacher = GlobalContext.get().get<AppCacher>()
        cacher.setAccessTokenSSO("sso-token")
        cacher.setCachedProfile(ProfileResponse(
            MyProfile(7, "Aminah Yusof", "1990-05-07T00:00:00.000Z", "F", "Selangor", true, "2024-01-01T00:00:00.000Z"),
            MyAccount("aminah@example.com", "0123456789", true, "r1", "2024-06-01T00:00:00.000Z"),
            listOf(MySubscription(1, "Waktu Solat Premium",
                SubscriptionDetails("2020-01-31T00:00:00.000Z", false, SubscriptionPlan("Yearly", "One year"))))))
        val profile = AppDriver.launch(Intent(app, ProfileActivity::class.java)) as ProfileActivity
        // The accounts server is out of reach here, so the cached profile shows, marked as saved data.
        assertTrue(shows(profile.window.decorView, "Showing your saved profile"))
        val fragment = profile.supportFragmentManager.findFragmentById(com.pelrivex.waktusolat.R.id.content_frame) as PreferenceFragmentCompat
        val list = fragment.listView
        val shown = AppDriver.texts(list).joinToString(" | ")
        for (text in listOf("Aminah Yusof", "aminah@example.com", "07 May 1990", "Female", "Waktu Solat Premium", "Yearly", "31 January 2020", "Subscribed")) {
            assertTrue("$text in $shown", shown.contains(text))
        }

        // Logging out asks first, then asks the accounts server, which is out of reach: the session stays.
        val logout = fragment.findPreference<androidx.preference.Preference>("logout")!!
        logout.onPreferenceClickListener!!.onPreferenceClick(logout)
        (ShadowDialog.getLatestDialog() as android.app.AlertDialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        assertTrue(AppDriver.await { ShadowToast.getTextOfLatestToast()?.contains("Could not log out") == true })
        assertEquals("sso-token", cacher.getAccessTokenSSO())
    }

    @Test
    fun tazkirahAsksItsServiceForAPageAndItsCardShowsATazkirah() {
        val home = GlobalContext.get().get<HomeViewModel>()
        home.loadTazkirahData(1)
        // The service's host is fixed in the code and is not reachable here: the list reports the error.
        assertTrue(AppDriver.await { home.getList().value?.status == Status.ERROR })
        assertTrue(home.getList().value!!.message!!, home.getList().value!!.message!!.contains("tazkirah-api.example"))

        home.addDataToAdapter(listOf(TazkirahModel(1, "Tazkirah Jumaat",
            "Sabar itu cahaya.\r\nTerjemahan :\r\nPatience is light.\r\n\r\nSabar ketika ditimpa musibah.\r\n\r\nHR Muslim", "2024-01-05")))
        val list = RecyclerView(app).apply { adapter = home.tazkirahAdapter }
        assertTrue(AppDriver.await { AppDriver.texts(list) == listOf("Tazkirah Jumaat", "Sabar itu cahaya.", "Terjemahan :Patience is light.", "Sabar ketika ditimpa musibah.", "HR Muslim") })
    }
}
