/*
 * Backs the verse screen. It fetches surah or juz verses from the repository when the device is
 * online, and it reads and writes bookmarks and notes through the DAO. Each operation runs in
 * viewModelScope and posts a Resource to its own SingleLiveEvent: first loading, then success or
 * error. The public getters return those same event objects, so the UI observes them directly.
 * Inserts first look up an existing row by mp3, so mp3 is what decides a duplicate. Deletes then
 * reload the list for the given prayerType, so list observers receive fresh data after each
 * delete.
 */
package com.pelrivex.waktusolat.vms

import android.content.Context
import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pelrivex.waktusolat.R
import com.pelrivex.waktusolat.customs.SingleLiveEvent
import com.pelrivex.waktusolat.db.AppDao
import com.pelrivex.waktusolat.db.BookmarkModel
import com.pelrivex.waktusolat.db.NotesModel
import com.pelrivex.waktusolat.model.JuzModel
import com.pelrivex.waktusolat.model.SurahModel
import com.pelrivex.waktusolat.repo.QuranRepo
import com.pelrivex.waktusolat.utils.AppCacher
import com.pelrivex.waktusolat.utils.LocaleManager
import com.pelrivex.waktusolat.utils.NetworkHelper
import com.pelrivex.waktusolat.utils.Resource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.koin.java.KoinJavaComponent.inject

/**
 * Repository, network check and cache come in through the constructor, while the DAO is resolved
 * separately from Koin.
 */
