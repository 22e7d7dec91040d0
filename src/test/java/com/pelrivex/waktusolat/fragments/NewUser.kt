package com.pelrivex.waktusolat.fragments

import android.app.Activity
import android.app.Application
import android.content.Intent
import androidx.appcompat.app.AppCompatDelegate
import com.pelrivex.waktusolat.AppDriver
import com.pelrivex.waktusolat.helpers.DateHelper
import com.pelrivex.waktusolat.utils.InternationalNotificationUtil
import com.pelrivex.waktusolat.utils.NotificationUtil
import com.pelrivex.waktusolat.utils.TaskUtils
import com.pelrivex.waktusolat.views.HomeActivity
import com.pelrivex.waktusolat.views.OnBoardingActivity
import com.pelrivex.waktusolat.views.PilihanActivity
import com.pelrivex.waktusolat.views.SavedLocationActivity
import org.junit.Assert.assertTrue
import java.text.SimpleDateFormat
import java.util.TimeZone

/** A new user's way to home, for the tests of the screens home opens. */
object NewUser {

    /**
     * In Malaysia, with the device at [lat], [lon] that its geocoder names [city]: onboarding, then Kuala Lumpur
     * chosen in the zone picker; returns home.
     */
    fun kualaLumpur(app: Application, lat: Double = 3.139, lon: Double = 101.6869, city: String = "Kuala Lumpur", state: String = "Wilayah Persekutuan Kuala Lumpur"): Activity {
        inZone("Asia/Kuala_Lumpur")
        AppDriver.giveLocation(app, lat, lon, city, state, "Malaysia")
        val onboarding = next(AppDriver.launch(app.packageManager.getLaunchIntentForPackage(app.packageName)!!), OnBoardingActivity::class.java)
        AppDriver.tap(onboarding, "txt_skip")
        val saved = next(onboarding, SavedLocationActivity::class.java)
        AppDriver.tap(saved, "img_add_button")
        val pilihan = next(saved, PilihanActivity::class.java)
        assertTrue(AppDriver.await { AppDriver.pick(pilihan, "state_sel", "Wilayah Persekutuan Kuala Lumpur") })
        assertTrue(AppDriver.await { AppDriver.pick(pilihan, "city_sel", "Kuala Lumpur") })
        AppDriver.tap(pilihan, "addbtn")
        return next(pilihan, HomeActivity::class.java, 30).also { assertTrue(shows(it, "Isyak")) }
    }

    /** In London: onboarding, then home with the times computed there. */
    fun london(app: Application): Activity {
        inZone("Europe/London")
        AppDriver.giveLocation(app, 51.5072, -0.1276, "London", "England", "United Kingdom")
        val onboarding = next(AppDriver.launch(app.packageManager.getLaunchIntentForPackage(app.packageName)!!), OnBoardingActivity::class.java)
        AppDriver.tap(onboarding, "txt_skip")
        return next(onboarding, HomeActivity::class.java, 30).also { assertTrue(shows(it, "Isha")) }
    }

    /**
     * A fresh start of the app in time zone [id]: no activity of an earlier test is left (AppCompat keeps the
     * delegates of live activities in a static set, which a change of theme recreates), and the date formats
     * that the app's helper objects keep from their first use (in an earlier test's zone) take this zone.
     */
    private fun inZone(id: String) {
        AppDriver.controllers.clear()
        (AppCompatDelegate::class.java.getDeclaredField("sActivityDelegates").apply { isAccessible = true }.get(null) as MutableCollection<*>).clear()
        TimeZone.setDefault(TimeZone.getTimeZone(id))
        for (helper in listOf(DateHelper, TaskUtils, NotificationUtil, InternationalNotificationUtil)) {
            helper.javaClass.declaredFields.filter { it.type == SimpleDateFormat::class.java }
                .forEach { it.isAccessible = true; (it.get(helper) as SimpleDateFormat).timeZone = TimeZone.getDefault() }
        }
    }

    /**
     * Follows [from] to the next activity of [type] that it starts, as the system would (as the start command
     * does): the activity below stops, and with FLAG_ACTIVITY_CLEAR_TASK every activity below ends.
     */
    fun next(from: Activity, type: Class<out Activity>, seconds: Long = 15): Activity {
        while (true) {
            val intent = AppDriver.started(from, seconds) ?: throw AssertionError("${from.javaClass.simpleName} started no ${type.simpleName}")
            if (intent.component?.className != type.name) continue
            val clear = intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0
            val below = AppDriver.controllers.filterKeys { !it.isDestroyed && (clear || it === from) }.values
            below.forEach { it.pause().stop() }
            return AppDriver.launch(intent).also { if (clear) below.forEach { it.destroy() } }
        }
    }

    /** The user leaves: every activity of the test ends, so none outlives its app (the theme's delegates are static). */
    fun end() {
        for (controller in AppDriver.controllers.values.filter { !it.get().isDestroyed }) {
            val state = (controller.get() as androidx.activity.ComponentActivity).lifecycle.currentState
            if (state == androidx.lifecycle.Lifecycle.State.RESUMED) controller.pause()
            if (state.isAtLeast(androidx.lifecycle.Lifecycle.State.STARTED)) controller.stop()
            controller.destroy()
        }
        AppDriver.controllers.clear()
    }

    /** The texts [activity] shows, dialogs included. */
    fun texts(activity: Activity) = AppDriver.windows(activity).flatMap { AppDriver.texts(it) }

    fun shows(activity: Activity, text: String) = AppDriver.await { texts(activity).any { it.contains(text) } }
        .also { if (!it) println("Not shown: $text in ${texts(activity)}") }

    /** Taps what [activity] shows with [words], once it shows them. */
    fun tap(activity: Activity, words: String) = assertTrue(words, AppDriver.await(10) { AppDriver.tapText(activity, words) })

    /** The time shown after the prayer [name] on [activity], e.g. "07:10 PM". */
    fun timeOf(activity: Activity, name: String): String {
        assertTrue(shows(activity, name))
        val shown = texts(activity)
        return shown[shown.indexOfLast { it == name } + 1]
    }
}
