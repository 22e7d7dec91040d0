/*
 * Gives the qiblat screen its data from the shared AppCacher: a Qiblat built once from the cache,
 * the dark-mode flag, a location label and a compass. It also builds a guide URL by filling a
 * template from remote config with the theme and language.
 */
package com.pelrivex.waktusolat.vms

import android.content.Context
import androidx.lifecycle.ViewModel
import com.pelrivex.waktusolat.customs.RemoteConfigWrapper
import com.pelrivex.waktusolat.utils.AppCacher
import com.pelrivex.waktusolat.utils.LocaleManager
import com.pelrivex.waktusolat.utils.Qiblat
import com.pelrivex.waktusolat.utils.QiblatCompass

class QiblatViewModel(private val appCacher: AppCacher,
                      val remoteConfig: RemoteConfigWrapper
): ViewModel() {
    val qiblat = Qiblat(appCacher)
    val darkMode: Boolean
        get() = appCacher.darkMode

    fun getLocationName() : String {

        // Prefers the sub-locality over the city whenever one is cached. For example, a subLocal
        // of "X" gives "X, <state>", while an empty subLocal falls back to "<city>, <state>".
        return if (appCacher.subLocal.isNotEmpty()){
            "${appCacher.subLocal}, ${appCacher.getState()}"
        }else{
            "${appCacher.city}, ${appCacher.getState()}"
        }

    }

    /**
     * Each call builds a new QiblatCompass, but every compass shares the same qiblat instance.
     */
    fun getQiblatCompass(context: Context) = QiblatCompass(context, qiblat)

    fun getPanduanKompassUrl(context: Context): String {
        // If the remote config value has not arrived and is null, the template falls back to
        // empty, so the method returns an empty string.
        val locale = LocaleManager.getLanguage(context)
        // Fills the URL template: param1 is the dark mode flag, param2 the language code ("bm" for Malay)
        return (remoteConfig.urlPanduanKompassLiveData.value ?: "")
            .replace("param1", darkMode.toString())
            .replace("param2", if (locale.languageCode == "ms") "bm" else locale.languageCode)
    }

}
