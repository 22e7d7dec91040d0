/*
 * Shows a list of verses, each row giving the verse text and its first translation. addData
 * replaces the list and the dark-mode flag. onBindViewHolder passes both to a VerseHolder, which
 * hides the row's popup button.
 */
package com.pelrivex.waktusolat.adapters

import android.app.Activity
import android.media.MediaPlayer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.pelrivex.waktusolat.R
import com.pelrivex.waktusolat.databinding.VerseComponentBinding
import com.pelrivex.waktusolat.model.Verse

class LastReadAdapter(activity: Activity) : RecyclerView.Adapter<BaseViewHolder<in Verse>>() {
    private val data: MutableList<Verse> = ArrayList()
    private var darkModeEnable = false

    /**
     * Clears and refills the list, then notifyDataSetChanged rebinds every visible row; an empty
     * newList leaves no rows.
     */
    fun addData(newList: List<Verse>, darkModeEnable: Boolean) {
        this.darkModeEnable = darkModeEnable
        if (data.size > 0) data.clear()
        data.addAll(newList)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<in Verse> {
        val view: View = LayoutInflater.from(parent.context).inflate(R.layout.verse_component, parent, false)
        return VerseHolder(view)
    }

    override fun onBindViewHolder(holder: BaseViewHolder<in Verse>, position: Int) {
        val verse: Verse = data[position]
        // onCreateViewHolder only creates VerseHolder, so this type check passes for every holder
        // built here.
        if (holder is VerseHolder) holder.bind(verse, darkModeEnable)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    class VerseHolder(val view: View) : BaseViewHolder<Verse>(view) {
        private val binding = VerseComponentBinding.bind(view)
        private var mMediaPlayer: MediaPlayer? = null

        override fun bind(item: Verse, darkModeEnable: Boolean) {

            // Carriage returns and line feeds are removed outright rather than turned into spaces,
            // so text split across lines is joined.
            binding.verseAr.text = item.text.replace("\r".toRegex(), "").replace("\n".toRegex(), "")
            // Only the first translation is shown, and an empty translations list throws here.
            binding.verseEn.text = item.translations[0].text

            binding.imgPopup.visibility = View.GONE
            // The white icon is set only in dark mode; otherwise the layout's own drawable stays.
            if (darkModeEnable) binding.imgPopup.setBackgroundResource(R.drawable.ic_more_white)
        }

    }
}
