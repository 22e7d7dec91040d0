/*
 * Shows a live page in a WebView, but only when the current clock time falls inside the live
 * window set in the app config. onCreate reads the live URL from remote config, asks the view
 * model for the config, and sets up an optional banner ad, the WebView and the header. When a
 * config arrives, parseAppConfig stores it and shouldPromptLive compares the time. Inside the
 * window the URL is loaded. Outside it a non-cancellable dialog closes the screen, and a missing
 * config or a thrown exception shows an error dialog instead.
 */
package com.pelrivex.waktusolat.views

import android.os.Bundle
import android.text.Layout
import android.text.SpannableString
import android.text.style.AlignmentSpan
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import com.huawei.hms.ads.AdListener
import com.huawei.hms.ads.AdParam
import com.huawei.hms.ads.BannerAdSize
import com.huawei.hms.ads.banner.BannerView
import com.pelrivex.waktusolat.R
import com.pelrivex.waktusolat.databinding.ActivityTanyaBinding
import com.pelrivex.waktusolat.databinding.HeaderCardBinding
import com.pelrivex.waktusolat.databinding.LiveCustomMsgBinding
import com.pelrivex.waktusolat.model.AppConfig
import com.pelrivex.waktusolat.utils.Status
import com.pelrivex.waktusolat.vms.TanyaViewModel
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class TanyaActivity : BaseActivity() {
    /**
     * Stays null until the view model delivers a successful, non-null config, and shouldPromptLive
     * reads it.
     */
    private var appConfig : AppConfig? = null
    private lateinit var binding : ActivityTanyaBinding
    private lateinit var headerCardBinding: HeaderCardBinding
    private val tanyaViewModel by viewModel<TanyaViewModel>()
    private var live_url = ""
    /**
     * The format is zero-padded 24-hour time, so two formatted times compare correctly as plain
     * strings.
     */
    private val timeFormatter = SimpleDateFormat("HH:mm", Locale.ENGLISH)
    private var bannerAd: BannerView? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityTanyaBinding.inflate(layoutInflater)
        headerCardBinding = binding.header

        setContentView(binding.root)
        // Read once at creation; if the remote value is null, toString() turns it into the text
        // "null".
        live_url = remoteConfig?.tanyaUstazLiveData?.value.toString()

        // The URL is loaded only from this config callback, so the WebView settings applied below
        // must be in place before it loads.
        getConfigApp()
        showAds()
        setupWebview()
        setHeader(getString(R.string.tanyalah_ustaz))
    }




    private fun setHeader(headerText: String){
        headerCardBinding.txtHead.text = headerText
        headerCardBinding.imgBack.visibility = View.VISIBLE
        headerCardBinding.imgBack.setOnClickListener {
            finish()
        }
    }



    /**
     * Times are compared as strings, with the start inclusive and the end exclusive. With now
     * "21:30", live_start "21:00" and live_ends "22:00", "21:30" is not below the start and is
     * below the end, so the URL loads. At "22:00" or later, or before "21:00", promptLiveEnd runs.
     * The order is right only if the config values use the same zero-padded HH:mm form.
     */
    private fun shouldPromptLive() {
        if(appConfig != null){
            val live_start = appConfig!!.config.live_start
            val live_ends = appConfig!!.config.live_ends

            val cal = Calendar.getInstance()
            var waktu_sekarang = timeFormatter.format(cal.time)

            try {

                if (waktu_sekarang < live_start || waktu_sekarang >= live_ends ) {

                    promptLiveEnd()

                } else {
                    binding.webview.loadUrl(live_url)
                }
            }catch (e: Exception){
                // Any exception from the comparison or from loadUrl is logged and turned into the
                // error dialog.
                Log.e("liveError", e.message.toString())
                onLiveError()
            }

        }else{
            // Without a config the live window cannot be checked, so the user sees the error
            // dialog.
            Log.e("appconfig", "appconfig is null")
            onLiveError()
        }

    }

    /**
     * Shows a non-cancellable error dialog whose only button dismisses it and leaves the activity
     * open. The coroutine runs in the activity's lifecycle scope and is cancelled if the activity
     * is destroyed.
     */
    private fun onLiveError(){
        lifecycleScope.launch {
            val builder = AlertDialog.Builder(this@TanyaActivity)
                .setCancelable(false)
                .setTitle(R.string.live_title_ralat)
                .setMessage(R.string.live_msg_ralat)
                .setNegativeButton(R.string.ok_label){
                        a,b->
                    a.dismiss()

                }
            val alertDialog = builder.create()
            alertDialog.show()
        }
    }

    /**
     * Tells the user the live session is not running, using a centered title and a custom body
     * view. The dialog cannot be cancelled, so the only way out is OK, which dismisses it and
     * finishes the activity.
     */
    private fun promptLiveEnd(){

        lifecycleScope.launch {
            val inflater =LiveCustomMsgBinding.inflate(layoutInflater)
            val str = SpannableString(getString(R.string.live_title_end))
            // The span runs from index 0 to the full length, so the whole title is centered.
            str.setSpan (
                AlignmentSpan.Standard (
                    Layout.Alignment.ALIGN_CENTER), 0, str.length, 0)
            val builder = AlertDialog.Builder(this@TanyaActivity)
                .setCancelable(false)
                .setTitle(str)
                .setView(inflater.root)
                .setPositiveButton(R.string.ok_label){
                        a,b->
                    a.dismiss()
                    finish()
                }
            val alertDialog = builder.create()
            alertDialog.show()
        }

    }

    private fun setupWebview() {
        binding.webview.settings.apply {
            javaScriptEnabled = true
            domStorageEnabled = true
            allowContentAccess = true
            allowUniversalAccessFromFileURLs = true
            setSupportMultipleWindows(true)
            useWideViewPort = true
            loadWithOverviewMode = true
        }
        // Returning true for every request stops the WebView from following link navigations
        // itself, so the page stays on the URL loaded in shouldPromptLive.
        binding.webview.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(
                view: WebView?,
                request: WebResourceRequest?,
            ): Boolean {
                return true
            }

        }
    }

    override fun onDestroy() {
        // The banner is destroyed and its reference cleared before the base class tears down; when
        // ads were off it is null and this does nothing.
        bannerAd?.destroy()
        bannerAd = null
        super.onDestroy()
    }

    /**
     * Adds a banner only when the remote flag is exactly true; a null or false value leaves the ad
     * container untouched. The container is shown only after a successful load and is hidden again
     * if loading fails.
     */
    private fun showAds() {
        val shouldshowAds = remoteConfig.shouldShowAdsData.value
        if (shouldshowAds == true){
            try {
                val mAdView = BannerView(this)
                // Kept so onDestroy can release the banner.
                bannerAd = mAdView
                mAdView.adId = "YOUR_AD_UNIT_ID"
                mAdView.bannerAdSize = BannerAdSize.BANNER_SIZE_SMART
                mAdView.adListener = object : AdListener() {
                    override fun onAdLoaded() {
                        binding.llAds.visibility = View.VISIBLE
                    }

                    override fun onAdFailed(errorCode: Int) {
                        binding.llAds.visibility = View.GONE

                    }

                    override fun onAdOpened() {
                        // Called when an ad is opened.
                    }

                    override fun onAdClicked() {
                        // Called when an ad is triggered.
                    }

                    override fun onAdLeave() {
                        // Called when an ad leaves an app.
                    }

                    override fun onAdClosed() {
                        // Called when an ad is closed.
                    }
                }
                binding.llAds.addView(mAdView)

                val adParam = AdParam.Builder().build()
                mAdView.loadAd(adParam)

            }catch (e: Exception){

            }

        }
    }



    private fun getConfigApp (){
        // The activity is the lifecycle owner here, and each SUCCESS runs parseAppConfig, so every
        // further successful config repeats the live check and may show another dialog. Errors are
        // only logged, which leaves appConfig null and shows no dialog.
        tanyaViewModel.config.observe(this){
            when(it.status){
                Status.SUCCESS -> parseAppConfig(it.data)
                Status.ERROR-> Log.e("appConfig", it.message.toString())
                else -> {}
            }
        }

        tanyaViewModel.getAppConfig(applicationContext)

    }

    private fun parseAppConfig(appConfig: AppConfig?) {
        // A null payload is ignored, so an empty success leaves the screen without any live check.
        if (appConfig == null)
            return
        this.appConfig = appConfig
        shouldPromptLive()


    }



    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The when has no branches, so every selection goes to the base class.
        when(item.itemId){

        }
        return super.onOptionsItemSelected(item)
    }
}
