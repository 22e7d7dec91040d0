/*
 * Persists the app's settings, location, tokens, per-prayer notification flags and a few
 * JSON-encoded objects through a PreferencesManager, exposing each stored value either as a Kotlin
 * property or as a get/set pair over a single key. No accessor keeps a copy in memory: every
 * getter calls prefsManager at the moment it runs, and every setter writes straight through.
 * Scalar values are passed to storage unchanged, with a fixed default per key written beside the
 * read. The recent access list, the brand and the profile are turned into JSON with a fresh Gson
 * on each write and parsed back on each read. Values are removed by key for the two tokens and the
 * profile, or all at once through clearAllData.
 */
package com.pelrivex.waktusolat.utils

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.pelrivex.waktusolat.core.AppConstants
import com.pelrivex.waktusolat.model.Brand
import com.pelrivex.waktusolat.model.ExploreMenu
import com.pelrivex.waktusolat.model.ProfileResponse

/**
 * Its only state is the storage passed in and the profile key constant. Keys are either
 * AppConstants entries or string literals written inline, so a literal used by a getter must match
 * its setter's literal exactly, or a write will never be read back.
 */
class AppCacher(private val prefsManager: PreferencesManager) {
    
    /**
     * Hands the whole wipe to prefsManager.clearAll instead of removing keys one by one, so this
     * method needs no change when a key is added below.
     */
    fun clearAllData() {
        prefsManager.clearAll()
    }
    
    // ---------- Location & General ----------
    
    var timetableJsonName: String get() {
        // The default is an empty string, so a caller cannot tell a name that was never set from
        // one that was set to empty.
        return prefsManager.getString(AppConstants.TIMETABLEJSONNAME, "")
    }
    
    set(jsonName) {
        prefsManager.setString(AppConstants.TIMETABLEJSONNAME, jsonName)
    }
    
    fun getCountry(): String {
        // The country and city defaults are literals here, while the state default comes from
        // AppConstants.DEFAULT_STATE. Changing the default location therefore means editing both
        // places.
        return prefsManager.getString(AppConstants.COUNTRY, "Malaysia")
    }
    
    fun setCountry(country: String) {
        prefsManager.setString(AppConstants.COUNTRY, country)
    }
    
    var city: String get() {
        return prefsManager.getString(AppConstants.CITY, "Kuala Lumpur")
    }
    
    set(city) {
        prefsManager.setString(AppConstants.CITY, city)
    }
    
    fun getState(): String {
        return prefsManager.getString(AppConstants.STATE, AppConstants.DEFAULT_STATE)
    }
    
    fun setState(state: String) {
        prefsManager.setString(AppConstants.STATE, state)
    }
    
    var subLocal: String get() {
        return prefsManager.getString(AppConstants.SUBLOCAL, "")
    }
    
    set(local) {
        prefsManager.setString(AppConstants.SUBLOCAL, local)
    }
    
    var latitude: Double get() {
        // The device position defaults to 0.0 for each coordinate. A position that was never
        // stored reads as (0.0, 0.0) and raises no error, so a caller must treat that pair as
        // unset if it needs to.
        return prefsManager.getDouble(AppConstants.CURRENT_LATITUDE, 0.0)
    }
    
    set(lat) {
        prefsManager.setDouble(AppConstants.CURRENT_LATITUDE, lat)
    }
    
    var longitude: Double get() {
        return prefsManager.getDouble(AppConstants.CURRENT_LONGITUDE, 0.0)
    }
    
    set(lon) {
        prefsManager.setDouble(AppConstants.CURRENT_LONGITUDE, lon)
    }
    
    fun getCityLatitude(): Double {
        // The city coordinates live under the CURRENT_CITY_* keys, apart from the device position
        // in latitude and longitude. Writing one pair never updates the other.
        return prefsManager.getDouble(AppConstants.CURRENT_CITY_LATITUDE, 0.0)
    }
    
    fun setCityLatitude(lat: Double) {
        prefsManager.setDouble(AppConstants.CURRENT_CITY_LATITUDE, lat)
    }
    
    fun getCityLongitude(): Double {
        return prefsManager.getDouble(AppConstants.CURRENT_CITY_LONGITUDE, 0.0)
    }
    
