/*
 * Lists saved notes as rows of Arabic verse text and translation, each with a popup menu whose
 * only visible action deletes that note. addData replaces the list and the dark-mode flag
 * together, then rebinds every row. Deletion is not done here: the popup dismisses itself and
 * passes the note to IManageMedia.onDeleteNotes.
 */
package com.pelrivex.waktusolat.adapters

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.media.MediaPlayer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.PopupWindow
import androidx.recyclerview.widget.RecyclerView
import com.pelrivex.waktusolat.R
import com.pelrivex.waktusolat.databinding.MylayoutBinding
import com.pelrivex.waktusolat.databinding.VerseComponentBinding
import com.pelrivex.waktusolat.db.NotesModel
import com.pelrivex.waktusolat.fragments.VersesFragment
import com.pelrivex.waktusolat.helpers.IManageMedia

class NotesAdapter(
    val activity: Any,
    private val manageMedia: IManageMedia
) :
    RecyclerView.Adapter<BaseViewHolder<NotesModel>>() {

    private val data = mutableListOf<NotesModel>()
    /**
     * Shared by all rows and changed only through addData, so switching mode needs a new addData
     * call.
     */
    private var darkModeEnable: Boolean = false


    fun addData(newList: List<NotesModel>,darkModeEnable: Boolean) {

        this.darkModeEnable = darkModeEnable
        if(data.size > 0){
            data.clear()
        }
        data.addAll(newList)
        notifyDataSetChanged()
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<NotesModel> {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.verse_component, parent, false)
        return BookMarkHolder(view,manageMedia)
    }

    override fun onBindViewHolder(holder: BaseViewHolder<NotesModel>, position: Int) {
        val model = data[position]
        // onCreateViewHolder only ever creates BookMarkHolder, so in this adapter the check always
        // passes.
        if (holder is BookMarkHolder) {
            holder.bind(model,darkModeEnable)
        }
    }


    override fun getItemCount(): Int = data.size


    class BookMarkHolder(
        val view: View,
        val manageMedia: IManageMedia
    ) :
        BaseViewHolder<NotesModel>(view) {

        private val binding: VerseComponentBinding = VerseComponentBinding.bind(view)

        private var mMediaPlayer: MediaPlayer? = null
        /**
         * Captured when the holder is built, before any dark-mode bind, so a light-mode bind can
         * restore it after a recycled holder showed the white icon.
         */
        private val defaultPopupBackground = binding.imgPopup.background

        override fun bind(item: NotesModel, darkModeEnable: Boolean) {

            //strip line breaks from the arabic text
            var arabicText =
                item.text.replace("\r".toRegex(), "")
            arabicText = arabicText.replace("\n".toRegex(), "")


            binding.verseAr.text = arabicText


            binding.verseEn.text = item.translations

            binding.imgPopup.setOnClickListener {
                // The saved verse's menu: delete it.
                val popup = popupDisplay(darkModeEnable)
                val menu = MylayoutBinding.bind(popup.contentView)
                // The shared menu layout has six icons; hiding these five leaves only delete.
                listOf(menu.imgBookMark, menu.imgNotes, menu.imgPlay, menu.imgPause, menu.imgShare).forEach { icon -> icon.visibility = View.GONE }
                // The popup is dismissed before the delete callback runs.
                menu.imgBookMarkDelete.setOnClickListener { popup.dismiss(); manageMedia.onDeleteNotes(item) }
                showMenu(popup, it)
            }
            // Dark mode sets the white icon here; otherwise the layout's own background is restored.
            if(darkModeEnable){
                binding.imgPopup.setBackgroundResource(R.drawable.ic_more_white)

            } else {
                binding.imgPopup.background = defaultPopupBackground
            }
        }

        @SuppressLint("ClickableViewAccessibility")
        private fun popupDisplay(darkModeEnable: Boolean): PopupWindow{
            val popupWindow: PopupWindow = PopupWindow(view.context)

            val inflater: LayoutInflater = LayoutInflater.from(itemView.context)
            // This local view shadows the holder's view property and is inflated with no parent,
            // as the popup supplies its own container.
            val view = inflater.inflate(R.layout.mylayout,null)

            popupWindow.isFocusable =true
            popupWindow.width = WindowManager.LayoutParams.WRAP_CONTENT
            popupWindow.height = WindowManager.LayoutParams.WRAP_CONTENT

            if(darkModeEnable){
                popupWindow.setBackgroundDrawable(ColorDrawable(Color.WHITE))
            }else{
                popupWindow.setBackgroundDrawable(ColorDrawable(Color.BLACK))
            }
            popupWindow.contentView = view

            return popupWindow
        }

    }



}
