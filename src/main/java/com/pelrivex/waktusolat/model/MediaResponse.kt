/*
 * Holds ids, text, status and timestamp fields plus a nested Videos value; every property is
 * non-null with no default, so Moshi's generated adapter rejects JSON lacking any key.
 */
package com.pelrivex.waktusolat.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MediaResponse(
    var id: Int,
    var yt_playlist_id: String,
    var channel_id: Int,
    var playlist_title: String,
    var playlist_description: String,
    var playlist_slug: String,
    var cron_updated_at: String,
    var cron_frequency: String,
    var playlist_genre: String,
    var playlist_status: Int,
    var featured_img: String,
    var created_at: String,
    var updated_at: String,
    var channel_name: String,
    var videos: Videos
)
