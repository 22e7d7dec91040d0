/*
 * Checks how AreaCodeHelper.getAreaCode picks a zone code from a state's localities, given a city
 * and an address line. A matching zone is returned in lower case, and null is returned when no
 * locality fits. Each assertion pins one combination of city and address.
 */
package com.pelrivex.waktusolat.helpers

import com.pelrivex.waktusolat.model.Locality
import com.pelrivex.waktusolat.model.State
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class AreaCodeHelperTest {

    private val johor = State(
        "Johor", listOf(
            Locality("Pulau Aur dan Pulau Pemanggil", null, "JHR01"),
            Locality("Kota Tinggi, Mersing, Johor Bahru", null, "JHR02")
        )
    )
    private val perak = State("Perak", listOf(Locality("Kuala Kangsar, Taiping, Larut", null, "PRK02")))

    @Test
    fun specialAreaInTheAddressPicksItsOwnZone() {
        // An address containing "Pulau Aur" gives that island's zone. A plain Mersing address
        // gives the zone listing Mersing. A Kota Tinggi city with a "Pulau Aur" address still
        // gives jhr02.
        assertEquals("jhr01", AreaCodeHelper.getAreaCode(johor, "Mersing", "Kampung Pulau Aur, Johor"))
        assertEquals("jhr02", AreaCodeHelper.getAreaCode(johor, "Mersing", "Jalan Abu Bakar, Mersing"))
        assertEquals("jhr02", AreaCodeHelper.getAreaCode(johor, "Kota Tinggi", "Pulau Aur"))
    }

    @Test
    fun specialAreaWithoutItsZoneFallsBackToTheCityAndUnknownCityIsNull() {
        assertEquals("prk02", AreaCodeHelper.getAreaCode(perak, "Taiping", "Bukit Larut, Taiping"))
        // A lower-case "mersing" gives null, so the city is matched with its case.
        assertNull(AreaCodeHelper.getAreaCode(johor, "mersing", "Mersing"))
        assertNull(AreaCodeHelper.getAreaCode(perak, "Ipoh", "Ipoh"))
    }
}
