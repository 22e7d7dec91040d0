/*
 * Hosts the app's main screen: a navigation host driven by a bottom navigation bar, plus a
 * bottom-sheet explore menu opened from the centre tab or the floating button. onCreate runs four
 * steps in order: setup, listeners, tab colours, then the first destination picked from the launch
 * intent. The explore menu list comes from the HomeViewModel's config LiveData into a single
 * MenuAdapter that every opening of the sheet reuses. A tap on a menu entry comes back through
 * ExploreMenuClick, which closes the sheet before it navigates. The activity also fetches an HMS
 * push token on a worker thread, refreshes today's prayer times on each resume and shares them as
 * plain text.
 */
package com.pelrivex.waktusolat.views

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.Window
import androidx.core.content.ContextCompat
import androidx.navigation.NavController
import androidx.navigation.Navigation
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.huawei.hms.aaid.HmsInstanceId
import com.huawei.hms.ads.InterstitialAd
import com.huawei.hms.ads.banner.BannerView
import com.huawei.hms.common.ApiException
import com.pelrivex.waktusolat.R
import com.pelrivex.waktusolat.adapters.MenuAdapter
import com.pelrivex.waktusolat.core.AppConstants
import com.pelrivex.waktusolat.databinding.ActivityHomeBinding
import com.pelrivex.waktusolat.databinding.HomeBottomSheetLayoutBinding
import com.pelrivex.waktusolat.databinding.HomePageBinding
import com.pelrivex.waktusolat.helpers.ExploreMenuClick
import com.pelrivex.waktusolat.helpers.IOnBackPressed
import com.pelrivex.waktusolat.helpers.NavigationHelper
import com.pelrivex.waktusolat.model.Categories
import com.pelrivex.waktusolat.model.ExploreMenu
import com.pelrivex.waktusolat.model.ExploreMenuModel
import com.pelrivex.waktusolat.utils.TaskUtils
import com.pelrivex.waktusolat.utils.AppUtils
import com.pelrivex.waktusolat.utils.BrandAssetsUtil
import com.pelrivex.waktusolat.utils.PowerUtils
import com.pelrivex.waktusolat.utils.Status
import com.pelrivex.waktusolat.utils.WearEngineManager
import com.pelrivex.waktusolat.vms.HomeViewModel
import io.github.inflationx.viewpump.ViewPumpContextWrapper
import kotlin.properties.Delegates
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Acts as its own ExploreMenuClick, so MenuAdapter calls back into onExploreClick for menu taps.
 */
class HomeActivity : BaseActivity(), ExploreMenuClick {

    private lateinit var menuAdapter: MenuAdapter
    private val brandAssetsUtil: BrandAssetsUtil by inject()
    /**
     * A single sheet dialog is created once in initialization; each openBottomDialog call swaps in
     * fresh content and listeners.
     */
    lateinit var dialog: BottomSheetDialog
    /**
     * Set by the first back press on the home fragment and cleared again by the delayed task in
     * onBackPressed.
     */
    private var doubleBackToExitPressedOnce = false
    private lateinit var exploreMenuClick: ExploreMenuClick
    private lateinit var appUtil: AppUtils
    private var interstitialAd: InterstitialAd? = null
    private lateinit var page: HomePageBinding
    private lateinit var ads: BannerView
    private lateinit var homeViewModel: HomeViewModel
    private lateinit var editor: SharedPreferences.Editor
    private lateinit var sharedPreferences: SharedPreferences
    private var count by Delegates.notNull<Int>()
    private var isDarkModeEnabled = false
    private var sharetime = ""
    private lateinit var binding: ActivityHomeBinding
    private lateinit var navController: NavController
    private var event: String = ""
    private val wearEngineManager: WearEngineManager by inject()

