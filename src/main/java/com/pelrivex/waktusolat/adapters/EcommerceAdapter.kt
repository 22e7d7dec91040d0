/*
 * Shows e-commerce entries, each with a title, a fixed description chosen by that title, a feature
 * image loaded by Glide and a button that reports the entry through EcommerceEvent. addData
 * replaces the whole list and redraws it, and onBindViewHolder passes the item at each position to
 * ViewHolder.bind. Each ViewHolder is given the listener when it is created, so the listener must
 * be set before the list first builds its rows.
 */
package com.pelrivex.waktusolat.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.pelrivex.waktusolat.R
import com.pelrivex.waktusolat.core.AppConstants
import com.pelrivex.waktusolat.databinding.ItemEcommerceBinding
import com.pelrivex.waktusolat.model.SubMenu

class EcommerceAdapter : RecyclerView.Adapter<EcommerceAdapter.ViewHolder>() {

    private val data: MutableList<SubMenu> = mutableListOf()
    var listener: EcommerceEvent? = null

    /**
     * Replaces the contents rather than appending, so a second call with two items leaves exactly
     * two rows. The clear is skipped only when the list is already empty.
     */
    fun addData(campaignList: List<SubMenu>) {
        if (data.size > 0) {
            data.clear()
        }
        data.addAll(campaignList)
        notifyDataSetChanged()
    }

    class ViewHolder(private val binding: ItemEcommerceBinding, private val listener: EcommerceEvent?) : RecyclerView.ViewHolder(binding.root) {
        private val context: Context = binding.root.context

        fun bind(item: SubMenu) {
            binding.title.text = item.title
            binding.description.text = getDescription(item.title)
            Glide.with(context).load(item.ecommerceFeatureImage).into(binding.featureImage)
            binding.navigateButton.setOnClickListener {
                listener?.onButtonClicked(item)
            }
        }

        /**
         * Matches the title against the two AppConstants values. Any other title, including null,
         * gives an empty description.
         */
        private fun getDescription(title: String?): String {
            return when (title) {
                AppConstants.ladaza -> {
                    context.getString(R.string.lazada_description)
                }

                AppConstants.wowshop -> {
                    context.getString(R.string.wowshop_description)
                }

                else -> {
                    ""
                }
            }
        }
    }

    interface EcommerceEvent {
        fun onButtonClicked(item: SubMenu)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemEcommerceBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding, listener)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(data[position])
    }

    override fun getItemCount(): Int = data.size

}
