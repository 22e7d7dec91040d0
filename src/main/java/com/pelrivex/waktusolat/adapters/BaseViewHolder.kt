package com.pelrivex.waktusolat.adapters

import android.view.View
import android.widget.PopupWindow

import androidx.recyclerview.widget.RecyclerView

/**
 * Every holder receives the adapter's dark-mode flag on each bind.
 */
abstract class BaseViewHolder<T> (itemView: View): RecyclerView.ViewHolder(itemView) {
    abstract fun bind(item: T, darkModeEnable: Boolean)

    /** Shows [popup] below [anchor], aligned to the anchor's right edge, so the menu stays on screen. */
    protected fun showMenu(popup: PopupWindow, anchor: View) {
        popup.contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        popup.showAsDropDown(anchor, anchor.width - popup.contentView.measuredWidth, 0)
    }
}
