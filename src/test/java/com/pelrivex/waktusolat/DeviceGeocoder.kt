package com.pelrivex.waktusolat

import android.location.Address
import android.location.Geocoder
import com.pelrivex.waktusolat.stub.ZoneTable
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import java.util.Locale

/**
 * The device's geocoder for tests and the start command: every Geocoder answers a location with
 * [addresses], whichever instance the app creates (Robolectric's own shadow answers per instance), and
 * a place name "town, state, country" with that town at its zone's coordinates from the stand-in
 * server's zone table.
 */
@Implements(Geocoder::class)
class DeviceGeocoder {
    companion object {
        var addresses: List<Address> = emptyList()

        @JvmStatic
        @Implementation
        fun isPresent() = true
    }

    @Implementation
    fun getFromLocationName(name: String, maxResults: Int): List<Address> {
        val parts = name.split(",").map { it.trim() }
        val zone = ZoneTable.load().zones.firstOrNull { parts[0] in it.localities } ?: return emptyList()
        return listOf(Address(Locale("ms", "MY")).apply {
            locality = parts[0]
            adminArea = parts.getOrElse(1) { zone.state }
            countryName = parts.getOrElse(2) { "Malaysia" }
            latitude = zone.latitude
            longitude = zone.longitude
            setAddressLine(0, name)
        }).take(maxResults)
    }

    @Implementation
    fun getFromLocationName(name: String, maxResults: Int, listener: Geocoder.GeocodeListener) =
        listener.onGeocode(getFromLocationName(name, maxResults))

    @Implementation
    fun getFromLocation(latitude: Double, longitude: Double, maxResults: Int): List<Address> =
        addresses.take(maxResults)

    @Implementation
    fun getFromLocation(latitude: Double, longitude: Double, maxResults: Int, listener: Geocoder.GeocodeListener) =
        listener.onGeocode(addresses.take(maxResults))
}