    fun setCityLongitude(lon: Double) {
        prefsManager.setDouble(AppConstants.CURRENT_CITY_LONGITUDE, lon)
    }
    
    fun getCalculationMethod(): Int {
        // Returns an Int method code that defaults to AppConstants.MUSLIM_WORLD_LEAGUE. The String
        // overload of setCalculationMethod further down writes a different key and does not change
        // what this returns.
        return prefsManager.getInt(AppConstants.PRAYER_CAL_METHOD, AppConstants.MUSLIM_WORLD_LEAGUE)
    }
    
    fun setCalculationMethod(method: Int) {
        prefsManager.setInt(AppConstants.PRAYER_CAL_METHOD, method)
    }
    
    /**
     * Assigning it writes AUTO_UPDATE_TIME.
     */
    var autoUpdateEnabled: Boolean
        get() = prefsManager.getBoolean(AppConstants.AUTO_UPDATE_TIME, false)
    
    set(enabled) {
        prefsManager.setBoolean(AppConstants.AUTO_UPDATE_TIME, enabled)
    }
    
    /**
     * Declared as val because a var would generate a setter with the same JVM signature as
     * setAutoStartEnabled(Boolean) below, and the class would not compile. Both members use
     * AUTO_START_ENABLED.
     */
    val autoStartEnabled: Boolean
        get() = prefsManager.getBoolean(AppConstants.AUTO_START_ENABLED, false)
    
    fun setAutoStartEnabled(enabled: Boolean) {
        prefsManager.setBoolean(AppConstants.AUTO_START_ENABLED, enabled)
    }
    
    var useAlarmClock: Boolean
        get() = prefsManager.getBoolean(AppConstants.USE_ALARM_CLOCK, true)
    
    set(enabled) {
        prefsManager.setBoolean(AppConstants.USE_ALARM_CLOCK, enabled)
    }
    
    var use12Hour: Boolean
        get() = prefsManager.getBoolean(AppConstants.USE_12_HOURS, true)
    
    set(enabled) {
        prefsManager.setBoolean(AppConstants.USE_12_HOURS, enabled)
    }
    
    fun getAccessToken(): String {
        // Defaults to an empty string, so an empty stored token and a missing one read the same.
        // clearAccessToken below removes this key instead of writing an empty value.
        return prefsManager.getString(AppConstants.ACCESS_TOKEN, "")
    }
    
    fun setAccessToken(token: String) {
        prefsManager.setString(AppConstants.ACCESS_TOKEN, token)
    }
    
    fun getAccessTokenSSO(): String {
        // The SSO token has its own key and its own default, so setting or clearing it leaves
        // getAccessToken untouched.
        return prefsManager.getString(AppConstants.ACCESS_TOKEN_SSO, "")
    }
    
    fun setAccessTokenSSO(token: String) {
        prefsManager.setString(AppConstants.ACCESS_TOKEN_SSO, token)
    }
    
    var darkMode: Boolean
        get() = prefsManager.getBoolean(AppConstants.DARKMODE_ENABLED, false)
    
    set(enabled) {
        prefsManager.setBoolean(AppConstants.DARKMODE_ENABLED, enabled)
    }
    
    fun getIsAutoMode(): Boolean {
        // The auto-mode flag is stored under AppConstants.DARK_MODE, while the darkMode property
        // above uses DARKMODE_ENABLED. These are two separate Booleans, both defaulting to false,
        // and nothing in this class keeps them in step.
        return prefsManager.getBoolean(AppConstants.DARK_MODE, false)
    }
    
    fun setIsAutoMode(enabled: Boolean) {
        prefsManager.setBoolean(AppConstants.DARK_MODE, enabled)
    }
    
    var dailyInterstitalDate: String get() {
        // The date is an opaque string with an empty default. No format is parsed or checked here,
        // so the comparison format is whatever callers write.
        return prefsManager.getString(AppConstants.DAILY_INTERSTITIAL_UPDATE, "")
    }
    
    set(date) {
        prefsManager.setString(AppConstants.DAILY_INTERSTITIAL_UPDATE, date)
    }
    
