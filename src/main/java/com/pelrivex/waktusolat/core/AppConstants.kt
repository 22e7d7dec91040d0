package com.pelrivex.waktusolat.core

/**
 * Shared keys and values. Preference keys are stored under their own constant name, as the
 * screens that write "DAILY_INTERSTITIAL_COUNT" directly do.
 */
object AppConstants {

    // ---------- Base URLs ----------

    /**
     * When the system property "waktusolat.api" is set (for example "http://127.0.0.1:8080"), every
     * base URL below points at that host, each under its own path prefix. Otherwise they keep
     * their placeholder hosts, or the host the code gave. Read once, when this object is first used.
     */
    private val API_HOST: String? = System.getProperty("waktusolat.api")

    private fun baseUrl(service: String, given: String = "https://$service-api.example/") =
        if (API_HOST != null) "$API_HOST/$service/" else given

    val BASE_RAUDHAH_URL: String = baseUrl("raudhah")
    val BASE_AUTH_URL: String = baseUrl("auth")
    val BASE_MP_URL: String = baseUrl("mp")
    val BASE_MEDIA_URL: String = baseUrl("media")
    val BASE_NUR_URL: String = baseUrl("nur")
    val BASE_DAILY_DOA_URL: String = baseUrl("doa")
    val BASE_KALENDAR_URL: String = baseUrl("kalendar")
    val BASE_HUAWEI_GEOCODING_URL: String = baseUrl("geocoding")
    val BASE_KAD_URL: String = baseUrl("kad")
    val BASE_TAZKIRAH_URL: String = baseUrl("tazkirah")
    /** The accounts service (profile, logout) and the token endpoint of its sign-in: one service here. */
    val BASE_ACCOUNTS_URL: String = baseUrl("accounts", "https://stg-accounts.service.example/")
    val BASE_SSO_URL: String = baseUrl("accounts", "https://stg-accounts.example/")

    // ---------- Prayer names (Malaysia) ----------

    const val IMSAK = "Imsak"
    const val SUBUH = "Subuh"
    const val SYURUK = "Syuruk"
    const val DHUHA = "Dhuha"
    const val ZOHOR = "Zohor"
    const val ASAR = "Asar"
    const val MAGHRIB = "Maghrib"
    const val ISYAK = "Isyak"

    // ---------- Prayer names (international) ----------

    const val FAJR = "Fajr"
    const val SUNRISE = "Sunrise"
    const val DHUHR = "Dhuhr"
    const val ASR = "Asr"
    const val IMAGHRIB = "Maghrib"
    const val ISHA = "Isha"

    // ---------- Notification types (NOTIFICATION_TYPE extra) ----------

    const val FIVE_MINUTES_NOTE_ID = 1
    const val JUST_NOTIFICATION = 2
    const val FULL_AZAN_NOTE_ID = 3
    const val TWO_MINUTES_NOTE_ID = 4

    /**
     * Ramadan live channel name, explore-menu key and "notification_event" value.
     */
    const val RAMADAN_LIVE = "Ramadan Live"

    // ---------- Request codes ----------

    const val LOCATION_PERMISSION_REQUEST = 1001
    const val GPS_REQUEST = 1002
    const val OPPO_PERMISSION_REQUEST = 1003

    // ---------- Remote config keys ----------

    const val APP_CONFIG = "app_config"
    const val STATES_LIST = "states_list"
    const val EXPLORE_MENU_CONFIG = "explore_menu_config"
    const val BRAND_ASSETS = "brand_assets"
    const val KEY_ADS = "show_ads"
    const val LIVE_KEY = "tanya_ustaz_url"
    const val VERSION_CODE_KEY = "version_code"
    const val URL_PANDUAN_KOMPASS = "url_panduan_kompass"
    const val URL_MAKKAH_LIVE = "url_makkah_live"
    const val URL_TASBIH_LIVE = "url_tasbih_live"
    const val URL_ZAKAT_LIVE = "url_zakat_live"
    const val URL_SOLAT_SUNAT_LIVE = "url_solat_sunat_live"
    const val URL_RAMADAN_LIVE = "url_ramadan_live"
    const val KEY_TIPS_URL = "ramadan_tips_url"
    const val KEY_RECIPE_URL = "ramadan_recipe_url"
    const val KEY_RINFO_URL = "ramadan_info_url"
    const val KEY_RINFO_ENABLE = "ramadan_info_enable"
    const val NOTIFICATION_RAMADAN_LIVE = "notification_ramadan_live"
    const val NOTIFICATION_RAMADAN_TITLE_ENGLISH = "notification_ramadan_title_english"
    const val NOTIFICATION_RAMADAN_TITLE_MALAY = "notification_ramadan_title_malay"
    const val NOTIFICATION_RAMADAN_BODY_ENGLISH = "notification_ramadan_body_english"
    const val NOTIFICATION_RAMADAN_BODY_MALAY = "notification_ramadan_body_malay"
    const val MINUS_ADD_HIJRAH_DATE = "minus_add_hijrah_date"
    const val MINUS_ADD_MONTH_HIJRAH_DATE = "minus_add_month_hijrah_date"

    // ---------- Preference keys ----------

