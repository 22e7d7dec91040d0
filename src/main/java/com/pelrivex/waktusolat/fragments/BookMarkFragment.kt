/*
 * Shows a deduplicated list of prayer_type strings in a RecyclerView, taken from either notes or
 * bookmarks depending on a string read from the fragment arguments. onViewCreated fills the list
 * once; onResume and swipe-to-refresh first empty the shared data list. Each load then attaches a
 * fresh observer to the matching view-model LiveData, requests the load and rebinds the recycler.
 * Each successful response appends into data, and its distinct values reach the chosen adapter
 * inside a lifecycleScope coroutine. The view model and arguments must be set up before any fetch,
 * which onCreateView does first.
 */
package com.pelrivex.waktusolat.fragments

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.pelrivex.waktusolat.adapters.BookMarkListAdapter
import com.pelrivex.waktusolat.adapters.NotesListAdapter
import com.pelrivex.waktusolat.databinding.BookmarkFragmentLayoutBinding
import com.pelrivex.waktusolat.db.BookmarkModel
import com.pelrivex.waktusolat.db.NotesModel
import com.pelrivex.waktusolat.utils.Status
import com.pelrivex.waktusolat.vms.VersesViewModel
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.getViewModel

class BookMarkFragment : BaseFragment(), SwipeRefreshLayout.OnRefreshListener {
    private lateinit var binding: BookmarkFragmentLayoutBinding
    private lateinit var verseViewModel: VersesViewModel
    lateinit var listAdapter: ArrayAdapter<String>
    /**
     * Shared buffer that both add functions append to; duplicates are collapsed by distinct()
     * before they reach an adapter.
     */
    lateinit var data: MutableList<String>
    private val adapter = BookMarkListAdapter()
    private val notesAdapter = NotesListAdapter()

    // "notes" switches the screen from bookmarks to notes
    private var fromWhere = ""
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        setupViewModel()
        getBundleValue()
        binding = BookmarkFragmentLayoutBinding.inflate(layoutInflater, container, false)
        binding.swipeRefresh.setOnRefreshListener(this)
        return binding.root
    }

    override fun setupViewModel() {
        verseViewModel = getViewModel()
    }

    private fun getBundleValue() {
        arguments?.let {
            // A missing Notes key gives null, which toString turns into the text "null", so the
            // bookmark branch is taken.
            fromWhere = it.getString("Notes").toString()
        }
    }

    override fun onResume() {
        super.onResume()
        if (fromWhere == "notes") {
            // Clearing before the fetch keeps the new response from being appended to entries from
            // the previous load.
            data.clear()
            getNotes()
        } else {
            data.clear()
            getBookMark()
        }
        setupRecycler()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Created here so that onResume, which runs after this callback, always finds it
        // initialised.
        data = ArrayList()
        if (fromWhere == "notes") {
            getNotes()
        } else {
            getBookMark()
        }
        setupRecycler()
    }

    private fun getNotes() {
        // Removing earlier observers first leaves one observer tied to this view lifecycle, so
        // repeated refreshes do not handle one response several times.
        verseViewModel.getNotes.removeObservers(viewLifecycleOwner)
        verseViewModel.getNotes.observe(viewLifecycleOwner) { response ->
            when (response.status) {
                Status.SUCCESS -> {
                    binding.noData.visibility = View.GONE
                    Log.e("BookMark::", "token: ${response.data.toString()}")
                    if (response.data != null) {
                        // A non-null empty list shows the no-data view, and addNotes still runs
                        // with that empty list.
                        if (response.data.isEmpty()) {
                            binding.noData.visibility = View.VISIBLE
                        }
                    }
                    addNotes(response.data!!)
                    binding.swipeRefresh.isRefreshing = false
                }
                // Errors only log and stop the spinner; the adapter keeps whatever it last
                // received.
                Status.ERROR -> {
                    Log.e("BookMark::", response.message.toString())
                    binding.swipeRefresh.isRefreshing = false
                }
                else -> {}
            }
        }
        // The load is requested only after the observer above is attached.
        verseViewModel.getAllNotes()
    }


    private fun addNotes(bookmarkList: List<NotesModel>?) {
        if (bookmarkList == null) {
            return
        } else {
            lifecycleScope.launch {
                // For example, prayer types Subuh, Zohor, Subuh give data of three entries, and
                // distinct() passes Subuh, Zohor in first-seen order.
                for (i in bookmarkList) {
                    data.add(i.prayer_type)
                }
                notesAdapter.addData(data.distinct())
                binding.bookMarkRecycler.adapter = notesAdapter
            }

        }
    }

    private fun setupRecycler() {
        // Wraps the same data list; context!! throws if the fragment is not attached.
        listAdapter = ArrayAdapter<String>(
            context!!,
            android.R.layout.simple_list_item_1,
            data
        )

        val linearLayoutManager =
            LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        binding.bookMarkRecycler.layoutManager = linearLayoutManager
        // Picks the adapter by the same fromWhere test as the fetch, so the recycler shows the
        // adapter that the response will fill.
        if (fromWhere == "notes") {
            binding.bookMarkRecycler.adapter = notesAdapter
        } else {
            binding.bookMarkRecycler.adapter = adapter
        }
    }

    private fun getBookMark() {
        verseViewModel.getBookMark.removeObservers(viewLifecycleOwner)
        // Follows the same observe, toggle no-data and append steps as getNotes, but for the
        // bookmark LiveData and addBookMark.
        verseViewModel.getBookMark.observe(viewLifecycleOwner) { response ->
            when (response.status) {
                Status.SUCCESS -> {
                    binding.noData.visibility = View.GONE
                    Log.e("BookMark::", "token: ${response.data.toString()}")
                    if (response.data != null) {
                        if (response.data.isEmpty()) {
                            binding.noData.visibility = View.VISIBLE
                        }
                    }
                    addBookMark(response.data!!)
                    binding.swipeRefresh.isRefreshing = false
                }
                Status.ERROR -> {
                    Log.e("BookMark::", response.message.toString())
                    binding.swipeRefresh.isRefreshing = false
                }
                else -> {}
            }
        }
        verseViewModel.getAllBookMark()
    }

    private fun addBookMark(bookmarkList: List<BookmarkModel>?) {
        if (bookmarkList == null) {
            return
        } else {
            lifecycleScope.launch {
                for (i in bookmarkList) {
                    data.add(i.prayer_type)
                }
                adapter.addData(data.distinct())
                binding.bookMarkRecycler.adapter = adapter
            }

        }
    }

    /**
     * Same clear, fetch and rebind sequence as onResume; the spinner stops only once a SUCCESS or
     * ERROR response arrives.
     */
    override fun onRefresh() {
        if (fromWhere == "notes") {
            data.clear()
            getNotes()
        } else {
            data.clear()
            getBookMark()
        }
        setupRecycler()
    }

}
