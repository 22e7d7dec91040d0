/*
 * Backs a saved-locations screen: it lists stored locations, deletes one, and makes one the active
 * location by downloading its prayer times and replacing the stored timetable. savedLocation,
 * getAllLocations and getAppConfig run on IO coroutines in viewModelScope and post a loading
 * Resource first, then success or error. deleteLocation posts nothing itself and reports through
 * getAllLocations. The year and month read once in init decide which two months savedLocation
 * requests, so they stay fixed for the ViewModel's life. The config is read from a stored JSON
 * file, with the bundled asset as fallback, and the last three methods pass settings through to
 * AppCacher.
 */
package com.pelrivex.waktusolat.vms

import android.content.Context
import android.util.Log

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.pelrivex.waktusolat.customs.SingleLiveEvent
import com.pelrivex.waktusolat.db.AppDao
import com.pelrivex.waktusolat.db.LocationModel
import com.pelrivex.waktusolat.db.PrayerTime
import com.pelrivex.waktusolat.model.AppConfig
import com.pelrivex.waktusolat.repo.MpRepo
import com.pelrivex.waktusolat.utils.AppCacher
import com.pelrivex.waktusolat.utils.AppUtils
import com.pelrivex.waktusolat.utils.JsonFileUtil
import com.pelrivex.waktusolat.utils.NetworkHelper
import com.pelrivex.waktusolat.utils.Resource
import com.squareup.moshi.Moshi

