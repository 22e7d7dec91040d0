/*
 * Backs a settings screen that finds the device's position, turns it into an address, looks up a
 * zone code for that address in a states list, downloads two months of prayer times for the code
 * and stores them with the chosen location. It can also compute today's times on the device from
 * cached coordinates. Each long task runs in viewModelScope and posts loading, then success or
 * error, to its own SingleLiveEvent, so the screen watches state, locationRequest, times and
 * insertInternationalPrayer separately. getPrayerData needs the States posted by getStatesList and
 * an AddressData such as the one getCurrentLocation posts. The remaining members read or write
 * preferences held in AppCacher.
 */
package com.pelrivex.waktusolat.vms

import android.content.Context
import android.location.Address
import android.location.Location
import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.batoulapps.adhan.Coordinates
import com.batoulapps.adhan.PrayerTimes
import com.batoulapps.adhan.data.DateComponents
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
import com.pelrivex.waktusolat.model.LocationDetails
import com.pelrivex.waktusolat.model.States
import com.pelrivex.waktusolat.repo.HuaweiGeocodingRepo
import com.pelrivex.waktusolat.repo.MpRepo
import com.pelrivex.waktusolat.repo.QuranRepo
import com.pelrivex.waktusolat.utils.AppCacher
import com.pelrivex.waktusolat.utils.AppUtils
import com.pelrivex.waktusolat.utils.JsonFileUtil
import com.pelrivex.waktusolat.utils.LocaleManager
import com.pelrivex.waktusolat.utils.NetworkHelper
import com.pelrivex.waktusolat.utils.Resource
import com.pelrivex.waktusolat.utils.TaskUtils
import com.squareup.moshi.Moshi
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent

