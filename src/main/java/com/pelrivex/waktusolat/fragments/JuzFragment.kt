/*
 * Shows Quran juz entries in a vertical RecyclerView and opens the verse screen when one is
 * tapped. onCreateView obtains the view model and builds the adapter before inflating the layout.
 * onViewCreated then resets the local list, subscribes to the juz LiveData, requests the data and
 * wires up the recycler. A shimmer placeholder runs while loading and is hidden on success or
 * error. On success the fetched juz are appended to data and handed to the adapter.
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
import com.pelrivex.waktusolat.adapters.JuzAdapter
import com.pelrivex.waktusolat.databinding.FragmentJuzBinding
import com.pelrivex.waktusolat.model.Juzs
import com.pelrivex.waktusolat.utils.AppCacher
import com.pelrivex.waktusolat.utils.Status
import com.pelrivex.waktusolat.vms.QuranViewModel

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

import unnamed.SolatViewPagerAdapter

class JuzFragment : BaseFragment()
{
    lateinit var binding: FragmentJuzBinding
    private val appCacher: AppCacher by inject()
    private var solatViewPagerAdapter: SolatViewPagerAdapter? = null
    private lateinit var quranViewModel: QuranViewModel
    private lateinit var adapter: JuzAdapter
    var data: ArrayList<Juzs>? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) : View
    {
        // This runs before onViewCreated because loadQuranJuz reads the lateinit quranViewModel.
        setupViewModel()
        // The adapter is created here so that setupRecycler and loadData can both use it.
        adapter = JuzAdapter(appCacher)
        binding = FragmentJuzBinding.inflate(layoutInflater, container, false)
        return binding.root
    }



    override fun onViewCreated(view: View, savedInstanceState: Bundle?)
    {
        super.onViewCreated(view, savedInstanceState)
        reportPageVisiting("Juz")
        // A new list is made each time the view is created, so entries from an earlier view are
        // not carried over.
        data = ArrayList()
        // Loading is started before setupRecycler, but results only reach the adapter through
        // loadData.
        loadQuranJuz()
        setupRecycler()
    }

    override fun setupViewModel()
    {
        val viewModel: QuranViewModel by viewModel()
        quranViewModel = viewModel
    }


    private fun setupRecycler()
    {
        val llm = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        binding.qrecycler.addItemDecoration(DividerItemDecoration(requireActivity(), RecyclerView.VERTICAL))
        binding.qrecycler.layoutManager = llm
        // The listener is set before the adapter is attached to the RecyclerView.
        adapter.listener = cardListener
        binding.qrecycler.adapter = adapter
    }

    private val cardListener = object : JuzAdapter.OnItemClickListener
    {
        override fun onItemClick(bundle: Bundle)
        {

            // The Bundle built by the adapter becomes the arguments of the verse destination.
            Navigation
                .findNavController(requireView())
                .navigate(R.id.navigation_verse, bundle)


        }
    }

    private fun loadData()
    {
        adapter.addData(data)
        binding.qrecycler.adapter = adapter
    }

    private fun loadQuranJuz()
    {
        // Using viewLifecycleOwner stops updates once the view is destroyed, so binding is only
        // touched while it exists.
        quranViewModel.quranJuz.observe(viewLifecycleOwner, androidx.lifecycle.Observer { resource ->

                when (resource.status)
                {
                    Status.SUCCESS ->
                    {
                        binding.shimmerViewContainer.stopShimmer()
                        binding.shimmerViewContainer.visibility = View.GONE

                        // If the resource, its data or juzs is null, nothing is added, but
                        // loadData still passes the current list to the adapter.
                        resource.data?.data?.juzs?.let { data?.addAll(it) }
                        loadData()
                    }
                    Status.ERROR ->
                    {
                        binding.shimmerViewContainer.stopShimmer()
                        binding.shimmerViewContainer.visibility = View.GONE

                        // Errors are only logged, and the list stays as it was.
                        Log.i("QuranJuzError", resource.message.toString())
                    }
                    Status.LOADING ->
                    {
                        binding.shimmerViewContainer.startShimmer()
                    }
                }
        })

        // The request is made after the observer is attached, and its results arrive through
        // quranJuz.
        quranViewModel.getQuranJuz_2()
    }

    companion object
    {
        private const val CONTENT_TYPE = "CONTENT_TYPE"

        // Builds a JuzFragment carrying the given content type
        @JvmStatic
        fun create(type: Int): JuzFragment
        {
            val args = Bundle()
            // Keeping the type in the arguments Bundle lets it survive when the system recreates
            // the fragment.
            args.putInt(CONTENT_TYPE, type)
            val mosqueFragment = JuzFragment()
            mosqueFragment.arguments = args
            return mosqueFragment
        }
    }
}
