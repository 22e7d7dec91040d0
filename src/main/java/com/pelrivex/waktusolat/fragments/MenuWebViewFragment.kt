/*
 * Shows a web page inside a fragment, set up from an arguments bundle that newInstance writes and
 * onCreate reads back into fields. onViewCreated passes the page title to reportPageVisiting, then
 * setupView configures the ad view, the header card and the WebView in that order. The WebView
 * runs JavaScript with DOM storage and follows the system night mode on Android Q and later. It
 * keeps http and https navigation inside itself and hands other schemes to external apps. Image
 * downloads are loaded with Glide into an image view and saved to storage.
 */
package com.pelrivex.waktusolat.fragments

import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.res.Configuration
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.DownloadListener
import android.webkit.URLUtil
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.navigation.Navigation

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.pelrivex.waktusolat.databinding.FragmentMenuWebViewBinding
import com.pelrivex.waktusolat.databinding.HeaderCardBinding
import com.pelrivex.waktusolat.utils.ProgressUtil
import com.pelrivex.waktusolat.utils.TaskUtils

import java.net.MalformedURLException
import java.net.URISyntaxException
import java.net.URL

class MenuWebViewFragment : BaseFragment() {


    /**
     * Both flags stay false unless the arguments say otherwise, because getBoolean returns false
     * for a missing key.
     */
    private var shouldShowBackButton: Boolean = false
    private var shouldShowTopToolBar: Boolean = false
    private lateinit var headerCardBinding: HeaderCardBinding
    /**
     * getString(key, default) keeps the current value when the key is missing, so a fragment built
     * without the key keeps this initial URL.
     */
    private var urlToLoad: String = ""
    private var pageTitle: String = ""
    private lateinit var binding: FragmentMenuWebViewBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // arguments is null when the fragment is built directly instead of through newInstance;
        // every field then keeps its initial value.
        arguments?.let {
            urlToLoad = it.getString(LIVE_URL, urlToLoad)
            pageTitle = it.getString(PAGE_TITLE, pageTitle)
            shouldShowBackButton = it.getBoolean(SHOW_BACK_BUTTON)
            shouldShowTopToolBar = it.getBoolean(SHOW_TOP_TOOL_BAR)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentMenuWebViewBinding.inflate(layoutInflater, container, false)
        // Cached so that setHeader can use the included header layout without going through
        // binding each time.
        headerCardBinding = binding.header
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        reportPageVisiting(pageTitle)
        // setupView must run after onCreateView, because every step it takes touches the lateinit
        // binding, which throws if it has not been set.
        setupView()
    }

    override fun setupView() {
        shouldShowBottomAds(binding.adViewDFP)
        setHeader()
        setupWebview()
    }

    private fun setHeader() {
        // When the toolbar is hidden, the title is still written, so showing the header later
        // needs only a visibility change.
        if (this.shouldShowTopToolBar) {
            headerCardBinding.headerMain.visibility = View.VISIBLE
            headerCardBinding.txtHead.text = pageTitle
            if (shouldShowBackButton) {
                headerCardBinding.imgBack.visibility = View.VISIBLE
                // navigateUp pops this fragment off the navigation graph that owns its view.
                headerCardBinding.imgBack.setOnClickListener(View.OnClickListener { view ->
                    Navigation.findNavController(requireView()).navigateUp()
                })
            } else {
                headerCardBinding.imgBack.visibility = View.GONE
            }
        } else {
            headerCardBinding.headerMain.visibility = View.GONE
            headerCardBinding.txtHead.text = pageTitle
        }
    }

    private fun setupWebview() {
        val webSettings = binding.webview.settings
        webSettings.javaScriptEnabled = true

        webSettings.databaseEnabled = true
        webSettings.domStorageEnabled = true

        // isForceDarkAllowed and setForceDark exist only from API 29, hence the guard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            enableDarkModeForWebview()
        }