import java.util.Calendar
import java.util.TimeZone

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SavedViewModel(
    private val appCacher: AppCacher,
    private val dao: AppDao,
    private val jsonFile: JsonFileUtil,
    private val moshi: Moshi,
    private val mpRepo: MpRepo,
    private val networkHelper: NetworkHelper,
    private val appUtils: AppUtils
): ViewModel() {

    private var day = 0
    /**
     * One-based, so March is 3. In December, savedLocation asks for month + 1 = 13, which
     * fetchPrayerTimes turns into January of the next year.
     */
    private var month = 0
    private var year = 0
    private var region = "Asia/Kuala Lumpur"

    /**
     * Posts loading, then the parsed AppConfig or the message from the asset fallback's failure.
     */
    private val _config = SingleLiveEvent<Resource<AppConfig>>()
    val config: SingleLiveEvent<Resource<AppConfig>> get() = _config

    /**
     * Reloaded after every delete, so observers see the list without the removed location.
     */
    private val _locations = MutableLiveData<Resource<List<LocationModel>>>()
    val location: MutableLiveData<Resource<List<LocationModel>>> get() = _locations

    /**
     * Carries true on success; on error the data is null and the message says why.
     */
    private val _saved = SingleLiveEvent<Resource<Boolean>>()
    val saved: SingleLiveEvent<Resource<Boolean>> get() = _saved

    init {
        initCalendar()
    }

    fun savedLocation(location: LocationModel) {
        viewModelScope.launch(Dispatchers.IO) {
            _saved.postValue(Resource.loading(null))
            try {
                // The check runs before any fetch or write, so going offline leaves the stored
                // data and cached location unchanged.
                if (!networkHelper.isNetworkConnected()){
                    _saved.postValue(Resource.error("No Internet Connection", null))
                    return@launch
                }

                // The repository call and the JSON file name use this lowercased code, but the
                // stored PrayerTime rows keep location.code as given.
                val code = location.code.lowercase()

                // Both months are fetched before anything is cleared, so a failed fetch leaves the
                // stored prayer times and location untouched. Month 13 is read as January of the
                // following year.
                val prayerTimes = fetchPrayerTimes(code, location, month)
                prayerTimes.addAll(fetchPrayerTimes(code, location, month + 1))
                Log.i("SavedViewModel", "getPrayerApi")

                // The old rows are cleared only after both months have been fetched, then the new
                // rows are inserted.
                dao.clearPrayerTimes()
                appCacher.autoUpdateEnabled = false
                appCacher.setCountry(location.country)
                appCacher.setState(location.state)
                appCacher.city = location.city
                appCacher.subLocal = ""
                appCacher.setCityLatitude(location.lat)
                appCacher.setCityLongitude(location.lon)

                dao.insertPrayerTime(prayerTimes)
                // The file name uses the current calendar month, not the fetched months, so both
                // months share one name. For example, in March with code "abc01" it is "3_abc01".
                appCacher.timetableJsonName = "${(Calendar.getInstance().get(Calendar.MONTH)+1)}_${code}"

                _saved.postValue(Resource.success(true))

            }catch (ex: Exception){
                ex.printStackTrace()
                // A null exception message is posted as the text "null", because toString is
                // called on the nullable value.
                _saved.postValue(Resource.error(ex.message.toString(), null))
            }
        }
    }



    /**
     * Returns one PrayerTime per entry in the response's solat list for the given month. Nothing
     * is written here; savedLocation stores the combined list.
     */
    private suspend fun fetchPrayerTimes(code: String, location: LocationModel, month: Int): ArrayList<PrayerTime> {
        // Month 13 stands for January of the following year.
        val apiYear = if (month > 12) year + 1 else year
        val apiMonth = if (month > 12) month - 12 else month
        val response = mpRepo.getPrayerTimes(location.code.lowercase(), apiYear, apiMonth)

        //insert to db
        val listPrayerTime = ArrayList<PrayerTime>()
        // Zero-pads the month, so 3 becomes "03" and each date reads as the entry's date, then
        // "-03-", then the year.
        val monthStr = if (apiMonth < 10) "0$apiMonth" else "$apiMonth"
        response.solat.forEach { prayer ->
            val dateSolat = "${prayer.date}-${monthStr}-${apiYear}"

            // Dhuha is not part of the response; it is computed from subuh and syuruk by appUtils.
            val prayerTime = PrayerTime(
                date = dateSolat,
                imsak = prayer.imsak,
                subuh = prayer.subuh,
                syuruk = prayer.syuruk,
                dhuha = appUtils.calculateDhuha(prayer.subuh, prayer.syuruk, true),
                zohor = prayer.zohor,
                asar = prayer.asar,
                maghrib = prayer.maghrib,
                isyak = prayer.iswak,
                city = location.city,
                country = location.country,
                code = location.code,
                hijri = prayer.hijrah_date
            )

            listPrayerTime.add(prayerTime)
        }
        return listPrayerTime
    }

    fun deleteLocation(location: LocationModel) {
        viewModelScope.launch(Dispatchers.IO) {
            // The delete and the reload run in order inside one coroutine, so the reloaded list
            // never contains the deleted row.
            dao.deleteLokasi(location)
            getAllLocations()
        }
    }

    fun getAllLocations() {
        viewModelScope.launch(Dispatchers.IO) {
            _locations.postValue(Resource.loading(null))
            try {
                val list = dao.getAllLokasi()
                _locations.postValue(Resource.success(list))
            }catch (ex: Exception){
                _locations.postValue(Resource.error(ex.message.toString(), null))
            }
        }
    }

    fun getAppConfig(context: Context) {

        // The adapter is built on the calling thread and shared by both read attempts below.
        val adapter = moshi.adapter(AppConfig::class.java)
        viewModelScope.launch(Dispatchers.IO) {
            _config.postValue(Resource.loading(null))
            try {

                //try read from disk
                val text = jsonFile.readFromFile("app_config.json")
                // Any failure to read or parse the stored file drops through to the asset instead
                // of being reported.
                val appConfig = adapter.fromJson(text)

                //yay we get it
                _config.postValue(Resource.success(appConfig))
            } catch (ex: Exception){
                // fall back to the bundled asset
                try {
                    val inputStream = context.assets.open("app_config.json")
                    val text = inputStream.bufferedReader().use { it.readText() }
                    val appConfig = adapter.fromJson(text)

                    _config.postValue(Resource.success(appConfig))
                }catch (ex1: Exception){

                    // Only the asset's failure is reported; the first exception is discarded.
                    _config.postValue(Resource.error(ex1.message.toString(), null))
                }
            }
        }
    }

    private fun initCalendar() {
        // Uses the device's default time zone, so the month and year are local ones.
        val calendar: Calendar = Calendar.getInstance()
        year = calendar.get(Calendar.YEAR)
        month = calendar.get(Calendar.MONTH) + 1
        day = calendar.get(Calendar.DATE)
        region = TimeZone.getDefault().id
    }

    /**
     * This getter and the two methods below only read or write AppCacher settings and hold no
     * state here.
     */
    fun getIsSkinEnabled(): Boolean {
        return appCacher.skinEnabled
    }

    fun setIsSkinEnabled(value: Boolean) {
        appCacher.setSkinEnabled(value)
    }

    fun getIsInMalaysia(): Boolean {
        return appCacher.isInMalaysia
    }
}
