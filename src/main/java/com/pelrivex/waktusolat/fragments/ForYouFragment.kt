/*
 * Builds the home screen that shows today's prayer times, a Qibla compass inside an analog clock,
 * the next-prayer countdown, the Hijri date and recently opened menu cards. onCreateView inflates
 * the binding and creates both adapters; onViewCreated then wires the views in a fixed order, so
 * the recycler and its layoutManager exist before the clock listener can scroll them. Each
 * onResume re-observes the view model's LiveData streams for prayer times and the explore menu,
 * then triggers a fetch. A successful fetch fills the prayer adapter, refreshes both home-screen
 * widgets and schedules reminders. The clock's callbacks drive the countdown text and re-centre
 * the prayer list whenever the next prayer changes.
 */
package com.pelrivex.waktusolat.fragments

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import androidx.navigation.Navigation

import com.huawei.hms.ads.InterstitialAd
import com.huawei.hms.ads.banner.BannerView
import com.pelrivex.waktusolat.R
import com.pelrivex.waktusolat.adapters.HomePrayerAdapter
import com.pelrivex.waktusolat.adapters.RecentAccessedAdapter
import com.pelrivex.waktusolat.databinding.FragmentForYouBinding
import com.pelrivex.waktusolat.helpers.DateHelper
import com.pelrivex.waktusolat.helpers.NavigationHelper
import com.pelrivex.waktusolat.model.ExploreMenu
import com.pelrivex.waktusolat.model.IslamicDates
import com.pelrivex.waktusolat.utils.AnalogClock
import com.pelrivex.waktusolat.utils.AppCacher
import com.pelrivex.waktusolat.utils.AppUtils
import com.pelrivex.waktusolat.utils.BrandAssetsUtil
import com.pelrivex.waktusolat.utils.InternationalNotificationUtil
import com.pelrivex.waktusolat.utils.NotificationUtil
import com.pelrivex.waktusolat.utils.QiblatCompass
import com.pelrivex.waktusolat.utils.Status
import com.pelrivex.waktusolat.utils.TaskUtils
import com.pelrivex.waktusolat.vms.HomeViewModel
import com.pelrivex.waktusolat.widgets.SolatWidget
import com.pelrivex.waktusolat.widgets.SolatWidget2

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

import kotlin.properties.Delegates

class ForYouFragment : BaseFragment() {

    /**
     * Read once from the view model in initialization; every later colour and drawable choice
     * branches on this copy, so a change in the view model shows only after the view is rebuilt.
     */
    private var isDarkModeEnabled = false
    private lateinit var homeViewModel: HomeViewModel
    private lateinit var appUtil: AppUtils
    private lateinit var compass: QiblatCompass
    private var interstitialAd: InterstitialAd? = null
    private lateinit var adapter: HomePrayerAdapter
    private lateinit var layoutManager: RecyclerView.LayoutManager
    private lateinit var sharedPreferences: SharedPreferences
    private var editor: SharedPreferences.Editor? = null
    private lateinit var binding: FragmentForYouBinding
    private lateinit var adapterRecentAccessed: RecentAccessedAdapter
    private var ads: BannerView? = null

    /**
     * Injected by Koin and passed to both adapters, so the two lists read from the same cache.
     */
    private val appCacher: AppCacher by inject()
    private val brandAssetsUtil: BrandAssetsUtil by inject()
    /**
     * previousTotalItemCount, currentPage, visibleThreshold and isRecyclerViewLoading hold the
     * paging state that only scrollListener reads and writes.
     */
    private var previousTotalItemCount = 0
    private var currentPage = 1
    private val visibleThreshold = 10
    /**
     * Delegates.notNull throws IllegalStateException if this is read before anything assigns it.
     */
    private var count by Delegates.notNull<Int>()
    private var isRecyclerViewLoading = true

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentForYouBinding.inflate(layoutInflater, container, false)
        setupViewModel()

