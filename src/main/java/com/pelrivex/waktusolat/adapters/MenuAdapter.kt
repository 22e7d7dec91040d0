/*
 * Shows a vertical list of categories, each row holding a nested four-column grid of that
 * category's enabled menu items. setData replaces the whole list and triggers a full redraw. Each
 * bind picks the title by the current language and builds a fresh GridLayoutManager and
 * ChildMenuItemAdapter for the row. The same exploreMenuClick callback is passed to every child
 * adapter, so item clicks are handled outside this class.
 */
package com.pelrivex.waktusolat.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelrivex.waktusolat.databinding.RowGridBinding
import com.pelrivex.waktusolat.helpers.ExploreMenuClick
import com.pelrivex.waktusolat.model.Categories
import com.pelrivex.waktusolat.model.ExploreMenu
import com.pelrivex.waktusolat.utils.LocaleManager

class MenuAdapter(private val exploreMenuClick: ExploreMenuClick) : RecyclerView.Adapter<MenuAdapter.ItemViewHolder>() {

    lateinit var context: Context
    private val data = mutableListOf<Categories>()



    /**
     * Clears before adding, so the adapter holds exactly newList afterwards; notifyDataSetChanged
     * rebinds every row.
     */
    fun setData(newList: List<Categories>) {
        data.clear()
        data.addAll(newList)
        notifyDataSetChanged()
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val binding = RowGridBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ItemViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val menuData = data[position]

        //check if the category hide or show
        if(menuData.enabled){

            // Only Malay uses title; any other language falls back to title_english.
            if(LocaleManager.currentLanguage.languageCode == LocaleManager.SupportedLanguages.MALAY.languageCode){
                holder.binding.parentItemTitle.text = menuData.title
            }else{
                holder.binding.parentItemTitle.text =  menuData.title_english
            }

            // A new manager is made on every bind, so a recycled row never keeps the previous
            // category's grid state.
            val layoutManager = GridLayoutManager(holder.binding.childRecyclerview.context,4,RecyclerView.VERTICAL,false)
            layoutManager.apply{
                // The prefetch count uses the full exploreMenu size, counted before disabled items
                // are filtered out below.
                initialPrefetchItemCount = menuData.exploreMenu.size
            }

            // only the enabled menu items are shown
            val enableMenu = ArrayList<ExploreMenu>()

            // Filtering keeps the original item order, so the grid shows enabled items in list
            // order.
            menuData.exploreMenu.forEach {
                if(it.enabled){
                    enableMenu.add(it)
                }
            }

            val childItemAdapter = ChildMenuItemAdapter(enableMenu,exploreMenuClick)
            // Reset explicitly because holders are recycled: a holder last used for a disabled
            // category would otherwise stay GONE.
            holder.binding.viewUtil.visibility = View.VISIBLE

            holder.binding.childRecyclerview.apply {
                this.layoutManager = layoutManager
                this.adapter = childItemAdapter
            }



        }else{
            // Disabled categories only hide viewUtil; the title and child grid keep whatever the
            // recycled holder last showed.
            holder.binding.viewUtil.visibility = View.GONE
        }


    }

    override fun getItemViewType(position: Int): Int {
        return itemCount
    }

    override fun getItemCount(): Int {
        return data.size
    }

    inner class ItemViewHolder(val binding: RowGridBinding) : RecyclerView.ViewHolder(binding.root)




}
