/*
 * Checks the Qibla bearing that Qiblat computes from the place set on the Koin-provided AppCacher:
 * in whole degrees through getAngle, and to a tenth of a degree through getAngle2.
 */
package com.pelrivex.waktusolat.utils

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class QiblatTest {

    @After
    fun tearDown() = stopKoin()

    /** The bearing the compass turns its needle to (0..360 from north), for a place stored as [lat], [lon]. */
    private fun bearing(lat: Double, lon: Double, inMalaysia: Boolean): Double {
        val cacher = GlobalContext.get().get<AppCacher>().apply { latitude = lat; longitude = lon; isInMalaysia = inMalaysia }
        // Folds the angle into 0..360. For example, -67 gives (-67+360)%360 = 293, and 293 gives
        // 653%360 = 293.
        return (Qiblat(cacher).getAngle() + 360) % 360
    }

    @Test
    fun bearingToTheKaabaFromTheStoredPlaceAndMalaysiasWhenNoneIsStored() {
        assertEquals(293.0, bearing(3.139, 101.6869, true), 0.0)
        assertEquals(119.0, bearing(51.5072, -0.1276, false), 0.0)
        // With 0,0 stored and the Malaysia flag set, the expected 292 sits beside Kuala Lumpur's
        // 293, not at a bearing worked out from that point.
        assertEquals(292.0, bearing(0.0, 0.0, true), 0.0)
        val kualaLumpur = GlobalContext.get().get<AppCacher>().apply { latitude = 3.139; longitude = 101.6869 }
        assertEquals(292.6, Qiblat(kualaLumpur).getAngle2(), 0.1)
    }
}
