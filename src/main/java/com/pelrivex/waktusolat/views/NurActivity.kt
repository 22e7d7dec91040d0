/*
 * Shows a paged list served by NurViewModel in a RecyclerView, with an optional banner ad in
 * llAds. onCreate sets up the toolbar, opens a web page if a notification URL came in the intent,
 * adds the ad, binds the view model's adapter, then observes results and requests page 1. The
 * scroll listener asks for further pages as the user nears the end. currentPage, isLoading and
 * previousTotalItemCount are shared between that listener and the first load, and they keep only
 * one page request in flight at a time.
 */
package com.pelrivex.waktusolat.views

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.huawei.hms.ads.AdListener
import com.huawei.hms.ads.AdParam
import com.huawei.hms.ads.BannerAdSize
import com.huawei.hms.ads.banner.BannerView
import com.pelrivex.waktusolat.R
import com.pelrivex.waktusolat.adapters.MediaDecor
import com.pelrivex.waktusolat.databinding.ActivityNurBinding
import com.pelrivex.waktusolat.utils.Status
import com.pelrivex.waktusolat.vms.NurViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class NurActivity : BaseActivity() {


    private lateinit var binding: ActivityNurBinding
    private lateinit var nurViewModel: NurViewModel
    /**
     * Item count recorded when the last requested page was seen to arrive; growth beyond it
     * signals the next arrival.
     */
    private var previousTotalItemCount = 0
    private var currentPage = 1
    /**
     * A new page is requested once the last visible position plus this value exceeds the item
     * count.
     */
    private val visibleThreshold = 8
    /**
     * Starts true because page 1 is requested in loadData. It is cleared only when the item count
     * grows past previousTotalItemCount.
     */
    private var isLoading = true
    private var url_Notification = ""
    private var bannerAd: BannerView? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityNurBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        // Resolved through Koin's viewModel delegate and stored, so the scroll listener,
        // setupRecycler and loadData share one instance.
        val model: NurViewModel by viewModel()
        nurViewModel = model
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)
        supportActionBar?.title = getString(R.string.nur)



        getExtra()
        showAds()
        // Must come after nurViewModel is assigned, since it reads nurViewModel.adapter.
        setupRecycler()
        loadData()

    }

    private fun loadData() {
        // Successful results with non-null data go to addDataToAdapter. Errors are only logged,
        // and any other status is ignored.
        nurViewModel.list.observe(this) { it ->
            when (it.status) {
                Status.SUCCESS -> {
                    it.data?.let {
                        nurViewModel.addDataToAdapter(it)
                    }
                }
                Status.ERROR -> {
                    Log.e("nurerror", it.message.toString())
                }
                else -> {

                }
            }
        }
        // Page 1 is requested only after the observer is attached.
        nurViewModel.loadData(currentPage)

    }

    private fun setupRecycler() {

        val layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        binding.recycler.layoutManager = layoutManager
        binding.recycler.addItemDecoration(MediaDecor(32))
        binding.recycler.adapter = nurViewModel.adapter
        binding.recycler.addOnScrollListener(scrollListener)

    }

    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)

            if (dy > 0) { // check for scroll down
                val layoutManager: LinearLayoutManager = binding.recycler.layoutManager as LinearLayoutManager
                val totalItemCount: Int = layoutManager.getItemCount()
                val pastVisiblesItems: Int = layoutManager.findLastVisibleItemPosition()
                // The list shrank, so the baseline is reset; an empty list also re-arms isLoading
                // so that the next growth counts as a finished load.
                if (totalItemCount < previousTotalItemCount) {
                    previousTotalItemCount = totalItemCount
                    if (totalItemCount == 0) {
                        isLoading = true
                    }
                }

                // Growth past the baseline means the pending page arrived, so loading is cleared
                // and the new count recorded.
                if (isLoading && totalItemCount > previousTotalItemCount) {
                    isLoading = false
                    previousTotalItemCount = totalItemCount
                }
                // load the next page when close to the end of the list
                if (!isLoading && pastVisiblesItems + visibleThreshold > totalItemCount) {
                    // Example: with 20 items and last visible position 12, 12+8=20 is not >20, so
                    // nothing happens. At position 13, 21>20 triggers the next page, and isLoading
                    // blocks further requests until the count exceeds 20.
                    currentPage++
                    nurViewModel.loadData(currentPage)
                    isLoading = true
                }


            }


        }
    }

    override fun onDestroy() {
        // The banner is destroyed and its reference dropped before super.onDestroy.
        bannerAd?.destroy()
        bannerAd = null
        super.onDestroy()
    }

    private fun showAds() {


        // Ads are added only when the remote config value is true; a missing value counts as
        // false.
        val shouldShowAds: Boolean = remoteConfig.shouldShowAdsData.value ?: false
        if (shouldShowAds) {
            // Any exception while building or loading the banner is caught and ignored, leaving
            // the screen without an ad.
            try {
                val bannerView = BannerView(this)
                bannerAd = bannerView
                bannerView.adId = "YOUR_BANNER_AD_ID"
                bannerView.bannerAdSize = BannerAdSize.BANNER_SIZE_SMART
                bannerView.adListener = object : AdListener() {
                    override fun onAdLoaded() {
                        // The container becomes visible only after an ad loads, and is hidden on
                        // failure.
                        binding.llAds.visibility = View.VISIBLE
                    }

                    override fun onAdFailed(errorCode: Int) {
                        binding.llAds.visibility = View.GONE
                    }

                    override fun onAdOpened() {
                    }

                    override fun onAdClicked() {
                    }

                    override fun onAdLeave() {
                    }

                    override fun onAdClosed() {
                    }
                }
                binding.llAds.addView(bannerView)
                bannerView.loadAd(AdParam.Builder().build())
            } catch (exception: Exception) {
            }
        }

    }

    override fun onResume() {
        super.onResume()

    }


    /**
     * The home (up) button finishes the activity; the call still falls through to super.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                finish()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * If the intent carries a non-blank URL under urlNotification (after trimming),
     * WebBasedActivity is started with it as URL_TO_LOAD. This activity is not finished here.
     */
    private fun getExtra() {
        intent.getStringExtra(URL_Notification)?.trim()?.also {
            url_Notification = it.toString() ?: ""
            if (url_Notification.length > 0) {
                startActivity(Intent(applicationContext, WebBasedActivity::class.java).apply {
                    putExtra("URL_TO_LOAD", url_Notification)
                })

            }
        }

    }

    companion object {
        const val URL_Notification = "urlNotification"
        const val VIDEO_TITLE = "VIDEO_TITLE"
    }
}
