/*
 * Shows the daily doa screen as a header plus a two-tab pager, with the categories tab first and
 * the user's own doa second. onCreateView inflates the layout and keeps the header binding.
 * onViewCreated then reports the page visit, resolves the view model and builds the view. Every
 * resume rebuilds the pager only when it has no adapter and re-checks the bottom ad.
 */
package com.pelrivex.waktusolat.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelStoreOwner
import com.pelrivex.waktusolat.R
import com.pelrivex.waktusolat.adapters.BaseTabAdapter
import com.pelrivex.waktusolat.databinding.FragmentDailyDoaMainBinding
import com.pelrivex.waktusolat.databinding.HeaderCardBinding
import com.pelrivex.waktusolat.vms.DailyDoaViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class DailyDoaMainFragment : BaseFragment() {
    private lateinit var dailyDoaViewModel: DailyDoaViewModel
    private lateinit var binding: FragmentDailyDoaMainBinding
    private lateinit var headerCardBinding: HeaderCardBinding
    private lateinit var adapter: BaseTabAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The root is not attached here because the fragment manager adds the returned view to the
        // container itself.
        binding = FragmentDailyDoaMainBinding.inflate(layoutInflater, container, false)
        headerCardBinding = binding.header
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        reportPageVisiting("Daily Doa")
        // The view model is resolved before setupView runs, so anything in setupView can rely on
        // the field being initialised.
        setupViewModel()
        setupView()
    }

    override fun setupViewModel() {
        // Reading the Koin delegate resolves it at once, scoped to this fragment's own
        // ViewModelStore.
        val vm: DailyDoaViewModel by (this as ViewModelStoreOwner).viewModel()
        dailyDoaViewModel = vm
    }
    override fun setupView() {
        shouldShowBottomAds(binding.adViewDFP)
        setHeader(context?.getString(R.string.doa_harian).toString())
        setupPager()
    }
    private fun setHeader(headerText: String) {
        headerCardBinding.apply {
            txtHead.text = headerText
            imgBack.visibility = View.GONE
        }
    }
    private fun setupPager() {
        //add adapter
        adapter = BaseTabAdapter(childFragmentManager)
        adapter.addFragment(
            DailyDoaCategoriesFragment.newInstance(getString(R.string.categories)),
            getString(R.string.categories)
        )
        adapter.addFragment(
            MyDoaFragment.newInstance(getString(R.string.my_doa)),
            getString(R.string.my_doa)
        )
        //set adapter to view-pager
        binding.apply {
            viewpager.adapter = adapter
            //setup tabs with view-pager
            tabs.setupWithViewPager(viewpager)
        }

    }
    override fun onResume() {
        super.onResume()
        // This runs after onViewCreated too, so the pager is only built here when the view has
        // no adapter yet; an existing one keeps its tabs and selection.
        if (binding.viewpager.adapter == null) setupPager()
        shouldShowBottomAds(binding.adViewDFP)
    }
}
