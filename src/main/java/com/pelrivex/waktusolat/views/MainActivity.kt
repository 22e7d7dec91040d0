/*
 * Runs the launch screen: it sets up ads, theme and broadcast receivers, and sends any
 * notification payload on to its target screen. It then works out the user's location and prayer
 * data before moving on to HomeActivity, OnBoardingActivity or SavedLocationActivity. Startup is a
 * chain of LiveData callbacks: remote config, then writing to disk, then app config, states, saved
 * location or GPS, address lookup, prayer times and the theme changer. Each step registers its
 * observer before it triggers the view-model call that feeds it. The themeChanger listener's
 * onChangerReady ends the chain, and splashHandler holds the delayed jump to the interstitial or
 * home screen.
 */
package com.pelrivex.waktusolat.views

import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.location.Address
import android.location.Location
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.Window
import android.view.WindowManager
import android.widget.Toast

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer

import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.model.UpdateAvailability
import com.huawei.hmf.tasks.OnSuccessListener
import com.huawei.hms.ads.AdListener
import com.huawei.hms.ads.AdParam
import com.huawei.hms.ads.HwAds
import com.huawei.hms.ads.InterstitialAd
import com.huawei.hms.location.FusedLocationProviderClient
import com.huawei.hms.location.LocationServices
import com.pelrivex.waktusolat.R
import com.pelrivex.waktusolat.broadcast.AlarmBroadcastReceiver
import com.pelrivex.waktusolat.broadcast.BootReceiver
import com.pelrivex.waktusolat.broadcast.MidnightReceiver
import com.pelrivex.waktusolat.broadcast.ReminderBroadcast
import com.pelrivex.waktusolat.broadcast.TimeChangeReceiver
import com.pelrivex.waktusolat.core.AppConstants
import com.pelrivex.waktusolat.databinding.ActivityMainBinding
import com.pelrivex.waktusolat.db.LocationModel
import com.pelrivex.waktusolat.helpers.ThemeChanger
import com.pelrivex.waktusolat.helpers.ThemeHelper
import com.pelrivex.waktusolat.locations.AddressData
import com.pelrivex.waktusolat.model.AppConfig
import com.pelrivex.waktusolat.model.ConfigContainer
import com.pelrivex.waktusolat.model.LocationDetails
import com.pelrivex.waktusolat.model.States
import com.pelrivex.waktusolat.utils.BrandAssetsUtil
import com.pelrivex.waktusolat.utils.InternationalNotificationUtil
import com.pelrivex.waktusolat.utils.NotificationUtil
import com.pelrivex.waktusolat.utils.Resource
import com.pelrivex.waktusolat.utils.Status
import com.pelrivex.waktusolat.utils.TaskUtils
import com.pelrivex.waktusolat.vms.BaseViewModel
import com.pelrivex.waktusolat.vms.MainViewModel

import kotlin.properties.Delegates

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Nearly every step here is asynchronous. A method observes a view-model LiveData and then calls
 * the matching view-model request, and the next step starts only from that observer's SUCCESS
 * branch, so an ERROR usually stops the chain after logging.
 */
class MainActivity : BaseActivity() {

    /**
     * This is a shared instance. onCreate sets its listener and onChangerReady clears it, so a
     * later theme change cannot restart the location and ad flow.
     */
    private val themeChanger = ThemeChanger.getInstance()
    /**
     * Stays null until getConfigData receives a successful result. Every theme step checks it
     * before using appConfig!!, and each one falls back to an error prompt or does nothing when it
     * is missing.
     */
    private var appConfig: AppConfig? = null
    private var isSkinEnabled = false
    private var isDarkModeEnabled = false
    private var isAutoModeEnabled = false
    private lateinit var binding: ActivityMainBinding
    lateinit var mainViewModel: MainViewModel
    private var states: States? = null
    private val brandAssetsUtil: BrandAssetsUtil by inject()
    private lateinit var fusedLocationClient: FusedLocationProviderClient
    private lateinit var baseViewModel: BaseViewModel
    private lateinit var sharedPreferences: SharedPreferences
    private lateinit var editor: SharedPreferences.Editor
    private var interstitialAd: InterstitialAd? = null
    /**
     * Reading this before checkInterstitialEnable assigns it throws IllegalStateException. That is
     * why onCreate calls checkInterstitialEnable before anything else that could touch it.
     */
    private var count by Delegates.notNull<Int>()
    private var isInMalaysia = false
    /**
     * This is only initialised when the launching intent carries extras, and it is only read right
     * after that.
     */
    private lateinit var notiParam: MutableMap<String, Any>
    /**
     * Guards fetchRemoteConfig, so it can be called from onCreate, forceUpdate and every onResume
     * while its observer and fetch are set up only once.
     */
    private var isRemoteConfigFetched = false
    /**
     * Posts the 5000 ms delayed calls to showInterstitialAd. onDestroy clears it so no pending
     * call starts HomeActivity after this screen is gone.
     */
    private val splashHandler = Handler()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.i("InterstitialAds","starting mainn")
        // The viewModel delegate is lazy, so assigning it to the field here is what creates the
        // instance before checkInterstitialEnable reads from it.
        val baseVm: BaseViewModel by viewModel()
        baseViewModel = baseVm
        sharedPreferences = getSharedPreferences(packageName, Context.MODE_PRIVATE)
        editor = sharedPreferences.edit()
        // Depends on baseViewModel and editor, which are assigned just above. It must run before
        // the ad code, which reads count.
        checkInterstitialEnable()

