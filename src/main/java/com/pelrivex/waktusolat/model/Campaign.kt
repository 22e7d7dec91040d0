/*
 * Holds one campaign's title, URL, icon, open setting, and e-commerce image and flag, all mutable
 * and Java-serializable.
 */
package com.pelrivex.waktusolat.model

import java.io.Serializable

data class Campaign(
        var enabled: Boolean,
        var title: String,
        var url: String,
        var icon: String,
        var open: String,
        var ecommerceFeatureImage: String,
        var isEcommerce: Boolean
) : Serializable
