/*
 * Top-level string constants name analytics events and screens for the analytics code in this
 * package. The JvmName annotation keeps the generated Java class named AnalyticsManagerKt, so Java
 * callers read these as static fields of that class. AnalyticsManager reads two of them: one as an
 * HMS event name and one as a Comscore label key.
 */
@file:JvmName("AnalyticsManagerKt")

package com.pelrivex.waktusolat.customs

/**
 * reportPageVisiting sends every page visit under this HMS event name, so changing the string
 * changes the event name that gets recorded.
 */
const val EVENT_NAME_SCREEN_VIEW = "Screen View"
const val EVENT_NAME_PLAY_VIDEO = "Play Video"

const val EVENT_NAME_ABOUT_APP_DISPLAY = "About App"
const val EVENT_NAME_AL_QURAN_DISPLAY = "Al-Quran"
const val EVENT_NAME_TANYA_DISPLAY = "Tanyalah Ustaz"
const val EVENT_NAME_SHARE_SALAM_KAD = "Share Salam Card"
const val EVENT_NAME_BROWSER_MEDIA_DISPLAY = "Browser Media"
const val EVENT_NAME_CALENDAR_DISPLAY = "Calendar"
const val EVENT_NAME_COMPASS_GUIDE_DISPLAY = "Compass Guide"
const val EVENT_NAME_COUNTER_DISPLAY = "Tasbih"
const val EVENT_NAME_DAILY_DOA_DISPLAY = "Daily Doa"
const val EVENT_NAME_DOA_SOLAT_DISPLAY = "Doa Solat"
const val EVENT_NAME_ECOMMERCE_DISPLAY = "e-Commerce"
const val EVENT_NAME_HIJRAH_SETTINGS_DISPLAY = "Hijrah Settings"
const val EVENT_NAME_HOME_DISPLAY = "Homepage"
const val EVENT_NAME_JUZ_DISPLAY = "Juz"
const val EVENT_NAME_LZS_WEBVIEW_DISPLAY = "lembaga_zakat_selangor_webview_display"
const val EVENT_NAME_MEDIA_DISPLAY = "Media"
const val EVENT_NAME_MY_DOA_DISPLAY = "My Doa"
const val EVENT_NAME_NIAT_SOLAT_DISPLAY = "Niat Solat"
const val EVENT_NAME_NOTIFICATION_SETTINGS_DISPLAY = "Notification Settings "
const val EVENT_NAME_NUR_DISPLAY = "Nur"
const val EVENT_NAME_PANDUAN_SOLAT_DISPLAY = "Panduan Solat"
const val EVENT_NAME_QIBLAH_DISPLAY = "Qiblah"
const val EVENT_NAME_SALAM_CARD_DISPLAY = "Salam Card"
const val EVENT_NAME_SETTINGS_DISPLAY = "Settings"
/**
 * reportVisitedLogItem uses this as the single key of the Comscore label map, with the visited
 * item's name as its value.
 */
const val EVENT_NAME_SIDE_MENU = "Side Menu"
const val EVENT_NAME_SOLAT_SUNAT_DISPLAY = "Solat Sunat"
const val EVENT_NAME_SURAH_DISPLAY = "Surah"
const val EVENT_NAME_TV_SHOWS_DISPLAY = "TV Shows"
const val EVENT_NAME_VERSE_DISPLAY = "Verse"
const val EVENT_NAME_WAKTU_SOLAT_DISPLAY = "Waktu Solat"
const val EVENT_NAME_WEB_PAGE_DISPLAY = "Web Page"
const val EVENT_NAME_WIRID_ZIKIR_DISPLAY = "Wirid Zikir"
const val EVENT_NAME_SOLAT_DETAIL_DISPLAY = "Solat Detail"
const val EVENT_NAME_SYAHADAH_DISPLAY = "Syahadah"
const val EVENT_NAME_WUDUK_DISPLAY = "Wuduk"
