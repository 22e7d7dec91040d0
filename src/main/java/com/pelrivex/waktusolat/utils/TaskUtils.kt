/*
 * Helpers for a prayer-times app: it parses, shifts and compares date-time strings in a
 * day:month:year:hour:minute pattern, maps prayer names to localized labels, icons and adhan
 * calculation settings, checks location, time zone and connectivity, and captures a view as a
 * bitmap. A bitmap from getScreenShotFromView can be handed to saveMediaToStorage, which writes a
 * JPEG and then shows a confirmation dialog, or to onClickApp, which shares it. The date methods
 * share one formatter, so strings from getCurrentDate and getNextDateoffsetBy can be fed back into
 * getNextDateoffsetBy and compareAndUpdate. The skin flag is held only in memory, so it starts as
 * false in every new process.
 */
package com.pelrivex.waktusolat.utils

import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import android.view.View
import android.widget.Toast

import androidx.appcompat.app.AlertDialog

import com.batoulapps.adhan.CalculationMethod
import com.batoulapps.adhan.CalculationParameters
import com.batoulapps.adhan.Madhab
import com.pelrivex.waktusolat.R
import com.pelrivex.waktusolat.core.AppConstants
import com.pelrivex.waktusolat.db.MyDoaModel
import com.pelrivex.waktusolat.model.BoundingBox
import com.pelrivex.waktusolat.model.LatLng
import com.pelrivex.waktusolat.model.ListDoa

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * A Kotlin object, so the formatters and the skin flag exist once per process and are shared by
 * every caller.
 */
object TaskUtils {
    /**
     * The format and formatCount constants are compile-time constants, so they already hold their
     * patterns here even though they are declared below.
     */
    private val dateFormat = SimpleDateFormat(format, Locale.ENGLISH)
    /**
     * Day-only pattern; its 10 characters match the prefix that getCountDate cuts from a full date
     * string.
     */
    private val dateFormatCount = SimpleDateFormat(formatCount, Locale.ENGLISH)
    private const val format = "dd:MM:yyyy:HH:mm"
    private const val formatCount = "dd:MM:yyyy"
    private var skinEnabled : Boolean=false
      /**
       * TYPE_HOUR is public and TYPE_DAY is private, so outside callers can name only the hour
       * mode; any other type value leaves the date unchanged.
       */
      const val  TYPE_HOUR =1
    private  const val TYPE_DAY =0
    /**
     * Keeps the first 10 characters, the "dd:MM:yyyy" part of a "dd:MM:yyyy:HH:mm" string. An
     * empty string comes back empty, and any other input must have at least 10 characters or
     * substring throws.
     */
    fun getCountDate(savedDate: String): String {
        var date=  ""
        if (savedDate.isNotEmpty()) {
            date=savedDate.substring(0, 10);
        }
        return date
    }

    /**
     * The result uses the device's default time zone and has minute precision; seconds are
     * dropped.
     */
    fun getCurrentDate(): String
        {
            val transactionDate = Date()
            return  dateFormat.format(transactionDate)
        }

    /**
     * Parses the string, adds the offset through Calendar and formats it again, so a roll-over
     * carries into the larger fields. For example, hour 23 plus 2 hours gives hour 01 of the next
     * day. A negative offset moves back, and input that does not match the pattern makes parse
     * throw.
     */
    fun getNextDateoffsetBy(currentDt:String,offset:Int,type:Int): String {
        val date: Date = dateFormat.parse(currentDt)
        val calendar1 = Calendar.getInstance()
        calendar1.time = date
        when (type) {
            TYPE_HOUR ->  calendar1.add(Calendar.HOUR, offset)
            TYPE_DAY ->  calendar1.add(Calendar.DAY_OF_MONTH, offset)
        }
        return dateFormat.format(calendar1.time)
    }

    /**
     * Returns true when currentDt is the same minute as saveDt or later. A saved 10:00 against a
     * current 10:00 gives true, and against 09:59 gives false.
     */
    fun compareAndUpdate(saveDt:String,currentDt:String):Boolean{

        val  date1 = dateFormat.parse(saveDt)
        val  date2 = dateFormat.parse(currentDt)

        var aftrerCurrentDate=false
        // Kotlin == on Date calls equals, which compares millisecond values, so equal strings
        // count as reached.
        if( date2 == date1 || date2.after(date1)){ aftrerCurrentDate=true }

        return aftrerCurrentDate

    }



