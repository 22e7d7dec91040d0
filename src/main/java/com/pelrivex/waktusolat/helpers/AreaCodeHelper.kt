/*
 * Maps a state, a city name and a free-text address to a lowercased locality code from the state's
 * locality list. A default locality is found by exact match of the city against the parts of each
 * locality name. For a few rule cities, the address is then searched for special area names. A
 * locality named after one of those areas replaces the default when it exists. The result is null
 * when no locality is found.
 */
package com.pelrivex.waktusolat.helpers

import com.pelrivex.waktusolat.core.AppConstants
import com.pelrivex.waktusolat.model.Locality
import com.pelrivex.waktusolat.model.State
import java.util.Locale

object AreaCodeHelper {

    /**
     * In both lookups the first locality in list order wins, so when several localities share a
     * city or special name, the order of state.locality decides the code.
     */
    fun getAreaCode(state: State, city: String, address: String): String? {
        // Matching is exact and case-sensitive per part: a locality named "A, B" splits into ["A",
        // "B"], so city "B" matches but "b" or "A, B" does not, and a name without ", " is
        // compared whole.
        val locality = state.locality.firstOrNull { locality ->
            locality.name.split(", ").any { it.equals(city, ignoreCase = false) }
        }

        // For cities with special rules, a special area named in the address picks that area's locality
        return when (city) {
            // The city must equal the rule constant exactly, while the address and locality names
            // are checked case-insensitively by substring. If the address names a special area but
            // no locality name contains one, the default locality's code is returned instead.
            AppConstants.MERSING_RULES -> if (
                address.contains(AppConstants.MERSING_SPECIAL_1, ignoreCase = true) ||
                address.contains(AppConstants.MERSING_SPECIAL_2, ignoreCase = true)
            ) {
                state.locality.firstOrNull { locality ->
                    locality.name.contains(AppConstants.MERSING_SPECIAL_1, ignoreCase = true) ||
                            locality.name.contains(AppConstants.MERSING_SPECIAL_2, ignoreCase = true)
                }?.code?.lowercase(Locale.getDefault()) ?: locality?.code?.lowercase(Locale.getDefault())
            } else {
                // With no special area in the address, these cities behave like any other city and
                // use the default lookup.
                locality?.code?.lowercase(Locale.getDefault())
            }

            AppConstants.BENTONG_RULES -> if (
                address.contains(AppConstants.BENTONG_SPECIAL_1, ignoreCase = true) ||
                address.contains(AppConstants.BENTONG_SPECIAL_2, ignoreCase = true) ||
                address.contains(AppConstants.BENTONG_SPECIAL_3, ignoreCase = true)
            ) {
                state.locality.firstOrNull { locality ->
                    locality.name.contains(AppConstants.BENTONG_SPECIAL_1, ignoreCase = true) ||
                            locality.name.contains(AppConstants.BENTONG_SPECIAL_2, ignoreCase = true) ||
                            locality.name.contains(AppConstants.BENTONG_SPECIAL_3, ignoreCase = true)
                }?.code?.lowercase(Locale.getDefault()) ?: locality?.code?.lowercase(Locale.getDefault())
            } else {
                locality?.code?.lowercase(Locale.getDefault())
            }

            // This branch tests the same special-area constants as the next one, so both cities
            // resolve to the same special locality when the address names one.
            AppConstants.GERIK_RULES -> if (
                address.contains(AppConstants.GRIK_SPECIAL_1, ignoreCase = true) ||
                address.contains(AppConstants.GRIK_SPECIAL_2, ignoreCase = true)
            ) {
                state.locality.firstOrNull { locality ->
                    locality.name.contains(AppConstants.GRIK_SPECIAL_1, ignoreCase = true) ||
                            locality.name.contains(AppConstants.GRIK_SPECIAL_2, ignoreCase = true)
                }?.code?.lowercase(Locale.getDefault()) ?: locality?.code?.lowercase(Locale.getDefault())
            } else {
                locality?.code?.lowercase(Locale.getDefault())
            }

            AppConstants.GRIK_RULES -> if (
                address.contains(AppConstants.GRIK_SPECIAL_1, ignoreCase = true) ||
                address.contains(AppConstants.GRIK_SPECIAL_2, ignoreCase = true)
            ) {
                state.locality.firstOrNull { locality ->
                    locality.name.contains(AppConstants.GRIK_SPECIAL_1, ignoreCase = true) ||
                            locality.name.contains(AppConstants.GRIK_SPECIAL_2, ignoreCase = true)
                }?.code?.lowercase(Locale.getDefault()) ?: locality?.code?.lowercase(Locale.getDefault())
            } else {
                locality?.code?.lowercase(Locale.getDefault())
            }

            // Rules with a single special name work the same way, with one substring check instead
            // of several.
            AppConstants.TAIPING_RULES -> if (
                address.contains(AppConstants.TAIPING_SPECIAL, ignoreCase = true)
            ) {
                state.locality.firstOrNull { locality ->
                    locality.name.contains(AppConstants.TAIPING_SPECIAL, ignoreCase = true)
                }?.code?.lowercase(Locale.getDefault()) ?: locality?.code?.lowercase(Locale.getDefault())
            } else {
                locality?.code?.lowercase(Locale.getDefault())
            }

            AppConstants.LAWAS_RULES -> if (
                address.contains(AppConstants.LAWAS_SPECIAL, ignoreCase = true)
            ) {
                state.locality.firstOrNull { locality ->
                    locality.name.contains(AppConstants.LAWAS_SPECIAL, ignoreCase = true)
                }?.code?.lowercase(Locale.getDefault()) ?: locality?.code?.lowercase(Locale.getDefault())
            } else {
                locality?.code?.lowercase(Locale.getDefault())
            }

            else -> locality?.code?.lowercase(Locale.getDefault())
        }
    }
}
