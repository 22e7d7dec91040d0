/*
 * Backs a location-picking screen. It loads an app config and a states list from a stored JSON
 * file or a bundled asset, geocodes typed text into addresses, and turns a chosen Address into
 * AddressData. With those, it resolves a zone code and stores two months of prayer times in the
 * database. Each public operation runs on the IO dispatcher and reports on its own
 * SingleLiveEvent, posting loading and then success or error with postValue. getPrayerData relies
 * on the caller passing in the States from getStates and the AddressData from parseAddress. The
 * date fields are read once at construction, so later fetches use the month and year in effect
 * then.
 */
package com.pelrivex.waktusolat.vms

import android.content.Context
import android.location.Address
import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pelrivex.waktusolat.customs.SingleLiveEvent
import com.pelrivex.waktusolat.db.AppDao
import com.pelrivex.waktusolat.db.LocationModel
import com.pelrivex.waktusolat.db.PrayerTime
import com.pelrivex.waktusolat.helpers.AreaCodeHelper
import com.pelrivex.waktusolat.locations.AddressData
import com.pelrivex.waktusolat.locations.GeoWrapper
import com.pelrivex.waktusolat.locations.SuspendedLocation
import com.pelrivex.waktusolat.model.AppConfig
import com.pelrivex.waktusolat.model.States
import com.pelrivex.waktusolat.repo.MpRepo
import com.pelrivex.waktusolat.utils.AppCacher
import com.pelrivex.waktusolat.utils.AppUtils
import com.pelrivex.waktusolat.utils.JsonFileUtil
import com.pelrivex.waktusolat.utils.NetworkHelper
import com.pelrivex.waktusolat.utils.Resource
import com.squareup.moshi.Moshi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.Calendar
import java.util.TimeZone

class PilihViewModel(private val dao: AppDao, private val mpRepo: MpRepo, private val jsonFile: JsonFileUtil, private val networkHelper: NetworkHelper, private val moshi: Moshi, private val appCacher: AppCacher, private val suspendedLocation: SuspendedLocation, private val geoWrapper: GeoWrapper, private val appUtils: AppUtils) : ViewModel() {

