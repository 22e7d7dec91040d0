/*
 * Loads Quran data for the UI: bookmarks from the local AppDao, and surah and juz data from
 * QuranRepo. Each loader launches an IO coroutine in viewModelScope and posts loading, then
 * success or error, into its own SingleLiveEvent. The screen observes these events through
 * read-only getters. The two network loaders check connectivity first and stop with an error
 * before touching the repo.
 */
package com.pelrivex.waktusolat.vms

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pelrivex.waktusolat.customs.SingleLiveEvent
import com.pelrivex.waktusolat.db.AppDao
import com.pelrivex.waktusolat.db.BookmarkModel
import com.pelrivex.waktusolat.model.QuranJuzModel
import com.pelrivex.waktusolat.model.QuranSurahModel
import com.pelrivex.waktusolat.repo.QuranRepo
import com.pelrivex.waktusolat.utils.NetworkHelper
import com.pelrivex.waktusolat.utils.Resource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class QuranViewModel(private val networkHelper: NetworkHelper,
                     private val dao:AppDao,
                     private val quranRepo: QuranRepo
): ViewModel() {
    /**
     * The backing events are private, so only this class posts to them. postValue is required
     * because every loader runs off the main thread.
     */
    private val _bookMark = SingleLiveEvent<Resource<List<BookmarkModel>>>()
    private val _quranSurah = SingleLiveEvent<Resource<QuranSurahModel>>()
    private val _quranJuz = SingleLiveEvent<Resource<QuranJuzModel>>()

    val bookMark: SingleLiveEvent<Resource<List<BookmarkModel>>>
        get() = _bookMark

    val quranSurah: SingleLiveEvent<Resource<QuranSurahModel>>
        get() = _quranSurah

    val quranJuz: SingleLiveEvent<Resource<QuranJuzModel>>
        get() = _quranJuz


    fun getBookMark_2(){
        viewModelScope.launch(Dispatchers.IO) {
            _bookMark.postValue(Resource.loading(null))
            try {
                // Bookmarks come from the local database, so no connectivity check is made. Any
                // thrown exception becomes an error Resource instead of crashing the coroutine.
                val data = dao.getAllBookmark()
                _bookMark.postValue(Resource.success(data))
                Log.i("BookMark",data.toString())
            }catch (e:Exception){
                // A null exception message turns into the text "null" through toString.
                _bookMark.postValue(Resource.error(e.message.toString(),null))
            }
        }
    }

    fun getQuranSurah_2(){
        viewModelScope.launch(Dispatchers.IO) {
           _quranSurah.postValue(Resource.loading(null))
            try {
                if (!networkHelper.isNetworkConnected()){
                    _quranSurah.postValue(Resource.error( "No Internet Connection", null ))
                    // return@launch ends only this coroutine, so the repo call and success post
                    // below never run while offline.
                    return@launch
                }
                val data = quranRepo.getSurah()
               _quranSurah.postValue(Resource.success(data))
            }catch (e:Exception){
               // Repo or parsing failures after a successful connectivity check end up here as an
               // error carrying the exception message.
               _quranSurah.postValue(Resource.error(e.message.toString(),null))
            }

        }
    }

    fun getQuranJuz_2(){
        viewModelScope.launch(Dispatchers.IO) {
           _quranJuz.postValue(Resource.loading(null))
            try {
                // This follows the same offline path as the surah loader: it posts one loading
                // state, then a single error, and makes no repo call.
                if (!networkHelper.isNetworkConnected()){
                    _quranJuz.postValue(Resource.error( "No Internet Connection", null ))
                    return@launch
                }
                val data = quranRepo.getJuz()
              _quranJuz.postValue(Resource.success(data))
            }catch (e:Exception){
              _quranJuz.postValue(Resource.error(e.message.toString(),null))
            }
        }
    }


}
