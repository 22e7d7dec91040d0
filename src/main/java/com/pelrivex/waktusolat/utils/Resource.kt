/*
 * Pairs a value with a status and optional message. Only error sets message, and only success can
 * set isOfflineData, so error and loading results always carry false.
 */
package com.pelrivex.waktusolat.utils

import com.pelrivex.waktusolat.utils.Status.ERROR
import com.pelrivex.waktusolat.utils.Status.LOADING
import com.pelrivex.waktusolat.utils.Status.SUCCESS

data class Resource<out T>(
    val status: Status,
    val data: T?,
    val message: String?,
    val isOfflineData: Boolean = false
) {

    companion object {

        fun <T> success(data: T?, isOfflineData : Boolean = false): Resource<T> {
            return Resource(SUCCESS, data, null, isOfflineData)
        }

        fun <T> error(msg: String, data: T?): Resource<T> {
            return Resource(ERROR, data, msg)
        }

        fun <T> loading(data: T?): Resource<T> {
            return Resource(LOADING, data, null)
        }
    }
}
