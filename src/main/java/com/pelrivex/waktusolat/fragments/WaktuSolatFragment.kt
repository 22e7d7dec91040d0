/*
 * Shows today's prayer-time screen, with a city and date header, a next-prayer countdown, a prayer
 * list and a branded or default banner. onCreateView must run before onViewCreated because it
 * fills homeViewModel, appUtil and adapter, which initialization then uses. After that, the analog
 * clock's listener drives the work: each prayer change updates the countdown, icon, list highlight
 * and header image, and each digital tick refreshes the dates. Each onResume reloads today's
 * Malaysian or international times into the adapter through LiveData observers, removing the old
 * observer before adding a new one.
 */
package com.pelrivex.waktusolat.fragments

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.pelrivex.waktusolat.R
import com.pelrivex.waktusolat.adapters.WaktuSolatPrayerAdapter
import com.pelrivex.waktusolat.core.AppConstants
import com.pelrivex.waktusolat.databinding.FragmentWaktuSolatBinding
import com.pelrivex.waktusolat.helpers.DateHelper
import com.pelrivex.waktusolat.utils.AnalogClock
import com.pelrivex.waktusolat.utils.AppCacher
import com.pelrivex.waktusolat.utils.AppUtils
import com.pelrivex.waktusolat.utils.BrandAssetsUtil
import com.pelrivex.waktusolat.utils.Status
import com.pelrivex.waktusolat.utils.TaskUtils
import com.pelrivex.waktusolat.vms.HomeViewModel
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.navigation.Navigation
import org.koin.android.ext.android.getDefaultScope
import org.koin.androidx.viewmodel.ext.android.getViewModel

class WaktuSolatFragment : BaseFragment() {

    /**
     * Resolved from the Koin default scope on first access rather than when the fragment is
     * constructed.
     */
    private val appCacher by lazy { getDefaultScope().get<AppCacher>(AppCacher::class) }
    private val brandAssetsUtil by lazy { getDefaultScope().get<BrandAssetsUtil>(BrandAssetsUtil::class) }

    /**
     * Assigned by setupViewModel in onCreateView; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var homeViewModel: HomeViewModel
    private lateinit var appUtil: AppUtils

    private lateinit var layoutManager: RecyclerView.LayoutManager
    private lateinit var adapter: WaktuSolatPrayerAdapter

    lateinit var binding: FragmentWaktuSolatBinding
    /**
     * Copied once in initialization, so a later change in the view model is not seen until the
     * view is created again.
     */
    private var isDarkModeEnabled = false
    /**
     * Prefix that setHeaderBackground joins with a per-prayer image name and query.
     */
    private val baseImageURL = "https://files.example/o/WaktuCardBgImages%2F"


    /**
     * setupViewModel runs first because appUtil is read from homeViewModel, and the adapter is
     * built before the binding so setupRecycler can attach it.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        setupViewModel()
        appUtil = homeViewModel.appUtils
        adapter = WaktuSolatPrayerAdapter(appCacher)

        binding = FragmentWaktuSolatBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setHeader(context?.getString(R.string.waktu_solat).toString())
        initialization()
    }

    // Sets the header title, hides the back button and applies the brand header background
    private fun setHeader(headerText: String){
        binding.header.txtHead.text = headerText
        binding.header.imgBack.visibility = View.GONE
        brandAssetsUtil.setBrandHeaderBackground(binding.header.headerBackground)
    }

    /**
     * Labels, recycler and clock are set up before the banner visibility is decided; initializeUI
     * runs last and may attach the banner click listener.
     */
    private fun initialization() {
        isDarkModeEnabled = homeViewModel.darkMode
        reportPageVisiting("Waktu Solat")

        setStaticLabel()
        setupRecycler()
        updateAnalogClock()
        clickListener()

        // In the Bto case the banner shows only when brand_banner.png exists in the app's file
        // storage, otherwise the prayer guide card shows; if the path can't be resolved because
        // there is no context, the else branch runs and the banner is shown.
        if (appCacher.getIsBto()) {
            val brandBannerFilePath = context?.getFileStreamPath("brand_banner.png")
            if (brandBannerFilePath != null && !brandBannerFilePath.exists())  {
                binding.bannerCard.visibility = View.GONE
                binding.cardPanduanSolat.visibility = View.VISIBLE
            } else {
                binding.bannerCard.visibility = View.VISIBLE
                binding.cardPanduanSolat.visibility = View.GONE
            }
            // Applied whether or not the banner card was just hidden.
            brandAssetsUtil.setBrandBannerBackground(binding.bannerImage, binding.bannerCard)
        } else {
            binding.bannerCard.visibility = View.GONE
            binding.cardPanduanSolat.visibility = View.VISIBLE
        }

        initializeUI()
    }

