/*
 * Runs a tap counter screen. Each tap on the counter view adds 2 to both the current round and a
 * running total. A round ends once its count reaches the limit chosen on the tabs (8 or 20), and
 * the phone then vibrates for 500 ms. updateCounter changes the counts and always hands off to
 * updateCounterView, which either draws them or, at the limit, zeroes the round and re-enters
 * updateCounter. The total is cleared only through the confirm dialog on the refresh button. A
 * banner ad is set up in onCreate when both the view model and the remote config allow it, and
 * onDestroy destroys it.
 */
package com.pelrivex.waktusolat.views

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.google.android.material.tabs.TabLayout
import com.huawei.hms.ads.AdListener
import com.huawei.hms.ads.AdParam
import com.huawei.hms.ads.BannerAdSize
import com.huawei.hms.ads.banner.BannerView
import com.pelrivex.waktusolat.R
import com.pelrivex.waktusolat.databinding.ActivityCounterBinding
import com.pelrivex.waktusolat.vms.CounterViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel

class CounterActivity : BaseActivity() {

    private lateinit var binding: ActivityCounterBinding
    private lateinit var counterViewModel: CounterViewModel
    /**
     * Count within the current round; it is shown only while below mLimit (0, 2, 4, 6 for a limit
     * of 8) and is zeroed at each round end, tab change and reset.
     */
    private var mCounter = 0
    /**
     * Running sum of all taps, 2 per tap; kept across round ends and tab changes, cleared only by
     * resetCounter.
     */
    private var mTotal = 0
    private var vibrator: Vibrator? = null

    /**
     * Round size, only ever 8 or 20, so the percentage in updateCounterView never divides by zero.
     */
    private var mLimit = 8
    private var bannerAd: BannerView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityCounterBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.toolbar)

        reportPageVisiting("Tasbih")
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)

        counterViewModel = getViewModel()

        // API 31 and up get the default vibrator through VibratorManager; older versions read the
        // vibrator service directly.
        vibrator = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val vibratorManager =
                getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as VibratorManager
            vibratorManager.defaultVibrator
        } else {
            getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        }

        // The ad path also checks the remote config flag inside showAds, so both checks must pass
        // for a banner to be created.
        if (counterViewModel.shouldShowAds()) {
            showAds()
        }

        setEventListener()
    }

    override fun onResume() {
        super.onResume()
    }

    private fun setEventListener() {
        binding.dpCounter.setOnClickListener {
            updateCounter(false)
        }

        binding.fabRefresh.setOnClickListener {
            // With setCancelable(false) the dialog closes only through OK or Cancel, and only OK
            // clears the total.
            AlertDialog.Builder(this)
                .setTitle(getString(R.string.reset))
                .setMessage(getString(R.string.do_you_wish_to_recount))
                .setCancelable(false)
                .setPositiveButton(R.string.ok_label) { dialog, _ ->
                    dialog.dismiss()
                    resetCounter()
                }
                .setNegativeButton(R.string.cancel_label) { dialog, _ ->
                    dialog.dismiss()
                }
                .create()
                .show()
        }

        binding.tlCountOption.addOnTabSelectedListener(object: TabLayout.OnTabSelectedListener{
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // A null tab falls to position 0. Switching tabs sets a new limit (8 or 20, the
                // first being the limit the screen opens with) and restarts the round but keeps the
                // total.
                when (tab?.position ?: 0) {
                    0 -> {
                        mLimit = 8
                        updateCounter(true)
                    }
                    1 -> {
                        mLimit = 20
                        updateCounter(true)
                    }
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

        })
    }

    private fun updateCounter(reset: Boolean) {
        if (reset) {
            mCounter = 0
        } else {
            // Trace with mLimit 8: from 6 a tap gives 8, updateCounterView computes 100 and starts
            // a new round at 0, while mTotal keeps the added 2 and is drawn by the re-entered
            // call.
            mCounter += 2
            mTotal += 2
        }

        updateCounterView()
    }

    private fun updateCounterView() {
        // Progress is the count as a percentage of mLimit. For example, mLimit 20 and mCounter 10
        // give 10 / 20 * 100 = 50.
        val value = mCounter.toFloat() / mLimit * 100

        // Reaching 100 (the limit) restarts the round. The reset re-enters this method and redraws
        // before the vibration below.
        if (value >= 100) {
            // reset
            updateCounter(true)

            //vibrate
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // One-shot of 500 ms at default amplitude; below API 26 the duration-only overload
                // gives the same length.
                vibrator?.vibrate(VibrationEffect.createOneShot(500, VibrationEffect.DEFAULT_AMPLITUDE))
            } else {
                vibrator?.vibrate(500)
            }
            return
        }

        // Drawn only when the round is still below the limit, so the view never shows a count
        // equal to mLimit.
        binding.dpCounter.text = "$mCounter"
        binding.dpCounter.progress = value
        binding.tvTotalCount.text = "$mTotal"
    }

    private fun resetCounter() {
        mTotal = 0
        updateCounter(true)
    }

    override fun onDestroy() {
        bannerAd?.destroy()
        bannerAd = null
        super.onDestroy()
    }

    private fun showAds() {
        // A null config value counts as false. Any exception while building the banner is
        // swallowed and the screen carries on without ads.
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
                        // The ad container is shown only once an ad has loaded and hidden again
                        // when loading fails.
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


    /**
     * The up button finishes the activity, yet the item is still passed to the superclass and its
     * result returned.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Handle item selection
        if (item.itemId == android.R.id.home) {
            finish()
        }

        return super.onOptionsItemSelected(item)
    }
}
