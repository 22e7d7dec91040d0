/*
 * Shows a two-column grid of video cards for one year at a time, chosen from three years with left
 * and right arrow buttons. On view creation it first forwards any VIDEO_ID argument straight to
 * MediaYoutubeActivity, then builds the year list, picks the starting year and fetches that year's
 * channel from the injected repository if a connection is available. Each fetch runs on the IO
 * dispatcher, and parseData then switches to lifecycleScope's main-thread dispatcher to stop the
 * shimmer and pass the videos to the adapter. Tapping a card opens the same player activity with
 * that card's id and title, or shows the offline dialog.
 */
package com.pelrivex.waktusolat.fragments

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.pelrivex.waktusolat.R
import com.pelrivex.waktusolat.adapters.MediaAdapter
import com.pelrivex.waktusolat.adapters.MediaDecor
import com.pelrivex.waktusolat.databinding.FragmentMediaBinding
import com.pelrivex.waktusolat.model.ListingData
import com.pelrivex.waktusolat.model.MediaResponse
import com.pelrivex.waktusolat.repo.MediaRepo
import com.pelrivex.waktusolat.utils.TaskUtils
import com.pelrivex.waktusolat.views.MediaYoutubeActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.koin.android.ext.android.inject

class MediaFragment : BaseFragment() {
    private var video_id : String = ""
    private var video_title : String = ""

    private val videosList = java.util.ArrayList<ListingData>()
    private lateinit var adapter: MediaAdapter
    private lateinit var binding: FragmentMediaBinding
    private val yearsList = ArrayList<String>()
    /**
     * Index into yearsList. It starts at 2, which is "2022", the last entry, and the arrow
     * handlers keep it within 0..2.
     */
    private var currentIndex: Int = 2
    private val repo: MediaRepo by inject()

