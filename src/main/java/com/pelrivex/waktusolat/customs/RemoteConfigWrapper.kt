/*
 * Loads remote settings from the AppGallery Connect remote configuration service and republishes
 * each one as LiveData that other components observe. A caller starts the process with
 * fetchAndActivate, which reports progress on initialize: loading first, then success or error. On
 * success the fetched values are applied, and each key is read through its private reader into its
 * own public MutableLiveData, in a fixed sequence. Success is signalled only after every value has
 * been set. On failure only the error is published, and the per-key LiveData keep whatever they
 * held before.
 */
package com.pelrivex.waktusolat.customs

import android.util.Log

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.huawei.agconnect.remoteconfig.AGConnectConfig
import com.pelrivex.waktusolat.core.AppConstants
import com.pelrivex.waktusolat.utils.Resource

class RemoteConfigWrapper {
    /**
     * One shared config instance that every reader below queries, so all reads see the same
     * activated configuration.
     */
    private val remoteConfig = AGConnectConfig.getInstance()

    // List of Live data to be observed in other component
    val stateListLiveData = MutableLiveData<String>()
    /**
     * Each holder below stores the raw value of one config key, and any parsing is left to its
     * observers; only shouldShowAdsData and notificationRamadanLiveLiveData are Booleans.
     */
    val appConfigLiveData = MutableLiveData<String>()
    val exploreMenuConfigLiveData = MutableLiveData<String>()
    /**
     * Filled from getValueAsBoolean, so observers get a Boolean rather than the string form of the
     * flag.
     */
    val shouldShowAdsData = MutableLiveData<Boolean>()
    val tanyaUstazLiveData = MutableLiveData<String>()
    val infoRamadhan = MutableLiveData<String>()
    val resipiRamadhan = MutableLiveData<String>()
    val tipsRamadhan = MutableLiveData<String>()
    val enableRamadhan = MutableLiveData<String>()
    /**
     * Holds the value of VERSION_CODE_KEY as an unparsed string, so any numeric comparison happens
     * in the observer.
     */
    val versionCodeKey = MutableLiveData<String>()
    val urlPanduanKompassLiveData = MutableLiveData<String>()
    val urlMakkahLiveData = MutableLiveData<String>()
    val urlTasbihLiveData = MutableLiveData<String>()
    val urlZakatLiveData = MutableLiveData<String>()
    val urlSolatSunatLiveData = MutableLiveData<String>()
    val brandAssetsLiveData = MutableLiveData<String>()
    val urlRamadanLiveDate = MutableLiveData<String>()
    val notificationRamadanLiveLiveData = MutableLiveData<Boolean>()
    val notificationRamadanTitleEnglishLiveData = MutableLiveData<String>()
    val notificationRamadanTitleMalayLiveData = MutableLiveData<String>()
    val notificationRamadanBodyEnglishLiveData = MutableLiveData<String>()
    val notificationRamadanBodyMalayLiveData = MutableLiveData<String>()
    /**
     * Day and month adjustments for the Hijrah date arrive as strings and stay unparsed here.
     */
    val minusAddHijrahDateData = MutableLiveData<String>()
    val minusAddMonthHijrahDateData = MutableLiveData<String>()

    /**
     * Backing field for initialize; only this class posts to it, and outsiders see the read-only
     * LiveData below.
     */
    private var _initialize = MutableLiveData<Resource<Boolean>>()
    val initialize: LiveData<Resource<Boolean>>
        get() = _initialize

