/*
 * Shows a list of verses, each row with its Arabic text, first translation, a 1-based number,
 * play/pause icons, a share icon and a popup menu. addData replaces the whole list and the
 * dark-mode flag used by every bind, and isMediaPaused marks at most one verse as playing before
 * redrawing all rows. Row taps are forwarded to IManageMedia as command strings with the verse's
 * 0-based position. onBindViewHolder must call itemPosition before bind, because bind reads the
 * stored number.
 */
package com.pelrivex.waktusolat.adapters

import android.app.Activity
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow

import androidx.recyclerview.widget.RecyclerView

import com.pelrivex.waktusolat.R
import com.pelrivex.waktusolat.databinding.MylayoutBinding
import com.pelrivex.waktusolat.databinding.VerseComponentBinding
import com.pelrivex.waktusolat.helpers.IManageMedia
import com.pelrivex.waktusolat.model.Verse
import com.pelrivex.waktusolat.utils.TaskUtils

class VersesAdapter(val activity: Activity, private val manageMedia: IManageMedia) : RecyclerView.Adapter<BaseViewHolder<Verse>>() {

    private val data = mutableListOf<Verse>()
    private var darkModeEnable = false

    /**
     * Replaces the list wholesale rather than merging it, then redraws every row with the new
     * dark-mode flag.
     */
    fun addData(newList: List<Verse>, darkModeEnable: Boolean) {
        this.darkModeEnable = darkModeEnable
        if (data.size > 0) {
            data.clear()
        }
        data.addAll(newList)
        notifyDataSetChanged()

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<Verse> {

        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.verse_component, parent, false)

        return VerseHolder(view, manageMedia)
    }

    override fun onBindViewHolder(holder: BaseViewHolder<Verse>, position: Int) {
        // This local shadows the list field for the rest of the method.
        val data = data[position]

        if (holder is VerseHolder) {
            // Must run before bind, since bind's number label and its click callbacks read post.
            holder.itemPosition(position)
            holder.bind(data, darkModeEnable)
        }

    }

    override fun getItemCount() = data.size

    /**
     * Sets isMediaPlay to mediaPlay for the item at position and to false for all others, so at
     * most one row shows pause. For example, position 2 with true on five items leaves only index
     * 2 true, and an out-of-range position clears them all.
     */
    fun isMediaPaused(position: Int, mediaPlay: Boolean) {
      for(i in 0 until data.size) {
          if (position == i) {
              if (mediaPlay) {
                  data[i].isMediaPlay = true
              } else {
                  data[i].isMediaPlay = false
              }

          } else {
              data[i].isMediaPlay = false
          }
      }
        notifyDataSetChanged()
    }

    class VerseHolder(val view: View, private val manageMedia: IManageMedia) : BaseViewHolder<Verse>(view) {

        private val binding: VerseComponentBinding = com.pelrivex.waktusolat.databinding.VerseComponentBinding.bind(view)
        /**
         * 1-based row number, which stays 0 until itemPosition is called.
         */
        private var post = 0
        /**
         * Captured once when the holder is created, so a recycled row can go back to the light
         * background after a dark-mode bind.
         */
        private val defaultPopupBackground = binding.imgPopup.background


        fun itemPosition(position: Int) {
            this.post = position + 1
        }

        override fun bind(item: Verse, darkModeEnable: Boolean) {

            // Line breaks are stripped so the Arabic text flows as one line.
            binding.verseAr.text =
                item.text.replace("\r".toRegex(), "").replace("\n".toRegex(), "")
            // Only the first translation is shown, so each verse needs at least one.
            binding.verseEn.text = item.translations[0].text
            binding.txtVerseCount.text = post.toString()
            if (item.isMediaPlay) {
                binding.imgPlay.visibility = View.INVISIBLE
                binding.imgPause.visibility = View.VISIBLE
            } else {
                binding.imgPlay.visibility = View.VISIBLE
                binding.imgPause.visibility = View.INVISIBLE
            }

            binding.imgPlay.setOnClickListener {
                // post - 1 turns the 1-based label back into the adapter position (label 3 gives
                // 2), and only the first audio file is used.
                manageMedia.onPlayerReady("Play", Uri.parse(item.mp3[0].file_name), post - 1)
            }
            binding.imgPause.setOnClickListener {
                manageMedia.onPlayerReady("Stop", Uri.parse(item.mp3[0].file_name), post - 1)
            }
            binding.imgShare.setOnClickListener {
                // When no screenshot is returned nothing is shared; otherwise the image goes to
                // TaskUtils.onClickApp along with a fixed package name.
                TaskUtils.getScreenShotFromView(binding.carViewVerse)?.let { it1 ->
                    TaskUtils.onClickApp(
                        "com.whatsapp", it1, view.context
                    )
                }
            }
            binding.imgPopup.setOnClickListener {
                // The verse's menu: bookmark it, or add a note to it.
                val menu = MylayoutBinding.inflate(LayoutInflater.from(view.context))
                val popup = PopupWindow(menu.root, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
                // The menu layout is shared with other screens, so its remaining icons are hidden,
                // leaving only bookmark and notes.
                listOf(menu.imgBookMarkDelete, menu.imgPlay, menu.imgPause, menu.imgShare).forEach { icon -> icon.visibility = View.GONE }
                menu.imgBookMark.setOnClickListener { popup.dismiss(); manageMedia.onBookmark(item) }
                menu.imgNotes.setOnClickListener { popup.dismiss(); manageMedia.onAddNotes(item) }
                showMenu(popup, it)
            }
            // Both branches set the background because a recycled holder may still carry the
            // previous row's icon.
            if (darkModeEnable) {
                binding.imgPopup.setBackgroundResource(R.drawable.ic_more_white)
            } else {
                binding.imgPopup.background = defaultPopupBackground
            }
        }
    }
}