class VersesViewModel(
    private val quranRepo: QuranRepo,
    private val networkHelper: NetworkHelper,
    private val appCacher: AppCacher
) : ViewModel() {

    /**
     * Private events that only this class posts to; every post uses postValue because the work
     * runs on background dispatchers.
     */
    private val _surah = SingleLiveEvent<Resource<SurahModel>>()
    private val _juz = SingleLiveEvent<Resource<JuzModel>>()
    private val _bookMark = SingleLiveEvent<Resource<Boolean>>()
    private val _getBookMark = SingleLiveEvent<Resource<List<BookmarkModel>>>()
    private val _getNotes = SingleLiveEvent<Resource<List<NotesModel>>>()
    private val _deleteBookMark = SingleLiveEvent<Resource<Boolean>>()
    private val _deleteNotes = SingleLiveEvent<Resource<BookmarkModel>>()
    private val _notes = SingleLiveEvent<Resource<Boolean>>()
    /**
     * Koin's inject gives a Lazy, so the DAO is resolved on first access, which is usually inside
     * an IO coroutine below.
     */
    private val dao: AppDao by inject(AppDao::class.java)

    /**
     * Read from appCacher on every access rather than stored, so it always reflects the current
     * cached setting.
     */
    val darkMode: Boolean
        get() = appCacher.darkMode


    val surah: SingleLiveEvent<Resource<SurahModel>>
        get() = _surah

    val juz: SingleLiveEvent<Resource<JuzModel>>
        get() = _juz
    val bookMark: SingleLiveEvent<Resource<Boolean>>
        get() = _bookMark
    val getBookMark: SingleLiveEvent<Resource<List<BookmarkModel>>>
        get() = _getBookMark

    val getNotes: SingleLiveEvent<Resource<List<NotesModel>>>
        get() = _getNotes
    val deleteBookMark: SingleLiveEvent<Resource<Boolean>>
        get() = _deleteBookMark
    val deleteNotes: SingleLiveEvent<Resource<BookmarkModel>>
        get() = _deleteNotes
    val notes: SingleLiveEvent<Resource<Boolean>>
        get() = _notes

    /**
     * With no network, an error with a fixed message is posted and no request is made. Any
     * exception becomes an error whose text is e.message.toString(), so a null message appears as
     * the text "null".
     */
    fun getSurahVerse(context: Context, id: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            _surah.postValue(Resource.loading(null))
            try {
                if (networkHelper.isNetworkConnected()) {
                    // The language id is worked out on every call from the current locale, so a
                    // language change takes effect on the next fetch.
                    val item = quranRepo.getSurahVerses(id, getCurrentLanguageId(context))
                    Log.i("Item==>", item.toString())
                    _surah.postValue(Resource.success(item))
                } else _surah.postValue(Resource.error("No Internet Connection", null))
            } catch (e: Exception) {
                _surah.postValue(Resource.error(e.message.toString(), null))
            }
        }
    }

    /**
     * Same loading, network-check and error flow as getSurahVerse, but it fetches a juz and posts
     * to juz.
     */
    fun getJuzVerse(context: Context, id: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            _juz.postValue(Resource.loading(null))
            try {
                if (networkHelper.isNetworkConnected()) {
                    val item = quranRepo.getJuzVerses(id, getCurrentLanguageId(context))
                    _juz.postValue(Resource.success(item))
                } else _juz.postValue(Resource.error("No Internet Connection", null))
            } catch (e: Exception) {
                _juz.postValue(Resource.error(e.message.toString(), null))
            }
        }
    }

    /**
     * Compares only language codes: a Malay locale gives 1, and any other language code gives 2.
     */
    private fun getCurrentLanguageId(context: Context): Int {
        return if (LocaleManager.getLanguage(context).languageCode == LocaleManager.SupportedLanguages.MALAY.languageCode)
            1 // Malay
        else 2
    }

    @Throws(InterruptedException::class)
    fun insertData(context: Context, bookmarkModel: BookmarkModel) {
        var boolean: BookmarkModel? = null
        runBlocking {
            launch(Dispatchers.Default) {
                viewModelScope.launch(Dispatchers.IO) {
                    try {
                        boolean = dao.findBookmarkByMp3(bookmarkModel.mp3)
                        if (boolean == null) {
                            viewModelScope.launch(Dispatchers.IO) {
                                _bookMark.postValue(Resource.loading(null))
                                try {
                                    dao.insertBookmark(bookmarkModel)
                                    _bookMark.postValue(Resource.success(true))
                                } catch (e: Exception) {
                                    _bookMark.postValue(Resource.error(e.message.toString(), null))
                                }

                            }
                        } else {
                            // context is used only here, to read the localized duplicate message.
                            _bookMark.postValue(Resource.error(context.getString(R.string.already_added), null))
                        }


                    } catch (e: Exception) {
                        Log.i("Exception", "" + e)
                    }
                }
            }
        }

    }

    @Throws(InterruptedException::class)
    fun getBookMarkMp3(bookmarkModel: BookmarkModel): BookmarkModel? {
        var boolean: BookmarkModel? = null
        runBlocking {
            delay(2000)
            launch(Dispatchers.IO) {
                try {
                    boolean = dao.findBookmarkByMp3(bookmarkModel.mp3)
                    Log.i("Bool", "" + boolean)
                } catch (e: Exception)
                {
                    Log.i("Exception", "" + e)
                }
            }
        }
        return boolean
    }

    /**
     * Returns bookmarks of every type. It shares _getBookMark with getBookMark(prayerType), so an
     * observer receives whichever query posts last.
     */
    fun getAllBookMark() {
        viewModelScope.launch(Dispatchers.IO) {
            _getBookMark.postValue(Resource.loading(null))
            try {
                val bookmark = dao.getAllBookmark()
                _getBookMark.postValue(Resource.success(bookmark))
                Log.i("BookMark", "" + bookmark)
            } catch (e: Exception) {
                _getBookMark.postValue(Resource.error(e.message.toString(), null))
            }
        }
    }

    /**
     * Unfiltered counterpart of getNotes(prayerType), posting to the same getNotes event.
     */
    fun getAllNotes() {
        viewModelScope.launch(Dispatchers.IO) {
            _getNotes.postValue(Resource.loading(null))
            try {
                val notes = dao.getAllNotes()
                _getNotes.postValue(Resource.success(notes))
                Log.i("BookMark", "" + notes)
            } catch (e: Exception) {
                _getNotes.postValue(Resource.error(e.message.toString(), null))
            }
        }
    }

    /**
     * Same as getAllBookMark but filtered by prayerType in the DAO query.
     */
    fun getBookMark(prayerType: String) {
        viewModelScope.launch(Dispatchers.IO) {
            _getBookMark.postValue(Resource.loading(null))
            try {
                val bookmark = dao.getAllBookmarkByType(prayerType)
                _getBookMark.postValue(Resource.success(bookmark))
                Log.i("BookMark", "" + bookmark)
            } catch (e: Exception) {
                _getBookMark.postValue(Resource.error(e.message.toString(), null))
            }
        }
    }

    /**
     * Deletes by the model's mp3, not by the whole model. On success it calls
     * getBookMark(prayerType), which launches its own coroutine, so the refreshed list arrives on
     * getBookMark after the deleteBookMark success.
     */
    fun deleteBookmark(bookmarkModel: BookmarkModel, prayerType: String) {
        viewModelScope.launch(Dispatchers.IO) {
            _deleteBookMark.postValue(Resource.loading(null))
            try {
                val bookmark = dao.deleteBookmark(bookmarkModel.mp3)
                _deleteBookMark.postValue(Resource.success(true))
                getBookMark(prayerType)
                Log.i("BookMark", "" + bookmark)
            } catch (e: Exception) {
                _deleteBookMark.postValue(Resource.error(e.message.toString(), null))
            }
        }
    }

    /**
     * Same duplicate-check-then-insert pattern as insertData, but for notes. Success carries null
     * rather than true, and a duplicate mp3 gives the fixed text "Already Added". As in
     * insertData, the call returns before the check runs.
     */
    fun insertNotes(notesModel: NotesModel) {
        var boolean: NotesModel? = null
        runBlocking {
            launch(Dispatchers.Default) {
                viewModelScope.launch(Dispatchers.IO) {
                    try {
                        boolean = dao.findNotesByMp3(notesModel.mp3)
                        if (boolean == null) {
                            viewModelScope.launch(Dispatchers.IO) {
                                _notes.postValue(Resource.loading(null))
                                try {
                                    dao.insertNotes(notesModel)
                                    _notes.postValue(Resource.success(null))
                                } catch (e: Exception) {
                                    _notes.postValue(Resource.error(e.message.toString(), null))
                                }
                            }
                        } else {
                            _notes.postValue(Resource.error("Already Added", null))

                        }
                    } catch (e: Exception) {
                        Log.i("Exception", "" + e)
                    }
                }
            }
        }
    }

    /**
     * Loads notes filtered by prayerType. deleteNotes also calls it to refresh the list.
     */
    fun getNotes(prayerType: String) {
        viewModelScope.launch(Dispatchers.IO) {
            _getNotes.postValue(Resource.loading(null))
            try {
                val notes = dao.getAllNotesByType(prayerType)
                _getNotes.postValue(Resource.success(notes))
                Log.i("Notes", "" + notes)
            } catch (e: Exception) {
                _getNotes.postValue(Resource.error(e.message.toString(), null))
            }
        }
    }

    /**
     * Only checks and never inserts. success(null) means no note exists yet for this mp3, while an
     * existing note is reported as an error with "Already Added". It shares the notes event with
     * insertNotes.
     */
    fun getNotesByMp3(notesMp3: String) {
        viewModelScope.launch(Dispatchers.IO) {
            _notes.postValue(Resource.loading(null))
            try {
                val bookmark = dao.findNotesByMp3(notesMp3)
                if (bookmark == null) {
                    _notes.postValue(Resource.success(null))
                } else {
                    _notes.postValue(Resource.error("Already Added", null))
                }
            } catch (e: Exception) {
                _notes.postValue(Resource.error(e.message.toString(), null))
            }
        }
    }

    /**
     * Deletes by the note's mp3, then calls getNotes(prayerType) so getNotes observers receive the
     * list without the removed note.
     */
    fun deleteNotes(notesModel: NotesModel, prayerType: String) {
        viewModelScope.launch(Dispatchers.IO) {
            _deleteNotes.postValue(Resource.loading(null))
            try {
                val notes = dao.deleteNotes(notesModel.mp3)
                _deleteBookMark.postValue(Resource.success(true))
                getNotes(prayerType)
                Log.i("Notes", "" + notes)
            } catch (e: Exception) {
                _deleteNotes.postValue(Resource.error(e.message.toString(), null))
            }
        }
    }
}
