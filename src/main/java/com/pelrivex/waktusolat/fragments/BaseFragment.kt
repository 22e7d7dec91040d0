/*
 * Gives the screens that extend it three shared services: a location flow, ad display, and
 * forwarding to the hosting BaseActivity. Location: checkLocationPermissions either asks for
 * permission or runs turnServiceOn. That checks the device location settings and calls the
 * overridable startLocationUpdate once the check passes. If the settings need a fix, a resolution
 * dialog opens, the SwitchPreference is kept in settingsCheckOnResume, and onResume reruns the
 * check without opening the dialog again. Ads: a remote-config flag turns them on, and a daily
 * count and date kept through the view model and shared preferences limit interstitials. The
 * auto-start prompt runs when no ad shows or after an interstitial closes or fails. onCreate must
 * run first, because baseViewModel and editor are lateinit.
 */
package com.pelrivex.waktusolat.fragments

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentSender
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.preference.SwitchPreference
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
import com.pelrivex.waktusolat.customs.RemoteConfigWrapper
import com.pelrivex.waktusolat.utils.PowerUtils
import com.pelrivex.waktusolat.utils.TaskUtils
import com.pelrivex.waktusolat.utils.checkSelfPermissionCompat
import com.pelrivex.waktusolat.utils.requestPermissionsCompat
import com.pelrivex.waktusolat.utils.shouldShowRequestPermissionRationaleCompat
import com.pelrivex.waktusolat.views.BaseActivity
import com.pelrivex.waktusolat.vms.BaseViewModel
import java.util.Calendar
import java.util.Locale
import kotlin.properties.Delegates
import org.koin.androidx.viewmodel.ext.android.viewModel

abstract class BaseFragment : Fragment() {
    /**
     * Null when the host activity is not a BaseActivity; every permission check and forwarding
     * helper tests it before use.
     */
    private var baseActivity: BaseActivity? = null
    /**
     * Set only after a resolution dialog has been launched, and consumed once by onResume.
     */
    private var settingsCheckOnResume: SwitchPreference? = null
    private lateinit var baseViewModel: BaseViewModel
    private lateinit var ads: BannerView
    private var interstitialAd:InterstitialAd? = null
    /**
     * Delegates.notNull throws if this is read before it is set; both ad methods assign it from
     * the view model before reading it.
     */
    private var count by Delegates.notNull<Int>()
    /**
     * Opened in onCreate from the activity's package-named private preferences; it is the store
     * behind editor.
     */
    private lateinit var sharedPreferences: SharedPreferences
    /**
     * One editor is made in onCreate and reused, and each put is followed by apply, so writes are
     * asynchronous.
     */
    private lateinit var editor: SharedPreferences.Editor

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The safe type check leaves baseActivity null for any other host instead of failing the
        // cast.
        if (activity is BaseActivity) baseActivity = activity as BaseActivity?

        // Lazy inject View model
        baseViewModel = viewModel<BaseViewModel>().value

