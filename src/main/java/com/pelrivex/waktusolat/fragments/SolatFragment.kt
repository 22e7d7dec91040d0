/*
 * Shows a prayer guide as three swipeable tabs (ablution, intention and prayer supplications),
 * hosted as child fragments in a ViewPager2 and labelled by a TabLayoutMediator. onCreateView
 * creates the binding that every later step reads. onViewCreated then sets the header, stores the
 * FROM argument and builds the pager, in that order. The stored argument is the only state shared
 * with onBackPressed, and onResume refreshes the bottom ad on each return.
 */
package com.pelrivex.waktusolat.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.Navigation
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayoutMediator
import com.pelrivex.waktusolat.R
import com.pelrivex.waktusolat.databinding.FragmentSolatBinding
import com.pelrivex.waktusolat.helpers.IOnBackPressed
import unnamed.SolatViewPagerAdapter

class SolatFragment : BaseFragment(), IOnBackPressed {

    private lateinit var fragmentSolatBinding: FragmentSolatBinding
    /**
     * Filled from the FROM argument and left empty when the fragment has no arguments, which sends
     * back presses home.
     */
    private var fromWhere: String = ""
    private lateinit var solatViewPagerAdapter: SolatViewPagerAdapter

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        fragmentSolatBinding = FragmentSolatBinding.inflate(layoutInflater, container, false)
        return fragmentSolatBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setHeader(context?.getString(R.string.panduan_solat).toString())
        getBundleValue()
        initialization()
    }

    override fun setupViewModel() {}

    private fun getBundleValue() {
        arguments?.let {
            fromWhere = it.getString(FROM).toString()
        }
    }

    private fun initialization() {
        reportPageVisiting("Panduan Solat")
        val tabLayout = fragmentSolatBinding.tabLayout
        solatViewPagerAdapter = SolatViewPagerAdapter(childFragmentManager, lifecycle)
        solatViewPagerAdapter.apply {
            addFragment(WudukFragment())
            addFragment(NiatSolatFragment())
            addFragment(DoaSolatFragment())
        }
        fragmentSolatBinding.viewpager.orientation = ViewPager2.ORIENTATION_HORIZONTAL
        fragmentSolatBinding.viewpager.adapter = solatViewPagerAdapter
        // With three pages, a limit of 2 keeps all of them alive: from page 0, pages 1 and 2 are
        // both within two positions.
        fragmentSolatBinding.viewpager.offscreenPageLimit = 2

        // Titles are matched by position, so this order must follow the addFragment calls above; a
        // position outside 0 to 2 would leave its tab unlabelled.
        TabLayoutMediator(tabLayout, fragmentSolatBinding.viewpager) { tab, position ->
            when (position) {
                0 -> {
                    tab.text = context?.getString(R.string.wuduk)
                }
                1 -> {
                    tab.text = context?.getString(R.string.niat_solat)
                }
                2 -> {
                    tab.text = context?.getString(R.string.doa_sonat)
                }
            }
        }.attach()
    }

    private fun setHeader(headerText: String) {
        fragmentSolatBinding.header.txtHead.text = headerText
        // The back arrow is hidden, so leaving this screen goes through onBackPressed.
        fragmentSolatBinding.header.imgBack.visibility = View.GONE
    }

    override fun onResume() {
        super.onResume()
        shouldShowBottomAds(fragmentSolatBinding.adViewDFP, fragmentSolatBinding.emptyView)
    }

    override fun onBackPressed() {
        // A non-empty origin returns to the prayer-times screen through the declared action;
        // otherwise the home destination is opened directly.
        if (fromWhere.isNotEmpty()) {
            Navigation.findNavController(requireView())
                .navigate(R.id.action_navigation_solat_to_navigation_waktu_solat)
        } else {
            Navigation.findNavController(requireView())
                .navigate(R.id.navigation_home)
        }
    }

    companion object {
        const val FROM = "From"
    }
}
