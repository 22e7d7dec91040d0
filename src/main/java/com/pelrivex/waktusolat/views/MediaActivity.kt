/*
 * Shows media videos in three year tabs, each backed by a MediaFragment, and adds a banner ad
 * under a remote-config switch. When launched with a non-empty VIDEO_ID extra, it also starts
 * MediaYoutubeActivity on top with that id and title. onCreate runs in a fixed order: toolbar,
 * extras, ads, then pager. The ad container llAds is shared by both ad paths, and their listeners
 * show or hide it. If the first banner fails to load or throws, a second banner is tried in its
 * place.
 */
package com.pelrivex.waktusolat.views

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.pelrivex.waktusolat.R
import com.pelrivex.waktusolat.adapters.BaseTabAdapter
import com.pelrivex.waktusolat.core.AppConstants
import com.pelrivex.waktusolat.databinding.ActivityMediaBinding
import com.pelrivex.waktusolat.fragments.MediaFragment

class MediaActivity : BaseActivity() {
    /**
     * Trimmed VIDEO_ID extra; an empty value means no player is opened.
     */
    private var video_id = ""
    private var video_title: String = ""

    private lateinit var adapter: BaseTabAdapter
    private lateinit var binding : ActivityMediaBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMediaBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)
        supportActionBar?.title = AppConstants.MSTATIC_MEDIA

        getExtra()

        showAds()

        setupPager()
    }

    private fun getExtra() {
        // Trimming turns a whitespace-only id such as "  " into "", so it does not launch the
        // player; a missing extra also gives "".
        video_id = intent.getStringExtra("VIDEO_ID")?.trim() ?: "";
        video_title = intent.getStringExtra("VIDEO_TITLE") ?: "";
        if(video_id.isNotEmpty()) {
            var intent = Intent(applicationContext,MediaYoutubeActivity::class.java)
            intent.putExtra("VIDEO_ID", video_id);
            intent.putExtra("VIDEO_TITLE", video_title);
            // The player opens above this activity without finishing it, so pressing back returns
            // to the year tabs.
            startActivity(intent)
        }
    }

    private fun setupPager() {
        adapter = BaseTabAdapter(supportFragmentManager);
        // Tabs appear in the order they are added, newest year first; the same string serves as
        // the fragment argument and the tab title.
        adapter.addFragment(MediaFragment.create("2022"), "2022");
        adapter.addFragment(MediaFragment.create("2021"), "2021");
        adapter.addFragment(MediaFragment.create("2020"), "2020");
        binding.viewpager.adapter = adapter;
        // Tabs are built from the adapter's titles, so this must run after the adapter is
        // attached.
        binding.tabs.setupWithViewPager(binding.viewpager);
    }

    private fun showAds(){
        // A null flag counts as false, so no ad is requested until the config reports true.
        if (remoteConfig.shouldShowAdsData.value ?: false){
            try{
                val mAdView = AdView(this)
                mAdView.adListener = object : AdListener() {
                    override fun onAdLoaded() {
                        super.onAdLoaded()
                        // Code to be executed when an ad finishes loading.
                        binding.llAds.visibility = View.VISIBLE
                    }

                    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                        super.onAdFailedToLoad(loadAdError)
                        // Hides the empty container before trying the fallback unit.
                        binding.llAds.visibility = View.GONE
                        showFbAds()
                    }
                }
                mAdView.setAdSize(AdSize.BANNER);
                mAdView.adUnitId = getString(R.string.banner_ad_unit_id);
                binding.llAds.addView(mAdView);
                val adRequest = AdRequest.Builder().build()
                mAdView.loadAd(adRequest);
            }
            catch (e: Exception){
                // An exception while building or loading the first banner also falls through to
                // the fallback.
                showFbAds()
            }
        }
    }

    private fun showFbAds(){
        try{
            // Clears the first banner so the container holds only the fallback view.
            binding.llAds.removeAllViews()
            val mAdView = AdView(this)
            mAdView.adListener = object : AdListener() {
                override fun onAdLoaded() {
                    super.onAdLoaded()
                    // Code to be executed when an ad finishes loading.
                    binding.llAds.visibility = View.VISIBLE
                }

                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    super.onAdFailedToLoad(loadAdError)
                    // The fallback listener only hides the container and tries nothing further, so
                    // each showAds call makes at most two ad attempts.
                    binding.llAds.visibility = View.GONE
                }
            }
            mAdView.setAdSize(AdSize.BANNER);
            mAdView.adUnitId = getString(R.string.fb_ad_id);
            binding.llAds.addView(mAdView);
            val adRequest = AdRequest.Builder().build()
            mAdView.loadAd(adRequest);

        }catch (e: Exception){
            println("No Container")
        }

    }

    override fun onResume() {
        super.onResume()
        // Reports the screen name on every resume, not only on first creation.
        setCurrentScreen(AppConstants.MSTATIC_MEDIA)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // The up arrow closes this activity; the item is still passed to super afterwards.
                finish()
            }
        }
        return super.onOptionsItemSelected(item)
    }

}