class SettingsViewModel(
    private val appCacher: AppCacher,
    private val dao: AppDao,
    private val jsonFile: JsonFileUtil,
    private val networkHelper: NetworkHelper,
    private val moshi: Moshi,
    private val suspendedLocation: SuspendedLocation,
    private val geoWrapper: GeoWrapper,
    private val mpRepo: MpRepo,
    private val huaweiGeocodingRepo: HuaweiGeocodingRepo,
    private val appUtils: AppUtils,
    val remoteConfig: RemoteConfigWrapper,
) : ViewModel() {

    /**
     * Resolved from the Koin container on first access, not passed through the constructor like
     * the other dependencies.
     */
    private val quranRepo : QuranRepo by KoinJavaComponent.inject(QuranRepo::class.java)

    /**
     * Filled once by initCalendar during construction; month is 1-based, so January is 1, and
     * getPrayerApi builds its request year and month from month and year.
     */
    private var day: Int = 0
    private var month: Int = 0
    private var year: Int = 0
    /**
     * The initializer runs before the init block, so this literal is always replaced by the
     * default time zone id during construction.
     */
    private var region: String = "Asia/Kuala Lumpur"

    /**
     * Posts the parsed states list from getStatesList; the screen passes that value back as the
     * states argument of getPrayerData.
     */
    private val _state = SingleLiveEvent<Resource<States>>()
    val state: SingleLiveEvent<Resource<States>> get() = _state

    private val _locationRequest = SingleLiveEvent<Resource<AddressData>>()
    val locationRequest: SingleLiveEvent<Resource<AddressData>> get() = _locationRequest

    /**
     * Reports getPrayerData; success carries true only after both months and the location have
     * been written.
     */
    private var _times = SingleLiveEvent<Resource<Boolean>>()
    val times: SingleLiveEvent<Resource<Boolean>> get() = _times

    /**
     * Reports insertInternationPrayerTime, which computes times on the device rather than fetching
     * them.
     */
    private val _insertInternationalPrayer = SingleLiveEvent<Resource<Boolean>>()
    val insertInternationalPrayer: SingleLiveEvent<Resource<Boolean>> get() = _insertInternationalPrayer

    /**
     * The date fields are captured only here, so a view model kept alive past midnight or month
     * end still requests the month it was created in.
     */
    init {
        initCalendar()
    }

    /**
     * Turns an address into a zone code, then fetches and stores the timetable; every early exit
     * and the catch clear autoUpdateEnabled, and only a completed store sets it back to true.
     */
    fun getPrayerData(
        addressData: AddressData,
        states: States?
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            _times.postValue(Resource.loading(null))

            // The match is case-sensitive and takes the first state whose name contains the
            // address's state, so a state name such as "Wilayah Persekutuan Kuala Lumpur" matches
            // "Kuala Lumpur"; a null states argument also ends here with an error.
            val state = states?.states?.firstOrNull { it.name.contains(addressData.state, false) }
            if (state == null) {
                appCacher.autoUpdateEnabled = false
                _times.postValue(Resource.error("State not found", null))
                return@launch
            }

            // A null code stops the run before any network call, so nothing cached or stored
            // changes.
            val code = AreaCodeHelper.getAreaCode(state, addressData.city, addressData.address)
            if (code == null) {
                appCacher.autoUpdateEnabled = false
                _times.postValue(Resource.error("Code not found", null))
                return@launch
            }

            try {
                val isConnected = networkHelper.isNetworkConnected()
                if (!isConnected) {
                    appCacher.autoUpdateEnabled = false
                    _times.postValue(Resource.error("No Internet Connection", null))
                    return@launch
                }

                // Both months are fetched before the cache and tables are updated; if a fetch
                // throws, they are left as they were and only autoUpdateEnabled is reset. Month 13
                // is read as January of the following year.
                val prayerTimes = getPrayerApi(code, addressData, month)
                prayerTimes.addAll(getPrayerApi(code, addressData, month + 1))
                appCacher.setCountry(addressData.country)
                appCacher.city = addressData.city
                appCacher.setState(addressData.state)
                appCacher.subLocal = addressData.subLocality
                appCacher.setCityLatitude(addressData.latitude)
                appCacher.setCityLongitude(addressData.longitude)
                // Old timetable rows and locations are removed before the inserts, so the tables
                // hold only the place just chosen; the LocationModel is written with a fixed first
                // field of 1.
                dao.clearPrayerTimes()
                dao.deleteAllLokasi()
                dao.insertLokasi(
                    LocationModel(
                        1,
                        addressData.country,
                        addressData.city,
                        addressData.state,
                        code,
                        addressData.latitude,
                        addressData.longitude
                    )
                )
                dao.insertPrayerTime(prayerTimes)
                appCacher.autoUpdateEnabled = true
                _times.postValue(Resource.success(true))

            } catch (e: Exception) {
                appCacher.autoUpdateEnabled = false
                // A null exception message becomes the text "null" through toString.
                _times.postValue(Resource.error(e.message.toString(), null))
            }
        }
    }

    /**
     * Fetches the prayer times of a month and returns them; month 13 stands for January of the
     * following year.
     * **/
    private suspend fun getPrayerApi(code: String, addresses: AddressData, month: Int): ArrayList<PrayerTime> {
        // Example: month 13 in year Y gives apiYear Y + 1 and apiMonth 1; months 1 to 12 pass
        // through unchanged.
        val apiYear = if (month > 12) year + 1 else year
        val apiMonth = if (month > 12) month - 12 else month
        val response = mpRepo.getPrayerTimes(code.lowercase(), apiYear, apiMonth)
        // The name uses the device's current month, not apiMonth, so both calls in one
        // getPrayerData run write the same value, for example "3_" followed by the code during
        // March.
        appCacher.timetableJsonName =
            "${Calendar.getInstance().get(Calendar.MONTH) + 1}_$code"

        Log.i("TimetableJsonName", "555 :: ${appCacher.timetableJsonName}")

        val prayerTimeEntities = ArrayList<PrayerTime>()
        // Pads to two digits, so 3 becomes "03" and 11 stays "11".
        val monthStr = if (apiMonth < 10) "0${apiMonth}" else apiMonth.toString()
        response.solat.forEach { timings ->

            response.solat.indexOf(timings)
            // Dates are stored as the response's day text, the padded month and apiYear joined by
            // hyphens; the day part is used as returned.
            val formattedDate = "${timings.date}-$monthStr-${apiYear}"
            prayerTimeEntities.add(
                PrayerTime(
                    formattedDate,
                    timings.imsak,
                    timings.subuh,
                    timings.syuruk,
                    appUtils.calculateDhuha(timings.subuh, timings.syuruk,true),
                    timings.zohor,
                    timings.asar,
                    timings.maghrib,
                    timings.iswak,
                    addresses.city,
                    addresses.country,
                    code.lowercase(),
                    timings.hijrah_date
                )
            )
        }
        return prayerTimeEntities
    }

     /**
      * Launches on the scope's default dispatcher and hands IO work to the location helpers
      * through the dispatcher argument.
      */
     fun getCurrentLocation()  {
        Log.i("SETTINGS_FRAGMENT", "getCurrentLocation")
        viewModelScope.launch {
            _locationRequest.postValue(Resource.loading(null))

            try {
                val isConnected = networkHelper.isNetworkConnected()
                if (!isConnected) {
                    Log.i("SETTINGS_FRAGMENT", "getCurrentLocation no internet connection")
                    _locationRequest.postValue(
                        Resource.error("No Internet Connection", null)
                    )
                    return@launch
                }

                Log.i("SETTINGS_FRAGMENT", "getCurrentLocation network connected")

                // If the helper returns something that is not a Location, the cast throws and the
                // catch posts it as an error event.
                val location =
                    suspendedLocation.requestCurrentLocation(Dispatchers.IO) as Location
                val locDetails = LocationDetails(
                    location,
                    location.latitude,
                    location.longitude
                )
                Log.i("SETTINGS_FRAGMENT", "getCurrentLocation location: $location")
                Log.i("SETTINGS_FRAGMENT", "getCurrentLocation latitude: ${location.latitude}")
                Log.i("SETTINGS_FRAGMENT", "getCurrentLocation longitude: ${location.longitude}")

                // Cached before geocoding, so the coordinates are kept even if no address is
                // found; insertInternationPrayerTime reads them later.
                appCacher.latitude = location.latitude
                appCacher.longitude = location.longitude

                //device reverse geocoding
                val reverseAddresses =
                    suspendedLocation.reversedGeocode(locDetails, 5, Dispatchers.IO)
                // Takes the last device result that has country, admin area and locality all
                // non-empty; null means none was complete.
                var address = reverseAddresses.lastOrNull {
                    !it.countryName.isNullOrEmpty() &&
                            !it.adminArea.isNullOrEmpty() &&
                            !it.locality.isNullOrEmpty()
                }

                Log.i("SETTINGS_FRAGMENT", "getCurrentLocation data: $address")
                Log.i("SETTINGS_FRAGMENT", "getCurrentLocation address: $address")

                //use huawei api if no complete address was found
                if (address == null) {
                    val reverseHuawei = getHuaweiReverseGeocodingApi(locDetails)
                    // The fallback first wants all three fields, then accepts a result without a
                    // locality.
                    address = reverseHuawei.firstOrNull {
                        !it.countryName.isNullOrEmpty() &&
                                !it.adminArea.isNullOrEmpty() &&
                                !it.locality.isNullOrEmpty()
                    } ?: reverseHuawei.firstOrNull {
                        !it.countryName.isNullOrEmpty() &&
                                !it.adminArea.isNullOrEmpty()
                    }

                    Log.i("SETTINGS_FRAGMENT", "getCurrentLocation huawei data: $address")
                    Log.i("SETTINGS_FRAGMENT", "getCurrentLocation huawei address: $address")
                }

                if (address == null) {
                    Log.i("SETTINGS_FRAGMENT", "getCurrentLocation address not found")
                    _locationRequest.postValue(
                        Resource.error("Address Not Found", null)
                    )
                    return@launch
                }
                Log.i(
                    "SETTINGS_FRAGMENT",
                    "getCurrentLocation address found, going to parseAddresses"
                )
                Log.i("SETTINGS_FRAGMENT", "getCurrentLocation address: $address")

                // The earlier null check has already returned, so the non-null assertion holds
                // here.
                val addresses = geoWrapper.parseAddresses(address!!, "")
                _locationRequest.postValue(Resource.success(addresses))

            } catch (e: Exception) {
                Log.i("SETTINGS_FRAGMENT", "getCurrentLocation exception")
                _locationRequest.postValue(Resource.error(e.message.toString(), null))
            }
        }
    }

    /**
     * Never throws: a failed call, an unsuccessful response, a missing body or a mapping error
     * each yield an empty list.
     */
    private suspend fun getHuaweiReverseGeocodingApi(location: LocationDetails): List<Address> {
        Log.i("SETTINGS_FRAGMENT", "getHuaweiReverseGeocodingApi")
        val request = try {
            huaweiGeocodingRepo.getReverseGeocodeListing(location.latitude,location.longitude)
        } catch (e: Exception) {
            Log.e("SETTINGS_FRAGMENT", "getHuaweiReverseGeocodingApi Error during reverse geocoding", e)
            return emptyList()
        }

        try {
            Log.i("SETTINGS_FRAGMENT", "getHuaweiReverseGeocodingApi Response: $request")
            if (!request.isSuccessful) {
                Log.w("SETTINGS_FRAGMENT", "getHuaweiReverseGeocodingApi Unsuccessful response")
                return emptyList()
            }
            // Each site becomes an Address with no locale; a missing position is filled with 0.0
            // for latitude and longitude.
            return request.body()?.sites?.map { site ->
                Address(null).apply {
                    featureName = site.name
                    countryName = site.address?.country
                    adminArea = site.address?.adminArea
                    subLocality = site.address?.subLocality
                    postalCode = site.address?.postalCode
                    locality = site.address?.locality
                    thoroughfare = site.address?.thoroughfare
                    countryCode = site.address?.countryCode
                    adminArea = site.address?.adminArea
                    subAdminArea = site.address?.subAdminArea
                    latitude = site.location?.lat ?: 0.0
                    longitude = site.location?.lng ?: 0.0
                }
            } ?: emptyList()
        } catch (e: Exception) {
            Log.e("SETTINGS_FRAGMENT", "getHuaweiReverseGeocodingApi Error during reverse geocoding", e)
        }
        return emptyList()

    }


    /**
     * Reads the stored states file first and falls back to the bundled asset of the same name only
     * when that throws; an error is posted only if both attempts fail.
     */
    fun getStatesList(context: Context) {
        val jsonAdapter = moshi.adapter(States::class.java)
        viewModelScope.launch(Dispatchers.IO) {
            _state.postValue(Resource.loading(null))
            try {
                val json = jsonFile.readFromFile("stateslist.json")
                // fromJson can return null without throwing, and that null is posted as a success.
                val states = jsonAdapter.fromJson(json)
                _state.postValue(Resource.success(states))
            } catch (e: Exception) {
                try {
                    context.assets.open("stateslist.json").bufferedReader().use {
                        val jsonString = it.readText()
                        val states = jsonAdapter.fromJson(jsonString)
                        _state.postValue(Resource.success(states))
                    }
                } catch (exception1: Exception) {
                    _state.postValue(Resource.error(exception1.message.toString(), null))
                }
            }
        }
    }

    fun setAutoMode(value: Boolean) {
        appCacher.setIsAutoMode(value)
    }

    fun setCalculationMethod(value: String) {
        appCacher.setCalculationMethod(value)
    }

    /**
     * Reads the device calendar once; Calendar.MONTH is 0-based, hence the plus one.
     */
    private fun initCalendar() {
        Calendar.getInstance().apply {
            year = get(Calendar.YEAR)
            month = get(Calendar.MONTH) + 1
            day = get(Calendar.DAY_OF_MONTH)
            region = TimeZone.getDefault().id
        }
    }

    /**
     * Only turning the option off writes values, restoring "17:00" and "06:00"; turning it on
     * leaves the saved times untouched.
     */
    fun setDayNight(skinEnabled: Boolean) {
        //reset the settings
        if (!skinEnabled) {
            appCacher.dayEnds = "17:00"
            appCacher.nightEnds = "06:00"
        }
    }

    /**
     * Computes today's times on the device from the cached coordinates, the stored calculation
     * method and asrFactor, then replaces the stored international times with that single day.
     */
    fun insertInternationPrayerTime() {

        DateHelper.normalFormat()

        viewModelScope.launch(Dispatchers.IO) {
            _insertInternationalPrayer.postValue(Resource.loading(null))
            try {
                Log.i(
                    "getcurrentlocation",
                    "${appCacher.latitude} , ${appCacher.longitude}"
                )
                val params = TaskUtils.getParameters(internationalCalculationMethod)
                // The madhab is set only when getParameters returns non-null parameters.
                params?.madhab = TaskUtils.getMadhab(asrFactor)

                val coordinates = Coordinates(
                    appCacher.latitude,
                    appCacher.longitude
                )


                // Only the current day is computed, taken from the device clock.
                val dateComponents = DateComponents.from(Date())

                // Times are written as 24-hour "HH:mm" in the default time zone, for example a
                // fajr instant at 5:42 in the morning becomes "05:42".
                val formatter = SimpleDateFormat("HH:mm", Locale.getDefault())
                formatter.timeZone = TimeZone.getDefault()

                val prayerTimes = PrayerTimes(coordinates, dateComponents, params)
                insertPrayerInDao(prayerTimes, formatter, dateComponents)
                _insertInternationalPrayer.postValue(Resource.success(true))
            } catch (e: Exception) {
                _insertInternationalPrayer.postValue(Resource.error(e.message.toString(), null))
            }
        }
    }


    /**
     * Clears the table before inserting, so it always ends with the one row built here.
     */
    private fun insertPrayerInDao(
        prayerTimes: PrayerTimes,
        formatter: SimpleDateFormat,
        dateComponents: DateComponents
    ) {
        dao.clearInternationalPrayerTimes()
        val prayerTimeList = ArrayList<InternationalPrayerTime>()
        // The date is zero-padded day, month and full year, so day 5 of month 3 becomes "05-03-"
        // followed by the year.
        prayerTimeList.add(
            InternationalPrayerTime(
                "${if (dateComponents.day < 10) "0${dateComponents.day}" else dateComponents.day}"
                        + "-${if (dateComponents.month < 10) "0${dateComponents.month}" else dateComponents.month}"
                        + "-${dateComponents.year}",
                formatter.format(prayerTimes.fajr),
                formatter.format(prayerTimes.sunrise),
                formatter.format(prayerTimes.dhuhr),
                formatter.format(prayerTimes.asr),
                formatter.format(prayerTimes.maghrib),
                formatter.format(prayerTimes.isha),
                internationalCalculationMethod
            )
        )
        dao.insertInternationalPrayerTime(prayerTimeList)
    }

    /**
     * Fills the remote config URL's placeholders: param1 becomes the dark mode flag and param2 the
     * language, with "ms" sent as "bm", so dark mode on in Malay gives "true" and "bm".
     */
    fun getPanduanKompassUrl(context: Context) : String {
        val lang = LocaleManager.getLanguage(context)
        // When the remote value is missing, the result is an empty string.
        val originalUrl = remoteConfig.urlPanduanKompassLiveData.value ?: ""
        val fixedLang = when (lang.languageCode) {
            "ms" -> "bm"
            else -> lang.languageCode
        }
       return originalUrl
            .replace("param1",darkmode.toString()) //dark mode
            .replace("param2",fixedLang) //language
    }

    fun getIsInMalaysia() = appCacher.isInMalaysia
    fun getLatitude() = appCacher.latitude
    fun getLongitude() = appCacher.longitude

    /**
     * Delegated to AppCacher, so each read returns the current cached value rather than a copy
     * taken at construction.
     */
    val darkmode by appCacher::darkMode
    fun setDarkmode(value: Boolean) { appCacher.darkMode = value }
    fun getAutoUpdate() = appCacher.autoUpdateEnabled
    fun setAutoUpdate(value: Boolean) { appCacher.autoUpdateEnabled = value }
    fun getUse12Hour() = appCacher.use12Hour
    fun setUse12Hour(value: Boolean) { appCacher.use12Hour = value }
    val internationalCalculationMethod by appCacher::internationalCalculationMethod
    /**
     * Writes go straight through to AppCacher, and the next insertInternationPrayerTime run uses
     * the new value.
     */
    var asrFactor by appCacher::asrFactor
}
