package com.pelrivex.waktusolat.adapters

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Leaves [spacing] pixels below every item of the list and, in a grid (the media videos), the same
 * gap between its columns.
 */
class MediaDecor(private val spacing: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.bottom = spacing
        val grid = parent.layoutManager as? GridLayoutManager ?: return
        val column = (view.layoutParams as GridLayoutManager.LayoutParams).spanIndex
        outRect.left = column * spacing / grid.spanCount
        outRect.right = spacing - (column + 1) * spacing / grid.spanCount
    }
}
