/*
 * Plays one YouTube video chosen by the launching intent and reports a screen-view event for it.
 * onCreate inflates the layout, copies the video id and title out of the intent, sends the
 * analytics event, and then starts the embedded player by hand. The player's ready callback loads
 * the video and installs a prebuilt control bar with a fullscreen toggle. getExtra has to run
 * first, because both the event and the player read the fields it fills.
 */
package com.pelrivex.waktusolat.views

import android.os.Bundle
import android.view.View
import com.huawei.hms.analytics.HiAnalytics
import com.huawei.hms.analytics.HiAnalyticsInstance
import com.pelrivex.waktusolat.customs.AnalyticsManager
import com.pelrivex.waktusolat.databinding.ActivityMediaYoutubeBinding
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.options.IFramePlayerOptions
import com.pierfrancescosoffritti.androidyoutubeplayer.core.ui.DefaultPlayerUiController
import org.koin.android.ext.android.inject

class MediaYoutubeActivity : BaseActivity() {
    private val analytics: AnalyticsManager by inject()
    /**
     * Stays empty until getExtra runs, and stays empty if the intent has no id; the empty value
     * then reaches the event bundle and loadVideo as it is.
     */
    private var video_id = ""
    private var video_title = ""
    private lateinit var hiAnalyticsInstance: HiAnalyticsInstance


    private lateinit var binding: ActivityMediaYoutubeBinding


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMediaYoutubeBinding.inflate(layoutInflater)
        setContentView(binding.root)

        hiAnalyticsInstance = HiAnalytics.getInstance(this)
        // Must come before setCurrentScreenName and youtubeApIFunc, which both read video_id; the
        // title becomes the reported screen name.
        getExtra()
        setCurrentScreenName(video_title)
        youtubeApIFunc()
    }

    private fun youtubeApIFunc() {
        // Automatic initialization is turned off so that initialize can be called below with
        // custom IFramePlayerOptions. The view is then registered as a lifecycle observer so it
        // follows the activity's lifecycle.
        binding.thirdPartyPlayerView.enableAutomaticInitialization = false;
        lifecycle.addObserver(binding.thirdPartyPlayerView)

        val listener: YouTubePlayerListener = object : AbstractYouTubePlayerListener() {
            // Runs after initialize completes; only from here can the player be given a video.
            override fun onReady(youTubePlayer: YouTubePlayer) {
                // using pre-made custom ui
                val defaultPlayerUiController: DefaultPlayerUiController =
                    DefaultPlayerUiController(binding.thirdPartyPlayerView, youTubePlayer)

                defaultPlayerUiController.showFullscreenButton(true);


                // Toggles fullscreen. When already fullscreen it exits, makes the system UI
                // visible, shows the action bar and returns. Otherwise it enters fullscreen, hides
                // the status bar and hides the action bar if there is one.
                defaultPlayerUiController.setFullScreenButtonClickListener { view ->
                    if (binding.thirdPartyPlayerView.isFullScreen()) {
                        binding.thirdPartyPlayerView.exitFullScreen()
                        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE
                        supportActionBar?.show()
                        return@setFullScreenButtonClickListener
                    }
                    binding.thirdPartyPlayerView.enterFullScreen();
                    window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_FULLSCREEN
                    if (supportActionBar != null)
                        supportActionBar!!.hide()
                }
                // set the custom action
                binding.thirdPartyPlayerView.setCustomPlayerUi(defaultPlayerUiController.rootView)
                // Starts playback at 0 seconds.
                youTubePlayer.loadVideo(video_id, 0f)


            }
        }

        // controls(0) hides YouTube's own controls, so only the DefaultPlayerUiController set
        // above is shown.
        val options = IFramePlayerOptions.Builder()
            .controls(0) // disable youtube controls
            .build()

        binding.thirdPartyPlayerView.initialize(listener, options)
    }

    /**
     * Sends one bundle (title as screen_name, a fixed content type, the video id) both to
     * HiAnalytics as "video_screen_view" and to AnalyticsManager. Any exception is printed and
     * swallowed, so a reporting failure does not stop onCreate.
     */
    private fun setCurrentScreenName(title:String){
        try {
            val screen_name = title
            val content_type = "Play Video"

            val bundle = Bundle()
            bundle.putString("screen_name", title)
            bundle.putString("content_type", content_type)
            bundle.putString("video_id", video_id)
            /**
             * Use the onEvent method to report events.
             */
            hiAnalyticsInstance.onEvent("video_screen_view", bundle)

            analytics.reportPageVisiting(screen_name,bundle)

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }
    /**
     * Missing extras become empty strings, so the fields are never null.
     */
    private fun getExtra() {
        intent.getStringExtra(VIDEO_ID).also {
            video_id = it ?: ""
        }
        intent.getStringExtra(VIDEO_TITLE).also {
            video_title = it ?: ""
        }


    }
    /**
     * Intent extra keys that callers use to pass the video id and title.
     */
    companion object {
        const val VIDEO_ID = "VIDEO_ID"
        const val VIDEO_TITLE = "VIDEO_TITLE"
    }
}