    /**
     * Calendar.MONTH is zero-based, so the +1 gives a calendar month: March is 2 + 1 = 3. The
     * fetches below treat months + 1 past 12 as the next year.
     */
    private var months = Calendar.getInstance().get(Calendar.MONTH)+1
    private var year = Calendar.getInstance().get(Calendar.YEAR)
    private var day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH)

    private  var region = "Asia/Kuala Lumpur"

    /**
     * There is one private event per operation, each exposed read-only through the matching getter
     * below, so only this class posts to it.
     */
    private val _config = SingleLiveEvent<Resource<AppConfig>>()
    private val _states = SingleLiveEvent<Resource<States>>()
    private val _location = SingleLiveEvent<Resource<List<Address>>>()
    private var _addData = SingleLiveEvent<Resource<AddressData>>()
    private var _times = SingleLiveEvent<Resource<Boolean>>()

    /**
     * This runs after the field initializers above, so its values replace theirs.
     */
    init {
        initCalendar()
    }

    val config: SingleLiveEvent<Resource<AppConfig>>
        get() = _config

    val states: SingleLiveEvent<Resource<States>>
        get() = _states

    val location: SingleLiveEvent<Resource<List<Address>>>
        get() = _location

    val addData: SingleLiveEvent<Resource<AddressData>>
        get() = _addData

    val times: SingleLiveEvent<Resource<Boolean>>
        get() = _times


    /**
     * Results go to times only as a Boolean. The fetched data itself is read back from the dao by
     * other code.
     */
    fun getPrayerData(addressData: AddressData, states: States?, selectedState: String){
        viewModelScope.launch(Dispatchers.IO) {
            _times.postValue(Resource.loading(null))

            // The first state in list order whose name contains selectedState is chosen. A null
            // states list leads to the not-found error below.
            var state = states?.states?.find { it.name.contains(selectedState) }

            Log.e("PrayerDebug", "State found: ${state?.name}")

            // Fall back to matching the state name inside the parsed address
            if (state == null) {
                // The containment is reversed here: the address's own state text must contain the
                // candidate's name.
                state = states?.states?.find { addressData.state.contains(it.name) }
            }

            // Posts an error and returns, so observers of times do not stay on loading.
            if (state == null) {
                Log.e("state", "state is null")
                _times.postValue(Resource.error("State not found", null))
                return@launch
            }

            // The zone code is worked out from the matched state plus the parsed city and address.
            // A null or empty result stops at the check below.
            val areaCode = AreaCodeHelper.getAreaCode(
                state = state,
                city = addressData.city,
                address = addressData.address
            )

            Log.e("PrayerDebug", "State found: ${state.name}")
            Log.e("PrayerDebug", "Area code: $areaCode")
            Log.e("PrayerDebug", "Network connected: ${networkHelper.isNetworkConnected()}")
            Log.e("Area Code", "" + areaCode)

            if (areaCode.isNullOrEmpty()) {
                _times.postValue(Resource.error("Code not available", null))
                return@launch
            }

            try {
                // Connectivity is checked once, before both network calls. A drop during a fetch
                // surfaces through the catch instead.
                if (networkHelper.isNetworkConnected()) {
                    // This month and the next are fetched; month 13 is read as January of the
                    // following year.
                    val currentTimes = fetchPrayerTimes(areaCode, addressData, months)
                    val nextTimes = fetchPrayerTimes(areaCode, addressData, months + 1)

                    // The cacher is updated before the tables are cleared, so it already holds the
                    // new address if a later dao call throws.
                    appCacher.setCountry(addressData.country)
                    appCacher.city = addressData.city
                    appCacher.setState(addressData.state)
                    appCacher.subLocal = addressData.subLocality
                    appCacher.setCityLatitude(addressData.latitude)
                    appCacher.setCityLongitude(addressData.longitude)

                    // Clears both tables after the fetches, so only this zone's location (id 1)
                    // and times remain.
                    dao.deleteAllLokasi()
                    dao.clearPrayerTimes()
                    val lokasi = LocationModel(
                        1,
                        addressData.country,
                        addressData.city,
                        addressData.state,
                        areaCode,
                        addressData.latitude,
                        addressData.longitude
                    )
                    dao.insertLokasi(lokasi)

                    dao.insertPrayerTime(currentTimes)
                    dao.insertPrayerTime(nextTimes)

                    // Posted only after both inserts. If either fetch throws, the stored location
                    // and times are left as they were, and an error is posted.
                    _times.postValue(Resource.success(true))
                } else {
                    _times.postValue(Resource.error("No Internet Connection", null))
                }
            } catch (e: Exception) {
                // A null exception message becomes the text "null" here.
                _times.postValue(Resource.error(e.message.toString(), null))
            }
        }
    }

    /**
     * Fetches one month of times for the zone and returns one PrayerTime per day, with the zone
     * lowercased.
     */
    private suspend fun fetchPrayerTimes(addresses: String, addressData: AddressData, monthOfPrayer: Int): ArrayList<PrayerTime> {
        // Month 13 stands for January of the following year.
        val apiYear = if (monthOfPrayer > 12) year + 1 else year
        // For monthOfPrayer 13 and year 2024, this gives apiMonth 1 and apiYear 2025. For
        // monthOfPrayer 5, it gives 5 and the same year.
        val apiMonth = if (monthOfPrayer > 12) monthOfPrayer - 12 else monthOfPrayer
        // The zone code is sent lowercased, and the same lowercased form is stored as each row's
        // code.
        val data = mpRepo.getPrayerTimes(addresses.lowercase(), apiYear, apiMonth)

        val today =  Calendar.getInstance()
        val month = today.get(Calendar.MONTH) + 1

        // The name uses today's month, not apiMonth, and the code as passed in. Both calls from
        // getPrayerData therefore write the same value, and the second simply overwrites it.
        appCacher.timetableJsonName = "${month}_$addresses"
        Log.i("TimetableJsonName", "33 :: ${appCacher.timetableJsonName}")

        val prayerTimeList = ArrayList<PrayerTime>()

        // The month is zero-padded to two digits, so 1 becomes "01" and 11 stays "11".
        val monthChar = if(apiMonth < 10 ){
            "0$apiMonth"
        } else {
            "$apiMonth"
        }

        for (waktu in data.solat){
            data.solat.indexOf(waktu)
            // Each key is the API's day value followed by "-MM-yyyy". For apiMonth 1 and apiYear
            // 2025, the suffix is "-01-2025".
            val key = "${waktu.date}-$monthChar-$apiYear"

            // Every field but dhuha is copied from the API row. Dhuha is computed by appUtils from
            // subuh and syuruk.
            val sholatTime = PrayerTime(
                date = key,
                imsak = waktu.imsak,
                subuh = waktu.subuh,
                syuruk = waktu.syuruk,
                dhuha = appUtils.calculateDhuha(waktu.subuh, waktu.syuruk, true),
                zohor = waktu.zohor,
                asar = waktu.asar,
                maghrib = waktu.maghrib,
                isyak = waktu.iswak,
                city = addressData.city,
                country = addressData.country,
               code = addresses.lowercase(),
               hijri =  waktu.hijrah_date
            )
            prayerTimeList.add (sholatTime)
        }
        return prayerTimeList
    }


    fun parseAddress(address: Address, selectedCity: String){
        Log.i("PILIHAN VIEW MODEL", "Selected city: $selectedCity")
        Log.i("PILIHAN VIEW MODEL", "address: $address")
        // Parsing runs off the main thread. Any exception from geoWrapper is turned into an error
        // on addData, so observers leave the loading state.
        viewModelScope.launch(Dispatchers.IO) {
            Log.i("PILIHAN VIEW MODEL", "Going to _addData postValue")
            _addData.postValue(Resource.loading(null))
            try{
                Log.i("PILIHAN VIEW MODEL", "Going to geoWrapper parseAddresses")
                val item = geoWrapper.parseAddresses(address, selectedCity)
                Log.i("PILIHAN VIEW MODEL", "after geoWrapper parse item: $item")
                _addData.postValue(Resource.success(item))
            }catch (e: Exception){
                _addData.postValue(Resource.error(e.message.toString(), null))
            }
        }
    }

    fun getLocationFromAddr(addr: String){
        viewModelScope.launch(Dispatchers.IO) {
            _location.postValue(Resource.loading(null))
            try{
                // Without a connection, an error is posted and no geocoding is attempted.
                if(networkHelper.isNetworkConnected()){
                    // The geocoded list is posted as-is, so an empty list still arrives as
                    // success.
                    val locations = suspendedLocation.geocode(addr, 5, Dispatchers.IO)
                    _location.postValue(Resource.success(locations))
                }
                else
                    _location.postValue(Resource.error("No Internet Connection", null))
            }catch (e: Exception){
                _location.postValue(Resource.error(e.message.toString(), null))
            }
        }
    }

    fun getConfig(context: Context){
        // The adapter is built on the calling thread before the coroutine starts. It is then
        // shared by both read attempts.
        val adapter = moshi.adapter(AppConfig::class.java)
        viewModelScope.launch(Dispatchers.IO) {
            _config.postValue(Resource.loading(null))
            try {
                // Any exception here sends control to the asset fallback, whether from reading the
                // stored file or from parsing it. A JSON literal null parses to a null config,
                // which is still posted as success.
                val jsonString = jsonFile.readFromFile("app_config.json")
                val config = adapter.fromJson(jsonString)
                _config.postValue(Resource.success(config))
            }catch (e: Exception){
                // Fall back to the bundled asset copy
                try{
                    // use closes the reader whether reading succeeds or throws. An error is posted
                    // only when both sources fail.
                    val jsonString = context.assets.open("app_config.json").bufferedReader().use { it.readText() }
                    val config = adapter.fromJson(jsonString)
                    _config.postValue(Resource.success(config))
                }catch (e: Exception){
                    _config.postValue(Resource.error(e.message.toString(), null))
                }
            }
        }
    }

    fun getStates(context: Context){
        val adapter = moshi.adapter(States::class.java)
        viewModelScope.launch(Dispatchers.IO) {
            _states.postValue(Resource.loading(null))
            try {
                // The same two-step read as getConfig applies: the stored file first, then the
                // bundled asset on any exception.
                val jsonString = jsonFile.readFromFile("stateslist.json")
                val stateslist = adapter.fromJson(jsonString)
                _states.postValue(Resource.success(stateslist))
            }catch (e: Exception){
                // Fall back to the bundled asset copy
                try {
                    val jsonString = context.assets.open("stateslist.json").bufferedReader().use { it.readText() }
                    val stateslist = adapter.fromJson(jsonString)
                    _states.postValue(Resource.success(stateslist))
                } catch (e: Exception){
                    _states.postValue(Resource.error(e.message.toString(), null))
                }
            }
        }
    }

    /**
     * This re-reads year, month and day together from one Calendar instance. It also takes the
     * region from the device's default time zone ID.
     */
    private fun initCalendar() {
        val currentDate = Calendar.getInstance()
        year = currentDate.get(Calendar.YEAR)
        months = currentDate.get(Calendar.MONTH) + 1
        day = currentDate.get(Calendar.DAY_OF_MONTH)

        region = TimeZone.getDefault().id
    }

    /**
     * Both flags are read from appCacher on every access, so they reflect its current values
     * rather than a copy taken at construction.
     */
    val skinEnabled: Boolean
        get() = appCacher.skinEnabled

    val darkMode: Boolean
        get() = appCacher.darkMode

}
