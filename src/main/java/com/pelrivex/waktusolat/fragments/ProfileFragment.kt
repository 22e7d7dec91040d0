/*
 * Shows the signed-in user's profile on a preference screen and lets them log out.
 * onCreatePreferences inflates the XML and binds the fixed rows through initPreferences.
 * onViewCreated then calls loadProfile, which asks ProfileViewModel for the profile and observes
 * profileState on the view lifecycle. A SUCCESS result shows or hides the offline banner and hands
 * the data to updateUI, which sets summaries and rebuilds the subscription rows. logout checks
 * connectivity, asks for confirmation, observes the ViewModel's logout result and restarts
 * HomeActivity on success.
 */
package com.pelrivex.waktusolat.fragments

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.text.HtmlCompat
import androidx.lifecycle.LiveData
import androidx.preference.Preference
import androidx.preference.PreferenceCategory
import androidx.preference.PreferenceFragmentCompat
import com.pelrivex.waktusolat.R
import com.pelrivex.waktusolat.model.ProfileResponse
import com.pelrivex.waktusolat.utils.AppCacher
import com.pelrivex.waktusolat.utils.LocaleManager
import com.pelrivex.waktusolat.utils.Resource
import com.pelrivex.waktusolat.utils.Status
import com.pelrivex.waktusolat.views.HomeActivity
import com.pelrivex.waktusolat.vms.ProfileViewModel
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class ProfileFragment : PreferenceFragmentCompat() {

    /**
     * Koin-injected cache that supplies the SSO token and the darkMode flag used to pick text
     * colours.
     */
    private val appCacher: AppCacher by inject()

    private val profileViewModel: ProfileViewModel by viewModel()

    /**
     * These lateinit rows are assigned only in initPreferences. Touching them before
     * onCreatePreferences runs throws UninitializedPropertyAccessException.
     */
    private lateinit var fullNamePref: Preference
    private lateinit var emailPref: Preference
    private lateinit var phonePref: Preference
    private lateinit var dobPref: Preference
    private lateinit var genderPref: Preference
    private lateinit var statePref: Preference
    private lateinit var newsletterPref: Preference
    private lateinit var logoutPref: Preference
    private lateinit var subscriptionCategory: PreferenceCategory

    /**
     * Null until the first offline SUCCESS result. After that the same inflated view is reused and
     * only its visibility changes.
     */
    private var offlineDataBanner: View? = null


    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        Log.d("ProfileFragment", "onCreatePreferences called")
        // Adds the profile XML to the screen. Its keys must match the lookups in initPreferences.
        addPreferencesFromResource(R.xml.profile)

        initPreferences()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Log.d("ProfileFragment", "onViewCreated called")

        // Runs here rather than in onCreatePreferences because the observer needs
        // viewLifecycleOwner, which exists only once the view has been created.
        loadProfile()
    }

    private fun initPreferences() {
        Log.d("ProfileFragment", "Initializing preferences...")
        // Each `!!` throws NullPointerException if R.xml.profile lacks that key.
        fullNamePref = findPreference("full_name")!!
        emailPref = findPreference("email")!!
        phonePref = findPreference("phone_number")!!
        dobPref = findPreference("date_of_birth")!!
        genderPref = findPreference("gender")!!
        statePref = findPreference("state")!!
        newsletterPref = findPreference("newsletter_status")!!
        logoutPref = findPreference("logout")!!
        subscriptionCategory = findPreference("subscriptions")!!

        Log.d("ProfileFragment", "Setting up logout preference...")
        logoutPref.isSelectable = true
        // Not persistent, so a click never writes a value for this row into SharedPreferences.
        logoutPref.isPersistent = false

        logoutPref.setOnPreferenceClickListener {
            Log.d("ProfileFragment", "Logout preference clicked!")
            logout()
            // Returning true marks the click as handled.
            true
        }

        Log.d("ProfileFragment", "Logout preference setup complete")
    }

    private fun loadProfile() {

        val accessTokenSSO = appCacher.getAccessTokenSSO()
        Log.d("ProfileAccess", "Access Token in ProfileFragment present: ${accessTokenSSO.isNotEmpty()}")

        // Without a token there is no request and no observer, so the rows keep their XML
        // defaults.
        if (accessTokenSSO.isEmpty()) {
            return
        }

        // The request starts before the observer is attached. LiveData hands the latest value to a
        // newly active observer, so an early result is not lost.
        profileViewModel.getProfile(requireContext())

        // Each onViewCreated adds a fresh observer bound to that view's lifecycle, so it is
        // removed when the view is destroyed.
        profileViewModel.profileState.observe(viewLifecycleOwner) { resource ->
            when (resource.status) {
                Status.SUCCESS -> {
                    Log.d("ProfileAccess", "Status SUCCESS ${resource.status}")
                    if (resource.isOfflineData) {
                        showOfflineDataBanner()
                    } else {
                        hideOfflineDataBanner()
                    }
                    // A SUCCESS with null data leaves whatever updateUI last wrote on screen.
                    resource.data?.let { updateUI(it) }
                }
                Status.ERROR -> {
                    Log.d("ProfileAccess", "Status error ${resource.status.name}")
                    hideOfflineDataBanner()
                    // The ViewModel's message is inserted into the localized error string. The
                    // banner is hidden first, so stale-data notices do not linger over an error.
                    Toast.makeText(
                        context,
                        getString(R.string.error_loading_profile, resource.message),
                        Toast.LENGTH_LONG
                    ).show()
                }
                // Loading is not shown; the rows keep their previous values until a result
                // arrives.
                Status.LOADING -> {
                }
            }
        }
    }

    private fun updateUI(profile: ProfileResponse) {
        // Builds a full-width divider every call, but takeIf adds it only when no preference with
        // this key exists yet. Repeated profile updates therefore keep exactly one top divider.
        Preference(requireContext()).apply {
            isSelectable = false
            isEnabled = false
            layoutResource = R.layout.preference_divider_full
            key = "profile_divider_top"
        }.takeIf { preferenceScreen.findPreference<Preference>("profile_divider_top") == null }?.also {
            preferenceScreen.addPreference(it)
        }
        // User Info
        fullNamePref.summary = profile.myProfile.name
        emailPref.summary = profile.myAccount.email
        phonePref.summary = profile.myAccount.phone
        dobPref.summary = formatDate(profile.myProfile.dob)
        genderPref.summary = formatGender(profile.myProfile.gender)
        // Name, email and phone are shown as received; only state falls back to the not_set text
        // when null.
        statePref.summary = profile.myProfile.state ?: getString(R.string.not_set)

        // Subscriptions
        subscriptionCategory.removeAll()

        if (profile.mySubscriptions.isNotEmpty()) {
            // One colour for every title in this pass. For example, in dark mode a subscription
            // named Gold becomes "<font color='#FFFFFF'>Gold</font>" before HTML parsing.
            val hexColor = if (appCacher.darkMode)"#FFFFFF" else "#000000"

            // Each subscription adds a name row, a plan row and an expiry row, plus a separator
            // unless it is last. Three subscriptions give 3×3+2 = 11 rows.
            profile.mySubscriptions.forEachIndexed { index, subscription ->

                val colorHex = "<font color='$hexColor'>${subscription.name}</font>"

                // Subscription name as title
                Preference(requireContext()).apply {
                    isSelectable = false
                    isEnabled = false
                    title = HtmlCompat.fromHtml(colorHex, HtmlCompat.FROM_HTML_MODE_LEGACY)
                }.also {
                    subscriptionCategory.addPreference(it)
                }


                // Display subscription details
                val sub = subscription.Subscriptions
                // Subscriptions and Subscriptionplans are dereferenced directly, so both must be
                // present in every entry.
                val plan = sub.Subscriptionplans

                val colorPlanName = "<font color='$hexColor'>${getString(R.string.plan_name)}</font>"

                // Plan name
                Preference(requireContext()).apply {
                    title = HtmlCompat.fromHtml(colorPlanName, HtmlCompat.FROM_HTML_MODE_LEGACY)
                    summary = plan.name
                    isSelectable = false
                }.also {
                    subscriptionCategory.addPreference(it)
                }

                val colorExpiredDate = "<font color='$hexColor'>${getString(R.string.expired_date)}</font>"

                // Subscription expiry date
                Preference(requireContext()).apply {
                    title = HtmlCompat.fromHtml(colorExpiredDate, HtmlCompat.FROM_HTML_MODE_LEGACY)
                    summary = formatExpiryDate(sub.expiry)
                    isSelectable = false
                }.also {
                    subscriptionCategory.addPreference(it)
                }

                // Add divider between subscriptions (except last one)
                if (index < profile.mySubscriptions.size - 1) {
                    // This separator has no custom layout, unlike the full-width dividers, so it
                    // renders as an empty, disabled default row.
                    Preference(requireContext()).apply {
                        isSelectable = false
                        isEnabled = false
                    }.also {
                        subscriptionCategory.addPreference(it)
                    }
                }
            }

        } else {
            // An empty list still yields one row, so the category never appears blank.
            Preference(requireContext()).apply {
                title = getString(R.string.no_subscriptions)
                isSelectable = false
            }.also {
                subscriptionCategory.addPreference(it)
            }
        }

        // The bottom divider is deduplicated by key just like the top one. It is added to the
        // screen itself, not to the cleared category.
        Preference(requireContext()).apply {
            isSelectable = false
            isEnabled = false
            layoutResource = R.layout.preference_divider_full
            key = "profile_divider_bottom"
        }.takeIf { preferenceScreen.findPreference<Preference>("profile_divider_bottom") == null }?.also {
            preferenceScreen.addPreference(it)
        }

        // Newsletter
        newsletterPref.summary = if (profile.myProfile.newsletter) {
            getString(R.string.subscribed)
        } else {
            getString(R.string.not_subscribed)
        }
    }

    /**
     * Null input, a string not matching the pattern, or a parse failure all give not_set. The 'Z'
     * is a quoted literal, so the timestamp is read in the device's default time zone rather than
     * as UTC.
     */
    private fun formatDate(dateStr: String?): String {
        if (dateStr == null) return getString(R.string.not_set)

        return try {
            val inputFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault())
            val currentLanguage = LocaleManager.getLanguage(requireContext())
            // The when covers both languages without an else. A new SupportedLanguages value would
            // need a branch here and in formatExpiryDate.
            val locale = when (currentLanguage) {
                LocaleManager.SupportedLanguages.ENGLISH -> Locale("en")
                LocaleManager.SupportedLanguages.MALAY -> Locale("ms")
            }
            // Day, full month name and year. The month name follows the app language, English
            // under en and Malay under ms.
            val outputFormat = SimpleDateFormat("dd MMMM yyyy", locale)
            // SimpleDateFormat.parse throws ParseException on a mismatch, which the catch turns
            // into not_set.
            val date = inputFormat.parse(dateStr)
            date?.let { outputFormat.format(it) } ?: getString(R.string.not_set)
        } catch (e: Exception) {
            getString(R.string.not_set)
        }
    }

    private fun formatGender(gender: String?): String {
        if (gender == null) return getString(R.string.not_set)
        return when (gender.uppercase(Locale.ROOT)) {
            "M", "MALE", "LELAKI" -> getString(R.string.male)
            "F", "FEMALE", "PEREMPUAN" -> getString(R.string.female)
            else -> getString(R.string.not_set)
        }
    }

    /**
     * Parses like formatDate, but an expiry still in the future is shown one calendar day later
     * than stored. An expiry at or before now is shown unchanged.
     */
    private fun formatExpiryDate(expiryStr: String?): String {
        if (expiryStr == null) return getString(R.string.not_set)

        return try {
            val inputFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault())
            val currentLanguage = LocaleManager.getLanguage(requireContext())
            val locale = when (currentLanguage) {
                LocaleManager.SupportedLanguages.ENGLISH -> Locale("en")
                LocaleManager.SupportedLanguages.MALAY -> Locale("ms")
            }
            val outputFormat = SimpleDateFormat("dd MMMM yyyy", locale)
            val expiryDate = inputFormat.parse(expiryStr)

            val today = Date()
            // Compares against the current instant, so the added day disappears as soon as the
            // expiry moment passes.
            if (expiryDate != null && today.before(expiryDate)) {
                val calendar = Calendar.getInstance()
                calendar.time = expiryDate
                // Calendar.add rolls over month and year, so the last day of a month becomes the
                // first of the next.
                calendar.add(Calendar.DATE, 1)
                outputFormat.format(calendar.time)
            } else {
                expiryDate?.let { outputFormat.format(it) } ?: getString(R.string.not_set)
            }
        } catch (e: Exception) {
            getString(R.string.not_set)
        }
    }

    private fun logout() {
        Log.d("ProfileFragment", "logout() function called")

        // With no connection only an information dialog appears and the ViewModel's logout is
        // never called.
        if (!profileViewModel.networkHelper.isNetworkConnected()) {
            val dialog = AlertDialog.Builder(requireContext())
                .setTitle(getString(R.string.network_err_title))
                .setMessage(getString(R.string.network_err_desc))
                .setCancelable(false)
                .setNeutralButton(getString(R.string.ok_label)) { dialog, _ ->
                    dialog.dismiss()
                }
                .create()

            // The dialog is shown before getButton, because AlertDialog creates its buttons only
            // once shown; earlier calls return null.
            dialog.show()

            if (appCacher.darkMode) {
                dialog.getButton(AlertDialog.BUTTON_NEUTRAL)?.setTextColor(resources.getColor(R.color.white))
            } else {
                dialog.getButton(AlertDialog.BUTTON_NEUTRAL)?.setTextColor(resources.getColor(R.color.black))
            }
            return
        }

        val dialog = AlertDialog.Builder(requireContext())
            .setTitle(getString(R.string.logout_title))
            .setMessage(getString(R.string.logout_message))
            .setPositiveButton(getString(R.string.yes)) { _, _ ->
                Log.d("ProfileFragment", "Logout confirmed, calling ViewModel logout()")

                // Each confirmation creates a new LiveData and attaches a new observer, so
                // confirming twice observes two logout requests.
                val result: LiveData<Resource<Unit>> = profileViewModel.logout(requireContext())

                result.observe(viewLifecycleOwner) { resource ->
                    Log.d("ProfileFragment", "Logout result received: ${resource.status}")
                    when (resource.status) {
                        Status.SUCCESS -> {
                            // Navigate to HomeActivity and clear backstack
                            val intent = Intent(requireContext(), HomeActivity::class.java).apply {
                                // CLEAR_TOP with NEW_TASK brings HomeActivity forward over cleared
                                // activities. Finishing the current activity keeps the user from
                                // returning to this screen with Back.
                                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
                            }
                            startActivity(intent)
                            activity?.finish()

                        }
                        Status.ERROR -> {
                            Log.e("ProfileFragment", "Logout error: ${resource.message}")
                            // The error text embeds the ViewModel's message; the user stays on the
                            // profile screen.
                            Toast.makeText(context, getString(R.string.error_during_logout, resource.message), Toast.LENGTH_LONG).show()
                        }
                        Status.LOADING -> {
                            Log.d("ProfileFragment", "Logout in progress...")
                        }
                    }
                }
            }
            .setNegativeButton(getString(R.string.no)) { _, _ ->
                Log.d("ProfileFragment", "Logout cancelled")
            }
            .create()

        dialog.show()

        // Color dialog buttons to match the theme
        if (appCacher.darkMode) {
            // Button colours are set after show for the same reason as in the offline dialog.
            dialog.getButton(AlertDialog.BUTTON_POSITIVE)?.setTextColor(resources.getColor(R.color.white))
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE)?.setTextColor(resources.getColor(R.color.white))
        } else {
            dialog.getButton(AlertDialog.BUTTON_POSITIVE)?.setTextColor(resources.getColor(R.color.black))
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE)?.setTextColor(resources.getColor(R.color.black))

        }
    }

    private fun showOfflineDataBanner() {
        // Uses the hosting activity both for the language lookup and to find the banner container
        // outside this fragment's view.
        val context = requireActivity()

        if (offlineDataBanner == null) {
            // Inflated with a null parent, then attached manually below. If
            // offline_banner_container is absent, the view is kept but never displayed.
            offlineDataBanner = layoutInflater.inflate(R.layout.offline_data_banner, null).apply {
                val currentLanguage = LocaleManager.getLanguage(context)
                val message = when (currentLanguage) {
                    LocaleManager.SupportedLanguages.MALAY -> getString(R.string.offline_data_message)
                    else -> getString(R.string.offline_data_message)
                }
                // Throws if the banner layout has no tvOfflineMessage view.
                findViewById<TextView>(R.id.tvOfflineMessage)!!.text = message

            }
            val bannerContainer: FrameLayout? = context.findViewById(R.id.offline_banner_container)
            bannerContainer?.addView(offlineDataBanner)
        }
        offlineDataBanner?.visibility = View.VISIBLE
    }

    private fun hideOfflineDataBanner() {
        // Does nothing if the banner has never been inflated.
        offlineDataBanner?.visibility = View.GONE
    }
}
