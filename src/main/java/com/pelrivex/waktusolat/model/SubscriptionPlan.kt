/*
 * Gson-mapped plan name and public description, nested inside subscription details.
 */
package com.pelrivex.waktusolat.model

import com.google.gson.annotations.SerializedName

data class SubscriptionPlan(
        @SerializedName("name") val name: String,
        @SerializedName("descriptionPublic") val descriptionPublic: String
)