    /**
     * The order matters: initialization must set navController, homeViewModel and the dialog
     * before the listeners or intentNavigation use them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityHomeBinding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)
        initialization()
        clickListeners()
        initializeBottomNavigationUI()
        intentNavigation()
    }


    private fun initialization(){
        // Looks up the controller of the host with id navHostFragment. This must run after
        // setContentView or the lookup finds no view.
        navController = Navigation.findNavController(this, R.id.navHostFragment)
        navController!!.addOnDestinationChangedListener { controller, destination, arguments ->
            Log.e("WearEngineManager", "Navigation destination changed to: ${destination.label}")
        }

        // Holds this activity so the adapter receives its callbacks.
        exploreMenuClick = this
        dialog = BottomSheetDialog(this, R.style.translucentDialog)
        dialog.window?.requestFeature(Window.FEATURE_NO_TITLE)
        // The delegated view model is read once here and kept in a field, so the other methods
        // never touch the delegate.
        val model: HomeViewModel by viewModel()
        homeViewModel = model
        homeViewModel.darkMode.also { isDarkModeEnabled = it }
        appUtil = homeViewModel.appUtils
        ads = BannerView(this@HomeActivity)
        page = binding.hpage
        // The preferences file is named after the package and is private to the app.
        sharedPreferences = getSharedPreferences(packageName, MODE_PRIVATE)
        editor = sharedPreferences.edit()
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        binding.appVer.text = "20.00.16"
        brandAssetsUtil.setBrandExploreBackground()
        // The adapter must exist before getExploreMenuData, because its SUCCESS branch calls
        // menuAdapter.setData.
        menuAdapter = MenuAdapter(exploreMenuClick!!)
        getExploreMenuData()
        getFirebaseToken()
        reportPageVisiting("Homepage")
    }

    //bottom navigation bar enabling disabling feature is handled in this function
    private fun initializeBottomNavigationUI(){
        val brandAssets = brandAssetsUtil.getBrandAssets()
        if (brandAssets.enabled) {
            if(brandAssets.title == AppConstants.LEMBAGA_ZAKAT_SELANGOR){
                binding?.bottomNavigation?.itemIconTintList = ContextCompat.getColorStateList(this,
                    R.color.bnv_lzs_tab_item_foreground
                )
                binding?.bottomNavigation?.itemTextColor = ContextCompat.getColorStateList(this,
                    R.color.bnv_lzs_tab_item_foreground
                )
            } else {
                binding?.bottomNavigation?.itemIconTintList =  ContextCompat.getColorStateList(this,
                    R.color.bnv_tab_item_foreground
                )
                binding?.bottomNavigation?.itemTextColor = ContextCompat.getColorStateList(this,
                    R.color.bnv_tab_item_foreground
                )
            }
        } else {
            binding?.bottomNavigation?.itemIconTintList =  ContextCompat.getColorStateList(this,
                R.color.bnv_tab_item_foreground
            )
            binding?.bottomNavigation?.itemTextColor = ContextCompat.getColorStateList(this,
                R.color.bnv_tab_item_foreground
            )
        }
    }

    /**
     * Any extras on the launch intent lead either to the Ramadan web view or to settings. Without
     * extras the app opens at home, with the utama tab marked as selected.
     */
    private fun intentNavigation(){
        if(intent?.extras != null){
            // getStringExtra returns null when the key is absent, and toString() then yields the
            // text "null". That does not match RAMADAN_LIVE, so it falls through to settings.
            event = intent?.getStringExtra("notification_event").toString()
            if(event == AppConstants.RAMADAN_LIVE){
                reportPageVisiting("BrandBannerClick - ${brandAssetsUtil.getBrandAssets().title}")
                homeViewModel.navigateToRamadanWebView(this, navController)
            } else {
                updateNavigationBarState(R.id.navigation_setting)
                loadFragment(R.id.navigation_setting)
            }
        } else {
            updateNavigationBarState(R.id.navigation_utama_screen)
            loadFragment(R.id.navigation_home)
        }
    }

    /**
     * The tab ids and the destinations they open do not line up one to one. The navigation_home
     * tab opens the explore sheet instead of navigating, and the navigation_utama_screen tab is
     * what loads the navigation_home destination. Unknown tab ids also fall back to home.
     */
    private fun clickListeners(){
        /**
         * Bottom navigation bar click listener
         * update the bottom navigation selected icon when user click
         * and it will load target fragment accordingly
         * */
        binding?.bottomNavigation?.setOnItemSelectedListener {
            when(it.itemId){
                R.id.navigation_ai_quran -> {
                    loadFragment(R.id.navigation_quran)
                }
                R.id.navigation_home -> {
                    openBottomDialog()
                }
                R.id.navigation_setting -> {
                    loadFragment(R.id.navigation_setting)
                }
                R.id.navigation_utama_screen -> {
                    loadFragment(R.id.navigation_home)
                }
                R.id.navigation_waktu_solat -> {
                    loadFragment(R.id.navigation_waktu_solat)
                }
                else -> {
                    loadFragment(R.id.navigation_home)
                }
            }

            // Returning true lets the tapped tab show as selected, including the centre tab that
            // only opens the sheet.
            true
        }

        binding?.fab?.setOnClickListener {
            // Marks the centre tab as selected so the bar matches the open sheet.
            updateNavigationBarState(R.id.navigation_home)
            openBottomDialog()
        }
    }

