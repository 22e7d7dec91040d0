/*
 * Shows a numbered list of bookmark names and opens VersesActivity for the one tapped.
 * onBindViewHolder stores the row position in the holder before calling bind, because the title
 * number comes from that stored position.
 */
package com.pelrivex.waktusolat.adapters

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.pelrivex.waktusolat.R
import com.pelrivex.waktusolat.databinding.ItemSurahBinding
import com.pelrivex.waktusolat.views.VersesActivity

class BookMarkListAdapter :
    RecyclerView.Adapter<BaseViewHolder<in String>>() {
    private var data: ArrayList<String> = ArrayList()
    var  type: Int = 0

    fun addData(newList: List<String>) {
        data.clear()
        data.addAll(newList)
        notifyDataSetChanged()
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<String> {
        return BookMarkHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_surah, parent, false)
        )
    }

    override fun onBindViewHolder(holder: BaseViewHolder<in String>, position: Int) {
        val surahName = data[position]
        if (holder is BookMarkHolder) {
            // Must come before bind, because the title reads post; position 0 shows "1. name".
            holder.itemPosition(position)
            // Passes false, and bind in this holder does not read the flag.
            holder.bind(surahName, false)
        }
    }

    override fun getItemCount(): Int {
        return data.size
    }

    class BookMarkHolder(view: View) :
        BaseViewHolder<String>(view) {
        private val binding = ItemSurahBinding.bind(view)
        private var post = 0
        private val context = view.context
        fun itemPosition(position: Int) {
            post = position
        }

        override fun bind(item: String, darkModeEnable: Boolean) {
            binding.tvTitle.text = "${post + 1}. $item"
            // Each tap starts VersesActivity with "extra_bookmark" set to "BookMark" and the
            // tapped name stored under both "content_title" and "extra_prayer_type".
            itemView.setOnClickListener {
                val intent = Intent(context, VersesActivity::class.java)
                intent.putExtra("extra_bookmark", "BookMark")
                intent.putExtra("content_title", item)
                intent.putExtra("extra_prayer_type", item)
                context.startActivity(intent)
            }
        }

    }
}
