/*
 * Formats the current time or given dates into fixed string patterns and parses such strings back,
 * using one shared SimpleDateFormat per pattern held in a singleton object. Parsing helpers handle
 * failure differently: some let ParseException escape, some return null or false, and some
 * substitute a fallback date. Two methods turn a timestamp string into a relative "ago" label by
 * measuring the gap to now and picking a string resource by its size. Others step a Calendar from
 * today to get tomorrow, a date some days ahead, or whether today is the last day of the month.
 */
package com.pelrivex.waktusolat.helpers

import android.content.Context
import android.util.Log
import com.pelrivex.waktusolat.R
import com.pelrivex.waktusolat.utils.LocaleManager
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

object DateHelper {

    /**
     * Every formatter is built once with Locale.ENGLISH, so month names, weekday names and digits
     * stay the same whatever the device language, and every call reuses the same instance.
     */
    private val dtformatter = SimpleDateFormat("dd-MM-yyyy",  Locale.ENGLISH)
    private val dateForMatterYearFirst = SimpleDateFormat("yyyy-MM-dd",  Locale.ENGLISH)
    private val dayFormatter = SimpleDateFormat("EEEE",  Locale.ENGLISH)
    private val monthFormatter = SimpleDateFormat("dd MMM yyyy",  Locale.ENGLISH)
    private val timeFormatter = SimpleDateFormat("HH:mm",  Locale.ENGLISH)
    private val hijriFormatter = SimpleDateFormat("dd MMM y",  Locale.ENGLISH)
    private val formatter = SimpleDateFormat("dd-MM-yyyy",  Locale.ENGLISH)
    private val fullMFormatter = SimpleDateFormat("dd-MMM-yyyy",  Locale.ENGLISH)
    private val fmyFormatter = SimpleDateFormat("dd-MMM-yyyy",  Locale.ENGLISH)
    private val tformatter = SimpleDateFormat("HH:mm:ss",  Locale.ENGLISH)
    private val nosecFormatter = SimpleDateFormat("HH:mm",  Locale.ENGLISH)
    private val fullDateFormatter = SimpleDateFormat("d MMMM yyyy",  Locale.ENGLISH)
    private val fulldtTime24 = SimpleDateFormat("dd-MM-yyyy hh:mm:ss a", Locale.ENGLISH)
    private val fulldtTime = SimpleDateFormat("dd-MM-yyyy HH:mm:ss",  Locale.ENGLISH)
    private val fulldtTime12 = SimpleDateFormat("dd-MM-yyyy HH:mm",  Locale.ENGLISH)
    private val timeFormatter2 = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH)
    private val nurTimeFormatter = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH)


    fun normalFormat(): String = dtformatter.format(Date())

    fun normalFormatYearFirst(): String = dateForMatterYearFirst.format(Date())

    fun normalFormat(dt: Date): String = dtformatter.format(dt)

    fun normalTimeFormat(): String = timeFormatter.format(Date())
    fun normalTimeFormat(dt: Date): String = timeFormatter.format(dt)

    fun fullDateTime(): String = fulldtTime.format(Date())
    fun fullDateTime24(): String = fulldtTime24.format(Date())
    fun fullDateTime(dt: Date): String = fulldtTime.format(dt)

    fun full24HoursTime() : String = nosecFormatter.format(Date())

    /**
     * Parsing and re-formatting with the same pattern normalises the text; lenient parsing rolls
     * overflow forward, so "31-02-2024 10:00:00" comes back as "02-03-2024 10:00:00". Any failure
     * is printed and gives null.
     */
    fun convertToFullDate(dt: String): String? {
        return try {
            return fulldtTime.format(fulldtTime.parse(dt))
        }catch (e: Exception){
            e.printStackTrace()
            null
        }
    }

    fun fullDate(): String = fullDateFormatter.format(Date())

    /**
     * Expects "dd-MMM-yyyy" input, so "05-Mar-2024" becomes "05-03-2024"; a null parse result
     * falls back to the current date.
     */
    @Throws(ParseException::class)
    fun convertToStandardDate(str: String): String {
        return if(checkDateFormat(str)){
            val date = fullMFormatter.parse(str) ?: Date()
            formatter.format(date)
        }else {
            val date = fmyFormatter.parse(str) ?: Date()
            formatter.format(date)
        }
    }

    /**
     * Drops the seconds, so "05:42:10" becomes "05:42".
     */
    @Throws(ParseException::class)
    fun convertToStandardTime(str: String): String {
        val date = tformatter.parse(str)
        return nosecFormatter.format(date)
    }

    /**
     * Keeps only digits and colons, so "05:42 AM" becomes "05:42".
     */
    fun removeNonNumeric(str: String): String {
        return str.replace("[^0-9:]".toRegex(), "")
    }

    /**
     * Swaps the first and third dash-separated parts, so "1445-09-12" becomes "12-09-1445"; input
     * with fewer than three parts throws IndexOutOfBoundsException.
     */
    fun reverseHijriDate(dt: String): String {
        val list = dt.split("-")
        return "${list[2]}-${list[1]}-${list[0]}"
    }

    fun dayFormatter(): String = dayFormatter.format(Date())

    /**
     * Builds a new formatter on each call from the stored language and country codes, so the
     * output follows the user's chosen language rather than the English formatters above.
     */
    fun convertToLocalFormatter(context: Context, pattern: String): String {

        val lang = LocaleManager.getLanguage(context)
        val formatter = SimpleDateFormat(pattern, Locale(lang.languageCode, lang.countryCode))
        return formatter.format(Date())
    }

    /**
     * Returns true only when the text parses as "dd-MMM-yyyy". Parsing is lenient, so an
     * overflowing day such as "32-Jan-2024" still counts as valid.
     */
    fun checkDateFormat(dateStr: String): Boolean {
        try {
            val df = fullMFormatter
            df.parse(dateStr)?.let { Log.e("dateFormat","$it is valid") }
        } catch (e: ParseException) {
            Log.e("dateFormat","date is not valid")
            return false
        }
        return true
    }

    /**
     * The start string has no seconds and the end string has seconds, so "01-01-2024 10:00"
     * against "01-01-2024 10:00:30" returns true. The result is true when start is before or equal
     * to end, and false on any parse error.
     */
    fun compareDate(startDate: String, endDate: String, time24 : Boolean): Boolean {
        try {
            val mStartDate = fulldtTime12.parse(startDate)
            val mEndDate = fulldtTime.parse(endDate)
            if (mStartDate != null && mEndDate != null) {
                return  (mStartDate.before(mEndDate) || mStartDate == mEndDate)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    /**
     * Splits "date month year" on spaces and maps the listed month names to numbers, so "12 Mac
     * 2024" is parsed as "12-03-2024". An unlisted month gives null, and fewer than three parts
     * throws.
     */
    @Throws(ParseException::class)
    fun convertToStandardFormat(islamicDate: String) :Date? {
        val parts =  islamicDate.split(" ").toTypedArray()
        val date: String = parts[0]
        val month: String = parts[1]
        val year: String = parts[2]
        return when (month) {
            "Januari" -> dtformatter.parse("$date-01-$year")
            "Februari" -> dtformatter.parse("$date-02-$year")
            "Mac" -> dtformatter.parse("$date-03-$year")
            "April" -> dtformatter.parse("$date-04-$year")
            "Mei" -> dtformatter.parse("$date-05-$year")
            "Jun" -> dtformatter.parse("$date-06-$year")
            "Julai" -> dtformatter.parse("$date-07-$year")
            "Ogos" -> dtformatter.parse("$date-08-$year")
            "September" -> dtformatter.parse("$date-09-$year")
            "Oktober" -> dtformatter.parse("$date-10-$year")
            "November" -> dtformatter.parse("$date-11-$year")
            "Disember" -> dtformatter.parse("$date-12-$year")
            else -> null
        }
    }

    /**
     * Steps to next month, sets day 1, then goes back one day, which lands on this month's last
     * day with the same time of day as now. Equality therefore holds only on that last day. Adding
     * a month to the 31st clamps, for example to the 28th, and the later steps still reach the
     * 31st of the starting month.
     */
    fun isLastDayOfMonth(): Boolean{
        val curr = Date()
        val calendar = Calendar.getInstance(Locale.getDefault())
        calendar.time = curr
        calendar.add(Calendar.MONTH, 1)
        calendar[Calendar.DATE] = 1
        calendar.add(Calendar.DATE, -1)
        val lastDateOfMonth = calendar.time
        return try {
            curr.after(lastDateOfMonth) || curr.compareTo(lastDateOfMonth) == 0
        }catch (ex: Exception){
            false
        }
    }

    @Throws(ParseException::class)
    fun convertDateStringToFullDate(dateString: String): Date = fulldtTime.parse(dateString)

    /**
     * Uses the device's default locale, unlike the fixed English formatters, and returns the epoch
     * Date(0) if parse yields null.
     */
    @Throws(ParseException::class)
    fun timeToDate(pattern: String, dateStr: String): Date {
        val sdf = SimpleDateFormat(pattern, Locale.getDefault())
        return sdf.parse(dateStr) ?: Date(0)
    }

    /**
     * Picks the first matching bucket by elapsed time: 45 days is over 30, so it gives months
     * 45/30 = 1; 10 days gives weeks 10/7 = 1. A publish time in the future makes diff negative,
     * so it falls into the seconds branch with a negative count.
     */
    @Throws(ParseException::class)
    fun convertVideoTime(context: Context, publishAt: String): String {
        val dateString = timeFormatter2.parse(publishAt)
        val rightNow = Date()

        if (dateString != null) {
            val diff = rightNow.time - dateString.time
            val seconds = TimeUnit.MILLISECONDS.toSeconds(diff).toInt()
            val minutes = TimeUnit.MILLISECONDS.toMinutes(diff).toInt()
            val hours = TimeUnit.MILLISECONDS.toHours(diff).toInt()
            val days = TimeUnit.MILLISECONDS.toDays(diff).toInt()
            return if (seconds < 60) {
                context.getString(R.string.seconds_ago, seconds.toString())
            } else if (minutes < 60) {
                context.getString(R.string.minutes_ago, minutes.toString())
            } else if (hours < 24) {
                context.getString(R.string.hours_ago, hours.toString())
            } else if (days >= 7) {
                if (days > 360) context.getString(R.string.years_ago, (days / 360).toString())
                else if (days > 30) context.getString(R.string.months_ago, (days / 30).toString())
                else context.getString(R.string.weeks_ago, (days / 7).toString())
            } else if (days < 7) {
                context.getString(R.string.days_ago, days.toString())
            } else ""
        }
        return ""
    }

    /**
     * Same bucketing as convertVideoTime, but it parses "yyyy-MM-dd'T'HH:mm:ss" text such as
     * "2024-03-05T08:30:00".
     */
    fun convertNurTime(context: Context, publishAt: String): String {
        val dateString = nurTimeFormatter.parse(publishAt)
        val rightNow = Date()

        if (dateString != null) {
            val diff = rightNow.time - dateString.time
            val seconds = TimeUnit.MILLISECONDS.toSeconds(diff).toInt()
            val minutes = TimeUnit.MILLISECONDS.toMinutes(diff).toInt()
            val hours = TimeUnit.MILLISECONDS.toHours(diff).toInt()
            val days = TimeUnit.MILLISECONDS.toDays(diff).toInt()
            return if (seconds < 60) {
                context.getString(R.string.seconds_ago, seconds.toString())
            } else if (minutes < 60) {
                context.getString(R.string.minutes_ago, minutes.toString())
            } else if (hours < 24) {
                context.getString(R.string.hours_ago, hours.toString())
            } else if (days >= 7) {
                if (days > 360) context.getString(R.string.years_ago, (days / 360).toString())
                else if (days > 30) context.getString(R.string.months_ago, (days / 30).toString())
                else context.getString(R.string.weeks_ago, (days / 7).toString())
            } else if (days < 7) {
                context.getString(R.string.days_ago, days.toString())
            } else ""
        }
        return ""
    }

    fun getNextDayDate(): String {
        val calendar = Calendar.getInstance()
        calendar.add(Calendar.DATE, 1)
        val nextDayDate = calendar.time
        return normalFormat(nextDayDate)
    }

    /**
     * Calendar.add rolls over month and year boundaries, and a negative daysAhead gives a past
     * date.
     */
    fun getDateForDaysAhead(daysAhead: Int): String {
        val calendar = Calendar.getInstance()
        calendar.add(Calendar.DATE, daysAhead)
        val futureDate = calendar.time
        return normalFormat(futureDate)
    }

}
