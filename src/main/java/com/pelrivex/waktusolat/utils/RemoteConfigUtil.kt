/*
 * Wraps the AppGallery Connect remote configuration in typed getters that return a default when a
 * key is absent from the merged values. Construction starts a fetch. On success the fetched values
 * are applied and show_ads is republished through showAds. showAds starts at true.
 */
package com.pelrivex.waktusolat.utils

import com.huawei.agconnect.remoteconfig.AGConnectConfig
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class RemoteConfigUtil {
    private val config : AGConnectConfig = AGConnectConfig.getInstance()


    private val _showAds = MutableStateFlow<Boolean>(true)
    val showAds : StateFlow<Boolean> = _showAds

    init {
        // A failed fetch has no listener, so showAds keeps its initial true.
        config.fetch().addOnSuccessListener { configValues ->
            config.apply(configValues)
            _showAds.value = getBoolean("show_ads", true)
        }
    }

    /**
     * The merged key set is read on every call, so getters see values applied after the fetch.
     */
    private fun allKeys() = config.mergedAll.keys

    fun getBoolean(key: String, defaultValue: Boolean) : Boolean{
        // Only keys in the merged set reach the force-unwrapped getter; any other key returns
        // defaultValue.
        return if (allKeys().contains(key)) {
            config.getValueAsBoolean(key)!!
        }else{
            defaultValue
        }
    }

    fun getString(key: String, defaultValue: String) : String{
        return if (allKeys().contains(key)) {
            config.getValueAsString(key)!!
        }else{
            defaultValue
        }
    }

    fun getLong(key: String, defaultValue: Long) : Long{
        return if (allKeys().contains(key)) {
            config.getValueAsLong(key)!!.toLong()
        }else{
            defaultValue
        }
    }

    fun getDouble(key: String, defaultValue: Double) : Double{
        return if (allKeys().contains(key)) {
            config.getValueAsDouble(key)!!.toDouble()
        }else{
            defaultValue
        }
    }
}
