/*
 * Runs the settings screen: it hosts a SettingsContentFragment, and that child reports each
 * preference change back through settingsListener. Most changes are saved through
 * SettingsViewModel. Theme and language changes then relaunch HomeActivity so the new look takes
 * effect. Turning auto location on takes a longer path: processUpdateLocation passes the switch to
 * checkLocationPermissions, then the startLocationUpdate override watches the location request,
 * getPrayerData watches the prayer times fetch, and success restarts MainActivity while failure
 * offers manual mode. The states list is loaded once the view exists and is cached, because the
 * prayer data request needs it.
 */
package com.pelrivex.waktusolat.fragments

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import androidx.preference.SwitchPreference
import com.pelrivex.waktusolat.R
import com.pelrivex.waktusolat.databinding.FragmentSettingsBinding
import com.pelrivex.waktusolat.locations.AddressData
import com.pelrivex.waktusolat.model.States
import com.pelrivex.waktusolat.utils.LocaleManager
import com.pelrivex.waktusolat.utils.ProgressUtil
import com.pelrivex.waktusolat.utils.Status
import com.pelrivex.waktusolat.utils.TaskUtils
import com.pelrivex.waktusolat.views.HomeActivity
import com.pelrivex.waktusolat.views.MainActivity
import com.pelrivex.waktusolat.views.SavedLocationActivity
import com.pelrivex.waktusolat.vms.SettingsViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel

/**
 * The layout binding and the view model are lateinit, so they are only usable after onCreateView
 * and setupViewModel have run.
 */
class SettingsFragment : BaseFragment() {

    private lateinit var binding: FragmentSettingsBinding
    private lateinit var settingsViewModel: SettingsViewModel
    /**
     * Stays null until the first successful states load, and getPrayerData passes it on as it is,
     * so a location found earlier sends null.
     */
    private var states: States? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        toggleBackButton(false)

        // The child is given the listener in its constructor, so a restored child would not have
        // one; replace swaps whatever sits in the container for a new instance that carries this
        // fragment's listener.
        childFragmentManager
            .beginTransaction()
            .replace(R.id.settingsBodyFrame, SettingsContentFragment(settingsListener))
            .commit()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentSettingsBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setHeader(context?.getString(R.string.settings).toString())

        setupViewModel()

        // Must come after setupViewModel, since reading the lateinit settingsViewModel earlier
        // throws.
        getStates()

