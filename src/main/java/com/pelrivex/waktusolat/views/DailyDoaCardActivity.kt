/*
 * Shows one prayer text passed in through the launching intent, with its Arabic text, romanised
 * reading and meaning, and lets the user save it, remove it or share it as plain text. onCreate
 * binds the layout and toolbar, gets the view model and reads the intent extras, then calls
 * loadData and showAds in that order, so both see the parsed item. The menu handlers reuse the
 * same intentData and view model, and the delete entry appears only when the caller asks for it. A
 * banner is built only when remote configuration allows it, and onDestroy releases it.
 */
package com.pelrivex.waktusolat.views

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import com.huawei.hms.ads.AdListener
import com.huawei.hms.ads.AdParam
import com.huawei.hms.ads.BannerAdSize
import com.huawei.hms.ads.banner.BannerView
import com.pelrivex.waktusolat.R
import com.pelrivex.waktusolat.databinding.ActivityDailyDoaCardBinding
import com.pelrivex.waktusolat.model.ListDoa
import com.pelrivex.waktusolat.vms.DailyDoaViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class DailyDoaCardActivity : BaseActivity() {
    /**
     * Parsed from the "doa" extra. It stays null when the extra is absent or of another type; save
     * and delete then do nothing.
     */
    private var intentData: ListDoa? = null
    /**
     * Defaults to false, so the delete entry stays hidden unless the caller passes true under
     * "shouldShowDeleteMenu".
     */
    private var shouldShowDeleteMenu: Boolean = false
    private lateinit var binding: ActivityDailyDoaCardBinding
    private lateinit var dailyDoaViewModel: DailyDoaViewModel
    private var sharetime = ""
    /**
     * Held so onDestroy can release the banner; it stays null when ads are off.
     */
    private var bannerAd: BannerView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Inflate the layout for this activity
        binding = ActivityDailyDoaCardBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)

// dependency injection by koin
        val doaViewModel: DailyDoaViewModel by viewModel()
        // Reading the lazy delegate here resolves the view model once, so loadData and the menu
        // callbacks share that instance.
        dailyDoaViewModel = doaViewModel
        val bundle = intent.extras
        bundle?.let {
            // The safe cast yields null instead of throwing when the extra has another type.
            intentData = it.getSerializable("doa") as? ListDoa
            shouldShowDeleteMenu = it.getBoolean("shouldShowDeleteMenu");
            supportActionBar?.title = intentData?.doaTitle
        }


        loadData()
        showAds()

    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.doa_menu, menu)

        // hide delete option when we're not in my doa section
        val item = menu?.findItem(R.id.delete_doa)
        // The item is hidden rather than removed, so the inflated menu keeps the same entries
        // either way.
        item?.isVisible = shouldShowDeleteMenu

        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.save_doa -> {
                intentData?.apply {
                    // A synchronous exception from the view model becomes a toast instead of a
                    // crash; a null message shows as the text "null".
                    try {
                        dailyDoaViewModel.addMyDoa(this)
                        Toast.makeText(applicationContext, getString(R.string.add_to_my_doa), Toast.LENGTH_SHORT).show()
                    } catch (e: Exception) {
                        Toast.makeText(applicationContext, e.message.toString(), Toast.LENGTH_SHORT).show()
                    }
                }
                return true
            }
            R.id.delete_doa -> {
                intentData?.apply {
                    try {
                        // Only the title is handed to the view model to pick the entry to delete.
                        dailyDoaViewModel.deleteMyDoa(this.doaTitle)
                        Toast.makeText(applicationContext, getString(R.string.removed_from_my_doa), Toast.LENGTH_SHORT).show()
                    } catch (e: Exception) {
                        Toast.makeText(applicationContext, e.message.toString(), Toast.LENGTH_SHORT).show()
                    }
                }
                return true
            }
            R.id.share_doa -> {
                // The resulting text is the title, a blank line, the Arabic, a blank line, the
                // romanised reading, a line break, the formatted meaning, and then the download
                // line; each Regex joins as its pattern text.
                val message = intentData?.doaTitle + "\r\n\r\n".toRegex() +
                        intentData?.arabic + "\r\n\r\n".toRegex() +
                        intentData?.roman +
                        "\r\n".toRegex() + getString(R.string.meaning,intentData?.meaning) + "\r\n\n".toRegex() +
                        getString(R.string.download_wsm)

                val sharingIntent = Intent().apply {
                    action = Intent.ACTION_SEND
                    // Fixing the package limits the chooser to that single app's share targets.
                    setPackage("com.whatsapp")
                    putExtra(Intent.EXTRA_TEXT, message)
                    type = "text/plain"
                }
                // A null title lets the system use its default chooser heading.
                startActivity(Intent.createChooser(sharingIntent, null))
                true
            }
            android.R.id.home -> {
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    private fun loadData() {
        // Colours are set before the text; in light mode the meaning uses the primary colour
        // instead of black.
        if (dailyDoaViewModel.darkMode) {
            binding.doaText.setTextColor(resources.getColor(R.color.white))
            binding.doaText2.setTextColor(resources.getColor(R.color.white))
            binding.doaMeaning.setTextColor(resources.getColor(R.color.white))
        } else {
            binding.doaText.setTextColor(resources.getColor(R.color.black))
            binding.doaText2.setTextColor(resources.getColor(R.color.black))
            binding.doaMeaning.setTextColor(resources.getColor(R.color.colorPrimary))
        }

        binding.doaText.text = intentData?.arabic
        binding.doaText2.text = intentData?.roman
        binding.doaMeaning.text = getString(R.string.meaning, intentData?.meaning)
    }

    override fun onDestroy() {
        // The banner is destroyed before super.onDestroy, and the reference is cleared so nothing
        // keeps it alive after the activity.
        bannerAd?.destroy()
        bannerAd = null
        super.onDestroy()
    }

    private fun showAds() {
        // A null config value counts as false. This runs only once from onCreate, so if the value
        // is not yet known then, this screen shows no banner.
        val shouldShowAds = remoteConfig.shouldShowAdsData.value as Boolean? ?: false
        if (shouldShowAds) {
            try {
                val bannerView = BannerView(this)
                // Stored before setup so onDestroy can still release it if a later step throws.
                bannerAd = bannerView
                bannerView.setAdId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX")
                bannerView.setBannerAdSize(BannerAdSize.BANNER_SIZE_SMART);

                // Set an ad listener for the banner ad.
                bannerView.setAdListener(object : AdListener() {
                    override fun onAdOpened() {}
                    override fun onAdLeave() { // Called when a user has left the app.
                    }

                    override fun onAdFailed(errorCode: Int) { // Called when an ad fails to be loaded.
                        // Failure hides the container and success shows it, so its visibility
                        // follows the latest load result.
                        binding.llAds.visibility = View.GONE
                    }

                    override fun onAdClosed() { // Called when an ad is closed.
                    }

                    override fun onAdClicked() {}
                    override fun onAdLoaded() { // Called when an ad is loaded successfully.
                        binding.llAds.visibility = View.VISIBLE
                    }
                })

                // The view joins the container before loading starts, so the listener's visibility
                // changes act on a container that already holds it.
                binding.llAds.addView(bannerView)
                bannerView.loadAd(AdParam.Builder().build())
            } catch (e: Exception) {
            }
        }
    }
}
