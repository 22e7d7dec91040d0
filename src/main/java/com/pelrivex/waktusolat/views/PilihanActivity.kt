/*
 * Lets the user pick a state and an area from two spinners and saves that place as a location.
 * Loading runs as a chain: a successful config load starts the states load, which fills the state
 * spinner, and picking a state refills the area spinner. The add button geocodes "area, state,
 * country" through PilihViewModel, picks one returned Address or builds a fallback, and hands it
 * to the view model's parseAddress. Success there clears scheduled notifications and requests
 * prayer data, and once the theme changer reports ready the screen shows a held interstitial or
 * restarts HomeActivity. Separately, a daily interstitial counter capped at two is kept in
 * SharedPreferences under DAILY_INTERSTITIAL_COUNT.
 */
package com.pelrivex.waktusolat.views

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.location.Address
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import com.huawei.hms.ads.AdListener
import com.huawei.hms.ads.AdParam
import com.huawei.hms.ads.InterstitialAd
import com.pelrivex.waktusolat.R
import com.pelrivex.waktusolat.core.AppConstants
import com.pelrivex.waktusolat.databinding.ActivityPilihLocBinding
import com.pelrivex.waktusolat.helpers.ThemeChanger
import com.pelrivex.waktusolat.locations.AddressData
import com.pelrivex.waktusolat.model.AppConfig
import com.pelrivex.waktusolat.model.States
import com.pelrivex.waktusolat.utils.NotificationUtil
import com.pelrivex.waktusolat.utils.ProgressUtil
import com.pelrivex.waktusolat.utils.SafeClickListener
import com.pelrivex.waktusolat.utils.Status
import com.pelrivex.waktusolat.utils.TaskUtils
import com.pelrivex.waktusolat.vms.BaseViewModel
import com.pelrivex.waktusolat.vms.PilihViewModel
import java.util.Locale
import kotlin.properties.Delegates
import org.koin.androidx.viewmodel.ext.android.getViewModel

class PilihanActivity : BaseActivity() {
    private lateinit var binding: ActivityPilihLocBinding
    private lateinit var pviewModel: PilihViewModel
    private lateinit var baseViewModel: BaseViewModel
    /**
     * Null until the config LiveData succeeds; getPrayerData skips the theme change while it is
     * still null.
     */
    private var config: AppConfig? = null
    private lateinit var ctAdapter:ArrayAdapter<String>
    private var isSkinEnabled = false
    private lateinit var sharedPreferences: SharedPreferences
    private lateinit var editor: SharedPreferences.Editor
    private var interstitialAd: InterstitialAd? = null
    /**
     * Assigned in checkInterstitialEnable; Delegates.notNull throws IllegalStateException if it is
     * read before that.
     */
    private var count: Int by Delegates.notNull()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPilihLocBinding.inflate(layoutInflater)
        setContentView(binding.root)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        val title = resources.getString(R.string.add_location)
        setHeader(title)
        // Starts as the area hint, so the add button asks for an area until a real one is picked
        // in the city spinner.
        selectedCity = resources.getString(R.string.area)
        themeChanger.listener = themeChangerListener
        pviewModel = getViewModel()
        //fetch boolean from viewmodel
        isSkinEnabled = pviewModel.skinEnabled
        // Starts the config, then states, then state spinner chain; the observers only run once
        // LiveData delivers results.
        getConfig()
        setupEventListener()

        // baseViewModel and editor are set here because checkInterstitialEnable, called next,
        // reads the first and writes through the second.
        baseViewModel = getViewModel()
        sharedPreferences = getSharedPreferences(packageName, Context.MODE_PRIVATE)
        editor = sharedPreferences.edit()

