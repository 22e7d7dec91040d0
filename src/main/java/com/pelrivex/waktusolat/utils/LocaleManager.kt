/*
 * Keeps the app's chosen language in private shared preferences and applies it to Android
 * contexts. init must run first: it opens the preferences and sets currentLanguage, which
 * getLanguage and setNewLocale later overwrite. Resolution reads the stored language and country
 * codes. If none are stored, or they match no SupportedLanguages entry, it uses the device's first
 * locale, and MALAY when that matches nothing. The result becomes a Locale applied through a new
 * configuration context on API 24 and up, or by updating the existing resources on older versions.
 */
package com.pelrivex.waktusolat.utils

import android.annotation.TargetApi
import android.content.Context
import android.content.SharedPreferences
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Build
import androidx.core.os.ConfigurationCompat
import com.pelrivex.waktusolat.R
import java.util.Locale

//object means singleton
object LocaleManager {
    private const val sharedPreferenceKey = "com.pelrivex.waktusolat"
    private const val KEY_APP_LANGUAGE_CODE = "key_app_language_code"
    private const val KEY_APP_COUNTRY_CODE = "key_app_country_code"

    /**
     * Key for the selected Country code.
     */
    private const val KEY_SELECTED_COUNTRY = "KEY_COUNTRY_CODE"

    /**
     * Set only by init; any method that reads preferences throws
     * UninitializedPropertyAccessException if init has not run.
     */
    private lateinit var sharedPreference: SharedPreferences
    /**
     * Holds the language last resolved by getLanguage or chosen through setNewLocale.
     */
    lateinit var currentLanguage: SupportedLanguages

    /**
     * All supported languages in the application.
     *
     *
     * Note: the language code should represent an already translated language in your project.
     *
     * @param languageCode     the language code of the language, sourced from <pre>Locale.getLanguage()</pre>
     * @param countryCode      the country code of the language's region, sourced from <pre>Locale.getCountry()</pre>
     * @param languageNameStringResource the string resource holding the language's display name
     */
    enum class SupportedLanguages(
        val languageCode : String,
        val countryCode: String,
        val languageNameStringResource : Int
    ) {
        /**
         * Both entries have an empty country code, so a stored country must also be empty to match
         * in getLanguage, while the device-locale match ignores the country.
         */
        MALAY("ms", "",R.string.language_malay),
        ENGLISH("en", "",R.string.language_english);
        fun getStringName(context: Context): String {
            return context.resources.getString(languageNameStringResource)
        }
    }


    fun init(context: Context) {
        sharedPreference = context.getSharedPreferences(sharedPreferenceKey , Context.MODE_PRIVATE)
        currentLanguage = getLanguage(context)
    }

    /**
     * Stored codes must match an entry exactly: stored "en" with country "" gives ENGLISH, but
     * "en" with "GB" matches nothing and falls back to the device locale. A missing stored country
     * is read as empty.
     */
    fun getLanguage(context: Context):  SupportedLanguages {
        var languageCountryDetailCode : SupportedLanguages?= null
        val languageCode = sharedPreference.getString(KEY_APP_LANGUAGE_CODE, null)
        if(languageCode == null){
            languageCountryDetailCode = getAppSupportedLanguageCode(getDefaultLanguageAndCountryCode(context))
        }else{
            val userCountry = sharedPreference.getString(KEY_APP_COUNTRY_CODE, "")

            for (appSupportedLanguage in SupportedLanguages.entries) {
                if(appSupportedLanguage.languageCode == languageCode
                    && appSupportedLanguage.countryCode == userCountry){
                    languageCountryDetailCode = appSupportedLanguage
                    break
                }
            }

            if(languageCountryDetailCode == null){
                languageCountryDetailCode = getAppSupportedLanguageCode(getDefaultLanguageAndCountryCode(context))
            }
        }

        // Update the language in the LocaleManager singleton and return it.
        currentLanguage = languageCountryDetailCode

        return currentLanguage
    }

