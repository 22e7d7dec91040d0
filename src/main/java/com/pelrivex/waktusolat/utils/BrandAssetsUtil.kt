/*
 * Chooses the active brand from a remotely configured JSON list and applies that brand's images to
 * the app's screens. Images are fetched from AGC cloud storage and cached as files in the app's
 * private files directory. Every other public member first calls getBrandAssets, which parses the
 * JSON, records the isBto flag, the current brand and its title in AppCacher, and wipes the cached
 * image files when the brand title changes; only then does the caller read getIsBto to choose
 * branded or default artwork. Cached files are decoded synchronously with BitmapFactory. Missing
 * files go through downloadAndSetImage or downloadAndSaveImage, whose callbacks apply the image or
 * a fallback later.
 */
package com.pelrivex.waktusolat.utils

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.Log
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.huawei.agconnect.AGConnectInstance
import com.huawei.agconnect.cloud.storage.core.AGCStorageManagement
import com.huawei.agconnect.cloud.storage.core.StorageReference
import com.pelrivex.waktusolat.R
import com.pelrivex.waktusolat.customs.RemoteConfigWrapper
import com.pelrivex.waktusolat.model.Brand
import com.pelrivex.waktusolat.model.BrandAssets
import com.squareup.moshi.Moshi
import java.io.File
import java.io.FileInputStream
import org.koin.java.KoinJavaComponent

/**
 * Holds no image state of its own: the cached files and AppCacher carry state between calls. The
 * same file names must therefore stay in step across the setters, the prefetch getters and the
 * purge list in getBrandAssets.
 */