    const val TIMETABLEJSONNAME = "TIMETABLEJSONNAME"
    const val COUNTRY = "COUNTRY"
    const val CITY = "CITY"
    const val STATE = "STATE"
    const val SUBLOCAL = "SUBLOCAL"
    const val CURRENT_LATITUDE = "CURRENT_LATITUDE"
    const val CURRENT_LONGITUDE = "CURRENT_LONGITUDE"
    const val CURRENT_CITY_LATITUDE = "CURRENT_CITY_LATITUDE"
    const val CURRENT_CITY_LONGITUDE = "CURRENT_CITY_LONGITUDE"
    const val PRAYER_CAL_METHOD = "PRAYER_CAL_METHOD"
    const val AUTO_UPDATE_TIME = "AUTO_UPDATE_TIME"
    const val AUTO_START_ENABLED = "AUTO_START_ENABLED"
    const val SKIP_AUTOSTART = "SKIP_AUTOSTART"
    const val USER_PERMISSIONS = "USER_PERMISSIONS"
    const val USE_ALARM_CLOCK = "USE_ALARM_CLOCK"
    const val USE_12_HOURS = "USE_12_HOURS"
    const val ACCESS_TOKEN = "ACCESS_TOKEN"
    const val ACCESS_TOKEN_SSO = "ACCESS_TOKEN_SSO"
    const val DARKMODE_ENABLED = "DARKMODE_ENABLED"
    const val DARK_MODE = "DARK_MODE"
    const val DAILY_INTERSTITIAL_UPDATE = "DAILY_INTERSTITIAL_UPDATE"
    const val DAILY_INTERSTITIAL_COUNT = "DAILY_INTERSTITIAL_COUNT"
    const val HIJRI_DATE_OFFSET = "HIJRI_DATE_OFFSET"
    const val RAMADAN_ENABLED = "RAMADAN_ENABLED"

    // ---------- Defaults ----------

    const val DEFAULT_COUNTRY = "Malaysia"

    /**
     * The stored form of Kuala Lumpur's state: GeoWrapper shortens any admin area containing
     * "Kuala Lumpur" to this, and state lookups match it with contains().
     */
    const val DEFAULT_STATE = "Kuala Lumpur"

    /**
     * Method id 0, the first method TaskUtils.getParameters checks (CalculationMethod order).
     */
    const val MUSLIM_WORLD_LEAGUE = 0

    // ---------- Explore menu keys (appConstantTitle) ----------

    const val MSTATIC_WAKTU_SOLAT = "Waktu Solat"
    const val MSTATIC_QURAN = "Al-Quran"
    const val MSTATIC_MEDIA = "Media"
    const val MSTATIC_MAKKAH_LIVE = "Makkah Live"
    const val MSTATIC_TV_SHOWS = "TV Shows"
    const val MSTATIC_KALENDER_ISLAM = "Kalendar Islam"
    const val MSTATIC_DAILY_DOA = "Doa Harian"
    const val MSTATIC_NUR = "Nur"
    const val MSTATIC_WIRID_ZIKIR = "Wirid & Zikir"
    const val MSTATIC_SALAM_KAD = "Salam Kad"
    const val MSTATIC_SYAHADAH = "Syahadah"
    const val MSTATIC_PANDUAN_SOLAT = "Panduan Solat"
    const val MSTATIC_ECOMMERCE = "E-Commerce"
    const val MSTATIC_QIBLAT = "Qiblat"
    const val MSTATIC_TASBIH = "Tasbih"
    const val MSTATIC_ZAKAT = "Zakat"
    const val MSTATIC_SOLAT_SUNAT = "Solat Sunat"
    const val MSTATIC_HUAWEI_WEAR = "Huawei Wear"

    // ---------- Zone rules (AreaCodeHelper) ----------

    /**
     * City names with special areas. An address naming one of the special areas picks the
     * locality whose name contains it.
     */
    const val MERSING_RULES = "Mersing"
    const val MERSING_SPECIAL_1 = "Pulau Aur"
    const val MERSING_SPECIAL_2 = "Pulau Pemanggil"

    const val BENTONG_RULES = "Bentong"
    const val BENTONG_SPECIAL_1 = "Genting Sempah"
    const val BENTONG_SPECIAL_2 = "Janda Baik"
    const val BENTONG_SPECIAL_3 = "Bukit Tinggi"

    const val GERIK_RULES = "Gerik"
    const val GRIK_RULES = "Grik"
    const val GRIK_SPECIAL_1 = "Temengor"
    const val GRIK_SPECIAL_2 = "Belum"

    const val TAIPING_RULES = "Taiping"
    const val TAIPING_SPECIAL = "Bukit Larut"

    const val LAWAS_RULES = "Lawas"
    const val LAWAS_SPECIAL = "Ba Kelalan"

    // ---------- Misc ----------

    const val JUZ_TAB = "Juz"
    const val DAILY_DOA_LISTING_FRAGMENT = "DAILY_DOA_LISTING_FRAGMENT"
    const val MY_DOA_LISTING_FRAGMENT = "MY_DOA_LISTING_FRAGMENT"
    const val LEMBAGA_ZAKAT_SELANGOR = "Lembaga Zakat Selangor"
    const val ladaza = "Lazada"
    const val wowshop = "WOWSHOP"
}
