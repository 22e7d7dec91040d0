/*
 * Shows the app's settings screen from an XML preference resource and wires each entry, found by
 * its key, to the shared SettingsViewModel or to the SettingsEvent listener. onCreatePreferences
 * inflates the screen first, and onViewCreated then runs initView, which fills in state, tints
 * icons, hides the region-specific pickers and attaches two shared listeners that dispatch on the
 * preference key. Changes that need location access are checked against fine or coarse permission;
 * if neither is granted, the wanted switch value is parked in fields, a permission request is
 * launched, and the launcher callback replays the change once access is granted. Clickable entries
 * open other activities.
 */
package com.pelrivex.waktusolat.fragments

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.SwitchPreference
import com.google.android.material.snackbar.Snackbar
import com.pelrivex.waktusolat.R
import com.pelrivex.waktusolat.utils.LocaleManager
import com.pelrivex.waktusolat.utils.LocaleManager.SupportedLanguages
import com.pelrivex.waktusolat.views.AboutActivity
import com.pelrivex.waktusolat.views.AzanSettings
import com.pelrivex.waktusolat.views.BrowserBasedActivity
import com.pelrivex.waktusolat.views.HijriActivity
import com.pelrivex.waktusolat.vms.SettingsViewModel
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

/**
 * Each listener call uses a safe call, so with a null listener the changes reach only the view
 * model.
 */
