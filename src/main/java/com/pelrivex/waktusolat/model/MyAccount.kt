/*
 * Account data whose five properties map to JSON keys through Gson SerializedName annotations,
 * each key matching its property name.
 */
package com.pelrivex.waktusolat.model

import com.google.gson.annotations.SerializedName

data class MyAccount(
    @SerializedName("email") val email: String,
    @SerializedName("phone") val phone: String,
    @SerializedName("verify") val verify: Boolean,
    @SerializedName("revid") val revid: String,
    @SerializedName("lastLogged") val lastLogged: String,
)