    /**
     * This count and the date in dailyInterstitalDate are stored independently. A caller
     * wanting a per-day reset must write both itself.
     */
    val dailyInterstitialCount: Int get() {
        return prefsManager.getInt(AppConstants.DAILY_INTERSTITIAL_COUNT, 0)
    }
    
    fun setDailyInterstitalCount(count: Int) {
        // This is the only writer for the count exposed by the dailyInterstitialCount val. Note
        // the function's spelling differs from the property's.
        prefsManager.setInt(AppConstants.DAILY_INTERSTITIAL_COUNT, count)
    }
    
    /**
     * Declared as val for the same reason as autoStartEnabled: a generated setter would clash with
     * setUserPermissions(Boolean).
     */
    val userPermissions: Boolean
        get() = prefsManager.getBoolean(AppConstants.USER_PERMISSIONS, false)
    
    fun setUserPermissions(enabled: Boolean) {
        prefsManager.setBoolean(AppConstants.USER_PERMISSIONS, enabled)
    }
    
    var skipAutoStart: Boolean
        get() = prefsManager.getBoolean(AppConstants.SKIP_AUTOSTART, false)
    
    set(enabled) {
        prefsManager.setBoolean(AppConstants.SKIP_AUTOSTART, enabled)
    }
    
    /**
     * An Int offset with a default of 0. It is stored apart from the string offsets in
     * getMinusAddHijrahDate and from hijri_sync_on, and none of these three reads the others.
     */
    fun getHijriDateOffset(): Int {
        return prefsManager.getInt(AppConstants.HIJRI_DATE_OFFSET, 0)
    }
    
    fun setHijriDateOffset(offset: Int) {
        prefsManager.setInt(AppConstants.HIJRI_DATE_OFFSET, offset)
    }
    
    /**
     * Also a val, to avoid clashing with setSkinEnabled. The literal key appears in both the
     * getter and the setter, so renaming it means changing both.
     */
    val skinEnabled: Boolean
        get() = prefsManager.getBoolean("app_skin_enabled", false)
    
    fun setSkinEnabled(enabled: Boolean) {
        prefsManager.setBoolean("app_skin_enabled", enabled)
    }
    
    fun getAppConfig(): String {
        // The config is kept as raw text with an empty default and is never parsed here, unlike
        // recentAccess or currentBrand.
        return prefsManager.getString("app_config_json", "")
    }
    
    fun setAppConfig(config: String) {
        prefsManager.setString("app_config_json", config)
    }
    
    // ---------- Notification Settings ----------
    
    var imsakNotification: Boolean
        get() = prefsManager.getBoolean("imsak_notification", false)
        set(enabled) = prefsManager.setBoolean("imsak_notification", enabled)
    
    /**
     * Every prayer flag in this section defaults to true, except imsakNotification above, which
     * defaults to false. Each flag is its own key, with no link between the notification, audio
     * and choice keys, so switching a notification off leaves that prayer's audio flags as they
     * were stored.
     */
    var subuhNotification: Boolean
        get() = prefsManager.getBoolean("subuh_notification", true)
        set(enabled) = prefsManager.setBoolean("subuh_notification", enabled)
    
    var subuhAudio: Boolean
        get() = prefsManager.getBoolean("subuh_audio", true)
        set(enabled) = prefsManager.setBoolean("subuh_audio", enabled)
    
    var subuhAudioEnabled: Boolean
        get() = prefsManager.getBoolean("subuh_audio_enabled", true)
        set(enabled) = prefsManager.setBoolean("subuh_audio_enabled", enabled)
    
    /**
     * Stored the same way as the other property-style flags, with block-bodied get and set.
     */
    var subuhAudioChoice: Boolean get() {
        return prefsManager.getBoolean("subuh_audio_choice", true)
    }
    
    set(enabled) {
        prefsManager.setBoolean("subuh_audio_choice", enabled)
    }
    
    var subuhAudioChoiceEnabled: Boolean get() {
        return prefsManager.getBoolean("subuh_audio_choice_enabled", true)
    }
    
    set(enabled) {
        prefsManager.setBoolean("subuh_audio_choice_enabled", enabled)
    }
    
