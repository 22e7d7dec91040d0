/*
 * Holds one menu entry: an enabled flag, titles, an icon URL, web-view flags with a URL, and
 * nested SubMenu items; isExternal and subMenu default to false and an empty list.
 */
package com.pelrivex.waktusolat.model

import java.io.Serializable

data class ExploreMenu(val enabled: Boolean,
                       val appConstantTitle: String,
                       val title: String,
                       val title_english: String,
                       val imageIconMenuUrl: String,
                       val isWebView: Boolean,
                       val webViewUrl: String,
                       val isExternal: Boolean = false,
                       val subMenu : List<SubMenu> = emptyList()) : Serializable
