package com.pelrivex.waktusolat

import android.Manifest
import android.app.Activity
import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.app.Service
import android.app.job.JobParameters
import android.app.job.JobScheduler
import android.app.job.JobService
import android.appwidget.AppWidgetHost
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.hardware.Sensor
import android.hardware.SensorManager
import android.location.Address
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.AdapterView
import android.widget.TextView
import androidx.appcompat.view.menu.MenuBuilder
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowSensor
import org.robolectric.util.ReflectionHelpers
import java.io.File
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Date
import java.util.Locale

/** Drives the app as a user would, and plays the host's part (alarms, broadcasts, jobs, widgets, push), for the start command and the tests of its jobs. */
object AppDriver {

    /**
     * The device is at [latitude], [longitude]; its geocoder names the place [city], [state], [country].
     * The user allows location, notifications and exact alarms.
     */
    fun giveLocation(app: Application, latitude: Double, longitude: Double, city: String, state: String, country: String) {
        shadowOf(app).grantPermissions(
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.POST_NOTIFICATIONS
        )
        org.robolectric.shadows.ShadowAlarmManager.setCanScheduleExactAlarms(true)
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
        fix = manager to location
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

    /** The device has a compass (an accelerometer and a magnetometer) in each activity launched from now on, which [face] reads. */
    var compass = false

    /** The device lies flat with its top towards [heading] degrees from north: its sensors report that to [activity] until their smoothing settles, then the app settles. */
    fun face(activity: Activity, heading: Double) {
        val manager = activity.getSystemService(SensorManager::class.java)!!
        val h = Math.toRadians(heading)
        val readings = mapOf(
            Sensor.TYPE_ACCELEROMETER to floatArrayOf(0f, 0f, 9.81f),
            Sensor.TYPE_MAGNETIC_FIELD to floatArrayOf((-30 * Math.sin(h)).toFloat(), (30 * Math.cos(h)).toFloat(), -40f),
        )
        repeat(200) {
            for ((type, values) in readings) shadowOf(manager).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder().setSensor(manager.getDefaultSensor(type)!!).setValues(values).setTimestamp(System.nanoTime()).build()
            )
        }
        await(2) { false }
    }

    /** The controllers of the activities launched, by activity, so the host can stop and destroy them. */
    val controllers = mutableMapOf<Activity, org.robolectric.android.controller.ActivityController<out Activity>>()

    @Suppress("UNCHECKED_CAST")
    fun launch(intent: Intent): Activity {
        println("Starting ${intent.component!!.className} ${intent.extras?.let { e -> e.keySet().associateWith { e.get(it) } } ?: ""}".trimEnd())
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        val controller = Robolectric.buildActivity(type, intent).create()
        if (compass) {
            val manager = controller.get().getSystemService(SensorManager::class.java)!!
            for (sensor in listOf(Sensor.TYPE_ACCELEROMETER, Sensor.TYPE_MAGNETIC_FIELD)) shadowOf(manager).addSensor(ShadowSensor.newInstance(sensor))
        }
        controller.start().postCreate(null).resume().visible().topActivityResumed(true)
        return controller.get().also { controllers[it] = controller }
    }

    /** The device's location manager and position, whose fix each new location request gets once. */
    private var fix: Pair<LocationManager, Location>? = null
    private val served = mutableSetOf<android.location.LocationListener>()

