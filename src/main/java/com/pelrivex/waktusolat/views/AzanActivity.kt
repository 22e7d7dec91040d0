/*
 * Shows a full-screen alert for a prayer time. It reads a prayer title and time from the launching
 * intent, then fills the name, icon, location and a localized description from HomeViewModel and
 * TaskUtils, and loads a remote background image through Glide. Buttons let the user stop
 * AzanFullService, close the screen, or open a web page in a browser. onResume re-runs the setup
 * so the Stop button follows whether the service is still in the foreground, then applies optional
 * brand images stored as files in the app's private storage. onCreate's call order puts the
 * viewmodel and intent extras in place before anything reads them.
 */
package com.pelrivex.waktusolat.views

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView

import androidx.core.content.ContextCompat

import com.bumptech.glide.Glide
import com.pelrivex.waktusolat.R
import com.pelrivex.waktusolat.broadcast.AzanFullService
import com.pelrivex.waktusolat.core.AppConstants
import com.pelrivex.waktusolat.customs.RemoteConfigWrapper
import com.pelrivex.waktusolat.databinding.ActivityAzanBinding
import com.pelrivex.waktusolat.utils.AppCacher
import com.pelrivex.waktusolat.utils.AppUtils
import com.pelrivex.waktusolat.utils.BrandAssetsUtil
import com.pelrivex.waktusolat.utils.LocaleManager
import com.pelrivex.waktusolat.utils.TaskUtils
import com.pelrivex.waktusolat.vms.HomeViewModel

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.java.KoinJavaComponent

class AzanActivity : BaseActivity() {

    private val brandAssetsUtil: BrandAssetsUtil by inject()
    private val appCacher: AppCacher by inject()
    private lateinit var homeViewModel: HomeViewModel
    private lateinit var binding: ActivityAzanBinding
    private lateinit var appUtil: AppUtils
    /**
     * Set by initialization from isServiceRunning and read by stopAzanServiceAndFinish to decide
     * whether closing also stops the service. The Stop button does not reset it, so a later close
     * sends a second stopService, which Android ignores when the service has already stopped.
     */
    private var isAudio = false
    private var isDarkModeEnabled = false

    /**
     * Filled by getExtras. A missing extra becomes the text "null", because the nullable result is
     * passed through toString(). That text matches no prayer constant below.
     */
    private var title: String = ""
    private var time: String = ""
    /**
     * Shared prefix for the storage download path; setBackgroundImage appends a file name and
     * query for each prayer.
     */
    private val baseImageURL =
        "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/AzanBgImages%2F"

    /**
     * Resolved lazily through the Java Koin API, on its first use in onCreate.
     */
    private val mRemoteConfig: RemoteConfigWrapper by KoinJavaComponent.inject(RemoteConfigWrapper::class.java)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAzanBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupViewModel()

        // The fetch is started here and not awaited.
        mRemoteConfig.fetchAndActivate()
        // Must run before setBackgroundImage and initialization, because both of them key off
        // title and time.
        getExtras()
        setBackgroundImage(title)

