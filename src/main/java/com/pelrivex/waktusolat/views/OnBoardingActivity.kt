/*
 * Runs the first-launch onboarding: a four-page slider, then a permission flow and a hand-off that
 * depend on whether the view model reports the user as being in Malaysia. Inside Malaysia only
 * notification permission is needed before opening SavedLocationActivity. Outside Malaysia the
 * flow needs location services, location permission and, from Android 13, notification permission.
 * It then reads the last known location, stores the coordinates, resolves and saves an address,
 * and inserts international prayer times before showing an interstitial ad or opening
 * HomeActivity. Each step is chained through a MainViewModel LiveData observer that is registered
 * just before the call that triggers it.
 */
package com.pelrivex.waktusolat.views

import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.location.Address
import android.location.Location
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.View
import android.widget.Toast

import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.lifecycle.Observer
import androidx.viewpager.widget.ViewPager

import com.google.android.material.snackbar.Snackbar
import com.huawei.hmf.tasks.OnSuccessListener
import com.huawei.hms.ads.AdListener
import com.huawei.hms.ads.AdParam
import com.huawei.hms.ads.InterstitialAd
import com.huawei.hms.location.FusedLocationProviderClient
import com.huawei.hms.location.LocationServices
import com.pelrivex.waktusolat.R
import com.pelrivex.waktusolat.adapters.SliderAdapter
import com.pelrivex.waktusolat.core.AppConstants
import com.pelrivex.waktusolat.databinding.ActivityOnboardingBinding
import com.pelrivex.waktusolat.utils.LocationUtil
import com.pelrivex.waktusolat.utils.Resource
import com.pelrivex.waktusolat.utils.Status
import com.pelrivex.waktusolat.utils.TaskUtils
import com.pelrivex.waktusolat.utils.checkSelfPermissionCompat
import com.pelrivex.waktusolat.utils.requestPermissionsCompat
import com.pelrivex.waktusolat.utils.shouldShowRequestPermissionRationaleCompat
import com.pelrivex.waktusolat.vms.BaseViewModel
import com.pelrivex.waktusolat.vms.MainViewModel

import kotlin.properties.Delegates

import org.koin.androidx.viewmodel.ext.android.getViewModel

class OnBoardingActivity : AppCompatActivity() {
    /**
     * Holds the daily interstitial count loaded from BaseViewModel; the notNull delegate throws
     * IllegalStateException if it is read before checkInterstitialEnable assigns it.
     */
    private var count by Delegates.notNull<Int>()
    private var isDarkModeEnabled: Boolean = false
    private lateinit var imageIdList: List<Int>
    private lateinit var sliderAdapter: SliderAdapter
    /**
     * Filled from string arrays in initialization and read by SliderAdapter by index, in step with
     * imageIdList and subHeadingList.
     */
    private val headingList = ArrayList<String>()
    private val subHeadingList = ArrayList<String>()
    private lateinit var binding: ActivityOnboardingBinding
    /**
     * Must be assigned before initialization runs, because initialization reads darkMode and
     * getIsInMalaysia from it.
     */
    lateinit var mainViewModel: MainViewModel

    private var interstitialAd: InterstitialAd? = null

    private lateinit var sharedPreferences: SharedPreferences
    /**
     * Taken once in onCreate; every write through it uses apply, so preference updates are
     * committed asynchronously.
     */
    private lateinit var editor: SharedPreferences.Editor
    lateinit var baseViewModel: BaseViewModel
    private lateinit var fusedLocationClient: FusedLocationProviderClient