    /**
     * The id must belong to the bottom navigation menu. findItem returns null otherwise, and
     * setting isChecked on it throws.
     */
    private fun updateNavigationBarState(actionId: Int){
        binding.bottomNavigation.menu.findItem(actionId).isChecked = true
    }

    /**
     * Navigation errors, such as an id the graph cannot reach from the current destination, are
     * caught and logged at info level, and the current screen stays as it is.
     */
    private fun loadFragment(navigation: Int) {
         try {
             navController?.navigate(navigation)
        }
        catch (e: Exception) {
             Log.i("navController", "::"+e.message)
        }
    }

    /**
     * The token request runs on a new plain thread. Only the hand-off to sendRegistrationToServer
     * is posted back to the UI thread with runOnUiThread.
     */
    private fun getFirebaseToken(){
        // HMS Push Kit - Get Push Token
        Thread {
            try {
                // Get HMS Client ID from manifest
                val ai = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA)
                var rawAppId = ai.metaData?.getString("com.huawei.hms.client.appid")

                // Remove "appid=" prefix if exists (Huawei format)
                val appId = rawAppId?.removePrefix("appid=")

                // A null or empty id ends the thread without a token request; only the error log
                // is left.
                if (appId.isNullOrEmpty()) {
                    Log.e("Push Token:", "Huawei App ID not found in manifest")
                    return@Thread
                }

                // Get push token for HCM (Huawei Cloud Messaging)
                val token = HmsInstanceId.getInstance(this@HomeActivity).getToken(appId, "HCM")
                Log.i("Push Token:", "HMS Push Token successful")

                runOnUiThread {
                    sendRegistrationToServer(token)
                }
            } catch (e: ApiException) {
                // ApiException is caught before the general Exception so that its status code
                // appears in the log.
                Log.e("Push Token:", "Failed to get HMS push token: ${e.statusCode}", e)
            } catch (e: Exception) {
                Log.e("Push Token:", "Failed to get HMS push token", e)
            }
        }.start()
    }

    private fun sendRegistrationToServer(token: String) {
        Log.d("Push Token:", "sendRegistrationTokenToServer()")
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.share_prayer_menu, menu)
        return true
    }

    private fun getExploreMenuData(){
        // The observer is tied to this activity's lifecycle, so updates stop once it is destroyed.
        // It is attached first; then the overload taking the activity is called.
        homeViewModel.getExploreMenuConfig().observe(this) {
            when (it.status) {
                Status.SUCCESS -> {
                    val data = it.data
                    populateExploreMenu(data)
                    // The same config data is also handed to the view model for its TV-show and
                    // campaign lists.
                    homeViewModel.populateTVShowsAndEcommerceCampaign(data)
                    val flBannerAdContainer = binding.hpage.adViewDFP
                    val emptyView = binding.hpage.emptyView
                    // The banner decision needs the ad container and the empty placeholder from
                    // the home page binding.
                    shouldShowBottomAds(flBannerAdContainer, emptyView)
                }
                Status.ERROR -> {
                    Log.i("ContentDataError", it.message.toString())
                }
                else -> {}
            }
        }
        homeViewModel.getExploreMenuConfig(this)
    }

    private fun getRamadanExploreMenuData(){
        homeViewModel.ramadanExploreMenu.observe(this) {
            when (it.status) {
                Status.SUCCESS -> {
                    val data = it.data
                    if (data != null) {
                        homeViewModel.saveRecentAccessItem(data)
                        NavigationHelper.openMenu(
                            this@HomeActivity,
                            data,
                            navController,
                            homeViewModel.getMenuBundle(this@HomeActivity, data)
                        )
                        updateNavigationBarState(R.id.navigation_home)
                    }
                }
                Status.ERROR -> {
                    Log.i("ContentDataError", it.message.toString())
                }
                else -> {}
            }
        }
    }

    /**
     * Only the first grant result is checked, so just the first requested permission decides
     * whether the auto-start prompt follows.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == AppConstants.OPPO_PERMISSION_REQUEST && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            askAutoStartPermissionIfNeeded()
        }
    }

    /**
     * The protection-app check runs on both outcomes of the battery exclusion request. The stored
     * permission ends up true only when the result is RESULT_OK and checkProtectionApps does not
     * throw.
     */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == PowerUtils.EXCLUDE_BATTERY_REQUEST) {
            if (resultCode == RESULT_OK) {
                homeViewModel.setUserPermissions(true)
                try {
                    // The manufacturer name is lowercased before it is passed to PowerUtils.
                    PowerUtils.checkProtectionApps(this, Build.MANUFACTURER.lowercase())
                } catch (ex: Exception) {
                    homeViewModel.setUserPermissions(false)
                }
            } else {
                try {
                    homeViewModel.setUserPermissions(false)
                    PowerUtils.checkProtectionApps(this, Build.MANUFACTURER.lowercase())
                } catch (ex: Exception) {
                    homeViewModel.setUserPermissions(false)
                }
            }
        }
    }

    /**
     * A null model returns early and leaves the adapter's current data unchanged. Otherwise every
     * category is copied into a new list that replaces the adapter's data.
     */
    private fun populateExploreMenu(exploreMenu: ExploreMenuModel?) {
        exploreMenu ?: return
        val exploreMenuList: ArrayList<Categories> = ArrayList()
        for (items in exploreMenu.categories) {
            items.let { exploreMenuList.add(it) }
        }
        menuAdapter.setData(exploreMenuList)
    }

    /**
     * When the sheet is open, navigation waits until its dismissal has finished. If the sheet is
     * closed, navigation happens at once.
     */
    private fun onMenuClick(position: Int, menuItem: ExploreMenu){
        if (dialog.isShowing) {
            Log.e("WearEngineManager", "Dialog is showing, dismissing before navigation")

            // Dismiss the dialog first and wait for it to complete
            dialog.setOnDismissListener {
                // The listener removes itself, so a later dismissal of the shared dialog does not
                // navigate a second time.
                dialog.setOnDismissListener(null)
                Log.e("WearEngineManager", "Dialog dismissed, proceeding with navigation")
                performNavigation(position, menuItem)
            }
            dialog.dismiss()
        } else {
            // Dialog is not showing, navigate immediately
            performNavigation(position, menuItem)
        }
    }

    /**
     * Items whose constant title is MSTATIC_HUAWEI_WEAR skip the visit report. All items are saved
     * as recently accessed before they are opened with a bundle built by the view model.
     */
    private fun performNavigation(position: Int, menuItem: ExploreMenu){
        if(menuItem.appConstantTitle != AppConstants.MSTATIC_HUAWEI_WEAR){
            homeViewModel.reportVisitedLogItem(position, menuItem.title_english, "Side Menu")
        }
        homeViewModel.saveRecentAccessItem(menuItem)

        // Simple navigation - just navigate to the target screen
        Log.e("WearEngineManager", "About to navigate to ${menuItem.appConstantTitle}")
        NavigationHelper.openMenu(
            this,
            menuItem,
            navController,
            homeViewModel.getMenuBundle(this, menuItem)
        )
        Log.e("WearEngineManager", "Navigation completed for ${menuItem.appConstantTitle}")
    }

    /**
     * Today's prayer times are reloaded on each resume. getIsInMalaysia picks the local source or
     * the international one, and the share action uses the same flag to pick its list.
     */
    override fun onResume() {
        super.onResume()
        if(homeViewModel.getIsInMalaysia()){
            homeViewModel.getTodayPrayer()
        }
        else {
            homeViewModel.getTodayInternationalPrayer()
        }
    }

    override fun onPause() {
        // The banner is paused before super.onPause.
        ads.pause()
        super.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            // A failure while destroying the banner is only logged, so it cannot stop the rest of
            // teardown.
            ads.destroy()
        } catch (e: Exception) {
            Log.e("AdDestroyError", "Error destroying ads", e)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == R.id.share_time) {
            // Today's times as home shows them, for the current zone.
            val times = if (homeViewModel.getIsInMalaysia()) homeViewModel.prayerItemList else homeViewModel.prayerInternationalItemList
            // The city name goes on the first line, followed by one "name: time" line per entry,
            // with the name localised by TaskUtils. For example, a list of five prayers gives six
            // lines joined with newlines.
            sharetime = homeViewModel.cityName + "\n" + times.joinToString("\n") { "${TaskUtils.getPrayerNameBasedOnLanguage(this, it.name)}: ${it.time}" }
            val i = Intent(Intent.ACTION_SEND).apply {
                type = "text/plain"
                putExtra(Intent.EXTRA_SUBJECT, getString(R.string.kongsi_waktu_solat_lbl))
                putExtra(Intent.EXTRA_TEXT, sharetime)
            }
            // A chooser is always shown, so the user picks the app to share with.
            startActivity(Intent.createChooser(i, getString(R.string.kongsi_guna_lbl)))
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    override fun attachBaseContext(newBase: Context) {
        // The base context is wrapped in ViewPumpContextWrapper so that this activity's views are
        // inflated through ViewPump.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase))
    }

    private fun openBottomDialog() {
        // A new layout binding is inflated on each call and replaces the shared dialog's content.
        // The same menuAdapter is attached each time, so its data survives between openings.
        val dialogBinding = HomeBottomSheetLayoutBinding.inflate(layoutInflater)
        val view = dialogBinding.root
        dialogBinding.nested.isSmoothScrollingEnabled = true
        dialog.setCancelable(true)
        dialog.setCanceledOnTouchOutside(true)
        dialog.setContentView(view)
        val displayMetrics = resources.displayMetrics
        val screenHeight = displayMetrics.heightPixels
        // The peek height is half the screen. For example, 2000 px gives 1000 px.
        val peekHeight = screenHeight / 2
        // The maximum height leaves 100 dp free at the top, converted to px and rounded. At
        // density 3 on a 2000 px screen, 2000 - 300.5 = 1699.5, and toInt() makes it 1699.
        val maxHeight = (screenHeight - (100 * displayMetrics.density + 0.5f)).toInt()

        // Load explore background image only in BTO mode
        val brandAssetsFileName = "explore_bg.png"
        val imageFile = this.getFileStreamPath(brandAssetsFileName)
        // The stored explore_bg.png is used only when the file exists and getIsBto is true. In
        // every other case the sheet gets the bundled gradient.
        if (imageFile != null && imageFile.exists()) {
            if (homeViewModel.getIsBto()) {
                val bitmap = BitmapFactory.decodeFile(imageFile.absolutePath)
                val drawable: Drawable = BitmapDrawable(resources, bitmap)
                dialogBinding.constraintLayout.background = drawable
            } else {
                dialogBinding.constraintLayout.background = ContextCompat.getDrawable(applicationContext,R.drawable.bg_bottom_sheet_gradient)
            }
        }
        else{
            dialogBinding.constraintLayout.background =  ContextCompat.getDrawable(applicationContext,R.drawable.bg_bottom_sheet_gradient)
        }

        // The sheet's height settings are applied when the dialog is shown, and it starts in the
        // collapsed state at the peek height. Each call replaces the previous show listener.
        dialog.setOnShowListener {
            val bottomSheet = dialog.behavior
            bottomSheet.state = BottomSheetBehavior.STATE_COLLAPSED
            bottomSheet.peekHeight = peekHeight
            bottomSheet.maxHeight = maxHeight
        }
        val linearLayoutManager1 = LinearLayoutManager(applicationContext, RecyclerView.VERTICAL, false)
        dialogBinding.menuList.run {
            layoutManager = linearLayoutManager1
            adapter = menuAdapter
        }
        dialog.show()
    }

    /**
     * The current child fragment decides how back is handled. A fragment that implements
     * IOnBackPressed handles it itself. The home fragment needs a second press. Other screens
     * return to the home destination, and the default behaviour applies when no nav host is found.
     */
    override fun onBackPressed() {
        val navHostFragment = supportFragmentManager.primaryNavigationFragment as NavHostFragment?
        if (navHostFragment != null) {
            // Only the first child fragment of the host is checked.
            val currentFragment = navHostFragment.childFragmentManager.fragments.get(0)
            val currentFragmentName = currentFragment.javaClass.simpleName
            if (currentFragment is IOnBackPressed) {
                // Going back from WiridZikirFragment also marks the utama tab as selected before
                // the fragment handles the press.
                if(currentFragmentName == "WiridZikirFragment") updateNavigationBarState(R.id.navigation_utama_screen)
                (currentFragment as IOnBackPressed).onBackPressed()
            } else if(currentFragmentName == "HomeFragment") {
                // A second press while the flag is still set takes the default back behaviour.
                if (doubleBackToExitPressedOnce) {
                    super.onBackPressed()
                    return
                }
                doubleBackToExitPressedOnce = true
                // After 500 ms the posted task finishes the activity and clears the flag.
                Handler(Looper.getMainLooper()).postDelayed({
                    finish()
                    doubleBackToExitPressedOnce = false
                }, 500)
            } else if (currentFragment.id != R.id.navigation_home) {
                updateNavigationBarState(R.id.navigation_utama_screen)
                // The back stack is popped down to home, keeping home, and then home is navigated
                // to again. The utama tab is marked first so the bar matches the destination.
                navController.popBackStack(R.id.navigation_home, false)
                navController.navigate(R.id.navigation_home)
            } else {
                super.onBackPressed()
            }
        }
        else {
            super.onBackPressed()
        }
    }

    /**
     * MenuAdapter passes the item first and the position second; onMenuClick takes them in the
     * opposite order.
     */
    override fun onExploreClick(exploreMenu: ExploreMenu, position: Int) {
        onMenuClick(position, exploreMenu)
    }

    companion object{
        private const val TAG = "HomeActivity"
    }
}
