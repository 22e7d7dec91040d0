/*
 * Shows the important Islamic dates for one year at a time, with left and right arrows that step
 * between years. After the view is created it sets the header, gets the view model and starts its
 * load, then observes the view model's dates data. On success it attaches the view model's adapter
 * to the list and fills the header and the adapter. The arrow listeners change the view model's
 * currentIslamicCalenderIndex, which indexes both yearList and importantIslamicDates.data, so
 * those two lists must stay in the same order.
 */
package com.pelrivex.waktusolat.fragments

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelrivex.waktusolat.R
import com.pelrivex.waktusolat.databinding.FragmentKalendarIslamBinding
import com.pelrivex.waktusolat.utils.Status
import com.pelrivex.waktusolat.vms.KalenderIslamViewModel
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.getViewModel

class KalendarIslamFragment : BaseFragment() {
    /**
     * Set from the view model's getDarkMode result in setupViewModel.
     */
    private var isDarkModeEnabled = false

    lateinit var kalenderIslamViewModel: KalenderIslamViewModel

    private lateinit var binding: FragmentKalendarIslamBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        toggleBackButton(false)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentKalendarIslamBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val title = getString(R.string.calendar_islam)

        setHeader(title)
        reportPageVisiting("Calendar")
        // setupViewModel must run before setupView, because setupView reads the lateinit
        // kalenderIslamViewModel, which throws if it has not been assigned.
        setupViewModel()
        setupView()

    }

    private fun setHeader(heading: String) {
        binding.header.txtHead.text = heading
        binding.header.imgBack.visibility = View.GONE

    }

    override fun setupViewModel() {
        kalenderIslamViewModel = getViewModel<KalenderIslamViewModel>()
        val kalenderPref = kalenderIslamViewModel.getDarkMode()
        val value = kalenderPref
        isDarkModeEnabled = value
        // Only starts the load; the result reaches this fragment through kalendarIslamDatesData,
        // which loadKalenderIslamData observes.
        kalenderIslamViewModel.getKalenderIslamList2(requireActivity())

    }

    override fun setupView() {
        val adContainer = binding.adViewDFP
        // The base class gets both the ad container and the empty view to decide on the bottom
        // ads.
        super.shouldShowBottomAds(adContainer, binding.emptyView)
        loadKalenderIslamData()
        initView()

    }

    private fun loadKalenderIslamData() {
        // The observer is bound to this fragment's view lifecycle.
        kalenderIslamViewModel.kalendarIslamDatesData.observe(viewLifecycleOwner) { resources ->
            when (resources.status) {
                Status.SUCCESS -> {
                    // Runs on every SUCCESS emission, so each one builds a new layout manager and
                    // attaches the same adapter again.
                    setUpRecycler()
                    lifecycleScope.launch {
                        val importantIslamicDates = resources.data
                        // A success with null data skips both the header and the adapter update.
                        importantIslamicDates?.let { islamicDates ->
                            updateHeaderView(islamicDates.year, islamicDates.islamic_year)
                            kalenderIslamViewModel.addDataToAdapter(islamicDates.dates.toMutableList())
                        }
                    }
                }
                Status.ERROR -> {
                    Log.e("KalendarIslamFragment", "KalendarIslamFragment: ${resources.message}")
                }
                else -> {

                }
            }

        }
    }

    private fun initView() {
        binding.leftArrow.setOnClickListener {
            // Keeps the index at zero or above; at index 0 a tap changes nothing.
            if (kalenderIslamViewModel.currentIslamicCalenderIndex > 0) {
                kalenderIslamViewModel.currentIslamicCalenderIndex -= 1
                val year = kalenderIslamViewModel.yearList[kalenderIslamViewModel.currentIslamicCalenderIndex]
                kalenderIslamViewModel.updateAdapterData(year)
                //update date in header
                kalenderIslamViewModel.importantIslamicDates?.data?.let {
                    // Reads the same index used for yearList, so the two lists must hold matching
                    // years at each position.
                    val importantIslamicDates = it[kalenderIslamViewModel.currentIslamicCalenderIndex]
                    updateHeaderView(importantIslamicDates.year, importantIslamicDates.islamic_year)
                }
            }
        }
        binding.rightArrow.setOnClickListener {

            // With a yearList of size 10, the index stops at 9, so a tap there does nothing.
            if (kalenderIslamViewModel.currentIslamicCalenderIndex < kalenderIslamViewModel.yearList.size - 1) {
                kalenderIslamViewModel.currentIslamicCalenderIndex += 1
                val year = kalenderIslamViewModel.yearList[kalenderIslamViewModel.currentIslamicCalenderIndex]
                kalenderIslamViewModel.updateAdapterData(year)
                //update date in header
                kalenderIslamViewModel.importantIslamicDates?.data?.let {
                    val importantIslamicDates = it[kalenderIslamViewModel.currentIslamicCalenderIndex]
                    updateHeaderView(importantIslamicDates.year, importantIslamicDates.islamic_year)
                }
            }
        }
    }

    fun updateHeaderView(
        englishYear: String,
        islamicYear: String
    ) {
        // The string resource receives englishYear and islamicYear, in that order.
        val contentStr = getString(R.string.kalander_recycler_view_header, englishYear, islamicYear)
        binding.recyclerViewHeaderText.text = contentStr
        // An exact string match on the year. The arrows are only tinted grey here and stay
        // clickable; the index checks in initView are what stop the stepping.
        if (englishYear == "2023") {
            binding.leftArrow.setColorFilter(
                resources.getColor(R.color.text_gray)
            )
        } else {
            binding.leftArrow.setColorFilter(
                resources.getColor(R.color.kalendarIcon)
            )
        }
        if (englishYear == "2032") {
            binding.rightArrow.setColorFilter(
                resources.getColor(R.color.text_gray)
            )
        } else {
            binding.rightArrow.setColorFilter(
                resources.getColor(R.color.kalendarIcon)
            )
        }
    }

    private fun setUpRecycler() {
        // A vertical list with reverseLayout false, so the first date is at the top.
        val layoutManager = LinearLayoutManager(requireActivity(), RecyclerView.VERTICAL, false)
        binding.importantIslamicDatesRecyclerView.apply {
            setLayoutManager(layoutManager)
            adapter = kalenderIslamViewModel.kalanderIslamAdapter
        }
    }

}
