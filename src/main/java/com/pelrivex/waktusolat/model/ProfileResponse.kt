package com.pelrivex.waktusolat.model

import com.google.gson.annotations.SerializedName

/**
 * Gson fills each part from its annotated key.
 */
data class ProfileResponse(
    @SerializedName("myProfile")
    val myProfile: MyProfile,
    @SerializedName("myAccount")
    val myAccount: MyAccount,
    @SerializedName("mySubscriptions")
    val mySubscriptions: List<MySubscription>
)