    private fun initializeUI() {

        // Initialize branding assets
        val brandAssets = brandAssetsUtil.getBrandAssets()

        // Dark mode picks the secondary colour set and light mode the primary set;
        // Color.parseColor throws IllegalArgumentException for a colour string it can't parse.
        if (brandAssets.enabled) {
            if (isDarkModeEnabled) {
                binding.mainLayout.setBackgroundColor(Color.parseColor(brandAssets.secondary_bg_color))

                binding.cityName.setTextColor(Color.parseColor(brandAssets.secondary_color))
                binding.txtHijriDate.setTextColor(Color.parseColor(brandAssets.secondary_color))
                binding.gregdtHijridt.setTextColor(Color.parseColor(brandAssets.secondary_color))
                binding.cityIcon.setColorFilter(Color.parseColor(brandAssets.secondary_color))
            } else {
                binding.mainLayout.setBackgroundColor(Color.parseColor(brandAssets.primary_bg_color))

                binding.cityName.setTextColor(Color.parseColor(brandAssets.primary_color))
                binding.txtHijriDate.setTextColor(Color.parseColor(brandAssets.primary_color))
                binding.gregdtHijridt.setTextColor(Color.parseColor(brandAssets.primary_color))
                binding.cityIcon.setColorFilter(Color.parseColor(brandAssets.primary_color))
            }

            // A click does nothing when landing_url is empty; is_webview chooses between the
            // in-app web view and an external ACTION_VIEW intent, and startActivity throws
            // ActivityNotFoundException if no app handles the URI.
            binding.bannerCard.setOnClickListener {
                if (brandAssets.landing_url.isNotEmpty()) {
                    reportPageVisiting("BrandBannerClick - ${brandAssets.title}")
                    if (brandAssets.is_webview) {
                        homeViewModel.navigateToWebView(requireView(), brandAssets.landing_url, brandAssets.title)
                    } else {
                        val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(brandAssets.landing_url))
                        startActivity(browserIntent)
                    }
                }
            }
        } else {
            // Set Default WSM values
            defaultWsmUI()
        }

