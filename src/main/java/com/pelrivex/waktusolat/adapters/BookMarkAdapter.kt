/*
 * Lists saved verses as RecyclerView rows, each showing the Arabic text, its translation and a row
 * menu that deletes the bookmark. addData replaces the whole list and the dark-mode flag together,
 * and each BookMarkHolder reads that flag at bind time to pick the menu icon and popup colours.
 * Deleting is handed to the IManageMedia given at construction, which every holder shares; this
 * adapter does not remove the item itself.
 */
package com.pelrivex.waktusolat.adapters

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.media.MediaPlayer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow

import androidx.recyclerview.widget.RecyclerView

import com.pelrivex.waktusolat.R
import com.pelrivex.waktusolat.databinding.MylayoutBinding
import com.pelrivex.waktusolat.databinding.VerseComponentBinding
import com.pelrivex.waktusolat.db.BookmarkModel
import com.pelrivex.waktusolat.fragments.VersesFragment
import com.pelrivex.waktusolat.helpers.IManageMedia

class BookMarkAdapter(val activity: Any, val manageMedia: IManageMedia) :
    RecyclerView.Adapter<BaseViewHolder<in BookmarkModel>>() {
    private val data: MutableList<BookmarkModel> = mutableListOf()
    private var darkModeEnable: Boolean = false

    /**
     * Replaces rather than appends, so old items are dropped; the dark flag applies to every row,
     * since notifyDataSetChanged rebinds them all.
     */
    fun addData(newList: List<BookmarkModel>, darkModeEnable: Boolean) {
        this.darkModeEnable = darkModeEnable
        if (data.size > 0) {
            data.clear()
        }
        data.addAll(newList)
        notifyDataSetChanged()
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<BookmarkModel> {
        return BookMarkHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.verse_component, parent, false),manageMedia
        )
    }


    override fun onBindViewHolder(holder: BaseViewHolder<in BookmarkModel>, position: Int) {
        val bookMark = data[position]
        // onCreateViewHolder only creates BookMarkHolder, so this check passes for every row.
        if (holder is BookMarkHolder)
        holder.bind(bookMark,darkModeEnable)
    }

    override fun getItemCount(): Int {
        return data.size
    }


    class BookMarkHolder(val view: View, val manageMedia: IManageMedia) :
        BaseViewHolder<BookmarkModel>(view) {
        private val binding =  VerseComponentBinding.bind(view)
        private var mMediaPlayer: MediaPlayer? = null
        /**
         * Captured once from the inflated layout, before bind can swap it, so a recycled row that
         * switches from dark back to light gets its original icon again.
         */
        private val defaultPopupBackground = binding.imgPopup.background
        override fun bind(item: BookmarkModel, darkModeEnable: Boolean) {
            // Line breaks are removed, so "a\r\nb" is shown as "ab".
            binding.verseAr.setText(
                item.text
                    .replace("\r".toRegex(), "")
                    .replace("\n".toRegex(), "")
            )

            binding.verseEn.setText(item.translations)

            binding.imgPopup.setOnClickListener {
                // The saved verse's menu: delete it.
                val popup = popupDisplay(darkModeEnable)
                val menu = MylayoutBinding.bind(popup.contentView)
                // The menu layout is shared, and hiding these five icons leaves delete as the only
                // visible action.
                listOf(menu.imgBookMark, menu.imgNotes, menu.imgPlay, menu.imgPause, menu.imgShare).forEach { icon -> icon.visibility = View.GONE }
                // The popup is dismissed first, then the listener decides what to remove; the list
                // here changes only when addData is called again.
                menu.imgBookMarkDelete.setOnClickListener { popup.dismiss(); manageMedia.onDeleteBookmark(item) }
                showMenu(popup, it)
            }
            // Dark mode sets the white icon here; otherwise the layout's own background is restored.
            if (darkModeEnable) {
                binding.imgPopup.setBackgroundResource(R.drawable.ic_more_white)
            } else {
                binding.imgPopup.background = defaultPopupBackground
            }
        }


        /**
         * Builds a fresh popup on each tap, with a background opposite to the theme: white when
         * dark mode is on, black otherwise.
         */
        private fun popupDisplay(darkModeEnable: Boolean): PopupWindow {
            val popUp = PopupWindow(this.view.context)
            val layout = LayoutInflater.from(itemView.context).inflate(R.layout.mylayout, null)
            popUp.isFocusable = true
            popUp.width = LinearLayout.LayoutParams.WRAP_CONTENT
            popUp.height = LinearLayout.LayoutParams.WRAP_CONTENT
            if (darkModeEnable)
                popUp.setBackgroundDrawable(ColorDrawable(Color.WHITE))
            else
                popUp.setBackgroundDrawable(ColorDrawable(Color.BLACK))
            popUp.contentView = layout
            return popUp
        }
    }
}