class SettingsContentFragment(
    var listener: SettingsEvent? = null) : PreferenceFragmentCompat() {

    /**
     * Holds the auto-location value the user asked for while a permission request is pending; the
     * permission callback reads it back.
     */
    private var isAutoLocationEnable = false
    private lateinit var languageListPicker: ListPreference
    /**
     * Looked up without !!, so if either key is absent every later use is skipped by a safe call.
     */
    private var prayerTimeListPicker: ListPreference? = null
    /**
     * Non-null only while an auto-location switch change waits for permission; the calculation
     * method picker clears it before requesting.
     */
    private var autoLocationSwitchPref: SwitchPreference? = null
    private lateinit var autoLokasi: SwitchPreference
    private lateinit var hours24: SwitchPreference
    private lateinit var modeList: ListPreference
    private var asrFactorListPicker: ListPreference? = null
    private lateinit var hijriSet: Preference
    private lateinit var notificationSet: Preference
    private lateinit var panduanSet: Preference
    private lateinit var aboutApp: Preference

    /**
     * Koin's sharedViewModel scopes this to the host activity, so it is the same instance other
     * fragments of that activity get.
     */
    private val setViewModel: SettingsViewModel by sharedViewModel()


    @Deprecated("Deprecated in Java")
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        listView.isVerticalScrollBarEnabled = false
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        // Must run before initView, because every findPreference there reads the hierarchy
        // inflated here.
        addPreferencesFromResource(R.xml.settings)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view.context)
    }

    private fun initView(context: Context) {
        // The !! makes a missing key fail with an exception when the view is created rather than
        // later.
        autoLokasi = findPreference("auto_lokasi_set")!!
        hours24 = findPreference("format_24_jam_set")!!
        hijriSet = findPreference("hijri_set")!!
        notificationSet = findPreference("notification_set")!!
        panduanSet = findPreference("panduan_set")!!
        aboutApp = findPreference("tentang_app_set")!!
        modeList = findPreference("night_mode")!!
        languageListPicker = findPreference("selected_language")!!
        prayerTimeListPicker = findPreference("selected_payer_time")

        asrFactorListPicker = findPreference("selected_asr_factor")

        // The switches are set from the view model each time the view is built, not only from
        // their stored values.
        autoLokasi.isChecked = setViewModel.getAutoUpdate()
        hours24.isChecked = setViewModel.getUse12Hour()

        setIconColor(context)

        checkUserIsInMalaysia()

        autoLokasi.onPreferenceChangeListener = preferenceChangeListener
        hours24.onPreferenceChangeListener = preferenceChangeListener
        hijriSet.onPreferenceClickListener = preferenceClickListener
        notificationSet.onPreferenceClickListener = preferenceClickListener
        panduanSet.onPreferenceClickListener = preferenceClickListener
        aboutApp.onPreferenceClickListener = preferenceClickListener
        modeList.onPreferenceChangeListener = preferenceChangeListener
        languageListPicker.onPreferenceChangeListener = preferenceChangeListener
        prayerTimeListPicker?.onPreferenceChangeListener = preferenceChangeListener
        asrFactorListPicker?.onPreferenceChangeListener = preferenceChangeListener

        // Only when nothing is stored yet: the entry whose value equals the current locale's
        // language code is selected, e.g. a match at the second entry calls setValueIndex(1). With
        // no match the value stays null.
        languageListPicker.value?: run {
            val currentLanguage = LocaleManager.getLanguage(requireContext())
            languageListPicker.entryValues.forEachIndexed { index, s ->
                if(s == currentLanguage.languageCode){
                    languageListPicker.setValueIndex(index)
                }
            }
        }

        // Same fallback for the calculation method, matched against the view model's international
        // method; entryValues may be null, hence the safe call.
        prayerTimeListPicker?.value?: run {
            val interCountry = setViewModel.internationalCalculationMethod
            prayerTimeListPicker?.let { list ->
                list.entryValues?.forEachIndexed { index, s ->
                    if(s == interCountry){
                        list.setValueIndex(index)
                    }
                }
            }
        }

        // Same fallback again for the Asr factor, matched against the view model's asrFactor.
        asrFactorListPicker?.value?: run {
            val currentCountry = setViewModel.asrFactor
            asrFactorListPicker?.let { asrFactor ->
                asrFactor.entryValues?.forEachIndexed { index, s ->
                    if(s == currentCountry){
                        asrFactor.setValueIndex(index)
                    }
                }
            }
        }

    }

    // Calculation method and Asr factor pickers are only offered outside Malaysia
    private fun checkUserIsInMalaysia(){
        // The pickers are taken off their parent group, so they do not show on the screen for
        // users the view model reports as being in Malaysia.
        if(setViewModel.getIsInMalaysia()) {
            prayerTimeListPicker?.let {
                it.parent?.removePreference(it)
            }
            asrFactorListPicker?.let {
                it.parent?.removePreference(it)
            }
        }
        else{
            prayerTimeListPicker?.let {
                it.parent?.addPreference(it)
            }
            asrFactorListPicker?.let {
                it.parent?.addPreference(it)
            }
        }
    }

    private fun setIconColor(context: Context) {
        // Every icon is tinted with the same settingsIcon colour; a preference without an icon is
        // skipped by the safe call.
        autoLokasi.icon?.setTint(context.resources.getColor(R.color.settingsIcon))
        hours24.icon?.setTint(context.resources.getColor(R.color.settingsIcon))
        modeList.icon?.setTint(context.resources.getColor(R.color.settingsIcon))
        hijriSet.icon?.setTint(context.resources.getColor(R.color.settingsIcon))
        notificationSet.icon?.setTint(context.resources.getColor(R.color.settingsIcon))
        panduanSet.icon?.setTint(context.resources.getColor(R.color.settingsIcon))
        aboutApp.icon?.setTint(context.resources.getColor(R.color.settingsIcon))
        languageListPicker.icon?.setTint(context.resources.getColor(R.color.settingsIcon))
        prayerTimeListPicker?.icon?.setTint(context.resources.getColor(R.color.settingsIcon))

    }

    /**
     * Each branch uses context?.let, so a click arriving after the fragment is detached does
     * nothing.
     */
    private val preferenceClickListener = Preference.OnPreferenceClickListener { preference ->
        when (preference.key) {
            "hijri_set" -> {
                context?.let {
                    val intent = Intent(it, HijriActivity::class.java)
                    startActivity(intent)
                }
            }

            "notification_set" -> {
                context?.let {
                    val intent = Intent(it, AzanSettings::class.java)
                    startActivity(intent)
                }
            }

            "panduan_set" -> {
                context?.let {
                    // The guide page is loaded in BrowserBasedActivity, with its title, address
                    // and toolbar and back-button flags passed as extras.
                    val url = setViewModel.getPanduanKompassUrl(requireContext())
                    val intent = Intent(it, BrowserBasedActivity::class.java)
                    intent.putExtra("PAGE_TITLE", getString(R.string.panduan_kompass))
                    intent.putExtra("URL_TO_LOAD", url)
                    intent.putExtra("Show Back Button", true)
                    intent.putExtra("Show Top Toolbar", true)
                    intent.putExtra("ANALYTICS_EVENT_NAME", "Compass Guide")
                    startActivity(intent)
                }
            }

            "tentang_app_set" -> {
                context?.let {
                    val intent = Intent(it, AboutActivity::class.java)
                    startActivity(intent)
                }
            }
        }

        // Returning false tells Preference the click is not consumed, so any intent or fragment
        // set on the preference still runs after this.
        false
    }

    /**
     * Returning true lets the preference store the new value and update its UI; returning false
     * rejects the change and leaves the old value shown.
     */
    private val preferenceChangeListener = Preference.OnPreferenceChangeListener { preference, newValue ->

        when(preference.key) {
            "auto_lokasi_set" -> {
                // newValue arrives as Any, so the Boolean check guards the cast; a non-Boolean
                // value falls through and is accepted.
                if(newValue is Boolean) {
                    // Fine or coarse location must already be granted. Otherwise the switch
                    // change is parked until the permission result arrives.
                    if (checkCurrentLocationPermissions()) {
                        setViewModel.setAutoUpdate(newValue)
                        listener?.onAutoLocationChanged(newValue, preference as SwitchPreference)
                    } else {
                        requestLocationPermission()
                        isAutoLocationEnable = newValue
                        autoLocationSwitchPref = preference as SwitchPreference
                        // Rejecting here keeps the switch in its old state; the permission
                        // callback later passes the switch to onAutoLocationChanged.
                        return@OnPreferenceChangeListener false
                    }
                }
            }

            "selected_language" -> {
                // "$newValue" turns null into "null", so an unknown, null or blank code matches no
                // language and falls back to MALAY.
                val ss = SupportedLanguages.values().firstOrNull { it.languageCode == "$newValue".trim() } ?: SupportedLanguages.MALAY
                listener?.onLanguageChanged(ss)
            }

            "night_mode" -> {
                // Value "0" turns dark mode off, "1" turns it on and "2" selects automatic mode;
                // any other value is still stored but no callback fires.
                when("$newValue".trim()){
                    "0" -> listener?.onDarkmodeChanged(false)
                    "1" -> listener?.onDarkmodeChanged(true)
                    "2" -> listener?.onAutoModeChanged(true)

                    else -> {
                        // Do nothings
                    }
                }
            }

            "selected_asr_factor" -> {
                val asrFactor = "$newValue"
                listener?.onAsrFactorChanged(asrFactor.trim())
            }

            "format_24_jam_set" -> {
                if(newValue is Boolean) {
                    // The switch state is written to the view model through setUse12Hour.
                    setViewModel.setUse12Hour(newValue)
                }
            }

            "selected_payer_time" -> {
                // Changing the calculation method also needs location access. Without it the
                // picked value is rejected and not kept, so the user has to choose again after
                // granting.
                if (checkCurrentLocationPermissions()) {
                    listener?.onCountryChanged("$newValue".trim())
                }else{
                    autoLocationSwitchPref = null
                    requestLocationPermission()
                    return@OnPreferenceChangeListener false
                }
            }
        }
        // Reached for every key not rejected above, including unknown keys.
        true
    }


    private fun checkCurrentLocationPermissions(): Boolean{
        // Either permission is enough for the result to be true.
        val fineLocationPermissionStatus = ContextCompat.checkSelfPermission(
            requireContext(),
            Manifest.permission.ACCESS_FINE_LOCATION)
        val coarseLocationPermissionStatus = ContextCompat.checkSelfPermission(
            requireContext(),
            Manifest.permission.ACCESS_COARSE_LOCATION)
        // This passes when either permission is granted, matching the launcher callback.
        return (fineLocationPermissionStatus == PackageManager.PERMISSION_GRANTED)
                || (coarseLocationPermissionStatus == PackageManager.PERMISSION_GRANTED)
    }

    /**
     * Registered in a property initializer, so the launcher exists before the fragment is created,
     * which registerForActivityResult requires.
     */
    private val locationPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()){ result ->
            when {
                // Fine location is tested before coarse, but both branches do the same thing, so
                // granting either one replays the parked switch change.
                result[Manifest.permission.ACCESS_FINE_LOCATION] == true -> {
                    // autoLocationSwitchPref is only set when a switch change was parked. After a
                    // request from the calculation method picker it is null, and then neither the
                    // setting nor the listener is touched.
                    autoLocationSwitchPref?.let {
                        setViewModel.setAutoUpdate(isAutoLocationEnable)
                        listener?.onAutoLocationChanged(isAutoLocationEnable, it)
                    }
                }

                result[Manifest.permission.ACCESS_COARSE_LOCATION] == true -> {
                    autoLocationSwitchPref?.let {
                        setViewModel.setAutoUpdate(isAutoLocationEnable)
                        listener?.onAutoLocationChanged(isAutoLocationEnable, it)
                    }
                }

                else -> {
                    // Reached only when both permissions are refused. The Snackbar's action opens
                    // this app's system details page, built from a package: URI, where access can
                    // be granted by hand.
                    Snackbar.make(requireView(), getString(R.string.location_permission_required), Snackbar.LENGTH_LONG)
                        .setAction(getString(R.string.settings)){
                            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                            val package_name = requireContext().packageName
                            val uri = Uri.fromParts("package", package_name, null)
                            intent.data = uri
                            startActivity(intent)
                        }.show()
                }
            }
        }

    private fun requestLocationPermission() {
        // Both permissions are requested together, so the user may grant only coarse access and
        // the callback still goes ahead.
        locationPermissionLauncher.launch(
            arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        )
    }

    /**
     * Implemented by whoever hosts the fragment. onAutoLocationChanged also receives the switch,
     * so the host can act on that switch itself.
     */
    interface SettingsEvent {
        fun onDarkmodeChanged(enable: Boolean)
        fun onAutoModeChanged(enable: Boolean)
        fun onAutoLocationChanged(enable: Boolean, component: SwitchPreference)
        fun onLanguageChanged(newSelectedLanguage: SupportedLanguages)
        fun onCountryChanged(newSelectedCountry: String)
        fun onAsrFactorChanged(newSelectedAsrFactor: String)
    }

}
