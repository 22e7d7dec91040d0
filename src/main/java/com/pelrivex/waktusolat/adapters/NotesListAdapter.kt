/*
 * Shows a list of note titles. addData replaces the whole list and rebinds it. Each holder is told
 * its adapter position before bind, and bind reads that position for the number shown and sets the
 * tap handler for the current title.
 */
package com.pelrivex.waktusolat.adapters

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.pelrivex.waktusolat.R
import com.pelrivex.waktusolat.databinding.ItemSurahBinding
import com.pelrivex.waktusolat.views.VersesActivity

/**
 * Lists note titles numbered from 1. Tapping a title opens VersesActivity with that title's notes.
 */
class NotesListAdapter: RecyclerView.Adapter<BaseViewHolder<String>>() {

    private var data = ArrayList<String>()
     var type = 0



    fun addData(newList: List<String>) {
        data.clear()
        data.addAll(newList)
        notifyDataSetChanged()
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<String> {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_surah, parent, false)
        return BookMarkHolder(view)
    }


    override fun onBindViewHolder(holder: BaseViewHolder<String>, position: Int) {
        val model = data[position]
        if (holder is BookMarkHolder) {
            // Must come before bind, since bind reads post; position 0 shows as "1. title".
            holder.itemPosition(position)
            holder.bind(model,false)
        }
    }

    override fun getItemCount(): Int = data.size

    class BookMarkHolder(view: View) : BaseViewHolder<String>(view) {

        private var post = 0
        private val binding: ItemSurahBinding = ItemSurahBinding.bind(view)
        private val context: Context = view.context


        fun itemPosition(position: Int) {
            post = position
        }

        override fun bind(item: String, darkModeEnable: Boolean) {
            binding.tvTitle.text = "${post + 1}. $item"
            // The listener is replaced on every bind, so a recycled row opens the title it
            // currently shows.
            itemView.setOnClickListener {
                val intent = Intent(context, VersesActivity::class.java)
                // "Notes" marks the kind of list; the same title is sent both as prayer type and
                // as the screen title.
                intent.putExtra("extra_bookmark", "Notes")
                intent.putExtra("extra_prayer_type", item)
                intent.putExtra("content_title",item)
                context.startActivity(intent)
            }
        }

    }


}
