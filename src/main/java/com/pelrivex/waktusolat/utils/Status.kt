/*
 * The three states a Resource reports: loaded, failed, or in progress.
 */
package com.pelrivex.waktusolat.utils

enum class Status {
    SUCCESS,
    ERROR,
    LOADING
}