class BrandAssetsUtil(
    private val context: Context,
    private val remoteConfig: RemoteConfigWrapper,
    private val appCacher: AppCacher
) {

    /**
     * Resolved lazily through Koin on first access, so a Moshi instance must be registered in the
     * Koin graph before getBrandAssets first runs.
     */
    private val moshi: Moshi by KoinJavaComponent.inject(Moshi::class.java)

    /**
     * The getInstance lookup is deferred until the first getSafeStorageReference call, so screens
     * that never need a download never touch it.
     */
    private val storage: AGCStorageManagement by lazy {
        AGCStorageManagement.getInstance()
    }

    /**
     * Safe wrapper to get storage reference that handles an invalid storage URL gracefully.
     * Returns null if the reference can't be created.
     */
    private fun getSafeStorageReference(path: String): StorageReference? {
        // Callers pass the brand's asset_folder, a slash and a file name, so asset_folder has to
        // be a prefix that getReferenceFromUrl accepts. Any other value lands in a catch block,
        // and the caller gets null and takes its default or hide branch without downloading.
        return try {
            storage.getReferenceFromUrl(AGConnectInstance.getInstance(), path)
        } catch (e: IllegalArgumentException) {
            Log.w("BrandAssetsUtil", "Invalid storage URL: $path. Assets may not be migrated to Huawei Cloud Storage yet.", e)
            null
        } catch (e: Exception) {
            Log.e("BrandAssetsUtil", "Failed to get storage reference for: $path", e)
            null
        }
    }

    /**
     * Used to wrap decoded bitmaps in BitmapDrawable instances; read once at construction from the
     * context.
     */
    private val resources: Resources = context.resources
    /**
     * Tags passed as downloadAndSetImage's from argument and compared by string equality. Any
     * other string, including the empty string used by the header, logo and favicon setters,
     * selects the generic last branch there.
     */
    private val splashBg = "SplashBg"
    private val splashLogo = "SplashLogo"
    private val homeBanner = "HomeBanner"
    private val clockBrandText = "ClockBrandText"
    private val clockBrandFrame = "ClockBrandFrame"

    /**
     * Returns the first brand in the list whose enabled flag is true. It falls back to a Brand
     * built from fixed literals when the JSON is missing, fails to parse, or lists no enabled
     * brand, so callers always get a non-null Brand. AppCacher is updated only when the JSON
     * parses: currentBrand and the brand name change only when a brand is selected. With no JSON
     * or a parse failure, the isBto flag from an earlier call stays in AppCacher.
     */
    fun getBrandAssets(): Brand {
        val brandAssetsAdapter = moshi.adapter(BrandAssets::class.java)
        var selectedBrand: Brand? = null
        // Read before anything is updated so it can be compared with the newly selected title
        // below.
        val currentBrandName = appCacher.getBrandName()
        try {
            // Reads the LiveData's current value synchronously; until the remote config has
            // delivered, the value is null and the fallback brand is returned.
            val assetJson = remoteConfig.brandAssetsLiveData.value
            val brandAssets = if (assetJson != null) brandAssetsAdapter.fromJson(assetJson) else null
            if (brandAssets != null) {
                // Stored ahead of the brand loop, so it is set even when every brand is disabled,
                // and callers that read getIsBto right after this call see the value from this
                // JSON.
                appCacher.setIsBto(brandAssets.asset.is_bto)
                // Only the first enabled brand counts, and later enabled entries are ignored.
                // Example: brands [A disabled, B enabled, C enabled] selects B.
                for (brand in brandAssets.asset.brands) {
                    if (brand.enabled) {
                        selectedBrand = brand
                        appCacher.currentBrand = selectedBrand
                        break
                    }
                }
                if (selectedBrand != null) {
                    // a different brand is active, so the cached images are stale
                    if (currentBrandName != selectedBrand.title) {
                        // Example: the cached name is A and B is now selected, so all fourteen
                        // files below are removed, and each setter fetches B's version on its next
                        // call. The list must name every file any setter or getter writes, or an
                        // old brand's image survives a switch. context.deleteFile just returns
                        // false for a file that was never cached.
                        deleteImageFromInternalStorage("header_bg.png")
                        deleteImageFromInternalStorage("brand_banner.png")
                        deleteImageFromInternalStorage("explore_bg.png")
                        deleteImageFromInternalStorage("splash_bg.png")
                        deleteImageFromInternalStorage("brand_text.png")
                        deleteImageFromInternalStorage("brand_text_light.png")
                        deleteImageFromInternalStorage("brand_text_logo.png")
                        deleteImageFromInternalStorage("azan_bg.png")
                        deleteImageFromInternalStorage("header_logo_eng.png")
                        deleteImageFromInternalStorage("header_logo_malay.png")
                        deleteImageFromInternalStorage("azan_banner.png")
                        deleteImageFromInternalStorage("brand_favicon.png")
                        deleteImageFromInternalStorage("brand_clock_frame_dark.png")
                        deleteImageFromInternalStorage("brand_clock_frame_light.png")

                    }
                    // The empty-name case needs no separate work: if the cached name is empty and
                    // the title is not, the titles already differ. After this write, a later call
                    // with the same brand finds matching titles and keeps the cache.
                    if (currentBrandName.isEmpty() || selectedBrand.title != currentBrandName) {
                        appCacher.setBrandName(selectedBrand.title)
                    }
                }
            }
        } catch (e: Exception) {
            // Any parse or cache error is logged and swallowed. If the failure came after the loop
            // had already selected a brand, that brand is still returned.
            Log.e("BrandAssetsUtil", e.message.toString())
        }
        // Reached when nothing was selected or an exception hit before selection; the literals
        // give callers a complete Brand whose fields can all be read.
        if (selectedBrand == null) {
            selectedBrand = Brand(
                false,
                "",
                "",
                "",
                "#8D601A",
                "#5D3527",
                "#F5F5F5",
                "#342B27",
                "#ffffffff",
                "#342B27",
                false,
                ""
            )
        }
        return selectedBrand
    }

    /**
     * Order matters: getBrandAssets must run before getIsBto so the flag reflects the current
     * JSON. A disabled brand clears the cached name, which makes the next enabled brand's title
     * differ and triggers the purge in getBrandAssets. The File is obtained before the delete, but
     * exists() is checked afterwards, so a just-deleted file goes to the download path. While
     * downloading, the view keeps its current background until a callback sets the brand image or
     * defaultHeaderBg.
     */
    fun setBrandHeaderBackground(headerBackground: AppCompatImageView) {
        val file = context.getFileStreamPath("header_bg.png")
        val defaultHeaderBg = ContextCompat.getDrawable(context, R.drawable.header_background)
        val brand = getBrandAssets()
        // if brand not enabled then delete the cached image
        if (!brand.enabled) {
            appCacher.setBrandName("")
            deleteImageFromInternalStorage("header_bg.png")
        }
        if (appCacher.getIsBto()) {
            if (file != null && file.exists()) {
                // If file exists, decode the bitmap and set it as the background
                val bitmap = BitmapFactory.decodeFile(file.absolutePath)
                headerBackground.background = BitmapDrawable(resources, bitmap)
            } else {
                // If file does not exist, download the image from cloud storage
                val storageReference =
                    getSafeStorageReference("${brand.asset_folder}/header_bg.png")
                // Either an empty title or a null reference skips the download and applies the
                // default immediately.
                if (brand.title.length > 0 && storageReference != null) {
                    downloadAndSetImage(
                        storageReference,
                        headerBackground,
                        file!!,
                        "header_bg.png",
                        defaultHeaderBg,
                        false,
                        null,
                        null,
                        "",
                        null,
                        null
                    )
                } else {
                    headerBackground.background = defaultHeaderBg
                }
            }
        } else {
            deleteImageFromInternalStorage("header_bg.png")
            headerBackground.background =
                ContextCompat.getDrawable(context, R.drawable.header_background)
        }
    }

    /**
     * Same flow as setBrandHeaderBackground for header_logo_eng.png, with header_app_logo as the
     * default; the image becomes the view's background, not its source.
     */
    fun setBrandHeaderLogoEng(headerBackground: AppCompatImageView) {
        val file = context.getFileStreamPath("header_logo_eng.png")
        val defaultHeaderBg = ContextCompat.getDrawable(context, R.drawable.header_app_logo)
        val brand = getBrandAssets()
        // if brand not enabled then delete the cached image
        if (!brand.enabled) {
            appCacher.setBrandName("")
            deleteImageFromInternalStorage("header_logo_eng.png")
        }
        if (appCacher.getIsBto()) {
            if (file != null && file.exists()) {
                // If file exists, decode the bitmap and set it as the background
                val bitmap = BitmapFactory.decodeFile(file.absolutePath)
                headerBackground.background = BitmapDrawable(resources, bitmap)
            } else {
                // If file does not exist, download the image from cloud storage
                val storageReference =
                    getSafeStorageReference("${brand.asset_folder}/header_logo_eng.png")
                if (brand.title.length > 0 && storageReference != null) {
                    downloadAndSetImage(
                        storageReference,
                        headerBackground,
                        file!!,
                        "header_logo_eng.png",
                        defaultHeaderBg,
                        false,
                        null,
                        null,
                        "",
                        null,
                        null
                    )
                } else {
                    headerBackground.background = defaultHeaderBg
                }
            }
        } else {
            deleteImageFromInternalStorage("header_logo_eng.png")
            headerBackground.background =
                ContextCompat.getDrawable(context, R.drawable.header_app_logo)
        }
    }

    /**
     * Malay counterpart of setBrandHeaderLogoEng. It has the same default drawable and the same
     * purge-on-disable and download rules, but its own cached file.
     */
    fun setBrandHeaderLogoMalay(headerBackground: AppCompatImageView) {
        val file = context.getFileStreamPath("header_logo_malay.png")
        val defaultHeaderBg = ContextCompat.getDrawable(context, R.drawable.header_app_logo)
        val brand = getBrandAssets()
        // if brand not enabled then delete the cached image
        if (!brand.enabled) {
            appCacher.setBrandName("")
            deleteImageFromInternalStorage("header_logo_malay.png")
        }
        if (appCacher.getIsBto()) {
            if (file != null && file.exists()) {
                // If file exists, decode the bitmap and set it as the background
                val bitmap = BitmapFactory.decodeFile(file.absolutePath)
                headerBackground.background = BitmapDrawable(resources, bitmap)
            } else {
                // If file does not exist, download the image from cloud storage
                val storageReference =
                    getSafeStorageReference("${brand.asset_folder}/header_logo_malay.png")
                if (brand.title.length > 0 && storageReference != null) {
                    downloadAndSetImage(
                        storageReference,
                        headerBackground,
                        file!!,
                        "header_logo_malay.png",
                        defaultHeaderBg,
                        false,
                        null,
                        null,
                        "",
                        null,
                        null
                    )
                } else {
                    headerBackground.background = defaultHeaderBg
                }
            }
        } else {
            deleteImageFromInternalStorage("header_logo_malay.png")
            headerBackground.background = defaultHeaderBg
        }
    }

    /**
     * The favicon has no default drawable, so every path that cannot show the brand icon hides the
     * view with GONE. A download failure instead passes a null default, and the helper's last
     * branch clears the background without hiding. Nothing here sets VISIBLE, so the icon shows
     * only if the view was already visible.
     */
    fun setBrandFavIcon(brandIconImage: AppCompatImageView) {
        val file = context.getFileStreamPath("brand_favicon.png")
        val brand = getBrandAssets()
        // if brand not enabled then delete the cached image
        if (!brand.enabled) {
            appCacher.setBrandName("")
            deleteImageFromInternalStorage("brand_favicon.png")
        }
        if (appCacher.getIsBto()) {
            if (file != null && file.exists()) {
                // If file exists, decode the bitmap and set it as the background
                val bitmap = BitmapFactory.decodeFile(file.absolutePath)
                brandIconImage.background = BitmapDrawable(resources, bitmap)
            } else {
                // If file does not exist, download the image from cloud storage
                val storageReference =
                    getSafeStorageReference("${brand.asset_folder}/brand_favicon.png")
                if (brand.title.length > 0 && storageReference != null) {
                    downloadAndSetImage(
                        storageReference,
                        brandIconImage,
                        file!!,
                        "brand_favicon.png",
                        null,
                        false,
                        null,
                        null,
                        "",
                        null,
                        null
                    )
                } else {
                    brandIconImage.visibility = View.GONE
                }
            }
        } else {
            deleteImageFromInternalStorage("brand_favicon.png")
            brandIconImage.visibility = View.GONE
        }
    }


    /**
     * Unlike the header setters, this never reads a cached file: it downloads brand_banner.png on
     * every isBto call and overwrites any existing copy. The image and its ConstraintLayout
     * container become visible only from the download success callback, so until then they keep
     * their prior visibility. A disabled brand hides both first, and they stay hidden unless a
     * download later succeeds.
     */
    fun setBrandBannerBackground(headerBackground: AppCompatImageView, bannerCard: ConstraintLayout) {
        val file = context.getFileStreamPath("brand_banner.png")
        val brand = getBrandAssets()
        // if brand not enabled then delete the cached image
        if (!brand.enabled) {
            appCacher.setBrandName("")
            deleteImageFromInternalStorage("brand_banner.png")
            headerBackground.visibility = View.GONE
            bannerCard.visibility = View.GONE
        }
        if (appCacher.getIsBto()) {
            val storageReference =
                getSafeStorageReference("${brand.asset_folder}/brand_banner.png")
            if (brand.title.length > 0 && storageReference != null) {
                downloadAndSetImage(
                    storageReference,
                    headerBackground,
                    file!!,
                    "brand_banner.png",
                    null,
                    false,
                    null,
                    null,
                    homeBanner,
                    null,
                    bannerCard
                )
            } else {
                setBrandBannerVisibility(false, headerBackground, bannerCard)
            }
        } else {
            deleteImageFromInternalStorage("brand_banner.png")
            setBrandBannerVisibility(false, headerBackground, bannerCard)
        }
    }

    /**
     * Qiblat screen variant of setBrandBannerBackground that takes a CardView container and uses
     * downloadAndSetImageQiblat. Its visibility helper toggles only the card, so the image view's
     * visibility changes only in the disabled branch here.
     */
    fun setBrandBannerBackgroundQiblat(headerBackground: AppCompatImageView, bannerCard: CardView) {
        val file = context.getFileStreamPath("brand_banner.png")
        val brand = getBrandAssets()
        // if brand not enabled then delete the cached image
        if (!brand.enabled) {
            appCacher.setBrandName("")
            deleteImageFromInternalStorage("brand_banner.png")
            headerBackground.visibility = View.GONE
            bannerCard.visibility = View.GONE
        }
        if (appCacher.getIsBto()) {
            val storageReference =
                getSafeStorageReference("${brand.asset_folder}/brand_banner.png")
            if (brand.title.length > 0 && storageReference != null) {
                downloadAndSetImageQiblat(
                    storageReference,
                    headerBackground,
                    file!!,
                    "brand_banner.png",
                    null,
                    false,
                    null,
                    null,
                    homeBanner,
                    null,
                    bannerCard
                )
            } else {
                setBrandBannerVisibilityQiblat(false, bannerCard)
            }
        } else {
            deleteImageFromInternalStorage("brand_banner.png")
            setBrandBannerVisibilityQiblat(false, bannerCard)
        }
    }

    /**
     * Picks the dark or light frame file from appCacher.darkMode at call time, so after a theme
     * switch the next call loads the other file; both files are in the purge list. Cached and
     * downloaded images are set as the view's source, but only the download path also sets
     * VISIBLE.
     */
    fun setBrandClockFrame(imageView: AppCompatImageView) {
        val fileName = if (appCacher.darkMode) "brand_clock_frame_dark.png" else "brand_clock_frame_light.png"

        val file = context.getFileStreamPath(fileName)
        val brand = getBrandAssets()
        // if brand not enabled then delete the cached image
        if (!brand.enabled) {
            appCacher.setBrandName("")
            deleteImageFromInternalStorage(fileName)
            imageView.visibility = View.GONE
        }
        if (appCacher.getIsBto()) {

            if (file != null && file.exists()) {
                // If file exists, decode the bitmap and set it as the image
                val bitmap = BitmapFactory.decodeFile(file.absolutePath)
                imageView.setImageDrawable(BitmapDrawable(resources, bitmap))
            } else {
                // If file does not exist, download the image from cloud storage
                val storageReference =
                    getSafeStorageReference("${brand.asset_folder}/$fileName")
                if (brand.title.length > 0 && storageReference != null) {
                    downloadAndSetImage(
                        storageReference,
                        imageView,
                        file!!,
                        fileName,
                        null,
                        false,
                        null,
                        null,
                        clockBrandFrame,
                        null,
                        null
                    )
                } else {
                    imageView.visibility = View.GONE
                }
            }
        } else {
            deleteImageFromInternalStorage(fileName)
            imageView.visibility = View.GONE
        }
    }

    /**
     * Dark mode reads brand_text_light.png and light mode brand_text.png, the same pair the
     * brandTextLogoImage getter prefetches, so either member can fill the cache for the other. The
     * cached path sets the background without touching visibility. The download path sets VISIBLE
     * on success and GONE on failure.
     */
    fun setBrandClockImage(headerBackground: AppCompatImageView) {
        // dark mode using this file name :: brand_text_light.png
        val fileName = if (appCacher.darkMode) "brand_text_light.png" else "brand_text.png"

        val file = context.getFileStreamPath(fileName)
        val brand = getBrandAssets()
        // if brand not enabled then delete the cached image
        if (!brand.enabled) {
            appCacher.setBrandName("")
            deleteImageFromInternalStorage(fileName)
            headerBackground.visibility = View.GONE
        }
        if (appCacher.getIsBto()) {

            if (file != null && file.exists()) {
                // If file exists, decode the bitmap and set it as the background
                val bitmap = BitmapFactory.decodeFile(file.absolutePath)
                headerBackground.background = BitmapDrawable(resources, bitmap)
            } else {
                // If file does not exist, download the image from cloud storage
                val storageReference =
                    getSafeStorageReference("${brand.asset_folder}/$fileName")
                if (brand.title.length > 0 && storageReference != null) {
                    downloadAndSetImage(
                        storageReference,
                        headerBackground,
                        file!!,
                        fileName,
                        null,
                        false,
                        null,
                        null,
                        clockBrandText,
                        null,
                        null
                    )
                } else {
                    headerBackground.visibility = View.GONE
                }
            }
        } else {
            deleteImageFromInternalStorage(fileName)
            headerBackground.visibility = View.GONE
        }
    }

    /**
     * A Unit-typed property whose getter runs a prefetch on every access: it downloads the themed
     * brand text file when it is absent and sets no view. It does not consult getIsBto, so it
     * fetches whenever the title is non-empty and a reference can be built. The download is
     * asynchronous, so code that reads the file right after this access can still find it missing.
     */
    val brandTextLogoImage: Unit get() {
        // dark mode using this file name :: brand_text_light.png
        val fileName = if (appCacher.darkMode) "brand_text_light.png" else "brand_text.png"

        val file = context.getFileStreamPath(fileName)
        val brand = getBrandAssets()
        // if brand not enabled then delete the cached image
        if (!brand.enabled) {
            appCacher.setBrandName("")
            deleteImageFromInternalStorage(fileName)
        }

        // if file exists then no need to download from cloud storage
        if (file != null && !file.exists()) {
            val storageReference =
                getSafeStorageReference("${brand.asset_folder}/$fileName")
            if (brand.title.length > 0 && storageReference != null) {
                downloadAndSaveImage(storageReference, fileName)
            }
        }
    }

    /**
     * Prefetches brand_text_light.png whatever the current theme. It follows the same absent-only,
     * no-isBto rules as brandTextLogoImage.
     */
    val azanBrandTextLogoImage: Unit get() {
        val file = context.getFileStreamPath("brand_text_light.png")
        val brand = getBrandAssets()
        // if brand not enabled then delete the cached image
        if (!brand.enabled) {
            appCacher.setBrandName("")
            deleteImageFromInternalStorage("brand_text_light.png")
        }

        if (file != null && !file.exists()) {
            val storageReference =
                getSafeStorageReference("${brand.asset_folder}/brand_text_light.png")
            if (brand.title.length > 0 && storageReference != null) {
                downloadAndSaveImage(storageReference, "brand_text_light.png")
            }
        }
    }

    /**
     * Prefetches azan_bg.png, the same file setSplashScreenBackground reads. Once this download
     * has finished, the splash path decodes the file from cache instead of downloading it.
     */
    val brandAzanBg: Unit get() {
        val file = context.getFileStreamPath("azan_bg.png")
        val brand = getBrandAssets()
        // if brand not enabled then delete the cached image
        if (!brand.enabled) {
            appCacher.setBrandName("")
            deleteImageFromInternalStorage("azan_bg.png")
        }

        if (file != null && !file.exists()) {
            val storageReference =
                getSafeStorageReference("${brand.asset_folder}/azan_bg.png")
            if (brand.title.length > 0 && storageReference != null) {
                downloadAndSaveImage(storageReference, "azan_bg.png")
            }
        }
    }

    /**
     * Unlike the other prefetch getters there is no exists check, so every access starts a new
     * download that rewrites azan_banner.png.
     */
    val brandAzanBanner: Unit get() {
        val file = context.getFileStreamPath("azan_banner.png")
        val brand = getBrandAssets()
        // if brand not enabled then delete the cached image
        if (!brand.enabled) {
            appCacher.setBrandName("")
            deleteImageFromInternalStorage("azan_banner.png")
        }

        val storageReference =
            getSafeStorageReference("${brand.asset_folder}/azan_banner.png")
        if (brand.title.length > 0 && storageReference != null) {
            downloadAndSaveImage(storageReference, "azan_banner.png")
        }
    }

    /**
     * Only manages the cache and sets no view. It downloads explore_bg.png when isBto is set and
     * the file is absent, and deletes it when isBto is clear.
     */
    fun setBrandExploreBackground() {
        val file = context.getFileStreamPath("explore_bg.png")
        val brand = getBrandAssets()
        // if brand not enabled then delete the cached image
        if (!brand.enabled) {
            appCacher.setBrandName("")
            deleteImageFromInternalStorage("explore_bg.png")
        }

        if (appCacher.getIsBto()) {
            // if file exists then no need to download from cloud storage
            if (file != null && !file.exists()) {
                val storageReference =
                    getSafeStorageReference("${brand.asset_folder}/explore_bg.png")
                if (brand.title.length > 0 && storageReference != null) {
                    downloadAndSaveImage(storageReference, "explore_bg.png")
                }
            }
        } else {
            deleteImageFromInternalStorage("explore_bg.png")
        }
    }

    /**
     * Fetches the object into the named private file, then decodes it and writes it back under the
     * same name through saveImageToInternalStorage, so the stored file becomes a PNG re-encoding
     * of the download. Content BitmapFactory cannot decode yields null and is left as downloaded.
     * Failures are only logged, so callers get no signal, and the next access retries if the file
     * is still absent.
     */
    private fun downloadAndSaveImage(gsReference: StorageReference, fileName: String) {
        // download the image from cloud storage and save it to internal storage
        val file = context.getFileStreamPath(fileName)
        gsReference.getFile(file)
            .addOnSuccessListener {
                // Download and save completed successfully
                if (file.exists()) {
                    try {
                        val fileInputStream = FileInputStream(file)
                        // decodeStream reads the whole bitmap before the save starts, so
                        // overwriting the same file inside use does not cut the read short.
                        fileInputStream.use { stream ->
                            val bitmap = BitmapFactory.decodeStream(stream)
                            if (bitmap != null) {
                                saveImageToInternalStorage(context, bitmap, fileName)
                            }
                        }
                    } catch (e: Exception) {
                        Log.e("BrandAssetsUtil", "Error processing downloaded image", e)
                    }
                }
            }
            .addOnFailureListener { exception ->
                // Handle any errors during the download
                Log.e("BrandAssetsUtil", "Image download failed for $fileName", exception)
            }
    }

    /**
     * Reuses azan_bg.png, the file brandAzanBg prefetches. The darkModeEnabled argument, not
     * appCacher.darkMode, picks the night or day mipmap for every fallback. A cached file is set
     * as the background, while a fresh download is loaded by Glide into the view's image source,
     * so the two paths fill different layers of the view.
     */
    fun setSplashScreenBackground(
        headerBackground: AppCompatImageView,
        darkModeEnabled: Boolean
    ) {
        // Check if the file exists in internal storage
        val file = context.getFileStreamPath("azan_bg.png")
        val defaultBg = ContextCompat.getDrawable(context, R.mipmap.background)
        val nightBg = ContextCompat.getDrawable(context, R.mipmap.background_night)
        val brand = getBrandAssets()
        // if brand not enabled then delete the cached image
        if (!brand.enabled) {
            appCacher.setBrandName("")
            deleteImageFromInternalStorage("azan_bg.png")
        }
        if (appCacher.getIsBto()) {
            // If file exists, decode the bitmap and set it as the background
            if (file != null && file.exists()) {
                val bitmap = BitmapFactory.decodeFile(file.absolutePath)
                headerBackground.background = BitmapDrawable(resources, bitmap)
            } else {
                // If file does not exist, download the image from cloud storage
                val storageReference =
                    getSafeStorageReference("${brand.asset_folder}/azan_bg.png")
                if (brand.title.length > 0 && storageReference != null) {
                    downloadAndSetImage(
                        storageReference,
                        headerBackground,
                        file!!,
                        "azan_bg.png",
                        null,
                        darkModeEnabled,
                        defaultBg,
                        nightBg,
                        splashBg,
                        null,
                        null
                    )
                } else {
                    // Without a title or reference the themed default is shown right away.
                    setSplashBackground(darkModeEnabled, headerBackground, defaultBg, nightBg)
                }
            }
        } else {
            setSplashBackground(darkModeEnabled, headerBackground, defaultBg, nightBg)
        }
    }


    /**
     * The logo and the powered-by label are shown together only when an image comes from cache or
     * a successful download, and both are hidden otherwise. This always uses brand_text.png.
     * darkModeEnabled is forwarded, but downloadAndSetImage applies it only for the splash
     * background tag.
     */
    fun setSplashBrandLogo(
        headerBackground: AppCompatImageView,
        darkModeEnabled: Boolean,
        txtPoweredBy: AppCompatTextView
    ) {
        // Check if the file exists in internal storage
        val file = context.getFileStreamPath("brand_text.png")
        val brand = getBrandAssets()
        // if brand not enabled then delete the cached image
        if (!brand.enabled) {
            appCacher.setBrandName("")
            deleteImageFromInternalStorage("brand_text.png")
        }
        if (appCacher.getIsBto()) {
            // If file exists, decode the bitmap and set it as the background
            if (file != null && file.exists()) {
                // Shown before decoding, so an undecodable file still leaves both views visible,
                // with a drawable that holds no bitmap.
                splashLogoVisibility(true, headerBackground, txtPoweredBy)
                val bitmap = BitmapFactory.decodeFile(file.absolutePath)
                headerBackground.background = BitmapDrawable(resources, bitmap)
            } else {
                // If file does not exist, download the image from cloud storage
                val storageReference =
                    getSafeStorageReference("${brand.asset_folder}/brand_text.png")
                if (brand.title.length > 0 && storageReference != null) {
                    downloadAndSetImage(
                        storageReference,
                        headerBackground,
                        file!!,
                        "brand_text.png",
                        null,
                        darkModeEnabled,
                        null,
                        null,
                        splashLogo,
                        txtPoweredBy,
                        null
                    )
                } else {
                    splashLogoVisibility(false, headerBackground, txtPoweredBy)
                }
            }
        } else {
            splashLogoVisibility(false, headerBackground, txtPoweredBy)
        }

    }


    /**
     * Downloads into file and, in the callbacks, applies the result to the view according to the
     * from tag. The fallback for each tag is used both when the file is missing after a reported
     * success and when the download fails. splashBg falls back to the day or night default by
     * darkModeEnabled; splashLogo and homeBanner hide their view pairs; clockBrandText hides the
     * view. Every other tag sets the background to defaultImage. txtPoweredBy and bannerCard are
     * touched only for their own tags and skipped when null.
     */
    private fun downloadAndSetImage(
        gsReference: StorageReference,
        headerBackground: AppCompatImageView,
        file: File,
        fileName: String,
        defaultImage: Drawable?,
        darkModeEnabled: Boolean,
        defaultLightImage: Drawable?,
        defaultNightImage: Drawable?,
        from: String,
        txtPoweredBy: AppCompatTextView?,
        bannerCard: ConstraintLayout?
    ) {
        gsReference.getFile(file)
            .addOnSuccessListener {
                // Download completed successfully, set the image only if download was successful
                if (file.exists()) {
                    // The splash tags ignore this drawable and let Glide read the file into the
                    // view asynchronously; the other tags apply it directly.
                    val bitmap = BitmapFactory.decodeFile(file.absolutePath)
                    val bitmapDrawable = BitmapDrawable(resources, bitmap)
                    if (from == splashBg) {
                        Glide.with(context)
                            .load(file)
                            .into(headerBackground)
                    } else if (from == splashLogo) {
                        if (txtPoweredBy != null) {
                            splashLogoVisibility(true, headerBackground, txtPoweredBy)
                        }
                        Glide.with(context)
                            .load(file)
                            .into(headerBackground)
                    } else if (from == homeBanner) {
                        if (bannerCard != null) {
                            setBrandBannerVisibility(true, headerBackground, bannerCard)
                        }
                        // The container is made visible first, then the banner image goes to the
                        // background rather than the image source.
                        headerBackground.background = bitmapDrawable
                    } else if (from == clockBrandText) {
                        headerBackground.visibility = View.VISIBLE
                        headerBackground.background = bitmapDrawable
                    } else if (from == clockBrandFrame) {
                        headerBackground.visibility = View.VISIBLE
                        headerBackground.setImageDrawable(bitmapDrawable)
                    } else {
                        headerBackground.background = bitmapDrawable
                    }
                } else {
                    // If the file doesn't exist after successful download, set a default image (or leave it unset)
                    if (from == splashBg) {
                        setSplashBackground(
                            darkModeEnabled,
                            headerBackground,
                            defaultLightImage,
                            defaultNightImage
                        )
                    } else if (from == splashLogo) {
                        if (txtPoweredBy != null) {
                            splashLogoVisibility(false, headerBackground, txtPoweredBy)
                        }
                    } else if (from == homeBanner) {
                        if (bannerCard != null) {
                            setBrandBannerVisibility(false, headerBackground, bannerCard)
                        }
                    } else if (from == clockBrandText) {
                        headerBackground.visibility = View.GONE
                    } else {
                        // clockBrandFrame reaches this branch as well, so the frame's fallback is
                        // the null default passed by setBrandClockFrame, with visibility left
                        // unchanged.
                        headerBackground.background = defaultImage
                    }
                }
            }
            .addOnFailureListener { exception ->
                if (from == splashBg) {
                    setSplashBackground(
                        darkModeEnabled,
                        headerBackground,
                        defaultLightImage,
                        defaultNightImage
                    )
                } else if (from == splashLogo) {
                    if (txtPoweredBy != null) {
                        splashLogoVisibility(false, headerBackground, txtPoweredBy)
                    }
                } else if (from == homeBanner) {
                    if (bannerCard != null) {
                        setBrandBannerVisibility(false, headerBackground, bannerCard)
                    }
                } else if (from == clockBrandText) {
                    headerBackground.visibility = View.GONE
                } else {
                    headerBackground.background = defaultImage
                }
            }
    }

    /**
     * Reduced form of downloadAndSetImage for the CardView banner, where only the homeBanner tag
     * has any effect. Success sets the image as the background and shows the card; a missing file
     * or failure hides the card. The remaining parameters do not affect the outcome.
     */
    private fun downloadAndSetImageQiblat(
        gsReference: StorageReference,
        headerBackground: AppCompatImageView,
        file: File,
        fileName: String,
        defaultImage: Drawable?,
        darkModeEnabled: Boolean,
        defaultLightImage: Drawable?,
        defaultNightImage: Drawable?,
        from: String,
        txtPoweredBy: AppCompatTextView?,
        bannerCard: CardView?
    ) {
        gsReference.getFile(file)
            .addOnSuccessListener {
                // Download completed successfully, set the image only if download was successful
                if (file.exists()) {
                    val bitmap = BitmapFactory.decodeFile(file.absolutePath)
                    val bitmapDrawable = BitmapDrawable(resources, bitmap)
                    if (from == homeBanner) {
                        if (bannerCard != null) {
                            setBrandBannerVisibilityQiblat(true, bannerCard)
                        }
                        headerBackground.background = bitmapDrawable
                    }
                } else {
                    // If the file doesn't exist after successful download, hide the banner
                    if (from == homeBanner) {
                        if (bannerCard != null) {
                            setBrandBannerVisibilityQiblat(false, bannerCard)
                        }
                    }
                }
            }
            .addOnFailureListener { exception ->
                if (from == homeBanner) {
                    if (bannerCard != null) {
                        setBrandBannerVisibilityQiblat(false, bannerCard)
                    }
                }
            }
    }

    /**
     * Keeps the image and its ConstraintLayout container at the same visibility: VISIBLE for true,
     * GONE for false, so a hidden banner takes no layout space.
     */
    private fun setBrandBannerVisibility(
        isVisible: Boolean,
        headerBackground: AppCompatImageView,
        bannerCard: ConstraintLayout
    ) {

        if (isVisible) {
            headerBackground.visibility = View.VISIBLE
            bannerCard.visibility = View.VISIBLE
        } else {
            headerBackground.visibility = View.GONE
            bannerCard.visibility = View.GONE
        }
    }

    /**
     * Toggles only the CardView; the image inside keeps its own visibility, which matters after
     * setBrandBannerBackgroundQiblat has set it to GONE for a disabled brand.
     */
    private fun setBrandBannerVisibilityQiblat(
        isVisible: Boolean,
        bannerCard: CardView
    ) {

        if (isVisible) {
            bannerCard.visibility = View.VISIBLE
        } else {
            bannerCard.visibility = View.GONE
        }
    }


    /**
     * Picks the night drawable when darkModeEnabled is true and the day one otherwise. It sets the
     * background rather than the image source, so it sits under any image Glide has loaded into
     * the view.
     */
    private fun setSplashBackground(
        darkModeEnabled: Boolean,
        headerBackground: AppCompatImageView,
        defaultLightImage: Drawable?,
        defaultNightImage: Drawable?
    ) {
        if (darkModeEnabled) {
            headerBackground.background = defaultNightImage
        } else {
            headerBackground.background = defaultLightImage
        }
    }

    /**
     * Shows or hides the logo and the powered-by label as a pair, so the label never appears here
     * without its logo state matching.
     */
    private fun splashLogoVisibility(
        isVisible: Boolean,
        headerBackground: AppCompatImageView,
        txtPoweredBy: AppCompatTextView
    ) {

        if (isVisible) {
            headerBackground.visibility = View.VISIBLE
            txtPoweredBy.visibility = View.VISIBLE
        } else {
            headerBackground.visibility = View.GONE
            txtPoweredBy.visibility = View.GONE
        }
    }

    /**
     * Writes through openFileOutput in MODE_PRIVATE, which replaces any existing file of that name
     * in the directory getFileStreamPath reads from. PNG is lossless, so compress ignores the
     * quality value. Errors are printed and not rethrown, so callers get no signal.
     */
    private fun saveImageToInternalStorage(
        context: Context,
        bitmap: Bitmap,
        filename: String
    ) {
        try {
            val stream = context.openFileOutput(filename, Context.MODE_PRIVATE)
            val quality = 100 // Set the quality of the image (100 is maximum quality)
            bitmap.compress(Bitmap.CompressFormat.PNG, quality, stream)
            stream.flush()
            stream.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Deletes a file from the app's private files directory and returns false when it did not
     * exist, a result every caller here ignores.
     */
    private fun deleteImageFromInternalStorage(filename: String): Boolean {
        return context.deleteFile(filename)
    }
}
