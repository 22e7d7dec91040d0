package com.pelrivex.waktusolat

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import com.pelrivex.waktusolat.stub.ApiServer
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.util.TimeZone

/**
 * The start command (README): Robolectric is the host. It starts the API stand-in server (stubs/) and
 * points the app at it, gives the device a location in Kuala Lumpur (or -Dstart.lat/-Dstart.lon,
 * -Dstart.city/-Dstart.state/-Dstart.country and the time zone -Dstart.tz), launches the manifest's
 * launcher activity, follows the activities it starts, taps and picks as a new user would
 * (-Dstart.tap, -Dstart.pick), prints the activity it reaches with the texts it shows, and saves a
 * screenshot under target/. Not part of the test run (pom.xml leaves it out).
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
        AppDriver.giveLocation(
            app, System.getProperty("start.lat", "3.1390").toDouble(), System.getProperty("start.lon", "101.6869").toDouble(),
            System.getProperty("start.city", "Kuala Lumpur"), System.getProperty("start.state", "Wilayah Persekutuan Kuala Lumpur"),
            System.getProperty("start.country", "Malaysia")
        )
        val taps = System.getProperty("start.tap", "txt_skip,img_add_button,addbtn").split(",").toMutableList()
        val picks = System.getProperty("start.pick", "state_sel=Wilayah Persekutuan Kuala Lumpur,city_sel=Kuala Lumpur")
            .split(",").map { it.substringBefore("=") to it.substringAfter("=") }.toMutableList()
        var activity: Activity = AppDriver.launch(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        while (true) {
            val intent = AppDriver.started(activity, 6)
            if (intent == null) {
                val pick = picks.firstOrNull { AppDriver.pick(activity, it.first, it.second) }
                if (pick != null) { picks.remove(pick); continue }
                val tap = taps.firstOrNull { AppDriver.tap(activity, it) } ?: break
                taps.remove(tap)
            } else if (intent.component == null) {
                println("Asks the system for: ${intent.action} ${intent.data ?: ""}")
            } else {
                activity = AppDriver.launch(intent)
            }
        }
        println("Reached: ${activity.javaClass.name}")
        val root = activity.window.decorView
        AppDriver.texts(root).forEach { println("  $it") }
        val file = File("target/start-screenshot.png")
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: ${file.absolutePath}")
    }
}
