/*
 * Formats prayer-related times and Hijri dates for display, reading the 12-hour setting and the
 * date offsets from AppCacher. calculateDhuha builds today's timestamps for dawn and sunrise, then
 * adds a third of their gap to sunrise. getHijriDate starts from today's Umm al-Qura date and
 * applies day shifts from remote config or the cache. It then either formats that date whole, or
 * combines its day with the year and month taken from a supplied date string. timeFormatChanger
 * turns a 24-hour time into 12-hour form when that setting is on.
 */
package com.pelrivex.waktusolat.utils

import android.content.Context
import android.text.format.DateFormat
import com.github.msarhan.ummalqura.calendar.UmmalquraCalendar
import com.pelrivex.waktusolat.R
import com.pelrivex.waktusolat.customs.RemoteConfigWrapper
import org.koin.java.KoinJavaComponent
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import java.util.Locale
import java.util.concurrent.TimeUnit

class AppUtils(private val context: Context, private val appCacher: AppCacher) {

    /**
     * Both Hijri branches use this formatter, and each assigns the Umm al-Qura calendar to it
     * before formatting, so fields come from that calendar rather than the Gregorian one.
     */
    private val hijriFormatter = SimpleDateFormat("dd MMMM y", Locale.ENGLISH)


    /**
     * Returns sunrise plus a third of the dawn-to-sunrise gap. For example, subuh 05:50 and syuruk
     * 07:05 are 75 minutes apart, so 25 minutes are added, giving 07:30 (07:30 AM in 12-hour
     * mode). Any split, parse or number failure is caught and "00:00" is returned.
     */
    fun calculateDhuha(subuh: String, syuruk: String, toBeStoredInDB: Boolean): String {
        var resultString = "00:00"
        val use12Hour = appCacher.use12Hour

        val syurukTimeList =
            syuruk.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()


        try {
            val calendar: Calendar = GregorianCalendar()
            calendar.timeInMillis = System.currentTimeMillis()
            // The hour and minute of the current time are overwritten with sunrise, so the date
            // stays today. A syuruk without a colon fails at index 1 and lands in the catch.
            calendar[Calendar.HOUR_OF_DAY] = syurukTimeList[0].toInt()
            calendar[Calendar.MINUTE] = syurukTimeList[1].toInt()
            calendar[Calendar.SECOND] = 0


            val datestringSubuh: String = formatDateToString(subuh)
            val datestringSyuruk: String = formatDateToString(syuruk)


            val subuhDate = reformatDate(datestringSubuh)
            val syurukDate = reformatDate(datestringSyuruk)

            val delta: Long = syurukDate.time - subuhDate.time
            val sepertigaBeza = delta / 3


            val timeDatePattern = "HH:mm"
            calendar.add(
                Calendar.MINUTE,
                TimeUnit.MINUTES.convert(sepertigaBeza, TimeUnit.MILLISECONDS).toInt()
            )

            // Values meant for storage are always 24-hour HH:mm, whatever the 12-hour setting.
            if (toBeStoredInDB) {
                resultString = dateToString(timeDatePattern, calendar.time)
            } else if (use12Hour) {
                resultString = dateToString("hh:mm a", calendar.time).uppercase(Locale.ROOT)
            } else {
                resultString = dateToString(timeDatePattern, calendar.time)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return resultString
    }

    fun getHijriDate(dt: String?): String {
        var resultingHijriDate = "1 Muharram 1436H"

        val ummalquraCalendar = UmmalquraCalendar(Locale.ENGLISH)
        val hijriDateOffset = appCacher.getHijriDateOffset()

        val year = ummalquraCalendar[Calendar.YEAR]
        val month = ummalquraCalendar[Calendar.MONTH]
        val day = ummalquraCalendar[Calendar.DAY_OF_MONTH]


        // Remote config values take priority, and the cached values are used only when a remote
        // value is null.
        val jsonObj = KoinJavaComponent.inject<RemoteConfigWrapper>(RemoteConfigWrapper::class.java)
        var minusValue = jsonObj.value.minusAddHijrahDateData.value as String?;
        var minusMonthValue = jsonObj.value.minusAddMonthHijrahDateData.value as String?;

        if (minusValue == null) {
            minusValue = appCacher.getMinusAddHijrahDate()
        }
        if (minusMonthValue == null) {
            minusMonthValue = appCacher.getMinusAddMonthHijrahDate()
        }

        if (minusValue.isNotEmpty()) {
            println("Year Enterr")
            // This day shift applies before the cached hijriDateOffset is added below, so both
            // count. A non-numeric value throws out of this method, since nothing here catches it.
            ummalquraCalendar.add(Calendar.DAY_OF_MONTH, minusValue.toInt())
        }

        println("Year: $year, Month: $month, Day: $day, minus $minusValue")
        if (dt == null || dt.isEmpty()) {
            ummalquraCalendar.add(Calendar.DAY_OF_MONTH, hijriDateOffset)
            hijriFormatter.calendar = ummalquraCalendar
            hijriFormatter.format(ummalquraCalendar.time)

            println ("Year XXX " +  hijriFormatter.format(ummalquraCalendar.time))
            hijriFormatter.calendar = ummalquraCalendar
            resultingHijriDate = hijriFormatter.format(ummalquraCalendar.time)
            resultingHijriDate += "H"
        } else {
            ummalquraCalendar.add(Calendar.DAY_OF_MONTH, hijriDateOffset)
            hijriFormatter.calendar = ummalquraCalendar
            val dateString = hijriFormatter.format(ummalquraCalendar.time)
            // Only the day field of today's adjusted Hijri date is kept. The month and year come
            // from dt.
            val dayHijri = dateString.split(" ".toRegex()).dropLastWhile { it.isEmpty() }
                .toTypedArray()
            val calendar = dt.split("-".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()

            val monthsList = context.resources.getStringArray(R.array.arr_months).asList()

            // dt is read as year-month-…, and its 1-based month becomes a 0-based index.
            var selectedMonthstring = (calendar[1].toInt() - 1)

            if (minusMonthValue.isNotEmpty()) {
                selectedMonthstring += minusMonthValue.toInt()
                // Wraps the shifted index back into 0..11. For example, month 12 gives index 11,
                // and a shift of 1 makes it 12, which wraps to 0.
                while (selectedMonthstring >= 12) {
                    selectedMonthstring -= 12
                }

                while (selectedMonthstring < 0) {
                    selectedMonthstring += 12
                }
            }
            val selectedMonthName = monthsList.get(selectedMonthstring)
            val newMinusMonthHijrahDateString = calendar[0].toString()

            println("Year YYYY " + selectedMonthstring + " ,  ::: mon " + monthsList + " , ::: cc " + selectedMonthName)

            // For example, dt "Y-12-05" with no month shift yields today's Hijri day, the twelfth
            // arr_months name and "YH".
            resultingHijriDate =
                dayHijri[0] + " " + monthsList[selectedMonthstring] + " " +
                        calendar[0] + "H"
        }

        return resultingHijriDate
    }


    /**
     * Acts only in 12-hour mode, where "13:05" becomes "01:05 PM" in an English locale. Text that
     * doesn't parse as HH:mm is returned as given.
     */
    fun timeFormatChanger(dateString: String): String {
        var result = dateString
        if (appCacher.use12Hour) {
            try {
                val sdf = SimpleDateFormat("HH:mm", Locale.getDefault())
                val date = sdf.parse(dateString)
                result = SimpleDateFormat("hh:mm a", Locale.getDefault()).format(date)
                result = result.uppercase(Locale.ROOT)
            } catch (e: Exception) {
                //do nothing, output will be the same as input
            }
        }
        return result
    }

    /**
     * Date To String
     * @return String
     */
    private fun dateToString(pattern: String, date: Date): String {
        return DateFormat.format(pattern, date).toString()
    }


    /**
     * String to Date
     * @return Date
     */
    @Throws(ParseException::class)
    private fun reformatDate(time: String): Date {
        var resultDate = Date()
        val formatter = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH)
        // SimpleDateFormat.parse throws ParseException on text that doesn't match, and
        // calculateDhuha catches it.
        resultDate = formatter.parse(time) ?: Date()
        return resultDate
    }

    /**
     * Format date to String
     * @return String
     */
    private fun formatDateToString(time: String): String {
        // Puts today's date before the HH:mm time and appends zero seconds, e.g. "05:50" becomes
        // today's date followed by 05:50:00, the shape reformatDate parses.
        return DateFormat
            .format("yyyy-MM-dd $time:00", Date())
            .toString()
            .uppercase(Locale.ROOT)
    }

}
