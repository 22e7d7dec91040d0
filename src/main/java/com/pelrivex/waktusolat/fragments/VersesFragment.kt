/*
 * Shows one scrolling list that holds either saved bookmarks, saved notes, or the verses of a
 * surah or juz fetched through VersesViewModel. The fragment arguments decide which one. getExtras
 * must run before setupRecycler and the load step, because fromWhere, contentId, contentType and
 * prayerType pick the adapter that is attached and the LiveData that is observed. The adapters
 * call back into the fragment through IManageMedia to play audio, bookmark, add notes or delete.
 * Each of those callbacks asks the view model to act, then observes a LiveData to show a toast.
 * One MediaPlayer field is shared by playback, the header arrow, the back press and onDestroyView,
 * and each of these can release it.
 */
package com.pelrivex.waktusolat.fragments

import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import androidx.navigation.Navigation
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.pelrivex.waktusolat.R
import com.pelrivex.waktusolat.adapters.BookMarkAdapter
import com.pelrivex.waktusolat.adapters.NotesAdapter
import com.pelrivex.waktusolat.adapters.VersesAdapter
import com.pelrivex.waktusolat.databinding.FragmentVersesBinding
import com.pelrivex.waktusolat.db.BookmarkModel
import com.pelrivex.waktusolat.db.NotesModel
import com.pelrivex.waktusolat.helpers.IManageMedia
import com.pelrivex.waktusolat.helpers.IOnBackPressed
import com.pelrivex.waktusolat.model.Verse
import com.pelrivex.waktusolat.utils.Status
import com.pelrivex.waktusolat.vms.VersesViewModel
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.getViewModel