    /**
     * Syuruk, and dhuha below, have only a notification key. They have no audio or choice keys,
     * unlike the prayers around them.
     */
    var syurukNotification: Boolean
        get() = prefsManager.getBoolean("syuruk_notification", true)
        set(enabled) = prefsManager.setBoolean("syuruk_notification", enabled)
    
    var dhuhaNotification: Boolean
        get() = prefsManager.getBoolean("dhuha_notification", true)
        set(enabled) = prefsManager.setBoolean("dhuha_notification", enabled)
    
    var zohorNotification: Boolean
        get() = prefsManager.getBoolean("zohor_notification", true)
        set(enabled) = prefsManager.setBoolean("zohor_notification", enabled)
    
    var zohorAudio: Boolean
        get() = prefsManager.getBoolean("zohor_audio", true)
        set(enabled) = prefsManager.setBoolean("zohor_audio", enabled)
    
    var zohorAudioEnabled: Boolean
        get() = prefsManager.getBoolean("zohor_audio_enabled", true)
        set(enabled) = prefsManager.setBoolean("zohor_audio_enabled", enabled)
    
    var zohorAudioChoice: Boolean
        get() = prefsManager.getBoolean("zohor_audio_choice", true)
        set(enabled) = prefsManager.setBoolean("zohor_audio_choice", enabled)
    
    var zohorAudioChoiceEnabled: Boolean
        get() = prefsManager.getBoolean("zohor_audio_choice_enabled", true)
        set(enabled) = prefsManager.setBoolean("zohor_audio_choice_enabled", enabled)
    
    var asarNotification: Boolean
        get() = prefsManager.getBoolean("asar_notification", true)
        set(enabled) = prefsManager.setBoolean("asar_notification", enabled)
    
    var asarAudio: Boolean
        get() = prefsManager.getBoolean("asar_audio", true)
        set(enabled) = prefsManager.setBoolean("asar_audio", enabled)
    
    var asarAudioEnabled: Boolean
        get() = prefsManager.getBoolean("asar_audio_enabled", true)
        set(enabled) = prefsManager.setBoolean("asar_audio_enabled", enabled)
    
    var asarAudioChoice: Boolean
        get() = prefsManager.getBoolean("asar_audio_choice", true)
        set(enabled) = prefsManager.setBoolean("asar_audio_choice", enabled)
    
    var asarAudioChoiceEnabled: Boolean
        get() = prefsManager.getBoolean("asar_audio_choice_enabled", true)
        set(enabled) = prefsManager.setBoolean("asar_audio_choice_enabled", enabled)
    
    var isyakNotification: Boolean
        get() = prefsManager.getBoolean("isyak_notification", true)
        set(enabled) = prefsManager.setBoolean("isyak_notification", enabled)
    
    var isyakAudio: Boolean
        get() = prefsManager.getBoolean("isyak_audio", true)
        set(enabled) = prefsManager.setBoolean("isyak_audio", enabled)
    
    var isyakAudioEnabled: Boolean
        get() = prefsManager.getBoolean("isyak_audio_enabled", true)
        set(enabled) = prefsManager.setBoolean("isyak_audio_enabled", enabled)
    
    var isyakAudioChoice: Boolean
        get() = prefsManager.getBoolean("isyak_audio_choice", true)
        set(enabled) = prefsManager.setBoolean("isyak_audio_choice", enabled)
    
    var isyakAudioChoiceEnabled: Boolean
        get() = prefsManager.getBoolean("isyak_audio_choice_enabled", true)
        set(enabled) = prefsManager.setBoolean("isyak_audio_choice_enabled", enabled)
    
    // ---------- Hijri Date Sync ----------
    
    fun getHijriSyncOn(): Boolean {
        // Defaults to true, so sync reads as on until it is explicitly turned off.
        return prefsManager.getBoolean("hijri_sync_on", true)
    }
    
    fun setHijriSyncOn(enabled: Boolean) {
        prefsManager.setBoolean("hijri_sync_on", enabled)
    }
    
    // ---------- Day/Night ----------
    
    var nightEnabled: Int
        get() = prefsManager.getInt("day_night", 0)
        set(value) = prefsManager.setInt("day_night", value)
    
