/*
 * Supplies subclassing screens with shared locale setup, foreground tracking, a location
 * permission and settings flow, remote-config prompts (app update, Ramadan mode, ads) and a
 * time-based theme choice. onCreate must run first, because it sets the view model that
 * remoteConfig and most helpers read, and the preferences editor used for the daily interstitial
 * counter. The location flow goes from checkLocationPermissions to a permission request, then
 * onRequestPermissionsResult, turnServiceOn and a settings check, with onActivityResult handling
 * the settings resolution. Success ends in the startLocationUpdate hook and failures in
 * onGPSUnavailable, both empty here for subclasses to override.
 */
package com.pelrivex.waktusolat.views

import android.Manifest.permission
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentSender
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.widget.RelativeLayout
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.huawei.hms.ads.AdListener
import com.huawei.hms.ads.AdParam
import com.huawei.hms.ads.BannerAdSize
import com.huawei.hms.ads.InterstitialAd
import com.huawei.hms.ads.banner.BannerView
import com.huawei.hms.common.ApiException
import com.huawei.hms.common.ResolvableApiException
import com.huawei.hms.location.LocationRequest
import com.huawei.hms.location.LocationServices
import com.huawei.hms.location.LocationSettingsRequest
import com.pelrivex.waktusolat.R
import com.pelrivex.waktusolat.core.AppConstants
import com.pelrivex.waktusolat.customs.FireAnalyticsWrapper
import com.pelrivex.waktusolat.customs.RemoteConfigWrapper
import com.pelrivex.waktusolat.utils.AppCacher
import com.pelrivex.waktusolat.utils.LocaleManager
import com.pelrivex.waktusolat.utils.PowerUtils
import com.pelrivex.waktusolat.utils.TaskUtils
import com.pelrivex.waktusolat.utils.checkSelfPermissionCompat
import com.pelrivex.waktusolat.utils.requestPermissionsCompat
import com.pelrivex.waktusolat.utils.shouldShowRequestPermissionRationaleCompat
import com.pelrivex.waktusolat.vms.BaseViewModel

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

import kotlin.properties.Delegates

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.getViewModel

