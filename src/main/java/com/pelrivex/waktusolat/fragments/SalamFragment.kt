/*
 * Shows a two-column grid of photo cards under a header, loading them through SalamViewModel.
 * onCreateView inflates the binding and resolves the view model. Only then does it run setupView,
 * which sets the header, attaches KadAdapter to the grid and observes the kad LiveData before
 * asking the view model to fetch. A SUCCESS result hands its photos to the adapter, an ERROR is
 * logged and shown as a toast, and card clicks are passed back to the view model.
 */
package com.pelrivex.waktusolat.fragments

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.pelrivex.waktusolat.R
import com.pelrivex.waktusolat.adapters.KadAdapter
import com.pelrivex.waktusolat.databinding.FragmentSalamBinding
import com.pelrivex.waktusolat.databinding.HeaderCardBinding
import com.pelrivex.waktusolat.model.Photo
import com.pelrivex.waktusolat.utils.Status
import com.pelrivex.waktusolat.vms.SalamViewModel
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class SalamFragment : BaseFragment() {

    private lateinit var binding: FragmentSalamBinding
    private lateinit var headerCardBinding: HeaderCardBinding
    private val salamAdapter = KadAdapter()
    private lateinit var salamViewModel: SalamViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        binding = FragmentSalamBinding.inflate(layoutInflater, container, false)
        headerCardBinding = binding.header
        // Must run before setupView, because loadData and kadListener read the lateinit
        // salamViewModel, which would throw if it were still unassigned.
        setupViewModel()
        setupView()
        reportPageVisiting("Salam Card")


        return binding.root
    }

    /**
     * Passes the clicked card's title to the view model; it is attached to the adapter in
     * setupRecyclerView.
     */
    private val kadListener = object: KadAdapter.KadEvent{
        override fun onKadClicked(title: String) {
            salamViewModel.reportKadClicked(title)
        }

    }

    override fun setupViewModel() {
        // Koin's viewModel delegate is lazy; reading it into salamViewModel resolves the instance
        // here, scoped to this fragment.
        val viewModel: SalamViewModel by viewModel()
        salamViewModel = viewModel


    }

    override fun setupView() {
        shouldShowBottomAds(binding.adViewDFP)
        setHeader(context?.getString(R.string.salam_kad).toString())
        setupRecyclerView()
        loadData()
    }

    private fun setHeader(headerText: String){
        headerCardBinding.txtHead.text = headerText
        headerCardBinding.imgBack.visibility = View.GONE
    }

    private fun loadData(){
        // Bound to viewLifecycleOwner, so the observer is dropped when the view is destroyed and a
        // recreated view registers a new one. Statuses other than SUCCESS and ERROR fall to the
        // empty else branch.
        salamViewModel.kad.observe(viewLifecycleOwner) {
            when(it.status) {
                Status.SUCCESS -> {
                    parseKad(it.data?.photos)
                }
                Status.ERROR -> {
                    Log.i("SalamKadsError", it.message.toString())
                    Toast.makeText(requireActivity(), it.message.toString(), Toast.LENGTH_SHORT).show()
                }
                else -> {}
            }
        }

        salamViewModel.getSalamKads(requireActivity())
    }

    private fun parseKad(data: List<Photo>?){
        // A SUCCESS result without photos leaves the grid unchanged.
        if (data == null) return
        lifecycleScope.launch {
            salamAdapter.addData(data)
        }
    }

    private fun setupRecyclerView (){
        salamAdapter.listener = kadListener
        val gridManager = GridLayoutManager(requireActivity(),2, GridLayoutManager.VERTICAL, false)
        binding.salamRecyclerView.layoutManager = gridManager
        binding.salamRecyclerView.adapter = salamAdapter
    }

    override fun onResume() {
        super.onResume()
    }

}
