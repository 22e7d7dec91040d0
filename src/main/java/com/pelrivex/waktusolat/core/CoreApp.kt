package com.pelrivex.waktusolat.core

import android.app.Application
import android.app.NotificationManager
import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.util.Log
import com.huawei.agconnect.AGConnectInstance
import com.huawei.hms.api.HuaweiApiAvailability
import com.pelrivex.waktusolat.R
import com.pelrivex.waktusolat.di.analyticsModule
import com.pelrivex.waktusolat.di.appModule
import com.pelrivex.waktusolat.di.databaseModule
import com.pelrivex.waktusolat.di.repoModule
import com.pelrivex.waktusolat.di.viewModelModule
import com.pelrivex.waktusolat.utils.InternationalNotificationUtil
import com.pelrivex.waktusolat.utils.LocaleManager
import com.pelrivex.waktusolat.utils.NotificationUtil
import com.pelrivex.waktusolat.utils.TaskUtils
import io.github.inflationx.calligraphy3.CalligraphyConfig
import io.github.inflationx.calligraphy3.CalligraphyInterceptor
import io.github.inflationx.viewpump.ViewPump
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.context.startKoin
import org.koin.core.logger.Level

/**
 * Application entry point whose onCreate runs a fixed sequence: test logging, a service
 * availability check, AGConnect setup, Koin startup, ViewPump font setup, and then two passes of
 * notification channel creation.
 */
