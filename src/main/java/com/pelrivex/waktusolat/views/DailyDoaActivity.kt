/*
 * Shows a screen of two tabs, a category list and a personal list, each a fragment held by a
 * BaseTabAdapter inside a ViewPager, under an action bar whose up button closes the screen.
 * onCreate sets the layout and toolbar first, then requests a banner ad, then builds the pager.
 * The banner is created only when the remote config flag is true, is shown or hidden by its load
 * callbacks, and is destroyed in onDestroy.
 */
package com.pelrivex.waktusolat.views

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import com.huawei.hms.ads.AdListener
import com.huawei.hms.ads.AdParam
import com.huawei.hms.ads.BannerAdSize
import com.huawei.hms.ads.banner.BannerView
import com.pelrivex.waktusolat.R
import com.pelrivex.waktusolat.adapters.BaseTabAdapter
import com.pelrivex.waktusolat.databinding.ActivityDailyDoaBinding
import com.pelrivex.waktusolat.fragments.DailyDoaFragment
import com.pelrivex.waktusolat.fragments.MyDoaFragment

class DailyDoaActivity : BaseActivity() {

    private lateinit var binding: ActivityDailyDoaBinding
    private lateinit var adapter: BaseTabAdapter
    private var bannerAd: BannerView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityDailyDoaBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        // Needs the toolbar to be set as the support action bar first, or supportActionBar is null
        // and every call here is skipped.
        setupActionBar()

        showAds()
        setupPager()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The up button finishes the activity, yet the item is still passed to the superclass and
        // its result returned.
        if (item.itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    private fun setupActionBar() {
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)
        supportActionBar?.title = getString(R.string.doa_harian)
    }

    private fun setupPager() {
        // Each fragment is built with the same string it is registered under in the adapter.
        adapter = BaseTabAdapter(supportFragmentManager)

        val fragmentHomeRV = DailyDoaFragment.newInstance(getString(R.string.categories))
        adapter.addFragment(fragmentHomeRV, getString(R.string.categories))

        val myDoaFragmentRV = MyDoaFragment.newInstance(getString(R.string.my_doa))
        adapter.addFragment(myDoaFragmentRV, getString(R.string.my_doa))

        binding.viewpager.adapter = adapter
        // Linked after the adapter is assigned so the tab layout can build its tabs from the
        // pager's pages.
        binding.tabs.setupWithViewPager(binding.viewpager)
    }

    override fun onDestroy() {
        // Releases the banner before the superclass teardown; clearing the field stops a second
        // destroy.
        bannerAd?.destroy()
        bannerAd = null
        super.onDestroy()
    }

    private fun showAds() {
        // A null config value counts as false. Any exception while building the banner is
        // swallowed and the pager is still set up afterwards.
        if (remoteConfig.shouldShowAdsData.value == true) {
            try {
                val adParam = AdParam.Builder().build()

                val mBannerView = BannerView(this)
                // Stored before loading so onDestroy can release the banner even if loading never
                // finishes.
                bannerAd = mBannerView
                mBannerView.adId = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX"
                mBannerView.bannerAdSize = BannerAdSize.BANNER_SIZE_SMART

                mBannerView.adListener = object : AdListener() {
                    override fun onAdLoaded() {
                        binding.llAds.visibility = View.VISIBLE
                    }

                    override fun onAdFailed(errorCode: Int) {
                        binding.llAds.visibility = View.GONE
                    }

                    override fun onAdOpened() {
                        //do nothing
                    }

                    override fun onAdClicked() {
                        //do nothing
                    }

                    override fun onAdLeave() {
                        //do nothing
                    }

                    override fun onAdClosed() {
                        //do nothing
                    }
                }

                binding.llAds.addView(mBannerView)
                mBannerView.loadAd(adParam)

            } catch (e: Exception) {
                //no ads, proceed without
            }
        }
    }
}
