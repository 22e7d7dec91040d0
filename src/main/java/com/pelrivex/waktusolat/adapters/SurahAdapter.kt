/*
 * Lists surahs in a RecyclerView and records which one the reader opens. addData replaces the
 * backing list. Each bind first passes the row index to SurahHolder through itemPosition; bind
 * then fills the row and installs a click handler. That handler saves the last-read surah to
 * AppCacher and hands a Bundle describing it to the adapter's listener.
 */
package com.pelrivex.waktusolat.adapters

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.pelrivex.waktusolat.R
import com.pelrivex.waktusolat.databinding.ItemSurahBinding
import com.pelrivex.waktusolat.fragments.VersesFragment
import com.pelrivex.waktusolat.model.Surahs
import com.pelrivex.waktusolat.utils.AppCacher
import com.pelrivex.waktusolat.utils.LocaleManager

class SurahAdapter(private val appCacher: AppCacher) : RecyclerView.Adapter<BaseViewHolder<Surahs>>() {

    /**
     * Read in onCreateViewHolder and kept by each holder, so it must be set before rows are
     * created for them to report clicks.
     */
    var listener: OnItemClickListener? = null

    private var data = ArrayList<Surahs>()

    /**
     * The list is always cleared first, so no old entries survive; a null list leaves the adapter
     * empty.
     */
    fun addData(newList: ArrayList<Surahs>?) {
        data.clear()
        notifyDataSetChanged()
        newList?.let { data.addAll(it) }
        notifyDataSetChanged()
    }

    interface OnItemClickListener {
        fun onItemClick(bundle: Bundle)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<Surahs> {
        val view: View = LayoutInflater.from(parent.context).inflate(R.layout.item_surah, parent, false)
        return SurahHolder(view, appCacher, listener)
    }

    override fun onBindViewHolder(holder: BaseViewHolder<Surahs>, position: Int) {

        val surahs = data[position]


        if (holder is SurahHolder) {
            // Must come before bind, which reads the stored index to build both the row number and
            // the content id.
            holder.itemPosition(position)
            holder.bind(surahs, false)
        }
    }

    override fun getItemCount(): Int {
        return data.size
    }

    class SurahHolder(view: View, private val appCacher: AppCacher, private val listener: OnItemClickListener?) :
        BaseViewHolder<Surahs>(view) {

        private val binding = ItemSurahBinding.bind(view)
        /**
         * The language is read once when the holder is made, so an existing holder keeps that
         * language for every later bind.
         */
        private val currentLanguage = LocaleManager.getLanguage(view.context)
        private val context: Context = view.context
        private var post = 0
        fun itemPosition(position: Int) {
            post = position
        }

        override fun bind(item: Surahs, darkModeEnable: Boolean) {
            // Numbers are 1-based: row 0 shows "1", and that same 1 becomes lastReadIndex and
            // content_id.
            val position = post + 1

            binding.tvTitle.text = item.name.toString()
            binding.txtCountNumber.text = position.toString()
            //Total of verse
            binding.tvVerseCount.text = "${item.total_of_verse} ${context.getString(R.string.verse)}"
            //Translation
            if (currentLanguage.languageCode == LocaleManager.SupportedLanguages.MALAY.languageCode) {
                binding.tvMeaning.text = item.meaning_bm.toString()
            } else {
                binding.tvMeaning.text = item.meaning.toString()
            }
            //Arabic name

            binding.verseAr.text = item.arabic_name.toString()
            itemView.setOnClickListener {
                //Save last read surah
                appCacher.lastReadItem = "$item,${context.getString(R.string.surah)}"
                // lastReadItem holds the item's string form and the surah label joined by a comma,
                // and the stored index is the 1-based row number.
                appCacher.lastReadIndex = position
                val bundle = Bundle()
                bundle.putInt("content_type", VersesFragment.TYPE_SURAH)
                bundle.putInt("content_id", position)
                bundle.putString("content_title", binding.tvTitle.text.toString())
                bundle.putString("content_subtitle", item.name)
                listener?.onItemClick(bundle)

            }

        }

    }


}
