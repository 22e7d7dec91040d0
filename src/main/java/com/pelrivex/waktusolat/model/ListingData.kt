/*
 * Mutable record for one video listing, with its video and playlist ids, title, slug, description
 * and timestamps.
 */
package com.pelrivex.waktusolat.model

import java.io.Serializable

/**
 * All fields are var and non-null, and Serializable allows Java serialization.
 */
data class ListingData(
    var id: Int,
    var yt_video_id: String,
    var playlist_id: String,
    var video_title: String,
    var video_slug: String,
    var video_description: String,
    var yt_published_at: String,
    var created_at: String,
    var updated_at: String
) : Serializable
