/*
 * Reads the bundled wiridZikir.json asset on an IO coroutine, parses it with Moshi and publishes
 * loading, then success or error, through a single-event LiveData. The parsed model and list stay
 * in public fields, and the UI must assign the adapter before addDataToAdapter does anything.
 */
package com.pelrivex.waktusolat.vms

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pelrivex.waktusolat.R
import com.pelrivex.waktusolat.adapters.WiridZikirAdapter
import com.pelrivex.waktusolat.customs.SingleLiveEvent
import com.pelrivex.waktusolat.model.WiridZikirData
import com.pelrivex.waktusolat.model.WiridZikirModel
import com.pelrivex.waktusolat.utils.Resource
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class WiridZikirViewModel(
    private val moshi: Moshi
) : ViewModel() {

    var wiridZikirModel: WiridZikirModel? = null
    var wiridZikirData: List<WiridZikirData>? = emptyList()
    lateinit var wiridZikirAdapter: WiridZikirAdapter

    private val _wiridZikirLiveData = SingleLiveEvent<Resource<List<WiridZikirData>>>()
    fun getWiridZikirLiveData(): SingleLiveEvent<Resource<List<WiridZikirData>>> = _wiridZikirLiveData

    fun getWiridZikirList(context: Context) {
        val jsonAdapter: JsonAdapter<WiridZikirModel> = moshi.adapter(WiridZikirModel::class.java)
        viewModelScope.launch(Dispatchers.IO) {
            // postValue is used because this coroutine runs off the main thread.
            _wiridZikirLiveData.postValue(Resource.loading(null))
            try {
                wiridZikirModel = jsonAdapter.fromJson(
                    context.assets.open("wiridZikir.json")
                        .bufferedReader(Charsets.UTF_8)
                        .use { it.readText() }
                )
                // Null if fromJson returns null or the model has no data, so success can carry
                // null.
                wiridZikirData = wiridZikirModel?.data
                _wiridZikirLiveData.postValue(Resource.success(wiridZikirData))
            } catch (e: Exception) {
                // Any exception, such as a missing asset or malformed JSON, posts this error.
                _wiridZikirLiveData.postValue(
                    Resource.error(
                        context.getString(R.string.unable_to_read_file),
                        null
                    )
                )
            }
        }
    }

    fun addDataToAdapter(data: List<WiridZikirData>) {
        // viewModelScope launches on the main dispatcher, so the adapter is updated on the UI
        // thread.
        viewModelScope.launch {
            if (::wiridZikirAdapter.isInitialized)
                wiridZikirAdapter.addData(data)
        }
    }

}
