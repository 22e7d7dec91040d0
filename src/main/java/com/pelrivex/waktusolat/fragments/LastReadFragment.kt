/*
 * Shows one of three lists in a swipe-to-refresh RecyclerView: the verses of a surah, the verses
 * of a juz, or the distinct prayer types of saved notes, chosen by the "LastRead" argument.
 * onCreateView reads the arguments and inflates the binding, then onViewCreated starts the
 * spinner, registers an observer on the matching view-model stream, sends the request and attaches
 * an adapter. Successful results come back through addVerses or addNotes, which fill the adapters
 * inside lifecycle coroutines. A pull to refresh resends the same request for the same branch.
 */
package com.pelrivex.waktusolat.fragments

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.pelrivex.waktusolat.adapters.LastReadAdapter
import com.pelrivex.waktusolat.adapters.NotesListAdapter
import com.pelrivex.waktusolat.databinding.BookmarkFragmentLayoutBinding
import com.pelrivex.waktusolat.db.NotesModel
import com.pelrivex.waktusolat.model.Verse
import com.pelrivex.waktusolat.utils.Status
import com.pelrivex.waktusolat.vms.VersesViewModel
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class LastReadFragment : Fragment(),  SwipeRefreshLayout.OnRefreshListener {
    companion object {
        const val EXTRA_TITLE = "content_title"
        const val EXTRA_SUBTITLE = "content_subtitle"
        const val EXTRA_ID = "content_id"
        const val EXTRA_TYPE = "content_type"
        const val EXTRA_BOOKMARK = "extra_bookmark"
        const val EXTRA_PRAYER_TYPE = "extra_prayer_type"
        const val TYPE_SURAH = 1001
        const val TYPE_JUZ = 1002
    }
    /**
     * Supplied by Koin; it holds the surah, juz and notes streams that this fragment observes.
     */
    private val verseViewModel: VersesViewModel by viewModel()
    /**
     * Read once per view creation and passed along with every batch of verses.
     */
    private var darkModeEnable: Boolean = false
    private lateinit var adapter: LastReadAdapter
    private lateinit var listAdapter: ArrayAdapter<String>
    private var lastReadIndex :Int = 0
    /**
     * Id sent to getSurahVerse or getJuzVerse; stays 0 when no arguments are set.
     */
    private var contentId:Int =0
    /**
     * Created in onViewCreated, so it must not be used before then; the notes' prayer types are
     * added to it.
     */
    lateinit var data: MutableList<String>
    val notesAdapter = NotesListAdapter()
    /**
     * Stays empty when there are no arguments, which leads to the Juz branch.
     */
    private var  fromWhere:String=""
    lateinit var binding: BookmarkFragmentLayoutBinding
    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        // Must run before onViewCreated reads fromWhere and contentId.
        getBundleValue()
        darkModeEnable = verseViewModel.darkMode
        adapter = LastReadAdapter(requireActivity())
        // Each later method uses binding, so none of them may run before this line.
        binding = BookmarkFragmentLayoutBinding.inflate(layoutInflater, container, false)
        binding.swipeRefresh.setOnRefreshListener(this)
        return binding.root
    }

    private fun getBundleValue() {
        val bundle = arguments
        if (bundle != null)
        {
            // A missing key gives null, and toString turns it into the string "null", which
            // selects the Juz branch.
            val lastRead=bundle.getString("LastRead")
            // Bundle.getInt returns 0 when the key is absent.
            val lastReadIndex=bundle.getInt("LastReadIndex")
            fromWhere=lastRead.toString()
            contentId = lastReadIndex
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        data = ArrayList()
        // Stays on until the observer gets its first status that is not loading.
        binding.swipeRefresh.isRefreshing = true
        // The comparison is exact and case-sensitive; "notes" loads the notes, every value other
        // than "Surah" and "notes" loads the Juz.
        if (fromWhere == "Surah") {
            loadSurah()
        } else if (fromWhere == "notes") {
            loadNotes()
        } else {
            loadJuz()
        }
        setupRecycler()
    }

    private fun loadNotes() {
        verseViewModel.getNotes.observe(viewLifecycleOwner) {
            // ERROR also stops the spinner, but only SUCCESS passes data on.
            if (it.status != Status.LOADING) binding.swipeRefresh.isRefreshing = false
            if (it.status == Status.SUCCESS) addNotes(it.data)
        }
        // Sent after observe is set up, so the result reaches the observer.
        verseViewModel.getAllNotes()
    }

    private fun loadSurah() {
        verseViewModel.surah.observe(viewLifecycleOwner, {
            // LOADING falls into the empty else branch and leaves the spinner running.
            when (it.status) {
                Status.SUCCESS -> {
                    binding.noData.visibility = View.GONE
                    // A null at any level of this chain makes addVerses return without adding
                    // anything.
                    addVerses(it.data?.data?.verses)
                    binding.swipeRefresh.isRefreshing = false
                }
                Status.ERROR -> {
                    binding.swipeRefresh.isRefreshing = false
                    Log.i("SurahError",
                            it.message.toString()
                    )
                }
                else -> {
                }
            }
        })
        verseViewModel.getSurahVerse(requireActivity(), contentId)
    }

    private fun addNotes(bookmarkList: List<NotesModel>?) {
        // A null list is ignored, and the spinner has already been stopped.
        bookmarkList ?: return
        lifecycleScope.launch {
            // Items are added to data, which is not cleared between loads.
            bookmarkList.forEach {
                data.add(it.prayer_type)
            }
            // distinct keeps the first copy of each value, so types A, B, A become A, B.
            notesAdapter.addData(data.distinct())
            binding.bookMarkRecycler.adapter = notesAdapter
        }
    }

    private fun setupRecycler(){
        listAdapter = context?.let { ArrayAdapter(it, android.R.layout.simple_list_item_1, data) }!!
        val mLayoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        binding.bookMarkRecycler.layoutManager = mLayoutManager;
        // Uses the same fromWhere test as the load, so the adapter matches the stream that fills
        // it.
        if(fromWhere =="notes"){
            binding.bookMarkRecycler.adapter = notesAdapter
        }else{
            binding.bookMarkRecycler.adapter = adapter
        }


    }

    private fun loadJuz() {
        verseViewModel.juz.observe(viewLifecycleOwner, {
            when (it.status) {
                Status.SUCCESS -> {
                    binding.noData.visibility = View.GONE
                    addVerses(it.data?.data?.verses)
                    binding.swipeRefresh.isRefreshing = false
                }
                Status.ERROR -> {
                    binding.swipeRefresh.isRefreshing = false
                    Log.i("JuzError",
                            it.message.toString()
                    )
                }
                else -> {
                }
            }
        })
        // Sent after the observer is set up, in the same order as loadSurah.
        verseViewModel.getJuzVerse(requireActivity(), contentId)
    }

    private fun addVerses(item: List<Verse>?) {
        item ?: return
        lifecycleScope.launch {
            adapter.addData(item, darkModeEnable)
        }
    }

    /**
     * Only sends the request again. The observers added in onViewCreated are still registered, so
     * they receive the new result.
     */
    override fun onRefresh() {
        if (fromWhere == "Surah") {
            verseViewModel.getSurahVerse(requireActivity(), contentId)
        } else if (fromWhere == "notes") {
            verseViewModel.getAllNotes()
        } else {
            verseViewModel.getJuzVerse(requireActivity(), contentId)
        }
        // Sets a new layout manager and attaches the adapter again for the current branch.
        setupRecycler()
    }

}