    /**
     * Each call starts a new fetch, and each success overwrites every holder. setValue notifies
     * observers even when a value is unchanged.
     */
    fun fetchAndActivate() {
        // postValue coalesces pending values. If success is posted before the main thread delivers
        // this loading state, observers see only success.
        _initialize.postValue(Resource.loading(null))
        remoteConfig.fetch()
            .addOnSuccessListener {
                // Activates the fetched values. Without this step, the getValueAs calls below
                // would keep returning the previously active values or defaults.
                remoteConfig.apply(it)

                // These assignments use setValue, which LiveData only accepts on the main thread,
                // and observers are notified at once. Each log line reads back the value just
                // assigned.
                stateListLiveData.value = readStateList()
                Log.i(TAG, "stateListLiveData ${stateListLiveData.value}")

                appConfigLiveData.value = readAppConfig()
                Log.i(TAG, "appConfigLiveData ${appConfigLiveData.value}")

                exploreMenuConfigLiveData.value = readExploreMenuConfig()
                Log.i(TAG, "exploreMenuConfigLiveData ${exploreMenuConfigLiveData.value}")

                shouldShowAdsData.value = shouldShowAds()
                Log.i(TAG, "shouldShowAdsData ${shouldShowAdsData.value}")

                // The Tanya Ustaz holder is filled from AppConstants.LIVE_KEY, as
                // readTanyaUstazUrl shows.
                tanyaUstazLiveData.value = readTanyaUstazUrl()
                Log.i(TAG, "tanyaUstazLiveData ${tanyaUstazLiveData.value}")

                infoRamadhan.value = readInfoRamadhan()
                Log.i(TAG, "infoRamadhan ${infoRamadhan.value}")

                resipiRamadhan.value = readResipiRamadhan()
                Log.i(TAG, "resipiRamadhan ${resipiRamadhan.value}")

                tipsRamadhan.value = readTipsRamadhan()
                Log.i(TAG, "tipsRamadhan ${tipsRamadhan.value}")

                enableRamadhan.value = readEnableRamadhan()
                Log.i(TAG, "enableRamadhan ${enableRamadhan.value}")

                versionCodeKey.value = readVersionCodeKey()
                Log.i(TAG, "versionCodeKey ${versionCodeKey.value}")

                urlPanduanKompassLiveData.value = readPanduanKompassUrl()
                Log.i(TAG, "urlPanduanKompassLiveData ${urlPanduanKompassLiveData.value}")

                urlMakkahLiveData.value = readMakkahLiveUrl()
                Log.i(TAG, "urlMakkahLiveData ${urlMakkahLiveData.value}")

                urlTasbihLiveData.value = readTasbihLiveUrl()
                Log.i(TAG, "urlTasbihLiveData ${urlTasbihLiveData.value}")

                urlZakatLiveData.value = readZakatLiveUrl()
                Log.i(TAG, "urlZakatLiveData ${urlZakatLiveData.value}")

                urlSolatSunatLiveData.value = readSolatSunatLiveUrl()
                Log.i(TAG, "urlSolatSunatLiveData ${urlSolatSunatLiveData.value}")

                brandAssetsLiveData.value = readBrandAssetsLiveUrl()
                Log.i(TAG, "brandAssetsLiveData ${brandAssetsLiveData.value}")


                // urlRamadanLiveDate carries the value of URL_RAMADAN_LIVE despite its spelling.
                urlRamadanLiveDate.value = readRamadanLiveUrl()
                Log.i(TAG, "urlRamadanLiveDate ${urlRamadanLiveDate.value}")

                // A Boolean flag, read separately from the four title and body strings that follow
                // it.
                notificationRamadanLiveLiveData.value = readNotificationRamadanLive()
                Log.i(TAG, "notificationRamadanLiveLiveData ${notificationRamadanLiveLiveData.value}")

                notificationRamadanTitleEnglishLiveData.value = readNotificationRamadanTitleEnglish()
                Log.i(TAG, "notificationRamadanTitleEnglishLiveData ${notificationRamadanTitleEnglishLiveData.value}")

                notificationRamadanTitleMalayLiveData.value = readNotificationRamadanTitleMalay()
                Log.i(TAG, "notificationRamadanTitleMalayLiveData ${notificationRamadanTitleMalayLiveData.value}")

                notificationRamadanBodyEnglishLiveData.value = readNotificationRamadanBodyEnglish()
                Log.i(TAG, "notificationRamadanBodyEnglishLiveData ${notificationRamadanBodyEnglishLiveData.value}")

                notificationRamadanBodyMalayLiveData.value = readNotificationRamadanBodyMalay()
                Log.i(TAG, "notificationRamadanBodyMalayLiveData ${notificationRamadanBodyMalayLiveData.value}")


                minusAddHijrahDateData.value = readMinusAddHijrahDate()
                Log.i(TAG, "minusAddHijrahDateData ${minusAddHijrahDateData.value}")

                minusAddMonthHijrahDateData.value = readMinusAddMonthHijrahDate()
                Log.i(TAG, "minusAddMonthHijrahDateData ${minusAddMonthHijrahDateData.value}")

                // This is posted only after every holder above has been set. An observer that
                // reacts to success can therefore read any of them.
                _initialize.postValue(Resource.success(true))
            }
            .addOnFailureListener {
                // This logs under the literal tag RemoteConfig rather than TAG, so log filters
                // need both tags to catch fetch failures and value traces.
                Log.e("RemoteConfig", "Failed to fetch remote config", it)
                // No holder is cleared here. Each keeps its value from the last successful fetch,
                // or stays null if no fetch has succeeded yet.
                _initialize.postValue(Resource.error("Failed get remote config", null))
            }
    }