    /**
     * nightEnabled above is an Int under day_night with a default of 0. nightEnds and dayEnds are
     * free-form strings with empty defaults, and no parsing or validation happens here.
     */
    var nightEnds: String
        get() = prefsManager.getString("night_end", "")
        set(value) = prefsManager.setString("night_end", value)
    
    var dayEnds: String
        get() = prefsManager.getString("day_end", "")
        set(value) = prefsManager.setString("day_end", value)
    
    // ---------- GPS ----------
    
    fun shouldAskGps(): Boolean {
        // Defaults to true, so the prompt is due until setShouldAskGps(false) has been written.
        return prefsManager.getBoolean("locations_ask", true)
    }
    
    fun setShouldAskGps(value: Boolean) {
        prefsManager.setBoolean("locations_ask", value)
    }
    
    // ---------- Ramadan Mode ----------
    
    fun getRamadanMode(): Boolean {
        return prefsManager.getBoolean(AppConstants.RAMADAN_ENABLED, false)
    }
    
    fun setRamadanMode(enabled: Boolean) {
        prefsManager.setBoolean(AppConstants.RAMADAN_ENABLED, enabled)
    }
    
    // ---------- Prayer Enable/Disable ----------
    
    var notificationEnable: String
        get() = prefsManager.getString("notification_enabled", "")
        set(prayerName) = prefsManager.setString("notification_enabled", prayerName)
    
    /**
     * This property and notificationEnable above each hold a single string, which the setters name
     * prayerName, with an empty default. There is no list encoding, so storing a second name
     * replaces the first.
     */
    var currentPrayerEnable: String
        get() = prefsManager.getString("prayer_enabled", "")
        set(prayerName) = prefsManager.setString("prayer_enabled", prayerName)
    
    // ---------- Last Read ----------
    
    var lastReadIndex: Int
        get() = prefsManager.getInt("last_read_index", 0)
        set(value) = prefsManager.setInt("last_read_index", value)
    
    /**
     * The index and the item are written by separate setters. A caller that updates only one
     * leaves the other at its previous value.
     */
    var lastReadItem: String
        get() = prefsManager.getString("last_read_item", "")
        set(value) = prefsManager.setString("last_read_item", value)
    
    // ---------- Recent Access ----------
    
    var recentAccess: List<ExploreMenu> set(recentAccessList) {
        // Serialises the list as a JSON array with a new Gson each time, so item order is kept
        // from write to read.
        val gson = Gson()
        prefsManager.setString("recent_access", gson.toJson(recentAccessList))
    }
    
    get() {
        val gson = Gson()
        // The default "[]" makes an unwritten key parse to an empty list rather than null. For
        // example, the first read on a fresh install returns an empty List<ExploreMenu>.
        val json = prefsManager.getString("recent_access", "[]")
        // The TypeToken carries the generic element type at runtime, so Gson builds ExploreMenu
        // objects. With a raw List type, Gson would produce map objects instead.
        val type = object : TypeToken<List<ExploreMenu>>() {}.type
        // There is no try here, so any exception thrown while parsing the stored text reaches the
        // caller of the getter.
        return gson.fromJson(json, type)
    }
    
    // ---------- Location Matching ----------
    
    var isInMalaysia: Boolean get() {
        // Defaults to true, so code reading this before any location match has run sees Malaysia.
        return prefsManager.getBoolean("is_in_malaysia", true)
    }
    
    set(isInMalaysia) {
        prefsManager.setBoolean("is_in_malaysia", isInMalaysia)
    }
    
    // ---------- Individual Prayer Notifications ----------
    
    var fajrNotification: Boolean
        get() = prefsManager.getBoolean("fajr_notification", true)
        set(enabled) = prefsManager.setBoolean("fajr_notification", enabled)
    
    /**
     * This second set of prayer keys (fajr, sunrise, dhuhr, asr, imaghrib, maghrib, isha) is
     * stored apart from the subuh, syuruk, zohor, asar and isyak keys above. Writing fajrAudio,
     * for instance, leaves subuhAudio unchanged.
     */
    var fajrAudio: Boolean
        get() = prefsManager.getBoolean("fajr_audio", true)
        set(enabled) = prefsManager.setBoolean("fajr_audio", enabled)
    
