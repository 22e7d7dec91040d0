/*
 * Reports whether ads should show, using false while the remote config's shouldShowAdsData holds
 * no value.
 */
package com.pelrivex.waktusolat.vms

import androidx.lifecycle.ViewModel
import com.pelrivex.waktusolat.customs.RemoteConfigWrapper

class CounterViewModel(
    private val remoteConfig: RemoteConfigWrapper
) : ViewModel() {

    fun shouldShowAds() = remoteConfig.shouldShowAdsData.value ?: false

}
