/*
 * Loads, fetches and stores prayer timetables, location details and app configuration for the
 * screens, and reports each job through its own observable event. Every public action launches a
 * coroutine on Dispatchers.IO, posts a loading Resource, then posts success or error. The
 * Malaysian path runs getAddress, then parseAddress, then getPrayerData, which turns the address
 * into an area code, fetches this month and next from mpRepo and replaces the stored location and
 * timetable; getUseLocation does the same for a saved LocationModel. The international path
 * computes today's times on the device with the adhan library from coordinates. The year and month
 * used for fetches are fixed once, when the instance is created, and remote config written by
 * writeToDisk is what getAppConfig, getStates and getExploreMenu read back first.
 */
package com.pelrivex.waktusolat.vms

import android.app.Application
import android.content.Context
import android.location.Address
import android.location.Location
import android.util.Log

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.batoulapps.adhan.Coordinates
import com.batoulapps.adhan.PrayerTimes
import com.batoulapps.adhan.data.DateComponents
import com.pelrivex.waktusolat.R
import com.pelrivex.waktusolat.customs.RemoteConfigWrapper
import com.pelrivex.waktusolat.customs.SingleLiveEvent
import com.pelrivex.waktusolat.db.AppDao
import com.pelrivex.waktusolat.db.InternationalPrayerTime
import com.pelrivex.waktusolat.db.LocationModel
import com.pelrivex.waktusolat.db.PrayerTime
import com.pelrivex.waktusolat.helpers.AreaCodeHelper
import com.pelrivex.waktusolat.helpers.DateHelper
import com.pelrivex.waktusolat.locations.AddressData
import com.pelrivex.waktusolat.locations.GeoWrapper
import com.pelrivex.waktusolat.locations.SuspendedLocation
import com.pelrivex.waktusolat.model.AppConfig
import com.pelrivex.waktusolat.model.AuthData
import com.pelrivex.waktusolat.model.ConfigContainer
import com.pelrivex.waktusolat.model.ExploreMenu
import com.pelrivex.waktusolat.model.LocationDetails
import com.pelrivex.waktusolat.model.States
import com.pelrivex.waktusolat.repo.AuthRepo
import com.pelrivex.waktusolat.repo.MpRepo
import com.pelrivex.waktusolat.utils.AppCacher
import com.pelrivex.waktusolat.utils.AppUtils
import com.pelrivex.waktusolat.utils.JsonFileUtil
import com.pelrivex.waktusolat.utils.NetworkHelper
import com.pelrivex.waktusolat.utils.Resource
import com.pelrivex.waktusolat.utils.TaskUtils
import com.pelrivex.waktusolat.utils.WearDataManager
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Every collaborator comes in through the constructor except wearDataManager, which is pulled from
 * Koin lazily, on first use.
 */
