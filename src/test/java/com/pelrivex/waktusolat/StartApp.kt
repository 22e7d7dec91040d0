package com.pelrivex.waktusolat

import android.Manifest
import android.app.Activity
import android.content.Context
import android.location.Address
import android.location.Location
import android.location.LocationManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.pelrivex.waktusolat.stub.ApiServer
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration
import java.util.Locale
import java.util.TimeZone

/**
 * The start command (README): Robolectric is the host. It starts the API stand-in server (stubs/) and
 * points the app at it, gives the device a location in Kuala Lumpur (or -Dstart.lat/-Dstart.lon and
 * -Dstart.city/-Dstart.state/-Dstart.country), launches the manifest's launcher activity, follows the
 * activities it starts, prints the one it reaches with the texts it shows, and saves a screenshot
 * under target/. Not part of the test run (pom.xml leaves it out).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [DeviceGeocoder::class], qualifiers = "w411dp-h1400dp")
class StartApp {

    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() {
            println("API stand-in server: ${ApiServer.install()}")
            // The app takes the device's time zone as "in Malaysia" or not.
            TimeZone.setDefault(TimeZone.getTimeZone(System.getProperty("start.tz", "Asia/Kuala_Lumpur")))
        }
    }

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        println("Application: ${app.javaClass.name}")
        if (System.getProperty("start.log") != null) org.robolectric.shadows.ShadowLog.stream = System.out
        giveLocation(app)
        var intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        var activity = launch(intent)
        val taps = System.getProperty("start.tap", "txt_skip,img_add_button,addbtn").split(",").toMutableList()
        val picks = System.getProperty("start.pick", "state_sel=Wilayah Persekutuan Kuala Lumpur,city_sel=Kuala Lumpur")
            .split(",").map { it.substringBefore("=") to it.substringAfter("=") }.toMutableList()
        while (true) {
            intent = settle(activity) ?: if (pick(activity, picks) || tap(activity, taps)) continue else break
            if (intent.component == null) {
                println("Asks the system for: ${intent.action} ${intent.data ?: ""}")
                continue
            }
            activity = launch(intent)
        }
        println("Reached: ${activity.javaClass.name}")
        val root = activity.window.decorView
        texts(root).forEach { println("  $it") }
        val file = File("target/start-screenshot.png")
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: ${file.absolutePath}")
    }

    private fun giveLocation(app: android.app.Application) {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.POST_NOTIFICATIONS)
        val location = Location(LocationManager.GPS_PROVIDER).apply {
            latitude = System.getProperty("start.lat", "3.1390").toDouble()
            longitude = System.getProperty("start.lon", "101.6869").toDouble()
            time = System.currentTimeMillis()
        }
        val manager = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true)
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location)
        shadowOf(manager).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, location)
        val address = Address(Locale("ms", "MY")).apply {
            latitude = location.latitude
            longitude = location.longitude
            locality = System.getProperty("start.city", "Kuala Lumpur")
            adminArea = System.getProperty("start.state", "Wilayah Persekutuan Kuala Lumpur")
            countryName = System.getProperty("start.country", "Malaysia")
            countryCode = if (countryName == "Malaysia") "MY" else null
            setAddressLine(0, "$locality, $adminArea, $countryName")
        }
        DeviceGeocoder.addresses = listOf(address)
    }

    /** Runs the main looper while the app's background work (network, database) goes on, up to 15 s. */
    private fun settle(activity: Activity): android.content.Intent? {
        val end = System.currentTimeMillis() + 15_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
            shadowOf(activity).nextStartedActivity?.let { return it }
            Thread.sleep(50)
        }
        return null
    }

    /** Picks the given entry in a spinner that the activity shows (id name = entry text). */
    private fun pick(activity: Activity, picks: MutableList<Pair<String, String>>): Boolean {
        for (p in picks) {
            val id = activity.resources.getIdentifier(p.first, "id", activity.packageName)
            val spinner = activity.findViewById<View>(id) as? android.widget.AdapterView<*> ?: continue
            val position = (0 until (spinner.adapter?.count ?: 0)).firstOrNull { spinner.adapter.getItem(it).toString() == p.second } ?: continue
            println("Picks ${p.second}")
            picks.remove(p)
            spinner.setSelection(position)
            return true
        }
        return false
    }

    /** Taps the first of the given views (by id name) that the activity shows, as a new user would. */
    private fun tap(activity: Activity, taps: MutableList<String>): Boolean {
        for (name in taps) {
            val id = activity.resources.getIdentifier(name, "id", activity.packageName)
            val view = activity.findViewById<View>(id) ?: continue
            if (view.visibility != View.VISIBLE) continue
            println("Taps $name")
            taps.remove(name)
            return view.performClick()
        }
        return false
    }

    @Suppress("UNCHECKED_CAST")
    private fun launch(intent: android.content.Intent): Activity {
        println("Starting ${intent.component!!.className}")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