    var fajrAudioEnabled: Boolean
        get() = prefsManager.getBoolean("fajr_audio_enabled", true)
        set(enabled) = prefsManager.setBoolean("fajr_audio_enabled", enabled)
    
    var fajrAudioChoice: Boolean
        get() = prefsManager.getBoolean("fajr_audio_choice", true)
        set(enabled) = prefsManager.setBoolean("fajr_audio_choice", enabled)
    
    var fajrAudioChoiceEnabled: Boolean
        get() = prefsManager.getBoolean("fajr_audio_choice_enabled", true)
        set(enabled) = prefsManager.setBoolean("fajr_audio_choice_enabled", enabled)
    
    var sunriseNotification: Boolean
        get() = prefsManager.getBoolean("sunrise_notification", true)
        set(enabled) = prefsManager.setBoolean("sunrise_notification", enabled)
    
    var dhuhrNotification: Boolean
        get() = prefsManager.getBoolean("dhuhr_notification", true)
        set(enabled) = prefsManager.setBoolean("dhuhr_notification", enabled)
    
    var dhuhrAudio: Boolean
        get() = prefsManager.getBoolean("dhuhr_audio", true)
        set(enabled) = prefsManager.setBoolean("dhuhr_audio", enabled)
    
    var dhuhrAudioEnabled: Boolean
        get() = prefsManager.getBoolean("dhuhr_audio_enabled", true)
        set(enabled) = prefsManager.setBoolean("dhuhr_audio_enabled", enabled)
    
    /**
     * Property over the same kind of Boolean key as dhuhrAudio, defaulting to true.
     */
    var dhuhrAudioChoice: Boolean get() {
        return prefsManager.getBoolean("dhuhr_audio_choice", true)
    }
    
    set(enabled) {
        prefsManager.setBoolean("dhuhr_audio_choice", enabled)
    }
    
    var dhuhrAudioChoiceEnabled: Boolean get() {
        return prefsManager.getBoolean("dhuhr_audio_choice_enabled", true)
    }
    
    set(enabled) {
        prefsManager.setBoolean("dhuhr_audio_choice_enabled", enabled)
    }
    
    var asrNotification: Boolean
        get() = prefsManager.getBoolean("asr_notification", true)
        set(enabled) = prefsManager.setBoolean("asr_notification", enabled)
    
    var asrAudio: Boolean
        get() = prefsManager.getBoolean("asr_audio", true)
        set(enabled) = prefsManager.setBoolean("asr_audio", enabled)
    
    var asrAudioEnabled: Boolean
        get() = prefsManager.getBoolean("asr_audio_enabled", true)
        set(enabled) = prefsManager.setBoolean("asr_audio_enabled", enabled)
    
    var asrAudioChoice: Boolean
        get() = prefsManager.getBoolean("asr_audio_choice", true)
        set(enabled) = prefsManager.setBoolean("asr_audio_choice", enabled)
    
    var asrAudioChoiceEnabled: Boolean
        get() = prefsManager.getBoolean("asr_audio_choice_enabled", true)
        set(enabled) = prefsManager.setBoolean("asr_audio_choice_enabled", enabled)
    
    /**
     * The imaghrib keys are separate from the maghrib keys further down, and each group has its
     * own five flags, all defaulting to true.
     */
    var iMaghribNotification: Boolean
        get() = prefsManager.getBoolean("imaghrib_notification", true)
        set(enabled) = prefsManager.setBoolean("imaghrib_notification", enabled)
    
    var iMaghribAudio: Boolean
        get() = prefsManager.getBoolean("imaghrib_audio", true)
        set(enabled) = prefsManager.setBoolean("imaghrib_audio", enabled)
    
    var iMaghribAudioEnabled: Boolean
        get() = prefsManager.getBoolean("imaghrib_audio_enabled", true)
        set(enabled) = prefsManager.setBoolean("imaghrib_audio_enabled", enabled)
    
    var iMaghribAudioChoice: Boolean
        get() = prefsManager.getBoolean("imaghrib_audio_choice", true)
        set(enabled) = prefsManager.setBoolean("imaghrib_audio_choice", enabled)
    
    var iMaghribAudioChoiceEnabled: Boolean
        get() = prefsManager.getBoolean("imaghrib_audio_choice_enabled", true)
        set(enabled) = prefsManager.setBoolean("imaghrib_audio_choice_enabled", enabled)
    