    private fun getDefaultLanguageAndCountryCode(context: Context): Pair<String, String> {
        val res = context.resources
        val systemSupportedLanguagesList = getLocale(res)


        // Get the system language or fall back to Malay otherwise.
        val languageCode = systemSupportedLanguagesList?.language ?: "ms"

        // Get the system country or fall back to an empty string otherwise.
        val countryCode = systemSupportedLanguagesList?.country ?: ""

        return Pair(languageCode, countryCode)
    }

    /**
     * Index 0 is the highest-priority device locale; it is null when the list is empty, and
     * getDefaultLanguageAndCountryCode then uses "ms" and "".
     */
    fun getLocale( res : Resources): Locale? {
        return ConfigurationCompat.getLocales(res.configuration)[0]
    }


    private fun getAppSupportedLanguageCode( languageCountryPair: Pair<String, String>) : SupportedLanguages{
        var currentSelectedLanguage = SupportedLanguages.MALAY
        val supportedLanguages = SupportedLanguages.entries

        for (language in supportedLanguages) {
            // contains with an empty country code is always true, so with the current entries only
            // the language decides: device en-US gives ENGLISH, while fr-FR matches nothing and
            // leaves MALAY.
            if (language.languageCode == languageCountryPair.first
                && languageCountryPair.second.contains(language.countryCode)
            ) {
                currentSelectedLanguage = language
                break
            }
        }
        return currentSelectedLanguage
    }

    /**
     * Resolves the saved language on every call; callers must use the returned context, because on
     * API 24 and up it is a new one.
     */
    fun setApplicationLocale(context: Context): Context {
        val language = getLanguage(context)
        return updateLocaleResources(context, language)
    }

    fun setActivityLocale(context: Context): Context {
        val language = getLanguage(context)
        return updateLocaleResources(context, language)
    }

    private fun updateLocaleResources(context: Context, language: SupportedLanguages): Context {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            updateResources(context, language)
        } else {
            updateResourcesLegacy(context, language)
        }
    }

    /**
     * Locale.setDefault changes the process-wide default, so locale-aware formatting elsewhere
     * follows the app language; the resources change only in the returned context.
     */
    @TargetApi(Build.VERSION_CODES.N)
    private fun updateResources(context: Context, language: SupportedLanguages): Context {
        val locale = Locale(language.languageCode , language.countryCode)
        Locale.setDefault(locale)
        val configuration = Configuration(context.resources.configuration)
        configuration.setLocale(locale)
        return context.createConfigurationContext(configuration)
    }

    /**
     * Mutates the passed context's Resources in place and returns that same context.
     */
    private fun updateResourcesLegacy(context: Context, language: SupportedLanguages): Context {
        val locale = Locale(language.languageCode , language.countryCode)
        Locale.setDefault(locale)
        val resources = context.resources
        val configuration = Configuration(resources.configuration)
        configuration.locale = locale
        resources.updateConfiguration(configuration, resources.displayMetrics)
        return context
    }

    /**
     * currentLanguage is set before the asynchronous apply write, so reads in this process see the
     * choice at once, and later getLanguage calls restore it from preferences.
     */
    fun setNewLocale(context: Context, language: SupportedLanguages): Context {
        val countryCode =
            sharedPreference.getString(KEY_SELECTED_COUNTRY, null)


        // Set the static field for use.
        currentLanguage = language


        // Set the saved Preferences.
        persistLanguage(language)
        // Finally, update the resources (language) in the current context and return it.
        return updateLocaleResources(context, language)
    }

    private fun persistLanguage(language: SupportedLanguages) {
        sharedPreference.edit()
            .putString(KEY_APP_LANGUAGE_CODE, language.languageCode)
            .putString(KEY_APP_COUNTRY_CODE, language.countryCode).apply()
    }

    /**
     * Reads one string in the given language through a temporary configuration context, leaving
     * the default locale, currentLanguage and stored preferences unchanged.
     */
    fun getStringByLocale(context: Context,
        stringRes: Int,
        language : SupportedLanguages,
        vararg formatArgs: Any
    ): String {
        val locale = Locale(language.languageCode,language.countryCode)
        val configuration = Configuration(context.resources.configuration)
        configuration.setLocale(locale)
        return context.createConfigurationContext(configuration)
            .resources
            .getString(stringRes,*formatArgs)
    }

}