        Log.i("InterstitialAds","starting zZZZZZZ")
        binding = ActivityMainBinding.inflate(layoutInflater)
        val view = binding.root



        // requestWindowFeature must run before setContentView, or the framework throws. That is
        // why this comes before setContentView further down.
        hideSystemUI()

        checkDarkMode()

        val mainVm: MainViewModel by viewModel()
        mainViewModel = mainVm
        isDarkModeEnabled = mainViewModel.darkMode
        // isDarkModeEnabled and isAutoModeEnabled are read once here. initializeUI later uses the
        // stored isDarkModeEnabled value.
        isAutoModeEnabled = mainViewModel.getIsAutoMode()

        if (isAutoModeEnabled) {
            changeTheme()
        }

        setContentView(view)
        // Initialises the ads SDK before loadInterstitialAd can create an InterstitialAd.
        HwAds.init(this)
        binding.versionTxt.text = "20.00.16"
        // The listener has to be in place before the config and location chain starts, because
        // that chain ends by calling themeChanger.shouldChangeThemeIfEnabled.
        themeChanger.listener = themeChangerListener
        checkAccessToken()
        // The access-token request only starts when no token is stored. The rest of the startup
        // does not wait for it.
        enableReceiver()
        // These observers are registered while the activity is only CREATED. LiveData delivers
        // values once it is STARTED, so fusedLocationClient below is assigned before any callback
        // can need it.
        fetchRemoteConfig()
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this)

        // Runs alongside the startup chain. An available update shows a dialog but does not stop
        // the other steps.
        forceUpdate()

        // Every extra value is turned into a string with toString(). For example, a Boolean true
        // extra becomes "true", which is the form passData compares against for needLaunchWeb.
        if (intent.extras != null){
            notiParam = mutableMapOf()
            for (key in (intent.extras!!.keySet())) {
                val value = intent.extras!![key]
                notiParam[key] = value.toString()
            }
            passData(notiParam)

        }

        // The file lives in the app's private files directory. It is used only when it exists and
        // the view model reports getIsBto(); otherwise the default mipmap background is used.
        // initializeUI later passes this same view to brandAssetsUtil.
        val imagePath = getFileStreamPath("azan_bg.png")

        if(imagePath.exists() && mainVm.getIsBto()){

            // Load the image
            val bitmap = BitmapFactory.decodeFile(imagePath.absolutePath)

            // Set the image as the background
            val drawable = BitmapDrawable(resources, bitmap)
            binding.imgSplashBg.background = drawable
        }else{
            binding.imgSplashBg.background = ContextCompat.getDrawable(applicationContext,R.mipmap.background)
        }



    }

    /**
     * Works out today's interstitial count. It formats the stored daily date and the current date
     * with TaskUtils.getCountDate, and resets the stored count to 0 when the two formatted days
     * differ. It then raises the in-memory count by one while the count is under 2, either when no
     * date is stored or when TaskUtils.compareAndUpdate accepts the stored date.
     */
    private fun checkInterstitialEnable(){
        Log.i("InterstitialAds","MainActivity")
        // remoteConfig comes from the base activity. Before any value has been fetched it is null,
        // and the elvis operator treats that as showing ads.
        val shouldShowAds = remoteConfig.shouldShowAdsData.value ?: true // Default to true if value is null
        Log.i("InterstitialAds","MainActivity ? "+shouldShowAds)
        val dailyStoredDate = baseViewModel.dailyInterstitialDate
        val currentDate = TaskUtils.getCurrentDate()
        count = baseViewModel.dailyInterstitialCount
        val formattedDate = TaskUtils.getCountDate(currentDate)
        val formattedStoredDate = TaskUtils.getCountDate(dailyStoredDate)

        // An empty stored date skips the reset. Example: stored count 2, stored date formats to a
        // different day than today, so the preference is set to 0 and count becomes 0 when re-read
        // from the view model.
        if(formattedStoredDate.isNotEmpty() && formattedStoredDate != formattedDate){
            editor.putInt("DAILY_INTERSTITIAL_COUNT", 0).apply()
            count = baseViewModel.dailyInterstitialCount
        }
        Log.i("Count==>",""+count)
        if (shouldShowAds) {
            Log.i("InterstitialAds","MainActivity 11")
            // No stored date means ads have not been shown yet. With count 0 this branch makes
            // count 1; at 2 it stays at 2.
            if (dailyStoredDate.isEmpty() || dailyStoredDate == "") {
                Log.i("InterstitialAds","MainActivity 22")
                if (count < 2) {
                    Log.i("InterstitialAds","MainActivity 33")
                    Log.i("InterstitialAds","StoreDailyDate 66")
                    count++
                }
            } else {
                // Only when TaskUtils.compareAndUpdate returns true can the count rise. The
                // increments in this method change only the field; nothing here writes them back
                // to preferences.
                if (TaskUtils.compareAndUpdate(dailyStoredDate, currentDate)) {
                    Log.i("InterstitialAds","MainActivity 44")
                    if (count < 2){
                        Log.i("InterstitialAds","MainActivity 55")
                        Log.i("InterstitialAds","StoreDailyDate 777")
                        count++
                    }else{
                        Log.i("InterstitialAds","MainActivity 66")

                    }
                }else{
                    Log.i("InterstitialAds","MainActivity 77")
                }
            }
            Log.i("InterstitialAds","MainActivity 88")
        } else {
            Log.i("InterstitialAds","MainActivity 999")
        }
    }



    /**
     * Creates the interstitial, starts loading it and attaches the listener. Each listener path
     * either shows the ad or leaves for HomeActivity, so this screen always ends on one of them.
     */
    private fun loadInterstitialAd() {
        Log.i("InterstitialAds","MainActivity 99")
        interstitialAd = InterstitialAd(this)
        interstitialAd?.adId = "YOUR_INTERSTITIAL_AD_ID"
        val adParam = AdParam.Builder().build()
        interstitialAd?.loadAd(adParam)
        interstitialAd?.adListener = object : AdListener() {

            override fun onAdLoaded() {
                // After showing the ad, this stores a future date and a count of 2. That makes
                // later count < 2 checks in checkInterstitialEnable fail until the stored date no
                // longer matches.
                if (interstitialAd != null && interstitialAd!!.isLoaded) {

                    interstitialAd!!.show(this@MainActivity)
                    Log.i("InterstitialAds", "MainActivityA 33")

                    val currentDate = TaskUtils.getCurrentDate()
                    // The result of TaskUtils.getNextDateoffsetBy with offsets 4 and 1 becomes the
                    // next stored interstitial date.
                    val futureDate = TaskUtils.getNextDateoffsetBy(currentDate,4 , 1)
                    baseViewModel.storeDailyInterstitialDate(futureDate)
                    editor.putInt("DAILY_INTERSTITIAL_COUNT", 2).apply()
                    interstitialAd = null
                } else {
                    Toast.makeText(this@MainActivity, "Ad did not load", Toast.LENGTH_SHORT).show()
                }
            }

            // A failed ad request does not block startup; it moves on to HomeActivity exactly as
            // closing the ad does.
            override fun onAdFailed(errorCode: Int) {
                // Code to be executed when an ad request fails.
                val intent = Intent(this@MainActivity, HomeActivity::class.java)
                startActivity(intent)
                overridePendingTransition(0, 0)
                finish()
            }

            override fun onAdClosed() {
                // Code to be executed when the interstitial ad is closed.
                Log.i("InterstitialAds","MainActivityA 11")
                val intent = Intent(this@MainActivity, HomeActivity::class.java)
                startActivity(intent)
                overridePendingTransition(0, 0)
                finish()
            }

            override fun onAdClicked() {
                // Code to be executed when the user clicks on an ad.
            }

            override fun onAdOpened() {
                // Code to be executed when the ad is displayed.
            }

            override fun onAdLeave() {
                // Code to be executed when the user has left the app.
            }
        }

    }



    /**
     * The target of the 5000 ms delayed posts. When no ad object is held, it starts HomeActivity
     * without animation and finishes this activity. Otherwise it shows the ad, and the ad listener
     * handles the move home.
     */
    private fun showInterstitialAd() {
        if (interstitialAd != null) {
            Log.i("InterstitialAds","MainActivityA 55")
            interstitialAd!!.show(this)

        } else {
            Log.i("InterstitialAds","MainActivityA 111")
            val intent = Intent(this@MainActivity, HomeActivity::class.java)
            startActivity(intent)
            overridePendingTransition(0, 0)
            finish()
        }
    }



    /**
     * Runs on both the remote-config success and error paths. brandAssetsUtil always sets the
     * background and logo. When brand assets are enabled the day colours are applied directly and
     * changeUIOnMode is skipped, so setIsInMalaysia is not called from here on that path.
     */
    private fun initializeUI() {
        brandAssetsUtil.setSplashScreenBackground(binding.imgSplashBg, isDarkModeEnabled)
        brandAssetsUtil.setSplashBrandLogo(
            binding.brandLogo,
            isDarkModeEnabled,
            binding.txtPoweredBy
        )

        if (brandAssetsUtil.getBrandAssets().enabled) {
            binding.imgArabic.imageTintList =
                ContextCompat.getColorStateList(applicationContext, R.color.colorPrimary)
            binding.mainBg.setBackgroundResource(R.drawable.splash_logo_day)
            binding.mainLayout.setBackgroundResource(R.mipmap.background)
            binding.versionTxt.setTextColor(
                ContextCompat.getColor(
                    applicationContext,
                    R.color.colorPrimary
                )
            )
            binding.progressBar.indeterminateTintList =
                ContextCompat.getColorStateList(applicationContext, R.color.colorPrimary)
        } else {
            changeUIOnMode(isDarkModeEnabled)
        }

    }




    /**
     * true applies the white night tints and night backgrounds, false the primary-colour day set.
     * Either way it then records TaskUtils.checkLocationPermission() as isInMalaysia in the view
     * model, which parseLocations, onChangerReady and the address flow later read.
     */
    private fun changeUIOnMode(enabled: Boolean) {
        if (enabled) {
            binding.imgArabic.imageTintList = ContextCompat.getColorStateList(applicationContext, R.color.white)
            binding.mainBg.setBackgroundResource(R.drawable.splash_logo_night)
            binding.mainLayout.setBackgroundResource(R.mipmap.background_night)
            binding.versionTxt.setTextColor(ContextCompat.getColor(applicationContext, R.color.white))
            binding.progressBar.indeterminateTintList =
                ContextCompat.getColorStateList(applicationContext, R.color.white)
        } else {
            binding.imgArabic.imageTintList =
                ContextCompat.getColorStateList(applicationContext, R.color.colorPrimary)
            binding.mainBg.setBackgroundResource(R.drawable.splash_logo_day)
            binding.mainLayout.setBackgroundResource(R.mipmap.background)
            binding.versionTxt.setTextColor(
                ContextCompat.getColor(
                    applicationContext,
                    R.color.colorPrimary
                )
            )
            binding.progressBar.indeterminateTintList =
                ContextCompat.getColorStateList(applicationContext, R.color.colorPrimary)
        }

        isInMalaysia = TaskUtils.checkLocationPermission()

        mainViewModel.setIsInMalaysia(isInMalaysia)
    }



    /**
     * Asks the update manager for update info. UPDATE_AVAILABLE shows a non-cancellable dialog
     * whose only button opens the store page. UPDATE_NOT_AVAILABLE calls fetchRemoteConfig, and
     * the flag makes that a no-op after onCreate's call. Any other availability does nothing, and
     * a failure is only logged.
     */
    private fun forceUpdate() {
        val appUpdateManager = AppUpdateManagerFactory.create(this)
        val appUpdateInfoTask = appUpdateManager.appUpdateInfo

        appUpdateInfoTask.addOnSuccessListener { appUpdateInfo ->
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
                val builder = AlertDialog.Builder(this)
                builder.setTitle(getString(R.string.update_app_title))
                builder.setCancelable(false)
                builder.setMessage(getString(R.string.update_app_message))

                builder.setPositiveButton("Update") { dialog, which ->
                    try {
                        startActivity(
                            Intent(
                                Intent.ACTION_VIEW,
                                (Uri.parse("market://details?id=" + packageName))
                            )
                        )
                    } catch (anfe: ActivityNotFoundException) {
                        startActivity(
                            Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse("https://appgallery.huawei.com/#/app/YOUR_APPGALLERY_APP_ID")
                            )
                        )
                    }
                }

                builder.show()

            } else if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_NOT_AVAILABLE) {
                Log.i("UPDATE_NOT_AVAILABLE", "No Update available")
                fetchRemoteConfig()
            }
        }.addOnFailureListener {
            Log.i("Failed", "" + it.message)
        }
    }



    /**
     * Sends notification extras to a screen. With a "category" key, "Nur" opens WebBasedActivity
     * only for http or https URLs, "Media" opens the video screen and "TanyalahUstaz" opens
     * TanyaActivity. Without it, needLaunchWeb equal to "true" opens launchUrl with ACTION_VIEW.
     * Map.getValue throws NoSuchElementException when a key is missing, for example "Media"
     * without "video_id".
     */
    private fun passData(key:Map<String,Any>){
        if (key.containsKey("category")) {
            val cat = key.getValue("category")
            when (cat) {
                "Nur" -> {
                    val urlToLoad = key.getValue("urlNotification").toString()
                    if (isWebUrl(urlToLoad)) {
                        // Assigning intent replaces the activity's own intent through setIntent,
                        // so later reads of intent see this new Intent rather than the launch one.
                        intent = Intent(applicationContext, WebBasedActivity::class.java)
                        intent.putExtra("URL_TO_LOAD", urlToLoad)
                        startActivity(intent)
                    }
                }
                "Media" -> {
                    intent = Intent(applicationContext, MediaYoutubeActivity::class.java)
                    intent.putExtra("VIDEO_ID", key.getValue("video_id").toString())
                    intent.putExtra("VIDEO_TITLE", key.getValue("urlNotification").toString())
                    startActivity(intent)
                }
                "TanyalahUstaz" -> {
                    intent = Intent(applicationContext, TanyaActivity::class.java)
                    startActivity(intent)
                }
            }
        }else if (key.containsKey("needLaunchWeb")){
            // Only the exact string "true" matches; "TRUE" or "1" do nothing.
            if (key.getValue("needLaunchWeb").toString() == "true"){
                val url = key.getValue("launchUrl").toString()
                intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse(url)
                startActivity(intent)
            }
        }
    }

    private fun isWebUrl(url: String): Boolean {
        val scheme = Uri.parse(url).scheme
        return scheme.equals("https", ignoreCase = true) || scheme.equals("http", ignoreCase = true)
    }


    /**
     * Reached once the theme changer is ready. Outside Malaysia it goes to the device location,
     * either directly or after a permission request. In Malaysia it waits 5000 ms and then shows
     * the interstitial or goes home.
     */
    private val themeChangerListener = object : ThemeChanger.ChangerEvent {
        override fun onChangerReady() {
            val theme = ThemeHelper.getSetTheme()
            mainViewModel.setChangeTheme(theme)
            // Cleared on the first call, so the location or ad step runs at most once per listener
            // assignment.
            themeChanger.listener = null
            if (!mainViewModel.getIsInMalaysia()){
                if (checkCurrentLocationPermissions()) {
                    Log.i("InterstitialAds","international 11")
                    getCurrentLocationParam()
                } else {
                    Log.i("InterstitialAds","international 22")
                    requestLocationPermissions()
                }
            }else{
                val intent = Intent(applicationContext, HomeActivity::class.java)
                Log.i("InterstitialAds","callInterstitialAdsSetup 22")

                // The 5 second delay keeps the splash visible before leaving. onDestroy removes
                // this post if the activity is destroyed first.
                splashHandler.postDelayed(Runnable {
                    showInterstitialAd()

                }, 5000)
            }

        }

    }

    /**
     * Sets fullscreen flags and drops the title bar for the splash window.
     */
    private fun hideSystemUI() {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
    }

    /**
     * Turns on five broadcast receivers through PackageManager. DONT_KILL_APP keeps the running
     * process alive while component state changes, and calling this again just sets the same
     * enabled state.
     */
    private fun enableReceiver() {
        var receiver = ComponentName(applicationContext, BootReceiver::class.java)
        packageManager.setComponentEnabledSetting(
            receiver,
            PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
            PackageManager.DONT_KILL_APP
        )

        receiver = ComponentName(applicationContext, TimeChangeReceiver::class.java)
        packageManager.setComponentEnabledSetting(
            receiver,
            PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
            PackageManager.DONT_KILL_APP
        )

        receiver = ComponentName(applicationContext, ReminderBroadcast::class.java)
        packageManager.setComponentEnabledSetting(
            receiver,
            PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
            PackageManager.DONT_KILL_APP
        )

        receiver = ComponentName(applicationContext, MidnightReceiver::class.java)
        packageManager.setComponentEnabledSetting(
            receiver,
            PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
            PackageManager.DONT_KILL_APP
        )

        receiver = ComponentName(this, AlarmBroadcastReceiver::class.java)
        packageManager.setComponentEnabledSetting(
            receiver,
            PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
            PackageManager.DONT_KILL_APP
        )
    }

    /**
     * Sets the flag before observing, so the later calls from forceUpdate and onResume return at
     * once. SUCCESS writes the data first and builds the UI. ERROR builds the UI and loads app
     * config straight away, so startup continues without a fresh config.
     */
    private fun fetchRemoteConfig() {
        if (isRemoteConfigFetched) return
        isRemoteConfigFetched = true
        mainViewModel.remoteConfig.initialize.observe(this) {
            when (it.status) {
                Status.SUCCESS -> {
                    writeData()
                    initializeUI()
                }
                Status.ERROR -> {
                    Log.e("remoteconfig", "" + it.message)
                    initializeUI()
                    getConfigData()
                }
                Status.LOADING -> {}
            }
        }
        mainViewModel.remoteConfig.fetchAndActivate()
        checkRamadan()
    }

    /**
     * On a successful disk write, getConfigData continues the chain. A write error is only logged,
     * and on that path startup stops here.
     */
    private fun writeData() {
        mainViewModel.remote.observe(this) {
            when (it.status) {
                Status.SUCCESS -> {
                    Log.e("writedata", "success")
                    getConfigData()
                }
                Status.ERROR -> {
                    Log.e("writedata", "" + it.message)
                }
                Status.LOADING -> {}
            }
        }
        mainViewModel.writeToDisk()

    }

    /**
     * The view model's configContainer gets the loaded config. When the campaign skin flag is on,
     * day/night settings and the skin flag in TaskUtils are updated before the states are loaded.
     */
    private fun getConfigData() {
        val configContainer = mainViewModel.configContainer
        mainViewModel.appConfig.observe(this) {
            when (it.status) {
                Status.SUCCESS -> {
                    appConfig = it.data
                    configContainer.appConfig = it.data
                    if (appConfig != null) {
                        // Guarded by the null check above; isSkinEnabled keeps its default false
                        // when no config arrives.
                        isSkinEnabled = it.data!!.config.campaign_skin_enabled
                    }

                    if (isSkinEnabled) {
                        mainViewModel.setDayNight(appConfig)
                        TaskUtils.setSkinEnabled1(isSkinEnabled)
                    }
                    getStateConfig(configContainer)
                }
                Status.ERROR -> {
                    Log.e("appconfig", "" + it.message)
                }
                Status.LOADING -> {}
            }
        }
        mainViewModel.getAppConfig(applicationContext)
    }

    /**
     * Stores the states in the field and in the shared container, then chooses between GPS and
     * saved locations.
     */
    private fun getStateConfig(container: ConfigContainer) {
        mainViewModel.states.observe(this) {
            when (it.status) {
                Status.SUCCESS -> {
                    states = it.data
                    container.states = it.data
                    checkUseGpsOrNot()
                }
                Status.ERROR -> {
                    Log.e("state", "" + it.message)
                }
                Status.LOADING -> {}
            }
        }
        mainViewModel.getStates(applicationContext)
    }

    /**
     * With auto location on, this hands off to the base activity's permission check. Otherwise it
     * loads the saved locations and passes them to parseLocations.
     */
    private fun checkUseGpsOrNot() {
        Log.i("Main Activity", "checkUseGpsOrNot")
            if (mainViewModel.isAutoLocationEnabled()) {
                Log.e("location", "checking permission")
                checkLocationPermissions()
            } else {
                Log.e("location", "not using gps")
                mainViewModel.all.observe(this) {
                    when (it.status) {
                        Status.SUCCESS -> {
                            it.data?.let { it -> parseLocations(it) }
                        }
                        Status.ERROR -> {
                            Log.e("checkgps", "" + it.message)
                        }
                        Status.LOADING -> {}
                    }
                }
                mainViewModel.getAllLocations()
            }
    }

    /**
     * In Malaysia, exactly one saved location is required. For example, a list of 1 uses that
     * entry, while 0 or 2 entries clear the task and restart at OnBoardingActivity. Outside
     * Malaysia the saved list is ignored, and the cached international prayer check decides the
     * route.
     */
    private fun parseLocations(list: List<LocationModel>) {
        if (mainViewModel.getIsInMalaysia()){
            if (list.isNotEmpty() && list.size == 1) {
                Log.i("MainActivity","parseLocations")
                useLocation(list[0])

            } else {
                Log.i("MainActivity","parseLocationsElse")
                val intent = Intent(applicationContext, OnBoardingActivity::class.java)
                // CLEAR_TASK together with NEW_TASK removes this splash and any earlier screens,
                // so Back cannot return to them.
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                startActivity(intent)
                overridePendingTransition(0, 0)
                finish()
            }
        }else{
           // Run this only if not in Malaysia
            checkInternationalTodayPrayerIfExist()
        }


    }




    /**
     * A true result with config loaded hands off to the theme changer, and a false result does
     * nothing further. On error, it falls back to checking cached prayer times for the current
     * region.
     */
    private fun useLocation(location: LocationModel) {
        mainViewModel.used.observe(this) {
            when (it.status) {
                Status.SUCCESS -> {
                    if (it.data == true && appConfig != null) {
                        themeChanger.shouldChangeThemeIfEnabled(isSkinEnabled, appConfig!!)
                    }
                }
                // Only this error path leads to checkTodayPrayerIfExist.
                Status.ERROR -> {
                    Log.e("useLocation", "" + it.message)
                    if(mainViewModel.getIsInMalaysia()){
                        checkTodayPrayerIfExist()
                    }else{
                        // Run this only if not in Malaysia
                        checkInternationalTodayPrayerIfExist()
                    }

                }
                Status.LOADING -> {}
            }
        }
        mainViewModel.getUseLocation(location)
    }

    /**
     * Cached prayer data together with a loaded config goes on to the theme step. Missing data or
     * missing config shows the error dialog, and an error result shows the no-internet dialog.
     * Both dialogs end the task.
     */
    private fun checkTodayPrayerIfExist() {
        mainViewModel.prayer.observe(this) {
            when (it.status) {
                Status.SUCCESS -> {
                    if (it.data != null && appConfig != null) {
                        themeChanger.shouldChangeThemeIfEnabled(isSkinEnabled, appConfig!!)
                    }else {
                        promptError()
                    }
                }

                Status.ERROR -> {
                    Log.e("prayer", "" + it.message)
                    promptNoInternet()
                }

                else -> {}
            }
        }
        mainViewModel.getTodayPrayerIfExist()
    }

    /**
     * The finishing and destroyed checks stop a dialog from being attached to a window that is
     * already gone. OK closes the whole task.
     */
    private fun promptNoInternet() {
        runOnUiThread {
            if (!isFinishing && !isDestroyed) {
                buildDialog(
                    applicationContext,
                    R.string.network_err_title,
                    R.string.network_err_desc
                )
                    .setCancelable(false)
                    .setNeutralButton(R.string.ok_label) { dialog, _ ->
                        dialog.dismiss()
                        finishAndRemoveTask()
                    }
                    .create()
                    .show()
            }
        }
    }

    /**
     * Same guard and ending as promptNoInternet, but with the general error message.
     */
    private fun promptError() {
        runOnUiThread {
            if (!isFinishing && !isDestroyed) {
                buildDialog(this, R.string.notis_lbl, R.string.live_msg_ralat)
                    .setCancelable(false)
                    .setNeutralButton(R.string.ok_label) { dialog, _ ->
                        dialog.dismiss()
                        finishAndRemoveTask()
                    }
                    .create()
                    .show()
            }
        }
    }

    /**
     * Overrides the base activity's location hook. It observes the location result and then
     * requests the current location; only non-null details go on to processLocationUpdate.
     */
    override fun startLocationUpdate() {
        Log.e("location", "location on Update")
        mainViewModel.locationRequest.observe(this) {
            when (it.status) {
                Status.SUCCESS -> {
                    if (it.data != null) {
                        processLocationUpdate(it.data)
                    } else {
                        Log.e("getcurrentlocation", "details is null")
                    }
                }
                Status.ERROR -> {
                    Log.e("getcurrentlocation", "error: " + it.message)
                }
                Status.LOADING -> {}
            }
        }
        mainViewModel.getCurrentLocation()
    }

    /**
     * OK sends the user to SavedLocationActivity and finishes this screen. Cancel removes the
     * whole task.
     */
    override fun onGPSUnavailable() {
        Log.e("gps", "no gps")
        runOnUiThread {
            if (!isFinishing && !isDestroyed && window != null && window.decorView != null) {
                buildDialog(applicationContext, R.string.notis_lbl, R.string.no_location)
                    .setCancelable(false)
                    .setPositiveButton(R.string.ok_label) { dialog, _ ->
                        dialog.dismiss()
                        startActivity(Intent(applicationContext, SavedLocationActivity::class.java))
                        finish()
                    }
                    .setNegativeButton(R.string.cancel_label) { dialog, _ ->
                        dialog.dismiss()
                        finishAndRemoveTask()
                    }
                    .create()
                    .show()
            }
        }
    }

    /**
     * Both coordinates must be non-zero. For example, (3.1, 101.7) proceeds, while (3.1, 0.0) only
     * logs. Valid coordinates are stored, and then either reverse geocoded when online or answered
     * with a dialog that ends the task.
     */
    private fun processLocationUpdate(details: LocationDetails) {
        Log.i("InterstitialAds","international 333")
        if (details.latitude != 0.0 && details.longitude != 0.0) {
            Log.i("InterstitialAds","international 444")
            mainViewModel.storedCoordinates(details.latitude,details.longitude)
            if (TaskUtils.isInternetAvailable(applicationContext)) {
                Log.i("InterstitialAds","international 555")
                getLocationInfo()
            } else {
                Log.i("InterstitialAds","international 6666")
                val builder = androidx.appcompat.app.AlertDialog.Builder(this)
                builder.setTitle(getString(R.string.something_went_wrong))
                    .setMessage(getString(R.string.please_try_again_later))

                builder.setPositiveButton(getString(R.string.ok_label)) { dialog, which ->
                    dialog.dismiss()
                    finishAndRemoveTask()
                }

                val dialog: androidx.appcompat.app.AlertDialog = builder.create()

                dialog.show()
            }
        }else{
            Log.i("InterstitialAds","international 777")
        }
    }

    /**
     * Reuses one observer instance; parseAddress removes it on its first successful result.
     */
    private fun getLocationInfo() {
        Log.e("location", "get location info")
        mainViewModel.addresses.observe(this, locationInfoObserver)
        mainViewModel.getAddress(applicationContext)
    }

    /**
     * Only SUCCESS moves on; LOADING and ERROR just log, and the observer stays attached.
     */
    private val locationInfoObserver = Observer<Resource<List<Address>>> {
        when (it.status) {
            Status.SUCCESS -> {
                Log.e("locationinfo", "success")
                Log.i("InterstitialAds","international 123")
                parseAddress(it.data)
            }

            Status.LOADING -> {
                Log.i("InterstitialAds","international 1234")
            }
            Status.ERROR -> {
                Log.e("locationinfo", "error: " + it.message)
                Log.i("InterstitialAds","international 12345")
            }
        }
    }



    /**
     * Picks one address by scanning from the end of the list. The first entry found with a
     * country, admin area or locality is used, and a second backward pass accepts a country or
     * admin area. An empty admin area is then filled from the country name. Example: [A(country
     * set), B(all empty)] skips B and picks A.
     */
    private fun parseAddress(data: List<Address>?) {
        // Detached first, so a later address emission cannot run this method again.
        mainViewModel.addresses.removeObserver(locationInfoObserver)
        Log.e("address", "parse data")
        Log.i("InterstitialAds","international 1233")
        if (data == null || data.isEmpty()) {
            Log.e("address", "data is empty")
            Log.i("InterstitialAds","international 1222")
            return
        }

        // listIterator(size) starts after the last element, so hasPrevious/previous walk from the
        // last entry back to the first.
        var iterator = data.listIterator(data.size) // Start from the last index
        var lastAddressWithCountryName:Address? = null

        while (iterator.hasPrevious()) {
            val address = iterator.previous()
            if (address.countryName.isNullOrEmpty() &&
                address.adminArea.isNullOrEmpty() &&
                address.locality.isNullOrEmpty()) {
                continue
            } else {
                lastAddressWithCountryName = address
                break
            }
        }

        if (lastAddressWithCountryName == null) {
            // Reset the iterator to start from the last index again
            iterator = data.listIterator(data.size)
            while (iterator.hasPrevious()) {
                val address = iterator.previous()
                if (address.countryName.isNullOrEmpty() && address.adminArea.isNullOrEmpty()) {
                    continue
                } else {
                    lastAddressWithCountryName = address
                    break
                }
            }
        }

        if (lastAddressWithCountryName != null) {
            // Check if AdminArea is null, and if so, assign it the value of CountryName
            if (lastAddressWithCountryName.adminArea.isNullOrEmpty() && !lastAddressWithCountryName.countryName.isNullOrEmpty()) {
                // This changes the Address object inside the list, so the filled-in admin area is
                // what mainViewModel.parseAddress receives.
                lastAddressWithCountryName.adminArea = lastAddressWithCountryName.countryName
                Log.i("AddressCheck", "AdminArea was null, setting AdminArea to CountryName: ${lastAddressWithCountryName.adminArea}")
            }
            Log.i("AddressCheck", "Current Address: $lastAddressWithCountryName")
        } else {
            Log.e("AddressCheck", "No valid address found")
        }



        if (lastAddressWithCountryName == null) {
            Log.e("address", "address is null")
            Log.i("InterstitialAds","international 12344")
            return
        }
        Log.i("InterstitialAds","international 12344Z "+lastAddressWithCountryName.getAddressLine(0))
        Log.i("InterstitialAds","international 12344X "+lastAddressWithCountryName)
        Log.e("address", "" + lastAddressWithCountryName.getAddressLine(0))
        // The parsed address data is stored. In Malaysia, processCode loads zone prayer times.
        // Elsewhere, existing international schedules are removed and the delayed ad or home jump
        // is posted.
        mainViewModel.addData.observe(this) {
            when(it.status){
                Status.SUCCESS ->{
                    val addressData = it.data
                    mainViewModel.storeAddressDetails(addressData)
                    if (mainViewModel.getIsInMalaysia()){
                        processCode(addressData)
                    }else{
                        // Run this only if not in Malaysia
                        Log.i("InterstitialAds","international 123455")

                        InternationalNotificationUtil.removeAllSchedule(applicationContext)
                        Log.i("InterstitialAds","callInterstitialAdsSetup 11")

                        splashHandler.postDelayed(Runnable {
                            showInterstitialAd()
                        }, 5000)
                    }

                }
                Status.ERROR ->{
                    Log.i("InterstitialAds","error "+it.message)
                    Log.i("InterstitialAds","international 12345677")
                }
                Status.LOADING -> {
                    Log.i("InterstitialAds","international 123456")
                }
            }
        }
        Log.i("MainViewModel","parseAddress(currentAddress) "+lastAddressWithCountryName)
        Log.i("InterstitialAds","international 12223344")
        mainViewModel.parseAddress(lastAddressWithCountryName, applicationContext)
    }

    /**
     * A null address stops here. When the country matches AppConstants.DEFAULT_COUNTRY, prayer
     * data is loaded and, on a true result with config present, existing notification schedules
     * are removed before the theme step. Any other country goes to nonMalaysiaPrompt.
     */
    private fun processCode(addressData: AddressData?) {
        Log.i("PROCESS CODE", "AddressData: $addressData")
        if (addressData == null) return
        if (addressData.country == AppConstants.DEFAULT_COUNTRY) {
            mainViewModel.times.observe(this) {
                when (it.status) {
                    Status.SUCCESS -> {
                        if (it.data == true && appConfig != null) {
                            NotificationUtil.removeAllSchedule(applicationContext)
                            themeChanger.shouldChangeThemeIfEnabled(isSkinEnabled, appConfig!!)
                        }
                    }
                    Status.ERROR -> {
                        Log.e("error", "" + it.message)
                    }
                    Status.LOADING -> {}
                }
            }
            Log.i("MainViewModel","getPrayerData(addressData)")
            mainViewModel.getPrayerData(addressData)
        } else {
            nonMalaysiaPrompt()
        }
    }

    /**
     * Only asks for a token when none is stored, and saves data.data.access_token on success.
     * Nothing else waits for this result.
     */
    private fun checkAccessToken() {
        val token: String = mainViewModel.storedAccessToken
        if (token.isEmpty()) {
            mainViewModel.auth.observe(this) {
                when (it.status) {
                    Status.SUCCESS -> {
                        it.data?.let { data ->
                            mainViewModel.storeAccessToken(data.data.access_token)
                            Log.e("accessToken", "token: " + it.data)
                        }
                        Log.e("accessToken", "token: " + it.data)
                    }
                    Status.ERROR -> {
                        Log.e("accessToken", "" + it.message)
                    }
                    Status.LOADING -> {}
                }
            }
            mainViewModel.getAccessToken(applicationContext)
        }
        Log.e("token", "data $token")
    }

    /**
     * When neither fine nor coarse permission is granted, this asks for permission. lastLocation
     * is read in both cases, with locationSuccessListener handling the result.
     */
    private fun getCurrentLocationParam(){
        // Request location permissions if not already granted
        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
            && ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // Permission has not been granted, so request it.
            requestLocationPermissions()
        }

        // Fetch the last known location
        fusedLocationClient.lastLocation.addOnSuccessListener(locationSuccessListener)
    }


    /**
     * A null last location falls back to the coordinates stored in the view model. In both
     * branches the same coordinates go to processLocationUpdate and then to
     * insertInternationPrayerTime.
     */
    private val locationSuccessListener = OnSuccessListener<Location> { location ->
        if (location != null) {
            // Use the fetched location
            Log.i("InterstitialAds","international 33")
            processLocationUpdate(LocationDetails(location, location.latitude, location.longitude))
            mainViewModel.insertInternationPrayerTime(location.latitude,location.longitude)

        } else {
            // Fall back to the stored coordinates
            Log.i("InterstitialAds","international 44")
            // Location("") is an empty provider name; only the coordinates passed alongside it are
            // used downstream.
            processLocationUpdate(LocationDetails(Location(""), mainViewModel.latitude, mainViewModel.longitude))
            mainViewModel.insertInternationPrayerTime(mainViewModel.latitude,mainViewModel.longitude)
        }
    }




    /**
     * Existing international data goes to the theme step when config is loaded, and shows the
     * error dialog when it is not. No data sends the user to onboarding with the task cleared, and
     * an error shows the no-internet dialog.
     */
    private fun checkInternationalTodayPrayerIfExist() {
        mainViewModel.internationalPrayer.observe(this) {
            when (it.status) {
                Status.SUCCESS -> {
                    if (it.data != null) {
                        Log.i("InterstitialAds","international 55")
                        if (appConfig != null) {
                            Log.i("InterstitialAds","international 66")
                            themeChanger.shouldChangeThemeIfEnabled(isSkinEnabled, appConfig!!)
                        }else {
                            promptError()
                        }
                    } else {
                        Log.i("InterstitialAds","international 77")
                        val intent = Intent(applicationContext, OnBoardingActivity::class.java)
                        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                        startActivity(intent)
                        overridePendingTransition(0, 0)
                        finish()
                    }
                }

                Status.ERROR -> {
                    Log.i("InterstitialAds","international 99")
                    Log.e("prayer", "" + it.message)
                    promptNoInternet()
                }

                Status.LOADING -> {
                    Log.i("InterstitialAds","international 88")
                }
            }
        }
        mainViewModel.getTodayInternationalPrayerIfExist()
    }

    override fun onResume() {
        super.onResume()
        /**
         * Remote config is fetched once; data is written to disk on every resume.
         */
        fetchRemoteConfig()
        // On the first resume this runs right after onCreate's fetch was started, so it does not
        // depend on the remote-config result.
        mainViewModel.writeToDisk()
    }

    /**
     * Drops pending delayed posts before teardown, so showInterstitialAd cannot start HomeActivity
     * from a destroyed activity.
     */
    override fun onDestroy() {
        splashHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }
}
