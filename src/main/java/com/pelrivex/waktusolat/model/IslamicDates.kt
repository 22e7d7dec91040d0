/*
 * Holds one dated entry with a title, an English title, a date and a hijri date string.
 */
package com.pelrivex.waktusolat.model

data class IslamicDates (
    val title : String,
    val title_english : String,
    val date : String,
    val hijri_date : String
)
