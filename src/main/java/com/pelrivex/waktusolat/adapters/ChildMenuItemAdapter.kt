/*
 * Renders the ExploreMenu list given at construction as a grid of icons and titles, loading each
 * icon with Glide and passing taps to ExploreMenuClick. The row count and the bound items both
 * come from childItemList. Each title follows the app language: the Malay title when LocaleManager
 * reports Malay, the English one otherwise.
 */
package com.pelrivex.waktusolat.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.pelrivex.waktusolat.databinding.MenuChildItemBinding
import com.pelrivex.waktusolat.helpers.ExploreMenuClick
import com.pelrivex.waktusolat.model.ExploreMenu
import com.pelrivex.waktusolat.model.MenuStaticItem
import com.pelrivex.waktusolat.utils.LocaleManager

class ChildMenuItemAdapter(
    private val childItemList: ArrayList<ExploreMenu>,
    private val exploreMenuClick: ExploreMenuClick
) :
    RecyclerView.Adapter<ChildMenuItemAdapter.ItemViewHolder>() {

    lateinit var context: Context
    private val data: MutableList<MenuStaticItem> = mutableListOf()
    lateinit var listener: ExploreMenuClick

    inner class ItemViewHolder(val binding: MenuChildItemBinding) :
        RecyclerView.ViewHolder(binding.root)


    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): ItemViewHolder {
        val binding =
            MenuChildItemBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup, false)
        /**
         * Stored here and read in onBindViewHolder; RecyclerView binds a holder only after
         * creating it, so this lateinit field is set before it is used.
         */
        context = viewGroup.context
        return ItemViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val imageModel = childItemList[position]


        holder.binding.childItemLayout.visibility = View.VISIBLE

        // The language is looked up on every bind, so rows bound after a language change show the
        // matching title.
        if (LocaleManager.getLanguage(context).languageCode == LocaleManager.SupportedLanguages.MALAY.languageCode) {
            holder.binding.gridText.text = imageModel.title
        } else {
            holder.binding.gridText.text = imageModel.title_english
        }

        Glide.with(context)
            .load(imageModel.imageIconMenuUrl)
            .into(holder.binding.gridImage as ImageView)


        // Captures the position at bind time and hands the listener both the item and that index.
        holder.itemView.setOnClickListener {
            exploreMenuClick.onExploreClick(
                imageModel,
                position
            )
        }
    }

    override fun getItemCount(): Int {
        return childItemList.size
    }

    fun setData(newList: List<MenuStaticItem>) {
        data.clear()
        data.addAll(newList)
        notifyDataSetChanged()
    }
}