    override fun onCreateView(
        inflater: LayoutInflater,
        viewGroup: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentMediaBinding.inflate(layoutInflater, viewGroup, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // getExtra runs first, so a video passed in the arguments opens its player while this page
        // still sets up behind it.
        getExtra()
        initView()
        setupRecycler()
        setHeader(context?.getString(R.string.video_media).toString())
    }

    private fun initView() {
        reportPageVisiting("Media")
        yearsList.add("2020")
        yearsList.add("2021")
        yearsList.add("2022")
        // A page made with create(year), as MediaActivity's year tabs are, opens on that year.
        yearsList.indexOf(arguments?.getString(PLAYLIST_YEAR)).takeIf { it >= 0 }?.let { currentIndex = it }

        // Only this first load checks connectivity. When offline, the dialog shows and the grid
        // stays empty until an arrow is tapped.
        if (TaskUtils.isInternetAvailable(context)) {
            loadData(yearsList[currentIndex])
            updateHeaderView(yearsList[currentIndex])
        } else
            showAlertDialog(requireContext())
        binding.leftArrow.setOnClickListener {
            // At "2020" a left tap is ignored. From "2021" it moves to index 0, re-tints the
            // header and fetches the 2020 list.
            if (currentIndex == 0)// its minimum
                return@setOnClickListener
            currentIndex--
            updateHeaderView(yearsList[currentIndex])
            loadData(yearsList[currentIndex]);
        }

        binding.rightArrow.setOnClickListener {
            // The upper bound is the fixed index 2, which matches the three entries added above.
            if (currentIndex == 2)// its maximum
                return@setOnClickListener
            currentIndex++
            updateHeaderView(yearsList[currentIndex])
            loadData(yearsList[currentIndex])

        }

    }

    /**
     * Sets the header text and tints the arrows, graying the one that cannot move further. At an
     * end year only that arrow is changed, and the other keeps the color it got when the middle
     * year was shown. For example, going from "2021" to "2020" grays the left arrow, while the
     * right arrow stays arrowIconColor.
     */
    private fun updateHeaderView(year: String) {
        binding.recyclerViewHeaderText.text = year
        year.apply {
            if (this == YEAR_2020) {
                binding.leftArrow.setColorFilter(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.text_gray
                    )
                )
            } else if (this == YEAR_2022) {
                binding.rightArrow.setColorFilter(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.text_gray
                    )
                )
            } else {
                binding.leftArrow.setColorFilter(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.arrowIconColor
                    )
                )
                binding.rightArrow.setColorFilter(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.arrowIconColor
                    )
                )
            }
        }
    }

    /**
     * Each card tap re-checks connectivity before it opens the player with the card's yt_video_id
     * and video_title.
     */
    private val cardListener = object : MediaAdapter.CardEvent {
        override fun onCardClicked(item: ListingData) {
            if (TaskUtils.isInternetAvailable(this@MediaFragment.context)) {
                val nextPage = Intent(this@MediaFragment.context, MediaYoutubeActivity::class.java)
                nextPage.putExtra("VIDEO_ID", item.yt_video_id)
                nextPage.putExtra("VIDEO_TITLE", item.video_title)
                context?.startActivity(nextPage)
            } else {
                showAlertDialog(requireContext())
            }
        }
    }


    override fun setupViewModel() {

    }

    private fun loadData(year: String) {
        // The shimmer starts before any fetch is launched. Only parseData stops it.
        requireActivity().runOnUiThread {
            // show shimmer animation
            binding.shimmerViewContainer.startShimmer()
        }
        // A year that matches none of the three constants launches no fetch, so the shimmer keeps
        // running.
        when (year) {
            YEAR_2020 -> {
                // runBlocking returns as soon as the coroutine is launched. The launch belongs to
                // lifecycleScope, not to runBlocking, so the fetch does not block this thread.
                runBlocking {
                    lifecycleScope.launch(Dispatchers.IO) {
                        val result = repo.getChannel2020()
                        parseData(result)
                    }
                }
            }
            YEAR_2021 -> {
                runBlocking {
                    lifecycleScope.launch(Dispatchers.IO) {
                        val result = repo.getChannel2021()
                        parseData(result)
                    }
                }
            }
            YEAR_2022 -> {
                runBlocking {
                    lifecycleScope.launch(Dispatchers.IO) {
                        val result = repo.getChannel2022()
                        parseData(result)
                    }
                }
            }
        }
    }

    private fun setupRecycler() {
        // The grid has two columns and scrolls vertically.
        val mLayoutManager = GridLayoutManager(activity, 2, GridLayoutManager.VERTICAL, false)
        binding.mediaRecyclerView.layoutManager = mLayoutManager
        adapter = MediaAdapter()
        adapter.listener = cardListener
        binding.mediaRecyclerView.addItemDecoration(MediaDecor(32))
        binding.mediaRecyclerView.adapter = adapter
    }

    /**
     * Called on the IO thread with the repository's result. A null result changes nothing and
     * leaves the shimmer visible. The channel name is set on the calling thread, while the view
     * updates run on the main thread.
     */
    fun parseData(result: MediaResponse?) {
        result?.let {
            videosList.clear()
            adapter.channelName = it.channel_name
            lifecycleScope.launch {
                binding.shimmerViewContainer.stopShimmer()
                binding.shimmerViewContainer.visibility = View.GONE
                adapter.addData(it.videos.data)
            }
        }

    }

    private fun setHeader(heading: String) {
        binding.header.txtHead.text = heading
        binding.header.imgBack.visibility = View.GONE
    }

    private fun getExtra() {
        // The id is trimmed, so a missing, empty or whitespace-only id opens no player. The title
        // is passed on unchanged.
        video_id = arguments?.getString("VIDEO_ID")?.trim() ?: ""
        video_title = arguments?.getString("VIDEO_TITLE") ?: ""
        if (video_id.isNotEmpty()) {
            val nextPage = Intent(
                requireContext(),
                MediaYoutubeActivity::class.java
            )
            nextPage.putExtra("VIDEO_ID", video_id)
            nextPage.putExtra("VIDEO_TITLE", video_title)
            startActivity(nextPage)
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the bottom banner in adViewDFP is re-evaluated each time the
        // page comes back.
        shouldShowBottomAds(binding.adViewDFP)
    }

    companion object {
        const val PLAYLIST_YEAR = "PLAYLIST_YEAR"
        const val YEAR_2020 = "2020"
        const val YEAR_2021 = "2021"
        const val YEAR_2022 = "2022"

        /**
         * Builds a page whose PLAYLIST_YEAR argument picks the starting year in initView.
         */
        fun create(year: String) = MediaFragment().apply {
            arguments = Bundle().apply { putString(PLAYLIST_YEAR, year) }
        }
    }
}
