/*
 * Shows a list of Quran surahs in a RecyclerView, fetched through QuranViewModel and drawn by
 * SurahAdapter. onCreateView gets the view model, builds the adapter and inflates the binding.
 * onViewCreated then empties the local list, registers an observer, requests the data and wires
 * the RecyclerView. The observer moves a shimmer placeholder through the loading, success and
 * error states, and on success copies the surahs into the shared list before giving it to the
 * adapter. Tapping an item navigates to the verse destination with the bundle the adapter
 * supplies.
 */
package com.pelrivex.waktusolat.fragments

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.Navigation
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelrivex.waktusolat.R
import com.pelrivex.waktusolat.adapters.SurahAdapter
import com.pelrivex.waktusolat.databinding.FragmentSurahBinding
import com.pelrivex.waktusolat.model.Surahs
import com.pelrivex.waktusolat.utils.AppCacher
import com.pelrivex.waktusolat.utils.Status
import com.pelrivex.waktusolat.vms.QuranViewModel
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class SurahFragment : BaseFragment() {
    lateinit var binding: FragmentSurahBinding
    private lateinit var quranViewModel : QuranViewModel
    private val appCacher : AppCacher by inject()
    private lateinit var adapter : SurahAdapter
    /**
     * Shared by the observer, which refills it, and loadData, which passes it to the adapter; it
     * stays null until onViewCreated assigns an empty list.
     */
    var data : ArrayList<Surahs>? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        setupViewModel()
        // The adapter is built here, before onViewCreated runs, because setupRecycler and the
        // observer both read this lateinit field and would throw if it were unset.
        adapter = SurahAdapter(appCacher)
        binding = FragmentSurahBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Reset each time the view is created, so a recreated view starts from an empty list
        // rather than from entries of an earlier view.
        data = arrayListOf<Surahs> ()


        reportPageVisiting("Surah")
        loadQuranSurah()
        setupRecycler()
    }

    private fun loadQuranSurah(){
        // The view lifecycle owner is used, so this observer follows this fragment's view
        // rather than the activity's lifecycle.
        quranViewModel.quranSurah.observe(viewLifecycleOwner) {
            when(it.status){
                Status.SUCCESS ->{
                    binding.shimmerViewContainer.stopShimmer()
                    binding.shimmerViewContainer.visibility = View.GONE
                    // Clearing before adding replaces the contents, so a second success emission
                    // does not duplicate entries; if any level of the response is null, the list
                    // keeps what it already held.
                    it.data?.data?.surahs?.let { surahs -> data?.clear(); data?.addAll(surahs) }

                    loadData()

                }
                Status.LOADING -> {
                    binding.shimmerViewContainer.startShimmer()
                }
                Status.ERROR -> {
                    Log.i("QuranSurahError", it.message.toString())
                    binding.shimmerViewContainer.stopShimmer()
                    binding.shimmerViewContainer.visibility = View.GONE
                }
            }

        }
        // Triggers the request whose result is delivered to the observer above
        quranViewModel.getQuranSurah_2()
    }


    override fun setupViewModel() {
        quranViewModel = viewModel<QuranViewModel>().value
    }



    private fun setupRecycler() {
        val layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        binding!!.qrecycler.addItemDecoration(
            DividerItemDecoration(
                requireActivity(),
                DividerItemDecoration.VERTICAL
            )
        )
        binding!!.qrecycler.layoutManager = layoutManager
        adapter.listener = cardListener
      binding!!.qrecycler.adapter = adapter

    }

    private fun loadData() {
        // Called only from the success branch, after data has been refilled, so the adapter
        // receives the current list.
        adapter.addData(data)
        binding!!.qrecycler.adapter = adapter
    }


    private val cardListener = object : SurahAdapter.OnItemClickListener {
        override fun onItemClick(bundle: Bundle) {

            // The bundle built by SurahAdapter is passed on unchanged as the arguments of the
            // verse destination.
            Navigation.findNavController(requireView()).navigate(R.id.navigation_verse, bundle)

        }
    }

    companion object {
        private const val CONTENT_TYPE = "CONTENT_TYPE"


        @JvmStatic
        fun create(type: Int): SurahFragment {
            val fragment = SurahFragment()

            val args = Bundle()
            args.putInt(CONTENT_TYPE, type)
            fragment.arguments = args

            return fragment
        }
    }
}
