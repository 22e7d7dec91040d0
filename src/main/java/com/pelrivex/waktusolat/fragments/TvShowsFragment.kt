/*
 * Shows a tabbed pager of web pages, with one tab for each SubMenu entry handed to the fragment.
 * newInstance puts the list into the arguments bundle, and onCreate reads it back into
 * campaignList. onCreateView inflates the layout and keeps the header card. onViewCreated then
 * sets the header title, hides its back button and fills the pager with one WebViewFragment per
 * entry. onResume builds the pager again only if the view has no adapter.
 */
package com.pelrivex.waktusolat.fragments

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.pelrivex.waktusolat.R
import com.pelrivex.waktusolat.adapters.BaseTabAdapter
import com.pelrivex.waktusolat.databinding.FragmentTvShowsBinding
import com.pelrivex.waktusolat.databinding.HeaderCardBinding
import com.pelrivex.waktusolat.model.SubMenu

/**
 * A simple [Fragment] subclass.
 * Use the [TvShowsFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class TvShowsFragment : BaseFragment() {
    /**
     * Starts empty, so missing or wrongly typed arguments give a pager with no tabs instead of a
     * crash.
     */
    private var campaignList: ArrayList<SubMenu> = arrayListOf()

    private lateinit var binding: FragmentTvShowsBinding
    private lateinit var headerCardBinding: HeaderCardBinding
    private lateinit var adapter : BaseTabAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            try{
                val list = it.getSerializable(CAMPAIGN_LIST)
                (list as? ArrayList<SubMenu>)?.let { f ->
                    campaignList = f
                }
            }
            catch (e: Exception){
                // The error is only logged, and the fragment goes on with whatever list it already
                // holds.
                Log.e(TAG, e.message.toString())
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentTvShowsBinding.inflate(layoutInflater, container, false)
        headerCardBinding = binding.header

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViewModel()
        setupView()
        reportPageVisiting("TV Shows")
    }

    override fun setupView() {
        setHeader(context?.getString(R.string.tv_shows).toString())
        setupPager()
    }

    private fun setHeader(headerText: String){
        headerCardBinding.txtHead.setText(headerText)
        headerCardBinding.imgBack.visibility = View.GONE
    }

    private fun setupPager(){
        // Using childFragmentManager ties the tab fragments to this fragment rather than to the
        // activity.
        adapter = BaseTabAdapter(childFragmentManager)
        for (listItem in campaignList){
            // Each entry adds one page and uses its title as the tab label.
            adapter.addFragment(WebViewFragment.newInstance(listItem.url, listItem.title, false, false),
                                listItem.title)
        }
        binding.viewpager.adapter = adapter
        // Must follow setting the adapter, because TabLayout builds its tabs from the pager's
        // current adapter.
        binding.tabs.setupWithViewPager(binding.viewpager)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, but the pager is only built here when the view has no adapter
        // yet; an existing one keeps its pages and selection.
        if (binding.viewpager.adapter == null) setupPager()
    }

    override fun setupViewModel() {

    }

    companion object {
        const val TAG = "TvShowsFragment"
        /**
         * The same key is used for writing the list in newInstance and reading it in onCreate.
         */
        const val CAMPAIGN_LIST = "Campaign List"

        @JvmStatic
        fun newInstance(campaignList: ArrayList<SubMenu>) =
            TvShowsFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(CAMPAIGN_LIST, campaignList)
                }
            }
    }
}
