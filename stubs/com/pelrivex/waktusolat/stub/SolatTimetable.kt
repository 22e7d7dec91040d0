// Stand-in for the prayer-times web API's monthly timetable (GET /mp/api/solat/{zone}/{year}/{month}):
// computes each day's times with the adhan library from the zone's coordinates, JAKIM-like parameters.
package com.pelrivex.waktusolat.stub

import com.batoulapps.adhan.CalculationMethod
import com.batoulapps.adhan.CalculationParameters
import com.batoulapps.adhan.Coordinates
import com.batoulapps.adhan.Madhab
import com.batoulapps.adhan.PrayerTimes
import com.batoulapps.adhan.data.DateComponents
import com.github.msarhan.ummalqura.calendar.UmmalquraCalendar
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import java.util.Locale
import java.util.TimeZone

/** One day, with the field names of the app's model.Solat. */
data class SolatDay(
    val date: String,
    val imsak: String,
    val subuh: String,
    val syuruk: String,
    val zohor: String,
    val asar: String,
    val maghrib: String,
    val iswak: String,
    val hijrah_date: String,
)

object SolatTimetable {

    val MALAYSIA: TimeZone = TimeZone.getTimeZone("Asia/Kuala_Lumpur")

    /** Years the Umm al-Qura table covers (1356-1500 AH), so every day gets a Hijri date. */
    val YEARS = 1938..2076

    /** Minutes imsak comes before subuh. */
    private const val IMSAK_MINUTES = 10

    /**
     * JAKIM-like: Fajr 20 degrees, Isha 18 degrees, Shafi'i Asr (adhan's SINGAPORE method, which also
     * adds a minute to Dhuhr), plus the 2-minute precaution (ihtiyat) Malaysian tables add: prayers
     * 2 minutes later, syuruk 2 minutes earlier.
     */
    private fun parameters(): CalculationParameters = CalculationMethod.SINGAPORE.parameters.apply {
        fajrAngle = 20.0
        ishaAngle = 18.0
        madhab = Madhab.SHAFI
        adjustments.fajr = 2
        adjustments.sunrise = -2
        adjustments.dhuhr = 1 // + the method's 1
        adjustments.asr = 2
        adjustments.maghrib = 2
        adjustments.isha = 2
    }

    fun month(zone: Zone, year: Int, month: Int): List<SolatDay> {
        require(year in YEARS) { "year out of range" }
        require(month in 1..12) { "month out of range" }
        val params = parameters()
        val coordinates = Coordinates(zone.latitude, zone.longitude)
        val hhmm = SimpleDateFormat("HH:mm", Locale.US).apply { timeZone = MALAYSIA }
        val days = GregorianCalendar(year, month - 1, 1).getActualMaximum(Calendar.DAY_OF_MONTH)
        return (1..days).map { day ->
            val t = PrayerTimes(coordinates, DateComponents(year, month, day), params)
            SolatDay(
                date = String.format(Locale.US, "%02d", day),
                imsak = hhmm.format(Date(t.fajr.time - IMSAK_MINUTES * 60_000L)),
                subuh = hhmm.format(t.fajr),
                syuruk = hhmm.format(t.sunrise),
                zohor = hhmm.format(t.dhuhr),
                asar = hhmm.format(t.asr),
                maghrib = hhmm.format(t.maghrib),
                iswak = hhmm.format(t.isha),
                hijrah_date = hijri(year, month, day),
            )
        }
    }

    /**
     * The Umm al-Qura date of that Malaysian day (taken at noon), as "yyyy-MM-dd": the app's
     * AppUtils.getHijriDate splits it on "-" and reads [0] as the Hijri year, [1] as the month (1-12).
     */
    fun hijri(year: Int, month: Int, day: Int): String {
        val noon = GregorianCalendar(MALAYSIA).apply {
            clear()
            set(year, month - 1, day, 12, 0, 0)
        }
        val h = UmmalquraCalendar(MALAYSIA, Locale.ENGLISH)
        h.timeInMillis = noon.timeInMillis
        return String.format(
            Locale.US, "%04d-%02d-%02d",
            h.get(Calendar.YEAR), h.get(Calendar.MONTH) + 1, h.get(Calendar.DAY_OF_MONTH)
        )
    }
}
