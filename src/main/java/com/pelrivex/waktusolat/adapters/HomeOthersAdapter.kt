/*
 * Shows a grid of static and dynamic menu entries in a RecyclerView, all inflated from the same
 * grid row layout. setData replaces the whole list and rebinds every row. getItemViewType picks a
 * type from each element's class, and onCreateViewHolder maps that type to a holder.
 * onBindViewHolder stores the row's position in the holder and then binds the item. Clicks go to
 * the listener each holder received when it was created, with the item and its position.
 */
package com.pelrivex.waktusolat.adapters

import android.content.Context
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

class HomeOthersAdapter: RecyclerView.Adapter<BaseViewHolder<*>>() {
    /**
     * Holds only MenuStaticItem or MenuDynamicItem elements; any other type makes getItemViewType
     * throw.
     */
    private val data: MutableList<Any> = mutableListOf()
    val STATIC_ITEM = 1
    val DYNAMIC_ITEM = 2

    /**
     * Holders read this only when they are created, so set it before the list first shows rows.
     */
    var listener : MenuEvent? = null

    /**
     * Copies the elements rather than keeping newList, so later edits to the caller's list don't
     * reach the adapter.
     */
    fun setData(newList: List<Any>){
        data.clear()
        data.addAll(newList)
        notifyDataSetChanged()
    }

    interface MenuEvent {
        fun onStaticMenu(menuStaticItem: MenuStaticItem, position: Int)
        fun onDynamicMenu(campaign: Campaign, position: Int)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<*> {
        val context = parent.context

        // Any type other than DYNAMIC_ITEM gets the static holder; both use row_grid, so only the
        // binding differs.
        return if(viewType == DYNAMIC_ITEM){
            val view = LayoutInflater.from(context).inflate(R.layout.row_grid, parent, false)
            DynamicViewHolder(view, listener)
        } else {
            val view = LayoutInflater.from(context).inflate(R.layout.row_grid, parent, false)
            StaticViewHolder(view, listener)
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder<*>, position: Int) {
        val item = data[position]

        // The casts rely on getItemViewType having chosen this holder from the class of the item
        // at the same position.
        if(holder is StaticViewHolder){
            // Set before bind; the click reads index when it fires, so a recycled holder reports
            // its latest position.
            holder.setId(position)
            holder.bind(item as MenuStaticItem, false)
        } else if(holder is DynamicViewHolder){
            holder.setId(position)
            holder.bind(item as MenuDynamicItem, false)
        }
    }

    class StaticViewHolder(view: View, val listener: MenuEvent?) : BaseViewHolder<MenuStaticItem>(view){
        private var index = 0
        private val binding = RowGridBinding.bind(view)
        private val context = view.context

        override fun bind(item: MenuStaticItem, darkModeEnable: Boolean) {
            binding.apply {
                // item.icon is used as a drawable resource id.
                gridImage.setImageDrawable(ContextCompat.getDrawable(context,item.icon))
                gridText.text = item.title

                itemView.setOnClickListener {
                    listener?.onStaticMenu(item, index)
                }
            }
        }

        fun setId(post: Int){
            index = post
        }
    }

    class DynamicViewHolder(view: View, val listener: MenuEvent?) : BaseViewHolder<MenuDynamicItem>(view){
        private var index = 0
        private val binding = RowGridBinding.bind(view)
        private val context = view.context

        override fun bind(item: MenuDynamicItem, darkModeEnable: Boolean) {
            binding.apply {
                gridText.text = item.campaign.title

                // Exact, case-sensitive title match; it is set on every bind so a recycled view
                // doesn't keep an earlier scale type.
                if(item.campaign.title == "Grab")
                    gridImage.scaleType = ImageView.ScaleType.FIT_CENTER
                else
                    gridImage.scaleType = ImageView.ScaleType.CENTER_INSIDE

                // The image loads asynchronously from item.campaign.icon into the row's image
                // view.
                Glide.with(context)
                    .load(item.campaign.icon)
                    .into(gridImage)

                itemView.setOnClickListener {
                    listener?.onDynamicMenu(item.campaign, index)
                }
            }
        }

        fun setId(post: Int){
            index = post
        }
    }

    override fun getItemViewType(position: Int): Int {
        val item = data[position]

        // For example, data [static, dynamic] gives types 1 and 2.
        return when (data[position]) {
            is MenuStaticItem -> {
                STATIC_ITEM
            }
            is MenuDynamicItem -> {
                DYNAMIC_ITEM
            }
            else -> {
                // Throws IllegalStateException for an unsupported element.
                error("Wrong item")
            }
        }
    }

    override fun getItemCount(): Int {
        return data.size
    }
}
