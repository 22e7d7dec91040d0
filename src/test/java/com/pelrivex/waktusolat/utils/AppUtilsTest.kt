package com.pelrivex.waktusolat.utils

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppUtilsTest {

    @After
    fun tearDown() = stopKoin()

    @Test
    fun timesFollowTheTwelveHourSettingAndOtherTextPassesThrough() {
        val utils = GlobalContext.get().get<AppUtils>()
        assertEquals("01:04 PM", utils.timeFormatChanger("13:04"))
        assertEquals("05:49 AM", utils.timeFormatChanger("05:49"))
        assertEquals("--:--", utils.timeFormatChanger("--:--"))
        GlobalContext.get().get<AppCacher>().use12Hour = false
        assertEquals("13:04", utils.timeFormatChanger("13:04"))
    }
}
