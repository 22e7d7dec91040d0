package com.pelrivex.waktusolat.adapters

import android.view.View

import androidx.recyclerview.widget.RecyclerView

/**
 * Every holder receives the adapter's dark-mode flag on each bind.
 */
abstract class BaseViewHolder<T> (itemView: View): RecyclerView.ViewHolder(itemView) {
    abstract fun bind(item: T, darkModeEnable: Boolean)
}