        // The adapters are built here, before onViewCreated runs, because setupRecycler attaches
        // them and the card listener needs adapterRecentAccessed to exist.
        adapter = HomePrayerAdapter(appCacher)
        adapterRecentAccessed = RecentAccessedAdapter(appCacher)
        // cardListener is a property, so it is initialised when the fragment is constructed, even
        // though it is declared further down.
        adapterRecentAccessed.listener = cardListener

        return binding.root
    }

    override fun setupViewModel() {
        // Resolves the Koin lazy delegate at once, so homeViewModel is set before onViewCreated
        // reads it.
        homeViewModel = viewModel<HomeViewModel>().value
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initialization()
    }

    /**
     * The compass must be fetched before setupCompass gives it views, and setupRecycler must run
     * before updateAnalogClock, whose listener scrolls through layoutManager.
     */
    private fun initialization() {
        isDarkModeEnabled = homeViewModel.darkMode
        compass = homeViewModel.getQiblatCompass(requireActivity())
        appUtil = homeViewModel.appUtils
        ads = BannerView(requireActivity())

        sharedPreferences =
            requireActivity().getSharedPreferences(context?.packageName, Context.MODE_PRIVATE)
        editor = sharedPreferences.edit()

        setRecentAccessedUI()
        setupRecycler()
        setupCompass()
        setStaticLabel()
        getExploreMenuData()
        setUpPrayerCountdownLayout()
        setUpPrayerClockLayout()
        setEventClickListener()
        updateAnalogClock()

        // The banner card hides only when a context exists and the saved brand_banner.png is
        // missing; with no context the file is null and the card stays visible.
        val file = context?.getFileStreamPath("brand_banner.png")

        if (file != null && !file.exists()) {
            binding.bannerCard.visibility = View.GONE
        } else {
            binding.bannerCard.visibility = View.VISIBLE
        }

        initializeUI()

        // The four bare property reads after these two calls only evaluate the getters; their
        // results are not used.
        brandAssetsUtil.setBrandBannerBackground(binding.bannerImage, binding.bannerCard)
        brandAssetsUtil.setBrandClockImage(binding.brandText)
        brandAssetsUtil.brandTextLogoImage
        brandAssetsUtil.brandAzanBg
        brandAssetsUtil.brandAzanBanner
        brandAssetsUtil.azanBrandTextLogoImage
    }

    /**
     * Brand mode takes its colours from the brand assets as hex strings; otherwise it falls back
     * to the app's own colour resources and drawables.
     */
    private fun initializeUI() {
        val mBrandAssets = brandAssetsUtil.getBrandAssets()

        if (mBrandAssets.enabled) {
            if (isDarkModeEnabled) {
                // Color.parseColor throws IllegalArgumentException on a malformed or empty string,
                // so every brand colour used here must parse.
                binding.mainLayout.setBackgroundColor(Color.parseColor(mBrandAssets.secondary_bg_color))
                binding.degreeText.setTextColor(Color.parseColor(mBrandAssets.secondary_color))
                binding.homeCard.setCardBackgroundColor(Color.parseColor(mBrandAssets.secondary_bg_card_color))
            } else {
                binding.mainLayout.setBackgroundColor(Color.parseColor(mBrandAssets.primary_bg_color))
                binding.degreeText.setTextColor(Color.parseColor(mBrandAssets.primary_color))
                // In light mode the card stays white rather than taking a brand colour; only dark
                // mode uses secondary_bg_card_color.
                binding.homeCard.setCardBackgroundColor(resources.getColor(R.color.white))
            }

            binding.prayerCountdownLayout.setBackgroundColor(Color.parseColor(mBrandAssets.primary_color))

            // A click does nothing when landing_url is empty. is_webview chooses between the
            // in-app web view and an external ACTION_VIEW intent, which throws
            // ActivityNotFoundException if no app can open the URL.
            binding.bannerCard.setOnClickListener(View.OnClickListener {
                if (mBrandAssets.landing_url.isNotEmpty()) {
                    reportPageVisiting("BrandBannerClick - " + mBrandAssets.title)
                    if (mBrandAssets.is_webview) {
                        homeViewModel.navigateToWebView(
                            requireView(),
                            mBrandAssets.landing_url,
                            mBrandAssets.title
                        )
                    } else {
                        startActivity(
                            Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse(mBrandAssets.landing_url)
                            )
                        )
                    }
                }
            })
            setUpBrandCompassUI(mBrandAssets.title)
        } else {
            defaultWsmUI()
            setUpDefaultWsmCompassUI()
        }
    }

    /**
     * brandTitle is accepted but not read; only the frame and the centre drawable change.
     */
    private fun setUpBrandCompassUI(brandTitle: String) {
        brandAssetsUtil.setBrandClockFrame(binding.compassFrame)

        val clockCenter = if (isDarkModeEnabled) {
            ContextCompat.getDrawable(requireContext(), R.drawable.clock_center_night)
        } else {
            ContextCompat.getDrawable(requireContext(), R.drawable.clock_center)
        }

        binding.clockCenter.setImageDrawable(clockCenter)
    }

    private fun defaultWsmUI() {
        binding.mainLayout.setBackgroundColor(resources.getColor(R.color.bgColorPrimary))
        binding.degreeText.setTextColor(resources.getColor(R.color.degreeHomeTextColor))
        binding.homeCard.setCardBackgroundColor(resources.getColor(R.color.bgCardColorPrimary))
        binding.prayerCountdownLayout.background =
            ContextCompat.getDrawable(requireContext(), R.drawable.home_card_bg)
    }

    /**
     * Section visibility follows whether the stored recent list is empty; onResume calls this
     * again so a card opened elsewhere makes the section appear.
     */
    private fun setRecentAccessedUI() {
        if (homeViewModel.getRecentAccessList().isNotEmpty()) {
            binding.txtRecentAccess.visibility = View.VISIBLE
            binding.recyclerRecentlyAccessed.visibility = View.VISIBLE
        } else {
            binding.txtRecentAccess.visibility = View.GONE
            binding.recyclerRecentlyAccessed.visibility = View.GONE
        }
    }

    /**
     * The explore menu, recent cards, ads and prayer times are all refreshed on each resume. The
     * Malaysia flag picks the local or the international prayer source.
     */
    override fun onResume() {
        super.onResume()
        getExploreMenuData()
        if (compass.isSensorAvailable()) {
            compass.start()
        }
        setRecentAccessedUI()
        // Adds the item returned by updateRecentAccessItem to the list shown; the visibility check
        // above uses the stored list.
        adapterRecentAccessed.addRecentItem(homeViewModel.updateRecentAccessItem())
        shouldShowBottomAds(binding.adViewDFP, binding.emptyView)
        if (homeViewModel.getIsInMalaysia()) {
            getTodayPrayerTime()
        } else {
            getTodayInternationalPrayerTime()
        }
    }

    /**
     * The compass starts in onResume but stops only in onStop.
     */
    override fun onStop() {
        super.onStop()
        if (compass.isSensorAvailable()) {
            compass.stop()
        }
    }

    private fun getTodayPrayerTime() {
        // Dropping existing observers first means a repeated onResume does not stack another
        // observer on the same LiveData, which would run addData and parseTime once for each extra
        // observer.
        homeViewModel.getTime().removeObservers(viewLifecycleOwner)
        homeViewModel.getTime().observe(viewLifecycleOwner, Observer { response ->
            when(response.status) {
                Status.SUCCESS -> {
                    // When data is null, parseTime still runs, so widgets and reminders refresh
                    // even without new rows in the adapter.
                    response.data?.let { localData ->
                        adapter.addData(localData)
                    }
                    parseTime()
                }
                Status.ERROR -> {
                    Log.i("TodayPrayerError", response.message.toString())
                }
                else -> {}
            }
        })

        // The observer is attached before the fetch is started, so a result posted by the fetch
        // reaches it.
        homeViewModel.getTodayPrayer()
    }

    /**
     * Same observe-then-fetch order as getTodayPrayerTime, for the international data and log tag.
     */
    private fun getTodayInternationalPrayerTime() {
        homeViewModel.getInternationalTime().removeObservers(viewLifecycleOwner)
        homeViewModel.getInternationalTime().observe(viewLifecycleOwner, Observer { response ->
            when(response.status) {
                Status.SUCCESS -> {
                    response.data?.let { localData ->
                        adapter.addData(localData)
                    }
                    parseTime()
                }
                Status.ERROR -> {
                    Log.i("InternationalError", response.message.toString())
                }
                else -> {}
            }
        })

        homeViewModel.getTodayInternationalPrayer()
    }

    private fun setupRecycler() {
        // Kept as a field because scrollToSelectedPosition starts smooth scrolls through this same
        // manager.
        layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        binding.recyclerPrayers.layoutManager = layoutManager
        binding.recyclerPrayers.adapter = adapter

        val layoutRecentManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        binding.recyclerRecentlyAccessed.layoutManager = layoutRecentManager
        binding.recyclerRecentlyAccessed.adapter = adapterRecentAccessed
    }

    /**
     * Gives the compass the pointer, icon, frame and degree views it draws into; compass.start in
     * onResume relies on these being set.
     */
    private fun setupCompass() {
        Log.i("Compass", "first")
        compass.pointer = binding.qiblahPointer
        compass.pointerIcon = binding.qiblahicon
        compass.compassFrame = binding.compassFrame
        compass.degreeText = binding.degreeText
    }

    /**
     * Both branches use the same compass frame; only the centre drawable depends on dark mode.
     */
    private fun setUpDefaultWsmCompassUI() {
        val clockCenter: Drawable?
        val clockCompassFrame: Drawable?

        if (isDarkModeEnabled) {
            clockCenter =
                ContextCompat.getDrawable(requireContext(), R.drawable.clock_center_night)
            clockCompassFrame =
                ContextCompat.getDrawable(requireContext(), R.drawable.clock_compass_frame)
        } else {
            clockCenter = ContextCompat.getDrawable(requireContext(), R.drawable.clock_center)
            clockCompassFrame =
                ContextCompat.getDrawable(requireContext(), R.drawable.clock_compass_frame)
        }

        binding.clockCenter.setImageDrawable(clockCenter)
        binding.compassFrame.setImageDrawable(clockCompassFrame)
    }

    private fun setStaticLabel() {
        // Displays as two lines, the city with a trailing comma and then the country.
        binding.cityName.text = "${homeViewModel.cityName},\n${homeViewModel.getCountry()}"
        // Uses "d MMMM yyyy" until the first Hijri success in updateCurrentTime rewrites it with
        // "dd MMMM yyyy", so a single-digit day goes from "5" to "05".
        binding.gregdtHijridt.text =
            DateHelper.convertToLocalFormatter(requireActivity(), "d MMMM yyyy")
    }

    /**
     * Runs after each successful prayer fetch. It refreshes both widget types and then schedules
     * reminders through whichever notification helper matches the current region.
     */
    private fun parseTime() {
        updateAppWidget()
        updateAppWidget2()

        if (homeViewModel.getIsInMalaysia()) {
            NotificationUtil.createPrayerReminder(requireContext())
        } else {
            InternationalNotificationUtil.createPrayerReminder(requireContext())
        }
    }

    /**
     * The explicit Intent targets the SolatWidget receiver, so only that provider gets this update
     * broadcast.
     */
    private fun updateAppWidget() {
        try {
            val intent = Intent(requireContext(), SolatWidget::class.java)
            intent.action = AppWidgetManager.ACTION_APPWIDGET_UPDATE

            // Collects the ids of every placed SolatWidget and asks those widgets to refresh;
            // with none placed the id array is empty. requireContext and requireActivity throw
            // when the fragment is detached. The catch swallows that, so parseTime still schedules
            // reminders.
            val mgr = AppWidgetManager.getInstance(requireContext())
            val appWidgetIds = mgr.getAppWidgetIds(
                ComponentName(
                    requireActivity(),
                    SolatWidget::class.java
                )
            )

            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, appWidgetIds)
            context?.sendBroadcast(intent)

        } catch (e: Exception) {
            println(e.message.toString())
        }
    }

    /**
     * Same broadcast and error handling as updateAppWidget, aimed at SolatWidget2 instances.
     */
    private fun updateAppWidget2() {
        try {
            val intent = Intent(requireContext(), SolatWidget2::class.java)
            intent.action = AppWidgetManager.ACTION_APPWIDGET_UPDATE

            val mgr = AppWidgetManager.getInstance(requireContext())
            val appWidgetIds = mgr.getAppWidgetIds(
                ComponentName(
                    requireActivity(),
                    SolatWidget2::class.java
                )
            )

            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, appWidgetIds)
            context?.sendBroadcast(intent)

        } catch (e: Exception) {
            println(e.message.toString())
        }
    }

    /**
     * populateTVShowsAndEcommerceCampaign receives the body even when it is null; ads are
     * reconsidered only after a successful load.
     */
    private fun getExploreMenuData() {
        homeViewModel.getExploreMenuConfig().removeObservers(viewLifecycleOwner)
        homeViewModel.getExploreMenuConfig().observe(viewLifecycleOwner, Observer { response ->
            when (response.status) {
                Status.SUCCESS -> {
                    val body = response.data
                    homeViewModel.populateTVShowsAndEcommerceCampaign(body)
                    shouldShowAds()
                }
                Status.ERROR -> {
                    Log.i("ContentDataError", response.message.toString())
                }
                else -> {}
            }
        })

        // This overload takes the activity and starts the load; the argument-free overload above
        // returns the LiveData being observed.
        homeViewModel.getExploreMenuConfig(requireActivity())
    }

    private fun updateAnalogClock() {
        // doClockWise is called before the listener is attached.
        binding.analogClock.doClockWise()

        binding.analogClock.listener = object : AnalogClock.OnViewChangeEvent {
            override fun prayerTimeChange(
                index: Int, nextPrayer: String, currentPrayer: String,
                nextPrayerTime: String, hours: String, minutes: String
            ) {
                updatePrayerCountdown(nextPrayer, nextPrayerTime, hours, minutes)
                binding.iconPrayerHome.setImageResource(TaskUtils.getPrayerIcon(nextPrayer))

                // On the first callback nextPrayerName is empty, so it is stored and the list
                // scrolls once. The check below then matches, so there is no second scroll.
                // Example: "" becomes Asr and scrolls; a later Asr does nothing; Maghrib scrolls
                // again.
                if (homeViewModel.nextPrayerName == "") {
                    homeViewModel.nextPrayerName = nextPrayer
                    scrollToSelectedPosition(nextPrayer)
                }

                if (homeViewModel.nextPrayerName != nextPrayer) {
                    homeViewModel.nextPrayerName = nextPrayer
                    scrollToSelectedPosition(nextPrayer)
                }
            }

            override fun prayerTimeClear() {}
            // Every digital tick calls updateCurrentTime, which also re-registers the Hijri
            // observer and requests the Hijri date again.
            override fun updateDigitalTime() {
                updateCurrentTime()
            }
        }
    }

    /**
     * The target index comes from the view model's mapping of the prayer name to a list position.
     * The adapter is then told which item to mark as next, using the list for the current region.
     */
    private fun scrollToSelectedPosition(nextPrayer: String) {
        val position = homeViewModel.getSelectedIndex(nextPrayer)

        val smoothScroller: LinearSmoothScroller =
            object : LinearSmoothScroller(binding.recyclerPrayers.context) {
                // Both overrides only affect vertical movement; SNAP_TO_START aligns the target
                // with the start edge, and the dy result is shifted by 8 past what the base class
                // computes.
                override fun getVerticalSnapPreference(): Int {
                    return SNAP_TO_START
                }

                override fun calculateDyToMakeVisible(view: View, snapPreference: Int): Int {
                    return super.calculateDyToMakeVisible(view, snapPreference) + 8
                }
            }

        smoothScroller.targetPosition = position
        // Uses the layoutManager field set in setupRecycler, so this must not run before
        // initialization.
        layoutManager.startSmoothScroll(smoothScroller)

        if (homeViewModel.getIsInMalaysia()) {
            adapter.updatePrayerItem(nextPrayer, homeViewModel.prayerItemList)
        } else {
            adapter.updatePrayerItem(nextPrayer, homeViewModel.prayerInternationalItemList)
        }
    }

    private fun updateCurrentTime() {
        // Formats the current time on a 12-hour clock with AM/PM in the device locale.
        val dateFormat = SimpleDateFormat("h:mm a", Locale.getDefault())
        val time = dateFormat.format(Date())
        binding.digitalTime.text = time

        // Removing observers first keeps each tick from adding another observer to the Hijri
        // LiveData.
        homeViewModel.getHijriDate().removeObservers(viewLifecycleOwner)
        homeViewModel.getHijriDate().observe(viewLifecycleOwner, Observer { response ->
            when (response.status) {
                Status.SUCCESS -> {
                    binding.gregdtHijridt.text =
                        DateHelper.convertToLocalFormatter(requireActivity(), "dd MMMM yyyy")

                    // A null data object passes null hijri to getHijriDate; how that is handled
                    // depends on AppUtils.
                    binding.txtHijriDate.text = appUtil.getHijriDate(response.data?.hijri)
                }
                Status.ERROR -> {
                    Log.i("CurrentTimeError", response.message.toString())
                }
                else -> {}
            }
        })

        homeViewModel.getHijriDate_2()
    }

    private fun setUpPrayerCountdownLayout() {
        binding.nextPrayerTitle.setTypeface(null, Typeface.BOLD)
        binding.nextPrayerName.setTypeface(null, Typeface.BOLD)
    }

    private fun setUpPrayerClockLayout() {
        binding.gregdtHijridt.setTypeface(null, Typeface.BOLD)
        binding.digitalTime.setTypeface(null, Typeface.BOLD)
    }

    /**
     * Bolds the Islamic-calendar labels, then fills them from the given IslamicDates title, Hijri
     * date and Gregorian date.
     */
    private fun setUpKalendarIslam(islamicDates: IslamicDates) {
        binding.kalendarIslamText.setTypeface(null, Typeface.BOLD)
        binding.upcomingEventText.setTypeface(null, Typeface.BOLD)
        binding.islamicDateName.setTypeface(null, Typeface.BOLD)
        binding.hijriDate.setTypeface(null, Typeface.BOLD)
        binding.englishDate.setTypeface(null, Typeface.BOLD)

        binding.islamicDateName.text = islamicDates.title
        binding.hijriDate.text = islamicDates.hijri_date
        binding.englishDate.text = islamicDates.date
    }

    /**
     * A tapped card is saved to the recent list first, the adapter is refreshed from the stored
     * list, and then NavigationHelper opens the menu with the bundle the view model builds for
     * that item.
     */
    private val cardListener: RecentAccessedAdapter.RecentAccessedEvent =
        object : RecentAccessedAdapter.RecentAccessedEvent {
            override fun onCardClicked(menuItem: ExploreMenu) {
                homeViewModel.saveRecentAccessItem(menuItem)
                adapterRecentAccessed.updateRecentItem(homeViewModel.getRecentAccessList())
                NavigationHelper.openMenu(
                    requireContext(),
                    menuItem,
                    Navigation.findNavController(requireView()),
                    homeViewModel.getMenuBundle(requireContext(), menuItem)
                )
            }
        }

    private fun setEventClickListener() {
        // The home card opens the Qibla screen through the nav graph.
        binding.homeCard.setOnClickListener {
            Navigation.findNavController(requireView()).navigate(R.id.navigation_qiblat)
        }
        // The bottom banner always opens the same fixed address through ACTION_VIEW.
        binding.bannerBottom.setOnClickListener {
            val url = "https://link.example/banner"
            val i = Intent(Intent.ACTION_VIEW)
            i.data = Uri.parse(url)
            startActivity(i)
        }
    }

    private fun updatePrayerCountdown(
        nextPrayerName: String,
        nextPrayerTime: String,
        hours: String,
        minutes: String
    ) {
        // The prayer name is localised first, and that localised name goes into both the title and
        // the countdown string.
        val localNextPrayer = TaskUtils.getPrayerNameBasedOnLanguage(requireActivity(), nextPrayerName)
        binding.nextPrayerName.setText("$localNextPrayer, $nextPrayerTime")
        // The string resource takes three arguments in order: the localised name, hours, then
        // minutes.
        binding.nextPrayerCountdownText.setText(
            getString(
                R.string.next_prayer_countdown_text,
                localNextPrayer,
                hours,
                minutes
            )
        )
    }

    private fun setUpNotificationAlertDialog(context: Context) {
        // Not cancelable, so the dialog closes only through OK, which opens this app's system
        // details page.
        val mDialog = AlertDialog.Builder(requireActivity())
            .setTitle(getString(R.string.notification_permission_disabled_title))
            .setCancelable(false)
            .setMessage(getString(R.string.notification_permission_disabled_message))
            .setPositiveButton(context.getString(R.string.ok_label)) { dialog, which ->
                val intent = Intent()
                intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                // FLAG_ACTIVITY_NEW_TASK lets the settings screen start as its own task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

                val uri: Uri = Uri.fromParts("package", context.packageName, null)
                intent.data = uri
                startActivity(intent)
                dialog.cancel()
            }
        val alert = mDialog.create()
        alert.show()
    }

    /**
     * Counts pages for an endless horizontal list on tazkirahRecycler, using the item count, the
     * last visible position and isRecyclerViewLoading.
     */
    private val scrollListener: RecyclerView.OnScrollListener =
        object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if (dx > 0) { // scrolling towards the end
                    val manager = binding.tazkirahRecycler.layoutManager as LinearLayoutManager
                    val totalItemCount: Int = manager.itemCount
                    val lastVisibleItem: Int = manager.findLastVisibleItemPosition()
                    // A shrinking count means the list was reset; a count of 0 sets loading again
                    // so the next growth counts as a finished load.
                    if (totalItemCount < previousTotalItemCount) {
                        previousTotalItemCount = totalItemCount
                        if (totalItemCount == 0) {
                            isRecyclerViewLoading = true
                        }
                    }

                    // While loading, any growth past the last count ends the load. Example:
                    // previous 0 and total 20 give loading false and previous 20.
                    if (isRecyclerViewLoading && totalItemCount > previousTotalItemCount) {
                        isRecyclerViewLoading = false
                        previousTotalItemCount = totalItemCount
                    }

                    // A new page is requested once fewer than visibleThreshold items remain past
                    // the last visible one. With 20 items, a last visible position of 11 gives 21
                    // > 20, so currentPage becomes 2 and loading turns true until the count grows
                    // again.
                    if (!isRecyclerViewLoading && lastVisibleItem + visibleThreshold > totalItemCount) {
                        currentPage++
                        isRecyclerViewLoading = true
                    }
                }
            }
        }
}
