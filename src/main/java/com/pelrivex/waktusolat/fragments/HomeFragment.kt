/*
 * Builds the home screen: it inflates the layout, brands the header by the current language, puts
 * tabbed pages in a non-swipeable pager and handles taps on the profile icon. onCreateView fetches
 * both view models before inflating, then onViewCreated runs setHeader, initialization and
 * initializeUI in that order. A profile tap asks ProfileViewModel to act and then observes its
 * profileState. A success opens ProfileActivity, a "NO_TOKEN" error opens a login WebViewFragment,
 * and any other error shows a blocking dialog.
 */
package com.pelrivex.waktusolat.fragments

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayoutMediator
import com.pelrivex.waktusolat.R
import com.pelrivex.waktusolat.databinding.HomePageBinding
import com.pelrivex.waktusolat.utils.AppCacher
import com.pelrivex.waktusolat.utils.BrandAssetsUtil
import com.pelrivex.waktusolat.utils.LocaleManager
import com.pelrivex.waktusolat.utils.Status
import com.pelrivex.waktusolat.views.ProfileActivity
import com.pelrivex.waktusolat.vms.HomeViewModel
import com.pelrivex.waktusolat.vms.ProfileViewModel
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.getViewModel
import unnamed.SolatViewPagerAdapter

class HomeFragment : BaseFragment() {
    /**
     * Assigned in onCreateView; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: HomePageBinding
    private lateinit var solatViewPagerAdapter: SolatViewPagerAdapter
    private lateinit var homeViewModel: HomeViewModel
    private lateinit var profileViewModel: ProfileViewModel
    /**
     * Set in setHeader and used there to choose the header logo.
     */
    private lateinit var currentLanguage: LocaleManager.SupportedLanguages

    /**
     * Koin resolves these lazily, on first access.
     */
    private val appCacher: AppCacher by inject()
    private val brandAssetsUtil: BrandAssetsUtil by inject()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The view models are fetched before inflation, so they exist before any listener set up
        // later can use them.
        setupViewModel()
        // Setup View Binding
        binding= HomePageBinding.inflate(layoutInflater,container,false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setHeader()
        initialization()
        initializeUI()
    }

    private fun setHeader() {
        // Pick the header logo matching the current language
        currentLanguage=LocaleManager.getLanguage(requireActivity())

        binding.header.headerLogo.visibility= View.VISIBLE
        binding.header.txtHead.visibility= View.GONE
        binding.header.imgBack.visibility= View.GONE
        binding.header.imgProfile.visibility= View.GONE

        brandAssetsUtil.setBrandHeaderBackground(binding.header.headerBackground)
        // Matches on languageCode, so Malay gets the Malay logo and every other supported language
        // falls back to the English one.
        if(currentLanguage.languageCode == LocaleManager.SupportedLanguages.MALAY.languageCode)
            brandAssetsUtil.setBrandHeaderLogoMalay(binding.header.headerLogo)
        else
            brandAssetsUtil.setBrandHeaderLogoEng(binding.header.headerLogo)

        // Each tap first triggers the profile check, then attaches the observer that reacts to its
        // result.
        binding.header.imgProfile.setOnClickListener {
            profileViewModel.handleProfileClick(requireContext())
            observeProfileState()
        }
    }

    private fun initializeUI(){
        brandAssetsUtil.getBrandAssets().enabled
    }

    private fun initialization() {
        reportPageVisiting("Homepage")

        // The adapter is built on childFragmentManager and this fragment's lifecycle, so its pages
        // are owned by this fragment rather than by the activity.
        solatViewPagerAdapter = SolatViewPagerAdapter(childFragmentManager, lifecycle)
        solatViewPagerAdapter.addFragment(ForYouFragment())
        binding.viewpager.orientation=ViewPager2.ORIENTATION_HORIZONTAL
        // With swiping disabled, the page changes only when a tab is selected or the code sets it.
        binding.viewpager.isUserInputEnabled = false
        binding.viewpager.adapter=solatViewPagerAdapter

        val brandAssetsLiveData = getRemoteConfig()
        Log.i("brandAssetsLiveData",brandAssetsLiveData?.brandAssetsLiveData.toString())


        binding.viewpager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback(){
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
            }

        })


        // The mediator creates one tab for each adapter item and labels it by position; without
        // attach() the tabs and the pager stay unlinked.
        TabLayoutMediator(binding.tabLayout,binding.viewpager, TabLayoutMediator.TabConfigurationStrategy { tab, position ->
            when(position){
                0-> {
                    tab.text = context?.getString(R.string.for_you)
                }
                1-> {
                    tab.text = context?.getString(R.string.following)

                }
            }


        }).attach()
    }

    private fun observeProfileState() {
        // Bound to viewLifecycleOwner, so updates stop once the fragment's view is destroyed.
        profileViewModel.profileState.observe(viewLifecycleOwner, Observer { resource ->
            when (resource.status) {
                Status.SUCCESS -> {
                    // Navigate to ProfileActivity
                    val intent = Intent(requireContext(), ProfileActivity::class.java)
                    startActivity(intent)
                }
                Status.ERROR -> {
                    // The exact message "NO_TOKEN" separates a missing login from other failures,
                    // which are treated as network errors.
                    if (resource.message == "NO_TOKEN") {
                        // Handle navigation to WebView if no token is found
                        val fragment = WebViewFragment.newInstance(
                            "https://auth.example/authorize?client_id=YOUR_CLIENT_ID&redirect_uri=https://redirect.example&response_type=code",
                            getString(R.string.login_title),
                            true,
                            true)
                        // The login page replaces the content of navHostFragment and is added to
                        // the back stack, so Back returns to this screen.
                        parentFragmentManager.beginTransaction()
                            .replace(R.id.navHostFragment, fragment)
                            .addToBackStack(null)
                            .commit()
                    } else {
                        // Show a network error dialog
                        showNetworkError()
                    }
                }
                else -> {
                }
            }
        })
    }

    private fun showNetworkError() {
        // No dialog is shown while the activity is finishing, since its window may already be
        // going away.
        if (!requireActivity().isFinishing) {
            val alertDialogBuilder = AlertDialog.Builder(requireContext()).apply {
                setTitle(getString(R.string.network_err_title))
                setMessage(getString(R.string.network_err_desc))
                // The dialog cannot be dismissed by Back or an outside tap; only the OK button
                // closes it.
                setCancelable(false)
                setNeutralButton(getString(R.string.ok_label)) { dialog, _ ->
                    dialog.dismiss()
                }
            }
            val alert = alertDialogBuilder.create()
            alert.show()
        }
    }

    /**
     * The base-class hook is called here from onCreateView, and both view models come from Koin's
     * getViewModel.
     */
    override fun setupViewModel() {
        homeViewModel = getViewModel()
        profileViewModel = getViewModel()
    }


}
