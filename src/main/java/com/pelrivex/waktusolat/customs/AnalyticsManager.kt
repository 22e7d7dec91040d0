package com.pelrivex.waktusolat.customs

import android.content.Context
import android.os.Bundle
import android.util.Log
import com.comscore.Analytics
import com.comscore.PublisherConfiguration
import com.huawei.hms.analytics.HiAnalytics
import com.huawei.hms.analytics.HiAnalyticsInstance
import com.pelrivex.waktusolat.R

/**
 * Manages analytics tracking for the application with Comscore and HMS Analytics.
 * 
 * Note: Lotame is not available in HMS builds. The getLotameAudienceInfo() method
 * returns null in HMS builds.
 */
class AnalyticsManager(context: Context) {
    // HMS Analytics instance
    private val hmsAnalytics: HiAnalyticsInstance = HiAnalytics.getInstance(context)

    // Instance initializer block for setup during instantiation
    init {
        try {
            // Initialize Comscore
            val configuration = PublisherConfiguration.Builder()
                .publisherId(context.getString(R.string.comscore_id))
                .build()
            // Validation mode and the publisher client are set on the configuration before
            // Analytics.start(context), so both apply from the first session.
            Analytics.getConfiguration().enableImplementationValidationMode()
            Analytics.getConfiguration().addClient(configuration)
            Analytics.start(context)

            // Initialize HMS Analytics
            hmsAnalytics.setAnalyticsEnabled(true)
            Log.d(TAG, "HMS Analytics initialized successfully")

        } catch (e: Exception) {
            Log.e(TAG, "Failed to initialize analytics services: ${e.message}")
            // Rethrown after logging, so constructing this class fails if any analytics setup step
            // throws; the caller must handle it.
            throw e
        }
    }

    /**
     * Any exception is printed and swallowed, so lifecycle callers never see analytics failures.
     */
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

    /**
     * Sends only to HMS. An empty category or content type leaves that key out of the event.
     */
    fun reportPageVisiting(
        title: String,
        bundleData: Bundle,
        category: String = ""
    ) {
        try {
            // A missing content type becomes "" and is then omitted below, so the event never
            // carries an empty content_type.
            val contentType = bundleData.getString(PARAM_CONTENT_TYPE) ?: ""
            
            // Track with HMS Analytics
            val hmsBundle = Bundle().apply {
                putString(PARAM_SCREEN_NAME, title)
                if (contentType.isNotEmpty()) {
                    putString(PARAM_CONTENT_TYPE, contentType)
                }
                if (category.isNotEmpty()) {
                    putString("category", category)
                }
            }
            hmsAnalytics.onEvent(
                EVENT_NAME_SCREEN_VIEW,
                hmsBundle
            )

            Log.d(TAG, "Successfully tracked HMS Analytics screen view: $title : $contentType : $category")
        } catch (e: Exception) {
            Log.e(TAG, "Failed to report page visit: ${e.message}")
        }
    }

    fun sendWhenNoLocation(city: String,state: String?){
        try {
            val bundle = Bundle().apply {
                putString("city", city)
                // A null or empty state is left out rather than sent as an empty value.
                if (!state.isNullOrEmpty()) putString("state", state)
                putString(PARAM_CONTENT_TYPE, "LocationNotFound")
            }
            // Shares the view_item event with log items. The content_type "LocationNotFound" is
            // what tells these apart.
            hmsAnalytics.onEvent(EVENT_VIEW_ITEM, bundle)
        } catch (e: Exception) {
            Log.e(TAG, "Failed to report no location: ${e.message}")
        }
    }

    fun reportVisitedLogItem(position: Int, itemName: String, contentType: String) {
        try {
            // Track with Comscore - notify when user visits an item from the log
            val labels = HashMap<String, String>().apply {
                // The Comscore label key is the "Side Menu" constant, and its value is the item
                // name.
                put(EVENT_NAME_SIDE_MENU, itemName)
            }
            Analytics.notifyViewEvent(labels)
            
            // Track with HMS Analytics
            val bundle = Bundle().apply {
                // The position is sent as text, e.g. 3 becomes "3".
                putString(PARAM_ITEM_ID, position.toString())
                putString(PARAM_ITEM_NAME, itemName)
                putString(PARAM_CONTENT_TYPE, contentType)
            }
            hmsAnalytics.onEvent(EVENT_VIEW_ITEM, bundle)

        } catch (e: Exception) {
            Log.e(TAG, "Failed to report visited log item: ${e.message}")
        }
    }

    /**
     * Gets Lotame audience information.
     * 
     * Note: Lotame is not available in HMS builds, so this method always returns null.
     * 
     * @return null in HMS builds
     */
    fun getLotameAudienceInfo(): String? {
        // Lotame is excluded from HMS builds - return null
        Log.d(TAG, "Lotame not available in HMS build")
        // Always null here; callers must accept a missing audience.
        return null
    }
    
    companion object{
        // Analytics parameter constants
        private const val PARAM_ITEM_ID = "item_id"
        private const val PARAM_ITEM_NAME = "item_name"
        private const val PARAM_SCREEN_NAME = "screen_name"
        /**
         * Used both to read the caller's bundle and to write the outgoing HMS bundle.
         */
        private const val PARAM_CONTENT_TYPE = "content_type"
        
        // HMS Analytics event name
        private const val EVENT_VIEW_ITEM = "view_item"

        private const val TAG = "AnalyticsManager"
    }
}
