/*
 * Settings screen for the Hijri date, where a switch chooses between getting the day offset from a
 * server and picking it by hand. The sync flag stored in AppCacher sets whether the manual row is
 * enabled and what its summary says. That summary is worked out again when the view is created and
 * after each change of the switch. The view model must be set up before initView runs, because
 * refreshing the summary calls it when sync is on.
 */
package com.pelrivex.waktusolat.fragments

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.SwitchPreference
import com.pelrivex.waktusolat.R
import com.pelrivex.waktusolat.utils.AppCacher
import com.pelrivex.waktusolat.vms.HijriViewModel
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class HijriFragment : PreferenceFragmentCompat() {

    private val appCacher: AppCacher by inject()
    private lateinit var hijriViewModel: HijriViewModel
    /**
     * Day offsets offered in the dialog; the tapped entry is turned into a number with toInt, so
     * each entry must stay a plain integer string.
     */
    private val daysOffset: Array<String> = arrayOf("-2", "-1", "0", "1", "2")

    private lateinit var syncHijri: SwitchPreference
    private lateinit var manualHijri: Preference

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        addPreferencesFromResource(R.xml.hijri_settings)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpViewModel()
        initView()
    }

    private fun initView() {
        // Both keys must exist in hijri_settings, or the !! throws as soon as the view is created.
        syncHijri = findPreference("hijri_sync")!!
        manualHijri = findPreference("manual_hijri")!!

        val isHijriSyncOn = appCacher.getHijriSyncOn()

        syncHijri.isChecked = isHijriSyncOn
        manualHijri.isEnabled = !isHijriSyncOn

        syncHijri.onPreferenceChangeListener = onSyncChanged
        manualHijri.onPreferenceClickListener = manualListener

        showManualHijriSummary()
    }

    private val onSyncChanged = Preference.OnPreferenceChangeListener { preference, newValue ->
        if (newValue is Boolean) {
            appCacher.setHijriSyncOn(newValue)
            // Picking an offset by hand is only possible while sync is off.
            manualHijri.isEnabled = !newValue
        }
        showManualHijriSummary()
        // Returning true lets the switch store its new value.
        true
    }

    private val manualListener = Preference.OnPreferenceClickListener { preference ->
        // Create an alertdialog popup for manual hijri date selection
        val context = context
        if (context != null) {
            val alert: AlertDialog =
                AlertDialog.Builder(context)
                    .setCancelable(false)
                    .setTitle(getString(R.string.offset_options))
                    .setItems(daysOffset) { dialog, which ->
                        appCacher.setHijriDateOffset(daysOffset[which].toInt())
                        // A "0" pick shows the no_offset text, while any other pick, such as "-1",
                        // is shown through the offset_value format.
                        if (daysOffset[which] == "0") {
                            preference.summary = getString(R.string.no_offset)
                        } else {
                            preference.summary =
                                getString(R.string.offset_value, daysOffset[which])
                        }
                    }
                    .create()
            alert.show()
        }
        true
    }

    private fun setUpViewModel() {
        hijriViewModel = viewModel<HijriViewModel>().value
    }

    private fun showManualHijriSummary() {
        val isSync = appCacher.getHijriSyncOn()
        if (isSync) {
            // With sync on, the view model is asked to get the offset from the server, and the
            // summary shows general text instead of a number.
            hijriViewModel.setHijriOffsetFromServer(requireActivity())
            manualHijri.summary = getString(R.string.hijrah_date_manual_settings)
        } else {
            // With sync off, the stored offset is always shown through offset_value, so a zero
            // offset appears here as "0" and not as the no_offset text the dialog uses.
            manualHijri.summary = getString(
                R.string.offset_value,
                appCacher.getHijriDateOffset().toString()
            )
        }
    }

}
