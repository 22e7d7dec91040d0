/*
 * A Serializable holder whose data list is bound to the JSON key data through Gson's
 * SerializedName.
 */
package com.pelrivex.waktusolat.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ImportantIslamicDatesResponse (@SerializedName("data") val data : List<IslamicDatesData>) :
    Serializable