    /** Runs the main looper while the app's background work (network, database) goes on, until [done] or [seconds]. */
    fun await(seconds: Long = 15, done: () -> Boolean): Boolean {
        val end = System.nanoTime() + seconds * 1_000_000_000
        while (System.nanoTime() < end) {
            fix?.let { (manager, location) ->
                shadowOf(manager).locationUpdateListeners.filter { served.add(it) }.forEach { it.onLocationChanged(Location(location)) }
            }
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

    /** The view with id [name] that [activity] shows, topmost window (a popup, a dialog) first. */
    fun view(activity: Activity, name: String): View? {
        val id = activity.resources.getIdentifier(name, "id", activity.packageName)
        return windows(activity).reversed().firstNotNullOfOrNull { root -> root.findViewById<View>(id)?.takeIf { it.isShown } } ?: activity.findViewById(id)
    }

    /** Taps the view with id [name] if the activity shows it (the first one shown, where list items repeat the id). */
    fun tap(activity: Activity, name: String): Boolean {
        val id = activity.resources.getIdentifier(name, "id", activity.packageName)
        val view = windows(activity).reversed().flatMap { all(it) }.firstOrNull { it.id == id && it.isShown }
            ?: view(activity, name)?.takeIf { it.visibility == View.VISIBLE } ?: return false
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

    /** The windows that [activity] shows, its own first, then its dialogs, bottom sheets and popups. */
    fun windows(activity: Activity): List<View> {
        val global = ReflectionHelpers.callStaticMethod<Any>(Class.forName("android.view.WindowManagerGlobal"), "getInstance")
        return listOf(activity.window.decorView) + ReflectionHelpers.getField<List<View>>(global, "mViews").filter { root ->
            root.isShown && generateSequence(root.context) { (it as? ContextWrapper)?.baseContext }.any { it === activity }
        }
    }

    /**
     * Taps what [activity] shows with the text [words], topmost window first: a view, an item of a list
     * (scrolled to), a tab, a bottom-bar item, a spinner's entry, else an options-menu item by its title.
     */
    fun tapText(activity: Activity, words: String): Boolean {
        val windows = windows(activity).reversed()
        val view = windows.firstNotNullOfOrNull { find(it, words) } ?: windows.firstNotNullOfOrNull { scrollTo(it, words) }
        if (view != null) {
            println("Taps \"$words\"")
            click(view)
            return true
        }
        for (spinner in windows.flatMap { all(it) }.filterIsInstance<android.widget.Spinner>()) {
            val position = (0 until (spinner.adapter?.count ?: 0)).firstOrNull { spinner.adapter.getItem(it).toString().trim().equals(words, true) } ?: continue
            println("Picks \"$words\"")
            spinner.setSelection(position)
            return true
        }
        val menu = MenuBuilder(activity)
        activity.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu)
        activity.onPreparePanel(Window.FEATURE_OPTIONS_PANEL, null, menu)
        val item = (0 until menu.size()).map { menu.getItem(it) }.firstOrNull { it.title.toString().trim().equals(words, true) } ?: return false
        println("Taps menu item \"$words\"")
        activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, item)
        return true
    }

    private fun all(view: View): List<View> =
        listOf(view) + if (view is ViewGroup && view.isShown) (0 until view.childCount).flatMap { all(view.getChildAt(it)) } else emptyList()

    /** The view showing [words]; of several, the first that a tap reaches (e.g. a menu item, not a heading of the same name). */
    private fun find(root: View, words: String): View? =
        all(root).filter { it.isShown && it is TextView && it.text.toString().trim().equals(words, true) }.let { found ->
            found.firstOrNull { v -> generateSequence(v) { it.parent as? View }.any { it.isClickable || it.hasOnClickListeners() || it.parent is AdapterView<*> } }
                ?: found.firstOrNull()
        }

    /**
     * Scrolls each list of [root] through its items until one shows [words]: a RecyclerView as a finger
     * would, half a screen at a time (so the app's scroll listeners see it), and at its end it waits a
     * moment for the app to add more items.
     */
    private fun scrollTo(root: View, words: String): View? {
        for (list in all(root).filter { it.isShown && (it is RecyclerView || it is AdapterView<*>) }) {
            if (list is RecyclerView) {
                val vertical = list.layoutManager?.canScrollVertically() ?: continue
                fun offset() = if (vertical) list.computeVerticalScrollOffset() else list.computeHorizontalScrollOffset()
                list.scrollToPosition(0)
                relayout(root)
                while (true) {
                    find(list, words)?.let { return it }
                    val at = offset()
                    if (vertical) list.scrollBy(0, list.height / 2) else list.scrollBy(list.width / 2, 0)
                    relayout(root)
                    if (offset() == at) {
                        val count = list.adapter?.itemCount ?: 0
                        if (!await(2) { (list.adapter?.itemCount ?: 0) > count }) break
                        relayout(root)
                    }
                }
                continue
            }
            val count = (list as AdapterView<*>).adapter?.count ?: 0
            for (position in 0 until count) {
                list.setSelection(position)
                relayout(root)
                find(list, words)?.let { return it }
            }
        }
        return null
    }

    /** Clicks [view] as a finger would: its nearest clickable ancestor, or the item of the list it is in. */
    private fun click(view: View) {
        var target: View = view
        while (!target.isClickable && !target.hasOnClickListeners()) {
            val parent = target.parent as? View ?: break
            if (parent is AdapterView<*>) {
                parent.performItemClick(target, parent.getPositionForView(target), parent.getItemIdAtPosition(parent.getPositionForView(target)))
                return
            }
            target = parent
        }
        target.performClick()
    }

    /** Lays [root] out afresh at its size, or at the screen's for a window that has none yet. */
    private fun relayout(root: View) {
        shadowOf(Looper.getMainLooper()).idle()
        fun force(v: View) { v.forceLayout(); if (v is ViewGroup) for (i in 0 until v.childCount) force(v.getChildAt(i)) }
        force(root)
        val screen = root.resources.displayMetrics
        val width = root.width.takeIf { it > 0 } ?: screen.widthPixels
        val height = root.height.takeIf { it > 0 } ?: screen.heightPixels
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
        root.layout(root.left, root.top, root.left + width, root.top + height)
    }

    /** Lays out and draws the windows of [activity], dialogs on top, into the PNG [file]. */
    fun screenshot(activity: Activity, file: File) {
        val windows = windows(activity)
        val base = activity.window.decorView
        val bitmap = Bitmap.createBitmap(base.width.coerceAtLeast(1), base.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        for (root in windows) {
            relayout(root)
            val at = IntArray(2).also { root.getLocationOnScreen(it) }
            canvas.save()
            canvas.translate(at[0].toFloat(), at[1].toFloat())
            root.draw(canvas)
            canvas.restore()
        }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    /** Whether [page]'s client takes the load of [url] from the web view, as for a link tapped or a redirect on that page. */
    fun overridesLoad(page: WebView, url: String): Boolean = shadowOf(page).webViewClient.shouldOverrideUrlLoading(page, object : WebResourceRequest {
        override fun getUrl() = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = true
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    })

    /** The texts that [view] shows; a list shows all its items, as a user would by scrolling. */
    fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is android.webkit.WebView -> listOfNotNull(shadowOf(view).lastLoadedUrl?.let { "Web page: $it" })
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

    // The host's part.

    private val time = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH)
    private val players = mutableListOf<ShadowMediaPlayer>()
    private val playing = mutableMapOf<ShadowMediaPlayer, String>()

    /** Media plays as on a device: every source prepares, lasts a minute and is noted when started. */
    fun hearSounds() {
        players.clear(); playing.clear(); services.clear()
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(60_000, 0) }
        ShadowMediaPlayer.setCreateListener { _, shadow -> players += shadow }
    }

    /** The sounds started since the last call, by their source (a raw resource by its name). */
    fun soundsStarted(context: Context): List<String> =
        players.filter { it.state == ShadowMediaPlayer.State.STARTED && it !in playing }.map { source(context, it).also { name -> playing[it] = name } }

    /** The sounds that stopped playing since the last call. */
    fun soundsStopped(): List<String> = playing.keys.filter { it.state != ShadowMediaPlayer.State.STARTED }.map { playing.remove(it)!! }

    private fun source(context: Context, player: ShadowMediaPlayer): String {
        val source = ReflectionHelpers.getField<String>(player.dataSource, "dataSource")
        return Uri.parse(source).lastPathSegment?.toIntOrNull()?.let { "raw/" + context.resources.getResourceEntryName(it) } ?: source
    }

    private val services = mutableMapOf<Service, org.robolectric.android.controller.ServiceController<out Service>>()

    /** The notifications posted, a foreground service's among them. */
    fun notifications(context: Context): List<Notification> =
        shadowOf(context.getSystemService(NotificationManager::class.java)).allNotifications +
            services.keys.mapNotNull { shadowOf(it).lastForegroundNotification }

    fun describe(notification: Notification): String = "channel ${notification.channelId}: " +
        "${notification.extras.getCharSequence(Notification.EXTRA_TITLE)} / ${notification.extras.getCharSequence(Notification.EXTRA_TEXT)}"

    /** The alarms the app has set (with [HostAlarms] as the alarm service), soonest first. */
    fun alarms(): List<HostAlarms.Alarm> = HostAlarms.sorted()

    fun describe(alarm: HostAlarms.Alarm): String {
        val pending = shadowOf(alarm.operation)
        val intent = pending.savedIntent
        val kind = when { pending.isBroadcast -> "broadcast"; pending.isActivity -> "activity"; else -> "service" }
        val extras = intent.extras?.keySet()?.joinToString(", ") { "$it=${intent.extras!!.get(it).toString().take(90)}" } ?: ""
        return "${time.format(Date(alarm.time))} $kind ${intent.component?.shortClassName ?: intent.action ?: ""} $extras".trim()
    }

    /** Moves the clock to [alarm]'s time and delivers it as the system would: a repeating alarm comes again after its interval. */
    fun deliver(app: Application, alarm: HostAlarms.Alarm) {
        HostClock.moveTo(alarm.time)
        synchronized(HostAlarms.alarms) {
            HostAlarms.alarms.remove(alarm)
            if (alarm.interval > 0) HostAlarms.alarms += HostAlarms.Alarm(alarm.time + alarm.interval, alarm.interval, alarm.operation)
        }
        alarm.operation.send()
        settle(app)
    }

    /** Runs what the app's receivers started: services are created and started, as the system does, until the app is idle. */
    fun settle(app: Application, seconds: Long = 3) {
        await(seconds) { false }
        while (true) {
            val intent = shadowOf(app).nextStartedService ?: break
            val type = Class.forName(intent.component!!.className).asSubclass(Service::class.java)
            println("  Service started: ${type.simpleName} ${intent.action ?: ""}".trimEnd())
            Robolectric.buildService(type, intent).create().startCommand(0, 1).let { services[it.get()] = it }
            await(seconds) { false }
        }
        stopServices(app)
    }

    /**
     * Destroys the services that were stopped (stopService, or stopSelf), as the system does, and
     * lists those left running, foreground or not, to ActivityManager.getRunningServices.
     */
    private fun stopServices(app: Application) {
        val stopped = generateSequence { shadowOf(app).nextStoppedService }.map { it.component!!.className }.toList()
        for ((service, controller) in services.toList()) {
            if (service.javaClass.name !in stopped && !shadowOf(service).isStoppedBySelf) continue
            println("  Service stopped: ${service.javaClass.simpleName}")
            controller.destroy()
            services.remove(service)
            await(1) { false }
        }
        shadowOf(app.getSystemService(android.app.ActivityManager::class.java)).setServices(services.keys.map { service ->
            android.app.ActivityManager.RunningServiceInfo().apply {
                this.service = ComponentName(app, service.javaClass)
                foreground = shadowOf(service).lastForegroundNotification != null && !shadowOf(service).isForegroundStopped
            }
        })
    }

    /** Sends the system broadcast [action] to the receivers that the manifest declares for it, then runs the jobs they schedule. */
    fun broadcast(app: Application, action: String) {
        val receivers = app.packageManager.queryBroadcastReceivers(Intent(action).setPackage(app.packageName), 0)
        println("Broadcast $action to ${receivers.joinToString { it.activityInfo.name.substringAfterLast('.') }}")
        for (receiver in receivers) app.sendBroadcast(Intent(action).setComponent(ComponentName(app, receiver.activityInfo.name)))
        settle(app)
        val scheduler = app.getSystemService(JobScheduler::class.java)!!
        for (job in scheduler.allPendingJobs) {
            println("  Job ${job.id} runs ${job.service.shortClassName}")
            scheduler.cancel(job.id)
            val service = Robolectric.buildService(Class.forName(job.service.className).asSubclass(JobService::class.java)).create().get()
            val constructor = JobParameters::class.java.declaredConstructors.maxByOrNull { it.parameterCount }!!
            val params = constructor.parameterTypes.map { ReflectionHelpers.defaultValueForType(it.name) }.toTypedArray()
            service.onStartJob(constructor.apply { isAccessible = true }.newInstance(*params) as JobParameters)
            settle(app)
        }
    }

    /** Adds the manifest's app-widget provider [name] as a launcher would, and returns the view its RemoteViews make. */
    fun addWidget(app: Application, name: String): View? {
        val info = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_RECEIVERS).receivers!!
            .first { it.name == name || it.name.endsWith(".$name") }
        val provider = ComponentName(app, info.name)
        val manager = AppWidgetManager.getInstance(app)
        shadowOf(manager).setAllowedToBindAppWidgets(true)
        val id = AppWidgetHost(app, 1).allocateAppWidgetId()
        manager.bindAppWidgetIdIfAllowed(id, provider)
        println("Widget ${info.name.substringAfterLast('.')} added, id $id")
        app.sendBroadcast(Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setComponent(provider).putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, intArrayOf(id)))
        settle(app)
        return shadowOf(manager).getViewFor(id)
    }
}