        reportPageVisiting("Settings")
    }

    private fun setHeader(headerText: String) {
        binding.header.txtHead.text = headerText
        binding.header.imgBack.visibility = View.GONE
    }

    override fun setupViewModel() {
        settingsViewModel = getViewModel()
    }

    private fun getStates() {
        // The observer is registered before the list is requested, so the result is delivered to
        // it. Only SUCCESS stores data; ERROR is only logged and other statuses are ignored.
        settingsViewModel.state.observe(viewLifecycleOwner, Observer {
            when(it.status) {
                Status.SUCCESS -> {
                    parseStates(it.data)
                }

                Status.ERROR -> {
                    Log.i("GetStates", it.message.toString())
                }

                else -> {}
            }
        })

        settingsViewModel.getStatesList(requireActivity())
    }

    private fun parseStates(data: States?) {
        // A null payload keeps any states cached earlier instead of clearing them.
        if (data == null) return
        states = data
    }

    private fun changeLanguage(language: LocaleManager.SupportedLanguages) {
        LocaleManager.setNewLocale(requireActivity(), language)
        callSettingFrag()
    }

    /**
     * CLEAR_TASK with NEW_TASK drops the whole back stack and starts HomeActivity as the only
     * activity, with the SettingFrag extra set to true. Passing 0, 0 to overridePendingTransition
     * turns off the transition animation, so the restart looks like an in-place refresh.
     */
    private fun callSettingFrag() {
        val intent = Intent(requireActivity(), HomeActivity::class.java)
            .putExtra("SettingFrag", true)
            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
        requireActivity().overridePendingTransition(0, 0)
    }

    /**
     * A field initializer runs when the fragment is constructed, so the listener already exists
     * when onCreate builds the child.
     */
    private val settingsListener = object : SettingsContentFragment.SettingsEvent {

        override fun onAutoLocationChanged(enable: Boolean, component: SwitchPreference) {
            // Turning auto location off needs confirmation in a dialog that cannot be cancelled.
            // OK stores manual mode and opens saved locations. Cancel puts the switch and the
            // stored setting back on.
            if (!enable) {
                val dialog = AlertDialog.Builder(requireActivity())
                    .setCancelable(false)
                    .setTitle(R.string.notis_lbl)
                    .setMessage(R.string.change_to_manual)
                    .setPositiveButton(R.string.ok_label) { _, _ ->
                        component.isChecked = false
                        settingsViewModel.setAutoUpdate(false)
                        startActivity(Intent(requireActivity(), SavedLocationActivity::class.java))
                        requireActivity().overridePendingTransition(0, 0)
                    }
                    .setNegativeButton(R.string.cancel_label) { dialog, _ ->
                        component.isChecked = true
                        settingsViewModel.setAutoUpdate(true)
                        dialog.dismiss()
                    }
                    .create()

                dialog.show()
            } else {

                // The switch and the stored flag go on before any location is known; the error
                // branches in the two observers later turn them back off.
                component.isChecked = true
                settingsViewModel.setAutoUpdate(true)
                binding.progressBar.visibility = View.INVISIBLE

                processUpdateLocation(component)
            }
        }

        override fun onDarkmodeChanged(enable: Boolean) {
            // startActivity only queues the relaunch, so the settings writes below still run in
            // this fragment. Choosing dark mode directly also switches auto mode off, so the two
            // settings never hold at the same time.
            callSettingFrag()
            settingsViewModel.setDarkmode(enable)
            settingsViewModel.setAutoMode(false)
            checkDarkMode()
        }

        override fun onAutoModeChanged(enable: Boolean) {
            // Auto mode takes its day or night value from TaskUtils.getSkinEnabled1() and clears
            // the explicit dark mode flag. This is the reverse of onDarkmodeChanged.
            callSettingFrag()
            settingsViewModel.setAutoMode(enable)
            settingsViewModel.setDayNight(TaskUtils.getSkinEnabled1())
            settingsViewModel.setDarkmode(false)
            changeTheme()
        }

        override fun onLanguageChanged(newSelectedLanguage: LocaleManager.SupportedLanguages) {
            changeLanguage(newSelectedLanguage)
        }

        override fun onCountryChanged(newSelectedCountry: String) {
            // The calculation method is stored first, so insertInternationPrayerTime recomputes
            // the times with the new value.
            settingsViewModel.setCalculationMethod(newSelectedCountry)
            settingsViewModel.insertInternationPrayerTime()
        }

        override fun onAsrFactorChanged(newSelectedAsrFactor: String) {
            // The new factor is set on the view model before the recompute, so that recompute uses
            // it.
            settingsViewModel.asrFactor = newSelectedAsrFactor
            settingsViewModel.insertInternationPrayerTime()
        }
    }

    private fun processUpdateLocation(component: SwitchPreference) {
        checkLocationPermissions(component)
    }

    override fun startLocationUpdate(component: SwitchPreference) {
        // Observing is bound to the view lifecycle, replacing any earlier observer. The
        // observer is registered before getCurrentLocation triggers the request.
        settingsViewModel.locationRequest.removeObservers(viewLifecycleOwner)
        settingsViewModel.locationRequest.observe(viewLifecycleOwner, Observer {
            when (it.status) {
                Status.SUCCESS -> {
                    // The progress bar is hidden only if it is showing. The overlay is stopped on
                    // both SUCCESS and ERROR, so it never stays up after the request ends.
                    if (binding.progressBar.isShown) binding.progressBar.visibility = View.GONE
                    ProgressUtil.stop(binding.pc.overlay)
                    // With null data the overlay stops but no prayer times are requested, and the
                    // switch stays on.
                    it.data?.let { addressData -> getPrayerData(addressData, component) }
                }

                Status.LOADING -> {
                    ProgressUtil.start(binding.pc.overlay)
                }

                Status.ERROR -> {
                    // A location failure turns the switch and the stored flag back off, so the
                    // screen matches what is saved.
                    component.isChecked = false
                    settingsViewModel.setAutoUpdate(false)
                    if (binding.progressBar.isShown) binding.progressBar.visibility = View.GONE
                    ProgressUtil.stop(binding.pc.overlay)
                    Log.e("prayerdata", it.message.toString())
                }

                else -> {}
            }
        })

        settingsViewModel.getCurrentLocation()
    }

    /**
     * Fetches prayer times for the given address together with the cached states. Success restarts
     * the app at MainActivity. Failure turns auto location off and asks whether to go to saved
     * locations.
     */
    private fun getPrayerData(item: AddressData, component: SwitchPreference) {
        // This runs again for each successful location, so old observers are removed first to keep
        // one handler per fetch.
        settingsViewModel.times.removeObservers(viewLifecycleOwner)
        settingsViewModel.times.observe(viewLifecycleOwner, Observer {
            when(it.status) {

                Status.LOADING -> {
                    ProgressUtil.start(binding.pc.overlay)
                }

                Status.SUCCESS -> {
                    ProgressUtil.stop(binding.pc.overlay)
                    val intent = Intent(requireActivity(), MainActivity::class.java)
                    // The flags clear the existing task, so MainActivity starts as the only
                    // activity and Back cannot return to settings.
                    intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                    requireActivity().startActivity(intent)
                    requireActivity().overridePendingTransition(0, 0)
                }

                Status.ERROR -> {
                    // The switch and the stored setting are turned off before the dialog is shown.
                    // Cancel turns both back on.
                    component.isChecked = false
                    settingsViewModel.setAutoUpdate(false)

                    val dialog = AlertDialog.Builder(requireActivity())
                        .setCancelable(false)
                        .setTitle(R.string.notis_lbl)
                        .setMessage(R.string.change_to_manual)
                        .setPositiveButton(R.string.ok_label) { _, _ ->
                            component.isChecked = false
                            settingsViewModel.setAutoUpdate(false)
                            startActivity(Intent(requireActivity(), SavedLocationActivity::class.java))
                            requireActivity().overridePendingTransition(0, 0)
                        }
                        .setNegativeButton(R.string.cancel_label) { dialog, _ ->
                            component.isChecked = true
                            settingsViewModel.setAutoUpdate(true)
                            dialog.dismiss()
                        }
                        .create()

                    dialog.show()
                    // The toast gives the reason for the failure, while the dialog behind it stays
                    // open until one of its buttons is pressed.
                    Toast.makeText(requireActivity(), getString(R.string.not_able_to_get_location), Toast.LENGTH_SHORT).show()
                    ProgressUtil.stop(binding.pc.overlay)
                    Log.e("prayerdata2", it.message.toString())

                }

                else -> {}
            }
        })

        // states can still be null here if the states list has not finished loading.
        settingsViewModel.getPrayerData(item, states)
    }

    override fun onGPSUnavailable() {
        // Only the stored flag is turned off here; the switch on screen is left as it is.
        settingsViewModel.setAutoUpdate(false)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the bottom ad area is checked again each time the screen comes
        // back.
        shouldShowBottomAds(binding.adViewDFP, binding.emptyView)
    }
}
