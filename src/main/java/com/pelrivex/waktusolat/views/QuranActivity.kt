/*
 * Hosts the Quran screen. onCreate sets the toolbar as the action bar with an up button, opens the
 * package's private preferences, optionally adds a banner ad and then puts a QuranFragment into
 * set_frame. showAds creates the banner and keeps it in bannerAd, and onDestroy releases it, so
 * the banner lives only as long as the activity. The ad container is shown once an ad loads and
 * hidden if loading fails. attachBaseContext wraps the context with ViewPump.
 */
package com.pelrivex.waktusolat.views

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import com.huawei.hms.ads.AdListener
import com.huawei.hms.ads.AdParam
import com.huawei.hms.ads.BannerAdSize
import com.huawei.hms.ads.banner.BannerView
import com.pelrivex.waktusolat.R
import com.pelrivex.waktusolat.databinding.ActivityQuranBinding
import com.pelrivex.waktusolat.fragments.QuranFragment
import io.github.inflationx.viewpump.ViewPumpContextWrapper

class QuranActivity : BaseActivity() {
    private lateinit var binding: ActivityQuranBinding
    private lateinit var sharedPreferences: SharedPreferences
    private lateinit var editor: SharedPreferences.Editor
    /**
     * Null until showAds creates a banner. onDestroy calls destroy() and then sets it back to
     * null, so the view is not held after the activity ends.
     */
    private var bannerAd: BannerView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityQuranBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)
        supportActionBar?.title = getString(R.string.al_quran)

        sharedPreferences = getSharedPreferences(packageName, MODE_PRIVATE)
        editor = sharedPreferences.edit()
        showAds()

        replaceFragment()
    }

    private fun replaceFragment() {
        // Using replace instead of add means a recreated activity swaps out the restored fragment
        // rather than stacking a second one in set_frame.
        supportFragmentManager.beginTransaction().replace(R.id.set_frame, QuranFragment())
            .commit()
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
        // A banner is built only when the remote value is exactly true. A null value, such as
        // before a fetch, or false skips ads for this activity instance.
        if (remoteConfig.shouldShowAdsData.value == true) {
            try {
                val bannerView = BannerView(this)
                bannerAd = bannerView
                bannerView.adId = "ca-app-pub-0000000000000000/0000000000"
                bannerView.bannerAdSize = BannerAdSize.BANNER_SIZE_SMART
                bannerView.adListener = object : AdListener() {
                    override fun onAdLoaded() {
                        // Called when an ad is loaded successfully.
                        binding.llAds.visibility = View.VISIBLE

                    }

                    override fun onAdFailed(errorCode: Int) {
                        // Called when an ad fails to be loaded.
                        binding.llAds.visibility = View.GONE
                    }

                    override fun onAdOpened() {
                        // Called when an ad is opened.
                    }

                    override fun onAdClicked() {
                        // Called when a user taps an ad.
                    }

                    override fun onAdLeave() {
                        // Called when a user has left the app from an ad.
                    }

                    override fun onAdClosed() {
                        // Called when an ad is closed.
                    }
                }

                // The banner is attached to llAds before loadAd. After that, llAds visibility
                // changes only through the listener above.
                binding.llAds.addView(bannerView)

                val adParam = AdParam.Builder().build()
                bannerView.loadAd(adParam)
            } catch (e: Exception) {
            }
        }
    }

    override fun attachBaseContext(newBase: Context) {
        // Wrapping the base context lets ViewPump intercept view inflation for this activity.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase))
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // The up arrow behaves like the back button, and the item is still passed to super
            // afterwards.
            onBackPressed()
        }

        return super.onOptionsItemSelected(item)
    }

}
