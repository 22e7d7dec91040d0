/*
 * Sets app-wide country, currency and language codes from the device time zone when an instance is
 * constructed. The companion fields stay empty until then.
 */
package com.pelrivex.waktusolat.utils

import android.util.Log
import java.util.TimeZone

class BuildConfigs {
    /**
     * Each construction overwrites all four shared codes, so the most recent instance decides what
     * every reader sees.
     */
    init {
        val isMalaysiaTimezone = isMalaysiaTimeZone()
        if (isMalaysiaTimezone) {
            //set as German
            COUNTRY_CODE = "DE"
            CURRENCY_CODE = "EUR"
            CURRENCY_SYMBOL = "€"
            LANGUAGE_CODE = "ms"
        } else {
            //set as usa
            COUNTRY_CODE = "US"
            CURRENCY_CODE = "USD"
            CURRENCY_SYMBOL = "$"
            LANGUAGE_CODE = "en"
        }
    }

    fun isMalaysiaTimeZone():Boolean{
        //check device timezone, return boolean
        val current: TimeZone = TimeZone.getDefault()
        val displayName = current.id
        val timeZoneNameShort = current.displayName
        Log.i("TimeZone",""+displayName+".");
        // Returns true only for an ID equal to Asia/Kuala_Lumpur, ignoring case. The Asia/ check
        // just narrows which IDs get compared.
        return if (displayName.contains("Asia/")){
            displayName.equals("Asia/Kuala_Lumpur",ignoreCase = true)
        }
        else {
            false
        }

    }


    companion object {
        var COUNTRY_CODE: String = ""
        var CURRENCY_CODE: String = ""
        var CURRENCY_SYMBOL: String = ""
        var LANGUAGE_CODE: String = ""
    }
}
