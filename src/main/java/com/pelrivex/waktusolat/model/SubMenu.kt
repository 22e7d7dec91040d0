/*
 * Serializable menu entry with mutable fields for its link, icon, opening mode and ecommerce
 * image.
 */
package com.pelrivex.waktusolat.model

import java.io.Serializable

data class SubMenu(
  var enabled: Boolean,
  var title: String,
  var url: String,
    var icon: String,
    var open: String,
    var ecommerceFeatureImage: String,
    var isEcommerce: Boolean,
) : Serializable
