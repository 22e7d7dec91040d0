package com.pelrivex.waktusolat

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.location.Address
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.util.Locale

/** Drives the app as a user would, for the start command and the tests of its jobs. */
object AppDriver {

    /** The device is at [latitude], [longitude]; its geocoder names the place [city], [state], [country]. */
    fun giveLocation(app: Application, latitude: Double, longitude: Double, city: String, state: String, country: String) {
        shadowOf(app).grantPermissions(
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.POST_NOTIFICATIONS
        )
        val location = Location(LocationManager.GPS_PROVIDER).apply {
            this.latitude = latitude
            this.longitude = longitude
            time = System.currentTimeMillis()
        }
        val manager = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        for (provider in listOf(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER)) {
            shadowOf(manager).setProviderEnabled(provider, true)
            shadowOf(manager).setLastKnownLocation(provider, location)
        }
        DeviceGeocoder.addresses = listOf(Address(Locale("ms", "MY")).apply {
            this.latitude = latitude
            this.longitude = longitude
            locality = city
            adminArea = state
            countryName = country
            countryCode = if (country == "Malaysia") "MY" else null
            setAddressLine(0, "$city, $state, $country")
        })
    }

    @Suppress("UNCHECKED_CAST")
    fun launch(intent: Intent): Activity {
        println("Starting ${intent.component!!.className}")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /** Runs the main looper while the app's background work (network, database) goes on, until [done] or [seconds]. */
    fun await(seconds: Long = 15, done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + seconds * 1000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
            if (done()) return true
            Thread.sleep(50)
        }
        return false
    }

    /** The next activity that [activity] starts, within [seconds], or null. */
    fun started(activity: Activity, seconds: Long = 15): Intent? {
        var intent: Intent? = null
        await(seconds) { shadowOf(activity).nextStartedActivity?.also { intent = it } != null }
        return intent
    }

    /** Waits for [activity] to start an activity of [type] and launches it. */
    fun next(activity: Activity, type: Class<out Activity>, seconds: Long = 15): Activity {
        while (true) {
            val intent = started(activity, seconds) ?: throw AssertionError("${activity.javaClass.simpleName} started no ${type.simpleName}")
            if (intent.component?.className == type.name) return launch(intent)
        }
    }

    fun view(activity: Activity, name: String): View? =
        activity.findViewById(activity.resources.getIdentifier(name, "id", activity.packageName))

    /** Taps the view with id [name] if the activity shows it. */
    fun tap(activity: Activity, name: String): Boolean {
        val view = view(activity, name)?.takeIf { it.visibility == View.VISIBLE } ?: return false
        println("Taps $name")
        return view.performClick()
    }

    /** Picks the entry [text] in the spinner with id [name] once it lists it. */
    fun pick(activity: Activity, name: String, text: String): Boolean {
        val spinner = view(activity, name) as? AdapterView<*> ?: return false
        val position = (0 until (spinner.adapter?.count ?: 0)).firstOrNull { spinner.adapter.getItem(it).toString() == text } ?: return false
        println("Picks $text")
        spinner.setSelection(position)
        return true
    }

    /** The texts that [view] shows; a list shows all its items, as a user would by scrolling. */
    fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is RecyclerView && view.adapter !is androidx.viewpager2.adapter.FragmentStateAdapter -> view.adapter?.let { adapter ->
            @Suppress("UNCHECKED_CAST") val a = adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
            (0 until a.itemCount).flatMap { i ->
                val holder = a.onCreateViewHolder(android.widget.FrameLayout(view.context), a.getItemViewType(i))
                a.onBindViewHolder(holder, i)
                texts(holder.itemView)
            }
        } ?: emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