    var maghribNotification: Boolean
        get() = prefsManager.getBoolean("maghrib_notification", true)
        set(enabled) = prefsManager.setBoolean("maghrib_notification", enabled)
    
    var maghribAudio: Boolean
        get() = prefsManager.getBoolean("maghrib_audio", true)
        set(enabled) = prefsManager.setBoolean("maghrib_audio", enabled)
    
    var maghribAudioEnabled: Boolean
        get() = prefsManager.getBoolean("maghrib_audio_enabled", true)
        set(enabled) = prefsManager.setBoolean("maghrib_audio_enabled", enabled)
    
    var maghribAudioChoice: Boolean
        get() = prefsManager.getBoolean("maghrib_audio_choice", true)
        set(enabled) = prefsManager.setBoolean("maghrib_audio_choice", enabled)
    
    var maghribAudioChoiceEnabled: Boolean
        get() = prefsManager.getBoolean("maghrib_audio_choice_enabled", true)
        set(enabled) = prefsManager.setBoolean("maghrib_audio_choice_enabled", enabled)
    
    var ishaNotification: Boolean
        get() = prefsManager.getBoolean("isha_notification", true)
        set(enabled) = prefsManager.setBoolean("isha_notification", enabled)
    
    var ishaAudio: Boolean
        get() = prefsManager.getBoolean("isha_audio", true)
        set(enabled) = prefsManager.setBoolean("isha_audio", enabled)
    
    var ishaAudioEnabled: Boolean
        get() = prefsManager.getBoolean("isha_audio_enabled", true)
        set(enabled) = prefsManager.setBoolean("isha_audio_enabled", enabled)
    
    var ishaAudioChoice: Boolean
        get() = prefsManager.getBoolean("isha_audio_choice", true)
        set(enabled) = prefsManager.setBoolean("isha_audio_choice", enabled)
    
    var ishaAudioChoiceEnabled: Boolean
        get() = prefsManager.getBoolean("isha_audio_choice_enabled", true)
        set(enabled) = prefsManager.setBoolean("isha_audio_choice_enabled", enabled)
    
    // ---------- International Settings ----------
    
    val internationalCalculationMethod: String
        get() = prefsManager.getString("calculation_method", "MUSLIM_WORLD_LEAGUE")
    
    /**
     * This overload of setCalculationMethod(Int) writes the String key calculation_method, which
     * internationalCalculationMethod reads with the default "MUSLIM_WORLD_LEAGUE". The value is
     * stored exactly as passed, despite the parameter name.
     */
    fun setCalculationMethod(country: String) {
        prefsManager.setString("calculation_method", country)
    }
    
    /**
     * Defaults to "SHAFI". Any string is stored as given, with no check against a fixed set of
     * values.
     */
    var asrFactor: String
        get() = prefsManager.getString("asr_factor", "SHAFI")
        set(asrFactor) = prefsManager.setString("asr_factor", asrFactor)
    
    // ---------- BTO ----------
    
    fun getBrandName(): String {
        // The brand name is a plain string under its own key, apart from the JSON stored under
        // bto_brand. Setting one never changes the other.
        return prefsManager.getString("brand_name", "")
    }
    
    fun setBrandName(brandName: String) {
        prefsManager.setString("brand_name", brandName)
    }
    
    var currentBrand: Brand? get() {
        // The empty default leads Gson to return null from fromJson, which the nullable Brand?
        // type allows. Assigning null writes the JSON text null, which also parses back to null.
        val gson = Gson()
        val json = prefsManager.getString("bto_brand", "")
        val type = object : TypeToken<Brand>() {}.type
        // Unlike getCachedProfile, this read has no try, so an exception from malformed stored
        // text reaches the caller.
        return gson.fromJson(json, type)
    }
    
    set(brand) {
        val gson = Gson()
        prefsManager.setString("bto_brand", gson.toJson(brand))
    }
    
    fun getIsBto(): Boolean {
        // Defaults to false, independent of whether a brand has been stored.
        return prefsManager.getBoolean("is_bto", false)
    }
    
