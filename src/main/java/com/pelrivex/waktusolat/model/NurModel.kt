package com.pelrivex.waktusolat.model

import com.squareup.moshi.JsonClass

/**
 * One post of the Nur listing. Moshi reads it through NurModelJsonAdapter, which requires all
 * sixteen keys; title has the same shape as guid.
 */
@JsonClass(generateAdapter = true)
data class NurModel(
    val id: Long,
    val date: String,
    val date_gmt: String,
    val guid: Guid,
    val modified: String,
    val modified_gmt: String,
    val slug: String,
    val status: String,
    val type: String,
    val link: String,
    val title: Guid,
    val content: GeneralContent,
    val excerpt: GeneralContent,
    val author: Int,
    val featured_media: Long,
    val jetpack_featured_media_url: String
)