        Log.i("InterstitialAds","PilihanActivity 00" )
        checkInterstitialEnable()
    }

    /**
     * Updates the daily interstitial counter from the stored date, today's date and the stored
     * count; it never loads or shows an ad itself. The cap is 2: every increment is guarded by
     * count < 2.
     */
    private fun checkInterstitialEnable() {
        Log.i("InterstitialAds","PilihanActivity" )
        var shouldShowAds=remoteConfig.shouldShowAdsData.value
        if(shouldShowAds==null)
            // A missing remote-config value counts as permission to show ads.
            shouldShowAds = true

        var previousDate = baseViewModel.dailyInterstitialDate
        var currentDate = TaskUtils.getCurrentDate()
        count = baseViewModel.dailyInterstitialCount
        var previousCount: String
        var currentCount: String

        // previousCount is derived from today's date and currentCount from the stored date, so the
        // test below compares the stored date's value with today's.
        previousCount = TaskUtils.getCountDate(currentDate)
        currentCount = TaskUtils.getCountDate(previousDate)

        // When the stored date yields a non-empty value that differs from today's, the persisted
        // count is reset to 0 and read again through baseViewModel.
        if(currentCount.isNotEmpty() && currentCount != previousCount) {
            editor.putInt("DAILY_INTERSTITIAL_COUNT", 0).apply()
            count = baseViewModel.dailyInterstitialCount
        }


        Log.i("Count==>","" + count)
        if (shouldShowAds == true) {
            Log.i("InterstitialAds","PilihanActivity 11" )
            // With no stored date the count is raised only in memory; nothing is written to
            // preferences on this branch.
            if(previousDate.isEmpty() || previousDate == "") {
                Log.i("InterstitialAds","PilihanActivity 22" )
                if(count < 2) {
                    Log.i("InterstitialAds","PilihanActivity 33" )
                    Log.i("InterstitialAds", "StoreDailyDate 99")
                    count++
                }
            }else {
                // The count is raised and persisted only when compareAndUpdate returns true and
                // the count is below 2. For example, a stored 1 becomes 2, and after that this
                // branch only logs.
                var compare = TaskUtils.compareAndUpdate(previousDate, currentDate)
                if(compare) {
                    Log.i("InterstitialAds","PilihanActivity 44" )
                    if(count < 2) {
                        Log.i("InterstitialAds","PilihanActivity 55" )
                        Log.i("InterstitialAds", "StoreDailyDate 991")

                        count++
                        editor.putInt("DAILY_INTERSTITIAL_COUNT", count).apply()
                    }
                    else {
                        Log.i("InterstitialAds","PilihanActivity 66" )
                    }
                }else {
                    Log.i("InterstitialAds","PilihanActivity 77" )
                }
            }

            Log.i("InterstitialAds","PilihanActivity 88" )
        } else {
            Log.i("InterstitialAds","PilihanActivity 99" )
        }
    }

    /**
     * Requests one HMS interstitial and shows it as soon as it loads; closing or failing both send
     * the user to HomeActivity as a fresh task.
     */
    private fun loadInterstitialAd() {
        Log.i("InterstitialAds","PActivity 99" )
        interstitialAd = InterstitialAd(this)
        interstitialAd!!.adId = "YOUR_AD_UNIT_ID"
        val adParam = AdParam.Builder().build()
        interstitialAd!!.loadAd(adParam)
        interstitialAd!!.adListener = object : AdListener() {
            override fun onAdLoaded() {
                if (interstitialAd != null && interstitialAd!!.isLoaded) {
                    interstitialAd!!.show(this@PilihanActivity)
                    Log.i("InterstitialAds","PActivity 33" )
                    var currentDate = TaskUtils.getCurrentDate()
                    // Once shown, the next date from TaskUtils.getNextDateoffsetBy is stored and
                    // the count is set to 2, so the count < 2 checks stop raising it until it is
                    // reset.
                    var updateNextDate = TaskUtils.getNextDateoffsetBy(currentDate, 4, 1)
                    baseViewModel.storeDailyInterstitialDate(updateNextDate)
                    editor.putInt("DAILY_INTERSTITIAL_COUNT", 2).apply()
                    // Dropping the reference makes a later showInterstitialAd take the go-home
                    // branch instead of showing this ad again.
                    interstitialAd = null
                } else {
                    val toast: Toast
                    toast = Toast.makeText(
                        this@PilihanActivity,
                        "Ad did not load",
                        Toast.LENGTH_SHORT
                    )
                    toast.show()
                }
            }

            override fun onAdClosed() {
                Log.i("InterstitialAds","PActivity 11" )
                val intent = Intent(this@PilihanActivity, HomeActivity::class.java)
                // CLEAR_TASK with NEW_TASK removes every activity in the task, so HomeActivity is
                // left alone and Back cannot return here; overridePendingTransition(0, 0) turns
                // off the animation.
                intent.flags =
                    Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                startActivity(intent)
                overridePendingTransition(0, 0)
                finish()
            }

            override fun onAdFailed(errorCode: Int) {
                Log.i("InterstitialAds","PActivity 22" )
                val intent = Intent(this@PilihanActivity, HomeActivity::class.java)
                intent.flags =
                    Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                startActivity(intent)
                overridePendingTransition(0, 0)
                finish()
            }

            override fun onAdClicked() {}
            override fun onAdOpened() {}
            override fun onAdLeave() {}
        }
    }

    /**
     * When an ad is held, going home is left to the ad listener's onAdClosed or onAdFailed;
     * otherwise it navigates home at once.
     */
    private fun showInterstitialAd() {
        if (interstitialAd != null) {
            Log.i("InterstitialAds","PActivity 55" )
            interstitialAd!!.show(this)
        } else {
            Log.i("InterstitialAds","PActivity 111" )
            interstitialAd = null
            val intent = Intent(this, HomeActivity::class.java)
            intent.flags =
                Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(intent)
            overridePendingTransition(0, 0)
            finish()
        }
    }

    /**
     * Runs when the theme changer reports ready, which follows the theme request made in
     * getPrayerData; it ends this screen through showInterstitialAd.
     */
    private val themeChangerListener: ThemeChanger.ChangerEvent = object : ThemeChanger.ChangerEvent {
        override fun onChangerReady() {
            Log.i("InterstitialAds","Pilihan 00" )
            showInterstitialAd()
        }
    }

    private fun setHeader(headerText: String) {
        binding.header.txtHead.text = headerText
        binding.header.imgBack.visibility = View.VISIBLE
        // The header's back arrow simply finishes this activity.
        binding.header.imgBack.setOnClickListener { finish() }
    }
    private fun setupEventListener() {
        binding.addbtn.setSafeOnClickListener {
            Log.e("data", "state: $selectedState city: $selectedCity")
            // Both selections are compared with the hint strings placed at position 0 of each
            // spinner, so leaving either spinner on its hint blocks the add.
            if (selectedState == resources.getString(R.string.state)) {
                val message = resources.getString(R.string.choose_state)
                showAlertDialog(message)
            } else if (selectedCity == resources.getString(R.string.area)) {
                val message = resources.getString(R.string.choose_area)
                showAlertDialog(message)
            } else {
                processAddLocation()
            }
        }
    }

    private fun processAddLocation() {
        // Returns only when both values are empty; a single empty value still reaches the
        // geocoding call.
        if (selectedState.isEmpty() && selectedCity.isEmpty()) {
            Log.e("location", "selected empty")
            return
        }

        // For example, city X and state Y give "X, Y, " followed by AppConstants.DEFAULT_COUNTRY.
        val str = "$selectedCity, $selectedState, ${AppConstants.DEFAULT_COUNTRY}"
        //get location from address string
        val data = pviewModel.location

        // The observer is registered only once, so repeated taps do not stack observers that would
        // each run parseAddress for the same result.
        if (!data.hasObservers()) data.observe(this) { result ->
            val po = binding.po.overlay
            when (result.status) {
                Status.LOADING -> {
                    //loading animation
                    ProgressUtil.start(po)
                }
                Status.SUCCESS -> {
                    ProgressUtil.stop(po)

                    result.data?.let {
                        result.data.forEach {
                            Log.e("ddrt", "" + it.getAddressLine(0))
                        }
                    }

                    parseAddress(result.data, selectedState)
                }
                Status.ERROR -> {
                    ProgressUtil.stop(po)
                    Log.e("error1", result.message.toString())
                }
            }
        }

        // Starts geocoding; the result comes back only through the observer above.
        pviewModel.getLocationFromAddr(str)
    }

    /**
     * Picks one Address in three passes of falling strictness. Each pass scans from the last
     * element to the first, so the last match wins. A null list aborts, and an empty list goes
     * straight to the fallback.
     */
    private fun parseAddress(locations: List<Address>?, selectedState: String) {
        Log.i("PILIHAN ACTIVITY", "Selected state: $selectedState")
        Log.i("PILIHAN ACTIVITY", "Parse address: $locations")
        if (locations == null) {
            //abort
            Log.e("error2", "location is null")
            return
        }

        var currentLocation: Address? = null
        // 1. First, try to find a location with all fields set and any of them containing the selected state
        for (i in locations.size - 1 downTo 0) {
            val loc = locations[i]
            val countryName = loc.countryName
            val adminArea = loc.adminArea
            val locality = loc.locality
            
            // Skip if any field is null or empty
            if (countryName.isNullOrEmpty() || adminArea.isNullOrEmpty() || locality.isNullOrEmpty()) continue
            
            // Check if any field contains the selected state (case-insensitive)
            val isExactMatch = listOf(countryName, adminArea, locality).any { 
                it.contains(selectedState, ignoreCase = true) 
            }
            
            if (isExactMatch) {
                currentLocation = loc
                break
            }
        }

        // 2. If no match, allow a missing locality and look for the state in any field
        if (currentLocation == null) {
            // This pass lets locality be null, which the null-safe check in the lambda allows for;
            // country and admin area must still be non-empty.
            for (i in locations.size - 1 downTo 0) {
                val loc = locations[i]
                val countryName = loc.countryName
                val adminArea = loc.adminArea
                
                // Must have country name and admin area
                if (countryName.isNullOrEmpty() || adminArea.isNullOrEmpty()) continue
                val isMalaysian = listOf(countryName,adminArea, loc.locality)
                    .any { it?.contains(selectedState, ignoreCase = true) == true }

                if (isMalaysian) {
                    currentLocation = loc
                    break
                }
            }
        }

        // 3. If no match found, create a default Malaysia location with the selected state
        if (currentLocation == null) {
            Log.e("location", "current location is null")
            // The fallback is built from the user's own choices, so an address the geocoder could
            // not match still produces a location.
            currentLocation = Address(Locale.getDefault()).apply {
                setCountryName("Malaysia")
                setAdminArea(selectedState)  // Set the selected state as admin area
                setLocality(selectedCity)  // Set the selected city as locality
                setThoroughfare("")
                setPostalCode("")
                setFeatureName("")
            }
        }else {
            Log.e("location", "current location is not null")
        }

        val data = pviewModel.addData
        // Registered once for the same reason as the location observer; a repeated add reuses it.
        if (!data.hasObservers()) data.observe(this) { result ->
            val po = binding.po.overlay
            when (result.status) {
                Status.LOADING -> {
                    //loading animation
                    ProgressUtil.start(po)
                }
                Status.SUCCESS -> {
                    // Existing notification schedules are removed before prayer data for the new
                    // location is requested.
                    NotificationUtil.removeAllSchedule(this)
                    ProgressUtil.stop(po)
                    Log.e("city", "city " + result.data?.city)
                    // this@PilihanActivity is needed because the parameter of the same name
                    // shadows the field.
                    getPrayerData(result.data, this@PilihanActivity.selectedState)
                }
                Status.ERROR -> {
                    ProgressUtil.stop(po)
                    Log.e("error3", result.message.toString())
                }
            }
        }

        // Starts address parsing; the result arrives through the addData observer above.
        pviewModel.parseAddress(
            currentLocation, selectedCity
        )

    }

    private fun getPrayerData(addrData: AddressData?, selectedState: String) {
        if (addrData == null) {
            Log.e("addrdata", "return")
            return
        }
        // The theme change is requested only once config has loaded; the changer's ready callback
        // later drives showInterstitialAd.
        config?.let { themeChanger.shouldChangeThemeIfEnabled(isSkinEnabled, it) }
        // Passes the States loaded in parseStates, which is still null if states never loaded.
        pviewModel.getPrayerData(addrData, states, selectedState)
    }

    private var selectedState: String = ""
    private var selectedCity: String = ""
    /**
     * statesName backs the state adapter and cityNames backs ctAdapter. Both are edited in place,
     * so changes only show after notifyDataSetChanged or a new adapter.
     */
    private val statesName: MutableList<String> = arrayListOf()
    private val cityNames: MutableList<String> = arrayListOf()
    private var states: States? = null
    private val themeChanger = ThemeChanger.getInstance()

    private fun setupSpinner() {
        Log.e("states", statesName.toString())
        val adapter = ArrayAdapter(
            this,
            R.layout.spinner_item, statesName
        )
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        binding.stateSel.adapter = adapter

        binding.stateSel.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, pos: Int, id: Long) {
                val stName = parent?.getItemAtPosition(pos).toString()
                selectedState = stName
                // Looks up the state by display name; the hint has no matching entry.
                val state = states?.states?.find { it.name == stName }
                if (state != null && stName != resources.getString(R.string.state)) {
                    // Each locality's filter is split on commas, and null filters and empty pieces
                    // are dropped; pieces are not trimmed. For example, "A,,B" gives A and B.
                    val upDates = state.locality.map { it.filter?.split(",") }
                    cityNames.clear()

                    for (map in upDates) {
                        if (!map.isNullOrEmpty()) {
                            val c = map.filter { it.isNotEmpty() }
                            if (c.isNotEmpty()) {
                                cityNames.addAll(c)
                            }
                        }
                    }

                    if (cityNames.size > 1) {
                        // The list is sorted before notifyCityAdapter inserts the hint, so the
                        // hint stays first.
                        cityNames.sortBy { it }
                    }

                    setupCitySpinner()
                } else {
                    //show empty
                    cityNames.clear()
                    // Choosing the hint or an unknown state leaves only the area hint in the city
                    // list.
                    notifyCityAdapter()
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }
    }

    /**
     * Uses ctAdapter, which exists only after setUpCityAdapter has run in parseStates.
     */
    private fun notifyCityAdapter() {
        val hint = resources.getString(R.string.area)
        cityNames.add(0, hint)
        ctAdapter.notifyDataSetChanged()
    }

    private fun setupCitySpinner() {
        notifyCityAdapter()
        val color =resources.getColor(R.color.waktuTextColor)
        // Resets the spinner to the hint after the list changes. The selected view is cast to
        // TextView for recolouring, so spinner_item must inflate a TextView.
        binding.citySel.setSelection(0, true)
        (binding.citySel.selectedView as TextView).setTextColor(color)
        binding.citySel.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, pos: Int, id: Long) {
                // Stores the chosen text, including the hint itself when position 0 is chosen.
                val ct = parent?.getItemAtPosition(pos).toString()
                selectedCity = ct
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }
    }

    /**
     * Only SUCCESS with non-null data moves on to states; errors are logged, and loading is
     * ignored.
     */
    private fun getConfig() {
        val data = pviewModel.config
        data.observe(this) { result ->
            when (result.status) {
                Status.SUCCESS -> {
                    result.data?.let { parseConfig(result.data) }
                }
                Status.ERROR -> {
                    Log.e("error4", result.message.toString())
                }
                else -> {}
            }
        }

        pviewModel.getConfig(this)
    }

    private fun parseConfig(result: AppConfig?) {
        if (result == null) {
            return
        }

        config = result
        // States are requested only after config has loaded successfully.
        getStates()
    }

    private fun parseStates(result: States?) {
        if (result == null) {
            return
        }

        Log.e("parse", "parse state")
        states = result

        if (!result.states.isNullOrEmpty()) {
            result.states?.forEach {
                statesName.add(it.name)
            }
            // Sorted before the hint is inserted at index 0.
            if (statesName.size > 1) {
                statesName.sortBy { it }
            }
        }

        //add default hint
        val hint = resources.getString(R.string.state)
        statesName.add(0, hint)

        setupSpinner()

        // Until a state is picked, the city list holds only its hint.
        val hintct = resources.getString(R.string.area)
        cityNames.add(0, hintct)
        setUpCityAdapter()

    }

    private fun setUpCityAdapter() {
        // The adapter holds the cityNames list itself, so later edits to it appear after
        // notifyDataSetChanged.
        ctAdapter = ArrayAdapter(
            this, R.layout.spinner_item,
            cityNames
        )
        ctAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        binding.citySel.adapter = ctAdapter
    }

    private fun getStates() {
        val data = pviewModel.states
        data.observe(this) { result ->
            when (result.status) {
                Status.SUCCESS -> {
                    Log.e("pilihan", "parse success " + result.data)
                    parseStates(result.data)
                }
                Status.ERROR -> {
                    Log.e("pilihan", result.message.toString())
                }
                else -> {}
            }
        }
        // Starts the states load; parseStates runs from the observer above.
        pviewModel.getStates(this)
    }

    /*=================================Extension Functions=========================================*/
    //safe click with debouncing
    private fun View.setSafeOnClickListener(onSafeClick: (View) -> Unit) {
        // SafeClickListener is wrapped around onSafeClick so that the debouncing happens before
        // the handler runs.
        val safeClickListener = SafeClickListener {
            onSafeClick(it)
        }
        setOnClickListener(safeClickListener)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
        }
        // Home still reaches super, and its result is returned.
        return super.onOptionsItemSelected(item)
    }

    private fun showAlertDialog(message: String) {
        val alertDialog1 = AlertDialog.Builder(
            this,
            R.style.AlertDialogTheme
        )
        // The dialog can't be cancelled, so only the OK button dismisses it.
        alertDialog1.setCancelable(false)
        alertDialog1.setMessage(message)

        //define a listener.
        alertDialog1.setPositiveButton(
            R.string.ok_label
        ) { dialog, which ->
            dialog.dismiss()
        }
        alertDialog1.create().show()
    }
}
