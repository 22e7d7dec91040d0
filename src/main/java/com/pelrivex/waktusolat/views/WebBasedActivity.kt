/*
 * Displays a web page in a WebView under a toolbar whose up button closes the screen. onCreate
 * reads the address from the URL_TO_LOAD intent extra, configures the WebView, loads the address
 * and passes it to reportPageVisiting. getExtras has to run first because both later steps read
 * pload.
 */
package com.pelrivex.waktusolat.views

import android.os.Bundle
import android.view.MenuItem
import android.webkit.WebSettings
import com.pelrivex.waktusolat.databinding.ActivityWebBasedBinding

class WebBasedActivity : BaseActivity() {
    companion object {
        /**
         * The intent extra key a caller uses to pass the address to load.
         */
        const val URL_TO_LOAD = "URL_TO_LOAD"
    }
    private lateinit var binding : ActivityWebBasedBinding
    private var ptitle = ""
    /**
     * The address taken from the intent; it stays empty when the extra is missing.
     */
    private var pload = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityWebBasedBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The toolbar must be installed as the action bar before the supportActionBar calls below
        // can show the up button.
        setSupportActionBar(binding.toolbar)
        getExtras()
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)
        setWebview()
        reportPageVisiting(pload)

    }

    private fun setWebview() {
        binding.webview.settings.apply {
            useWideViewPort = true
            loadWithOverviewMode = true
            javaScriptEnabled = true
            layoutAlgorithm = WebSettings.LayoutAlgorithm.NORMAL
            builtInZoomControls = false

            // Pages may open windows from script without a user gesture and may request the device
            // location.
            javaScriptCanOpenWindowsAutomatically = true
            setGeolocationEnabled(true)
            domStorageEnabled = true

            allowContentAccess = true
            allowFileAccess = false


            cacheMode = -1

            blockNetworkImage = false

            // Compatibility mode lets a secure page load some insecure content rather than
            // blocking all of it.
            mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        }

        binding.webview.loadUrl(pload)

    }

    override fun onResume() {
        super.onResume()

    }

    private fun getExtras(){
        val i = intent
        pload = i?.getStringExtra(URL_TO_LOAD) ?: ""
    }




    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when(item.itemId){
            // The toolbar's up arrow arrives as android.R.id.home and closes the screen, and the
            // call still passes on to the base class.
            android.R.id.home -> {
                finish()

            }
        }
        return super.onOptionsItemSelected(item)
    }
}
