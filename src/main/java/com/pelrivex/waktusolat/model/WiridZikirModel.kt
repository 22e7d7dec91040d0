/*
 * Wraps the list of WiridZikirData entries; Moshi generates its JSON adapter.
 */
package com.pelrivex.waktusolat.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WiridZikirModel(
    val `data`: List<WiridZikirData>
)
