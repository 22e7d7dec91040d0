/*
 * Sends screen views and item-view events to Firebase Analytics through one instance obtained at
 * construction. Screen views are logged as SCREEN_VIEW events with SCREEN_NAME set, and both the
 * missing-location report and the item report go out as VIEW_ITEM events told apart by
 * CONTENT_TYPE. Each method catches and prints any exception, so a logging failure never reaches
 * the caller.
 */
package com.pelrivex.waktusolat.customs

import android.content.Context
import android.os.Bundle

import com.google.firebase.analytics.FirebaseAnalytics

class FireAnalyticsWrapper(context: Context) {
    private val firebaseAnalytics: FirebaseAnalytics

    init {
        firebaseAnalytics = FirebaseAnalytics.getInstance(context)
    }

    fun setCurrentScreen(title:String) {
        try {
            val params = Bundle()
            params.putString(FirebaseAnalytics.Param.SCREEN_NAME, title)
            firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, params)
        }catch (e:Exception){
            e.printStackTrace()
        }

    }

    /**
     * Logs an event named by action with the bundle exactly as given, without adding any
     * parameters.
     */
    fun setCurrentScreen(action: String, bundle: Bundle) {
        try {
            firebaseAnalytics.logEvent(action, bundle)
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    fun sendWhenNoLocation(city: String, state: String?) {
        try {
            val bundle = Bundle()
            bundle.putString("City", city)
            // City is always sent, while State is added only when it is non-null and non-empty.
            if (state != null && state.isNotEmpty()) {
                bundle.putString("State", state)
            }
            bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "LocationNotFound")
            firebaseAnalytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, bundle)
        }catch (e:Exception){
            e.printStackTrace()

        }

    }

    fun sendLogViewItem(position:Int, itemName: String, contentType:String) {
        try {
            val bundle = Bundle()
            // The position is sent as text, so 4 becomes "4" in ITEM_ID.
            bundle.putString(FirebaseAnalytics.Param.ITEM_ID, position.toString())
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, itemName)
            bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, contentType)
            firebaseAnalytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, bundle)
        }catch (e:Exception){
            e.printStackTrace()

        }
    }
}
