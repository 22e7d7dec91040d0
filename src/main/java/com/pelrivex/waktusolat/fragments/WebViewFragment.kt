/*
 * Shows one web page whose URL, title and toolbar flags are packed into the arguments Bundle by
 * newInstance and copied into fields in onCreate, before any view exists. onViewCreated reports
 * the visit and runs setupView, which sets the bottom ad, then the header, and finally configures
 * and loads the WebView. While the title equals the login title, a navigation to a URL with a code
 * query parameter is stopped and the code is sent through Retrofit for a token, which AppCacher
 * stores before ProfileActivity starts. Every SSL error with a non-null handler is shown as a
 * toast and its request is cancelled.
 */
package com.pelrivex.waktusolat.fragments

import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.res.Configuration
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.SslErrorHandler
import android.webkit.URLUtil
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast
import androidx.navigation.Navigation
import com.pelrivex.waktusolat.R
import com.pelrivex.waktusolat.core.AppConstants
import com.pelrivex.waktusolat.databinding.FragmentWebViewBinding
import com.pelrivex.waktusolat.databinding.HeaderCardBinding
import com.pelrivex.waktusolat.helpers.IOnBackPressed
import com.pelrivex.waktusolat.utils.AppCacher
import com.pelrivex.waktusolat.utils.ProgressUtil
import com.pelrivex.waktusolat.views.HomeActivity
import com.pelrivex.waktusolat.views.ProfileActivity
import org.koin.android.ext.android.inject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.HashMap

/**
 * One page per instance; as the IOnBackPressed handler, a back press moves up the navigation graph
 * and ignores the WebView's own page history.
 */
class WebViewFragment : BaseFragment(), IOnBackPressed {

    /**
     * Assigned in onCreateView; any use before that throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentWebViewBinding
    /**
     * Refers to the header include inside binding, so it lives exactly as long as binding.
     */
    private lateinit var headerCardBinding: HeaderCardBinding

    /**
     * A missing LIVE_URL argument leaves this default, and setupWebview passes it to loadUrl
     * unchanged.
     */
    private var urlToLoad: String = ""
    /**
     * Also a mode switch: when it equals the login_title string, the header back button restarts
     * HomeActivity and shouldOverrideUrlLoading looks for an authorization code.
     */
    private var pageTitle: String = ""
    /**
     * Only used when shouldShowTopToolBar is true, since the back button sits inside the header.
     */
    private var shouldShowBackButton: Boolean = false
    private var shouldShowTopToolBar: Boolean = false

    /**
     * Built once for each fragment instance, at construction, against AppConstants.BASE_SSO_URL
     * with Gson parsing JSON bodies; only the token call in handleAuthorizationCode uses it.
     */
    private val retrofit = Retrofit.Builder()
        .baseUrl(AppConstants.BASE_SSO_URL)
        .addConverterFactory(GsonConverterFactory.create())
        .build()

    private val authApi = retrofit.create(AuthApi::class.java)
    /**
     * Resolved lazily from Koin, so the lookup first happens when a token is about to be stored.
     */
    private val appCacher by inject<AppCacher>()

