/*
 * Shows one screen that lists either a surah's or a juz's verses fetched through VersesViewModel,
 * or the stored bookmarks or notes for a prayer type, chosen by intent extras. getExtras must run
 * before setupRecycler and the load call, because fromWhere picks both the adapter bound to the
 * RecyclerView and the LiveData that gets observed. Every adapter receives this activity as its
 * IManageMedia, so row actions (play, bookmark, delete, add note) call back here; the activity
 * forwards them to the view model and reports each status as a toast. One MediaPlayer field is
 * shared by the playback callback, back press and onDestroy.
 */
package com.pelrivex.waktusolat.views

import android.content.Context
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.pelrivex.waktusolat.R
import com.pelrivex.waktusolat.adapters.BookMarkAdapter
import com.pelrivex.waktusolat.adapters.NotesAdapter
import com.pelrivex.waktusolat.adapters.VersesAdapter
import com.pelrivex.waktusolat.databinding.ActivityVersesBinding
import com.pelrivex.waktusolat.db.BookmarkModel
import com.pelrivex.waktusolat.db.NotesModel
import com.pelrivex.waktusolat.helpers.IManageMedia
import com.pelrivex.waktusolat.model.Verse
import com.pelrivex.waktusolat.model.VerseTranslation
import com.pelrivex.waktusolat.utils.Status
import com.pelrivex.waktusolat.vms.VersesViewModel
import io.github.inflationx.viewpump.ViewPumpContextWrapper
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Acts as its own swipe-refresh listener and as the IManageMedia callback handed to all three
 * adapters.
 */