    fun setIsBto(isBto: Boolean) {
        prefsManager.setBoolean("is_bto", isBto)
    }
    
    fun getMinusAddHijrahDate(): String {
        // Both Hijri adjustments are kept as strings with empty defaults. A numeric value has to
        // be parsed by the caller, and these keys are unrelated to getHijriDateOffset.
        return prefsManager.getString("value_minusadd_hijrah_date", "")
    }
    
    fun setMinusAddHijrahDate(title: String) {
        prefsManager.setString("value_minusadd_hijrah_date", title)
    }
    
    fun getMinusAddMonthHijrahDate(): String {
        return prefsManager.getString("value_minusadd_month_hijrah_date", "")
    }
    
    fun setMinusAddMonthHijrahDate(title: String) {
        prefsManager.setString("value_minusadd_month_hijrah_date", title)
    }
    
    // ---------- Ramadan Notification ----------
    
    var ramadanNotificationLive: Boolean get() {
        // Defaults to false. The four title and body strings below default to empty, with English
        // and Malay stored under separate keys and no fallback from one language to the other.
        return prefsManager.getBoolean("ramadan_notification_live", false)
    }
    
    set(enabled) {
        prefsManager.setBoolean("ramadan_notification_live", enabled)
    }
    
    var ramadanNotificationTitleEnglish: String get() {
        return prefsManager.getString("ramadan_notification_title_english", "")
    }
    
    set(title) {
        prefsManager.setString("ramadan_notification_title_english", title)
    }
    
    var ramadanNotificationTitleMalay: String get() {
        return prefsManager.getString("ramadan_notification_title_malay", "")
    }
    
    set(title) {
        prefsManager.setString("ramadan_notification_title_malay", title)
    }
    
    var ramadanNotificationBodyEnglish: String get() {
        return prefsManager.getString("ramadan_notification_body_english", "")
    }
    
    set(title) {
        prefsManager.setString("ramadan_notification_body_english", title)
    }
    
    var ramadanNotificationBodyMalay: String get() {
        return prefsManager.getString("ramadan_notification_body_malay", "")
    }
    
    set(title) {
        prefsManager.setString("ramadan_notification_body_malay", title)
    }
    
    // ---------- Access Token Management ----------
    
    fun clearAccessToken() {
        // Calls removeKey on the same AppConstants.ACCESS_TOKEN key that getAccessToken reads with
        // an empty default.
        prefsManager.removeKey(AppConstants.ACCESS_TOKEN)
    }
    
    fun clearAccessTokenSSO() {
        // Clears only the SSO key, so the regular token set by setAccessToken stays stored.
        prefsManager.removeKey(AppConstants.ACCESS_TOKEN_SSO)
    }
    
    // ---------- Profile Caching ----------
    
    private val CACHED_PROFILE_KEY = "cached_profile_data"
    
    /**
     * Save profile data as JSON
     */
    fun setCachedProfile(profile: ProfileResponse) {
        // Serialises the whole ProfileResponse under CACHED_PROFILE_KEY, the same key used by
        // getCachedProfile and clearCachedProfile.
        val gson = Gson()
        val json = gson.toJson(profile)
        prefsManager.setString(CACHED_PROFILE_KEY, json)
    }
    
    /**
     * Get cached profile, or null when none is stored or it cannot be parsed
     */
    fun getCachedProfile(): ProfileResponse? {
        val gson = Gson()
        val json = prefsManager.getString(CACHED_PROFILE_KEY, "")
        // An empty stored value skips Gson altogether. A non-empty value is parsed inside try, so
        // any exception (for example from truncated text such as "{") yields null instead of
        // reaching the caller.
        return if (json.isNotEmpty()) {
            try {
                // Gson can itself return null here, for example for the stored text null, so
                // callers get null from both branches and must handle it either way.
                gson.fromJson(json, ProfileResponse::class.java)
            } catch (e: Exception) {
                null
            }
        } else {
            null
        }
    }
    
    /**
     * Clear cached profile
     */
    fun clearCachedProfile() {
        // Removes only the profile key. getCachedProfile reads this key with an empty default, so
        // it then takes the null branch without calling Gson.
        prefsManager.removeKey(CACHED_PROFILE_KEY)
    }
}
