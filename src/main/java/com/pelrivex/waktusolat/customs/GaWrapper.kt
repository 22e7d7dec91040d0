/*
 * Reports screen views and events to Google Analytics through one tracker built from the
 * global_tracker XML configuration. Advertising id collection is switched on at construction.
 * Neither method catches exceptions.
 */
package com.pelrivex.waktusolat.customs

import android.content.Context

import com.google.android.gms.analytics.GoogleAnalytics
import com.google.android.gms.analytics.HitBuilders
import com.google.android.gms.analytics.Tracker
import com.pelrivex.waktusolat.R

class GaWrapper(context: Context) {

    private val sAnalytics: GoogleAnalytics = GoogleAnalytics.getInstance(context)
    private val sTracker: Tracker = sAnalytics.newTracker(R.xml.global_tracker)

    init {
        sTracker.enableAdvertisingIdCollection(true)

    }

    fun setCurrentScreen(title: String) {
        // setScreenName stays on the tracker, so the name also applies to later hits from it until
        // it is changed.
        sTracker.setScreenName(title)
        sTracker.send(HitBuilders.ScreenViewBuilder().build())
    }

    /**
     * Sends only a category and an action, with no label or value.
     */
    fun sendEvent(category: String, title: String) {
        sTracker.send(
            HitBuilders.EventBuilder()
                .setCategory(category)
                .setAction(title)
                .build()
        )
    }


}
