/*
 * Computes the bearing from the location cached at construction toward Makkah, in degrees.
 * getAngle gives a rounded signed angle (-180..180), with a special case for an unset (0,0)
 * location in Malaysia; getAngle2 gives an unrounded 0..360 bearing.
 */
package com.pelrivex.waktusolat.utils

import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.roundToInt
import kotlin.math.sin
import kotlin.math.tan

class Qiblat(appCacher: AppCacher) {
    private val latitude: Double = appCacher.latitude
    private val longitude: Double = appCacher.longitude
    private val MAKKAH_LONGITUDE = 39.826206
    private val MAKKAH_LATITUDE = 21.422487
    private val isInMalaysia = appCacher.isInMalaysia

    fun getAngle(): Double {
        // Makkah at roughly 21.4°N, 39.8°E, expressed in radians
        val lat1 = latitude * Math.PI / 180.0
        val lon1 = 0.6946410422937431 - longitude * Math.PI / 180.0
        val lat2 = 0.3735004599267865
        val y = sin(lon1)
        // atan2 of sin(gap) over cos(lat)·tan(Makkah lat) − sin(lat)·cos(gap) gives the bearing
        // clockwise from north.
        val x = cos(lat1) * tan(lat2) - sin(lat1) * cos(lon1)
        var qiblatAngle = atan2(y, x) * (180 / Math.PI)

        if (isInMalaysia && latitude == 0.0 && longitude == 0.0) {
            // Fixed offset for an unset (0,0) location inside Malaysia: 59 + 9 = 68 degrees west
            // of north, a bearing of 292 as in Kuala Lumpur
            qiblatAngle = -(qiblatAngle.roundToInt() + 9.0)

        } else {
            // Kept signed, so a westward qibla stays negative, e.g. -67 rather than 293.
            qiblatAngle = qiblatAngle.roundToInt().toDouble()
        }

        return qiblatAngle
    }

    fun getAngle2(): Double {
        val longDiff: Double = MAKKAH_LONGITUDE - longitude
        val latitude1 = Math.toRadians(MAKKAH_LATITUDE)
        val latitude2 = Math.toRadians(latitude)

        val radLongDiff = Math.toRadians(longDiff)

        val y: Double =
            Math.sin(radLongDiff) * Math.cos(latitude1)

        val x: Double = Math.cos(latitude2) * Math.sin(latitude1) - (Math.sin(latitude2) * Math.cos(
            latitude1
        ) * Math.cos(radLongDiff))
        // Adding 360 before the modulo maps -180..180 into 0..360: -67 becomes 293.
        return (Math.toDegrees(Math.atan2(y, x)) + 360) % 360
    }
}
