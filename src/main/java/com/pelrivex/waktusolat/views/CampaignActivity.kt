/*
 * Shows a web page named by the intent extras in a WebView under a toolbar titled from the extras,
 * opens links to certain social sites outside the WebView, and may show a banner ad. onCreate
 * reads the extras, reports the visit under the page title and configures the toolbar. It then
 * sets up the WebView and the ad, in that order. The banner reference is kept so that onDestroy
 * can destroy it.
 */
package com.pelrivex.waktusolat.views

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.huawei.hms.ads.AdListener
import com.huawei.hms.ads.AdParam
import com.huawei.hms.ads.BannerAdSize
import com.huawei.hms.ads.banner.BannerView
import com.pelrivex.waktusolat.databinding.ActivityCampaignBasedBinding

class CampaignActivity : BaseActivity() {

    private lateinit var binding: ActivityCampaignBasedBinding
    private var ptitle = ""
    private var pload = ""
    private var bannerAd: BannerView? = null

    companion object{
        const val PAGE_TITLE = "PAGE_TITLE"
        const val URL_TO_LOAD = "URL_TO_LOAD"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCampaignBasedBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)

        getExtras()

        // This must come after getExtras, and an absent title is reported as an empty string.
        reportPageVisiting(ptitle)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)
        supportActionBar?.title = ptitle
        setupWebview()
        shouldShowAds()
    }

    private fun setupWebview() {
        // Web storage and database access are enabled along with JavaScript, so pages can use
        // those browser APIs.
        binding.webview.settings.apply {
            javaScriptEnabled = true
            databaseEnabled = true
            domStorageEnabled = true
        }

        binding.webview.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                // A null request gives the string "null", which matches no branch, so the WebView
                // handles it.
                val url = request?.url.toString()

                when {
                    url.contains("facebook") -> {
                        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                        return true
                    }

                    url.contains("instagram") -> {
                        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                        return true

                    }

                    url.contains("twitter") -> {
                        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                        return true

                    }

                    url.contains("youtube") -> {
                        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                        return true
                    }

                    else -> return false
                }

            }
        }
        // The client is installed before loading, so navigations started from the page go through
        // it.
        binding.webview.loadUrl(pload)
    }

    override fun onDestroy() {
        // The banner is destroyed and its reference dropped before the base class tears down.
        bannerAd?.destroy()
        bannerAd = null
        super.onDestroy()
    }

    private fun shouldShowAds() {
        // If the remote value is null or not a Boolean, no ad is shown.
        val shouldShowAds = (remoteConfig.shouldShowAdsData.value as? Boolean) ?: false

        if (shouldShowAds) {
            // Any exception while building or loading the banner is swallowed, leaving the page
            // usable without ads.
            try {
                val bannerView = BannerView(this@CampaignActivity).apply {
                    adId = "ca-app-pub-0000000000000000/0000000000"
                    bannerAdSize = BannerAdSize.BANNER_SIZE_SMART
                    adListener = object : AdListener() {
                        override fun onAdLoaded() {
                            // The container is shown only after an ad loads and hidden when
                            // loading fails.
                            binding.llAds.visibility = View.VISIBLE
                        }

                        override fun onAdFailed(p0: Int) {
                            binding.llAds.visibility = View.GONE
                        }

                        override fun onAdOpened() {}

                        override fun onAdClicked() {}

                        override fun onAdLeave() {}

                        override fun onAdClosed() {}
                    }
                }
                bannerAd = bannerView

                binding.llAds.addView(bannerView)
                bannerView.loadAd(AdParam.Builder().build())
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Nothing is added to the base behaviour here, because the visit is reported once in onCreate
     * rather than on each resume.
     */
    override fun onResume() {
        super.onResume()
    }

    private fun getExtras() {
        // A missing extra leaves an empty string, and loadUrl then receives "".
        ptitle = intent?.getStringExtra(PAGE_TITLE) ?: ""
        pload = intent?.getStringExtra(URL_TO_LOAD) ?: ""
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The up arrow closes the screen, and the event is still passed to the base class.
        if (item.itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

}
