/*
 * Shows video listings as cards with a title and a thumbnail, using the Paging library. addData
 * and invalidated refill a local list and submit it to the differ as a static PagingData, and the
 * differ then drives getItem and getItemCount. Each VideoHolder loads its thumbnail with Glide and
 * forwards thumbnail clicks to the CardEvent listener.
 */
package com.pelrivex.waktusolat.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.paging.PagingData
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil

import com.pelrivex.waktusolat.R
import com.pelrivex.waktusolat.databinding.YoutubeComponentBinding
import com.pelrivex.waktusolat.model.ListingData
import com.pelrivex.waktusolat.utils.GlideApp

// class for showing youtube video content
class MediaAdapter : PagingDataAdapter<ListingData, BaseViewHolder<in ListingData>>(MediaDataDiff()) {
    /**
     * The list last handed to the differ; getItemCount and getItem both read the differ's snapshot.
     */
    private val data: MutableList<ListingData> = ArrayList()

    var channelName = ""

    /**
     * Read when each VideoHolder is created, so it must be set before rows first appear; holders
     * that already exist keep the old value.
     */
    var listener: CardEvent? = null

    class MediaDataDiff : DiffUtil.ItemCallback<ListingData>() {
        override fun areItemsTheSame(oldItem: ListingData, newItem: ListingData): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: ListingData, newItem: ListingData): Boolean {
            return oldItem.id == newItem.id
        }
    }

    /**
     * Must be called from a coroutine because submitData suspends. The list is cleared first, so
     * newList replaces what is shown rather than extending it.
     */
    suspend fun addData(newList: List<ListingData>) {
        data.clear()
        data.addAll(newList)
        submitData(PagingData.from(data))
        notifyDataSetChanged()
    }

    /**
     * Submits an empty list, which removes every card.
     */
    suspend fun invalidated() {
        data.clear()
        submitData(PagingData.from(data))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<ListingData> {
        val view: View = LayoutInflater.from(parent.context).inflate(R.layout.youtube_component, parent, false)
        return VideoHolder(view, listener)
    }

    override fun onBindViewHolder(holder: BaseViewHolder<in ListingData>, position: Int) {
        // getItem can return null for a position with no loaded item, and such rows are left
        // unbound.
        val event = getItem(position)
        // Dark mode is always passed as false for video cards.
        if (holder is VideoHolder && event != null) holder.bind(event, false)
    }

    override fun getItemCount(): Int {
        return super.getItemCount()
    }

    interface CardEvent {
        fun onCardClicked(item: ListingData)
    }

    class VideoHolder(val view: View, val listener: CardEvent?) : BaseViewHolder<ListingData>(view) {

        private val binding = YoutubeComponentBinding.bind(view)
        val context: Context = view.context

        override fun bind(item: ListingData, darkModeEnable: Boolean) {
            binding.showTitle.text = item.video_title

            val videoID = item.yt_video_id
            // The thumbnail address is built from the video id alone, and Glide fetches it into
            // the image view without blocking the bind.
            val url = "https://i.ytimg.com/vi/${videoID}/sddefault.jpg"

            GlideApp.with(view).load(url).into(binding.thumbnails)

            // Only the thumbnail is clickable. A click hands the bound item to the listener, and
            // nothing happens when the listener is null.
            binding.thumbnails.setOnClickListener {
                listener?.onCardClicked(item)
            }
        }
    }
}
