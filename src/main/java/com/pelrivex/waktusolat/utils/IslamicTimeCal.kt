/*
 * Computes the Dhuha time from dawn and sunrise, and formats Hijri dates and prayer times for
 * display. It reads the 12-hour setting and the Hijri day offset from AppCacher.
 * calculateDhuhaTime turns both times into today's timestamps through formatDateToString and
 * formatTimeToDate, then adds a third of their gap to sunrise. calculateHijriDate either formats
 * today's shifted Umm al-Qura date or rewrites a given year-month-day string using a month name
 * from resources.
 */
package com.pelrivex.waktusolat.utils

import android.content.Context
import android.text.format.DateFormat
import com.github.msarhan.ummalqura.calendar.UmmalquraCalendar
import com.pelrivex.waktusolat.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * @param context Context
 * @param appCacher AppCacher
 */
class IslamicTimeCal(private val context: Context, private val appCacher: AppCacher) {

    private val hijriFormatter = SimpleDateFormat("dd MMMM y", Locale.ENGLISH)

    /**
     * Dhuha Time Calculation
     * @rule sunrise time plus a third of the time between dawn and sunrise.
     * @return String
     */
    fun calculateDhuhaTime(subuh: String, syuruk: String): String {
        // Returned unchanged when the input can't be split or parsed, since every such failure
        // lands in the catch.
        var resultString = "00:00"
        val use12Hour = appCacher.use12Hour

        try {
            val syurukTimeList =
                syuruk.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()

            val calendar: Calendar = GregorianCalendar()
            calendar.timeInMillis = System.currentTimeMillis()
            calendar[Calendar.HOUR_OF_DAY] = syurukTimeList[0].toInt()
            calendar[Calendar.MINUTE] = syurukTimeList[1].toInt()
            calendar[Calendar.SECOND] = 0


            // Get The Dates List
            val datestringSubuh: String = formatDateToString(subuh)
            val datestringSyuruk: String = formatDateToString(syuruk)
            val subuhDate = formatTimeToDate(datestringSubuh)
            val syurukDate = formatTimeToDate(datestringSyuruk)

            if (subuhDate != null && syurukDate != null) {
                val delta: Long = syurukDate.time - subuhDate.time
                // For example, subuh 05:40 and syuruk 07:01 are 81 minutes apart, a third is 27
                // minutes, so Dhuha is 07:28. A sunrise earlier than dawn makes delta negative and
                // moves the time earlier.
                val sepertigaBeza = delta / 3

                calendar.add(
                    Calendar.MINUTE,
                    TimeUnit.MINUTES.convert(sepertigaBeza, TimeUnit.MILLISECONDS).toInt()
                )

                resultString = if (use12Hour) {
                    DateFormat.format("hh:mm a", calendar.time)
                        .toString()
                        .uppercase(Locale.ENGLISH)
                } else {
                    DateFormat.format("HH:mm", calendar.time).toString()
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }


        return resultString
    }

    /**
     * Get Hijri formatted date
     *
     * @param dateStr
     * @return String
     */
    fun calculateHijriDate(dateStr: String?): String {
        var resultingHijriDate = ""

        val ummalquraCalendar = UmmalquraCalendar(Locale.ENGLISH)

        // Without a date, today's Umm al-Qura date plus the cached day offset is formatted as dd
        // MMMM y, with no H suffix.
        if (dateStr == null || dateStr.isEmpty()) {
            ummalquraCalendar.add(Calendar.DAY_OF_MONTH, appCacher.getHijriDateOffset())
            hijriFormatter.calendar = ummalquraCalendar
            resultingHijriDate = hijriFormatter.format(ummalquraCalendar.time)
        } else {
            val calendar = dateStr.split("-".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()

            val monthsList = context.resources.getStringArray(R.array.arr_months).asList()
            // Expects year-month-day with a 1-based month, e.g. "Y-09-12" gives "12", the ninth
            // arr_months name, then "Y". A shorter string or a non-numeric month throws, since
            // nothing here catches it.
            val selectedMonthName = monthsList[calendar[1].toInt() - 1]
            val newMinusMonthHijrahDateString = calendar[0].toString()
            resultingHijriDate =
                "${calendar[2]} $selectedMonthName $newMinusMonthHijrahDateString"
        }


        return resultingHijriDate
    }


    fun timeFormatChanger(dateStr: String): String {
        var resultStr = dateStr
        // In 12-hour mode "18:30" becomes "06:30 PM" in an English locale. Unparseable input is
        // returned untouched.
        if (appCacher.use12Hour) {
            try {
                val sdf = SimpleDateFormat("HH:mm", Locale.getDefault())
                val date = sdf.parse(dateStr)
                resultStr = SimpleDateFormat("hh:mm a", Locale.getDefault()).format(date)
                resultStr = resultStr.uppercase(Locale.ENGLISH)
            } catch (e: Exception) {
                //do nothing, output will be the same as input
            }
        }
        return resultStr
    }

    /**
     * Generate Date(TimeStamp)
     * @param time in HH:mm
     * @return String
     */
    private fun formatDateToString(time: String): String {
        // Puts today's date before the HH:mm time and appends zero seconds, giving the yyyy-MM-dd
        // HH:mm:ss shape that formatTimeToDate expects.
        return DateFormat
            .format("yyyy-MM-dd $time:00", Date())
            .toString()
            .uppercase(Locale.ENGLISH)
    }

    /**
     * Date Formatting
     * @param time
     * @return Date
     */
    private fun formatTimeToDate(time: String): Date? {
        val formatter = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH)
        // Throws ParseException on text that doesn't match, which calculateDhuhaTime catches.
        return formatter.parse(time)
    }

}
