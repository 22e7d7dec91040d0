/*
 * Checks AppUtils, resolved from the Koin container that the test application starts. The first
 * test covers time formatting under the 12-hour setting; the second covers Hijri dates shifted by
 * the cached offset. stopKoin after each test lets the next application start a fresh container.
 */
package com.pelrivex.waktusolat.utils

import com.github.msarhan.ummalqura.calendar.UmmalquraCalendar
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class AppUtilsTest {

    @After
    fun tearDown() = stopKoin()

    @Test
    fun timesFollowTheTwelveHourSettingAndOtherTextPassesThrough() {
        val utils = GlobalContext.get().get<AppUtils>()
        assertEquals("01:04 PM", utils.timeFormatChanger("13:04"))
        assertEquals("05:49 AM", utils.timeFormatChanger("05:49"))
        // Text that is not a time, such as the placeholder, is returned unchanged.
        assertEquals("--:--", utils.timeFormatChanger("--:--"))
        GlobalContext.get().get<AppCacher>().use12Hour = false
        assertEquals("13:04", utils.timeFormatChanger("13:04"))
    }

    @Test
    fun theHijriOffsetMovesTheDayAndTheMonthComesFromTheTimetable() {
        val utils = GlobalContext.get().get<AppUtils>()
        // Today's Umm al-Qura day of month shifted by offset, as two digits.
        fun day(offset: Int) = "%02d".format(UmmalquraCalendar().apply { add(Calendar.DAY_OF_MONTH, offset) }.get(Calendar.DAY_OF_MONTH))
        // The day comes from today's calendar plus the offset, while the month name and year come
        // from the timetable string; so "1448-07-08" gives Rejab 1448, whatever today's day is.
        assertEquals("${day(0)} Rejab 1448H", utils.getHijriDate("1448-07-08"))
        GlobalContext.get().get<AppCacher>().setHijriDateOffset(1)
        assertEquals("${day(1)} Rejab 1448H", utils.getHijriDate("1448-07-08"))
        GlobalContext.get().get<AppCacher>().setHijriDateOffset(-2)
        assertEquals("${day(-2)} Muharram 1449H", utils.getHijriDate("1449-01-01"))
    }
}