        binding.webview.setDownloadListener(object : DownloadListener {

            override fun onDownloadStart(
                url: String,
                userAgent: String,
                contentDisposition: String,
                mimetype: String,
                contentLength: Long
            ) {
                // Only data:image URLs or URLs containing octet-stream are handled, and other
                // downloads are ignored; for example data:application/octet-stream;base64,...
                // becomes data:application/png;base64,... before Glide loads it.
                if (url.startsWith("data:image") || url.contains("octet-stream")) {
                    val imgUrl = url.replace("octet-stream", "png")
                    Glide.with(requireContext()).load(imgUrl).listener(object : RequestListener<Drawable> {
                        override fun onLoadFailed(
                            e: GlideException?,
                            model: Any?,
                            target: Target<Drawable>?,
                            isFirstResource: Boolean
                        ): Boolean {
                            // Returning false lets Glide carry on with its usual failure handling
                            // on the target.
                            return false
                        }

                        override fun onResourceReady(
                            resource: Drawable?,
                            model: Any?,
                            target: Target<Drawable>?,
                            dataSource: DataSource?,
                            isFirstResource: Boolean
                        ): Boolean {
                            // The drawable is set by hand because returning true below tells Glide
                            // not to set it on the target itself.
                            binding.img.setImageDrawable(resource)
                            // Only a BitmapDrawable yields a Bitmap to save; any other drawable is
                            // shown but not stored.
                            if (resource is BitmapDrawable) {
                                val imageBm = resource.bitmap
                                TaskUtils.saveMediaToStorage(imageBm, requireContext())
                            }
                            return true
                        }

                    }).into(binding.img)
                }
            }


        })

        binding.webview.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                // A null request or URL returns false, so the WebView loads the page itself.
                val url = request?.url?.toString() ?: return false
                return checkForUrlAndProceedToNextPage(url)
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                // Stops the overlay started just before loadUrl; it runs for each page that
                // finishes, including pages reached through links.
                ProgressUtil.stop(binding.po.overlay)
            }
        }
        // Started before loadUrl so the overlay is already up when loading begins.
        ProgressUtil.start(binding.po.overlay)
        binding.webview.loadUrl(urlToLoad)
    }

    private fun enableDarkModeForWebview() {
        binding.webview.isForceDarkAllowed = true
        // Masking keeps only the night bits of uiMode: undefined or no turns force dark off, yes
        // turns it on, and any other value leaves it on auto.
        when (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
            Configuration.UI_MODE_NIGHT_UNDEFINED, Configuration.UI_MODE_NIGHT_NO -> binding.webview.settings.setForceDark(WebSettings.FORCE_DARK_OFF)
            Configuration.UI_MODE_NIGHT_YES -> binding.webview.settings.setForceDark(WebSettings.FORCE_DARK_ON)
            else -> binding.webview.settings.setForceDark(WebSettings.FORCE_DARK_AUTO)
        }
    }

    /**
     * Returns false to let the WebView load the URL and true to consume it; for example, https
     * pages stay in the WebView, tel:123 goes to an ACTION_VIEW activity, and intent: links are
     * consumed without being opened.
     */
    private fun checkForUrlAndProceedToNextPage(url: String): Boolean {
        if (URLUtil.isNetworkUrl(url)) {
            return false
        } else if (!url.startsWith("intent:")) {
            val i = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            try {
                startActivity(i)
            } catch (e: ActivityNotFoundException) {
                // No installed app handles this scheme; the link is consumed without action.
            }
            return true
        } else
            return true
    }

    /**
     * The URL constructor rejects unknown or missing protocols, and toURI rejects bad URI syntax;
     * for example, "example.com" has no scheme, throws MalformedURLException and returns false.
     */
    fun isUrlValid(url: String): Boolean {
        return try {
            URL(url).toURI()
            true
        } catch (e: MalformedURLException) {
            false
        } catch (e: URISyntaxException) {
            false
        }
    }

    override fun setupViewModel() {

    }

    companion object {
        /**
         * newInstance and onCreate share these keys, so changing one value breaks the round trip
         * through the bundle.
         */
        const val LIVE_URL = "Live URL"
        const val PAGE_TITLE = "PAGE_TITLE"
        const val SHOW_TOP_TOOL_BAR = "Show Top Toolbar"
        const val SHOW_BACK_BUTTON = "Show Back Button"

        /**
         * Use this factory method to create a new instance of
         * the web view fragment using the provided parameters.
         *
         * @param url The URL to load.
         * @return A new instance of fragment MenuWebViewFragment.
         */
        @JvmStatic
        fun newInstance(
            url: String,
            title: String,
            shouldShowTopToolBar: Boolean = false,
            shouldShowBackButton: Boolean = false
        ) =
            MenuWebViewFragment().apply {
                // The framework keeps fragment arguments across recreation, so onCreate can read
                // the same values again.
                arguments = Bundle().apply {
                    putString(LIVE_URL, url)
                    putString(PAGE_TITLE, title)
                    putBoolean(SHOW_TOP_TOOL_BAR, shouldShowTopToolBar)
                    putBoolean(SHOW_BACK_BUTTON, shouldShowBackButton)
                }
            }
    }
}