    /**
     * Registered as a property initializer because an activity-result launcher must be registered
     * before the activity is started. It is only launched for POST_NOTIFICATIONS, and it reacts
     * only to a denial, by offering the settings snackbar. Location permissions take the separate
     * onRequestPermissionsResult path.
     */
    private val requestPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()) { isGranted ->
        if (!isGranted) {
            snackBarPermissionMessage()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.d("ONBOARDING", "onCreate")
        binding = ActivityOnboardingBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The view model and location client are created before initialization, which may start
        // permission requests and reads view-model state. baseViewModel, sharedPreferences and
        // editor are set afterwards but before checkInterstitialEnable, which needs both.
        mainViewModel = getViewModel()
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this)
        initialization()
        clickListeners()

        baseViewModel = getViewModel()
        sharedPreferences = getSharedPreferences(packageName, Context.MODE_PRIVATE)
        editor = sharedPreferences.edit()
        Log.d("ONBOARDING", "going to checkInterstitialEnable")
        checkInterstitialEnable()
    }

    private fun initialization() {
        Log.d("ONBOARDING", "initialization")
        isDarkModeEnabled = mainViewModel.darkMode
        /**
         *  Outside Malaysia without location permission, ask for location permission first.
         */
        if (!checkLocationPermissionsGranted() && !mainViewModel.getIsInMalaysia()) {
            requestLocationPermissions()
        } else {
            /**
             * Location permission is granted or we are in Malaysia,
             * so ask for notification permission here.
             */
            requestNotificationPermissionDialog()
        }

        // apply the background for the current mode
        changeUIOnMode(isDarkModeEnabled)
        // Four slides. onPageSelected treats index 3 as the final page, so that check has to move
        // with this list if slides are added or removed.
        imageIdList = mutableListOf(
            R.drawable.notification, R.mipmap.waktu_solat, R.mipmap.panduan_solat,
            R.mipmap.ai_quran
        )

        val headingArrayList: Array<out String> =
            applicationContext.resources.getStringArray(R.array.on_board_list)
        val subHeadingArrayList: Array<out String> =
            applicationContext.resources.getStringArray(R.array.on_board_sub_list)
        // The heading arrays are appended rather than assigned, so each list must be filled
        // exactly once per activity instance.
        headingList.addAll(headingArrayList)
        subHeadingList.addAll(subHeadingArrayList)

        sliderAdapter = SliderAdapter(imageIdList, headingList, subHeadingList)
        binding.viewpager.setAdapter(sliderAdapter)

        binding.indicator.setupWithViewPager(binding.viewpager, true)
        binding.viewpager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            override fun onPageScrollStateChanged(state: Int) {}
            // Only the final page (index 3) shows the start button instead of Skip. Both buttons
            // call jumpToSavedLocation, so the difference is purely visual.
            override fun onPageSelected(position: Int) {
                if (position == 3) {
                    binding.btnLetsStart.visibility = View.VISIBLE
                    binding.txtSkip.visibility = View.GONE
                } else {
                    binding.btnLetsStart.visibility = View.GONE
                    binding.txtSkip.visibility = View.VISIBLE
                }
            }
        })
        Log.d("ONBOARDING", "End of initialization")
    }

    /**
     * On API 33 and above it chooses one of three outcomes. If the permission is already granted,
     * nothing happens. If a rationale is due, the settings snackbar is shown instead of asking
     * again. Otherwise the system prompt is launched through requestPermissionLauncher. Below API
     * 33 nothing is requested. The method never continues navigation itself, so the user must tap
     * Skip or start again.
     */
    private fun requestNotificationPermissionDialog() {
        Log.d("ONBOARDING", "requestNotificationPermissionDialog")
        Log.d("ONBOARDING", "Build INT: ${Build.VERSION.SDK_INT}")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            Log.d("ONBOARDING", "sdk more than tiramisu")
            when {
                checkNotificationPermissionsGranted() -> {
                    Log.d("ONBOARDING", "User accepted the notifications permission!")
                }
                shouldShowRequestPermissionRationale("android.permission.POST_NOTIFICATIONS") -> {
                    Log.d("ONBOARDING", "post notifications")
                    snackBarPermissionMessage()
                }
                else -> {
                    Log.d("ONBOARDING", "Launcher post notification")
                    // You can directly ask for the permission.
                    requestPermissionLauncher.launch(
                        "android.permission.POST_NOTIFICATIONS")
                }
            }
        } else {
            Log.d("ONBOARDING", "sdk less than tiramisu")
        }
    }

    /**
     * A long snackbar whose Settings action opens this app's details page, where a permission
     * denied earlier can be granted by hand.
     */
    private fun snackBarPermissionMessage() {
        Snackbar.make(
            binding.layoutOnBoard,
            getString(R.string.notification_permission_denied), Snackbar.LENGTH_LONG
        ).setAction(getString(R.string.settings)) {
            val intent = Intent(
                Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // Builds a "package:" URI so the settings screen shows this app rather than a generic
            // list.
            val uri: Uri = Uri.fromParts("package",
                packageName, null)
            intent.data = uri
            startActivity(intent)
        }.show()
    }

    private fun changeUIOnMode(darkModeEnabled: Boolean) {
        if (darkModeEnabled) {
            binding.imgOnBoardBg.setBackgroundResource(R.mipmap.background_night)
        } else {
            binding.imgOnBoardBg.setBackgroundResource(R.mipmap.background)
        }
    }

    private fun clickListeners() {
        binding.txtSkip.setOnClickListener { jumpToSavedLocation() }
        binding.btnLetsStart.setOnClickListener { jumpToSavedLocation() }
    }

    /**
     * Decides what a tap on Skip or start leads to. Each missing requirement triggers its prompt
     * and stops, so the user taps again after answering it. Example: outside Malaysia on API 33,
     * with location on and granted but notifications not granted, the first tap shows the
     * notification prompt and a later tap reaches getCurrentLocationParam.
     */
    private fun jumpToSavedLocation() {
        Log.d("ONBOARDING", "jumpToSavedLocation")
        val isInMalaysia = mainViewModel.getIsInMalaysia()

        if (isInMalaysia) {
            /**
             * In Malaysia we navigate to the SaveLocation page,
             * once notification permission is handled.
             */
            binding.progressBar.visibility = View.GONE

            /**
             * From Tiramisu on, the user has to grant notification
             * permission, so we prompt for it first.
             */
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // On API 33 and above, navigation waits until notifications are granted; otherwise
                // this tap only shows the prompt.
                when {
                    checkNotificationPermissionsGranted() -> {
                        navigateToSaveLocationPage()
                    }
                    else -> {
                        requestNotificationPermissionDialog()
                    }
                }
            } else {
                navigateToSaveLocationPage()
            }

        } else {
            /**
             * Outside Malaysia we need location to be enabled and
             * location & notification permissions granted.
             */
            if (LocationUtil.isLocationEnabled(applicationContext)) {


                // location is enabled, check for permission
                if (!checkLocationPermissionsGranted()) {
                    // permission not granted
                    // ask for granted
                    requestLocationPermissions()
                } else {
                    // location is enabled & location permission is granted
                    if (!checkNotificationPermissionsGranted()) {

                        /**
                         * If sdk version is tiramisu and above
                         * we have to prompt notification permission dialog.
                         */
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            // The notification check can report false below API 33, so older
                            // releases skip the prompt and go straight to the location lookup.
                            requestNotificationPermissionDialog()
                        } else { // less than Tiramisu
                            // get current location of user
                            getCurrentLocationParam()
                        }
                    } else {
                        // location permission & notification permission are both granted
                        getCurrentLocationParam()
                    }
                }
            } else {
                LocationUtil.showLocationSettingsDialog(binding.root, applicationContext)
            }
        }
    }

    private fun navigateToSaveLocationPage() {
        Log.i("InterstitialAds", "ONBOARD 11")
        val intent = Intent(applicationContext, SavedLocationActivity::class.java)
        // CLEAR_TASK together with NEW_TASK makes the target the root of a fresh task, so Back
        // cannot return to onboarding. The zero transition and finish remove this screen without
        // animation.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(intent)
        overridePendingTransition(0, 0)
        finish()
    }

    /**
     * Re-checks location services because callers reach it from different branches. Permission is
     * requested only when neither fine nor coarse access is granted.
     */
    private fun getCurrentLocationParam() {
        Log.d("ONBOARDING", "getCurrentLocationParam")
        val locationEnablex = LocationUtil.isLocationEnabled(applicationContext)
        if (locationEnablex) {
            if (ActivityCompat.checkSelfPermission(this, ACCESS_FINE_LOCATION) !=
                PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(
                    this, ACCESS_COARSE_LOCATION
                )
                != PackageManager.PERMISSION_GRANTED
            ) {
                requestLocationPermissions()
            }
            // lastLocation can yield null when the device has no cached fix;
            // locationSuccessListener handles that case.
            fusedLocationClient.lastLocation.addOnSuccessListener(locationSuccessListener)
        } else {
            LocationUtil.showLocationSettingsDialog(binding.root, applicationContext)
        }
    }

    /**
     * Stores the coordinates in mainViewModel, which later supplies latitude and longitude to
     * getInterNationPrayerTimes. A null location ends the chain with a snackbar.
     */
    private val locationSuccessListener = OnSuccessListener<Location?> { location ->
        Log.d("ONBOARDING", "locationSuccessListener")
        if (location != null) {
            mainViewModel.storedCoordinates(location.latitude, location.longitude)
            getLocationInfo() // pass data to get address
        } else {
            Snackbar.make(
                binding.root,
                getString(R.string.not_able_to_get_location) +
                        "...", Snackbar.LENGTH_LONG
            ).show()
        }
    }

    private fun getLocationInfo() {
        Log.d("ONBOARDING", "getLocationInfo")
        // The observer is attached before getAddress is called so the result cannot be missed.
        // parseAddress removes it again, which makes it fire only once per lookup.
        mainViewModel.addresses.observe(this, locationInfoObserver)
        mainViewModel.getAddress(applicationContext)
    }

    /**
     * Only SUCCESS and ERROR are handled; any other status, such as a loading state, is ignored.
     */
    private val locationInfoObserver = Observer<Resource<List<Address>>> {
        when (it.status) {
            Status.SUCCESS -> {
                Log.d("ONBOARDING", "location info success")
                parseAddress(it.data)
            }
            Status.ERROR -> {
                Log.e("ONBOARDING", "error: ${it.message}")
            }
            else -> {}
        }
    }

    /**
     * Observes the insert result, then stores the international prayer times.
     */
    private fun getInterNationPrayerTimes(latitude: Double, longitude: Double) {
        // Existing observers are cleared first so that repeated calls do not stack handlers, each
        // of which would call showInterstitialAd.
        Log.d("ONBOARDING", "getInterNationPrayerTimes")
        mainViewModel.insertInternationalPrayer.removeObservers(this)
        mainViewModel.insertInternationalPrayer.observe(this) { resource ->
            when (resource.status) {
                Status.SUCCESS -> {
                    val isSuccess = resource.data
                    // data is nullable, so the comparison with true treats null the same as a
                    // failed insert.
                    if (isSuccess == true) {
                        binding.progressBar.visibility = View.GONE
                        // show the interstitial ad, or go home if there is none
                        Log.i("InterstitialAds", "ONBOARD 22")
                        showInterstitialAd()
                    }
                }
                Status.ERROR -> {
                    val error = resource.message
                    Log.i("InterNationalError", error.toString())
                    binding.progressBar.visibility = View.GONE
                }
                else -> {}
            }
        }
        // Triggered only after the observer is in place, so its result is delivered to the handler
        // above.
        mainViewModel.insertInternationPrayerTime(latitude, longitude)
    }

    /**
     * Works out the in-memory interstitial count for today from BaseViewModel's saved date and
     * count, with date keys produced by TaskUtils.
     */
    private fun checkInterstitialEnable() {
        Log.i("InterstitialAds", "OnboardingActivity")
        val savedDate = baseViewModel.dailyInterstitialDate
        val currentDate = TaskUtils.getCurrentDate()
        count = baseViewModel.dailyInterstitialCount
        val currentCount = TaskUtils.getCountDate(currentDate)
        val savedDateCount = TaskUtils.getCountDate(savedDate)

        // Reset the count if the dates are different
        if (savedDateCount.isNotEmpty() && savedDateCount != currentCount) {
            editor.putInt("DAILY_INTERSTITIAL_COUNT", 0).apply()
            count = baseViewModel.dailyInterstitialCount
        }
        Log.i(
            "InterstitialAds",
            "Count" + count + " SavedDate" + savedDate + ":currret" + currentDate
        )
        Log.i("InterstitialAds", "Count=" + count + "currentCount:" + currentCount + "  savedDateCount" + savedDateCount)
        Log.i("InterstitialAds", "OnboardingActivity 11")
        // With no saved date, count goes up by one only while it is below 2. Example: stored count
        // 0 gives count 1.
        if (savedDate.isEmpty() || savedDate == "") {
            Log.i("InterstitialAds", "OnboardingActivity 22")

            if (count < 2) {
                Log.i("InterstitialAds", "StoreDailyDate 11")
                count++
            }
        } else {
            // With a saved date, count goes up only when compareAndUpdate returns true and count
            // is below 2. Otherwise it stays as loaded.
            val newDate = TaskUtils.compareAndUpdate(savedDate, currentDate)
            if (newDate) {
                Log.i("InterstitialAds", "OnboardingActivity 44")

                if (count < 2) {
                    Log.i("InterstitialAds", "OnboardingActivity 55")

                    Log.i("InterstitialAds", "StoreDailyDate 88")
                    count++
                } else {
                    Log.i("InterstitialAds", "OnboardingActivity 66")

                }
            } else {
                Log.i("InterstitialAds", "OnboardingActivity 77")

            }

        }

        Log.i("InterstitialAds", "OnboardingActivity 88")
    }

    /**
     * Creates the ad and starts loading it. The listener shows the ad as soon as it loads, and
     * every outcome that ends the ad leads to HomeActivity.
     */
    private fun loadInterstitialAd() {
        Log.i("InterstitialAds", "PActivity 99")
        interstitialAd = InterstitialAd(this)
        interstitialAd!!.adId = "AD_UNIT_ID_PLACEHOLDER"
        val adParam = AdParam.Builder().build()
        interstitialAd!!.loadAd(adParam)
        interstitialAd!!.adListener = object : AdListener() {
            override fun onAdLoaded() {
                // After showing the ad, it stores the next allowed date and writes a count of 2,
                // so the count below 2 checks in checkInterstitialEnable stop incrementing. It
                // then drops the reference, so a later showInterstitialAd takes its
                // direct-navigation branch.
                if (interstitialAd != null && interstitialAd!!.isLoaded) {
                    interstitialAd!!.show(this@OnBoardingActivity)
                    Log.i("InterstitialAds", "PActivity 33")
                    val currentDate = TaskUtils.getCurrentDate()
                    val offsetCount = 1
                    val newDate =
                        TaskUtils.getNextDateoffsetBy(currentDate, 4, offsetCount)
                    baseViewModel.storeDailyInterstitialDate(newDate)

                    editor.putInt("DAILY_INTERSTITIAL_COUNT", 2).apply()

                    interstitialAd = null
                } else {
                    Toast.makeText(this@OnBoardingActivity, "Ad did not load", Toast.LENGTH_SHORT)
                        .show()

                }
            }

            override fun onAdOpened() {
                // Ad opened
            }

            override fun onAdClicked() {
                // Ad clicked
            }

            override fun onAdLeave() {
                // Ad left application.
            }

            /** called when the ad is closed */
            override fun onAdClosed() {
                Log.i("InterstitialAds", "PActivity 11")

                val intent = Intent(this@OnBoardingActivity, HomeActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                startActivity(intent)
                overridePendingTransition(0, 0)
                finish()
            }

            /** called when the ad fails to load */
            override fun onAdFailed(errorCode: Int) {
                Log.i("InterstitialAds", "PActivity 22")

                val intent = Intent(this@OnBoardingActivity, HomeActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                startActivity(intent)
                overridePendingTransition(0, 0)
                finish()
            }
        }


    }

    /**
     * With an ad object present, it only calls show and relies on the ad listener's close callback
     * to navigate. With no ad, it opens HomeActivity directly.
     */
    private fun showInterstitialAd() {
        interstitialAd?.let {
            Log.i("InterstitialAds", "PActivity 55")

            it.show(this)
        } ?: run {

            Log.i("InterstitialAds", "PActivity 111")

            interstitialAd = null
            val intent = Intent(this, HomeActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(intent)
            overridePendingTransition(0, 0)
            finish()
        }
    }

    /**
     * When the system says a rationale is due, a non-cancelable explanation dialog is shown first.
     * OK requests both location permissions, and Cancel just dismisses without asking. Otherwise
     * the request is made directly. The result arrives in onRequestPermissionsResult under
     * LOCATION_PERMISSION_REQUEST.
     */
    private fun requestLocationPermissions() {
        Log.d("ONBOARDING", "requestLocationPermissions")
        if (shouldShowRequestPermissionRationaleCompat(this, ACCESS_FINE_LOCATION)) {
            runOnUiThread {
                // Showing a dialog on a finishing activity fails, so the dialog is skipped in that
                // case.
                if (!this.isFinishing) {
                    val alertDialog = AlertDialog.Builder(this)
                        .setCancelable(false)
                        .setTitle(R.string.location_dialog_title)
                        .setMessage(R.string.location_dialog_desc)
                        .setPositiveButton(R.string.ok_label) { dialog, _ ->
                            dialog.dismiss()
                            requestPermissionsCompat(
                                activity = this,
                                permissions = arrayOf(
                                    ACCESS_COARSE_LOCATION,
                                    ACCESS_FINE_LOCATION
                                ),
                                requestCode = AppConstants.LOCATION_PERMISSION_REQUEST
                            )
                        }
                        .setNegativeButton(R.string.cancel_label) { dialog, _ ->
                            dialog.dismiss()
                        }
                        .create()
                    alertDialog.show()
                }
            }
        } else {
            requestPermissionsCompat(
                activity = this,
                permissions = arrayOf(ACCESS_COARSE_LOCATION, ACCESS_FINE_LOCATION),
                requestCode = AppConstants.LOCATION_PERMISSION_REQUEST
            )
        }
    }

    /**
     * Requires both fine and coarse access. A user who grants only approximate location gets
     * false, so the flow keeps asking for location.
     */
    private fun checkLocationPermissionsGranted(): Boolean {
        return checkSelfPermissionCompat(
            this,
            ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED &&
                checkSelfPermissionCompat(
                    this,
                    ACCESS_COARSE_LOCATION
                ) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * The same check runs on every release; jumpToSavedLocation only relies on it directly on API
     * 33 and above.
     */
    private fun checkNotificationPermissionsGranted(): Boolean {
        return checkSelfPermissionCompat(
            this,
            "android.permission.POST_NOTIFICATIONS"
        ) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * The dialog has no negative button and cannot be cancelled, so OK is the only way out, and it
     * opens this app's settings page.
     */
    private fun showPermissionDeniedDialog() {
        val alertDialog = AlertDialog.Builder(this, R.style.AlertDialogTheme)
            .setCancelable(false)
            .setTitle(R.string.location_dialog_title)
            .setMessage(R.string.location_dialog_desc)
            .setPositiveButton(R.string.ok_label) { dialog, _ ->
                dialog.dismiss()
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                intent.data = Uri.fromParts("package", packageName, null)
                startActivity(intent)
            }
            .create()
        alertDialog.show()
    }

    /**
     * callback method for get getAddress().
     */
    private fun parseAddress(data: List<Address>?) {
        Log.d("ONBOARDING", "parseAddress")
        // Detaching first keeps later emissions of addresses from running the parse again.
        mainViewModel.addresses.removeObserver(locationInfoObserver)
        Log.e("InterstitialAds", "address onboar parse data")
        // An empty or null list ends the flow quietly: nothing is stored and no navigation
        // happens.
        if (data.isNullOrEmpty()) {
            Log.e("InterstitialAds", "address onboar data is empty")
            return
        }
        // Picks the last address that has a country, an admin area or a locality.
        val idx0 = data.lastOrNull { !it.countryName.isNullOrEmpty() || !it.adminArea.isNullOrEmpty() || !it.locality.isNullOrEmpty() }
            ?: data.lastOrNull { !it.countryName.isNullOrEmpty() || !it.adminArea.isNullOrEmpty() }
        // When the admin area is missing, the country name is copied into it on the same Address
        // object, so mainViewModel.parseAddress receives a filled admin area. Example: admin area
        // null and country "Malaysia" makes adminArea "Malaysia". Both branches return that same
        // object.
        val currentAddress = if (idx0?.adminArea.isNullOrEmpty()) {
            if (!idx0?.countryName.isNullOrEmpty()) {
                idx0?.adminArea = idx0?.countryName
                Log.i("InterstitialAds", "AdminArea was null, setting AdminArea to CountryName: ${idx0?.adminArea}")
            }
            idx0
        } else {
            idx0
        }
        if (currentAddress != null) {
            Log.i("InterstitialAds", "Current Address: $currentAddress")
        } else {
            Log.e("InterstitialAds", "No valid address found")
        }
        if (currentAddress == null) {
            Log.e("address", "address is null")
            Log.i("InterstitialAds", "international 12344")
        } else {
            Log.e("InterstitialAds", "address onboar" + currentAddress.getAddressLine(0))
            mainViewModel.addData.removeObservers(this)
            // On success, the saved address details are stored, and the chain continues to
            // prayer-time insertion using the coordinates kept by storedCoordinates.
            mainViewModel.addData.observe(this) { resourceAddress ->
                when (resourceAddress.status) {
                    Status.SUCCESS -> {
                        val addressData = resourceAddress.data
                        mainViewModel.storeAddressDetails(addressData)
                        getInterNationPrayerTimes(
                            mainViewModel.latitude,
                            mainViewModel.longitude
                        )
                    }
                    Status.ERROR -> {
                        val error = resourceAddress.message
                        Log.i("AddDataError", error.toString())
                    }
                    else -> {}
                }
            }
            Log.i("MainViewModel", "parseAddress(currentAddress) $currentAddress")
            // Called after the addData observer is attached so its result reaches the handler
            // above.
            mainViewModel.parseAddress(currentAddress, applicationContext)
        }
    }

    /**
     * Only grantResults[0] is checked, and that entry is ACCESS_COARSE_LOCATION, the first
     * permission in the requested array. A denial opens the settings dialog and a grant moves on
     * to the notification prompt. An empty result array, which is returned when the request is
     * interrupted, does nothing.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        Log.d("ONBOARDING", "onRequestPermissionsResult")
        if (requestCode == AppConstants.LOCATION_PERMISSION_REQUEST) {
            if (grantResults.isNotEmpty() && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                showPermissionDeniedDialog()
            } else if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                requestNotificationPermissionDialog()
            }
        }
    }

}