        // Opens the schedule page for the cached timetableJsonName in the in-app web view with an
        // empty title; the log line records the same address.
        binding.cityName.setOnClickListener {
            Log.i("TimetableJsonName", "9090 :: https://schedule.example/?json=${appCacher.timetableJsonName}")
            homeViewModel.navigateToWebView(requireView(), "https://schedule.example/?json=${appCacher.timetableJsonName}", "")
        }
    }

    /**
     * Used when branding is disabled, so the same four views get app resource colours instead of
     * brand colours.
     */
    private fun defaultWsmUI() {
        binding.mainLayout.setBackgroundColor(resources.getColor(R.color.bgColorPrimary))

        binding.cityName.setTextColor(resources.getColor(R.color.waktuTextColor))
        binding.txtHijriDate.setTextColor(resources.getColor(R.color.waktuTextColor))
        binding.gregdtHijridt.setTextColor(resources.getColor(R.color.waktuTextColor))
        binding.cityIcon.setColorFilter(resources.getColor(R.color.waktuTextColor))
    }

    /**
     * Any name that is not one of the eight prayer constants maps to an empty string, which is
     * still handed to Glide.
     */
    private fun setHeaderBackground(nextPrayerName: String) {
        val imageToBeUse = when (nextPrayerName) {
            AppConstants.IMSAK -> baseImageURL + "imsak_waktu_bg.png?alt=media&token=YOUR_IMAGE_TOKEN"
            AppConstants.ASAR -> baseImageURL + "asar_waktu_bg.png?alt=media&token=YOUR_IMAGE_TOKEN"
            AppConstants.DHUHA -> baseImageURL + "dhuha_waktu_bg.png?alt=media&token=YOUR_IMAGE_TOKEN"
            AppConstants.ISYAK -> baseImageURL + "isya_waktu_bg.png?alt=media&token=YOUR_IMAGE_TOKEN"
            AppConstants.MAGHRIB -> baseImageURL + "maghrib_waktu_bg.png?alt=media&token=YOUR_IMAGE_TOKEN"
            AppConstants.SUBUH -> baseImageURL + "subuh_waktu_bg.png?alt=media&token=YOUR_IMAGE_TOKEN"
            AppConstants.SYURUK -> baseImageURL + "syuruk_waktu_bg.png?alt=media&token=YOUR_IMAGE_TOKEN"
            AppConstants.ZOHOR -> baseImageURL + "zohor_waktu_bg.png?alt=media&token=YOUR_IMAGE_TOKEN"
            else -> ""
        }

        // requireContext throws IllegalStateException if the fragment is no longer attached when a
        // clock callback arrives.
        Glide.with(requireContext())
            .load(imageToBeUse)
            .into(binding.imgHeaderBg)
    }

    private fun clickListener() {
        // The "From" extra tells the solat destination that it was opened from this screen.
        binding.btnPanduan.setOnClickListener {
            val bundle = Bundle()
            bundle.putString("From", "waktuSolat")
            Navigation.findNavController(requireView()).navigate(R.id.navigation_solat, bundle)
        }
    }

    override fun setupViewModel() {
        homeViewModel = getViewModel(null, HomeViewModel::class)
    }

    private fun updateAnalogClock() {
        binding.analogClock.doClockWise()
        /* This event is responsible to update next prayer countdown */
        binding.analogClock.listener = object : AnalogClock.OnViewChangeEvent {
            // The countdown and icon update on every call, but the list is rebuilt only when the
            // stored name is empty or differs; for example, stored ASAR with an incoming ASAR
            // skips it, and an incoming MAGHRIB rebuilds it and stores MAGHRIB. The header image
            // is then loaded from the stored name.
            override fun prayerTimeChange(index: Int, nextPrayerName: String, currentPrayerName: String, nextPrayerTime: String, remainingHours: String, remainingMinutes: String) {
                updatePrayerCountdown(nextPrayerName, nextPrayerTime, remainingHours, remainingMinutes)

                binding.iconPrayerHome.setImageResource(TaskUtils.getPrayerIcon(nextPrayerName))

                if (homeViewModel.nextPrayerName != "") {
                    if (homeViewModel.nextPrayerName != nextPrayerName) {
                        updatePrayerList(nextPrayerName)
                    }
                } else {
                    updatePrayerList(nextPrayerName)
                }

                setHeaderBackground(homeViewModel.nextPrayerName)
            }

            override fun prayerTimeClear() {}

            override fun updateDigitalTime() {
                updateGetHijriDate()
            }
        }
    }

    /**
     * The name is stored before the adapter update, so the next clock callback compares against
     * it; getIsInMalaysia picks which of the view model's two lists is highlighted.
     */
    private fun updatePrayerList(nextPrayerName: String) {
        homeViewModel.nextPrayerName = nextPrayerName
        if (homeViewModel.getIsInMalaysia()) {
            adapter!!.updatePrayerItem(nextPrayerName, homeViewModel.prayerItemList)
        } else {
            adapter!!.updatePrayerItem(nextPrayerName, homeViewModel.prayerInternationalItemList)
        }
    }

    private fun updateGetHijriDate() {
        // Called from every updateDigitalTime tick; each call replaces the previous observer and
        // then requests the Hijri date.
        homeViewModel.getHijriDate().removeObservers(this)
        // On SUCCESS both date labels refresh, the Gregorian one from the current date in "d MMMM
        // yyyy" and the Hijri one from the response; a null data passes a null hijri to appUtil.
        homeViewModel.getHijriDate().observe(this) { listResource ->
            when (listResource.status) {
                Status.SUCCESS -> {
                    binding.gregdtHijridt.text = DateHelper.convertToLocalFormatter(requireActivity(), "d MMMM yyyy")
                    binding.txtHijriDate.text = appUtil.getHijriDate(listResource.data?.hijri)
                }
                Status.ERROR -> Log.i("GetHijriDateError", listResource.message.toString())
                else -> {}
            }
        }
        // Triggers the load after the observer is attached, so the result reaches the observer
        // that was just registered.
        homeViewModel.getHijriDate_2()
    }

    /**
     * For a localized name X and time T the first line reads "X, T"; the countdown resource is
     * given the name, hours and minutes in that order.
     */
    private fun updatePrayerCountdown(nextPrayerName: String, nextPrayerTime: String, remainingHours: String, remainingMinutes: String) {
        val prayerNameBasedOnLanguage = TaskUtils.getPrayerNameBasedOnLanguage(requireActivity(), nextPrayerName)
        binding.nextPrayerName.text = "$prayerNameBasedOnLanguage, $nextPrayerTime"
        binding.nextPrayerCountdownText.text = getString(R.string.next_prayer_countdown_text_waktu_solat, prayerNameBasedOnLanguage, remainingHours, remainingMinutes)
    }

    private fun setStaticLabel() {
        // Shows "city, country", with cityName passed through toString first.
        binding.cityName.text = (homeViewModel.cityName).toString() + ", " + homeViewModel.getCountry()
        binding.gregdtHijridt.text = DateHelper.convertToLocalFormatter(requireActivity(), "d MMMM yyyy")
    }

    private fun setupRecycler() {
        layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)

        binding.recyclerPrayersWaktu.layoutManager = layoutManager
        binding.recyclerPrayersWaktu.adapter = adapter
    }

    /**
     * Runs on every return to the screen, so the ad slot check and today's prayer times are
     * reloaded each time, chosen by the cached isInMalaysia flag.
     */
    override fun onResume() {
        super.onResume()
        shouldShowBottomAds(binding.adViewDFP, binding.emptyView)
        if (appCacher.isInMalaysia) {
            getTodayPrayerTime()
        } else {
            getTodayInternationalPrayerTime()
        }
    }

    private fun getTodayPrayerTime() {
        // Removing first keeps repeated onResume calls from stacking observers, each of which
        // would call addData again for the same result.
        homeViewModel.getTime().removeObservers(viewLifecycleOwner)
        homeViewModel.getTime().observe(viewLifecycleOwner) { listResource ->
            when (listResource.status) {
                // A SUCCESS with null data is ignored and leaves the adapter unchanged.
                Status.SUCCESS -> listResource.data?.let { adapter.addData(it) }
                Status.ERROR -> Log.i("TodayPrayerTimeError", listResource.message.toString())
                else -> {}
            }
        }
        homeViewModel.getTodayPrayer()
    }

    private fun getTodayInternationalPrayerTime() {
        // Same remove-then-observe pattern as getTodayPrayerTime, applied to the international
        // times.
        homeViewModel.getInternationalTime().removeObservers(viewLifecycleOwner)
        homeViewModel.getInternationalTime().observe(viewLifecycleOwner) { listResource ->
            when (listResource.status) {
                Status.SUCCESS -> {
                    listResource.data?.let { adapter.addData(it) }
                }
                Status.ERROR -> Log.i("InternationalError", listResource.message.toString())
                else -> {}
            }
        }
        // Starts the fetch only after the observer is in place, so the result is delivered to it.
        homeViewModel.getTodayInternationalPrayer()
    }
}
