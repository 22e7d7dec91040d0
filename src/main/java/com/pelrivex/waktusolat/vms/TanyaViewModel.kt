/*
 * Reads app_config.json through JsonFileUtil on an IO coroutine and parses it into AppConfig with
 * Moshi. It then posts loading, followed by success with the config or an error with a localized
 * message, to the config event. Unlike the Solat loaders, it keeps no copy of the parsed result in
 * a field.
 */
package com.pelrivex.waktusolat.vms

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pelrivex.waktusolat.R
import com.pelrivex.waktusolat.customs.SingleLiveEvent
import com.pelrivex.waktusolat.model.AppConfig
import com.pelrivex.waktusolat.utils.JsonFileUtil
import com.pelrivex.waktusolat.utils.Resource
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class TanyaViewModel(private val jsonFile: JsonFileUtil, private val moshi: Moshi) : ViewModel() {
    private val _config = SingleLiveEvent<Resource<AppConfig>>()
    val config: SingleLiveEvent<Resource<AppConfig>> get() = _config

    fun getAppConfig(context: Context) {

        val jsonAdapter: JsonAdapter<AppConfig> =
            moshi.adapter(AppConfig::class.java)
        viewModelScope.launch(Dispatchers.IO) {
            _config.postValue(Resource.loading(null))
            try {
                // The file is read through the injected JsonFileUtil rather than context.assets;
                // any exception it throws ends in the error branch.
                val string = jsonFile.readFromFile("app_config.json")
                // A JSON null parses to null and is still posted as success.
                val appConfig = jsonAdapter.fromJson(string)
                _config.postValue(Resource.success(appConfig))
            } catch (e: Exception) {
                _config.postValue(Resource.error(context.getString(R.string.unable_to_read_file), null))
            }
        }
    }
}
