/*
 * Registers the app's Glide module so Glide's annotation processor generates its generated API.
 */
package com.pelrivex.waktusolat.utils

import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.module.AppGlideModule

@GlideModule
class GliderApp : AppGlideModule()
