package com.pelrivex.waktusolat.utils

import android.content.Context
import android.net.ConnectivityManager

/**
 * Answers whether the device currently has a connected network.
 */
class NetworkHelper(private val context: Context) {

    /**
     * True only when there is an active network and it is connected. It says nothing about
     * whether a given server can be reached.
     */
    @Suppress("DEPRECATION")
    fun isNetworkConnected(): Boolean {
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return connectivityManager.activeNetworkInfo?.isConnected == true
    }
}
