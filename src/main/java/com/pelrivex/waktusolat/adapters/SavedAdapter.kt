/*
 * Lists saved locations by city name, each row with a title that selects the location and an icon
 * that deletes it. addLokasiData replaces the list and redraws every row. Holders report the bound
 * LocationModel through the listener they were given when created.
 */
package com.pelrivex.waktusolat.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.pelrivex.waktusolat.R
import com.pelrivex.waktusolat.databinding.ItemSurahBinding
import com.pelrivex.waktusolat.db.LocationModel
import java.util.Locale

class SavedAdapter : RecyclerView.Adapter<BaseViewHolder<LocationModel>>() {
    /**
     * Replaced whole by addLokasiData; getItemCount and onBindViewHolder index into it.
     */
    private val data: MutableList<LocationModel> = mutableListOf()
    var listener: ListEvent? = null

    fun addLokasiData(newList: List<LocationModel>) {
        if (data.size > 0) {
            data.clear()
        }
        data.addAll(newList)
        notifyDataSetChanged()
    }

    interface ListEvent {
        fun selectedLokasi(lokasis: LocationModel)
        fun deleteLokasi(lokasis: LocationModel)
    }

    class LokasiHolder(view: View, var listener: ListEvent?) :
        BaseViewHolder<LocationModel>(view) {
        private val binding: ItemSurahBinding = ItemSurahBinding.bind(view)

        override fun bind(item: LocationModel, darkModeEnable: Boolean) {
            // capitalize
            binding.tvTitle.text = item.city
                .split(' ')
                .joinToString(" ") {
                    // Uppercases only the first letter of each space-separated word and leaves the
                    // rest as is, so "kuala lumpur" becomes "Kuala Lumpur" while "KL" stays "KL".
                    // Runs of spaces give empty parts, which pass through unchanged, so the
                    // spacing is kept.
                    it.replaceFirstChar { char ->
                        if (char.isLowerCase()) char.titlecase(
                            Locale.getDefault()
                        ) else char.toString()
                    }
                }

            // The title picks the location; the delete icon removes it.
            binding.tvTitle.setOnClickListener {
                listener?.selectedLokasi(item)
            }
            binding.deleteme.setOnClickListener {
                listener?.deleteLokasi(item)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<LocationModel> {
        val v =
            LayoutInflater.from(parent.context).inflate(R.layout.item_surah, parent, false)
        // The listener is captured here, so one set on the adapter later reaches only holders
        // created after it.
        return LokasiHolder(v, listener)
    }

    override fun onBindViewHolder(holder: BaseViewHolder<LocationModel>, position: Int) {
        val model = data[position]
        // Holders of any other type are left unbound.
        when (holder) {
            is LokasiHolder -> holder.bind(model, false)
        }
    }

    override fun getItemCount(): Int {
        return data.size
    }
}
