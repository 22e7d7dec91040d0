/*
 * Plays bundled audio for a web page shown in a WebView, with the page's JavaScript controlling
 * playback through a bridge object named "android". onCreate reads the title and URL from intent
 * extras, then sets up the single MediaPlayer, the WebView and an optional banner ad, in that
 * order. The bridge callbacks and the lifecycle methods share the player and the isMediaPause
 * flag. A pause from the page sets the flag, the next play call or onResume restarts the paused
 * track, and stop, completion and new tracks clear it. The page title decides which raw audio
 * resources can be played, and onDestroy releases the player.
 */
package com.pelrivex.waktusolat.views

import android.content.Intent
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.webkit.JavascriptInterface
import com.huawei.hms.ads.AdListener
import com.huawei.hms.ads.AdParam
import com.huawei.hms.ads.BannerAdSize
import com.huawei.hms.ads.banner.BannerView
import com.pelrivex.waktusolat.R
import com.pelrivex.waktusolat.databinding.ActivityBrowserMediaBinding
import java.io.IOException

class BrowserMediaActivity : BaseActivity() {

    private lateinit var binding: ActivityBrowserMediaBinding
    /**
     * Page title from the extras, used as the toolbar title and compared with string resources in
     * doPlay to choose the audio; it is an empty string when the extra is absent.
     */
    private var ptitle = ""
    private var pload = ""
    /**
     * True only after a bridge onPause has actually paused playback, and cleared again by resume,
     * stop, completion or a new track.
     */
    private var isMediaPause = false
    /**
     * Must be created in setupMediaPlayer before the page or any lifecycle method touches it.
     */
    private lateinit var mp : MediaPlayer
    private var bannerAd: BannerView? = null

    companion object{
        const val PAGE_TITLE = "PAGE_TITLE"
        const val URL_TO_LOAD = "URL_TO_LOAD"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBrowserMediaBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)

        // Extras are read first because the toolbar title and the loaded URL both depend on them.
        getExtras()

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)
        supportActionBar?.title = ptitle

        // The player is created before the page loads, so bridge calls from the page find mp
        // initialised.
        setupMediaPlayer()
        setupWebview()
        showAds()
    }

    override fun onResume() {
        super.onResume()

        // Restarts a track the page had paused, for example when the user comes back from another
        // screen; on the first resume after onCreate the flag is false.
        if (isMediaPause) {
            mp.start()
            isMediaPause = false
        }

        reportPageVisiting("Browser Media")
    }

    private fun setupWebview() {
        binding.webview.settings.apply {
            javaScriptEnabled = true
        }
        // Page scripts reach JSInterface as window.android, which works only because JavaScript is
        // enabled just above.
        binding.webview.addJavascriptInterface(JSInterface(), "android")
        binding.webview.loadUrl(pload)
    }

    private fun setupMediaPlayer() {
        mp = MediaPlayer()
        // When a track ends, the player is returned to the idle state and the flag is cleared, so
        // a later onPlay loads a fresh track instead of resuming.
        mp.setOnCompletionListener {
            stopAudio()
        }
    }

    private fun stopAudio() {
        // Any exception from stop or reset is printed and ignored.
        try {
            mp.stop()
            mp.reset()
            isMediaPause = false
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun getExtras() {
        ptitle = intent?.getStringExtra(PAGE_TITLE) ?: ""
        pload = intent?.getStringExtra(URL_TO_LOAD) ?: ""
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's up arrow closes the screen, and the event still goes on to the base class.
        if (item.itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    private fun showAds() {
        // If the remote value is null or not a Boolean, no ad is shown.
        val shouldShowAds = (remoteConfig.shouldShowAdsData.value as? Boolean) ?: false

        if (shouldShowAds) {
            // Any exception while building or loading the banner is swallowed, so the page still
            // works without ads.
            try {
                val bannerView = BannerView(this@BrowserMediaActivity).apply {
                    adId = "ca-app-pub-0000000000000000/0000000000"
                    bannerAdSize = BannerAdSize.BANNER_SIZE_SMART
                    adListener = object : AdListener() {
                        override fun onAdLoaded() {
                            // The ad container becomes visible only after an ad has actually
                            // loaded, and it is hidden again if loading fails.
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

    inner class JSInterface {
        @JavascriptInterface
        @Throws(IOException::class)
        fun onPlay(type: String) {
            // If a track is playing, the requested type replaces it. If a track is paused, it
            // resumes whatever the type: onPause followed by onPlay("2") continues the earlier
            // track instead of starting track 2.
            if (mp.isPlaying) {
                doPlay(type)
            } else {
                if (isMediaPause) { //if media resume
                    mp.start()
                    isMediaPause = false
                } else doPlay(type)

            }
        }

        /**
         * Always starts a new track, and is callable from the page directly as well as through
         * onPlay.
         */
        @JavascriptInterface
        @Throws(IOException::class)
        fun doPlay(type:String){
            //start play new audio
            if (mp.isPlaying) {
                mp.stop()
            }
            // Resetting returns the player to idle from playing, paused or stopped, which
            // setDataSource requires.
            mp.reset()
            isMediaPause = false

            // For this title the type picks one of five tracks: "0" to "3" map to specific tracks,
            // and any other value, such as "4" or "", falls to the last one.
            if (ptitle == applicationContext.getString(R.string.wirid_zikir)) {
                when (type) {
                    "0" -> {
                        val uri = Uri.parse("android.resource://" + packageName + "/" + R.raw.bes_dhikir_pagi)
                        mp.setDataSource(this@BrowserMediaActivity, uri)
                    }
                    "1" -> {
                        val uri = Uri.parse("android.resource://" + packageName + "/" + R.raw.bes_dzikir_selepas_solat)
                        mp.setDataSource(this@BrowserMediaActivity, uri)
                    }
                    "2" -> {
                        val uri = Uri.parse("android.resource://" + packageName + "/" + R.raw.bes_dzikir_petang)
                        mp.setDataSource(this@BrowserMediaActivity, uri)
                    }
                    "3" -> {
                        val uri = Uri.parse("android.resource://" + packageName + "/" + R.raw.bes_dzikir_malam)
                        mp.setDataSource(this@BrowserMediaActivity, uri)
                    }
                    else -> {
                        val uri = Uri.parse("android.resource://" + packageName + "/" + R.raw.bes_bacaan_maksurat)
                        mp.setDataSource(this@BrowserMediaActivity, uri)
                    }
                }
            } else if (ptitle == applicationContext.getString(R.string.seribu_dinar)) {
                // For this title the type argument is ignored and a single track is played.
                val uri = Uri.parse("android.resource://" + packageName + "/" + R.raw.bes_seribu_dinar)
                mp.setDataSource(this@BrowserMediaActivity, uri)
            }

            // prepareAsync returns at once, and playback starts in this listener only when
            // preparation finishes.
            mp.setOnPreparedListener { p0 -> p0.start() }
            mp.prepareAsync()
        }

        @JavascriptInterface
        fun onPause(type: String) {
            // Pausing happens only while playing, so a pause call on an idle player does not set
            // the flag.
            if (mp.isPlaying) {
                mp.pause()
                isMediaPause = true
            }
        }

        @JavascriptInterface
        fun onStop(text: String) {
            // The argument is ignored; stop and reset return the player to idle.
            mp.stop()
            mp.reset()
            isMediaPause = false
        }

    }

    override fun onDestroy() {
        // Stops an active track, then releases the player and the banner.
        if (mp.isPlaying) {
            mp.stop()
        }
        mp.release()
        bannerAd?.destroy()
        bannerAd = null
        super.onDestroy()
    }
}