open class BaseActivity : AppCompatActivity(), ActivityCompat.OnRequestPermissionsResultCallback {
    /**
     * Assigned in onCreate; remoteConfig and every view-model helper below throw if used before
     * that.
     */
    private lateinit var baseViewModel: BaseViewModel
    /**
     * Reused by checkForUpdate on each resume, so each qualifying resume shows a new dialog built
     * from the same settings.
     */
    private lateinit var alertDialogBuilder: AlertDialog.Builder
    private lateinit var ads: BannerView
    /**
     * Replaced with a fresh instance on each setInterstitial call.
     */
    private var interstitialAd: InterstitialAd? = null
    /**
     * Preferences file named after the package; editor writes here go through apply, which does
     * not block the caller.
     */
    private lateinit var sharedPreferences: SharedPreferences
    private lateinit var editor: SharedPreferences.Editor
    /**
     * Throws if read before assignment; both ad methods assign it from the view model before
     * reading it.
     */
    private var count: Int by Delegates.notNull()
    private val appCacher: AppCacher by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before checkRamadan, which reads remoteConfig through this view model.
        baseViewModel = getViewModel()
        alertDialogBuilder = AlertDialog.Builder(this)
        checkRamadan()
        sharedPreferences = getSharedPreferences(packageName, Context.MODE_PRIVATE)
        editor = sharedPreferences.edit()
    }

    override fun onResume() {
        super.onResume()
        baseViewModel.notifyEnterForeground()
        checkForUpdate()
    }

    override fun onPause() {
        super.onPause()
        // The exit notice runs about 100 ms later on the main looper; the posted task is never
        // cancelled, so it still runs if this activity resumes within that time.
        Handler(Looper.getMainLooper()).postDelayed({
            baseViewModel.notifyExitForeground()
        }, 100)
    }

    override fun attachBaseContext(base: Context) {
        // Wraps the base context before resources load, so the chosen locale applies from the
        // first inflated view.
        super.attachBaseContext(LocaleManager.setActivityLocale(base))
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Reapplies the locale after a configuration change; the returned context is not used.
        LocaleManager.setActivityLocale(this)
    }

    fun checkLocationPermissions() {
        // Both fine and coarse must be granted to skip the request; either one missing asks for
        // both again.
        if (checkSelfPermissionCompat(this, permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED && checkSelfPermissionCompat(this, permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            turnServiceOn()
        } else {
            requestLocationPermissions()
        }
    }


    /**
     * Same test as checkLocationPermissions, but only reports the result and starts nothing.
     */
    fun checkCurrentLocationPermissions(): Boolean {
        val finePermission = ContextCompat.checkSelfPermission(this, permission.ACCESS_FINE_LOCATION)
        val coarsePermission = ContextCompat.checkSelfPermission(this, permission.ACCESS_COARSE_LOCATION)
        return finePermission == PackageManager.PERMISSION_GRANTED && coarsePermission == PackageManager.PERMISSION_GRANTED
    }

    private fun turnServiceOn() {
        // These interval and priority values are used only to build the settings check; no updates
        // are requested from this request here.
        val locationRequest = LocationRequest()
        locationRequest.interval = 5000
        locationRequest.fastestInterval = 2000
        locationRequest.priority = LocationRequest.PRIORITY_HIGH_ACCURACY

        val builder = LocationSettingsRequest.Builder()
            .addLocationRequest(locationRequest)
        val lSettingsRequest = builder.build()

        LocationServices.getSettingsClient(this)
            .checkLocationSettings(lSettingsRequest)
            .addOnCompleteListener {
                try {
                    // Reading the result throws ApiException when the device settings do not
                    // satisfy the request, so reaching the next line means they do.
                    it.result
                    // All location settings are satisfied.
                    requestLocationUpdate()

                } catch (ex: ApiException) {
                    // Status codes other than the two handled ones fall through with no dialog and
                    // no callback.
                    when (ex.statusCode) {
                        // resolution required
                        6 -> try {
                            val resolvableApiException = ex as ResolvableApiException
                            // The user's answer comes back to onActivityResult under GPS_REQUEST.
                            resolvableApiException.startResolutionForResult(
                                this,
                                AppConstants.GPS_REQUEST
                            )
                        } catch (e: IntentSender.SendIntentException) {
                            e.printStackTrace()
                        } catch (e: ClassCastException) {
                            e.printStackTrace()
                        }
                        // settings change unavailable
                        8502 -> {
                            val errorMessage = getString(R.string.no_location)
                            runOnUiThread {
                                // Skips the dialog when the activity is already finishing, since
                                // its window may be gone.
                                if (!isFinishing) {
                                    AlertDialog.Builder(this)
                                        .setCancelable(false)
                                        .setTitle(R.string.notis_lbl)
                                        .setMessage(errorMessage)
                                        .setPositiveButton(
                                            R.string.ok_label
                                        ) { dialog, _ ->
                                            dialog.dismiss()
                                            // OK hands control to the subclass hook; Cancel below
                                            // closes the whole task instead.
                                            onGPSUnavailable()
                                        }
                                        .setNegativeButton(
                                            R.string.cancel_label
                                        ) { dialog, _ ->
                                            dialog.dismiss()
                                            finishAndRemoveTask()
                                        }
                                        .create().show()
                                }
                            }
                        }
                    }
                }
            }
    }


    fun requestLocationPermissions() {
        // Only the fine permission is tested for the rationale; when it is false the system prompt
        // is shown directly with no explanation dialog.
        if (shouldShowRequestPermissionRationaleCompat(this, permission.ACCESS_FINE_LOCATION)) {
            runOnUiThread {
                if (!isFinishing) {
                    AlertDialog.Builder(this).setCancelable(false)
                        .setTitle(R.string.location_dialog_title)
                        .setMessage(R.string.location_dialog_desc)
                        .setPositiveButton(R.string.ok_label) { dialog, _ ->
                            dialog.dismiss()
                            // Coarse is listed first, so grantResults[0] in
                            // onRequestPermissionsResult refers to coarse location.
                            requestPermissionsCompat(
                                this@BaseActivity, arrayOf(
                                    permission.ACCESS_COARSE_LOCATION, permission.ACCESS_FINE_LOCATION
                                ),
                                AppConstants.LOCATION_PERMISSION_REQUEST
                            )
                        }
                        .setNegativeButton(
                            R.string.cancel_label
                        ) { dialog, _ ->
                            dialog.dismiss()
                            // Declining the explanation is treated like unavailable GPS, without
                            // asking the system at all.
                            onGPSUnavailable()
                        }
                        .create().show()
                }
            }
        } else {
            requestPermissionsCompat(
                this@BaseActivity, arrayOf(
                    permission.ACCESS_COARSE_LOCATION, permission.ACCESS_FINE_LOCATION
                ),
                AppConstants.LOCATION_PERMISSION_REQUEST
            )
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the settings-resolution request is handled; other request codes just go to the
        // superclass.
        if (requestCode == AppConstants.GPS_REQUEST) {
            when (resultCode) {
                Activity.RESULT_OK -> {
                    // Accepting the settings change re-runs the permission request, whose result
                    // leads back to turnServiceOn and a second settings check.
                    requestPermissionsCompat(
                        this@BaseActivity, arrayOf(
                            permission.ACCESS_COARSE_LOCATION, permission.ACCESS_FINE_LOCATION
                        ),
                        AppConstants.LOCATION_PERMISSION_REQUEST
                    )
                }
                // A refusal only shows a toast; onGPSUnavailable is not called on this path.
                Activity.RESULT_CANCELED -> {
                    // The user was asked to change settings, but chose not to
                    Toast.makeText(
                        applicationContext,
                        getString(R.string.location_not_enabled),
                        Toast.LENGTH_LONG
                    ).show()
                }
                else -> {
                    onGPSUnavailable()
                }
            }
        }
    }

    public override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == AppConstants.LOCATION_PERMISSION_REQUEST) {

            // Only the first entry, coarse location, is checked, so a coarse-only grant still
            // proceeds. An empty result array, as when the request is interrupted, takes the
            // logging branch.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Outside Malaysia a granted permission starts nothing; the settings check runs
                // only when the cache says the device is in Malaysia.
                if (appCacher.isInMalaysia)
                    turnServiceOn()
            } else {
                Log.e("gps", "permission not granted")
            }
        }
    }

    private fun requestLocationUpdate() {
        startLocationUpdate()
    }

    /**
     * Empty hook that subclasses override to begin receiving location once settings are satisfied.
     */
    open fun startLocationUpdate() {
    }

    /**
     * Empty hook that subclasses override for the paths where location cannot be used.
     */
    open fun onGPSUnavailable() {
    }

    fun reportPageVisiting(title: String) {
        baseViewModel.reportPageVisiting(title)
    }

    fun checkDarkMode() {
        baseViewModel.checkDarkMode()
        // Turns off the window animation for the pending transition.
        overridePendingTransition(0, 0)
    }

    fun checkRamadan() {
        // Ramadan mode is on only when the remote value is exactly the string "true"; null, other
        // casing or any other text turns it off.
        if ((remoteConfig.enableRamadhan.value as String?).equals("true"))
            baseViewModel.setRamadanMode(true)
        else baseViewModel.setRamadanMode(false)
    }

    fun sendWhenNoLocation(city: String, state: String?) {
        baseViewModel.sendWhenNoLocationFound(city, state)
    }

    /**
     * Delegates to the view model, so it is usable only after onCreate.
     */
    val remoteConfig: RemoteConfigWrapper
        get() = baseViewModel.remoteConfig

    // Screen-view analytics for the subclasses (VersesActivity, MediaActivity).
    fun setCurrentScreen(title: String) {
        // A new wrapper is created on each call.
        FireAnalyticsWrapper(this).setCurrentScreen(title)
    }

    fun promptOnError() {
        // Posts to the UI thread so the prompt can be requested from background callbacks.
        runOnUiThread {
            if (!isFinishing && !isDestroyed) {
                // Not cancelable, so the only way out is the Close button, which ends the task.
                buildDialog(this, R.string.notis_lbl, R.string.lokasi_not_found)
                    .setCancelable(false)
                    .setNeutralButton(
                        R.string.close_label
                    ) { dialog, _ ->
                        dialog.dismiss()
                        finishAndRemoveTask()
                    }.create().show()
            }
        }
    }

    /**
     * Same pattern as promptOnError with a different message: a non-cancelable notice whose only
     * button closes the task.
     */
    fun nonMalaysiaPrompt() {
        runOnUiThread {
            if (!isFinishing && !isDestroyed) {
                buildDialog(this, R.string.notis_lbl, R.string.not_malaysia)
                    .setCancelable(false)
                    .setNeutralButton(
                        R.string.ok_label
                    ) { dialog, _ ->
                        dialog.dismiss()
                        finishAndRemoveTask()
                    }.create().show()
            }
        }
    }

    /**
     * Returns the builder without buttons or show, so callers add buttons, cancelability and
     * display.
     */
    fun buildDialog(context: Context, title: Int, message: Int): AlertDialog.Builder {
        return AlertDialog.Builder(context, R.style.Theme_AppCompat)
            .setTitle(title)
            .setMessage(message)
    }

    fun changeTheme() {
        switchTheme()
    }

    private fun switchTheme() {
        // nightEnds and dayEnds are compared with currentTime as strings, which matches clock
        // order only when all three use the same zero-padded "HH:mm" form.
        Log.i("nightEnds", baseViewModel.nightEnds.toString())
        val dayEnds = baseViewModel.dayEnds
        val nightEnds = baseViewModel.nightEnds
        val simpleDateFormat = SimpleDateFormat("HH:mm", Locale.ENGLISH)
        val date = Calendar.getInstance().time
        val currentTime = simpleDateFormat.format(date)
        try {
            // Example: at "07:30" with nightEnds "06:00" and dayEnds "19:00" the time is inside
            // the window, so the night theme is off; at "20:15" it is outside, so it is on.
            if (!(currentTime > nightEnds && currentTime < dayEnds)) {
                Log.e("over", "over 5 pm ")
                baseViewModel.checkNightTheme(true)
            } else {
                baseViewModel.checkNightTheme(false)
            }
        } catch (ex: Exception) {
            // Any exception in the comparison or the view-model calls falls back to the Ramadan
            // theme style.
            setTheme(R.style.Theme_Ramadan)
        }
    }

    private fun checkForUpdate() {
        val versionName = remoteConfig.versionCodeKey.value as String?
        val currentVersion = getCurrentVersionCode()
        // The remote value has its dots removed and is read as an integer, then compared with
        // versionCode. For example, "2.1.0" becomes 210, which prompts when the installed code is
        // 205. A value with any character other than digits and dots is ignored. When the package lookup
        // fails, the current code is -1, so any non-empty remote value prompts.
        if (!versionName.isNullOrEmpty() && versionName.replace(".", "").toIntOrNull()?.let { it > currentVersion } == true) {
            alertDialogBuilder.setTitle(getString(R.string.check_for_app_update_title))
            alertDialogBuilder.setCancelable(false)
            alertDialogBuilder.setMessage(getString(R.string.check_for_app_update_message))
            // Tries the store app's market scheme first; the web listing is opened only if no
            // activity handles that scheme.
            alertDialogBuilder.setPositiveButton("Update") { dialog: DialogInterface, _: Int ->
                dialog.dismiss()
                try {
                    startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=$packageName")
                        )
                    )
                } catch (android: ActivityNotFoundException) {
                    startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=$packageName")
                        )
                    )
                }
            }
            alertDialogBuilder.show()
        }
        Log.i("versionName", "" + versionName)
        Log.i("currentVersion", "" + currentVersion)
    }

    private fun getCurrentVersionCode(): Int {
        return try {
            // The package looked up is this app's own, so the failure branch returns -1, which the
            // update check above relies on.
            packageManager.getPackageInfo(packageName, 0).versionCode
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            -1
        }
    }

    fun toggleBackButton(show: Boolean) {
        // Safe call: without a support action bar this does nothing.
        supportActionBar?.setDisplayHomeAsUpEnabled(show)
    }

    /**
     * Open so subclasses can change how the title is shown; also does nothing without a support
     * action bar.
     */
    open fun setActionBarTitle(title: String) {
        supportActionBar?.setDisplayUseLogoEnabled(false)
        supportActionBar?.setDisplayShowTitleEnabled(true)
        supportActionBar?.title = title
    }

    fun shouldShowBottomAds(adView: RelativeLayout, emptyView: View? = null) {
        // A missing or non-boolean-null remote value counts as false, hiding the ads.
        val shouldShowAds = remoteConfig.shouldShowAdsData.value as Boolean? ?: false
        val savedIntDate = baseViewModel.dailyInterstitialDate
        val currentDate = TaskUtils.getCurrentDate()
        count = baseViewModel.dailyInterstitialCount
        val currentCountDate = TaskUtils.getCountDate(currentDate)
        val savedIntDateOnlyCount = TaskUtils.getCountDate(savedIntDate)
        // Daily reset: when the stored date exists and falls on a different count day than today,
        // the counter is written back to 0 and reloaded.
        if (savedIntDateOnlyCount.isNotEmpty() && savedIntDateOnlyCount != currentCountDate) {
            editor.putInt("DAILY_INTERSTITIAL_COUNT", 0).apply()
            count = baseViewModel.dailyInterstitialCount
        }

        Log.i("Count==>", "" + count)
        if (shouldShowAds) {
            showAds(adView, emptyView)
        } else {
            hideAds(adView, emptyView)
            // With ads turned off the auto-start prompt runs here at once, instead of after an
            // interstitial as in setInterstitial.
            askAutoStartPermissionIfNeeded()
        }
    }

    fun callInterstitialAdsSetup() {
        Log.i("InterstitialAds", "callInterstitialAdsSetup")
        val shouldShowAds = remoteConfig.shouldShowAdsData.value as Boolean? ?: false
        val savedIntDate = baseViewModel.dailyInterstitialDate
        val currentDate = TaskUtils.getCurrentDate()
        count = baseViewModel.dailyInterstitialCount
        val currentCountDate = TaskUtils.getCountDate(currentDate)
        val savedIntDateOnlyCount = TaskUtils.getCountDate(savedIntDate)
        // Same daily reset as shouldShowBottomAds, so whichever of the two runs first on a new day
        // zeroes the counter.
        if (savedIntDateOnlyCount.isNotEmpty() && savedIntDateOnlyCount != currentCountDate) {
            editor.putInt("DAILY_INTERSTITIAL_COUNT", 0).apply()
            count = baseViewModel.dailyInterstitialCount
        }

        Log.i("Count==>", "" + count)
        // With ads turned off nothing else happens here, not even the auto-start prompt.
        if (shouldShowAds) {
            if (savedIntDate.isNotEmpty() && savedIntDate != "") {
                // TaskUtils decides from the stored and current dates whether an interstitial is
                // due now.
                val showInterstitialAd = TaskUtils.compareAndUpdate(savedIntDate, currentDate)
                if (showInterstitialAd) {
                    // At most two interstitials per count day: from count 0 the first call shows
                    // one and stores 1, the next due call stores 2, and later calls show none
                    // until the reset.
                    if (count < 2) {
                        setInterstitial()
                        // Stores the next eligible date, computed from today by TaskUtils with the
                        // arguments 4 and 1.
                        baseViewModel.storeDailyInterstitialDate(TaskUtils.getNextDateoffsetBy(currentDate, 4, 1))
                        Log.i("InterstitialAds", "StoreDailyDate 55")
                        count += 1
                        editor.putInt("DAILY_INTERSTITIAL_COUNT", count).apply()
                    } else {
                        Log.i("InterstitialAds", "callInterstitialAdsSetup no need show")
                    }
                }else{
                    Log.i("InterstitialAds", "callInterstitialAdsSetup no need show 22")
                    // When no ad is due, the auto-start prompt runs now; when the daily limit is
                    // reached, it does not.
                    askAutoStartPermissionIfNeeded()
                }
            } else {
                // An empty stored date skips the due-date check, so the first interstitial is set
                // up without waiting.
                if (count < 2) {
                    setInterstitial()
                    baseViewModel.storeDailyInterstitialDate(TaskUtils.getNextDateoffsetBy(currentDate, 4, 1))
                    Log.i("InterstitialAds", "StoreDailyDate 44")
                    count += 1
                    editor.putInt("DAILY_INTERSTITIAL_COUNT", count).apply()
                }
            }
            // Logged whenever ads are on, whichever branch ran above.
            Log.i("InterstitialAds", "callInterstitialAdsSetup no show")
        }
    }

    private fun setInterstitial() {
        Log.i("InterstitialAds", "callInterstitialAdsSetup SEt")
        val activity = this@BaseActivity
        interstitialAd = InterstitialAd(this)
        interstitialAd!!.adId = "YOUR_INTERSTITIAL_AD_ID"
        val adParam = AdParam.Builder().build()
        // Loading runs without blocking; the listener below reacts when the load finishes.
        interstitialAd!!.loadAd(adParam)

        interstitialAd!!.adListener = object : AdListener() {

            override fun onAdLoaded() {
                // Called when an ad is successfully loaded
                if (interstitialAd != null && interstitialAd!!.isLoaded) {
                    // Shows as soon as it loads, so the ad appears over whatever screen this
                    // activity is showing then.
                    interstitialAd!!.show(activity)
                } else {
                    Toast.makeText(activity, "Ad did not load", Toast.LENGTH_SHORT).show()
                }
            }

            // Closing or failing both lead to the auto-start prompt, so it follows the
            // interstitial whatever the outcome.
            override fun onAdClosed() {
                // Triggered when the user closes the ad and returns to the app.
                askAutoStartPermissionIfNeeded()
            }

            override fun onAdFailed(errorCode: Int) {
                // Triggered when the ad fails to load.
                askAutoStartPermissionIfNeeded()

            }

            override fun onAdLeave() {
            }

            override fun onAdClicked() {
            }

            override fun onAdOpened() {
            }
        }
    }

    /**
     * The empty view is hidden along with the ad container when the caller passes one.
     */
    private fun hideAds(adView: RelativeLayout, emptyView: View?) {
        adView.visibility = View.GONE
        emptyView?.visibility = View.GONE
    }

    private fun showAds(adView: RelativeLayout, emptyView: View?) {
        // Each call creates and adds another banner to the container, so calling it twice leaves
        // two banners.
        ads = BannerView(this)
        ads.adId = "YOUR_BANNER_AD_ID"
        ads.setBannerAdSize(BannerAdSize.BANNER_SIZE_SMART)
        adView.addView(ads)
        ads.adListener = object : AdListener() {
            // The container and empty view become visible only on a successful load; a failure
            // leaves their visibility as it was.
            override fun onAdLoaded() {
                adView.visibility = View.VISIBLE
                emptyView?.visibility = View.VISIBLE
            }

            override fun onAdClicked() {
            }

            override fun onAdClosed() {
            }

            override fun onAdFailed(errorCode: Int) {
            }

            override fun onAdLeave() {
            }

            override fun onAdOpened() {
            }
        }
        val builder = AdParam.Builder()
        val adParam = builder.build()
        ads.loadAd(adParam)
    }

    fun askAutoStartPermissionIfNeeded(){
        // Locale.ROOT keeps the lowercase result the same whatever the device language is.
        val manufacturer = Build.MANUFACTURER.lowercase(Locale.ROOT)
        var isAutoStartAvailable = PowerUtils.isAutoStartPermissionAvailable(this)

        if(isAutoStartAvailable)
        {
            // Runs only when PowerUtils reports an auto-start setting for this device; the
            // lowercased manufacturer is passed so it can choose the vendor-specific screen.
            PowerUtils.checkProtectionApps(this,manufacturer)
        }

    }
}