        // requireActivity throws if the fragment is not attached; onCreate runs after attach.
        sharedPreferences = requireActivity().getSharedPreferences(
            requireActivity().packageName,
            Context.MODE_PRIVATE
        )
        editor = sharedPreferences.edit()

    }

    abstract fun setupViewModel()
    open fun setupView(){}

    override fun onResume() {
        super.onResume()
        // Back from the location-settings resolution: location turned on there goes on to the
        // location update.
        settingsCheckOnResume?.let {
            // Cleared before the rerun so that one resume triggers one check; the rerun passes
            // resolve = false, so a status-6 result ends quietly instead of opening the dialog
            // again.
            settingsCheckOnResume = null
            turnServiceOn(it, resolve = false)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Reached only through requestLocationUpdate, after the settings check has returned without an
     * exception.
     */
    open fun startLocationUpdate(component: SwitchPreference) {
        Log.i("BASE_FRAGMENT","startLocationUpdate")
        // The default does nothing; a fragment that starts the settings check overrides it.
    }

    fun checkLocationPermissions(component: SwitchPreference) {
            Log.i("BASE FRAGMENT","checkLocationPermissions")
            // Both fine and coarse location must be granted; if either is missing, or there is no
            // BaseActivity, the request path runs instead.
            if (baseActivity != null && checkSelfPermissionCompat(baseActivity!!, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                baseActivity != null && checkSelfPermissionCompat(baseActivity!!, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

                Log.i("BASE FRAGMENT","turnServiceOn")
                turnServiceOn(component)
            } else {
                Log.i("BASE FRAGMENT","requestLocationPermissions")

                requestLocationPermissions()
            }
    }

    fun requestLocationPermissions() {
        Log.i("BASE FRAGMENT","requestLocationPermissions")

        // The rationale check asks only about fine location; when it is true, an explanation
        // dialog comes before the system prompt, and otherwise the prompt opens at once.
        if (baseActivity != null && shouldShowRequestPermissionRationaleCompat(
                baseActivity!!,
                Manifest.permission.ACCESS_FINE_LOCATION
            )
        ) {
            // The dialog is built on the UI thread and skipped if the activity is finishing,
            // because showing a dialog on a finishing activity would fail.
            requireActivity().runOnUiThread {
                if (!requireActivity().isFinishing) {
                    // The dialog cannot be cancelled, so the user must choose: OK requests both
                    // location permissions, and Cancel hands control to onGPSUnavailable.
                    val dialog = AlertDialog.Builder(requireActivity())
                        .setCancelable(false)
                        .setTitle(R.string.location_dialog_title)
                        .setMessage(R.string.location_dialog_desc)
                        .setPositiveButton(
                            R.string.ok_label
                        ) { dialog1: DialogInterface, _: Int ->
                            dialog1.dismiss()
                            if (baseActivity != null) {
                                requestPermissionsCompat(
                                    baseActivity!!,
                                    arrayOf(
                                        Manifest.permission.ACCESS_COARSE_LOCATION,
                                        Manifest.permission.ACCESS_FINE_LOCATION
                                    ),
                                    AppConstants.LOCATION_PERMISSION_REQUEST
                                )
                            }
                        }
                        .setNegativeButton(
                            R.string.cancel_label
                        ) { dialog12: DialogInterface, _: Int ->
                            dialog12.dismiss()
                            onGPSUnavailable()
                        }.create()
                    dialog.show()
                }
            }
        } else {
            Log.i("BASE FRAGMENT","requestPermissionsCompat")

            if (baseActivity != null) {
                requestPermissionsCompat(
                    baseActivity!!,
                    arrayOf(
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION
                    ),
                    AppConstants.LOCATION_PERMISSION_REQUEST
                )
            }
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // GPS_REQUEST is the request code that turnServiceOn passes to startResolutionForResult,
        // so this branch handles the result of the location-settings dialog.
        if (requestCode == AppConstants.GPS_REQUEST) {
            when (resultCode) {
                // When the user accepts, both location permissions are requested again through the
                // activity under LOCATION_PERMISSION_REQUEST.
                Activity.RESULT_OK -> if (baseActivity != null) {
                    requestPermissionsCompat(
                        baseActivity!!,
                        arrayOf(
                            Manifest.permission.ACCESS_COARSE_LOCATION,
                            Manifest.permission.ACCESS_FINE_LOCATION
                        ),
                        AppConstants.LOCATION_PERMISSION_REQUEST
                    )
                }
                // When the user declines, only a toast appears; any other result code goes to
                // onGPSUnavailable.
                Activity.RESULT_CANCELED -> Toast.makeText(
                    requireActivity(),
                    getString(R.string.location_not_enabled),
                    Toast.LENGTH_LONG
                ).show()
                else -> {
                    onGPSUnavailable()
                }
            }
        }
    }

    /**
     * The resolve flag is true for a user-started check and false for the rerun in onResume.
     */
    private fun turnServiceOn(component: SwitchPreference, resolve: Boolean = true) {
        Log.i("BASE_FRAGMENT","TURN SERVICE ON")
        //HMS Location kit code
        val locationRequest = LocationRequest.create()
        // Intervals are in milliseconds: updates every 5 s, and no faster than every 2 s. The
        // request is used here only to ask whether the settings can meet high accuracy.
        locationRequest.interval = 5000
        locationRequest.fastestInterval = 2000
        locationRequest.priority = LocationRequest.PRIORITY_HIGH_ACCURACY

        val builder = LocationSettingsRequest.Builder()
        builder.addLocationRequest(locationRequest)

        val settingsClient = LocationServices.getSettingsClient(requireActivity())
        val locationSettingsRequest = builder.build()
        // Check the device location settings.
        settingsClient.checkLocationSettings(locationSettingsRequest)
            .addOnCompleteListener { task ->
                try {
                    Log.i("BASE_FRAGMENT","Check location settings completed")

                    // Reading the result throws ApiException when the settings check failed, which
                    // moves control to the status-code branches; otherwise the update is
                    // requested.
                    task.result
                    requestLocationUpdate(component)
                } catch (e: ApiException) {
                    // Only codes 6 and 8502 are handled; any other status code ends the listener
                    // with nothing shown.
                    when (e.statusCode) {
                        // Resolution required
                        6 -> {
                            // The check rerun on resume does not start the resolution again.
                            if (!resolve) return@addOnCompleteListener
                            try {
                                // When the startResolutionForResult API is called, a location setting dialog box is displayed.
                                e as ResolvableApiException
                                // The cast sits inside the try so a non-resolvable exception is
                                // caught as ClassCastException rather than crashing.
                                e.startResolutionForResult(requireActivity(), AppConstants.GPS_REQUEST)
                                // The settings check is rerun once this fragment resumes.
                                settingsCheckOnResume = component

                                return@addOnCompleteListener
                            } catch (sie: IntentSender.SendIntentException) {
                                sie.printStackTrace()
                            } catch (cce: ClassCastException) {
                                cce.printStackTrace()
                            }
                        }
                        // Settings change unavailable
                        8502 -> {
                             // The string is read before posting to the UI thread; the dialog
                             // below cannot be cancelled and offers two ways out.
                             val notifStr = getString(R.string.no_location)
                            requireActivity().runOnUiThread {
                                if (!requireActivity().isFinishing) {
                                    val dialog = AlertDialog.Builder(requireActivity())
                                        .setCancelable(false)
                                        .setTitle(R.string.notis_lbl)
                                        .setMessage(notifStr)
                                        .setPositiveButton(
                                            R.string.ok_label
                                        ) { dialog13: DialogInterface, _: Int ->
                                            dialog13.dismiss()
                                            // OK lets the subclass react through onGPSUnavailable.
                                            onGPSUnavailable()
                                        }
                                        .setNegativeButton(
                                            R.string.cancel_label
                                        ) { dialogQ: DialogInterface, _: Int ->
                                            dialogQ.dismiss()
                                            // Cancel closes the activity and removes its task from
                                            // recents.
                                            requireActivity().finishAndRemoveTask()
                                        }.create()
                                    dialog.show()
                                }
                            }
                        }
                    }
                }
            }
    }

    /**
     * Forwards to the overridable startLocationUpdate; this is the single place that leads from a
     * passed settings check to subclass code.
     */
    private fun requestLocationUpdate(component: SwitchPreference) {
        Log.i("BASE_FRAGMENT","Request location update")

        startLocationUpdate(component)
    }

    open fun onGPSUnavailable() {
    }

    fun shouldShowAds(): Boolean {
        // A null flag value, such as before the remote config has delivered one, counts as no ads.
        return baseViewModel.remoteConfig.shouldShowAdsData.value ?: false
    }


    /**
     * emptyView is optional and is hidden or shown together with the ad container.
     */
    fun shouldShowBottomAds(adView: RelativeLayout, emptyView: View? = null) {

        val showAds = shouldShowAds()
        val dailyDate = baseViewModel.dailyInterstitialDate
        val today = TaskUtils.getCurrentDate()
        count = baseViewModel.dailyInterstitialCount
        val onlyToday = TaskUtils.getCountDate(today)
        val dateSaved = TaskUtils.getCountDate(dailyDate)
        // When a stored date exists and its day, as given by getCountDate, differs from today's,
        // the stored interstitial count is reset to 0 and re-read. For example, a date stored on
        // an earlier day makes the check true on the next call, so count starts again from 0.
        if(dateSaved.isNotEmpty() && dateSaved!=onlyToday) {
            editor.putInt("DAILY_INTERSTITIAL_COUNT",0).apply()
            count = baseViewModel.dailyInterstitialCount
        }
        Log.i("Count==>","$count")
        // With ads on, the banner loads; with ads off, the container is hidden and the auto-start
        // prompt runs right away.
        if (showAds) {
            showAds(adView, emptyView)
        } else {
            hideAds(adView, emptyView)
            askAutoStartPermissionIfNeeded()
        }
    }

    fun callInterstitialAdsSetupFragment(){
        Log.i("InterstitialAds","callInterstitialAdsSetupFragment 123")
        val showAds = shouldShowAds()
        val dailyDate = baseViewModel.dailyInterstitialDate
        val today = TaskUtils.getCurrentDate()
        count = baseViewModel.dailyInterstitialCount
        val onlyToday = TaskUtils.getCountDate(today)
        val dateSaved = TaskUtils.getCountDate(dailyDate)
        // The same daily reset as in shouldShowBottomAds, so the limit below always uses the
        // current day's count.
        if(dateSaved.isNotEmpty() && dateSaved!=onlyToday) {
            editor.putInt("DAILY_INTERSTITIAL_COUNT",0).apply()
            count = baseViewModel.dailyInterstitialCount
        }
        Log.i("Count==>","$count")
        if (showAds) {
            // On the first run the next allowed date and the incremented count are stored.
            if (dailyDate.isEmpty() || dailyDate == "") {
                // Load and display ad
                if (count < 2) {
                    setInterstitial()
                    val dailyOffset =
                        TaskUtils.getNextDateoffsetBy(today, Calendar.WEEK_OF_MONTH, 1)
                    Log.i("InterstitialAds","StoreDailyDate 22")
                    baseViewModel.storeDailyInterstitialDate(dailyOffset)
                    // The local count goes up, and the new value is written under
                    // DAILY_INTERSTITIAL_COUNT, the key the reset branch clears.
                    count++
                    editor.putInt("DAILY_INTERSTITIAL_COUNT",count).apply()
                }
            } else {
                // Compare the stored date with today's date
                if (TaskUtils.compareAndUpdate(dailyDate, today)) {
                    // When the date allows a show but the count has reached 2, nothing happens on
                    // this call, not even the auto-start prompt.
                    if (count < 2) {
                        setInterstitial()
                        val dailyOffset =
                            TaskUtils.getNextDateoffsetBy(today, Calendar.WEEK_OF_MONTH, 1)
                        Log.i("InterstitialAds","StoreDailyDate 33")
                        baseViewModel.storeDailyInterstitialDate(dailyOffset)
                        count++
                        editor.putInt("DAILY_INTERSTITIAL_COUNT",count).apply()
                    }
                } else {
                    // When the date does not allow a show, the auto-start prompt runs at once
                    // instead of after an ad.
                    askAutoStartPermissionIfNeeded()
                }
            }
        } else {
            askAutoStartPermissionIfNeeded()
        }

    }
    private fun setInterstitial(){
        // Each call makes a new InterstitialAd and replaces the field, so the listener below
        // always sees the most recent instance.
        interstitialAd = InterstitialAd(activity)
        interstitialAd!!.adId = "YOUR_INTERSTITIAL_AD_ID"
        val adParam = AdParam.Builder().build()
        // The load starts before the listener is attached a few lines below; the ad is shown from
        // onAdLoaded and not by the caller.
        interstitialAd!!.loadAd(adParam)
        val listener: AdListener = object : AdListener() {
            override fun onAdLoaded() {
                // Called when an ad is loaded successfully.
                if (interstitialAd != null && interstitialAd!!.isLoaded) {
                    interstitialAd!!.show(activity)
                } else {
                    Toast.makeText(activity, "Ad did not load", Toast.LENGTH_SHORT).show()
                }
            }

            // A failed load still leads to the auto-start prompt, so that step does not depend on
            // an ad showing.
            override fun onAdFailed(errorCode: Int) {
                // Called when an ad fails to be loaded.
                askAutoStartPermissionIfNeeded()
            }

            override fun onAdOpened() {
                // Called when an ad is opened.
            }

            override fun onAdClicked() {
                // Called when an ad is clicked.
            }

            override fun onAdLeave() {
                // Called when an ad leaves an app, for example, when a user taps an ad and jumps to another app.
            }

            // After an interstitial closes, the auto-start prompt runs, so it never appears over
            // the ad.
            override fun onAdClosed() {
                // Called when an ad is closed.
                askAutoStartPermissionIfNeeded()
            }
        }
        interstitialAd!!.adListener = listener
    }

    private fun hideAds(adView: RelativeLayout, emptyView: View?) {
        // GONE removes both views from the layout, so they take no space when ads are off.
        adView.visibility = View.GONE
        emptyView?.visibility = View.GONE
    }

    private fun showAds(adView: RelativeLayout, emptyView: View?) {
        // A new BannerView is made on each call and added as a child of the given container.
        ads = BannerView(requireActivity())
        ads.adId = "YOUR_BANNER_AD_ID"
        ads.bannerAdSize = BannerAdSize.BANNER_SIZE_SMART
        adView.addView(ads)
        val listener: AdListener = object : AdListener() {
            // The container and emptyView are made visible only once a banner loads; a failed load
            // leaves their visibility as it was.
            override fun onAdLoaded() {

                // Called when an ad is loaded successfully.
                adView.visibility = View.VISIBLE
                emptyView?.visibility = View.VISIBLE
            }

            override fun onAdFailed(errorCode: Int) {
                // Called when an ad fails to be loaded.
            }

            override fun onAdOpened() {
                // Called when an ad is opened.
            }

            override fun onAdClicked() {
                // Called when an ad is clicked.
            }

            override fun onAdLeave() {
                // Called when an ad leaves an app, for example, when a user taps an ad and jumps to another app.
            }

            override fun onAdClosed() {
                // Called when an ad is closed.
            }
        }
        ads.adListener = listener
        val adParam = AdParam.Builder().build()
        // The listener is attached before loadAd, so onAdLoaded cannot fire before it is set.
        ads.loadAd(adParam)
    }


    private fun askAutoStartPermissionIfNeeded() {

        try{
            // Any exception from the manufacturer check is caught and ends with
            // setSkipAutoStart(false), so a failing vendor check does not reach the caller.
            checkManufactureAutoStart()
        }catch (e: Exception){
            baseViewModel.setSkipAutoStart(false)
        }
    }

    private fun checkManufactureAutoStart(){
        //asks autostart not for all but for defined oem managers
        val manufacturer: String = Build.MANUFACTURER
        // Lowercasing with Locale.ROOT makes the brand comparison independent of the device
        // language.
        var mBrand = manufacturer.lowercase(Locale.ROOT)
        if (mBrand == PowerUtils.BRAND_OPPO) {
            // On this brand the vendor permission must be granted before the auto-start check
            // runs; if it is not, it is requested under OPPO_PERMISSION_REQUEST, and this call
            // does nothing more.
            if (baseActivity != null && checkSelfPermissionCompat(baseActivity!!, "oppo.permission.OPPO_COMPONENT_SAFE") == PackageManager.PERMISSION_GRANTED) {
                if(PowerUtils.isAutoStartPermissionAvailable(requireActivity()))
                    PowerUtils.checkProtectionApps(requireActivity(), mBrand)
            } else{
                requestPermissions(arrayOf("oppo.permission.OPPO_COMPONENT_SAFE"), AppConstants.OPPO_PERMISSION_REQUEST)
            }
        } else if(PowerUtils.isAutoStartPermissionAvailable(requireActivity())) {
           PowerUtils.checkProtectionApps(requireActivity(), mBrand)
        }
    }

    /**
     * This helper and the four after it forward to BaseActivity, and only log an error when the
     * host is not one.
     */
    fun reportPageVisiting(title: String) {
        if (baseActivity != null) {
            baseActivity!!.reportPageVisiting(title)
        } else {
            Log.e(
                "reportPageVisiting",
                "Please make sure you are extending Base Activity!"
            )
        }
    }

    fun toggleBackButton(show: Boolean) {
        if (baseActivity != null) {
            baseActivity!!.toggleBackButton(show)
        } else {
            Log.e(
                "toggleBackButton",
                "Please make sure you are extending Base Activity!"
            )
        }
    }

    fun setTitle(title: String) {
        if (baseActivity != null) {
            baseActivity!!.setActionBarTitle(title)
        } else {
            Log.e("setTitle", "Please make sure you are extending Base Activity!")
        }
    }

    fun checkDarkMode() {
        if (baseActivity != null) {
            baseActivity!!.checkDarkMode()
        } else {
            Log.e(
                "checkDarkMode",
                "Please make sure you are extending Base Activity!"
            )
        }
    }

    fun changeTheme() {
        if (baseActivity != null) {
            baseActivity!!.changeTheme()
        } else {
            Log.e(
                "changeTheme",
                "Please make sure you are extending Base Activity!"
            )
        }
    }

    /**
     * Returns null, not an exception, when the host is not a BaseActivity, so callers must handle
     * the null.
     */
    fun getRemoteConfig(): RemoteConfigWrapper? {
        return if (baseActivity != null) {
            baseActivity!!.remoteConfig
        } else {
            null
        }
    }

    /**
     * False when there is no BaseActivity, so a missing host reads the same as a denied
     * permission.
     */
    fun checkNotificationPermissionsGranted(): Boolean {
        return baseActivity != null &&
            checkSelfPermissionCompat(
                baseActivity!!,
                Manifest.permission.POST_NOTIFICATIONS
            ) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * The dialog is built on the given context, but its strings come from the fragment through
     * getString, which throws if the fragment is not attached.
     */
    fun showAlertDialog(context: Context) {
        val builder = AlertDialog.Builder(context)
        builder.setTitle(getString(R.string.something_went_wrong))
            .setMessage(getString(R.string.please_try_again_later))
        builder.setPositiveButton(getString(R.string.ok_label)) { dialog: DialogInterface, _: Int ->
            dialog.dismiss()
        }
        val dialog = builder.create()
        dialog.show()

    }
}
