/*
 * Fetches greeting cards from KadService for the UI and reports card clicks to analytics.
 * getSalamKads posts loading, then success or error, into a single-shot event from an IO
 * coroutine, checking connectivity first. reportKadClicked sends the card title to
 * AnalyticsManager under a fixed label.
 */
package com.pelrivex.waktusolat.vms

import android.content.Context
import android.os.Bundle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pelrivex.waktusolat.R
import com.pelrivex.waktusolat.customs.AnalyticsManager
import com.pelrivex.waktusolat.customs.SingleLiveEvent
import com.pelrivex.waktusolat.model.SalamKads
import com.pelrivex.waktusolat.services.KadService
import com.pelrivex.waktusolat.utils.NetworkHelper
import com.pelrivex.waktusolat.utils.Resource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SalamViewModel(private val networkHelper: NetworkHelper,
                     private val service: KadService,
                     private val analytics: AnalyticsManager
): ViewModel() {
    private val _kad = SingleLiveEvent<Resource<SalamKads>>()

    val kad: SingleLiveEvent<Resource<SalamKads>>
        get() = _kad

    /**
     * The context is used only to read the localized no-internet message.
     */
    fun getSalamKads(context: Context){
        viewModelScope.launch(Dispatchers.IO) {
            _kad.postValue(Resource.loading(null))
            try {
                if (!networkHelper.isNetworkConnected()){
                    val noInternetConnection = context.getString(R.string.no_internet_connection)
                    _kad.postValue(Resource.error(noInternetConnection, null ))
                    return@launch
                }

                val model = service.getSalamKads()
                _kad.postValue(Resource.success(model))
            }catch (e:Exception){
                // Any exception from the service, including network failures after the
                // connectivity check, becomes an error carrying its message.
                _kad.postValue(Resource.error( e.message.toString(), null ))
            }
        }
    }

    /**
     * This runs on the caller's thread. Exceptions from building the bundle or reporting are
     * printed and swallowed, so a click never fails because of analytics.
     */
    fun reportKadClicked(title:String){
        try {
            val bundle = Bundle().apply {
                // The card title is both the bundle value and the page name passed below.
                putString("Share Salam Card",title)
            }
            analytics.reportPageVisiting(title,bundle,"Share Salam Card")
        }catch (e:Exception){
            e.printStackTrace()
        }
    }
}