class MainViewModel(
    private val application: Application,
    val remoteConfig: RemoteConfigWrapper,
    private val authRepo: AuthRepo,
    private val networkHelper: NetworkHelper,
    private val appCacher: AppCacher,
    private val jsonFile: JsonFileUtil,
    private val moshi: Moshi,
    val configContainer: ConfigContainer,
    val locationData: SuspendedLocation,
    private val geoWrapper: GeoWrapper,
    private val dao: AppDao,
    private val mpRepo: MpRepo,
    private val appUtils: AppUtils,
) : ViewModel(), KoinComponent {

    /**
     * Each underscored event is private and written only from background coroutines with
     * postValue; the public getter hands out the same instance so observers cannot post to it.
     */
    private val _auth = SingleLiveEvent<Resource<AuthData>>()
    val auth : SingleLiveEvent<Resource<AuthData>> get() = _auth

    private val _remote = SingleLiveEvent<Resource<Boolean>>()
    val remote : SingleLiveEvent<Resource<Boolean>> get() = _remote

    private val _addresses = SingleLiveEvent<Resource<List<Address>>>()
    val addresses : SingleLiveEvent<Resource<List<Address>>> get() = _addresses

    private val _addrData = SingleLiveEvent<Resource<AddressData>>()
    /**
     * Posted by parseAddress and exposed under the shorter name addData.
     */
    val addData : SingleLiveEvent<Resource<AddressData>> get() = _addrData

    /**
     * Posted only by getPrayerData; success carries true once both months are stored.
     */
    private val _times = SingleLiveEvent<Resource<Boolean>>()
    val times : SingleLiveEvent<Resource<Boolean>> get() = _times

    private val _timesNextMonth = SingleLiveEvent<Resource<Boolean>>()
    val timesNextMonth : SingleLiveEvent<Resource<Boolean>> get() = _timesNextMonth

    private val _appConfig = SingleLiveEvent<Resource<AppConfig>>()
    val appConfig : SingleLiveEvent<Resource<AppConfig>> get() = _appConfig

    private val _states = SingleLiveEvent<Resource<States>>()
    val states : SingleLiveEvent<Resource<States>> get() = _states

    private val _explore = SingleLiveEvent<Resource<ExploreMenu>>()
    val explore : SingleLiveEvent<Resource<ExploreMenu>> get() = _explore

    private val _locationRequest = SingleLiveEvent<Resource<LocationDetails>>()
    val locationRequest : SingleLiveEvent<Resource<LocationDetails>> get() = _locationRequest

    private val _all = SingleLiveEvent<Resource<List<LocationModel>>>()
    val all : SingleLiveEvent<Resource<List<LocationModel>>> get() = _all

    /**
     * Posted only by getUseLocation.
     */
    private val _used = SingleLiveEvent<Resource<Boolean>>()
    val used : SingleLiveEvent<Resource<Boolean>> get() = _used

    private val _usedNext = SingleLiveEvent<Resource<Boolean>>()
    val usedNext : SingleLiveEvent<Resource<Boolean>> get() = _usedNext

    private val _prayer = SingleLiveEvent<Resource<PrayerTime>>()
    val prayer : SingleLiveEvent<Resource<PrayerTime>> get() = _prayer

    private val _internationalPrayer = SingleLiveEvent<Resource<InternationalPrayerTime>>()
    val internationalPrayer : SingleLiveEvent<Resource<InternationalPrayerTime>> get() = _internationalPrayer

    private val _insertInternationalPrayer = SingleLiveEvent<Resource<Boolean>>()
    val insertInternationalPrayer : SingleLiveEvent<Resource<Boolean>> get() = _insertInternationalPrayer

    /**
     * Replaced in initCalendar by the device time zone id, so this default only holds before init
     * finishes.
     */
    private var region : String = "Asia/Kuala Lumpur"
    /**
     * Set once by initCalendar; month is 1-based (1 to 12), and the fetchers pass month and month
     * + 1, so a ViewModel kept alive past a month boundary still fetches the month it was created
     * in.
     */
    private var year : Int = 0
    private var month : Int = 0
    private var day : Int = 0

    /**
     * Resolved from Koin only when insertPrayerTimes first touches it.
     */
    private val wearDataManager: WearDataManager by inject()
    /**
     * Makes wearDataManager.initialize run at most once per ViewModel once it has succeeded.
     */
    private var isWearDataManagerInitialized = false

    /**
     * Must run before any fetch, since year and month start at 0 and would otherwise build year 0
     * requests.
     */
    init {
        initCalendar()
    }

    /**
     * Looks up today's Malaysian timetable row; the date key is taken on the calling thread before
     * the coroutine starts.
     */
    fun getTodayPrayerIfExist() {
        val today = DateHelper.normalFormat()
        viewModelScope.launch(Dispatchers.IO) {
            _prayer.postValue(Resource.loading(null))
            try {
                val prayer = dao.findPrayerByDate(today)
                _prayer.postValue(Resource.success(prayer))
            } catch (e: Exception) {
                // If the exception has no message, toString() on null yields the text "null" as
                // the error.
                _prayer.postValue(Resource.error(e.message.toString(), null))
            }
        }
    }

    /**
     * Same lookup as getTodayPrayerIfExist, but against the international timetable table filled
     * by insertInternationPrayerTime.
     */
    fun getTodayInternationalPrayerIfExist() {
        val today = DateHelper.normalFormat()
        viewModelScope.launch(Dispatchers.IO) {
            _internationalPrayer.postValue(Resource.loading(null))
            try {
                val prayer = dao.findInternationalPrayerByDate(today)
                _internationalPrayer.postValue(Resource.success(prayer))
            } catch (e: Exception) {
                _internationalPrayer.postValue(Resource.error(e.message.toString(), null))
            }
        }
    }

    /**
     * Computes the current day's times on the device for the given coordinates, using the stored
     * calculation method and Asr factor, and replaces the international table with that single
     * day.
     */
    fun insertInternationPrayerTime(latitude: Double, longitude: Double) {
        DateHelper.normalFormat()

        viewModelScope.launch(Dispatchers.IO) {
            _insertInternationalPrayer.postValue(Resource.loading(null))
            try {
                Log.i("getcurrentlocation", "$latitude , $longitude")

                val parameters = TaskUtils.getParameters(getInternationalCalculationMethod())
                // The safe call means a null parameter set from TaskUtils skips setting the madhab
                // rather than throwing here.
                parameters?.madhab = TaskUtils.getMadhab(getAsrFactor())

                val coordinates = Coordinates(latitude, longitude)
                // Despite the name, this holds the current date, since Date() is now.
                val tomorrow = DateComponents.from(Date())

                // Times are stored as 24-hour device-local strings, so a fajr at 5:48 in the
                // morning is saved as 05:48.
                val formatter = SimpleDateFormat("HH:mm", Locale.getDefault())
                formatter.timeZone = TimeZone.getDefault()

                val prayerTimes = PrayerTimes(coordinates, tomorrow, parameters)

                insertPrayerInDao(prayerTimes, formatter, tomorrow)

                _insertInternationalPrayer.postValue(Resource.success(true))

            } catch (e: Exception) {
                _insertInternationalPrayer.postValue(Resource.error(e.message.toString(), null))
            }
        }
    }

    /**
     * Writes exactly one InternationalPrayerTime row, for the date in tomorrow, after wiping the
     * table.
     */
    private fun insertPrayerInDao(
        prayerTimes: PrayerTimes,
        formatter: SimpleDateFormat,
        tomorrow: DateComponents
    ) {
        // Clearing first keeps the table to a single row after success; if the insert then throws,
        // the table is left empty and the caller posts the error.
        dao.clearInternationalPrayerTimes()
        val list = arrayListOf<InternationalPrayerTime>()
        // Builds a zero-padded day-month-year key; day 7, month 9 of year Y becomes 07-09-Y.
        val date = (if ((tomorrow.day) < 10) "0" + (tomorrow.day) else (tomorrow.day).toString()) +
                "-" +
                (if ((tomorrow.month) < 10) "0" + (tomorrow.month) else (tomorrow.month).toString()) +
                "-" +
                (tomorrow.year)

        val fajr = formatter.format(prayerTimes.fajr)
        val syuruk = formatter.format(prayerTimes.sunrise)
        val zohor = formatter.format(prayerTimes.dhuhr)
        val asar = formatter.format(prayerTimes.asr)
        val maghrib = formatter.format(prayerTimes.maghrib)
        val isha = formatter.format(prayerTimes.isha)
        list.add(InternationalPrayerTime(date = date, fajr = fajr,
                                         sunrise = syuruk, dhuhr = zohor,
                                         asr = asar, maghrib = maghrib,
                                         isha = isha, country = getInternationalCalculationMethod()))

        dao.insertInternationalPrayerTime(list)
    }

    /**
     * Switches to a saved location. The network check comes first, so going offline never wipes
     * the stored timetable. Both months are fetched before clearPrayerTimes(), so if a fetch throws,
     * the stored timetable is left as it was and the error is posted.
     */
    fun getUseLocation(location: LocationModel) {
        viewModelScope.launch(Dispatchers.IO) {
            _used.postValue(Resource.loading(null))
            try {

                // Checked inside the try, so a failing connectivity check is also reported through
                // _used.
                if (!networkHelper.isNetworkConnected()) {
                    _used.postValue(Resource.error("No Internet Connection", null))
                    return@launch
                }
                // Month 13 is read as January of the following year.
                val prayerTimes = getPrayerApiLocationModel(location.code, location, month)
                Log.i("MainViewModel", "Yes In")
                prayerTimes.addAll(getPrayerApiLocationModel(location.code, location, (month + 1)))

                dao.clearPrayerTimes()
                // Picking a saved location turns automatic location updates off.
                appCacher.autoUpdateEnabled = false
                appCacher.setCountry(location.country)
                appCacher.setState(location.state)
                appCacher.city = location.city
                // The sub-locality is blanked, because only city, state, country and coordinates
                // are taken from the model.
                appCacher.subLocal = ""
                appCacher.setCityLatitude(location.lat)
                appCacher.setCityLongitude(location.lon)

                // Unlike getPrayerData, the saved-location table is not touched here, so the list
                // from getAllLocations stays as it was.
                dao.insertPrayerTime(prayerTimes)
                
                _used.postValue(Resource.success(true))
            } catch (e: Exception) {
                _used.postValue(Resource.error(e.message.toString(), null))
            }
        }
    }

    /**
     * Reads every saved location; getPrayerData rewrites this table to a single row with id 1.
     */
    fun getAllLocations() {
        viewModelScope.launch(Dispatchers.IO) {
            _all.postValue(Resource.loading(null))
            try {
                val all = dao.getAllLokasi()
                _all.postValue(Resource.success(all))
            } catch (e: Exception) {
                _all.postValue(Resource.error(e.message.toString(), null))
            }
        }
    }

    fun getCurrentLocation() {
        viewModelScope.launch(Dispatchers.IO) {
            _locationRequest.postValue(Resource.loading(null))
            try {
                // A null or non-Location result makes the cast throw, and that is posted as an
                // error like any other failure.
                val location = locationData.requestCurrentLocation(Dispatchers.IO) as Location
                val data = LocationDetails(location,
                                           location.latitude,
                                           location.longitude)
                _locationRequest.postValue(Resource.success(data))
            } catch (e: Exception) {
                _locationRequest.postValue(Resource.error(e.message.toString(), null))
            }
        }
    }

    /**
     * Fetches a token and posts it; storing it is left to the observer, which can call
     * storeAccessToken.
     */
    fun getAccessToken(context: Context) {
        viewModelScope.launch(Dispatchers.IO) {
            _auth.postValue(Resource.loading(null))
            try {

                if (!networkHelper.isNetworkConnected()) {
                    _auth.postValue(
                        Resource.error(
                            context.getString(R.string.no_internet_connection),
                            null
                        )
                    )
                    return@launch
                }
                val tokenResponse = authRepo.getAccessToken()
                _auth.postValue(Resource.success(tokenResponse))
            } catch (e: Exception) {
                // Any failure is reduced to this fixed message, so the exception detail is not
                // passed on.
                _auth.postValue(Resource.error("Unable to get Token", null))

            }
        }

    }

    /**
     * Persists the latest remote config values so later launches can read them without waiting for
     * remote config.
     */
    fun writeToDisk() {
        viewModelScope.launch(Dispatchers.IO) {
            _remote.postValue(Resource.loading(null))
            try {
                with (remoteConfig) {
                    // Reading .value from the IO thread gives whatever was last set; a null value
                    // skips the write and leaves the earlier file on disk.
                    appConfigLiveData.value?.let {
                        // write value into config file in disk
                        jsonFile.writeToFile("app_config.json", it)
                    }
                    stateListLiveData.value?.let {
                        // write value into stateList file in disk
                        jsonFile.writeToFile("stateslist.json", it)
                    }
                    exploreMenuConfigLiveData.value?.let {
                        // write value into explore_menu file in disk
                        jsonFile.writeToFile("explore_menu.json", it)
                    }
                    // Unlike the files, these cache fields are always overwritten, falling back to
                    // false or empty text when remote config has no value.
                    appCacher.ramadanNotificationLive = notificationRamadanLiveLiveData.value ?: false
                    appCacher.ramadanNotificationTitleEnglish = notificationRamadanTitleEnglishLiveData.value ?: ""
                    appCacher.ramadanNotificationTitleMalay = notificationRamadanTitleMalayLiveData.value ?: ""
                    appCacher.ramadanNotificationBodyEnglish = notificationRamadanBodyEnglishLiveData.value ?: ""
                    appCacher.ramadanNotificationBodyMalay = notificationRamadanBodyMalayLiveData.value ?: ""
                    
                    // Hijri date adjustments
                    appCacher.setMinusAddHijrahDate(minusAddHijrahDateData.value ?: "")
                    appCacher.setMinusAddMonthHijrahDate(minusAddMonthHijrahDateData.value ?: "")
                }

                _remote.postValue(Resource.success(true))
            }
            catch (e: Exception) {
                _remote.postValue(Resource.error("Unable write to disk", null))
            }
        }
    }

    /**
     * Reads the config written by writeToDisk and, if reading or parsing that file throws, falls
     * back to the bundled asset of the same name.
     */
    fun getAppConfig(context: Context) {
        val jsonAdapter: JsonAdapter<AppConfig> = moshi.adapter(AppConfig::class.java)
        viewModelScope.launch(Dispatchers.IO) {
            _appConfig.postValue(Resource.loading(null))
            try {
                // read cached config from file
                val jsonData = jsonFile.readFromFile("app_config.json")
                // Moshi returns null for a JSON null document, which is posted as a success
                // carrying null data.
                _appConfig.postValue(Resource.success(jsonAdapter.fromJson(jsonData)))
            }
            catch (e: Exception) {
                // read config from assets
                try {
                    val jsonData = context.assets.open("app_config.json")
                        .bufferedReader().use {
                            it.readText()
                        }
                    _appConfig.postValue(Resource.success(jsonAdapter.fromJson(jsonData)))
                }
                catch (e: Exception) {
                    // Reached only when both the cached file and the bundled asset fail.
                    _appConfig.postValue(Resource.error(e.message.toString(), null))
                }
            }
        }
    }

    /**
     * Same cached-file-then-asset fallback as getAppConfig, for the state list that getPrayerData
     * later searches through configContainer.
     */
    fun getStates(context: Context) {
        val jsonAdapter: JsonAdapter<States> = moshi.adapter(States::class.java)
        viewModelScope.launch(Dispatchers.IO) {
            _states.postValue(Resource.loading(null))
            try {
                // read cached config from file
                val jsonData = jsonFile.readFromFile("stateslist.json")
                _states.postValue(Resource.success(jsonAdapter.fromJson(jsonData)))
            }
            catch (e: Exception) {
                // read states from assets
                try {
                    val jsonData = context.assets.open("stateslist.json")
                        .bufferedReader().use {
                            it.readText()
                        }
                    _states.postValue(Resource.success(jsonAdapter.fromJson(jsonData)))
                }
                catch (e: Exception) {
                    _states.postValue(Resource.error(e.message.toString(), null))
                }
            }
        }
    }

    /**
     * Same cached-file-then-asset fallback as getAppConfig, for the explore menu.
     */
    fun getExploreMenu(context: Context) {
        val jsonAdapter: JsonAdapter<ExploreMenu> = moshi.adapter(ExploreMenu::class.java)
        viewModelScope.launch(Dispatchers.IO) {
            _explore.postValue(Resource.loading(null))
            try {
                // read cached config from file
                val jsonData = jsonFile.readFromFile("explore_menu.json")
                _explore.postValue(Resource.success(jsonAdapter.fromJson(jsonData)))
            }
            catch (e: Exception) {
                // read explore_menu from assets
                try {
                    val jsonData = context.assets.open("explore_menu.json")
                        .bufferedReader().use {
                            it.readText()
                        }
                    _explore.postValue(Resource.success(jsonAdapter.fromJson(jsonData)))
                }
                catch (e: Exception) {
                    _explore.postValue(Resource.error(e.message.toString(), null))
                }
            }
        }
    }

    /**
     * Needs a connection before asking geoWrapper for candidate addresses, which are copied into a
     * List for the event.
     */
    fun getAddress(context: Context) {
        viewModelScope.launch(Dispatchers.IO) {
            _addresses.postValue(Resource.loading(null))
            try {
                if (!networkHelper.isNetworkConnected()) {
                    _addresses.postValue(
                        Resource.error(
                            context.getString(R.string.no_internet_connection),
                            null
                        )
                    )
                    return@launch
                }
                val list = geoWrapper.getAddresses().toList()
                _addresses.postValue(Resource.success(list))
            }
            catch (e: Exception) {
                _addresses.postValue(Resource.error(e.message.toString(), null))
            }
        }
    }

    /**
     * Turns one chosen Address into AddressData, the input getPrayerData expects; it also refuses
     * to run offline.
     */
    fun parseAddress(address: Address, context: Context) {
        viewModelScope.launch(Dispatchers.IO) {
            _addrData.postValue(Resource.loading(null))
            try {
                if (!networkHelper.isNetworkConnected()) {
                    _addrData.postValue(
                        Resource.error(
                            context.getString(R.string.no_internet_connection),
                            null
                        )
                    )
                    return@launch
                }
                val data = geoWrapper.parseAddresses(address, "")
                _addrData.postValue(Resource.success(data))
            }
            catch (e: Exception) {
                _addrData.postValue(Resource.error(e.message.toString(), null))
            }
        }
    }

    /**
     * Resolves the address to an area code, fetches two months of timetable, then replaces the
     * stored location and timetable.
     */
    fun getPrayerData(addressData: AddressData) {
        Log.i("MainViewModel", "getPrayerData")
        viewModelScope.launch(Dispatchers.IO) {
            _times.postValue(Resource.loading(null))

            // find the configured state matching the address
            val configList = configContainer.states
            // Matching is by substring: a configured name that contains the address state is
            // accepted, and an empty address state matches the first entry because every string
            // contains the empty string.
            val state = configList?.states?.firstOrNull { it.name.contains(addressData.state) } ?: run {
                _times.postValue(Resource.error("State not available", null))
                return@launch
            }
            // The area code is chosen from the matched state using the city and the full address
            // text; no code means no fetch.
            val code = AreaCodeHelper.getAreaCode(state, addressData.city, addressData.address)
            if (code.isNullOrEmpty()) {
                _times.postValue(Resource.error("Code not available", null))
                return@launch
            }
            try {
                if (!networkHelper.isNetworkConnected()) {
                    _times.postValue(Resource.error("No Internet Connection", null))
                    return@launch
                }
                // Both months are fetched before the cache and tables are touched, so a failed
                // fetch leaves them as they were. Month 13 is read as January of the following year.
                val currentTimes = getPrayerApi(code, addressData, month)
                val nextTimes = getPrayerApi(code, addressData, month + 1)
                // The cache is updated only after both fetches return, so the cached city always
                // matches a fetched timetable.
                appCacher.setCountry(addressData.country)
                appCacher.city = addressData.city
                appCacher.setState(addressData.state)
                appCacher.subLocal = addressData.subLocality
                appCacher.setCityLatitude(addressData.latitude)
                appCacher.setCityLongitude(addressData.longitude)
                // Both tables are wiped and a single location row with id 1 is written, so only
                // one current location is ever kept here.
                dao.clearPrayerTimes()
                dao.deleteAllLokasi()
                val model = LocationModel(
                    1, addressData.country, addressData.city, addressData.state, code,
                    addressData.latitude, addressData.longitude)
                dao.insertLokasi(model)
                // Each call also pushes its month to the wearable, and a wearable failure does not
                // stop the next call or the success post.
                insertPrayerTimes(currentTimes)
                insertPrayerTimes(nextTimes)
                _times.postValue(Resource.success(true))
            }
            catch (e: Exception) {
                _times.postValue(Resource.error(e.message.toString(), null))
            }
        }
    }

    /**
     * Fetches one month of timetable for a lowercased area code and returns it; month 13 stands for
     * January of the following year.
     */
    private suspend fun getPrayerApi(code: String, addressData: AddressData, currentMonth: Int): ArrayList<PrayerTime> {
        // Rolls past December: with month 12 the second call passes 13, giving apiYear year + 1
        // and apiMonth 1.
        val apiYear = if (currentMonth > 12) year + 1 else year
        val apiMonth = if (currentMonth > 12) currentMonth - 12 else currentMonth
        val timetable = mpRepo.getPrayerTimes(code.lowercase(), apiYear, apiMonth)
        
        // The name uses the live calendar month, not apiMonth, so both calls write the same value,
        // for example 5_ plus the code, and the later call wins.
        var month: Int = Calendar.getInstance().get(Calendar.MONTH)
        month++
        val timetableJsonName = month.toString() + "_" + code
        appCacher.timetableJsonName = timetableJsonName
        Log.i("TimetableJsonName", "22 :: "+appCacher.timetableJsonName)
        
        val list = arrayListOf<PrayerTime>()
        // Pads the month to two digits, so 3 becomes 03 in each date key.
        val forMonth = if (apiMonth < 10) "0" + apiMonth else apiMonth.toString()

        timetable.solat.forEachIndexed { index, solat ->
            val date = (solat.date).toString() +
                    "-" +
                    forMonth +
                    "-" +
                    apiYear
            // Dhuha is not in the API response; it is derived from the subuh and syuruk times.
            val dhuha = appUtils.calculateDhuha(solat.subuh, solat.syuruk, true)

            // The code is stored lowercased, matching the form sent to mpRepo.
            list.add(PrayerTime(date, solat.imsak, solat.subuh, solat.syuruk, dhuha, solat.zohor,
                                solat.asar, solat.maghrib, solat.iswak, addressData.city, addressData.country,
                                code.lowercase(), solat.hijrah_date))
        }
        return list
    }

    /**
     * Stores one month of timetable, then pushes that month to the wearable. Wearable failures are
     * logged and never surface to callers, so getPrayerData can still report success.
     */
    private suspend fun insertPrayerTimes(list: List<PrayerTime>) {
        // Insert prayer times first
        dao.insertPrayerTime(list)

        try {
            Log.i("MainViewModel", "sent wearable")
            // The flag is set only after initialize returns; if initialize throws, the flag stays
            // false and the next call tries again.
            if (!isWearDataManagerInitialized) {
                Log.i("MainViewModel", "isWearDataManagerInitialized false")
                wearDataManager.initialize(application)
            }
            isWearDataManagerInitialized = true
            // A list sends a single-day update only if it contains today's date key, which a
            // next-month list normally does not.
            val today = list.find { it.date == DateHelper.normalFormat() }
            if (today != null) {
                wearDataManager.sendPrayerTimes(listOf(today))
                Log.i("MainViewModel", "sendPrayerTimes")
            }
            
            // Also send the complete monthly prayer times list
            wearDataManager.sendPrayerTimesList(list)
            Log.i("MainViewModel", "sendPrayerTimesList")
        } catch (e: Exception) {
            
            Log.e("MainViewModel", "Error sending prayer times to wearable", e)
        }
    }

    /**
     * Same conversion as getPrayerApi, but the code is used as given, without lowercasing, and
     * city and country come from the saved LocationModel.
     */
    private suspend fun getPrayerApiLocationModel(code: String, model: LocationModel, currentMonth: Int): ArrayList<PrayerTime> {
        
        var month: Int = Calendar.getInstance().get(Calendar.MONTH)
        month++
        val timetableJsonName = month.toString() + "_" + code
        // The name is set before the fetch, so it is already changed if the fetch then throws.
        appCacher.timetableJsonName = timetableJsonName
        Log.i("TimetableJsonName", "11 :: "+appCacher.timetableJsonName)
        
        val apiYear = if (currentMonth > 12) year + 1 else year
        val apiMonth = if (currentMonth > 12) currentMonth - 12 else currentMonth
        val timetable = mpRepo.getPrayerTimes(code, apiYear, apiMonth)
        val list = arrayListOf<PrayerTime>()
        val forMonth = if (apiMonth < 10) "0" + apiMonth else apiMonth.toString()

        timetable.solat.forEachIndexed { index, solat ->
            val date = (solat.date).toString() +
                    "-" +
                    forMonth +
                    "-" +
                    apiYear
            val dhuha = appUtils.calculateDhuha(solat.subuh, solat.syuruk, true)

            list.add(PrayerTime(date, solat.imsak, solat.subuh, solat.syuruk, dhuha, solat.zohor,
                solat.asar, solat.maghrib, solat.iswak, model.city, model.country,
                code, solat.hijrah_date))
        }

        // Logs the whole month list.
        Log.i("MainViewModel", "insertPrayerTime "+list)
        return list
    }

    /**
     * These accessors read and write appCacher directly, on the calling thread, with no event
     * posted.
     */
    fun isAutoLocationEnabled() = appCacher.autoUpdateEnabled
    val storedAccessToken get() = appCacher.getAccessToken()
    fun getIsAutoMode() = appCacher.getIsAutoMode()
    val darkMode get() = appCacher.darkMode

    /**
     * Calendar.MONTH is zero-based, so 1 is added to give 1 to 12; region takes the time zone id,
     * for example Asia/Kuala_Lumpur.
     */
    private fun initCalendar() {
        val dateString: Calendar = Calendar.getInstance()
        year = (dateString.get(Calendar.YEAR))
        month = (dateString.get(Calendar.MONTH) + 1)
        day = (dateString.get(Calendar.DAY_OF_MONTH))
        region = (TimeZone.getDefault().id)

    }

    /**
     * Writes the same six cache fields as getPrayerData but touches no table; a null address
     * changes nothing.
     */
    fun storeAddressDetails(addressData: AddressData?) {
        addressData?.let {
            appCacher.setCountry(it.country)
            appCacher.city = it.city
            appCacher.setState(it.state)
            appCacher.subLocal = it.subLocality
            appCacher.setCityLatitude(it.latitude)
            appCacher.setCityLongitude(it.longitude)
        }
    }

    fun storeAccessToken(value: String) { appCacher.setAccessToken(value) }
    fun storedSkinEnabled(value: Boolean) { appCacher.setSkinEnabled(value) }
    fun setCalculationMethod(value: String) { appCacher.setCalculationMethod(value) }

    /**
     * Saves the device coordinates in their own fields, apart from the city latitude and longitude
     * that the timetable flows store.
     */
    fun storedCoordinates(latitude: Double, longitude: Double) {
        appCacher.latitude = latitude
        appCacher.longitude = longitude
    }

    val latitude get() = appCacher.latitude
    val longitude get() = appCacher.longitude

    fun getIsInMalaysia() = appCacher.isInMalaysia
    fun setIsInMalaysia(value: Boolean) { appCacher.isInMalaysia = value }
    /**
     * Read by insertInternationPrayerTime for both the calculation parameters and the row's
     * country column.
     */
    fun getInternationalCalculationMethod() = appCacher.internationalCalculationMethod
    fun getAsrFactor() = appCacher.asrFactor

    fun getBrandName() = appCacher.getBrandName()
    fun getIsBto() = appCacher.getIsBto()
    
    // Set theme
    fun setChangeTheme(stheme: Int) {
        appCacher.nightEnabled = stheme
    }
    
    // Set day and night end times
    fun setDayNight(appConfig: AppConfig?) {
        // A null config leaves the stored day and night end values unchanged.
        appConfig?.let {
            appCacher.dayEnds = it.config.day_ends
            appCacher.nightEnds = it.config.night_ends
        }
    }
}