class VersesActivity : BaseActivity(), SwipeRefreshLayout.OnRefreshListener,
    IManageMedia {
    /**
     * loadData dispatches on this value; only TYPE_SURAH and TYPE_JUZ send a request.
     */
    private var contentType: Int = TYPE_SURAH
    /**
     * Zero means no content to fetch: loadData sends nothing and onRefresh stops the spinner
     * itself.
     */
    private var contentId : Int = 0
    /**
     * Always this activity, assigned in onCreate before any adapter is built.
     */
    private lateinit var manageMedia: IManageMedia
    private lateinit var adapter: VersesAdapter
    private lateinit var notesAdapter: NotesAdapter
    private lateinit var bookMarkAdapter: BookMarkAdapter
    private lateinit var binding: ActivityVersesBinding
    private lateinit var verseViewModel: VersesViewModel
    private var darkModeEnable = false
    /**
     * Null whenever nothing is playing; onPlayerReady creates it and every stop path releases it
     * and sets it back to null.
     */
    private var mMediaPlayer: MediaPlayer? = null
    /**
     * "BookMark" and "Notes" select the stored lists; any other value, including the empty
     * default, loads verses.
     */
    private var fromWhere : String ? = ""
    /**
     * Passed as the filter key to the bookmark and notes queries and to both delete calls.
     */
    private var prayerType : String ? = ""
    private var contentTitle : String ? = ""
    /**
     * Holds the model most recently built by one of the bookmark callbacks before it is sent to
     * the view model.
     */
    private lateinit var bookmarkModel: BookmarkModel
    private lateinit var notesModel: NotesModel

    private var contentSubtitle : String ? = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityVersesBinding.inflate(layoutInflater)
        // Must be set before the adapters below, since they receive this reference.
        manageMedia = this
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)

        // The Koin delegate resolves the view model on first access, which is the next line.
        val model: VersesViewModel by viewModel()
        verseViewModel = model
        // Runs before the title checks, setupRecycler and the load branch, all of which read the
        // fields it fills; it turns every missing string into "", so the !! on the next lines
        // cannot meet null.
        getExtras()

        // Read once and passed to every addData call, so a change to the setting shows only after
        // the activity is recreated.
        darkModeEnable = verseViewModel.darkMode
        adapter = VersesAdapter(this, manageMedia)
        bookMarkAdapter = BookMarkAdapter(this, manageMedia)
        notesAdapter = NotesAdapter(this, manageMedia)
        supportActionBar?.setHomeButtonEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // The toolbar title and subtitle are replaced only when the extra is non-empty, so an
        // empty extra keeps the default title.
        if (contentTitle!!.isNotEmpty()) supportActionBar?.title = contentTitle
        if (contentSubtitle!!.isNotEmpty()) supportActionBar?.subtitle = contentSubtitle
        binding.swipeRefresh.setOnRefreshListener(this)
        setupRecycler()

        // Uses the same string tests as setupRecycler, so the data that is observed matches the
        // adapter that is bound.
        if (fromWhere == "BookMark") {
            loadDbData()
        } else if (fromWhere == "Notes") {
            loadNotesDbData()
        } else {
            loadData()
        }
    }

    /**
     * Attaches the observer first and then asks for the notes of prayerType; SUCCESS hands the
     * list to notesAdapter, ERROR is only logged, and the spinner is left untouched.
     */
    private fun loadNotesDbData() {
        verseViewModel.getNotes.observe(this) {
            when (it.status) {
                Status.SUCCESS -> {
                    Log.e("Notes ::", "token: ${it.data}")

                    // A SUCCESS here must carry non-null data; a null list throws at this point.
                    val notesList = it.data!!

                    addNotes(notesList)
                    Log.e("NotesListSIze ::", "token: ${notesList.size}")
                }

                Status.ERROR -> {
                    Log.e("accessToken", it.message.toString())
                }

                Status.LOADING -> {

                }
            }
        }
        // prayerType is never null here, because getExtras replaces a missing extra with "".
        verseViewModel.getNotes(prayerType.toString())
    }

    /**
     * A null list is ignored; addData runs in lifecycleScope, so it may suspend and is cancelled
     * if the activity is destroyed.
     */
    private fun addNotes(bookmarkList: List<NotesModel>?) {
        bookmarkList ?: return
        lifecycleScope.launch {
            notesAdapter.addData(bookmarkList, darkModeEnable)
        }
    }

    /**
     * Same flow as loadNotesDbData, but for bookmarks: observe getBookMark, then request the rows
     * for prayerType.
     */
    private fun loadDbData() {
        verseViewModel.getBookMark.observe(this) {
            when (it.status) {
                Status.SUCCESS -> {
                    Log.e("BookMark ::", "token: ${it.data}")

                    val bookmarkList = it.data!!

                    addBookMark(bookmarkList)
                    Log.e("BookMarkListSIze ::", "token: ${bookmarkList.size}")
                }

                Status.ERROR -> {
                    Log.e("accessToken", it.message.toString())
                }

                Status.LOADING -> {

                }
            }
        }
        verseViewModel.getBookMark(prayerType.toString())
    }

    private fun addBookMark(bookmarkList: List<BookmarkModel>?) {
        bookmarkList ?: return
        lifecycleScope.launch {
            bookMarkAdapter.addData(bookmarkList, darkModeEnable)
        }
    }


    /**
     * Example: content_id 0 sends nothing; content_id 5 with TYPE_JUZ turns the spinner on and
     * calls loadJuz, whose observer turns it off.
     */
    private fun loadData() {
        if (contentId != 0) {
            binding.swipeRefresh.isRefreshing = true
            when (contentType) {
                TYPE_SURAH -> loadSurah()
                TYPE_JUZ -> loadJuz()
            }
        }
    }

    /**
     * Verses come from data.verses of the response; if any level is null, addVerses returns
     * without change but the spinner is still cleared.
     */
    private fun loadSurah() {
        // The observer is attached before the request so the result reaches it, and SUCCESS or
        // ERROR clears the spinner.
        verseViewModel.surah.observe(this) {
            when (it.status) {
                Status.SUCCESS -> {
                    val surahModel = it.data
                    val verses = surahModel?.data?.verses
                    addVerses(verses)
                    binding.swipeRefresh.isRefreshing = false
                }
                Status.ERROR -> {
                    binding.swipeRefresh.isRefreshing = false
                    Toast.makeText(
                        applicationContext,
                        "Something went wrong" + it.message,
                        Toast.LENGTH_SHORT
                    ).show()
                }
                else -> {
                }
            }
        }
        verseViewModel.getSurahVerse(this, contentId)

    }

    /**
     * Mirrors loadSurah, using the juz LiveData and getJuzVerse.
     */
    private fun loadJuz() {
        verseViewModel.juz.observe(this) {
            when (it.status) {
                Status.SUCCESS -> {
                    val juzModel = it.data
                    val verses = juzModel?.data?.verses
                    addVerses(verses)
                    binding.swipeRefresh.isRefreshing = false
                }
                Status.ERROR -> {
                    binding.swipeRefresh.isRefreshing = false
                    Toast.makeText(
                        applicationContext,
                        "Something went wrong" + it.message,
                        Toast.LENGTH_SHORT
                    ).show()
                }
                else -> {
                }
            }
        }
        verseViewModel.getJuzVerse(this, contentId)
    }

    /**
     * A null list is ignored; the adapter update runs in a lifecycleScope coroutine with the
     * dark-mode flag read in onCreate.
     */
    private fun addVerses(item: List<Verse>?) {
        item ?: return
        lifecycleScope.launch {
            adapter.addData(item, darkModeEnable)
        }
    }

    /**
     * A vertical list in normal order; which adapter is bound depends only on fromWhere.
     */
    private fun setupRecycler() {
        val layoutManager =
            LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        binding.recycler.layoutManager = layoutManager
        if (fromWhere == "BookMark"){
            binding.recycler.adapter = bookMarkAdapter
        } else if(fromWhere == "Notes"){
            binding.recycler.adapter = notesAdapter
        } else {
            binding.recycler.adapter = adapter
        }
    }

    override fun onResume() {
        super.onResume()
        // Reports the content title to BaseActivity's setCurrentScreen; this is "" when no title
        // extra was given.
        setCurrentScreen(contentTitle!!)
    }

    /**
     * A pull refresh reloads verses only; the bookmark and notes lists are not fetched again by
     * this path.
     */
    override fun onRefresh() {
        loadData()
        // With no content id, loadData sends no request and no observer can clear the spinner the
        // swipe started, so it is cleared here.
        if (contentId == 0) binding.swipeRefresh.isRefreshing = false
    }

    /**
     * The literal keys match the companion constants; a missing string becomes "", a missing id
     * becomes 0.
     */
    private fun getExtras() {
        val intent = intent
        contentTitle = intent?.getStringExtra("content_title") ?: ""
        contentSubtitle = intent?.getStringExtra("content_subtitle") ?: ""
        contentId = intent?.getIntExtra("content_id", 0) ?: 0
        // A launch without a type loads a surah.
        contentType =  intent?.getIntExtra("content_type", TYPE_SURAH) ?: TYPE_SURAH
        fromWhere =  intent?.getStringExtra("extra_bookmark") ?: ""
        prayerType =  intent?.getStringExtra("extra_prayer_type") ?: ""

    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The home arrow closes the screen; super is still called so the base class sees the same
        // item.
        if (item.itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun attachBaseContext(newBase: Context) {
        // wrap the context with ViewPump
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase))
    }

    /**
     * Callers put their extras under these keys, and getExtras reads the same strings.
     */
    companion object {
        const val TYPE_SURAH = 1001
        const val TYPE_JUZ = 1002
        const val EXTRA_TITLE = "content_title"
        const val EXTRA_SUBTITLE = "content_subtitle"
        const val EXTRA_ID = "content_id"
        const val EXTRA_TYPE = "content_type"
        const val EXTRA_BOOKMARK = "extra_bookmark"
        const val EXTRA_PRAYER_TYPE =  "extra_prayer_type"
    }

    /**
     * A type of "Play" starts playback of uri; any other type stops and releases the current
     * player.
     */
    override fun onPlayerReady(type: String, uri: Uri, position: Int) {
        if(type == "Play"){
            // A player that is still playing is stopped and released first, so the new uri gets a
            // fresh player and two clips never overlap.
            if (mMediaPlayer != null && mMediaPlayer!!.isPlaying){
                mMediaPlayer!!.stop()
                mMediaPlayer!!.release()
                mMediaPlayer = null
            }
            if (mMediaPlayer == null) {
                // Setup the Media Player
                mMediaPlayer = MediaPlayer.create(applicationContext, uri)
                // Looping makes the clip repeat until a non-"Play" call, back press or destroy;
                // MediaPlayer.create returns null on failure, which the safe calls absorb.
                mMediaPlayer?.isLooping = true
                mMediaPlayer?.start()
            } else mMediaPlayer!!.start()
        } else {
            if (mMediaPlayer != null){
                mMediaPlayer!!.stop()
                mMediaPlayer!!.release()
                mMediaPlayer = null
            }
        }
    }

    /**
     * Builds a bookmark from the verse's first translation and first mp3 entry, so a verse with an
     * empty list of either throws an index error; it then inserts the bookmark and toasts each
     * status of the bookMark LiveData.
     */
    override fun onBookmark(item: Verse) {
        val data: VerseTranslation = item.translations[0]

        bookmarkModel = BookmarkModel(contentTitle!!, item.sentence_number.toString(),
            item.text, data.text, item.mp3[0].file_name)
        verseViewModel.insertData(this, bookmarkModel)
        verseViewModel.bookMark.observe(this) { resource ->
            when(resource.status) {
                Status.SUCCESS -> {
                    Toast.makeText(
                        applicationContext,
                        "Bookmark Added",
                        Toast.LENGTH_SHORT
                    ).show()

                }

                Status.ERROR -> {
                    Toast.makeText(
                        applicationContext,
                        "Something went wrong" + resource.message,
                        Toast.LENGTH_SHORT
                    ).show()
                }

                Status.LOADING -> {
                    Toast.makeText(
                        applicationContext,
                        "Adding Bookmark..",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }

        }
    }

    /**
     * Rebuilds a BookmarkModel from a stored row, taking the current contentTitle, and inserts it
     * through the same insertData and bookMark status toasts as onBookmark.
     */
    override fun onGetBookmark(item: BookmarkModel) {
        bookmarkModel = BookmarkModel(contentTitle!!, item.sentence_number.toString(),
            item.text, item.text, item.mp3)
        verseViewModel.insertData(this, bookmarkModel)
        verseViewModel.bookMark.observe(this) { resource ->
            when(resource.status) {
                Status.SUCCESS -> {
                    Toast.makeText(
                        applicationContext,
                        "Bookmark Added",
                        Toast.LENGTH_SHORT
                    ).show()

                }

                Status.ERROR -> {
                    Toast.makeText(
                        applicationContext,
                        "Something went wrong" + resource.message,
                        Toast.LENGTH_SHORT
                    ).show()
                }

                Status.LOADING -> {
                    Toast.makeText(
                        applicationContext,
                        "Please wait..",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }

        }
    }

    /**
     * Builds the model from the row and asks the view model to delete it for the current
     * prayerType, toasting each status of deleteBookMark.
     */
    override fun onDeleteBookmark(item: BookmarkModel) {
        bookmarkModel = BookmarkModel(contentTitle!!, item.sentence_number.toString(),
            item.text, item.text, item.mp3)
        verseViewModel.deleteBookmark(bookmarkModel, prayerType.toString())
        verseViewModel.deleteBookMark.observe(this) { resource ->
            when(resource.status) {
                Status.SUCCESS -> {
                    Toast.makeText(
                        applicationContext,
                        "Deleted",
                        Toast.LENGTH_SHORT
                    ).show()

                }

                Status.ERROR -> {
                    Toast.makeText(
                        applicationContext,
                        "Something went wrong" + resource.message,
                        Toast.LENGTH_SHORT
                    ).show()
                }

                Status.LOADING -> {
                    Toast.makeText(
                        applicationContext,
                        "Please wait..",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }

        }
    }

    /**
     * Builds a NotesModel from the row and calls deleteNotes with the current prayerType; the
     * status toasts follow the bookmark delete pattern.
     */
    override fun onDeleteNotes(item: NotesModel) {
        notesModel = NotesModel(contentTitle!!, item.sentence_number.toString(),
            item.text, item.text, item.mp3)
        verseViewModel.deleteNotes(notesModel, prayerType.toString())
        verseViewModel.deleteBookMark.observe(this) { resource ->
            when(resource.status) {
                Status.SUCCESS -> {
                    Toast.makeText(
                        applicationContext,
                        "Deleted",
                        Toast.LENGTH_SHORT
                    ).show()

                }

                Status.ERROR -> {
                    Toast.makeText(
                        applicationContext,
                        "Something went wrong" + resource.message,
                        Toast.LENGTH_SHORT
                    ).show()
                }

                Status.LOADING -> {
                    Toast.makeText(
                        applicationContext,
                        "Please wait..",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }

        }
    }

    override fun onAddNotes(item: Verse) {
        // Adding a note goes through the bottom sheet; nothing is stored until its save button is
        // pressed.
        openBottomDialog(item)
    }

    /**
     * The sheet shows the verse text and an editable field prefilled with the first translation,
     * so saving without edits stores that translation as the note.
     */
    private fun openBottomDialog(item: Verse) {
        val bottomSheetDialog = BottomSheetDialog(this)
        val view = layoutInflater.inflate(R.layout.bottom_sheet_dialog, null)
        val txtPrayer = view.findViewById<TextView>(R.id.txt_prayer)!!
        val txtTranslation = view.findViewById<TextView>(R.id.edt_translation)!!
        txtPrayer.text = item.text
        txtTranslation.text = item.translations[0].text

        // Not cancelable, so only the save and cancel buttons close the sheet.
        bottomSheetDialog.setCancelable(false)
        bottomSheetDialog.setContentView(view)
        val btnsave = view.findViewById<Button>(R.id.btn_save)!!
        val btncancel = view.findViewById<Button>(R.id.btn_cancel)!!

        btnsave.setOnClickListener {
            val text = txtTranslation.text.toString()

            // The note keeps the verse text, the edited text and the first mp3 file name, so the
            // verse needs at least one mp3 entry.
            notesModel = NotesModel(contentTitle!!, item.sentence_number.toString(),
                item.text, text, item.mp3[0].file_name)
            verseViewModel.insertNotes(notesModel)
            verseViewModel.notes.observe(this) { resource ->
                when(resource.status) {
                    Status.SUCCESS -> {
                        Toast.makeText(
                            applicationContext,
                            "Notes Added",
                            Toast.LENGTH_SHORT
                        ).show()
                    }

                    Status.ERROR -> {
                        Toast.makeText(
                            applicationContext,
                            "Something went wrong" + resource.message,
                            Toast.LENGTH_SHORT
                        ).show()
                    }

                    Status.LOADING -> {
                        bottomSheetDialog.dismiss()
                        Toast.makeText(
                            applicationContext,
                            "Please wait..",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }

            }
            // The sheet closes right after the request is sent; the toasts use applicationContext,
            // so they still appear after it is gone.
            bottomSheetDialog.dismiss()
        }
        btncancel.setOnClickListener {
            bottomSheetDialog.dismiss()
        }

        bottomSheetDialog.show()
    }

    override fun onDestroy() {
        // Releasing without stop is enough here, since a released player no longer plays.
        mMediaPlayer?.release()
        mMediaPlayer = null
        super.onDestroy()
    }

    override fun onBackPressed() {
        // super runs first and finishes the activity; the player is then stopped and released so
        // audio does not outlive the screen.
        super.onBackPressed()
        if (mMediaPlayer != null){
            mMediaPlayer!!.stop()
            mMediaPlayer!!.release()
            mMediaPlayer = null
        }
    }
}
