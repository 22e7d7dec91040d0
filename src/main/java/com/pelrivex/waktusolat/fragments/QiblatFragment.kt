/*
 * Shows the qiblah compass screen: it inflates the layout, resolves two view models, attaches the
 * compass and clock views, then styles the screen from brand assets or from default resources.
 * onViewCreated must run setupViewModel before setupView, because setupView reads qiblatViewModel,
 * and setupView before initialization, whose branded compass frame replaces the default frame that
 * setupView drew. isDarkModeEnabled is copied from homeViewModel inside initialization before
 * initializeUI reads it. The compass is created once per view and is then started and stopped by
 * the lifecycle callbacks, only when its sensor is available.
 */
package com.pelrivex.waktusolat.fragments

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.navigation.Navigation
import com.pelrivex.waktusolat.R
import com.pelrivex.waktusolat.databinding.FragmentQiblatBinding
import com.pelrivex.waktusolat.databinding.HeaderCardBinding
import com.pelrivex.waktusolat.model.Brand
import com.pelrivex.waktusolat.utils.AnalogClock
import com.pelrivex.waktusolat.utils.AppCacher
import com.pelrivex.waktusolat.utils.BrandAssetsUtil
import com.pelrivex.waktusolat.utils.QiblatCompass
import com.pelrivex.waktusolat.vms.HomeViewModel
import com.pelrivex.waktusolat.vms.QiblatViewModel
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.io.File

/**
 * setupViewModel and setupView override members of BaseFragment's hierarchy, and
 * reportPageVisiting and shouldShowBottomAds are inherited from it.
 */
class QiblatFragment: BaseFragment()  {

    private lateinit var binding: FragmentQiblatBinding

    private lateinit var headerCardBinding: HeaderCardBinding

    private lateinit var qiblatViewModel: QiblatViewModel
    private lateinit var homeViewModel: HomeViewModel
    /**
     * Assigned in setupCompass during onViewCreated; onResume and onStop read it without a check,
     * so they depend on the view having been created first.
     */
    private lateinit var compass: QiblatCompass