class CoreApp : Application() {
    /**
     * The order matters for later steps. Koin is started before anything can resolve its modules.
     * The channel setup runs last, after the locale-wrapped base context from attachBaseContext is
     * in place, so every getString call it makes uses the chosen language.
     */
    override fun onCreate() {
        super.onCreate()
        
        // Test log at every level
        Log.v("CoreApp", "CoreApp: onCreate - Verbose test log")
        // Emits one message at each log priority under the CoreApp tag, so a logcat filter set to
        // any level shows at least one line from startup.
        Log.d("CoreApp", "CoreApp: onCreate - Debug test log")
        Log.i("CoreApp", "CoreApp: onCreate - Info test log")
        Log.w("CoreApp", "CoreApp: onCreate - Warning test log")
        Log.e("CoreApp", "CoreApp: onCreate - Error test log")
        
        // Check HMS Core availability
        try {
            // Asks the HMS availability API for an integer status about this context. Nothing here
            // acts on the value except logging, so app creation continues whatever it returns.
            val result = HuaweiApiAvailability.getInstance()
                .isHuaweiMobileServicesAvailable(this)
            // Only 0 is treated as available. Every other value is logged first with its raw
            // number and then passed to the when below for a more specific message.
            if (result == 0) {
                Log.d("CoreApp", "HMS Core initialized successfully")
            } else {
                Log.e("CoreApp", "HMS Core not available: $result")
                // Handle specific error cases
                when (result) {
                    // For example, a result of 2 logs "HMS Core not available: 2" and then "HMS
                    // Core update required". Neither message changes control flow.
                    1 -> {
                        Log.e("CoreApp", "HMS Core version mismatch")
                    }
                    2 -> {
                        Log.e("CoreApp", "HMS Core update required")
                    }
                    3 -> {
                        Log.e("CoreApp", "HMS Core update failed")
                    }
                    else -> {
                        // Any status outside 1 to 3 still gets a line, with the raw number
                        // included so it can be looked up.
                        Log.e("CoreApp", "Unknown HMS Core error: $result")
                    }
                }
            }
        } catch (e: Exception) {
            // Catching the exception keeps a failing check from aborting onCreate. The AGConnect,
            // Koin and channel steps below still run.
            Log.e("CoreApp", "HMS Core initialization failed: ${e.message}", e)
        }
        
        // Initialize AGConnect
        try {
            // Initialised with the Application itself. It sits in its own try block, so a failure
            // here is logged without skipping Koin, the font setup or the channels.
            AGConnectInstance.initialize(this)
            Log.d("CoreApp", "AGConnect initialized (HMS flavor)")
        } catch (e: Exception) {
            Log.e("CoreApp", "AGConnect initialization failed: ${e.message}", e)
        }
        // ------------------------------------------------------------------
        // Koin initialization
        // ------------------------------------------------------------------
        startKoin {
            // Level.NONE turns off Koin's own logging, so dependency resolution writes nothing to
            // logcat.
            androidLogger(Level.NONE)
            // Registers this Application as the Android context that module definitions can
            // request when they need a Context.
            androidContext(this@CoreApp)
            // All five modules are loaded into one Koin container. A definition in one module can
            // depend on a type declared in another, because resolution happens when an instance is
            // requested, not while this list is read.
            modules(
                listOf(
                    analyticsModule,
                    appModule,
                    databaseModule,
                    repoModule,
                    viewModelModule
                )
            )
        }
        // Calligraphy
        val calligraphyConfig = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The config sets segoeui.ttf from assets as the default typeface. R.attr.fontPath is
            // set as the attribute a layout can use to name a different font for an individual
            // view.
            CalligraphyConfig.Builder()
                .setDefaultFontPath("fonts/segoeui.ttf")
                .setFontAttrId(R.attr.fontPath).build()
        } else {
            CalligraphyConfig.Builder()
                .setDefaultFontPath("fonts/segoeui.ttf")
                .setFontAttrId(R.attr.fontPath).build()
        }
        // Installs the Calligraphy interceptor into ViewPump's global configuration. This must
        // happen before views are inflated through ViewPump for the fonts to be applied to them.
        ViewPump.init(
            ViewPump.builder()
                .addInterceptor(CalligraphyInterceptor(calligraphyConfig)).build()
        )
        // Both helpers run on every application start, local channels first and international ones
        // second. They read the context property and string resources, so they depend on
        // attachBaseContext having already set the locale.
        setupChannels()
        setupInternationalChannels()
    }

    /**
     * attachBaseContext runs before onCreate. LocaleManager is initialised with the raw base
     * context first, because setApplicationLocale is called right after and works through that
     * manager.
     */
    override fun attachBaseContext(base: Context) {
        LocaleManager.init(base)
        // The context returned by setApplicationLocale becomes this Application's base context.
        // Resources resolved later through the app, including the channel descriptions, use the
        // locale it applies.
        super.attachBaseContext(LocaleManager.setApplicationLocale(base))
    }

    /**
     * Runs after a system configuration change, such as a language or orientation change, while
     * the process stays alive.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The returned context is not kept here. Only what setApplicationLocale changes on this
        // Application itself takes effect, unlike in attachBaseContext, where its result replaces
        // the base context.
        LocaleManager.setApplicationLocale(this)
    }

    // ------------------------------------------------------------------
    // Notification channels
    // ------------------------------------------------------------------
    private fun setupChannels() {
        // Ramadan channel
        NotificationUtil.createChannel(
            context = context,
            importance = NotificationManager.IMPORTANCE_HIGH,
            id = "wsm_ramadan",
            name = AppConstants.RAMADAN_LIVE,
            description = context.getString(R.string.notification_for, AppConstants.RAMADAN_LIVE),
            enableVibration = true
        )
        // This prayer-time group passes id "wsm2" with the AppConstants prayer name as the channel
        // name. The description is R.string.notification_for formatted with the name from
        // TaskUtils.getPrayerNameBasedOnLanguage, so for IMSAK the text holds the localized Imsak
        // label. The Ramadan call above instead formats the RAMADAN_LIVE constant directly,
        // without going through TaskUtils.
        NotificationUtil.createChannel(
            context = context,
            importance = NotificationManager.IMPORTANCE_HIGH,
            id = "wsm2",
            name = AppConstants.IMSAK,
            description = context.getString(
                R.string.notification_for,
                TaskUtils.getPrayerNameBasedOnLanguage(context, AppConstants.IMSAK)
            ),
            enableVibration = true
        )
        // Same pattern with SUBUH as both the channel name and the key passed to TaskUtils for the
        // description.
        NotificationUtil.createChannel(
            context = context,
            importance = NotificationManager.IMPORTANCE_HIGH,
            id = "wsm2",
            name = AppConstants.SUBUH,
            description = context.getString(
                R.string.notification_for,
                TaskUtils.getPrayerNameBasedOnLanguage(context, AppConstants.SUBUH)
            ),
            enableVibration = true
        )
        NotificationUtil.createChannel(
            context = context,
            importance = NotificationManager.IMPORTANCE_HIGH,
            id = "wsm2",
            name = AppConstants.SYURUK,
            description = context.getString(
                R.string.notification_for,
                TaskUtils.getPrayerNameBasedOnLanguage(context, AppConstants.SYURUK)
            ),
            enableVibration = true
        )
        // DHUHA appears in both the local "wsm2" and "wsm1" groups. The international lists have
        // no equivalent entry.
        NotificationUtil.createChannel(
            context = context,
            importance = NotificationManager.IMPORTANCE_HIGH,
            id = "wsm2",
            name = AppConstants.DHUHA,
            description = context.getString(
                R.string.notification_for,
                TaskUtils.getPrayerNameBasedOnLanguage(context, AppConstants.DHUHA)
            ),
            enableVibration = true
        )
        NotificationUtil.createChannel(
            context = context,
            importance = NotificationManager.IMPORTANCE_HIGH,
            id = "wsm2",
            name = AppConstants.ZOHOR,
            description = context.getString(
                R.string.notification_for,
                TaskUtils.getPrayerNameBasedOnLanguage(context, AppConstants.ZOHOR)
            ),
            enableVibration = true
        )
        NotificationUtil.createChannel(
            context = context,
            importance = NotificationManager.IMPORTANCE_HIGH,
            id = "wsm2",
            name = AppConstants.ASAR,
            description = context.getString(
                R.string.notification_for,
                TaskUtils.getPrayerNameBasedOnLanguage(context, AppConstants.ASAR)
            ),
            enableVibration = true
        )
        NotificationUtil.createChannel(
            context = context,
            importance = NotificationManager.IMPORTANCE_HIGH,
            id = "wsm2",
            name = AppConstants.MAGHRIB,
            description = context.getString(
                R.string.notification_for,
                TaskUtils.getPrayerNameBasedOnLanguage(context, AppConstants.MAGHRIB)
            ),
            enableVibration = true
        )
        // Last of the eight local "wsm2" calls: IMSAK, SUBUH, SYURUK, DHUHA, ZOHOR, ASAR, MAGHRIB
        // and ISYAK.
        NotificationUtil.createChannel(
            context = context,
            importance = NotificationManager.IMPORTANCE_HIGH,
            id = "wsm2",
            name = AppConstants.ISYAK,
            description = context.getString(
                R.string.notification_for,
                TaskUtils.getPrayerNameBasedOnLanguage(context, AppConstants.ISYAK)
            ),
            enableVibration = true
        )
        // Second local group with id "wsm1". Every call shares one description,
        // R.string.five_minutes_desc, with no prayer name inserted. It covers seven names, from
        // SUBUH to ISYAK, and IMSAK is not among them.
        NotificationUtil.createChannel(
            context = context,
            importance = NotificationManager.IMPORTANCE_HIGH,
            id = "wsm1",
            name = AppConstants.SUBUH,
            description = getString(R.string.five_minutes_desc),
            enableVibration = true
        )
        // The description comes from the Application's own getString rather than
        // context.getString. Both read this app's resources after the locale set in
        // attachBaseContext.
        NotificationUtil.createChannel(
            context = context,
            importance = NotificationManager.IMPORTANCE_HIGH,
            id = "wsm1",
            name = AppConstants.SYURUK,
            description = getString(R.string.five_minutes_desc),
            enableVibration = true
        )
        NotificationUtil.createChannel(
            context = context,
            importance = NotificationManager.IMPORTANCE_HIGH,
            id = "wsm1",
            name = AppConstants.DHUHA,
            description = getString(R.string.five_minutes_desc),
            enableVibration = true
        )
        NotificationUtil.createChannel(
            context = context,
            importance = NotificationManager.IMPORTANCE_HIGH,
            id = "wsm1",
            name = AppConstants.ZOHOR,
            description = getString(R.string.five_minutes_desc),
            enableVibration = true
        )
        NotificationUtil.createChannel(
            context = context,
            importance = NotificationManager.IMPORTANCE_HIGH,
            id = "wsm1",
            name = AppConstants.ASAR,
            description = getString(R.string.five_minutes_desc),
            enableVibration = true
        )
        NotificationUtil.createChannel(
            context = context,
            importance = NotificationManager.IMPORTANCE_HIGH,
            id = "wsm1",
            name = AppConstants.MAGHRIB,
            description = getString(R.string.five_minutes_desc),
            enableVibration = true
        )
        // ISYAK closes the local "wsm1" group.
        NotificationUtil.createChannel(
            context = context,
            importance = NotificationManager.IMPORTANCE_HIGH,
            id = "wsm1",
            name = AppConstants.ISYAK,
            description = getString(R.string.five_minutes_desc),
            enableVibration = true
        )
    }

    // ------------------------------------------------------------------
    // International notification channels
    // ------------------------------------------------------------------
    private fun setupInternationalChannels() {
        // Ramadan channel for international
        InternationalNotificationUtil.createChannel(
            context = context,
            importance = NotificationManager.IMPORTANCE_HIGH,
            id = "wsm_ramadan",
            name = AppConstants.RAMADAN_LIVE,
            description = context.getString(R.string.notification_for, AppConstants.RAMADAN_LIVE),
            enableVibration = true
        )
        
        // International prayer channels
        InternationalNotificationUtil.createChannel(
            context = context,
            importance = NotificationManager.IMPORTANCE_HIGH,
            id = "wsm2",
            name = AppConstants.FAJR,
            description = context.getString(
                R.string.notification_for,
                TaskUtils.getPrayerNameBasedOnLanguage(context, AppConstants.FAJR)
            ),
            enableVibration = true
        )
        // The international "wsm2" group repeats the local pattern through
        // InternationalNotificationUtil with a different constant set: FAJR, SUNRISE, DHUHR, ASR,
        // IMAGHRIB and ISHA. That is six names here against eight locally, since this set has no
        // Imsak or Dhuha counterpart.
        InternationalNotificationUtil.createChannel(
            context = context,
            importance = NotificationManager.IMPORTANCE_HIGH,
            id = "wsm2",
            name = AppConstants.SUNRISE,
            description = context.getString(
                R.string.notification_for,
                TaskUtils.getPrayerNameBasedOnLanguage(context, AppConstants.SUNRISE)
            ),
            enableVibration = true
        )
        InternationalNotificationUtil.createChannel(
            context = context,
            importance = NotificationManager.IMPORTANCE_HIGH,
            id = "wsm2",
            name = AppConstants.DHUHR,
            description = context.getString(
                R.string.notification_for,
                TaskUtils.getPrayerNameBasedOnLanguage(context, AppConstants.DHUHR)
            ),
            enableVibration = true
        )
        InternationalNotificationUtil.createChannel(
            context = context,
            importance = NotificationManager.IMPORTANCE_HIGH,
            id = "wsm2",
            name = AppConstants.ASR,
            description = context.getString(
                R.string.notification_for,
                TaskUtils.getPrayerNameBasedOnLanguage(context, AppConstants.ASR)
            ),
            enableVibration = true
        )
        // IMAGHRIB is the constant this set uses for the evening prayer. The same value is passed
        // to TaskUtils to look up its localized label for the description.
        InternationalNotificationUtil.createChannel(
            context = context,
            importance = NotificationManager.IMPORTANCE_HIGH,
            id = "wsm2",
            name = AppConstants.IMAGHRIB,
            description = context.getString(
                R.string.notification_for,
                TaskUtils.getPrayerNameBasedOnLanguage(context, AppConstants.IMAGHRIB)
            ),
            enableVibration = true
        )
        InternationalNotificationUtil.createChannel(
            context = context,
            importance = NotificationManager.IMPORTANCE_HIGH,
            id = "wsm2",
            name = AppConstants.ISHA,
            description = context.getString(
                R.string.notification_for,
                TaskUtils.getPrayerNameBasedOnLanguage(context, AppConstants.ISHA)
            ),
            enableVibration = true
        )
        
        // 5-minute alert channels for international
        InternationalNotificationUtil.createChannel(
            context = context,
            importance = NotificationManager.IMPORTANCE_HIGH,
            id = "wsm1",
            name = AppConstants.FAJR,
            description = getString(R.string.five_minutes_desc),
            enableVibration = true
        )
        // Each international "wsm1" call pairs one of the same six names with the shared
        // five_minutes_desc text. It mirrors the local "wsm1" group, except that it starts at FAJR
        // rather than SUBUH.
        InternationalNotificationUtil.createChannel(
            context = context,
            importance = NotificationManager.IMPORTANCE_HIGH,
            id = "wsm1",
            name = AppConstants.SUNRISE,
            description = getString(R.string.five_minutes_desc),
            enableVibration = true
        )
        InternationalNotificationUtil.createChannel(
            context = context,
            importance = NotificationManager.IMPORTANCE_HIGH,
            id = "wsm1",
            name = AppConstants.DHUHR,
            description = getString(R.string.five_minutes_desc),
            enableVibration = true
        )
        InternationalNotificationUtil.createChannel(
            context = context,
            importance = NotificationManager.IMPORTANCE_HIGH,
            id = "wsm1",
            name = AppConstants.ASR,
            description = getString(R.string.five_minutes_desc),
            enableVibration = true
        )
        InternationalNotificationUtil.createChannel(
            context = context,
            importance = NotificationManager.IMPORTANCE_HIGH,
            id = "wsm1",
            name = AppConstants.IMAGHRIB,
            description = getString(R.string.five_minutes_desc),
            enableVibration = true
        )
        // ISHA is the last channel created during startup.
        InternationalNotificationUtil.createChannel(
            context = context,
            importance = NotificationManager.IMPORTANCE_HIGH,
            id = "wsm1",
            name = AppConstants.ISHA,
            description = getString(R.string.five_minutes_desc),
            enableVibration = true
        )
    }

    /**
     * Computed on each access rather than stored in a field, because applicationContext cannot be
     * read before attachBaseContext has run. Both channel helpers read it only from onCreate,
     * which comes after that point.
     */
    private val context: Context get() = this.applicationContext
}
