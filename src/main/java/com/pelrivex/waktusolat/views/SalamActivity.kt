/*
 * Shows greeting cards in a two-column grid, with an optional banner ad. onCreate sets up the
 * toolbar, the ad and the RecyclerView before it starts loading, so the adapter is attached before
 * any data arrives. Results come back through SalamViewModel's kad LiveData. Photos from a
 * successful response are appended to KadAdapter, and errors appear as a toast. When a card is
 * tapped, its title is passed back to the view model.
 */
package com.pelrivex.waktusolat.views

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.huawei.hms.ads.AdListener
import com.huawei.hms.ads.AdParam
import com.huawei.hms.ads.BannerAdSize
import com.huawei.hms.ads.banner.BannerView
import com.pelrivex.waktusolat.R
import com.pelrivex.waktusolat.adapters.KadAdapter
import com.pelrivex.waktusolat.databinding.ActivitySalamKadBinding
import com.pelrivex.waktusolat.model.Photo
import com.pelrivex.waktusolat.utils.Status
import com.pelrivex.waktusolat.vms.SalamViewModel
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class SalamActivity : BaseActivity() {

    private lateinit var salamViewModel: SalamViewModel
    private lateinit var binding: ActivitySalamKadBinding
    private var bannerAd: BannerView? = null
    /**
     * Created along with the activity, so setupRecycler and parseKad work on the same instance.
     */
    private val adapter = KadAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySalamKadBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)

        // Koin's viewModel delegate is read once here and kept in salamViewModel, so later methods
        // reach the same instance.
        val model: SalamViewModel by viewModel()
        salamViewModel = model

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)
        supportActionBar?.title = getString(R.string.salam_kad)

        showAds()
        setupRecycler()
        loadData()
    }

    private fun loadData() {
        // The observer uses this activity as its lifecycle owner and is registered before
        // getSalamKads starts the request. Statuses other than SUCCESS and ERROR are ignored.
        salamViewModel.kad.observe(this) { resource ->
            when (resource.status) {
                Status.SUCCESS -> {
                    parseKad(resource.data?.photos)
                }
                Status.ERROR -> {
                    Toast.makeText(applicationContext, resource.message.toString(), Toast.LENGTH_SHORT).show()
                }
                else -> {}
            }
        }

        salamViewModel.getSalamKads(this)
    }

    private fun parseKad(images: List<Photo>?) {
        // A null photo list is dropped without touching the adapter, but an empty list still
        // reaches addData.
        images ?: return
        lifecycleScope.launch {
            adapter.addData(images)
        }
    }

    private fun setupRecycler() {
        adapter.listener = kadListener
        // A span count of 2 gives two cards per row, with vertical, non-reversed scrolling.
        val layoutManager = GridLayoutManager(this, 2, LinearLayoutManager.VERTICAL, false)
        binding.recycler.layoutManager = layoutManager
        binding.recycler.adapter = adapter
    }

    /**
     * This property is initialised when the object is constructed, before onCreate, so it already
     * exists when setupRecycler assigns it to the adapter.
     */
    private val kadListener = object : KadAdapter.KadEvent {
        override fun onKadClicked(title: String) {
            salamViewModel.reportKadClicked(title)
        }
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onDestroy() {
        bannerAd?.destroy()
        bannerAd = null
        super.onDestroy()
    }

    private fun showAds() {
        // The banner is created only when the remote flag is exactly true. The container is shown
        // when an ad loads and hidden when loading fails, and onDestroy releases the banner.
        if (remoteConfig.shouldShowAdsData.value == true) {
            try {
                val bannerView = BannerView(this)
                bannerAd = bannerView
                bannerView.adId = "ca-app-pub-0000000000000000/0000000000"
                bannerView.bannerAdSize = BannerAdSize.BANNER_SIZE_SMART
                bannerView.adListener = object : AdListener() {
                    override fun onAdLoaded() {
                        binding.llAds.visibility = View.VISIBLE
                    }

                    override fun onAdFailed(errorCode: Int) {
                        binding.llAds.visibility = View.GONE
                    }

                    override fun onAdOpened() {}

                    override fun onAdClicked() {}

                    override fun onAdLeave() {}

                    override fun onAdClosed() {}
                }

                binding.llAds.addView(bannerView)

                val adParam = AdParam.Builder().build()
                bannerView.loadAd(adParam)
            } catch (e: Exception) {
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // Up closes this screen directly with finish() rather than going through back
            // handling.
            finish()
        }
        return super.onOptionsItemSelected(item)
    }
}