    /**
     * The view must already be measured. A zero width or height makes createBitmap throw, which is
     * caught and logged, and the method then returns null.
     */
    fun getScreenShotFromView(v: View): Bitmap? {
        var screenshot: Bitmap? = null
        try {
            // bitmap sized to the measured width and height of the view
            screenshot = Bitmap.createBitmap(v.measuredWidth, v.measuredHeight, Bitmap.Config.ARGB_8888)

            // draw the view onto a canvas backed by the bitmap
            val canvas = Canvas(screenshot)
            v.draw(canvas)
        } catch (e: Exception) {
            Log.e("GFG", "Failed to capture screenshot because:" + e.message)
        }
        return screenshot
    }

    /**
     * Each call names the file after the current millisecond time. On Q and later it inserts a
     * MediaStore row under Pictures and writes through its URI; on older versions it writes a file
     * in the public Pictures directory.
     */
    fun saveMediaToStorage(bitmap: Bitmap, context: Context) {
        // Generating a file name
        val filename = "${System.currentTimeMillis()}.jpg"

        // Output stream
        var fos: OutputStream? = null

        // For devices running android >= Q
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // getting the contentResolver
            context.contentResolver?.also { resolver ->

                // Content resolver will process the contentvalues
                val contentValues = ContentValues().apply {

                    // putting file information in content values
                    put(MediaStore.MediaColumns.DISPLAY_NAME, filename)
                    put(MediaStore.MediaColumns.MIME_TYPE, "image/jpg")
                    put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
                }

                // Inserting the contentValues to
                // contentResolver and getting the Uri
                val imageUri: Uri? =
                    resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)

                // Opening an outputstream with the Uri that we got
                fos = imageUri?.let { resolver.openOutputStream(it) }
            }
        } else {
            // These for devices running on android < Q
            val imagesDir =
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)

            val image = File(imagesDir, filename)

            fos = FileOutputStream(image)
        }

        // use closes the stream once the JPEG is written at quality 100. The dialog appears only
        // on this path, after the write.
        fos?.use {
            // Finally writing the bitmap to the output stream that we opened
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it)
            // show dialog
            showImageDownloadedDialog(context)
        }
    }

    /**
     * The dialog cannot be cancelled by back or outside taps; only the OK button dismisses it. The
     * AppCompat builder needs a context that can show a window, such as an activity.
     */
    private fun showImageDownloadedDialog(context: Context) {
        val alertBuilder = AlertDialog.Builder(context)
            .setCancelable(false)
            .setTitle(R.string.image_downloaded_title)
            .setMessage(R.string.image_downloaded_description)
            .setPositiveButton(R.string.ok_label) { dialog, _ ->
                dialog.dismiss()
            }

        val alert = alertBuilder.create()
        alert.show()
    }

    /**
     * Adds the bitmap to the gallery, builds a send intent with the image URI and a text extra,
     * and aims it at one fixed package through a chooser. Any exception, for example no activity
     * to handle it, is logged and shown as a short "not installed" toast.
     */
    fun onClickApp(pack: String?, bitmap: Bitmap, context: Context) {
        val packageManager = context.packageManager
        try{
            val bytes = ByteArrayOutputStream()
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes)

            // insertImage creates a new gallery entry on every call and returns its content URI as
            // a string.
            val path = MediaStore.Images.Media.insertImage(context.contentResolver, bitmap, "Title", null)
            val uri = Uri.parse(path)

        val intent = Intent()
        intent.action = Intent.ACTION_SEND
        intent.setPackage("com.whatsapp")
            intent.type = "image/*"
            intent.putExtra(Intent.EXTRA_STREAM,uri)
            intent.putExtra(Intent.EXTRA_TEXT,context.getString(R.string.download_wsm))
            context.startActivity(Intent.createChooser(intent, "Share with"))
        }catch (e: Exception){
            Log.e("Error on sharing", "$e ")
            Toast.makeText(context, context.getString(R.string.app_not_intalled), Toast.LENGTH_SHORT).show()
        }

    }

    /**
     * Stores the flag in the object; it is lost when the process ends.
     */
    fun setSkinEnabled1(isSkinEnabled: Boolean) {
        skinEnabled = isSkinEnabled
    }

    fun getSkinEnabled1(): Boolean {
        return skinEnabled
    }

    /**
     * Copies the MyDoaModel fields positionally, so the argument order must follow the ListDoa
     * constructor.
     */
    fun toListDoaModel(model: MyDoaModel): ListDoa {
        return with(model) { ListDoa( doa_title,doaTitle2,arabic, roman,meaning,meaning2) }
    }

    /**
     * Uses the UTC calendar date, so near midnight the result can differ from the device's local
     * date. A day of 29 in a month whose last day is 29 gives true.
     */
    fun checkMonthLastDate(): Boolean {
        val now = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
        val in24Hr = now.get(Calendar.DATE);
        val maxDayInMonth = now.getActualMaximum(Calendar.DAY_OF_MONTH);
        now.set(Calendar.DAY_OF_MONTH, maxDayInMonth);
        Log.i("CheckMonthLastDate", " $in24Hr $maxDayInMonth")
        return in24Hr==maxDayInMonth
    }

    /**
     * Checks an inclusive latitude and longitude rectangle. Latitude 3.1 and longitude 101.7 fall
     * inside and give true, while latitude 0.9 is below 1.15946 and gives false.
     */
    fun isLocationInMalaysia(latitude:Double, longitude:Double):Boolean {

        val malaysiaBoundingBox= BoundingBox(LatLng(1.15946, 99.66797), LatLng(6.57207, 104.28604))
        if (latitude >= malaysiaBoundingBox.southwest.latitude && latitude <= malaysiaBoundingBox.northeast.latitude) {
            if (longitude >= malaysiaBoundingBox.southwest.longitude && longitude <= malaysiaBoundingBox.northeast.longitude) {
                return true;
            } else {
                return false
            }
        } else {
            return  false
        }
    }
    /**
     * Returns true only when the device's default time zone id is exactly "Asia/Kuala_Lumpur"; it
     * reads no permission state.
     */
    fun checkLocationPermission(): Boolean {
       return  TimeZone.getDefault().id == "Asia/Kuala_Lumpur"
    }

    /**
     * Only the Malay-named constants are translated; any other name, including the English
     * variants accepted by getPrayerIcon, comes back unchanged.
     */
    fun getPrayerNameBasedOnLanguage(context: Context, appConstantName: String): String {
        var output = appConstantName
        when {
            appConstantName == AppConstants.IMSAK -> output=context.getString(R.string.imsak)

            appConstantName == AppConstants.SUBUH -> output=context.getString(R.string.subuh)

            appConstantName == AppConstants.SYURUK -> output=context.getString(R.string.syuruk)

            appConstantName == AppConstants.DHUHA -> output=context.getString(R.string.dhuha)

            appConstantName == AppConstants.ZOHOR -> output=context.getString(R.string.zohor)

            appConstantName == AppConstants.ASAR -> output=context.getString(R.string.asar)

            appConstantName == AppConstants.MAGHRIB -> output=context.getString(R.string.maghrib)

            appConstantName == AppConstants.ISYAK -> output=context.getString(R.string.isya)
        }
        return output
    }

    /**
     * Malay and English constants for the same prayer share one icon. Any unmatched title falls
     * back to the imsak icon.
     */
    fun getPrayerIcon(title: String): Int {
        var icon=R.drawable.imsak_icon
        when {
            title == AppConstants.IMSAK -> icon=R.drawable.imsak_icon

            title == AppConstants.SUBUH -> icon=R.drawable.subuh_icon
            title == AppConstants.FAJR ->  icon=R.drawable.subuh_icon


            title == AppConstants.SYURUK -> icon=R.drawable.syuruk_icon
            title == AppConstants.SUNRISE ->  icon=R.drawable.syuruk_icon

            title == AppConstants.DHUHA -> icon=R.drawable.dhuha_icon

            title == AppConstants.ZOHOR -> icon=R.drawable.zohor_icon
            title == AppConstants.DHUHR -> icon=R.drawable.zohor_icon

            title == AppConstants.ASAR -> icon=R.drawable.asar_icon
            title == AppConstants.ASR -> icon=R.drawable.asar_icon

            title == AppConstants.MAGHRIB -> icon=R.drawable.maghrib_icon
            title == AppConstants.IMAGHRIB -> icon=R.drawable.maghrib_icon

            title == AppConstants.ISYAK -> icon=R.drawable.isyak_icon
            title == AppConstants.ISHA -> icon=R.drawable.isyak_icon
        }
        return icon
    }

    /**
     * Matches against each enum constant's toString, so the text must equal the constant name
     * exactly; "EGYPTIAN" gives the Egyptian parameters. Unknown or differently cased text throws
     * IllegalArgumentException.
     */
    fun getParameters(calculationMethod: String): CalculationParameters {
        return when {
            calculationMethod == CalculationMethod.MUSLIM_WORLD_LEAGUE.toString() -> {
                CalculationMethod.MUSLIM_WORLD_LEAGUE.parameters
            }
            calculationMethod == CalculationMethod.EGYPTIAN.toString() -> {
                CalculationMethod.EGYPTIAN.parameters
            }
            calculationMethod == CalculationMethod.KARACHI.toString() -> {
                CalculationMethod.KARACHI.parameters
            }
            calculationMethod == CalculationMethod.UMM_AL_QURA.toString() -> {
                CalculationMethod.UMM_AL_QURA.parameters

            }
            calculationMethod == CalculationMethod.DUBAI.toString() -> {
                CalculationMethod.DUBAI.parameters
            }
            calculationMethod == CalculationMethod.MOON_SIGHTING_COMMITTEE.toString() -> {
                CalculationMethod.MOON_SIGHTING_COMMITTEE.parameters
            }
            calculationMethod == CalculationMethod.NORTH_AMERICA.toString() -> {
                CalculationMethod.NORTH_AMERICA.parameters
            }
            calculationMethod == CalculationMethod.KUWAIT.toString() -> {
                CalculationMethod.KUWAIT.parameters
            }
            calculationMethod == CalculationMethod.QATAR.toString() -> {
                CalculationMethod.QATAR.parameters
            }
            calculationMethod == CalculationMethod.SINGAPORE.toString() -> {
                CalculationMethod.SINGAPORE.parameters
            }
            calculationMethod == CalculationMethod.OTHER.toString() -> {
                CalculationMethod.OTHER.parameters
            }
            else -> {
                throw IllegalArgumentException("Invalid CalculationMethod")
            }
        }

    }

    /**
     * Accepts only the exact SHAFI or HANAFI constant names and throws IllegalArgumentException
     * for anything else.
     */
    fun getMadhab(text: String): Madhab {

        return when {
            text == Madhab.SHAFI.toString() -> {
                Madhab.SHAFI
            }
            text == Madhab.HANAFI.toString() -> {
                Madhab.HANAFI
            }
            else -> {
                throw IllegalArgumentException("Invalid Madhab")
            }
        }

    }

    /**
     * A null context gives null, and the cast to the non-null ConnectivityManager type then throws
     * instead of returning false.
     */
    fun isInternetAvailable(context: Context?): Boolean {
        val connectivityManager =
            context?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // On M and later, a missing active network or missing capabilities yields false.
            val networkCapabilities = connectivityManager.activeNetwork ?: return false
            val activeNetwork =
                connectivityManager.getNetworkCapabilities(networkCapabilities) ?: return false

            return when {
                // Reports true for Wi-Fi, cellular or Ethernet transport, whether or not that
                // network actually reaches the internet.
                activeNetwork.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                        activeNetwork.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                        activeNetwork.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) ->
                    true
                else -> false
            }
        } else {
            // Before M, the older NetworkInfo API decides: there must be an active network and it
            // must report connected.
            val activeNetworkInfo = connectivityManager.activeNetworkInfo
            return activeNetworkInfo != null && activeNetworkInfo.isConnected
        }
    }


}
