/*
 * Shows a paged, searchable list whose adapter and loaded data are held by NurViewModel rather
 * than by the fragment. onViewCreated resolves the view model, then setupView wires the recycler,
 * observes the view model's list LiveData, requests the current page and configures the
 * SearchView. Successful results are appended through addDataToAdapter. Scrolling near the end
 * increments currentPage and requests the next page. A non-empty query switches that paging off
 * via isScrollEnabled and filters the adapter, while clearing or closing the search restores the
 * full list.
 */
package com.pelrivex.waktusolat.fragments

import android.os.Bundle
import android.text.Html
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import androidx.appcompat.widget.SearchView
import androidx.lifecycle.ViewModelStoreOwner
import androidx.navigation.Navigation
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelrivex.waktusolat.R
import com.pelrivex.waktusolat.adapters.MediaDecor
import com.pelrivex.waktusolat.adapters.NurAdapter
import com.pelrivex.waktusolat.databinding.FragmentNurBinding
import com.pelrivex.waktusolat.databinding.HeaderCardBinding
import com.pelrivex.waktusolat.utils.Status
import com.pelrivex.waktusolat.vms.NurViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class NurFragment : BaseFragment() {

    private lateinit var binding: FragmentNurBinding
    private lateinit var headerCardBinding: HeaderCardBinding
    private lateinit var nurViewModel: NurViewModel

    /**
     * currentPage is the page number to request and starts at 1; previousTotalItemCount is the
     * adapter size recorded when the last load was seen to finish.
     */
    private var currentPage = 1
    private var previousTotalItemCount = 0
    /**
     * visibleThreshold is how many items before the end the next page is requested.
     */
    private val visibleThreshold = 8
    /**
     * isLoading stays true until the item count grows past previousTotalItemCount, which blocks
     * duplicate page requests while one is pending.
     */
    private var isLoading = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {

        binding = FragmentNurBinding.inflate(layoutInflater, container, false)
        headerCardBinding = binding.header
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        reportPageVisiting("Nur")

        setupViewModel()
        setupView()
    }

    override fun setupViewModel() {
        // The Koin delegate resolves only when read, so assigning it here makes the model
        // available before setupView touches its adapter.
        val model: NurViewModel by (this as ViewModelStoreOwner).viewModel()
        nurViewModel = model
    }

    override fun setupView() {

        //ads
        shouldShowBottomAds(binding.adViewDFP)

        //setUp page data
        setHeader(context?.getString(R.string.nur).toString())
        // Must run after setupViewModel because it reads nurViewModel.adapter.
        setupRecycler()

        observeList()
        loadData()
        searchView()
    }

    private fun setHeader(headerText: String) {
        headerCardBinding.apply {
            txtHead.text = headerText
            imgBack.visibility = View.GONE
        }
    }

    private fun setupRecycler() {
        nurViewModel.adapter.listener = cardListener
        val linearLayoutManager =
            LinearLayoutManager(requireActivity(), RecyclerView.VERTICAL, false)
        binding.recycler.layoutManager = linearLayoutManager
        binding.recycler.addItemDecoration(MediaDecor(32))
        binding.recycler.adapter = nurViewModel.adapter

        binding.recycler.addOnScrollListener(scrollListener)
    }

    private fun observeList() {

        nurViewModel.list.observe(viewLifecycleOwner) { listResource ->
            when (listResource.status) {
                Status.SUCCESS -> {
                    listResource.data?.let {
                        nurViewModel.addDataToAdapter(it)
                    }
                }
                Status.ERROR -> {
                    Log.e("nurerror", listResource.message.toString())
                }
                Status.LOADING -> {
                }
            }
        }
    }

    private fun loadData() {

        // Skips the request when the view model already holds this page, for example page 1 when
        // currentLoadedPage is already 1.
        if (currentPage != nurViewModel.currentLoadedPage) {
            nurViewModel.loadData(currentPage)
        }
    }

    private fun searchView() {

        val searchIcon = binding.searchNur.findViewById<View>(R.id.search_button) as ImageView
        searchIcon.setColorFilter(resources.getColor(R.color.searchViewIconColor))

        val searchCloseIcon = binding.searchNur.findViewById<View>(R.id.search_close_btn) as ImageView
        searchCloseIcon.setColorFilter(resources.getColor(R.color.searchViewIconColor))

        val editText = binding.searchNur.findViewById<View>(R.id.search_src_text) as EditText
        editText.setTextColor(resources.getColor(R.color.searchViewTextColor))
        editText.setHintTextColor(resources.getColor(R.color.searchViewHintTextColor))

        binding.searchNur.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean {
                // Titles are HTML-stripped and matched case-sensitively. filter runs once for each
                // matching item, and it does not run at all when nothing matches.
                for (item in nurViewModel.nurList) {
                    if (Html.fromHtml(item.title.rendered).toString()
                            .contains(query.toString())
                    ) {
                        nurViewModel.adapter.filter.filter(query)
                    }
                }
                // Returning false leaves the SearchView to do its default submit handling.
                return false
            }

            override fun onQueryTextChange(newText: String?): Boolean {

                // Paging is off while a query is typed, so scrolling filtered results fetches no
                // pages.
                nurViewModel.isScrollEnabled = newText.isNullOrEmpty()

                // A null newText falls to the else branch and is passed to the filter as null.
                if (newText != null && newText.isEmpty()) {
                    nurViewModel.freshSetDataToAdapter()
                } else {
                    nurViewModel.adapter.filter.filter(newText)
                }

                return false
            }
        })

        binding.searchNur.setOnCloseListener {
            nurViewModel.freshSetDataToAdapter()
            nurViewModel.isScrollEnabled = true
            // Returning false lets the SearchView carry out its default close behaviour.
            false
        }
    }

    private val cardListener: NurAdapter.CardEvent = object : NurAdapter.CardEvent {
        override fun onCardClicked(url: String) {
            val bundle = Bundle().apply {
                // These keys are read by the web view destination reached through the action
                // below.
                putSerializable("Live URL", url)
                putSerializable("Show Top Toolbar", true)
                putSerializable("PAGE_TITLE", getString(R.string.app_name))
                putSerializable("Show Back Button", true)
            }
            Navigation.findNavController(requireView()).navigate(
                R.id.action_navigation_nur_fragment_to_navigation_web_view_fragment,
                bundle
            )
        }
    }

    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)

            // Returns early while a search is active.
            if (!nurViewModel.isScrollEnabled) return

            //detect scroll downward
            if (dy > 0) {

                // Example: with 20 items and last visible position 12, 12+8=20 is not greater than
                // 20, so nothing loads. At position 13, 21 is greater than 20, so the next page is
                // requested.
                val totalItemCount = (binding.recycler.layoutManager as LinearLayoutManager).itemCount
                val pastVisibleItem =
                    (binding.recycler.layoutManager as LinearLayoutManager).findLastVisibleItemPosition()

                // A shrinking count, such as after the list is reset, lowers the baseline. A count
                // of 0 means a fresh list, so loading waits for data.
                if (totalItemCount < previousTotalItemCount) {
                    previousTotalItemCount = totalItemCount
                    if (totalItemCount == 0) {
                        isLoading = true
                    }
                }

                // The first data counts as a finished load: a count going from 0 to 20 clears
                // isLoading and sets the baseline to 20.
                if (isLoading && totalItemCount > previousTotalItemCount) {
                    isLoading = false
                    previousTotalItemCount = totalItemCount
                }

                val lastVisibleItem = pastVisibleItem + visibleThreshold
                if (!isLoading && lastVisibleItem > totalItemCount) {
                    //load more data
                    currentPage++
                    loadData()
                    // Set after requesting so no further page is asked for until the count grows
                    // past the baseline.
                    isLoading = true
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
    }
}
