/*
 * Reads app_config.json on the IO dispatcher, parses it with Moshi into AppConfig, and stores its
 * hijri offset in AppCacher. If the config, its config section or the offset is null, 0 is stored
 * instead. A failed read or parse is only logged with a string resource, and the cached offset is
 * then left as it was.
 */
package com.pelrivex.waktusolat.vms

import android.content.Context
import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pelrivex.waktusolat.R
import com.pelrivex.waktusolat.model.AppConfig
import com.pelrivex.waktusolat.utils.AppCacher
import com.pelrivex.waktusolat.utils.JsonFileUtil
import com.squareup.moshi.Moshi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class HijriViewModel(
    private val appCacher: AppCacher,
    private val moshi: Moshi,
    private val jsonFile: JsonFileUtil,
): ViewModel() {
    fun setHijriOffsetFromServer(context: Context) {
        val appConfigJsonAdapter = moshi.adapter(AppConfig::class.java)
        val dispatcherIO = Dispatchers.IO
        viewModelScope.launch(dispatcherIO) {
            //Try to get data from app_config.json
            try {
                val jsonString = jsonFile.readFromFile("app_config.json")
                val data = appConfigJsonAdapter.fromJson(jsonString)
                var hijriOffset = 0
                // The let block returns Unit, so run executes only when the offset is null; a
                // value of 1 caches 1, and an absent one caches 0.
                data?.config?.hijri_offset?.let {
                    hijriOffset = it
                } ?: run {
                    hijriOffset = 0
                }

                appCacher.setHijriDateOffset(hijriOffset)
            } catch (e: Exception) {
                Log.e("HijriViewModel", context.getString(R.string.unable_to_read_file))
            }
        }
    }
}
