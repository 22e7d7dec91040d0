/*
 * Click callback for explore menu items that passes the clicked item and its position.
 */
package com.pelrivex.waktusolat.helpers

import com.pelrivex.waktusolat.model.ExploreMenu

interface ExploreMenuClick {

    fun onExploreClick(exploreMenu: ExploreMenu, position: Int)
}
