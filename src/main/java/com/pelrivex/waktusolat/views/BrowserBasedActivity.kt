/*
 * Displays a web page inside the app, configured entirely by intent extras whose keys live in the
 * companion object. onCreate calls getExtras before the action bar title, analytics event, header
 * and WebView are set up, because each of them reads the fields that getExtras fills. The WebView
 * loads the requested URL itself and passes social media links to an external viewer. The bottom
 * ad view is set up last.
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
import com.pelrivex.waktusolat.databinding.ActivityBrowserBasedBinding
import com.pelrivex.waktusolat.databinding.HeaderCardBinding

class BrowserBasedActivity : BaseActivity() {
    private lateinit var binding: ActivityBrowserBasedBinding
    private lateinit var headerCardBinding: HeaderCardBinding
    /**
     * These defaults last only until getExtras runs; a missing string extra leaves its field as an
     * empty string.
     */
    private var shouldShowBackButton = false
    private var shouldShowTopToolBar = false
    private var pageTitle = ""
    private var urlToLoad = ""
    private var event = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityBrowserBasedBinding.inflate(layoutInflater)
        headerCardBinding = binding.header
        setContentView(binding.root)
        getExtras()
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)
        supportActionBar?.title = pageTitle

        reportPageVisiting(event)
        setHeader()
        setupWebview()
        shouldShowBottomAds(binding.adViewDFP)
    }

    private fun setHeader() {
        // txtHead gets pageTitle in both branches. The back image is shown and given a click
        // listener only when both flags are true.
        if (shouldShowTopToolBar) {
            headerCardBinding.headerMain.visibility = View.VISIBLE
            headerCardBinding.txtHead.text = pageTitle
            if (shouldShowBackButton) {
                headerCardBinding.imgBack.visibility = View.VISIBLE
                headerCardBinding.imgBack.setOnClickListener { finish() }
            } else {
                headerCardBinding.imgBack.visibility = View.GONE
            }
        } else {
            headerCardBinding.headerMain.visibility = View.GONE
            headerCardBinding.txtHead.text = pageTitle
        }
    }

    private fun setupWebview() {

        val webviewSettings = binding.webview.settings
        // JavaScript, database and DOM storage are enabled so that pages depending on scripts and
        // web storage work in the view.
        webviewSettings.javaScriptEnabled = true
        webviewSettings.databaseEnabled = true
        webviewSettings.domStorageEnabled = true

        binding.webview.webViewClient = object : WebViewClient(){
            override fun shouldOverrideUrlLoading(
                view: WebView?,
                request: WebResourceRequest?
            ): Boolean {
                // A null request gives request?.url as null, which toString turns into "null";
                // that matches none of the names, so the WebView loads it.
                val url = request?.url.toString()
                // Social media links are opened outside the in-app browser
                if(url.contains("facebook") || url.contains("instagram") ||url.contains("twitter") || url.contains("youtube")){
                    // The match is a plain substring test anywhere in the URL. Returning true
                    // stops the WebView from also loading the page.
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                    return true
                }
                // false lets the WebView load every other URL itself.
                return false
            }
        }


        binding.webview.loadUrl(urlToLoad)
    }

    override fun onResume() {
        super.onResume()
    }

    private fun getExtras() {
        intent?.let {
            pageTitle = it.getStringExtra(PAGE_TITLE) ?: ""
            urlToLoad = it.getStringExtra(URL_TO_LOAD) ?: ""
            event = it.getStringExtra(ANALYTICS_EVENT_NAME) ?: ""
            // The back button defaults to off and the top toolbar to on. A caller that passes only
            // a title and URL therefore gets a visible header with no back image.
            shouldShowBackButton = it.getBooleanExtra(SHOW_BACK_BUTTON,false)
            shouldShowTopToolBar = it.getBooleanExtra(SHOW_TOP_TOOL_BAR,true)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // Home finishes the activity but still takes its return value from the superclass.
                finish()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Keys shared by callers that build the intent and by getExtras, which reads it. The two
     * boolean keys are phrases with spaces.
     */
    companion object {
        const val PAGE_TITLE = "PAGE_TITLE"
        const val URL_TO_LOAD = "URL_TO_LOAD"
        const val ANALYTICS_EVENT_NAME = "ANALYTICS_EVENT_NAME"
        const val SHOW_BACK_BUTTON = "Show Back Button"
        const val SHOW_TOP_TOOL_BAR = "Show Top Toolbar"
    }}