        // Reads from homeViewModel, so it depends on setupViewModel having already run.
        initialization()
        initializeUI()
    }

    fun setupViewModel() {
        homeViewModel = getViewModel()
    }

    /**
     * When the intent has no extras at all, title and time keep their empty-string defaults.
     */
    private fun getExtras() {
        if (intent.extras != null) {
            title = intent.getStringExtra("title").toString()
            time = intent.getStringExtra("time").toString()
        }
    }

    private fun initialization() {
        appUtil = homeViewModel.appUtils
        isDarkModeEnabled = homeViewModel.darkMode

        // title drives the displayed name, the icon and the description, while time is only
        // reformatted by appUtil.
        binding.txtNotificationTitle.text = TaskUtils.getPrayerNameBasedOnLanguage(this, title)
        binding.txtNotificationTime.text = appUtil.timeFormatChanger(time)
        binding.imgArabic.setBackgroundResource(TaskUtils.getPrayerIcon(title))
        binding.txtNotificationLoc.text = homeViewModel.cityName
        binding.txtNotificationDesc.text = getPrayerAzanDescription(applicationContext, title)

        // A service counts as running only when its entry reports foreground. Otherwise the Stop
        // button is hidden with INVISIBLE, so it keeps its space in the layout.
        if (!isServiceRunning(applicationContext, AzanFullService::class.java)) {
            isAudio = false
            binding.btnStopAzan.visibility = View.INVISIBLE
        } else {
            isAudio = true
            binding.btnStopAzan.visibility = View.VISIBLE
        }

        binding.imgClose.setOnClickListener {
            stopAzanServiceAndFinish()
        }

        binding.btnStopAzan.setOnClickListener {
            stopAzanService()
        }
        // Opens the page in a browser and closes this screen without stopping the azan service.
        binding.btnOpenWsm.setOnClickListener {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://www.prayer-times.example/")))
            finish()
        }
    }

    private fun initializeUI() {
        // Brand colours apply only when a cached brand exists and its name is non-empty.
        // Color.parseColor throws IllegalArgumentException if third_color is not a colour string
        // it can parse.
        if (appCacher.currentBrand != null) {
            val currentBrand = appCacher.currentBrand

            if (currentBrand == null || appCacher.getBrandName() == "") {
                defaultWsmUI()
                return
            }

            binding.btnOpenWsm.backgroundTintList =
                ColorStateList.valueOf(Color.parseColor(currentBrand!!.third_color))
            binding.btnOpenWsm.setTextColor(resources.getColor(R.color.white))

            binding.btnStopAzan.backgroundTintList =
                ColorStateList.valueOf(Color.parseColor(currentBrand!!.third_color))
            binding.btnStopAzan.setTextColor(resources.getColor(R.color.white))
        } else {
            defaultWsmUI()
        }
    }

    /**
     * The fallback leaves the tint defined in the layout and only forces white text on both
     * buttons.
     */
    private fun defaultWsmUI() {
        binding.btnOpenWsm.setTextColor(resources.getColor(R.color.white))

        binding.btnStopAzan.setTextColor(resources.getColor(R.color.white))
    }

    /**
     * Both branches close the screen; the service is stopped first only when initialization saw it
     * running.
     */
    private fun stopAzanServiceAndFinish() {
        if (isAudio) {
            stopService(Intent(applicationContext, AzanFullService::class.java))
            finish()
        } else {
            finish()
        }
    }

    /**
     * On first launch onResume follows onCreate, so initialization runs twice. On later resumes
     * the second run refreshes the Stop button after the service may have ended in the background.
     */
    override fun onResume() {
        super.onResume()

        initialization()
        initializeUI()

        // Fixed file names in the app's private files directory; getFileStreamPath builds each
        // path without checking that the file exists.
        val brandTextImage = getFileStreamPath("brand_text_light.png")
        val azanBgImage = getFileStreamPath("azan_bg.png")
        val bannerImageFile = getFileStreamPath("azan_banner.png")

        // Set brand image
        if (brandTextImage != null && !brandTextImage.exists()) {
            // With no brand file, the brand text and its powered-by label are both hidden, so
            // neither shows without the other.
            binding.brandText.visibility = View.GONE // make it gone
            binding.txtPoweredBy.visibility = View.GONE
        } else {
            binding.brandText.visibility = View.VISIBLE
            binding.txtPoweredBy.visibility = View.VISIBLE

            // BitmapFactory.decodeFile returns null when the file cannot be decoded as an image.
            val myBitmap =
                BitmapFactory.decodeFile(brandTextImage.absolutePath) // Get the bitmap from the file
            val brandImage = BitmapDrawable(resources, myBitmap)
            binding.brandText.background = brandImage
        }

        // set azan activity bg
        if (azanBgImage != null && !azanBgImage.exists()) {
            // A missing file falls back to the bundled mipmap background.
            binding.imgAzanBg.background =
                ContextCompat.getDrawable(applicationContext, R.mipmap.azan_activity_bg)
        } else {
            val myBitmap =
                BitmapFactory.decodeFile(azanBgImage.absolutePath) // Get the bitmap from the file
            val azanBgImage = BitmapDrawable(resources, myBitmap)
            binding.imgAzanBg.background = azanBgImage
        }

        // Set banner image
        if (bannerImageFile != null && !bannerImageFile.exists()) {
            // With no banner file, the banner view is removed from the layout.
            binding.brandBannerImage.visibility = View.GONE
        } else {
            binding.brandBannerImage.visibility = View.VISIBLE
            val myBitmap =
                BitmapFactory.decodeFile(bannerImageFile.absolutePath) // Get the bitmap from the file
            val bannerImage = BitmapDrawable(resources, myBitmap)
            binding.brandBannerImage.background = bannerImage
            binding.brandBannerImage.setOnClickListener {
            }
        }
    }

    /**
     * The language comes from applicationContext, and the strings are read from the given context.
     * Malay and English constants for the same prayer share a branch. For example, FAJR with any
     * non-Malay language returns subuh_notification_desc_eng, and MALAY returns the _malay string.
     * A title matching no constant returns the empty initial description.
     */
    fun getPrayerAzanDescription(context: Context, title: String): String {
        val lang = LocaleManager
            .getLanguage(applicationContext)
        var description = ""

        when (title) {
            AppConstants.IMSAK -> {
                description = if (lang.languageCode == LocaleManager.SupportedLanguages.MALAY.languageCode) {
                    context.getString(R.string.imsak_notification_desc_malay)
                } else {
                    context.getString(R.string.imsak_notification_desc_eng)
                }
            }
            AppConstants.SUBUH,
            AppConstants.FAJR -> {
                description = if (lang.languageCode == LocaleManager.SupportedLanguages.MALAY.languageCode) {
                    context.getString(R.string.subuh_notification_desc_malay)
                } else {
                    context.getString(R.string.subuh_notification_desc_eng)
                }
            }
            AppConstants.SYURUK,
            AppConstants.SUNRISE -> {
                description = if (lang.languageCode == LocaleManager.SupportedLanguages.MALAY.languageCode) {
                    context.getString(R.string.syuruk_notification_desc_malay)
                } else {
                    context.getString(R.string.syuruk_notification_desc_eng)
                }
            }
            AppConstants.DHUHA -> {
                description = if (lang.languageCode == LocaleManager.SupportedLanguages.MALAY.languageCode) {
                    context.getString(R.string.dhuha_notification_desc_malay)
                } else {
                    context.getString(R.string.dhuha_notification_desc_eng)
                }
            }
            AppConstants.ZOHOR,
            AppConstants.DHUHR -> {
                description = if (lang.languageCode == LocaleManager.SupportedLanguages.MALAY.languageCode) {
                    context.getString(R.string.zohor_notification_desc_malay)
                } else {
                    context.getString(R.string.zohor_notification_desc_eng)
                }
            }
            AppConstants.ASAR,
            AppConstants.ASR -> {
                description = if (lang.languageCode == LocaleManager.SupportedLanguages.MALAY.languageCode) {
                    context.getString(R.string.asar_notification_desc_malay)
                } else {
                    context.getString(R.string.asar_notification_desc_eng)
                }
            }
            AppConstants.MAGHRIB,
            AppConstants.IMAGHRIB -> {
                description = if (lang.languageCode == LocaleManager.SupportedLanguages.MALAY.languageCode) {
                    context.getString(R.string.maghrib_notification_desc_malay)
                } else {
                    context.getString(R.string.maghrib_notification_desc_eng)
                }
            }
            AppConstants.ISYAK,
            AppConstants.ISHA -> {
                description = if (lang.languageCode == LocaleManager.SupportedLanguages.MALAY.languageCode) {
                    context.getString(R.string.isya_notification_desc_malay)
                } else {
                    context.getString(R.string.isya_notification_desc_eng)
                }
            }
        }
        return description
    }

    /**
     * Hides the button right away so it cannot be pressed twice. isAudio is left unchanged.
     */
    private fun stopAzanService() {
        binding.btnStopAzan.visibility = View.INVISIBLE
        stopService(Intent(applicationContext, AzanFullService::class.java))
    }

    /**
     * Returns the foreground flag of the first entry whose class name matches. A matching service
     * running in the background therefore yields false, as do a null context and no match.
     * Int.MAX_VALUE asks for every entry the system will report.
     */
    fun isServiceRunning(context: Context?, serviceClass: Class<*>): Boolean {
        if (context != null) {
            val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager?
            for (service in manager!!.getRunningServices(Int.MAX_VALUE)) {
                if (serviceClass.name == service.service.className) {
                    return service.foreground
                }
            }
        }
        return false
    }

    /**
     * Only the Malay-named constants map to an image. English aliases such as FAJR, and any
     * unknown title, leave imageURL at its initial value when it reaches Glide.
     */
    private fun setBackgroundImage(nextPrayerName: String) {
        var imageURL = ""
        when (nextPrayerName) {
            AppConstants.IMSAK -> {
                imageURL =
                    "${baseImageURL}imsak_bg_notification.png?alt=media&token=YOUR_IMSAK_BG_TOKEN"
            }
            AppConstants.SUBUH -> {
                imageURL =
                    "${baseImageURL}subuh_bg_notification.png?alt=media&token=YOUR_SUBUH_BG_TOKEN"
            }
            AppConstants.SYURUK -> {
                imageURL =
                    "${baseImageURL}syuruk_bg_notification.png?alt=media&token=YOUR_SYURUK_BG_TOKEN"
            }
            AppConstants.DHUHA -> {
                imageURL =
                    "${baseImageURL}dhuha_bg_notification.png?alt=media&token=YOUR_DHUHA_BG_TOKEN"
            }
            AppConstants.ZOHOR -> {
                imageURL =
                    "${baseImageURL}zohor_bg_notification.png?alt=media&token=YOUR_ZOHOR_BG_TOKEN"
            }
            AppConstants.ASAR -> {
                imageURL =
                    "${baseImageURL}asar_bg_notification.png?alt=media&token=YOUR_ASAR_BG_TOKEN"
            }
            AppConstants.MAGHRIB -> {
                imageURL =
                    "${baseImageURL}maghrib_bg_notification.png?alt=media&token=YOUR_MAGHRIB_BG_TOKEN"
            }
            AppConstants.ISYAK -> {
                imageURL =
                    "${baseImageURL}isya_bg_notification.png?alt=media&token=YOUR_ISYA_BG_TOKEN"
            }
        }

        // Targets imgBg, which is a different view from imgAzanBg, whose background onResume sets
        // from a file. The cast requires imgBg to be an ImageView in the layout.
        Glide.with(applicationContext).load(imageURL).into(binding.imgBg as ImageView)
    }
}
