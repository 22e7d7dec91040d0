/*
 * User profile record that Gson fills from the JSON keys named in each @SerializedName.
 */
package com.pelrivex.waktusolat.model

import com.google.gson.annotations.SerializedName

/**
 * Only dob, gender and state may be null; createdAt stays an unparsed string.
 */
data class MyProfile(
    @SerializedName("id")
    val id: Int,
    @SerializedName("name")
    val name: String,
    @SerializedName("dob")
    val dob: String?,
    @SerializedName("gender")
    val gender: String?,
    @SerializedName("state")
    val state: String?,
    @SerializedName("newsletter")
    val newsletter: Boolean,
    @SerializedName("createdAt")
    val createdAt: String
)
