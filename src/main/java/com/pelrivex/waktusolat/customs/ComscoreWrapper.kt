/*
 * Starts comScore analytics when constructed and passes foreground changes and view events on to
 * it. The constructor builds a publisher configuration from a string resource, turns on
 * implementation validation mode, registers the client and starts Analytics. Each notify method
 * catches and prints any exception instead of passing it up to the caller.
 */
package com.pelrivex.waktusolat.customs

import android.content.Context

import com.comscore.Analytics
import com.comscore.PublisherConfiguration
import com.pelrivex.waktusolat.R

import java.util.HashMap

class ComscoreWrapper(context: Context) {
    init {
        val comscoreConfig = PublisherConfiguration.Builder()
            .publisherId(context.getString(R.string.comscore_id))
            .build()
        Analytics.getConfiguration().enableImplementationValidationMode()
        Analytics.getConfiguration().addClient(comscoreConfig)
        Analytics.start(context)
    }

    fun notifyOnEnterForeground() {
        try {
            Analytics.notifyEnterForeground()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    fun notifyOnExitForeground() {
        try {
            Analytics.notifyExitForeground()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    fun notifyViewEvents(label: String, title: String) {
        try {
            val map = HashMap<String, String>()
            // The view event carries a single key-value pair, with label mapped to title.
            map[label] = title
            Analytics.notifyViewEvent(map)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

}