    /**
     * Each reader wraps a single getValueAs call with a key from AppConstants and caches nothing.
     * It returns whatever the currently activated configuration holds for that key.
     */
    private fun readTipsRamadhan(): String {
        return remoteConfig.getValueAsString(AppConstants.KEY_TIPS_URL)
    }

    private fun readResipiRamadhan(): String {
        return remoteConfig.getValueAsString(AppConstants.KEY_RECIPE_URL)
    }

    private fun readEnableRamadhan(): String {
        return remoteConfig.getValueAsString(AppConstants.KEY_RINFO_ENABLE)
    }

    private fun readInfoRamadhan(): String {
        return remoteConfig.getValueAsString(AppConstants.KEY_RINFO_URL)
    }

    private fun readStateList(): String {
        return remoteConfig.getValueAsString(AppConstants.STATES_LIST)
    }

    private fun readAppConfig(): String {
        return remoteConfig.getValueAsString(AppConstants.APP_CONFIG)
    }
    private fun readExploreMenuConfig(): String {
        return remoteConfig.getValueAsString(AppConstants.EXPLORE_MENU_CONFIG)
    }

    /**
     * This uses the Boolean accessor, so the key must hold a value the SDK can read as a Boolean.
     */
    private fun shouldShowAds(): Boolean {
        return remoteConfig.getValueAsBoolean(AppConstants.KEY_ADS)
    }

    private fun readTanyaUstazUrl(): String {
        // The key name does not follow this reader's name. It reads LIVE_KEY, not a key named
        // after Tanya Ustaz.
        return remoteConfig.getValueAsString(AppConstants.LIVE_KEY)
    }

    private fun readVersionCodeKey(): String {
        return remoteConfig.getValueAsString(AppConstants.VERSION_CODE_KEY)
    }

    private fun readPanduanKompassUrl(): String {
        return remoteConfig.getValueAsString(AppConstants.URL_PANDUAN_KOMPASS)
    }

    private fun readMakkahLiveUrl(): String {
        return remoteConfig.getValueAsString(AppConstants.URL_MAKKAH_LIVE)
    }

    private fun readTasbihLiveUrl(): String {
        return remoteConfig.getValueAsString(AppConstants.URL_TASBIH_LIVE)
    }

    private fun readZakatLiveUrl(): String {
        return remoteConfig.getValueAsString(AppConstants.URL_ZAKAT_LIVE)
    }

    private fun readSolatSunatLiveUrl(): String {
        return remoteConfig.getValueAsString(AppConstants.URL_SOLAT_SUNAT_LIVE)
    }

    /**
     * This returns the BRAND_ASSETS string as is, whatever format it holds.
     */
    private fun readBrandAssetsLiveUrl(): String {
        return remoteConfig.getValueAsString(AppConstants.BRAND_ASSETS)
    }

    private fun readRamadanLiveUrl(): String {
        return remoteConfig.getValueAsString(AppConstants.URL_RAMADAN_LIVE)
    }

    /**
     * The second Boolean reader; the other Ramadan notification readers return strings.
     */
    private fun readNotificationRamadanLive(): Boolean {
        return remoteConfig.getValueAsBoolean(AppConstants.NOTIFICATION_RAMADAN_LIVE)
    }

    private fun readNotificationRamadanTitleEnglish(): String {
        return remoteConfig.getValueAsString(AppConstants.NOTIFICATION_RAMADAN_TITLE_ENGLISH)
    }

    private fun readNotificationRamadanTitleMalay(): String {
        return remoteConfig.getValueAsString(AppConstants.NOTIFICATION_RAMADAN_TITLE_MALAY)
    }

    private fun readNotificationRamadanBodyEnglish(): String {
        return remoteConfig.getValueAsString(AppConstants.NOTIFICATION_RAMADAN_BODY_ENGLISH)
    }

    private fun readNotificationRamadanBodyMalay(): String {
        return remoteConfig.getValueAsString(AppConstants.NOTIFICATION_RAMADAN_BODY_MALAY)
    }

    /**
     * Returns the day adjustment as text, and the companion reader below returns the month
     * adjustment. Neither is validated here.
     */
    private fun readMinusAddHijrahDate(): String {
        return remoteConfig.getValueAsString(AppConstants.MINUS_ADD_HIJRAH_DATE)
    }

    private fun readMinusAddMonthHijrahDate(): String {
        return remoteConfig.getValueAsString(AppConstants.MINUS_ADD_MONTH_HIJRAH_DATE)
    }

    companion object{
        /**
         * Tag for the per-value info logs written on a successful fetch.
         */
        private const val TAG = "HMS REMOTE CONFIG"
    }
}
