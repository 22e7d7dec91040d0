/*
 * Backs the home screen. It loads today's prayer times from the local database, the Hijri date
 * record, one random tazkirah entry per page, the app and explore-menu configs from JSON, and the
 * next Islamic event from a bundled asset. Each loader launches on viewModelScope with
 * Dispatchers.IO, first posts a loading Resource to its SingleLiveEvent, then posts success or
 * error, and the screen observes these through the getter methods. Some state is shared:
 * mExploreMenuConfig, the two campaign lists and maghribTime are filled by earlier loads and read
 * later by updateRecentAccessItem and getMenuBundle. The recent-access list and flags such as dark
 * mode are read from and written to AppCacher.
 */
package com.pelrivex.waktusolat.vms

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import androidx.navigation.Navigation
import com.pelrivex.waktusolat.R
import com.pelrivex.waktusolat.adapters.TazkirahListAdapter
import com.pelrivex.waktusolat.core.AppConstants
import com.pelrivex.waktusolat.customs.AnalyticsManager
import com.pelrivex.waktusolat.customs.RemoteConfigWrapper
import com.pelrivex.waktusolat.customs.SingleLiveEvent
import com.pelrivex.waktusolat.db.AppDao
import com.pelrivex.waktusolat.db.InternationalPrayerTime
import com.pelrivex.waktusolat.db.PrayerTime
import com.pelrivex.waktusolat.helpers.DateHelper
import com.pelrivex.waktusolat.model.AppConfig
import com.pelrivex.waktusolat.model.ExploreMenu
import com.pelrivex.waktusolat.model.ExploreMenuModel
import com.pelrivex.waktusolat.model.ImportantIslamicDates
import com.pelrivex.waktusolat.model.IslamicDates
import com.pelrivex.waktusolat.model.PrayerItemModel
import com.pelrivex.waktusolat.model.SubMenu
import com.pelrivex.waktusolat.model.TazkirahModel
import com.pelrivex.waktusolat.repo.TazkirahRepo
import com.pelrivex.waktusolat.utils.AppCacher
import com.pelrivex.waktusolat.utils.AppUtils
import com.pelrivex.waktusolat.utils.JsonFileUtil
import com.pelrivex.waktusolat.utils.LocaleManager
import com.pelrivex.waktusolat.utils.NetworkHelper
import com.pelrivex.waktusolat.utils.Qiblat
import com.pelrivex.waktusolat.utils.QiblatCompass
import com.pelrivex.waktusolat.utils.Resource
import com.squareup.moshi.Moshi
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class HomeViewModel(
    private val appCacher: AppCacher,
    private val dao: AppDao,
    private val moshi: Moshi,
    private val jsonFile: JsonFileUtil,
    val remoteConfig: RemoteConfigWrapper,
    val appUtils : AppUtils,
    private val analytics: AnalyticsManager,
    private val tazkirahRepo: TazkirahRepo,
    private val networkHelper: NetworkHelper
    ) : ViewModel() {

    /**
     * Created once in init and kept for the life of the view model. setUpTazkirahLayoutHeight and
     * addDataToAdapter both act on this instance, so the adapter keeps its state across page
     * loads.
     */
    var tazkirahAdapter: TazkirahListAdapter
    /**
     * Holds the last explore menu parsed by getExploreMenuConfig. It stays null until that load
     * succeeds, and updateRecentAccessItem reads it to decide which recent entries are still
     * valid.
     */
    private var mExploreMenuConfig: ExploreMenuModel? = null
    val qiblat: Qiblat = Qiblat(appCacher)

    /**
     * Each of these private events receives a loading state first and then one success or error.
     * The public getters below return the same instance, so observers attach to these fields
     * directly.
     */
    private val _config: SingleLiveEvent<Resource<AppConfig>> = SingleLiveEvent()
    private val _exploreMenuConfig: SingleLiveEvent<Resource<ExploreMenuModel>> = SingleLiveEvent()
    private val _time: SingleLiveEvent<Resource<ArrayList<PrayerItemModel>>> = SingleLiveEvent()
    private val _internationalTime: SingleLiveEvent<Resource<ArrayList<PrayerItemModel>>> = SingleLiveEvent()
    private val _hijriDate: SingleLiveEvent<Resource<PrayerTime>> = SingleLiveEvent()
    private var _list: SingleLiveEvent<Resource<List<TazkirahModel>>> = SingleLiveEvent()
    private var _upcomingIslamicEvent: SingleLiveEvent<Resource<IslamicDates>> = SingleLiveEvent()
    private val _isDateAvail: SingleLiveEvent<Resource<Boolean>> = SingleLiveEvent()

    /**
     * Tazkirah
     */
    private var tazkirahList : MutableList<TazkirahModel> = mutableListOf()

    init {
        tazkirahAdapter = TazkirahListAdapter()
    }

    fun getConfig(): SingleLiveEvent<Resource<AppConfig>> {
        return _config
    }

    fun getExploreMenuConfig(): SingleLiveEvent<Resource<ExploreMenuModel>> {
        return _exploreMenuConfig
    }

    fun getTime(): SingleLiveEvent<Resource<ArrayList<PrayerItemModel>>> {
        return _time
    }

    fun getInternationalTime(): SingleLiveEvent<Resource<ArrayList<PrayerItemModel>>>{
        return _internationalTime
    }

    fun getHijriDate(): SingleLiveEvent<Resource<PrayerTime>> {
        return _hijriDate
    }

    fun getList(): SingleLiveEvent<Resource<List<TazkirahModel>>> {
        return _list
    }

    fun getUpcomingIslamicEvent(): SingleLiveEvent<Resource<IslamicDates>> {
        return _upcomingIslamicEvent
    }

    fun isDateAvail(): SingleLiveEvent<Resource<Boolean>> {
        return _isDateAvail
    }

    //Ramadan Live Setup
    private val _ramadanExploreMenu: SingleLiveEvent<Resource<ExploreMenu?>> = SingleLiveEvent()
    /**
     * Receives the RAMADAN_LIVE menu entry found by getRamadanExploreMenu. Nothing is posted here
     * when the explore menu has no such entry.
     */
    val ramadanExploreMenu : SingleLiveEvent<Resource<ExploreMenu?>> get() = _ramadanExploreMenu

    /**
     * Both lists are cleared and refilled by populateTVShowsAndEcommerceCampaign. getMenuBundle
     * passes them as the "Campaign List" argument, so that method must run before a campaign menu
     * is opened.
     */
    val tvShowsCampaign = ArrayList<SubMenu>()
    val eCommerceCampaign = ArrayList<SubMenu>()
    /**
     * These lists are reused rather than replaced. addPrayerList and addInternationalPrayerList
     * clear and refill them, and the same instance is posted as the success value.
     */
    val prayerItemList = ArrayList<PrayerItemModel>()
    val prayerInternationalItemList = ArrayList<PrayerItemModel>()

    var nextPrayerName: String = ""
    /**
     * Stores the raw Maghrib value from whichever of getTodayPrayer or getTodayInternationalPrayer
     * finished last. A missing record sets it to empty. getMenuBundle appends it to the Ramadan
     * live URL.
     */
    private var maghribTime: String = ""

    fun loadTazkirahData(currentPage: Int) {
        // A new list is created on the calling thread for each call, and that list instance is
        // then filled and posted as the success value.
        val pageList: MutableList<TazkirahModel> = mutableListOf()
        // tazkirahList is pointed at the new page list at once, so it always refers to the latest
        // call's list, even while that list is still empty.
        tazkirahList = pageList
        viewModelScope.launch(Dispatchers.IO) {
            _list.postValue(Resource.loading(null))
            try {
                // When there is no network, an error is posted and the coroutine returns, so no
                // request is made.
                if (!networkHelper.isNetworkConnected()) {
                    _list.postValue(Resource.error("No Internet Connection", null))
                    return@launch
                }

                // A null body, for example from an unsuccessful response, skips the add below, and
                // success is posted with an empty list.
                val response = tazkirahRepo.getTazkirahList(currentPage).body()

                // Pick one random entry from the page
                response?.let { pageList.add(it.data.random()) }
                _list.postValue(Resource.success(pageList))
            } catch (e: Exception) {
                _list.postValue(Resource.error(e.message.toString(), null))
            }
        }
    }

    fun setUpTazkirahLayoutHeight(
        isTablet: Boolean
    ){
        tazkirahAdapter.setIsTablet(isTablet)
    }

    fun addDataToAdapter(list: List<TazkirahModel>) {
        // viewModelScope runs on the main dispatcher, so the adapter is updated on the UI thread.
        // darkMode is read from the cache when the coroutine runs.
        viewModelScope.launch {
            tazkirahAdapter.addData(list, darkMode)
        }
    }


    /**
     * Parses app_config.json through jsonFile with a Moshi adapter. Any read or parse failure
     * posts the localized unable_to_read_file message instead of the exception text.
     */
    fun getConfig(context: Context) {
        val jsonAdapter = moshi.adapter(AppConfig::class.java)

        viewModelScope.launch(Dispatchers.IO) {
            _config.postValue(Resource.loading(null))
            try {
                val json = jsonFile.readFromFile("app_config.json")
                val resultModels = jsonAdapter.fromJson(json)
                _config.postValue(Resource.success(resultModels))

            } catch (e: Exception){
                _config.postValue(Resource.error(
                    context.getString(R.string.unable_to_read_file),
                    null
                ))
            }
        }
    }

    /**
     * Reads explore_menu.json through jsonFile first. On any exception it tries the copy bundled
     * in the app assets, and only a failure of that second attempt posts an error.
     */
    fun getExploreMenuConfig(context: Context) {
        val jsonAdapter = moshi.adapter(ExploreMenuModel::class.java)
        viewModelScope.launch(Dispatchers.IO) {
            _exploreMenuConfig.postValue(Resource.loading(null))
            try {
                val json = jsonFile.readFromFile("explore_menu.json")
                val resultModels = jsonAdapter.fromJson(json)

                //Set It
                mExploreMenuConfig = resultModels
                // This runs before success is posted, so the Ramadan menu event is emitted ahead
                // of the explore-menu event. An exception thrown here also sends control to the
                // asset fallback.
                getRamadanExploreMenu(context, resultModels)
                _exploreMenuConfig.postValue(Resource.success(resultModels))
            } catch (e: Exception){
                // The fallback repeats the same steps as the primary path: it stores the config,
                // scans it for the Ramadan entry and posts success. A null parse result is posted
                // as success without falling back.
                try {
                    //Fallback -> Assets
                    val json =
                        context.assets.open("explore_menu.json").bufferedReader().use {
                            it.readText()
                        }
                    val resultModels = jsonAdapter.fromJson(json)

                    //Set It
                    mExploreMenuConfig = resultModels
                    getRamadanExploreMenu(context, resultModels)
                    _exploreMenuConfig.postValue(Resource.success(resultModels))
                } catch (e2: Exception){
                    // Only the message of the second failure is reported. The first exception is
                    // discarded.
                    _exploreMenuConfig.postValue(Resource.error(e2.message.toString(), null))
                }
            }
        }
    }

    /**
     * Opens the Ramadan live web view using today's Maghrib time from the database and the
     * remote-config URL. It navigates only when both the record's maghrib and a non-empty URL are
     * present; otherwise it does nothing.
     */
    fun navigateToRamadanWebView(context: Context, navController: NavController){
        val todayDate = DateHelper.normalFormat()

        viewModelScope.launch(Dispatchers.IO) {
            try {
                val prayerTime = dao.findPrayerByDate(todayDate)
                val liveUrl: String = remoteConfig.urlRamadanLiveDate.value?.toString() ?: ""

                prayerTime?.maghrib?.let {
                    if (liveUrl != ""){
                        // The time is followed by ":00#". For example, a maghrib of 19:20 gives
                        // the URL, then "19:20:00#".
                        val fullUrl = "$liveUrl${it}:00#"

                        val args = Bundle()
                        args.putSerializable("Live URL", fullUrl)
                        args.putSerializable("Show Top Toolbar", true)
                        args.putSerializable("PAGE_TITLE", context.getString(R.string.ramadan_live))
                        args.putSerializable("Show Back Button", true)
                        // Navigation must happen on the main thread, so the coroutine switches
                        // back from IO for this one call.
                        withContext(Dispatchers.Main) {
                            navController.navigate(R.id.navigation_menu_web_view_fragment, args)
                        }
                    }
                }
            }catch (e: Exception){
                // Failures are only logged. No event is posted, so the UI gets no feedback.
                Log.e("Ramadan Live", e.message.toString())
            }
        }
    }

    /**
     * Walks every category's menu and posts each entry whose appConstantTitle is RAMADAN_LIVE. It
     * is called from the IO coroutine in getExploreMenuConfig, hence postValue.
     */
    fun getRamadanExploreMenu(context: Context, exploreMenu: ExploreMenuModel?) {
        exploreMenu?.categories?.forEach{ category ->
            category.exploreMenu.forEach {
                when(it.appConstantTitle){
                    AppConstants.RAMADAN_LIVE -> {
                        _ramadanExploreMenu.postValue(Resource.success(it))
                    }
                }
            }
        }
    }

    /**
     * Builds the ordered list of today's local prayer items from the record matching
     * DateHelper.normalFormat(). Success is posted even when no record exists; the list is then
     * empty.
     */
    fun getTodayPrayer() {
        val todayDate = DateHelper.normalFormat()
        viewModelScope.launch(Dispatchers.IO) {
            _time.postValue(Resource.loading(null))
            try {
                val prayerTime = dao.findPrayerByDate(todayDate)
                addPrayerList(prayerTime)
                // The stored value is the unformatted database string, not the output of
                // timeFormatChanger.
                maghribTime = prayerTime?.maghrib ?: ""
                _time.postValue(Resource.success(prayerItemList))
            } catch (e: Exception) {
                _time.postValue(Resource.error(e.message.toString(), null))
            }
        }
    }

    /**
     * The same flow as getTodayPrayer but for the international table. It also overwrites
     * maghribTime, so the last call to finish decides the value used by getMenuBundle.
     */
    fun getTodayInternationalPrayer(){
        val todayDate = DateHelper.normalFormat()
        viewModelScope.launch(Dispatchers.IO) {
            _internationalTime.postValue(Resource.loading(null))
            try {
                val prayerTime = dao.findInternationalPrayerByDate(todayDate)
                addInternationalPrayerList(prayerTime)
                maghribTime = prayerTime?.maghrib ?: ""
                _internationalTime.postValue(Resource.success(prayerInternationalItemList))
            } catch (e: Exception) {
                _internationalTime.postValue(Resource.error(e.message.toString(), null))
            }
        }
    }

    //Fun: Get date for Hijri Date
    fun getHijriDate_2() {
        val todayDate = DateHelper.normalFormat()
        viewModelScope.launch(Dispatchers.IO) {
            _hijriDate.postValue(Resource.loading(null))
            try {
                // Posts the whole PrayerTime record for today, which may be null when no row
                // matches. The observer reads the Hijri fields from it.
                val prayerTime = dao.findPrayerByDate(todayDate)
                _hijriDate.postValue(Resource.success(prayerTime))
            } catch (e: Exception) {
                _hijriDate.postValue(Resource.error(e.message.toString(), null))
            }
        }
    }

    // Fun: For creating home prayer items
    private fun addPrayerList(todayPrayers: PrayerTime?) {
        // Clearing happens before the null check, so a missing record leaves an empty list rather
        // than the previous day's items.
        prayerItemList.clear()
        if (todayPrayers == null) return

        if (todayPrayers?.imsak.toString().isNotEmpty())
            prayerItemList.add(PrayerItemModel(AppConstants.IMSAK, appUtils.timeFormatChanger(todayPrayers?.imsak.toString())))
        if (todayPrayers?.subuh.toString().isNotEmpty())
            prayerItemList.add(PrayerItemModel(AppConstants.SUBUH, appUtils.timeFormatChanger(todayPrayers?.subuh.toString())))
        if (todayPrayers?.syuruk.toString().isNotEmpty())
            prayerItemList.add(PrayerItemModel(AppConstants.SYURUK, appUtils.timeFormatChanger(todayPrayers?.syuruk.toString())))
        // Dhuha has no stored time. It is computed from Subuh and Syuruk and added when either one
        // is non-empty, and it sits between Syuruk and Zohor in the list.
        if (todayPrayers?.syuruk.toString().isNotEmpty() || todayPrayers?.subuh.toString().isNotEmpty())
            prayerItemList.add(PrayerItemModel(AppConstants.DHUHA,
                appUtils.calculateDhuha(todayPrayers?.subuh.toString(), todayPrayers?.syuruk.toString(), false)))
        if (todayPrayers?.zohor.toString().isNotEmpty())
            prayerItemList.add(PrayerItemModel(AppConstants.ZOHOR, appUtils.timeFormatChanger(todayPrayers?.zohor.toString())))
        if (todayPrayers?.asar.toString().isNotEmpty())
            prayerItemList.add(PrayerItemModel(AppConstants.ASAR, appUtils.timeFormatChanger(todayPrayers?.asar.toString())))
        if (todayPrayers?.maghrib.toString().isNotEmpty())
            prayerItemList.add(PrayerItemModel(AppConstants.MAGHRIB, appUtils.timeFormatChanger(todayPrayers?.maghrib.toString())))
        if (todayPrayers?.isyak.toString().isNotEmpty())
            prayerItemList.add(PrayerItemModel(AppConstants.ISYAK, appUtils.timeFormatChanger(todayPrayers?.isyak.toString())))

    }

    //Fun: Add new list for international prayer
    private fun addInternationalPrayerList(todayPrayers: InternationalPrayerTime?){
        // Same pattern as addPrayerList with the six international names. There is no Imsak or
        // Dhuha entry, and Maghrib uses the IMAGHRIB constant.
        prayerInternationalItemList.clear()
        if (todayPrayers == null) return

        if (todayPrayers?.fajr.toString().isNotEmpty())
            prayerInternationalItemList.add(PrayerItemModel(AppConstants.FAJR, appUtils.timeFormatChanger(todayPrayers?.fajr.toString())))
        if (todayPrayers?.sunrise.toString().isNotEmpty())
            prayerInternationalItemList.add(PrayerItemModel(AppConstants.SUNRISE, appUtils.timeFormatChanger(todayPrayers?.sunrise.toString())))
        if (todayPrayers?.dhuhr.toString().isNotEmpty())
            prayerInternationalItemList.add(PrayerItemModel(AppConstants.DHUHR, appUtils.timeFormatChanger(todayPrayers?.dhuhr.toString())))
        if (todayPrayers?.asr.toString().isNotEmpty())
            prayerInternationalItemList.add(PrayerItemModel(AppConstants.ASR, appUtils.timeFormatChanger(todayPrayers?.asr.toString())))
        if (todayPrayers?.maghrib.toString().isNotEmpty())
            prayerInternationalItemList.add(PrayerItemModel(AppConstants.IMAGHRIB, appUtils.timeFormatChanger(todayPrayers?.maghrib.toString())))
        if (todayPrayers?.isha.toString().isNotEmpty())
            prayerInternationalItemList.add(PrayerItemModel(AppConstants.ISHA, appUtils.timeFormatChanger(todayPrayers?.isha.toString())))
    }

    /**
     * Important Islamic Dates
     */
    fun getUpcomingIslamicEvent(context: Context) {
        val jsonAdapter = moshi.adapter(ImportantIslamicDates::class.java)
        // Only the block whose year string equals the current calendar year is searched, so events
        // in the following year are never chosen.
        val selectedYear : String = Calendar.getInstance().get(Calendar.YEAR).toString()
        // Used to parse today's date in day-month-year form so it can be compared with each
        // converted event date.
        val mFormat = SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH)

        viewModelScope.launch(Dispatchers.IO) {
            _upcomingIslamicEvent.postValue(Resource.loading(null))
            try {
                val json =
                    context.assets.open("importantIslamicDates.json").bufferedReader().use {
                        it.readText()
                    }
                val resultModels = jsonAdapter.fromJson(json)
                // Dates are taken in file order. The first one strictly after today is posted, so
                // an event falling on today is skipped. For example, if today falls between the
                // second and third entries, the third is posted. If no entry is later than today,
                // only the loading state is ever seen.
                resultModels?.data?.forEach {data ->
                    if (data.year == selectedYear) {
                        run lit@{
                            data.dates.forEach { dates ->
                                val date = DateHelper.convertToStandardFormat(dates.date)
                                val todayDate = mFormat.parse(DateHelper.normalFormat())
                                // An unparsable date posts an error but the loop keeps going, so a
                                // later valid date can still post success after it.
                                if (date == null) {
                                    _upcomingIslamicEvent.postValue(Resource.error(
                                        context.getString(R.string.invalid_date_for, dates.title),
                                        null
                                    ))
                                } else if (date.after(todayDate)){
                                    _upcomingIslamicEvent.postValue(Resource.success(dates))
                                    // Leaves the forEach through the run label, so only the first
                                    // upcoming event is posted.
                                    return@lit
                                }
                            }
                        }
                    }
                }

            }catch (e: Exception){
                // Asset read or parse failures report the raw exception message.
                _upcomingIslamicEvent.postValue(Resource.error(
                    e.message.toString(),
                    null
                ))
            }
        }
    }

    fun populateTVShowsAndEcommerceCampaign(exploreMenuModel: ExploreMenuModel?) {
        // A null model returns before clearing, so the previous campaign lists stay in place.
        if (exploreMenuModel == null) return
        tvShowsCampaign.clear()
        eCommerceCampaign.clear()

        //Categories
        exploreMenuModel.categories.forEach { categories ->
            //Explore Menu
            categories.exploreMenu.forEach { exploreMenu ->

                //Campaign Menu
                when(exploreMenu.appConstantTitle) {
                    // Only enabled sub-menus are collected, in file order. Entries from several
                    // matching menus are appended to the same list.
                    AppConstants.MSTATIC_TV_SHOWS -> {
                        exploreMenu.subMenu.forEach { subMenu ->
                            if (subMenu.enabled)
                                tvShowsCampaign.add(subMenu)
                        }
                    }
                    AppConstants.MSTATIC_ECOMMERCE -> {
                        exploreMenu.subMenu.forEach { subMenu ->
                            if (subMenu.enabled)
                                eCommerceCampaign.add(subMenu)
                        }
                    }
                }
            }
        }
    }

    /**
     * Keeps the most recently opened menu first. For example, [A, B, C] becomes [C, A, B] when C
     * is saved again, and [D, A, B, C] when a new D is saved. The shown code sets no size limit.
     */
    fun saveRecentAccessItem(menuItem: ExploreMenu) {
        val recentAccessList = arrayListOf<ExploreMenu>().apply {
            addAll(getRecentAccessList())
        }

        when {
            recentAccessList.isEmpty() -> {
                recentAccessList.distinct()
                recentAccessList.add(menuItem)
            }

            // contains uses equals, but the entry removed is found by appConstantTitle, so the new
            // menuItem replaces the stored copy at the front.
            recentAccessList.contains(menuItem) -> {
                recentAccessList.firstOrNull { it.appConstantTitle == menuItem.appConstantTitle }?.let {
                    recentAccessList.remove(it)
                    recentAccessList.add(0, menuItem) //To avoid duplicate
                }
            }

            else -> recentAccessList.add(0, menuItem)
        }
        // distinctBy keeps the first entry for each title, so the entry just placed at index 0
        // wins over any older duplicate before the list is written to the cache.
        appCacher.recentAccess = recentAccessList.distinctBy { it.appConstantTitle }
    }

    /**
     * Check if Recent Access List is still valid/active
     */
    fun updateRecentAccessItem() : ArrayList<ExploreMenu>{
        //Get recent access list
        val recentAccessList = arrayListOf<ExploreMenu>()
        val exploreMenuList = arrayListOf<ExploreMenu>()
        val newList = arrayListOf<ExploreMenu>()

        // Entries are removed from the copy in newList while recentAccessList is being iterated,
        // which keeps the loop free of concurrent modification.
        recentAccessList.addAll(getRecentAccessList())
        newList.addAll(recentAccessList)

        //Init Data from Existing explore Menu
        mExploreMenuConfig?.categories?.forEach {
            // If getExploreMenuConfig has not stored a config yet, this list stays empty, every
            // recent entry counts as missing, and an empty list is saved to the cache.
            exploreMenuList.addAll(it.exploreMenu)
        }

        if (recentAccessList.isNotEmpty()) recentAccessList.forEach {
            //if the Recent access data does not exist in explore menu data
            if (!exploreMenuList.contains(it)) {
                // An entry is dropped when no explore-menu item equals it. A changed field in the
                // config is enough to cause this, even when the title is the same.
                newList.remove(it)
            }
            else {
                //if same App Title is found in config remove from this list
                exploreMenuList.forEach { menuItem ->
                    if (menuItem.appConstantTitle == it.appConstantTitle) {
                        //if the enabled is false
                        if (!menuItem.enabled) {
                            // An entry that is still present is dropped when a config item with
                            // the same title is disabled.
                            newList.remove(it)
                        }
                    }
                }
            }
        }
        // The filtered list is written back to the cache and also returned to the caller.
        appCacher.recentAccess = newList
        return newList
    }

    /**
     * Builds the navigation arguments for an explore-menu item. Campaign menus get their campaign
     * list, Ramadan live and web-view items get URL, toolbar and title flags, and anything else
     * gets an empty Bundle.
     */
    fun getMenuBundle(context: Context, menuItem: ExploreMenu): Bundle {
        // The Malay title is shown only when the app locale is Malay. Every other language uses
        // title_english.
        val isMalayLanguage : Boolean = (LocaleManager.getLanguage(context).languageCode == LocaleManager.SupportedLanguages.MALAY.languageCode)
        val pageTitle = when {
                            isMalayLanguage -> { menuItem.title }
                            else -> { menuItem.title_english }
                        }

        return when (menuItem.appConstantTitle) {
            AppConstants.MSTATIC_TV_SHOWS -> {
                Bundle().apply {
                    putSerializable("Campaign List", tvShowsCampaign)
                }
            }
            AppConstants.MSTATIC_ECOMMERCE -> {
                Bundle().apply {
                    putSerializable("Campaign List", eCommerceCampaign)
                }
            }
            AppConstants.RAMADAN_LIVE -> {
                // Depends on maghribTime having been set by an earlier prayer load. When it is
                // empty, the URL ends in just ":00#".
                val fullUrl = menuItem.webViewUrl + maghribTime + ":00#"
                Bundle().apply {
                    putSerializable("Live URL", fullUrl)
                    putSerializable("Show Top Toolbar", true)
                    putSerializable("PAGE_TITLE", pageTitle)
                    putSerializable("Show Back Button", false)
                }
            }
            else -> {
                // A web-view item with an empty URL falls through to an empty Bundle.
                if (menuItem.isWebView && menuItem.webViewUrl.isNotEmpty()){

                    Bundle().apply {
                        putSerializable("Live URL", menuItem.webViewUrl)
                        putSerializable("Show Top Toolbar", true)
                        putSerializable("PAGE_TITLE", pageTitle)
                        putSerializable("Show Back Button", false)
                    }
                } else {
                    Bundle()
                }
            }
        }
    }

    /**
     * Resolves the NavController from the given view and shows the generic web view with the back
     * button enabled, unlike the bundles from getMenuBundle.
     */
    fun navigateToWebView(view: View, url: String, pageTitle: String) {
        val args = Bundle()
        args.putSerializable("Live URL", url)
        args.putSerializable("Show Top Toolbar", true)
        args.putSerializable("PAGE_TITLE", pageTitle)
        args.putSerializable("Show Back Button", true)
        Navigation.findNavController(view).navigate(R.id.navigation_web_view_fragment, args)
    }

    // Get from app cache
    val darkMode : Boolean get() {
        // Read from the cache on every access, so a change to the cached value takes effect on the
        // next read.
        return appCacher.darkMode
    }

    fun getQiblatCompass(context: Context) : QiblatCompass {
        return QiblatCompass(context, qiblat)
    }

    fun getRecentAccessList() : List<ExploreMenu> {
        return appCacher.recentAccess
    }

    fun getIsInMalaysia() : Boolean {
        return appCacher.isInMalaysia
    }

    val cityName : String get() {
        // The sub-locality is preferred and the city is used only when it is empty.
        return if (appCacher.subLocal.isNotEmpty())
            appCacher.subLocal
        else
            appCacher.city
    }

    fun getCountry() : String {
        return appCacher.getCountry()
    }

    fun getIsBto() : Boolean {
        return appCacher.getIsBto()
    }

    fun setUserPermissions(value: Boolean) {
        return appCacher.setUserPermissions(value)
    }

    /**
     * Analytics
     */
    fun reportVisitedLogItem(position: Int, itemName: String, contentType: String) {
        analytics.reportVisitedLogItem(position, itemName, contentType)
    }

    fun isRamadanEnabled() : Boolean {
        return appCacher.getRamadanMode()
    }

    fun getSelectedIndex(nextPrayerName: String): Int {
        for (i in prayerItemList.indices) {
            if (prayerItemList[i].name == nextPrayerName) {
                // Returns the position after the match. If the entry at index 1 matches, the
                // result is 2. The method scans only prayerItemList, so getTodayPrayer must have
                // filled it first. When nothing matches, 2 is returned as well.
                return i + 1
            }
        }
        // No match: fall back to the second position
        return 2
    }
}
