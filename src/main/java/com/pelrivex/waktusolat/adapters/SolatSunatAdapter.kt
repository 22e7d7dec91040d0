/*
 * Shows a numbered list of titles in a RecyclerView, with one inflated row per entry in titleList.
 * Every row forwards a tap to the same ClickListener.click(), which receives no position, so the
 * listener cannot tell which row was tapped.
 */
package com.pelrivex.waktusolat.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.pelrivex.waktusolat.databinding.ListSolatSonatGroupBinding
import com.pelrivex.waktusolat.helpers.ClickListener

class SolatSunatAdapter(val requireContext:Context, val titleList: ArrayList<String>, val clickListener: ClickListener): RecyclerView.Adapter<SolatSunatAdapter.ViewHolder>() {

    inner class ViewHolder(val binding: ListSolatSonatGroupBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ListSolatSonatGroupBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val currentItem = titleList[position]
        // Rows are numbered from 1.
        holder.binding.txtCountNumber.text = (position + 1).toString()
        holder.binding.listTitle.text = currentItem
        // The listener is set again on each bind and replaces the one left on a recycled row.
        holder.binding.groupLayout.setOnClickListener {
            clickListener.click()
        }
    }

    override fun getItemCount(): Int {
        return titleList.size
    }

}
