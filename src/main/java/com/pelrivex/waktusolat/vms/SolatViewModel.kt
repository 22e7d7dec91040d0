/*
 * Loads three bundled JSON asset files, each with Moshi on an IO coroutine. Each loader caches the
 * parsed model and its data list in public fields and posts to its own SingleLiveEvent: first a
 * loading Resource, then success with the list or an error with a localized message. The three
 * loaders share no state and may be called in any order. Calling one again re-reads its file and
 * overwrites its cached fields.
 */
package com.pelrivex.waktusolat.vms

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pelrivex.waktusolat.R
import com.pelrivex.waktusolat.customs.SingleLiveEvent
import com.pelrivex.waktusolat.model.DoaSolatData
import com.pelrivex.waktusolat.model.DoaSolatModel
import com.pelrivex.waktusolat.model.NiatSolatData
import com.pelrivex.waktusolat.model.NiatSolatModel
import com.pelrivex.waktusolat.model.WudukData
import com.pelrivex.waktusolat.model.WudukModel
import com.pelrivex.waktusolat.utils.Resource
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SolatViewModel(private val moshi: Moshi) : ViewModel() {

    var wudukModel: WudukModel? = null
    /**
     * Starts as an empty list but becomes null if parsing yields null or the model's data is null.
     * It is written from an IO thread.
     */
    var wudukData: List<WudukData>? = emptyList()
    /**
     * Only this class posts to this event; observers use the read-only getter.
     */
    private var _wudukLiveData = SingleLiveEvent<Resource<List<WudukData>>>()
    val wudukLiveData: SingleLiveEvent<Resource<List<WudukData>>> get() = _wudukLiveData

    var niatSolatModel: NiatSolatModel? = null
    var niatSolatData: List<NiatSolatData>? = emptyList()
    private var _niatSolatLiveData = SingleLiveEvent<Resource<List<NiatSolatData>>>()
    /**
     * Exposed through a function, while the other two events are properties.
     */
    fun getNiatSolatLiveData(): SingleLiveEvent<Resource<List<NiatSolatData>>> = _niatSolatLiveData

    var doaSolatModel: DoaSolatModel? = null
    var doaSolatData: List<DoaSolatData>? = emptyList()
    private var _doaSolatLiveData = SingleLiveEvent<Resource<List<DoaSolatData>>>()
    val doaSolatLiveData: SingleLiveEvent<Resource<List<DoaSolatData>>> get() = _doaSolatLiveData


    /**
     * The context serves both to open the asset and to resolve the error message. Results arrive
     * only through wudukLiveData, never as a return value.
     */
    fun getWudukList(context: Context) {

        // The adapter is built on the calling thread, before the coroutine starts.
        val jsonAdapter: JsonAdapter<WudukModel> =
            moshi.adapter(WudukModel::class.java)
        viewModelScope.launch(Dispatchers.IO) {
            // Loading is posted first, so an observer sees loading followed by exactly one success
            // or error.
            _wudukLiveData.postValue(Resource.loading(null))
            try {
                val jsonString: String =
                    context.assets.open("wuduk.json").bufferedReader().use { it.readText() }
                // A file holding the JSON literal null parses to null, which leads to a success
                // Resource carrying null data.
                wudukModel = jsonAdapter.fromJson(jsonString)
                wudukData = wudukModel?.data
                _wudukLiveData.postValue(Resource.success(wudukData))
            } catch (e: Exception) {
                _wudukLiveData.postValue(Resource.error(context.getString(R.string.unable_to_read_file), null))
            }
        }
    }

    /**
     * Same sequence as getWudukList, reading niatSolat.json into the niat fields and event.
     */
    fun getNiatSolatList(context: Context) {

        val jsonAdapter: JsonAdapter<NiatSolatModel> =
            moshi.adapter(NiatSolatModel::class.java)
        viewModelScope.launch(Dispatchers.IO) {
            _niatSolatLiveData.postValue(Resource.loading(null))
            try {
                val jsonString: String =
                    context.assets.open("niatSolat.json").bufferedReader().use { it.readText() }
                niatSolatModel = jsonAdapter.fromJson(jsonString)
                niatSolatData = niatSolatModel?.data
                _niatSolatLiveData.postValue(Resource.success(niatSolatData))
            } catch (e: Exception) {
                _niatSolatLiveData.postValue(Resource.error(context.getString(R.string.unable_to_read_file), null))
            }
        }
    }

    /**
     * Same sequence, reading doa.json into the doa fields and event.
     */
    fun getDoaSolatList(context: Context) {

        val jsonAdapter: JsonAdapter<DoaSolatModel> =
            moshi.adapter(DoaSolatModel::class.java)
        viewModelScope.launch(Dispatchers.IO) {
            _doaSolatLiveData.postValue(Resource.loading(null))
            try {
                val jsonString: String =
                    context.assets.open("doa.json").bufferedReader().use { it.readText() }
                doaSolatModel = jsonAdapter.fromJson(jsonString)
                doaSolatData = doaSolatModel?.data
                _doaSolatLiveData.postValue(Resource.success(doaSolatData))
            } catch (e: Exception) {
                _doaSolatLiveData.postValue(Resource.error(context.getString(R.string.unable_to_read_file), null))
            }
        }
    }
}
