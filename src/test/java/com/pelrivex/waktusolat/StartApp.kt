package com.pelrivex.waktusolat

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.content.pm.PackageManager
import com.google.firebase.messaging.RemoteMessage
import com.pelrivex.waktusolat.firebase.AppMessagingService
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
import java.util.TimeZone

/**
 * The start command (README): Robolectric is the host. It starts the API stand-in server (stubs/) and
 * points the app at it, gives the device a location in Kuala Lumpur (or -Dstart.lat/-Dstart.lon,
 * -Dstart.city/-Dstart.state/-Dstart.country and the time zone -Dstart.tz), launches the manifest's
 * launcher activity (or -Dstart.activity), follows the activities it starts, taps and picks as a new
 * user would (-Dstart.tap, -Dstart.pick; the step server:down stops the stand-in server), prints the
 * activity it reaches with the texts it shows, the sounds it plays and its last toast, and saves a
 * screenshot under target/. Then it plays the system's part as asked: a push message (-Dstart.push,
 * -Dstart.open=notification, -Dstart.then), system broadcasts (-Dstart.broadcast), a home-screen widget
 * (-Dstart.widget) and the app's next alarms (-Dstart.alarms), on the device's clock (-Dstart.clock). Not part of the test run
 * (pom.xml leaves it out).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [DeviceGeocoder::class, HostAlarms::class], qualifiers = "w411dp-h1400dp")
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

    private val app: Application = RuntimeEnvironment.getApplication()
    private val stack = mutableListOf<Activity>()

    @Test
    fun start() {
        println("Application: ${app.javaClass.name}")
        System.getProperty("start.clock")?.let {
            val at = if ('T' in it) java.time.LocalDateTime.parse(it) else java.time.LocalDate.now().atTime(java.time.LocalTime.parse(it))
            HostClock.moveTo(at.atZone(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli())
            println("The device's clock shows ${java.util.Date()}")
        }
        if (System.getProperty("start.log") != null) org.robolectric.shadows.ShadowLog.stream = System.out
        AppDriver.hearSounds()
        AppDriver.giveLocation(
            app, System.getProperty("start.lat", "3.1390").toDouble(), System.getProperty("start.lon", "101.6869").toDouble(),
            System.getProperty("start.city", "Kuala Lumpur"), System.getProperty("start.state", "Wilayah Persekutuan Kuala Lumpur"),
            System.getProperty("start.country", "Malaysia")
        )
        val heading = System.getProperty("start.heading")?.toDouble()?.also { AppDriver.compass = true }
        val direct = System.getProperty("start.activity")
        val taps = System.getProperty("start.tap", if (direct == null) "txt_skip,img_add_button,addbtn" else "").split(",").filter { it.isNotBlank() }
        val picks = System.getProperty("start.pick", if (direct == null) "state_sel=Wilayah Persekutuan Kuala Lumpur,city_sel=Kuala Lumpur" else "")
            .split(",").filter { it.isNotBlank() }.map { it.substringBefore("=") to it.substringAfter("=") }.toMutableList()
        stack += AppDriver.launch(if (direct == null) app.packageManager.getLaunchIntentForPackage(app.packageName)!! else {
            val name = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_ACTIVITIES).activities!!
                .map { it.name }.first { it == direct || it.endsWith(".$direct") }
            Intent().setClassName(app, name)
        })
        follow()
        for (tap in taps) {
            if (tap == "server:down") { ApiServer.stop(); println("The API stand-in server goes down"); continue }
            while (picks.firstOrNull { AppDriver.pick(current(), it.first, it.second) }?.also { picks.remove(it); follow() } != null) Unit
            if (!tap(tap)) { println("Not shown, so not tapped: $tap"); break }
            follow()
        }
        heading?.let { AppDriver.face(current(), it) }
        show()
        System.getProperty("start.push")?.let { push(it) }
        System.getProperty("start.broadcast")?.split(",")?.forEach { action ->
            if (action == Intent.ACTION_BOOT_COMPLETED) {
                println("The device restarts: its alarms are gone")
                HostAlarms.alarms.clear()
            }
            AppDriver.broadcast(app, action)
            printAlarms()
        }
        System.getProperty("start.widget")?.let { name ->
            val view = AppDriver.addWidget(app, name)
            println("Widget shows:")
            (view?.let { AppDriver.texts(it) } ?: emptyList()).forEach { println("  $it") }
        }
        System.getProperty("start.alarms")?.toInt()?.let { count ->
            seen += AppDriver.notifications(app)
            printAlarms()
            repeat(count) { n ->
                val alarm = AppDriver.alarms().firstOrNull() ?: return@let println("No alarm is set")
                println("Alarm ${n + 1}: ${AppDriver.describe(alarm)}")
                AppDriver.deliver(app, alarm)
                report()
            }
            printAlarms()
            if (System.getProperty("start.push") == null && System.getProperty("start.open") == "notification") open()
        }
    }

    /** Opens the notification posted last, follows the screen it opens and taps there as -Dstart.then asks. */
    private fun open() {
        val notification = posted ?: return println("No notification to open")
        println("Opens the notification: ${AppDriver.describe(notification)}")
        notification.contentIntent.send()
        follow()
        show()
        System.getProperty("start.then")?.split(",")?.filter { it.isNotBlank() }?.forEach { tap ->
            if (!tap(tap)) return println("Not shown, so not tapped: $tap")
            AppDriver.settle(app)
            report()
            follow()
            show()
        }
    }

    /** Taps [step] (a view's id, or with "text:" the words it shows) once the activity on top shows it. */
    private fun tap(step: String) = AppDriver.await(10) {
        if (step.startsWith("text:")) AppDriver.tapText(current(), step.removePrefix("text:")) else AppDriver.tap(current(), step)
    }

    /** The activity on top; those that finished are destroyed, and the one they uncover resumes. */
    private fun current(): Activity {
        val top = stack.last()
        stack.filter { it.isFinishing && stack.size > 1 }.forEach { AppDriver.controllers[it]!!.pause().stop().destroy(); stack.remove(it) }
        if (stack.last() !== top) AppDriver.controllers[stack.last()]!!.restart().resume()
        return stack.last()
    }

    /** Follows each activity that the current one starts, as the system would; one that the system handles is printed. */
    private fun follow() {
        while (true) {
            val intent = AppDriver.started(current(), 6) ?: return
            if (intent.component == null) {
                val text = (intent.getParcelableExtra<Intent>(Intent.EXTRA_INTENT) ?: intent).getStringExtra(Intent.EXTRA_TEXT)
                println("Asks the system for: ${intent.action} ${intent.data ?: ""}" + (text?.let { "\n  with the text: $it" } ?: ""))
                continue
            }
            val below = if (intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0) stack.toList() else listOf(stack.last())
            below.forEach { AppDriver.controllers[it]!!.pause().stop() }
            stack += AppDriver.launch(intent)
            if (intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0) below.forEach { AppDriver.controllers[it]!!.destroy(); stack.remove(it) }
        }
    }

    /** Prints the activity reached with the texts its windows show, and saves the screenshot. */
    private fun show() {
        val activity = current()
        println("Reached: ${activity.javaClass.name}")
        AppDriver.windows(activity).flatMap { AppDriver.texts(it) }.forEach { println("  $it") }
        AppDriver.soundsStarted(app).forEach { println("  Sound plays: $it") }
        org.robolectric.shadows.ShadowToast.getTextOfLatestToast()?.let { println("  Last toast: $it") }
        val file = File("target/start-screenshot.png")
        AppDriver.screenshot(activity, file)
        println("Screenshot: ${file.absolutePath}")
    }

    private val seen = mutableSetOf<android.app.Notification>()
    private var posted: android.app.Notification? = null

    /** Prints the notifications posted since the last report, and the sounds and activities started. */
    private fun report() {
        AppDriver.notifications(app).filter { seen.add(it) }.forEach { println("  Notification ${AppDriver.describe(it)}"); posted = it }
        AppDriver.soundsStarted(app).forEach { println("  Sound plays: $it") }
        AppDriver.soundsStopped().forEach { println("  Sound stops: $it") }
        org.robolectric.shadows.ShadowToast.getTextOfLatestToast()?.let { println("  Last toast: $it") }
        generateSequence { shadowOf(app).nextStartedActivity }.forEach { println("  Activity started: ${it.component?.className ?: it.action} $it ${it.extras?.keySet()}") }
    }

    private fun printAlarms() {
        println("Alarms set:")
        AppDriver.alarms().forEach { println("  ${AppDriver.describe(it)}") }
    }

    /** Delivers a push message with [data] ("key=value;key=value") as Firebase would, and opens its notification if asked. */
    private fun push(data: String) {
        val message = RemoteMessage.Builder("app@fcm.googleapis.com")
            .setData(data.split(";").associate { it.substringBefore("=") to it.substringAfter("=") }).build()
        println("Push message: ${message.data}")
        seen += AppDriver.notifications(app)
        Robolectric.buildService(AppMessagingService::class.java).create().get().onMessageReceived(message)
        AppDriver.settle(app)
        report()
        if (System.getProperty("start.open") == "notification") open()
    }
}
