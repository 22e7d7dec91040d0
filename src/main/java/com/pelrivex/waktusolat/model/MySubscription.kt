/*
 * Wraps an id and name around a nested SubscriptionDetails read from the capitalised JSON key
 * Subscriptions.
 */
package com.pelrivex.waktusolat.model

import com.google.gson.annotations.SerializedName

data class MySubscription(
    @SerializedName("id")
    val id: Int,
    @SerializedName("name")
    val name: String,


    @SerializedName("Subscriptions")
    val Subscriptions : SubscriptionDetails

)
