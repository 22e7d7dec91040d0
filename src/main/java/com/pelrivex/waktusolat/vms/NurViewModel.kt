/*
 * Loads pages of NurModel items from the repository on an IO coroutine and reports loading,
 * success or error through the one-shot list observable. The caller then passes each successful
 * page to addDataToAdapter, which feeds the adapter and keeps a running copy in nurList.
 * isFirstLoad decides whether a batch replaces or appends. freshSetDataToAdapter pushes the
 * retained copy back into the adapter.
 */
package com.pelrivex.waktusolat.vms

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.pelrivex.waktusolat.adapters.NurAdapter
import com.pelrivex.waktusolat.customs.SingleLiveEvent
import com.pelrivex.waktusolat.model.NurModel
import com.pelrivex.waktusolat.repo.NurRepo
import com.pelrivex.waktusolat.utils.NetworkHelper
import com.pelrivex.waktusolat.utils.Resource

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class NurViewModel(
    private val nurRepo: NurRepo,
    private val networkHelper: NetworkHelper,
): ViewModel() {
    val adapter = NurAdapter()
    private var _list = SingleLiveEvent<Resource<List<NurModel>>>()
    val list: SingleLiveEvent<Resource<List<NurModel>>>
        get() = _list

    var isFirstLoad = true
    var isScrollEnabled = true
    /**
     * Stays -1 until a connected load starts; it is set before the fetch, so it holds the
     * requested page even if that fetch then throws.
     */
    var currentLoadedPage = -1
    var nurList = mutableListOf<NurModel>()

    fun loadData(currentPage: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            // postValue is used because this runs off the main thread.
            _list.postValue(Resource.loading(null))
            try {
                if (networkHelper.isNetworkConnected()) {
                    currentLoadedPage = currentPage
                    val list = nurRepo.getNurListing(currentPage)
                    _list.postValue(Resource.success(list))
                } else {
                    _list.postValue(Resource.error("No Internet Connection", null))
                }
            } catch (e: Exception) {
                _list.postValue(Resource.error(e.message.toString(), null))
            }
        }
    }

    fun addDataToAdapter(list: List<NurModel>) {
        viewModelScope.launch {
            // Set isFirstLoad back to true before loading page one again, so the next batch
            // replaces the adapter contents instead of appending.
            if (!isFirstLoad) {
                adapter.addData(list)
            } else {
                // if it is a fresh reload of the page - we don't want duplicated data
                nurList.clear()
                adapter.setData(list)
                isFirstLoad = false
            }
            // Keeps nurList equal to what the adapter shows: after a first load it was just
            // cleared, so it ends up holding exactly this batch.
            nurList.addAll(list)
        }
    }

    fun freshSetDataToAdapter() {
        viewModelScope.launch {
            // Skipped when empty, so an empty retained list never wipes whatever the adapter
            // holds.
            if (nurList.isNotEmpty()) {
                adapter.setData(nurList)
            }
        }
    }

}