    private val appCacher: AppCacher by inject()
    private val brandAssetsUtil: BrandAssetsUtil by inject()
    /**
     * Taken from homeViewModel.darkMode, while changeCompassDarkModeAssetIfNeeded reads
     * qiblatViewModel.darkMode instead, so the two view models supply dark mode to different
     * steps.
     */
    private var isDarkModeEnabled: Boolean = false


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the returned root is attached by the fragment framework.
        binding = FragmentQiblatBinding.inflate(layoutInflater, container, false)
        // initializing the binding for header card
        headerCardBinding = binding.header
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.reportPageVisiting("Qiblah")
        // Order matters: setupView and initialization both dereference the view models assigned
        // here.
        setupViewModel()
        setupView()
        initialization()
    }

    private fun initialization() {

        // Set the brand image for clock
        brandAssetsUtil.setBrandClockImage(binding.brandText)
        brandAssetsUtil.setBrandHeaderBackground(binding.header.headerBackground)
        // Must be set before initializeUI below, which picks colours and drawables from this flag.
        isDarkModeEnabled = homeViewModel.darkMode

        // Exactly one of bannerCard and panduanKompassButtonCardView ends visible. For example,
        // with the flag true and brand_banner.png absent from the app's files directory, the
        // banner is hidden and the guide button shown. A null File, which happens when context is
        // null, falls to the else branch and shows the banner.
        if(appCacher.getIsBto()) {

            val brandBanner: File? = context?.getFileStreamPath("brand_banner.png")
            if(brandBanner != null && (!brandBanner.exists())) {
                Log.i(  "initialization", "111")
                binding.bannerCard.visibility = View.GONE
                binding.panduanKompassButtonCardView.visibility = View.VISIBLE
            }else{
                Log.i(  "initialization", "333")
                brandAssetsUtil.setBrandBannerBackground(binding.bannerImage, binding.bannerCard)
                binding.panduanKompassButtonCardView.visibility = View.GONE
                binding.bannerCard.visibility = View.VISIBLE
            }
        }else{
            Log.i(  "initialization", "444")
            binding.bannerCard.visibility = View.GONE
            binding.panduanKompassButtonCardView.visibility = View.VISIBLE
        }
        initializeUI()
    }

    private fun initializeUI() {
        // enabled decides between branded styling plus brand compass, and default resource colours
        // plus default compass.
        val brandAssets: Brand = brandAssetsUtil.getBrandAssets()
        val assetsEnabled: Boolean = brandAssets.enabled
        if (assetsEnabled) {
            // Dark mode colours the text with secondary_color and the card with
            // secondary_bg_card_color, while light mode uses primary_color and a white card;
            // Color.parseColor throws IllegalArgumentException on a string it cannot parse.
            if (isDarkModeEnabled) {
                Log.i("isDarkModeEnabled", "111 " + brandAssets.secondary_color)
                binding.locationIconCardView.setBackgroundColor(Color.parseColor(brandAssets.primary_color))
                binding.locationText.setTextColor(Color.parseColor(brandAssets.secondary_color))
                binding.degreeText.setTextColor(Color.parseColor(brandAssets.secondary_color))
                binding.qiblahSection.setBackgroundColor(Color.parseColor(brandAssets.secondary_bg_color))
                binding.qiblatCard.setCardBackgroundColor(Color.parseColor(brandAssets.secondary_bg_card_color))
            } else {
                Log.i("isDarkModeEnabled", "222 " + brandAssets.primary_color)
                binding.locationIconCardView.setBackgroundColor(Color.parseColor(brandAssets.primary_color))
                binding.locationText.setTextColor(Color.parseColor(brandAssets.primary_color))
                binding.degreeText.setTextColor(Color.parseColor(brandAssets.primary_color))
                binding.qiblahSection.setBackgroundColor(Color.parseColor(brandAssets.primary_bg_color))
                binding.qiblatCard.setCardBackgroundColor(this.getResources().getColor(R.color.white))
            }

            // Brand banner click listener
            binding.bannerCard.setOnClickListener {
                // The listener captures the Brand read above, so an empty landing_url makes taps
                // do nothing; is_webview chooses the in-app web view through homeViewModel over an
                // external ACTION_VIEW intent.
                if (brandAssets.landing_url.isNotEmpty()) {
                    this.reportPageVisiting("BrandBannerClick - " + brandAssets.title)
                    if (brandAssets.is_webview) {
                        homeViewModel.navigateToWebView(requireView(), brandAssets.landing_url, brandAssets.title)
                    } else {
                        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(brandAssets.landing_url)))
                    }
                }
            }
            // Called only in the branded case; it overwrites the compass frame that
            // changeCompassDarkModeAssetIfNeeded set during setupView.
            setUpBrandCompassUI(brandAssets.title)
        } else {
            defaultWsmUI()
            setUpDefaultWsmCompassUI()
        }
    }

    private fun setUpBrandCompassUI(brandTitle: String) {
        // The frame comes from brandAssetsUtil, and only the centre image depends on dark mode.
        brandAssetsUtil.setBrandClockFrame(binding.compassFrame)
        val clockDrawable: Drawable?
        clockDrawable = if (isDarkModeEnabled) {
            ContextCompat.getDrawable(requireContext(), R.drawable.clock_center_night)
        } else {
            ContextCompat.getDrawable(requireContext(), R.drawable.clock_center)
        }
        binding.clockCenter.setImageDrawable(clockDrawable)
    }

    private fun defaultWsmUI() {
        Log.i("isDarkModeEnabled", "333")
        binding.locationIconCardView.setBackgroundColor(this.getResources().getColor(R.color.bgColorPrimary))
        binding.locationText.setTextColor(this.getResources().getColor(R.color.waktuTextColor))
        binding.qiblahSection.setBackgroundColor(this.getResources().getColor(R.color.bgColorPrimary))
        binding.degreeText.setTextColor(this.getResources().getColor(R.color.degreeHomeTextColor))
        binding.qiblatCard.setCardBackgroundColor(this.getResources().getColor(R.color.bgCardColorPrimary))
    }

    /**
     * Sets the same resource drawables as changeCompassDarkModeAssetIfNeeded, but keys dark mode
     * off isDarkModeEnabled.
     */
    private fun setUpDefaultWsmCompassUI() {
        var clockDrawable: Drawable?
        var frameDrawable: Drawable?
        if (isDarkModeEnabled) {
            clockDrawable = ContextCompat.getDrawable(requireContext(), R.drawable.clock_center_night)
        } else {
            clockDrawable = ContextCompat.getDrawable(requireContext(), R.drawable.clock_center)
        }
        frameDrawable = ContextCompat.getDrawable(requireContext(), R.drawable.clock_compass_frame)
        binding.clockCenter.setImageDrawable(clockDrawable)
        binding.compassFrame.setImageDrawable(frameDrawable)
    }

    override fun setupViewModel() {
        // Koin's viewModel() delegate is lazy; reading it on assignment resolves the view model
        // here rather than at first use.
        val qiblatViewModel: QiblatViewModel by viewModel()
        this.qiblatViewModel = qiblatViewModel
        val homeViewModel: HomeViewModel by viewModel()
        this.homeViewModel = homeViewModel
    }

    override fun setupView() {
        setHeader(context?.getString(R.string.qiblat).toString())
        shouldShowBottomAds(binding.adViewDFP)
        initView()
        // The compass must be wired before its frame image is set, since it keeps a reference to
        // compassFrame and the drawable is swapped on that same view.
        setupCompass()
        changeCompassDarkModeAssetIfNeeded()
        setUpAnalogClock()
    }

    private fun setHeader(heading: String) {
        headerCardBinding.txtHead.text = heading
        headerCardBinding.imgBack.visibility = View.GONE
    }

    private fun initView() {
        binding.locationText.text = qiblatViewModel.getLocationName()
        binding.panduanKompassButton.setOnClickListener {

            openPanduanKompass(qiblatViewModel.getPanduanKompassUrl(this.requireContext()))
        }
    }

    private fun setupCompass() {
        // The compass receives the activity, and the four views assigned next are the ones it
        // updates: the pointer, its icon, the frame and the degree label.
        compass = qiblatViewModel.getQiblatCompass(requireActivity())
        compass.pointer = binding.qiblahPointer
        compass.pointerIcon = binding.qiblahicon
        compass.compassFrame = binding.compassFrame
        compass.degreeText = binding.degreeText
    }

    private fun changeCompassDarkModeAssetIfNeeded() {
        val clockDrawable: Drawable?
        var frameDrawable: Drawable?
        if (qiblatViewModel.darkMode) {
            clockDrawable = ContextCompat.getDrawable(requireContext(), R.drawable.clock_center_night)
        } else {
            clockDrawable = ContextCompat.getDrawable(requireContext(), R.drawable.clock_center)
        }
        frameDrawable = ContextCompat.getDrawable(requireContext(), R.drawable.clock_compass_frame)
        binding.clockCenter.setImageDrawable(clockDrawable)
        binding.compassFrame.setImageDrawable(frameDrawable)
    }

    private fun setUpAnalogClock() {
        binding.analogClock.doClockWise()
        binding.analogClock.listener = object : AnalogClock.OnViewChangeEvent {
            override fun prayerTimeChange(
                index: Int,
                nextPrayerName: String,
                currentPrayerName: String,
                nextPrayerTime: String,
                remainingHours: String,
                remainingMinutes: String
            ) {

            }

            override fun prayerTimeClear() {

            }

            override fun updateDigitalTime() {

            }

        }
    }

    /**
     * The URL, title and the toolbar and back-button flags go into the bundle under these exact
     * string keys, including the spaces, for navigation_web_view_fragment.
     */
    private fun openPanduanKompass(url:String) {
        val bundle = Bundle()
        bundle.putSerializable("Live URL", url)
        bundle.putSerializable("Show Top Toolbar", true)
        bundle.putSerializable("PAGE_TITLE", getString(R.string.panduan_kompass))
        bundle.putSerializable("Show Back Button", true)
        Navigation.findNavController(requireView()).navigate(R.id.navigation_web_view_fragment, bundle)
    }

    override fun onResume() {
        super.onResume()
        // Started on every resume but stopped only in onStop, so after onPause the compass keeps
        // running until the fragment stops; without a sensor it is never started.
        if (compass.isSensorAvailable()) {
            compass.start()
        }
    }

    override fun onStop() {
        super.onStop()
        // Mirrors the onResume check, so a compass that was never started is not stopped.
        if (compass.isSensorAvailable()) {
            compass.stop()
        }
    }

}