class VersesFragment : BaseFragment(), SwipeRefreshLayout.OnRefreshListener, IManageMedia,
    IOnBackPressed {

    /**
     * Assigned in onCreateView, so it can only be used from then until the view is destroyed.
     */
    private lateinit var binding: FragmentVersesBinding
    /**
     * The one player for the whole screen; null means nothing is loaded. Stopping, going back and
     * view destruction all release it and set it back to null.
     */
    private var mMediaPlayer: MediaPlayer? = null
    private lateinit var adapter: VersesAdapter
    private lateinit var bookMarkAdapter: BookMarkAdapter
    private lateinit var notesAdapter: NotesAdapter
    private lateinit var verseViewModel: VersesViewModel
    /**
     * Zero means the id argument was absent; loadData and onRefresh both treat zero as nothing to
     * load.
     */
    private var contentId: Int = 0
    /**
     * Compared only against TYPE_SURAH and TYPE_JUZ; any other value makes loadData and onRefresh
     * request nothing.
     */
    private var contentType = TYPE_SURAH
    private lateinit var manageMedia: IManageMedia
    /**
     * Holds only the model built by the most recent bookmark callback; each callback overwrites it
     * before handing it to the view model.
     */
    private lateinit var bookmarkModel: BookmarkModel
    private lateinit var notesModel: NotesModel
    /**
     * "BookMark" selects the bookmark list and "Notes" the notes list; any other value, including
     * the empty default, shows verses.
     */
    private var fromWhere: String = ""
    /**
     * Passed unchanged to the note and bookmark queries and deletes; it is empty when the argument
     * is missing.
     */
    private var prayerType: String = ""
    /**
     * Read once in setupViewModel and passed to every addData call, so a change made elsewhere
     * shows only after the view is recreated.
     */
    private var darkModeEnable : Boolean = false


    private var contentTitle: String = ""
    private var contentSubtitle: String = ""


    /**
     * Argument keys this fragment reads in getExtras, plus the two content type values it knows
     * how to load.
     */
    companion object {
        const val TYPE_SURAH = 1001
        const val TYPE_JUZ = 1002
        const val EXTRA_ID = "content_id"
        const val EXTRA_TITLE = "content_title"
        const val EXTRA_SUBTITLE = "content_subtitle"
        const val EXTRA_TYPE = "content_type"
        const val EXTRA_BOOKMARK = "extra_bookmark"
        const val EXTRA_PRAYER_TYPE = "extra_prayer_type"

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without a container; the fragment manager attaches the returned root.
        binding = FragmentVersesBinding.inflate(layoutInflater)
        // Must run before onViewCreated, which uses verseViewModel through the load methods.
        setupViewModel()
        reportPageVisiting("Verse")
        return binding.root
    }

    override fun setupViewModel() {
        verseViewModel = getViewModel()
        darkModeEnable = verseViewModel.darkMode
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs first because every branch below depends on the fields it fills.
        getExtras()
        // The fragment itself is the IManageMedia handed to all three adapters, so their taps
        // arrive at the overrides below.
        manageMedia = this
        adapter = VersesAdapter(requireActivity(), manageMedia)
        bookMarkAdapter =
            BookMarkAdapter(this, manageMedia)
        notesAdapter =
            NotesAdapter(this, manageMedia)
        // The header and its back arrow listener are set only when a title was passed.
        if (contentTitle.isNotEmpty())
            setHeader(contentTitle)

        binding.swipeRefresh.setOnRefreshListener(this)
        setupRecycler()
         // Uses the same branches as setupRecycler, so the adapter that receives data is the one
         // attached to the recycler.
         when (fromWhere) {
            "BookMark" -> loadDbData()
             "Notes" -> loadNotesDbData()
             else ->  loadData()
         }

    }

    private fun loadNotesDbData() {
        // The observer is registered before the request, so the result posted by getNotes reaches
        // it. It is bound to viewLifecycleOwner and is removed when the view is destroyed.
        verseViewModel.getNotes.observe(viewLifecycleOwner) {
            when (it.status) {
                Status.SUCCESS -> {
                    Log.e("Notes ::", "token: " + it.data.toString())
                    addNotes(it.data!!)
                    Log.e("NotesListSIze ::", "token: " + it.data.size)
                }
                Status.ERROR -> {
                    Log.e("accessToken", it.message.toString())
                    // Only ends this callback; the notes path never turns on the refresh spinner,
                    // so there is nothing to clear.
                    return@observe
                }
                else -> {}
            }
        }



        verseViewModel.getNotes(prayerType)
    }

    /**
     * Runs in lifecycleScope, which uses the main dispatcher, so the adapter is changed on the UI
     * thread; the work is cancelled once the fragment is destroyed.
     */
    private fun addNotes(bookmarkList: List<NotesModel>?) {
        if (bookmarkList == null) return
        lifecycleScope.launch {
            notesAdapter.addData(bookmarkList,darkModeEnable)
        }
    }

    private fun loadDbData() {

        // Same pattern as loadNotesDbData: observe first, then ask for bookmarks filtered through
        // prayerType.
        verseViewModel.getBookMark.observe(viewLifecycleOwner) {
            when (it.status) {
                Status.SUCCESS -> {
                    Log.e("BookMark ::", "token: " + it.data.toString())
                    addBookMark(it.data!!)
                    Log.e("BookMarkListSIze ::", "token: " + it.data.size)
                }
                Status.ERROR -> {
                    Log.e("accessToken", it.message.toString())
                    return@observe
                }
                else -> {}
            }
        }

        verseViewModel.getBookMark(prayerType)
    }

    private fun addBookMark(bookmarkList: List<BookmarkModel>?) {
        if (bookmarkList == null) return
        lifecycleScope.launch {
            bookMarkAdapter.addData(bookmarkList, darkModeEnable)
        }
    }


    private fun loadData() {
        // Returns before the spinner is shown, so without a content id nothing is loaded or
        // observed.
        if (contentId == 0) return
        // Cleared only by the SUCCESS or ERROR branch of the surah or juz observer.
        binding.swipeRefresh.isRefreshing = true
        when (contentType) {
            TYPE_SURAH -> loadSurah()
            TYPE_JUZ -> loadJuz()
        }
    }

    private fun loadSurah() {
        // The observer stays attached for the life of the view, so results requested again by
        // onRefresh also land here.
        verseViewModel.surah.observe(viewLifecycleOwner) {
            when (it.status) {
                Status.SUCCESS -> {
                    // The verses sit two levels deep in the response. A null at any level gives a
                    // null list, which addVerses ignores, while the spinner is still cleared.
                    val list = it.data?.data?.verses
                    addVerses(list)
                    binding.swipeRefresh.isRefreshing = false
                }

                Status.ERROR -> {
                    binding.swipeRefresh.isRefreshing = false
                    Log.i("SurahError", it.message.toString())
                    return@observe
                }
                else -> {}
            }
        }
        verseViewModel.getSurahVerse(requireActivity(), contentId)
    }

    private fun loadJuz() {
        verseViewModel.juz.observe(viewLifecycleOwner) {
            when (it.status) {
                Status.SUCCESS -> {
                    val list = it.data?.data?.verses
                    addVerses(list)
                    binding.swipeRefresh.isRefreshing = false
                }

                Status.ERROR -> {
                    binding.swipeRefresh.isRefreshing = false
                    Log.i("JuzError", it.message.toString())
                    return@observe
                }
                else -> {}
            }
        }
        verseViewModel.getJuzVerse(requireActivity(), contentId)
    }

    private fun addVerses(item: List<Verse>?) {
        if (item == null) return
        lifecycleScope.launch {
            adapter.addData(item, darkModeEnable)
        }
    }

    private fun setupRecycler() {
        // A top-to-bottom list, not reversed.
        val verticalLayout = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        binding.recycler.layoutManager = verticalLayout
        when(fromWhere) {
            "BookMark" -> binding.recycler.adapter = bookMarkAdapter
            "Notes" -> binding.recycler.adapter = notesAdapter
            else -> binding.recycler.adapter = adapter
        }
    }

    /**
     * The ad check runs on every resume, not only on creation, with emptyView passed alongside the
     * ad view.
     */
    override fun onResume() {
        super.onResume()
        val adViewDFP = binding.adViewDFP
        shouldShowBottomAds(adViewDFP, binding.emptyView)
    }


    /**
     * Swipe-to-refresh only requests the verses again; the observers loadData attached in
     * onViewCreated deliver them. Without a content id nothing is requested, so the spinner is
     * cleared here.
     */
    override fun onRefresh() {
        if (contentId == 0) binding.swipeRefresh.isRefreshing = false
        else when (contentType) {
            TYPE_SURAH -> verseViewModel.getSurahVerse(requireActivity(), contentId)
            TYPE_JUZ -> verseViewModel.getJuzVerse(requireActivity(), contentId)
        }
    }

    private fun getExtras() {
        contentTitle = arguments?.getString(EXTRA_TITLE) ?: ""
        contentSubtitle = arguments?.getString(EXTRA_SUBTITLE) ?: ""
        // getInt returns 0 when the key is absent, which matches the zero check in loadData and
        // onRefresh.
        contentId = arguments?.getInt(EXTRA_ID) ?: 0
        // Falls back to TYPE_SURAH both when the key is absent and when there are no arguments at
        // all.
        contentType = arguments?.getInt(EXTRA_TYPE, TYPE_SURAH) ?: TYPE_SURAH
        fromWhere = arguments?.getString(EXTRA_BOOKMARK) ?: ""
        prayerType = arguments?.getString(EXTRA_PRAYER_TYPE) ?: ""
    }

    /**
     * A type of "Play" starts the given uri on loop; any other value stops and releases the
     * player. For example, if one verse is playing and "Play" arrives for position 3, the old
     * player is stopped, released and nulled, then a new one is created for the new uri, started,
     * and position 3 is reported with true. If a player exists but is not playing, it is kept and
     * started again, and the uri passed in is not loaded.
     */
    override fun onPlayerReady(type: String, uri: Uri, position: Int) {
        if (type == "Play") {
            if (mMediaPlayer != null) {
                if (mMediaPlayer!!.isPlaying) {
                    mMediaPlayer?.stop()
                    mMediaPlayer?.release()
                    mMediaPlayer = null
                }
            }
            if (mMediaPlayer == null) {
                // MediaPlayer.create returns null when it cannot prepare the uri. The safe calls
                // then do nothing, but the adapter is still told that the position is playing.
                mMediaPlayer = MediaPlayer.create(requireContext(), uri)
                mMediaPlayer
                    ?.isLooping =
                    true // Set looping
                mMediaPlayer?.start()
            } else {
                mMediaPlayer?.start()
            }
            adapter.isMediaPaused(position, true)
        } else {
            if (mMediaPlayer != null) {
                mMediaPlayer?.stop()
                mMediaPlayer?.release()
                mMediaPlayer = null
            }
            adapter.isMediaPaused(position, false)
        }
    }

    @Throws(InterruptedException::class)
    override fun onBookmark(item: Verse) {
        bookmarkModel = BookmarkModel("$contentTitle", "${item.sentence_number}",
            item.text, item.translations[0].text, item.mp3[0].file_name)
        verseViewModel.insertData(requireActivity(),bookmarkModel)
        // Observed with the fragment as owner, so each tap registers another observer that lives
        // until the fragment is destroyed.
        verseViewModel.bookMark.observe(this) {
            when (it.status) {
                Status.SUCCESS -> {
                    Toast.makeText(requireActivity(), getString(R.string.bookmark_added), Toast.LENGTH_SHORT).show()
                }
                Status.LOADING -> {
                    Toast.makeText(requireActivity(), getString(R.string.adding_bookmark), Toast.LENGTH_SHORT).show()
                }
                Status.ERROR -> {
                    Toast.makeText(requireActivity(), getString(R.string.something_went_wrong) + it.message, Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    @Throws(InterruptedException::class)
    override fun onGetBookmark(item: BookmarkModel) {
        bookmarkModel = BookmarkModel("$contentTitle", "${item.sentence_number}",
            item.text, item.text, item.mp3)
        verseViewModel.insertData(requireActivity(),bookmarkModel)
        verseViewModel.bookMark.observe(this) {
            when (it.status) {
                Status.SUCCESS -> {
                    Toast.makeText(requireActivity(), getString(R.string.bookmark_added), Toast.LENGTH_SHORT).show()
                }
                Status.LOADING -> {
                    Toast.makeText(requireActivity(), getString(R.string.please_wait), Toast.LENGTH_SHORT).show()
                }
                Status.ERROR -> {
                    Toast.makeText(requireActivity(), getString(R.string.something_went_wrong) + it.message, Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    override fun onDeleteBookmark(item: BookmarkModel) {
        // Rebuilds the model from the item's sentence number, text and mp3, using the current
        // title; which fields identify the row to delete is decided by the view model.
        bookmarkModel = BookmarkModel(
            "$contentTitle", "${item.sentence_number}",
            item.text, item.text, item.mp3
        )
        verseViewModel.deleteBookmark(bookmarkModel, prayerType)
        verseViewModel.deleteBookMark.observe(this) {
            when (it.status) {
                Status.SUCCESS -> {
                    Toast.makeText(requireActivity(), getString(R.string.deleted), Toast.LENGTH_SHORT).show()
                }
                Status.LOADING -> {
                    Toast.makeText(requireActivity(), getString(R.string.please_wait), Toast.LENGTH_SHORT).show()
                }
                Status.ERROR -> {
                    Toast.makeText(requireActivity(), getString(R.string.something_went_wrong) + it.message, Toast.LENGTH_SHORT).show()
                }
            }
        }

    }

    override fun onDeleteNotes(item: NotesModel) {
        notesModel = NotesModel(
            "$contentTitle", "${item.sentence_number}",
            item.text, item.text, item.mp3
        )
        verseViewModel.deleteNotes(notesModel, prayerType)
        // Its toasts come from deleteBookMark, the same LiveData that onDeleteBookmark watches,
        // even though the request goes to deleteNotes.
        verseViewModel.deleteBookMark.observe(this) {
            when (it.status) {
                Status.SUCCESS -> {
                    Toast.makeText(requireActivity(), getString(R.string.deleted), Toast.LENGTH_SHORT).show()
                }
                Status.LOADING -> {
                    Toast.makeText(requireActivity(), getString(R.string.please_wait), Toast.LENGTH_SHORT).show()
                }
                Status.ERROR -> {
                    Toast.makeText(requireActivity(), getString(R.string.something_went_wrong) + it.message, Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    override fun onAddNotes(item: Verse) {
        openBottomDialog(item)
    }

    /**
     * The sheet shows the verse and puts its first translation in the edit field. Whatever text is
     * in that field when Save is pressed is stored as the note.
     */
    private fun openBottomDialog(item: Verse) {
        val bsd = BottomSheetDialog(requireActivity())
        val view = layoutInflater.inflate(R.layout.bottom_sheet_dialog, null)
        view.findViewById<TextView>(R.id.txt_prayer)!!.text = item.text
        view.findViewById<TextView>(R.id.edt_translation)!!.text = item.translations[0].text
        // Not cancelable, so tapping outside or pressing back does not close it; only Save or
        // Cancel does.
        bsd.setCancelable(false)
        bsd.setContentView(view)

        val btnSave = view.findViewById<Button>(R.id.btn_save)!!
        val btnCancel = view.findViewById<Button>(R.id.btn_cancel)!!

        btnSave.setOnClickListener {
            val remark : String = view.findViewById<TextView>(R.id.edt_translation)!!.text.toString()

            notesModel = NotesModel("$contentTitle", "${item.sentence_number}",
                item.text, remark, item.mp3[0].file_name)
            verseViewModel.insertNotes(notesModel)
            verseViewModel.notes.observe(this) {
                when (it.status) {
                    Status.SUCCESS -> {
                        Toast.makeText(requireActivity(), getString(R.string.notes_added), Toast.LENGTH_SHORT).show()
                    }
                    Status.LOADING ->{
                        // A LOADING state also closes the sheet, although the click handler below
                        // already closes it.
                        bsd.dismiss()
                        Toast.makeText(requireActivity(), getString(R.string.please_wait), Toast.LENGTH_SHORT).show()
                    }
                    Status.ERROR -> {
                        Toast.makeText(requireActivity(), getString(R.string.something_went_wrong) + it.message, Toast.LENGTH_SHORT).show()
                    }
                }
            }
            // Closes the sheet as soon as the save is requested, without waiting for the result;
            // the toasts still appear afterwards.
            bsd.dismiss()
        }

        btnCancel.setOnClickListener {
            bsd.dismiss()
        }

        bsd.show()

    }

    /**
     * Shows the back arrow and gives it the same stop-and-navigate behaviour as onBackPressed, so
     * audio does not keep playing after leaving.
     */
    private fun setHeader(headerText: String) {
        binding.header.imgBack.visibility = View.VISIBLE
        binding.header.txtHead.text = headerText
        binding.header.imgBack.setOnClickListener {
            if (mMediaPlayer != null) {
                mMediaPlayer?.stop()
                mMediaPlayer?.release()
                mMediaPlayer = null
            }
            Navigation.findNavController(requireView()).navigateUp()
        }
    }

    override fun onBackPressed() {
        if (mMediaPlayer != null) {
            mMediaPlayer?.stop()
            mMediaPlayer?.release()
            mMediaPlayer = null
        }
        Navigation.findNavController(requireView()).navigateUp()
    }

    /**
     * Releases the player before the view goes away, covering exits that do not pass through the
     * back arrow or onBackPressed.
     */
    override fun onDestroyView() {
        mMediaPlayer?.release()
        mMediaPlayer = null
        super.onDestroyView()
    }

}
