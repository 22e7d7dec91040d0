package com.pelrivex.waktusolat.utils

import com.pelrivex.waktusolat.core.AppConstants
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AppCacherTest {

    @After
    fun tearDown() = stopKoin()

    @Test
    fun defaultsAreKualaLumpurMalaysiaAndComeBackAfterClearing() {
        val cacher = AppCacher(PreferencesManager(RuntimeEnvironment.getApplication()))
        cacher.city = "Ipoh"
        cacher.use12Hour = false
        cacher.clearAllData()
        assertEquals("Malaysia", cacher.getCountry())
        assertEquals("Kuala Lumpur", cacher.city)
        assertEquals(AppConstants.DEFAULT_STATE, cacher.getState())
        assertEquals(AppConstants.MUSLIM_WORLD_LEAGUE, cacher.getCalculationMethod())
        assertTrue(cacher.use12Hour)
        assertTrue(cacher.useAlarmClock)
        assertFalse(cacher.autoUpdateEnabled)
    }

    @Test
    fun bothCalculationMethodSettingsAreKeptApart() {
        val cacher = AppCacher(PreferencesManager(RuntimeEnvironment.getApplication()))
        cacher.setCalculationMethod("KARACHI")
        assertEquals("KARACHI", cacher.internationalCalculationMethod)
        assertEquals(AppConstants.MUSLIM_WORLD_LEAGUE, cacher.getCalculationMethod())
    }
}