    companion object {
        // Bundle keys shared by newInstance and onCreate; a key changed in only one of them makes
        // onCreate silently fall back to its defaults.
        const val LIVE_URL = "Live URL"
        const val PAGE_TITLE = "PAGE_TITLE"
        const val SHOW_BACK_BUTTON = "Show Back Button"
        const val SHOW_TOP_TOOL_BAR = "Show Top Toolbar"

        // JvmStatic lets Java call this as a static method; both flags default to false, which
        // hides the whole header.
        @JvmStatic
        fun newInstance(
            url: String,
            title: String,
            shouldShowTopToolBar: Boolean = false,
            shouldShowBackButton: Boolean = false
        ): WebViewFragment {
            return WebViewFragment().apply {
                arguments = Bundle().apply {
                    putString(LIVE_URL, url)
                    putString(PAGE_TITLE, title)
                    putBoolean(SHOW_TOP_TOOL_BAR, shouldShowTopToolBar)
                    putBoolean(SHOW_BACK_BUTTON, shouldShowBackButton)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments every field keeps its default: empty URL and title, no toolbar, no
        // back button.
        arguments?.let { args ->
            urlToLoad = args.getString(LIVE_URL) ?: ""
            pageTitle = args.getString(PAGE_TITLE) ?: ""
            // getBoolean returns false for an absent key, matching the newInstance defaults.
            shouldShowBackButton = args.getBoolean(SHOW_BACK_BUTTON)
            shouldShowTopToolBar = args.getBoolean(SHOW_TOP_TOOL_BAR)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        binding = FragmentWebViewBinding.inflate(layoutInflater, container, false)
        headerCardBinding = binding.header
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // pageTitle is already set here because onCreate runs before onViewCreated.
        reportPageVisiting(pageTitle)
        setupView()
    }

    override fun setupViewModel() {
    }

    override fun setupView() {
        shouldShowBottomAds(binding.adViewDFP)
        setHeader()
        setupWebview()
    }

    private fun setHeader() {
        // Three outcomes: header hidden; header shown without back button; header shown with a
        // back button whose action depends on pageTitle.
        if (shouldShowTopToolBar) {
            headerCardBinding.headerMain.visibility = View.VISIBLE
            headerCardBinding.txtHead.text = pageTitle
            if (shouldShowBackButton) {
                headerCardBinding.imgBack.visibility = View.VISIBLE
                headerCardBinding.imgBack.setOnClickListener {
                    // Leaving the login page goes to HomeActivity: CLEAR_TOP removes activities
                    // above an existing HomeActivity, and the hosting activity is finished as
                    // well.
                    if (pageTitle == getString(R.string.login_title)) {
                        val intent = Intent(requireContext(), HomeActivity::class.java).apply {
                            flags =
                                Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
                        }
                        startActivity(intent)
                        activity?.finish()
                    } else {
                        // Any other titled page just pops this destination off the navigation
                        // stack.
                        Navigation.findNavController(requireView()).navigateUp()
                    }
                }
            } else {
                headerCardBinding.imgBack.visibility = View.GONE
            }
        } else {
            headerCardBinding.headerMain.visibility = View.GONE
            // The title is set even while the header is hidden, so showing headerMain later
            // displays the right text.
            headerCardBinding.txtHead.text = pageTitle
        }
    }

    private fun setupWebview() {
        // Enable WebView debugging for debuggable builds only
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // The debuggable flag bit decides it: a build whose manifest does not mark it
            // debuggable gives (flags and FLAG_DEBUGGABLE) == 0, so debugging is turned off.
            WebView.setWebContentsDebuggingEnabled((requireContext().applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0)
        }

        binding.webview.apply {
            // Custom WebViewClient for SSL error handling and logging
            webViewClient = object : WebViewClient() {
                override fun onReceivedSslError(
                    view: WebView?,
                    handler: SslErrorHandler?,
                    error: SslError?
                ) {
                    // With a null error or handler the code only logs, and the handler is neither
                    // cancelled nor told to proceed.
                    if (error != null && handler != null) {
                        Log.e("WebView", "SSL Error: ${error.primaryError}")
                        // Each branch shows a toast and calls handler.cancel(); NOTYETVALID,
                        // EXPIRED and DATE_INVALID share the same date message, and the trust
                        // errors get their text from getSslErrorMessage.
                        when (error.primaryError) {
                            SslError.SSL_NOTYETVALID,
                            SslError.SSL_EXPIRED -> {
                                // Date validation or expiration errors
                                Toast.makeText(
                                    requireContext(),
                                    "SSL Certificate date is invalid. Please check your device's date and time settings.",
                                    Toast.LENGTH_LONG
                                ).show()
                                handler.cancel() // Cancel the request
                            }

                            SslError.SSL_IDMISMATCH,
                            SslError.SSL_UNTRUSTED,
                            SslError.SSL_INVALID -> {
                                // Certificate trust, hostname mismatch or invalid certificate
                                Toast.makeText(
                                    requireContext(),
                                    "SSL Certificate error: ${getSslErrorMessage(error.primaryError)}",
                                    Toast.LENGTH_LONG
                                ).show()
                                handler.cancel() // Cancel the request
                            }

                            SslError.SSL_DATE_INVALID -> {
                                // Special handling for date invalid error
                                Toast.makeText(
                                    requireContext(),
                                    "SSL Certificate date is invalid. Please check your device's date and time settings.",
                                    Toast.LENGTH_LONG
                                ).show()
                                handler.cancel() // Cancel the request
                            }

                            else -> {
                                // For any other SSL errors
                                Toast.makeText(
                                    requireContext(),
                                    "SSL Certificate error occurred. Please try again later.",
                                    Toast.LENGTH_LONG
                                ).show()
                                handler.cancel() // Cancel the request
                            }
                        }
                    } else {
                        Log.e("WebView", "SSL Error or handler is null")
                    }
                }

                // Only logs; the progress overlay is stopped in onPageFinished and is not started
                // here.
                override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                    Log.d("WebView", "Page Started Loading: $url")
                    super.onPageStarted(view, url, favicon)
                }

                override fun onPageFinished(view: WebView?, url: String?) {
                    // Runs after every finished page, so each load adds fresh touch and click
                    // listeners and logs the whole document HTML; the script result is discarded
                    // through the null callback.
                    Log.d("WebView", "Page Finished Loading: $url")

                    // Inject JavaScript that logs touch and click events and the page contents to the console
                    view?.evaluateJavascript(
                        """
                        document.addEventListener('touchstart', function(e) {
                            console.log('Touch event:', e.target);
                        });
                        document.addEventListener('click', function(e) {
                            console.log('Click event:', e.target);
                        });
                        console.log('Page elements:', document.documentElement.innerHTML);
                        """.trimIndent(),
                        null
                    )

                    // The overlay is stopped after each finished load, whatever page it was.
                    ProgressUtil.stop(binding.po.overlay)
                }

                override fun shouldOverrideUrlLoading(
                    view: WebView?,
                    request: WebResourceRequest?
                ): Boolean {
                    // Null when the request or its URL is null, which makes the interception
                    // checks below fail.
                    val url = request?.url?.toString()

                    // Check for callback URL
                    if (pageTitle == getString(R.string.login_title) &&
                        urlToLoad.contains("client_id=YOUR_CLIENT_ID") &&
                        url != null
                    ) {
                        if (url.contains("code=")) {
                            Log.d("ProfileAuth", "Found redirect URL")

                            // Extract the code from the URL
                            try {
                                val uri = android.net.Uri.parse(url)
                                val code = uri.getQueryParameter("code")
                                if (code != null) {
                                    Log.d("ProfileAuth", "Extracted code")
                                    handleAuthorizationCode(code)
                                    // Returning true stops the WebView from loading the redirect
                                    // page; the token exchange continues asynchronously.
                                    return true // Intercept the URL loading
                                }
                            } catch (e: Exception) {
                                Log.e("ProfileAuth", "Error parsing URL: ${e.message}")
                            }
                        }
                    }
                    // False lets the WebView load the URL itself, the path for every page outside
                    // the login case.
                    return false
                }
            }


            // Configure WebChromeClient
            webChromeClient = object : WebChromeClient() {}


            // WebView settings
            settings.apply {
                // Core functionality
                javaScriptEnabled = true
                domStorageEnabled = true
                databaseEnabled = true

                // Custom user agent
                userAgentString = "Mozilla/5.0 (Linux; Android 10; Mobile) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/91.0.4472.120 Mobile Safari/537.36"

                // View settings
                builtInZoomControls = false
                displayZoomControls = false
                setSupportZoom(false)
                // A wide viewport with overview mode lays the page out at its declared viewport
                // width and zooms it out to fit the screen.
                setUseWideViewPort(true)
                loadWithOverviewMode = true


                layoutAlgorithm = WebSettings.LayoutAlgorithm.NORMAL

                // Content and file access
                setAllowContentAccess(true)
                setAllowFileAccess(true)
                // Pages loaded from file URLs can read neither other files nor other origins, even
                // though file access itself is on.
                setAllowFileAccessFromFileURLs(false)
                setAllowUniversalAccessFromFileURLs(false)
                setJavaScriptCanOpenWindowsAutomatically(true)
                setDomStorageEnabled(true)

                setDatabaseEnabled(true)

                // Mixed content in compatibility mode
                mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE


                // Enable geolocation
                setGeolocationEnabled(true)

                // Enable multiple windows
                setSupportMultipleWindows(true)

                // Media settings
                mediaPlaybackRequiresUserGesture = false

                defaultTextEncodingName = "UTF-8"
            }

            // Enable hardware acceleration
            setLayerType(View.LAYER_TYPE_HARDWARE, null)

            // Enable scrolling
            setScrollContainer(true)
            setVerticalScrollBarEnabled(true)
            setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY)

            // Clear cache and history
            clearCache(true)
            clearHistory()

            // Configure cookie management
            with(CookieManager.getInstance()) {
                // CookieManager is a process-wide singleton, so this clears cookies for every
                // WebView in the app; removal is asynchronous with no callback, and flush then
                // persists the cookie store.
                removeAllCookies(null)
                setAcceptCookie(true)
                // Third-party cookies are allowed only for this WebView instance.
                setAcceptThirdPartyCookies(binding.webview, true)
                flush()
            }

            // Load URL
            val headers = HashMap<String, String>()
            // These headers are sent with this first request only; links followed later use the
            // WebView's default headers.
            headers["Accept"] =
                "text/html,application/xhtml+xml,application/xml;q=0.9,image/webp,*/*;q=0.8"
            headers["Accept-Language"] = "en-US,en;q=0.5"
            Log.d("WebView", "Loading URL with headers: $urlToLoad")

            // Load the URL with headers
            loadUrl(urlToLoad, headers)
        }
    }


    /**
     * Trades the authorization code for a token; the Retrofit callback either stores the access
     * token and opens ProfileActivity, or shows the HTTP status, and both cases then navigate up.
     */
    private fun handleAuthorizationCode(code: String) {
        // Handle the authorization code
        Log.d("ProfileAuth", "Authorization Code Received")
        Log.d("ProfileAuth", "URL: $urlToLoad")
        Log.d("ProfileAuth", "Title: $pageTitle")
        val request = TokenRequest(code = code)
        // enqueue runs the call off the caller's thread; each runOnUiThread below is skipped when
        // the fragment is detached, because activity is then null.
        authApi.getToken(request).enqueue(object : Callback<TokenResponse> {
            override fun onResponse(call: Call<TokenResponse>, response: Response<TokenResponse>) {
                if (response.isSuccessful) {
                    // A successful status can still come with a null body, which skips storage but
                    // still navigates.
                    val tokenResponse = response.body()
                    Log.d("ProfileAuth", "Token Response received: ${tokenResponse != null}")
                    // Only whether each token exists is logged; token values never reach the log.
                    Log.d("ProfileAuth", "Access Token: ${if (tokenResponse?.accessToken != null) "<redacted>" else null}")
                    Log.d("ProfileAuth", "Refresh Token: ${if (tokenResponse?.refreshToken != null) "<redacted>" else null}")
                    Log.d("ProfileAuth", "Token Type: ${tokenResponse?.tokenType}")
                    Log.d("ProfileAuth", "Expires In: ${tokenResponse?.expiresIn}")

                    // Access token can be stored and used for authenticated API calls
                    tokenResponse?.let {
                        // Only the access token is cached; a null token leaves AppCacher
                        // unchanged.
                        it.accessToken?.let { token ->
                            appCacher.setAccessTokenSSO(token)
                            Log.d("ProfileAuth", "Access Token stored successfully")
                        }
                    }
                    // Navigate to ProfileActivity and finish current activity
                    activity?.runOnUiThread {
                        // Starts ProfileActivity and finishes the host, so the user cannot go back
                        // to the login page.
                        val intent = Intent(requireContext(), ProfileActivity::class.java)
                        startActivity(intent)
                        activity?.finish()
                    }
                } else {
                    // string() consumes the error body, so it can be read just once.
                    val errorBody = response.errorBody()?.string()
                    Log.e("ProfileAuth", "Error Response: $errorBody")
                    Log.e("ProfileAuth", "Response Code: ${response.code()}")
                    // Show error message to user
                    activity?.runOnUiThread {
                        Toast.makeText(
                            requireContext(),
                            "Error getting token: ${response.code()}",
                            Toast.LENGTH_LONG
                        ).show()
                    }
                }

                // Navigate back for both success and error cases
                activity?.runOnUiThread {
                    // Runs after either branch; on success it is queued after the ProfileActivity
                    // start and finish.
                    Navigation.findNavController(requireView()).navigateUp()
                }
            }

            override fun onFailure(call: Call<TokenResponse>, t: Throwable) {
                // Reached for transport failures, such as no network or a body Gson could not
                // parse, not for HTTP error codes.
                Log.e("ProfileAuth", "API Call Failed: ${t.message}")
                t.printStackTrace()
                // Show error message to user and navigate back
                activity?.runOnUiThread {
                    Toast.makeText(requireContext(), "API call failed: ${t.message}", Toast.LENGTH_LONG).show()
                    Navigation.findNavController(requireView()).navigateUp()
                }
            }
        })

    }

    private fun enableDarkModeForWebview() {
        // Force dark needs the view to allow it before the settings value takes effect on pages.
        binding.webview.setForceDarkAllowed(true)
        // Example: a device in night mode gives UI_MODE_NIGHT_YES under the mask, so forceDark
        // becomes FORCE_DARK_ON; undefined mode keeps pages light.
        when (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
            Configuration.UI_MODE_NIGHT_YES -> {
                // Night mode is active, force the dark theme
                binding.webview.settings.forceDark = WebSettings.FORCE_DARK_ON
            }

            Configuration.UI_MODE_NIGHT_NO -> {
                // Night mode is not active, keep the light theme
                binding.webview.settings.forceDark = WebSettings.FORCE_DARK_OFF
            }

            Configuration.UI_MODE_NIGHT_UNDEFINED -> {
                // Unknown night mode state, keep the light theme
                binding.webview.settings.forceDark = WebSettings.FORCE_DARK_OFF
            }

            else -> {
                // Any masked value other than the three named constants lets the WebView choose.
                binding.webview.settings.forceDark = WebSettings.FORCE_DARK_AUTO
            }

        }
    }

    private fun checkForUrlAndProceedToNextPage(url: String): Boolean {
        // http and https URLs give false, so the WebView loads them itself.
        if (URLUtil.isNetworkUrl(url)) {
            return false //just a regular url, allow webview to handle.
        }

        //non-network url, open it externally unless it is an intent: url
        if (!url.startsWith("intent:")) {
            // Example: tel:123 is offered to an external app with ACTION_VIEW, while an intent:
            // URL starts nothing, yet both return true.
            try {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            } catch (e: ActivityNotFoundException) {
                // No installed app handles this scheme; the link is consumed without action.
            }
        }

        //don't let the webview handle non-network urls
        return true
    }

    /**
     * Always pops this destination; unlike the login header button, it never restarts
     * HomeActivity.
     */
    override fun onBackPressed() {
        Navigation.findNavController(requireView()).navigateUp()
    }

    // Helper function to get human-readable SSL error messages
    private fun getSslErrorMessage(error: Int): String {
        // Example: SSL_IDMISMATCH gives "Certificate hostname mismatch"; codes not listed fall to
        // the generic text.
        return when (error) {
            SslError.SSL_NOTYETVALID -> "Certificate is not yet valid"
            SslError.SSL_EXPIRED -> "Certificate has expired"
            SslError.SSL_IDMISMATCH -> "Certificate hostname mismatch"
            SslError.SSL_UNTRUSTED -> "Certificate is not trusted"
            SslError.SSL_DATE_INVALID -> "Certificate date is invalid"
            SslError.SSL_INVALID -> "Certificate is invalid"
            else -> "Unknown SSL error"
        }
    }

}
