/*
 * Holds one page of ListingData items plus paging fields: page numbers, item range, totals and
 * page URLs.
 */
package com.pelrivex.waktusolat.model

data class Videos(
    var current_page: Int,
    var `data`: List<ListingData>,
    var first_page_url: String,
    var from: Int,
    var last_page: Int,
    var last_page_url: String,
    var next_page_url: String,
    var path: String,
    var per_page: Int,
    var prev_page_url: String,
    var to: Int,
    var total: Int
)
