/*
 * Gson maps the expiry, cancellation flag and plan keys onto these fields by their serialized
 * names.
 */
package com.pelrivex.waktusolat.model

import com.google.gson.annotations.SerializedName

data class SubscriptionDetails(
        @SerializedName("expiry") val  expiry: String,
        @SerializedName("isCanceled") val isCanceled: Boolean,
        @SerializedName("Subscriptionplans") val Subscriptionplans: SubscriptionPlan
)
