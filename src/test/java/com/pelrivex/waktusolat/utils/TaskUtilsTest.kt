/*
 * Checks TaskUtils' lookups against the app's own resources: prayer keys map to display names, and
 * every calculation-method and Asr-factor value that settings offers maps to an adhan rule.
 */
package com.pelrivex.waktusolat.utils

import com.batoulapps.adhan.CalculationMethod
import com.batoulapps.adhan.Madhab
import com.pelrivex.waktusolat.core.AppConstants
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class TaskUtilsTest {

    /**
     * Koin is started globally, outside each test's application, so stopping it here lets the next
     * test's application start it again.
     */
    @After
    fun tearDown() = stopKoin()

    @Test
    fun prayerNamesFollowTheLanguageAndUnknownNamesPassThrough() {
        val context = RuntimeEnvironment.getApplication()
        assertEquals("Isyak", TaskUtils.getPrayerNameBasedOnLanguage(context, AppConstants.ISYAK))
        assertEquals("Subuh", TaskUtils.getPrayerNameBasedOnLanguage(context, AppConstants.SUBUH))
        // FAJR has no display name in this lookup and comes back unchanged.
        assertEquals(AppConstants.FAJR, TaskUtils.getPrayerNameBasedOnLanguage(context, AppConstants.FAJR))
    }

    @Test
    fun everyMethodAndAsrFactorThatSettingsOffersMapsToItsAdhanRule() {
        val res = RuntimeEnvironment.getApplication().resources
        for (name in res.getStringArray(com.pelrivex.waktusolat.R.array.calculation_method_values)) {
            // CalculationMethod.valueOf throws for any value that is not an adhan method name, so
            // this check also fails on any such entry in the array.
            assertEquals(name, CalculationMethod.valueOf(name).parameters.fajrAngle, TaskUtils.getParameters(name).fajrAngle, 0.0)
        }
        // Order matters: the first Asr-factor value must give SHAFI and the second HANAFI, and the
        // array must hold exactly two values.
        assertEquals(listOf(Madhab.SHAFI, Madhab.HANAFI),
            res.getStringArray(com.pelrivex.waktusolat.R.array.asr_factor_values).map { TaskUtils.getMadhab(it) })
    }
}
