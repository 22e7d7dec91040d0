/*
 * Builds a RecyclerView grid of menu tiles from a mixed list: static items carry a drawable
 * resource icon, and dynamic items carry a campaign whose icon Glide loads. setData replaces the
 * list, getItemViewType classifies each entry, onCreateViewHolder creates the matching holder, and
 * onBindViewHolder supplies the position and item. Both holders inflate row_grid and forward taps
 * to the listener together with the item and the position saved at bind time.
 */
package com.pelrivex.waktusolat.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.pelrivex.waktusolat.R
import com.pelrivex.waktusolat.databinding.RowGridBinding
import com.pelrivex.waktusolat.model.Campaign
import com.pelrivex.waktusolat.model.MenuDynamicItem
import com.pelrivex.waktusolat.model.MenuStaticItem

class HomeMediaAdapter: RecyclerView.Adapter<BaseViewHolder<*>>() {

    /**
     * View types shared by getItemViewType and onCreateViewHolder; any value except DYNAMIC_ITEM
     * yields a static holder.
     */
    val STATIC_ITEM = 1
    val DYNAMIC_ITEM = 2
    //i ni dpt tau bile item click n kat mne yg di click
    var listener: MenuEvent? = null

    /**
     * Display-order entries; an entry that is neither a MenuStaticItem nor a MenuDynamicItem makes
     * getItemViewType throw.
     */
    private val data = mutableListOf<Any>()


    interface MenuEvent {
        fun onStaticMenu(menuStaticItem: MenuStaticItem, position: Int)
        fun onDynamicMenu(campaign: Campaign, position: Int)
    }

    /**
     * Refills the list and refreshes every row, which rebinds visible holders with up-to-date
     * positions.
     */
    fun setData(newList: List<Any>) {
        data.clear()
        data.addAll(newList)
        notifyDataSetChanged()
    }

    /**
     * Holders capture the listener at creation, so changing the listener afterwards does not
     * affect holders already built.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int):BaseViewHolder<*> {
        val inflater = LayoutInflater.from(parent.context)
        return when(viewType) {
            DYNAMIC_ITEM -> {
                return  DynamicViewHolder(
                    inflater.inflate(R.layout.row_grid, parent, false),
                    listener,
                )
            }
            else -> {
                return  StaticViewHolder(
                    inflater.inflate(R.layout.row_grid, parent, false),
                    listener,
                )
            }
        }
    }

    /**
     * The casts match because getItemViewType chose the holder from this entry's class, e.g. a
     * MenuDynamicItem at position 2 gives type 2 and a DynamicViewHolder.
     */
    override fun onBindViewHolder(holder: BaseViewHolder<*>, position: Int) {
        val item = data[position]
        when(holder) {
            is StaticViewHolder -> {
                holder.setId(position)
                holder.bind(item as MenuStaticItem, darkModeEnable = false)
            }
            is DynamicViewHolder -> {
                holder.setId(position)
                holder.bind(item as MenuDynamicItem, darkModeEnable = false)
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        val item = data[position]
        return when(data[position]) {
            is MenuStaticItem -> {
                STATIC_ITEM
            }
            is MenuDynamicItem -> {
                DYNAMIC_ITEM
            }
            else -> {
                throw IllegalStateException("Wrong item")
            }
        }
    }

    override fun getItemCount(): Int {
        return data.size
    }

    class StaticViewHolder(
        view: View,
        val listener: MenuEvent?
    ): BaseViewHolder<MenuStaticItem>(view) {
        private val context = view.context
        private val binding = RowGridBinding.bind(view)
        /**
         * Position saved by setId at the latest bind and passed along on tap; it updates only on
         * rebind.
         */
        private var index = 0
        override fun bind(item: MenuStaticItem, darkModeEnable: Boolean) {
            binding.apply {
                gridImage.setImageDrawable(
                    ContextCompat.getDrawable(
                        context,
                        item.icon
                    )
                )
                gridText.text = item.title
                // Replaces the click listener from any earlier bind of this reused view.
                itemView.setOnClickListener {
                    listener?.onStaticMenu(item, index)
                }
            }
        }

        fun setId(post: Int) {
            index = post
        }
    }

    class DynamicViewHolder(
        view: View,
        val listener: MenuEvent?
    ): BaseViewHolder<MenuDynamicItem>(view) {
        private val context = view.context
        private val binding = RowGridBinding.bind(view)
        private var index = 0
        override fun bind(item: MenuDynamicItem, darkModeEnable: Boolean) {
            binding.apply {
                val campaign = item.campaign
                gridText.text = campaign.title
                // An exact, case-sensitive "Grab" title switches to FIT_CENTER, which scales the
                // icon to fit the tile. Any other title keeps CENTER_INSIDE, which only shrinks
                // oversized icons.
                if(campaign.title == "Grab") {
                    gridImage.scaleType = ImageView.ScaleType.FIT_CENTER
                } else {
                    gridImage.scaleType = ImageView.ScaleType.CENTER_INSIDE
                }
                Glide.with(context)
                    .load(campaign.icon)
                    .into(gridImage)
                itemView.setOnClickListener {
                    listener?.onDynamicMenu(campaign, index)
                }
            }
        }

        fun setId(post: Int) {
            index = post
        }
    }
}
