/*
 * Shows the Islamic calendar screen: it reads the dark-mode flag and asks the view model to load
 * calendar data, then watches the view model's resource LiveData. When a successful result arrives
 * it builds the year spinner and the dates list, whose adapter belongs to the view model, and
 * hands the loaded dates to that adapter. Picking a year makes the view model refresh the list for
 * that year. The toolbar menu shares the currently held dates as plain text. A banner ad is shown
 * when remote config allows it, falling back to a second ad unit on failure.
 */
package com.pelrivex.waktusolat.views

import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.pelrivex.waktusolat.R
import com.pelrivex.waktusolat.databinding.ActivityKalenderIslamBinding
import com.pelrivex.waktusolat.utils.Status
import com.pelrivex.waktusolat.vms.KalenderIslamViewModel
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class KalenderIslamActivity : BaseActivity() {

    private lateinit var binding: ActivityKalenderIslamBinding
    lateinit var yearListAdapter:ArrayAdapter<String>
    /**
     * Read once in onCreate, so the screen colours are not re-applied if the setting changes while
     * this screen is open.
     */
    private var isDarkModeEnabled = false
    /**
     * Assigned in onCreate before any other method uses it; reading it earlier throws because it
     * is lateinit.
     */
    lateinit var kalenderIslamViewModel: KalenderIslamViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityKalenderIslamBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)
        supportActionBar?.title = "Kalender Islam";
        // Resolved once through Koin and kept in the field for later use
        val model: KalenderIslamViewModel by viewModel()
        kalenderIslamViewModel = model
        // Must be read before setUpBodyContentInDarkLightMode, which only looks at this field.
        isDarkModeEnabled = kalenderIslamViewModel.getDarkMode()
        // Starts the load whose result arrives through kalendarIslamDatesData. The observer
        // registered afterwards still receives it, because LiveData delivers the latest value to a
        // new observer.
        kalenderIslamViewModel.getKalenderIslamList2(this)
        setUpBodyContentInDarkLightMode()
        loadKalenderIslamData()
        showAds()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.share_prayer_menu, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.share_time -> {
                val shareIntent = Intent(Intent.ACTION_SEND)
                shareIntent.type = "text/plain"
                // The dates of the year picked in the spinner, one per line.
                shareIntent.putExtra(Intent.EXTRA_TEXT, kalenderIslamViewModel.islamicDatesList.joinToString("\n") { "${it.title}: ${it.date} (${it.hijri_date})" })
                // The chooser lets the user pick the target app, with its title taken from a
                // string resource.
                startActivity(
                    Intent.createChooser(
                        shareIntent,
                        getString(R.string.kongsi_guna_lbl)
                    )
                )
                true
            }
            android.R.id.home -> {
                // The toolbar up arrow closes this screen rather than navigating to a parent.
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Applies one of two fixed colour sets. Dark mode uses a dark primary body, white title and
     * gold spinner card with a black tint. Light mode uses a white body, black title and primary
     * card with a white tint.
     */
    private fun setUpBodyContentInDarkLightMode(){
        if (isDarkModeEnabled){
            binding.kalendarBody.setBackgroundColor(resources.getColor(R.color.colorPrimaryDark))
            binding.kalendarTitle.setTextColor(resources.getColor(R.color.white))
            binding.spinnerCard.setCardBackgroundColor(resources.getColor(R.color.yellowGold))
            binding.spinnerYear.setBackgroundTintList(ColorStateList.valueOf(resources.getColor(R.color.black)));
        }else{
            binding.kalendarBody.setBackgroundColor(resources.getColor(R.color.white))
            binding.kalendarTitle.setTextColor(resources.getColor(R.color.black))
            binding.spinnerCard.setCardBackgroundColor(resources.getColor(R.color.colorPrimary))
            binding.spinnerYear.setBackgroundTintList(ColorStateList.valueOf(resources.getColor(R.color.white)));
        }
    }

    private fun setUpRecycler() {
        // Stores a plain list adapter over yearList in the field. The recycler itself uses the
        // view model's adapter, so the date rows live in the view model.
        yearListAdapter = ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, kalenderIslamViewModel.yearList)
        val layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        binding.importantIslamicDatesRecyclerView.layoutManager = layoutManager
        binding.importantIslamicDatesRecyclerView.adapter = kalenderIslamViewModel.kalanderIslamAdapter
    }


    private fun setUpSpinner() {
        // Both the spinner and the selection callback read yearList, so a position maps to the
        // same year string shown in that row.
        val arrayAdapter = ArrayAdapter<String>(this, R.layout.custom_spinner_item, kalenderIslamViewModel.yearList)
        // getPosition does an equality lookup of the current year string in yearList and gives -1
        // when it is absent.
        val spinnerPosition = arrayAdapter.getPosition(kalenderIslamViewModel.getCurrentYear())
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        binding.spinnerYear.adapter = arrayAdapter
        binding.spinnerYear.setSelection(spinnerPosition)
        binding.spinnerYear.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(p0: AdapterView<*>?, p1: View?, position: Int, id: Long) {
                // Each selection asks the view model to swap the list's contents to the chosen
                // year's dates.
                kalenderIslamViewModel.updateAdapterData(kalenderIslamViewModel.yearList[position])
                Log.e("test","onitemselected is "+kalenderIslamViewModel.yearList[position])
            }

            override fun onNothingSelected(p0: AdapterView<*>?) {
                TODO("Not yet implemented")
            }
        }
    }

    private fun loadKalenderIslamData() {
        // Each SUCCESS emission reassigns the recycler and spinner adapters before the new dates
        // are added. LOADING changes nothing on screen.
        kalenderIslamViewModel.kalendarIslamDatesData.observe(this, { it ->
            when (it.status) {
                Status.SUCCESS -> {
                    setUpRecycler()
                    setUpSpinner()
                    lifecycleScope.launch {
                        // Data may be null even on success, in which case nothing is added.
                        // Otherwise the dates are passed as a new mutable list.
                        it.data?.let { kalenderIslamViewModel.addDataToAdapter(it.dates.toMutableList()) }

                    }

                }
                Status.ERROR -> {
                    // Errors are only logged, and the screen stays without data.
                    Log.e("kalendarIslamActivity", it.message.toString())
                }
                Status.LOADING -> {}
            }
        })
    }

    private fun showAds() {
        // A remote config value that has not arrived yet counts as false, so no ad is requested.
        val isShowAds: Boolean = remoteConfig.shouldShowAdsData.value ?: false
        if (isShowAds) {

            try {

                val adView = AdView(this@KalenderIslamActivity)
                adView.adListener = object : AdListener() {
                    override fun onAdLoaded() {
                        super.onAdLoaded()
                        // The container becomes visible only once an ad has actually loaded.
                        binding.llAds.visibility = View.VISIBLE
                    }

                    override fun onAdFailedToLoad(error: LoadAdError) {
                        super.onAdFailedToLoad(error)
                        binding.llAds.visibility = View.GONE
                        // A failed primary banner hides the container and tries the fallback unit,
                        // which first removes this AdView.
                        showFbAds()
                    }
                }

                adView.setAdSize(AdSize.BANNER)
                adView.adUnitId = getString(R.string.banner_ad_unit_id)

                binding.llAds.addView(adView)
                val adRequest: AdRequest = AdRequest.Builder().build()
                adView.loadAd(adRequest)

            } catch (ex: Exception) {
                // Any exception while building or loading the primary banner also leads to the
                // fallback.
                showFbAds()
            }
        }
    }

    // Fallback banner; a failed load only hides the container
    private fun showFbAds() {
        try {
            // Clears the previous banner so calls never stack several AdViews in the container.
            binding.llAds.removeAllViews()
            val adView = AdView(this@KalenderIslamActivity)
            adView.adListener = object : AdListener() {
                override fun onAdLoaded() {
                    super.onAdLoaded()
                    binding.llAds.visibility = View.VISIBLE
                }

                override fun onAdFailedToLoad(error: LoadAdError) {
                    super.onAdFailedToLoad(error)
                    // Unlike the primary banner, a failure here triggers no further attempt.
                    binding.llAds.visibility = View.GONE
                }
            }
            adView.setAdSize(AdSize.BANNER)
            // Uses the same banner size as the primary one, but with the fallback ad unit id.
            adView.adUnitId = getString(R.string.fb_ad_id)

            binding.llAds.addView(adView)
            val adRequest: AdRequest = AdRequest.Builder().build()
            adView.loadAd(adRequest)
        } catch (ex: java.lang.Exception) {
            println("No Container")
        }
    }

}
