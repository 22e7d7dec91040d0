/*
 * Holds one brand's display settings: title, asset folder, landing URL, colour strings, and
 * enabled and webview flags, all mutable and Java-serializable.
 */
package com.pelrivex.waktusolat.model

import java.io.Serializable

data class Brand(
        var enabled: Boolean,
        var title: String,
        var asset_folder: String,
        var landing_url: String,
        var primary_color: String,
        var secondary_color: String,
        var primary_bg_color: String,
        var secondary_bg_color: String,
        var primary_bg_card_color: String,
        var secondary_bg_card_color: String,
        var is_webview: Boolean,
        var third_color: String
) : Serializable
