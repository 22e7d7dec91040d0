/*
 * Lists the juz sections, titling each by its one-based position and showing its start and end
 * surah and verse. onBindViewHolder first gives JuzHolder its position through itemPosition and
 * then calls bind, which uses that stored position for the title and the click. A tap records the
 * item as the last read entry in AppCacher and passes a Bundle describing the juz to
 * OnItemClickListener.
 */
package com.pelrivex.waktusolat.adapters

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.pelrivex.waktusolat.R
import com.pelrivex.waktusolat.core.AppConstants
import com.pelrivex.waktusolat.databinding.ItemJuzBinding
import com.pelrivex.waktusolat.fragments.VersesFragment
import com.pelrivex.waktusolat.model.Juzs
import com.pelrivex.waktusolat.utils.AppCacher

class JuzAdapter(private val appCacher: AppCacher) : RecyclerView.Adapter<BaseViewHolder<in Juzs>?>() {

    private var data: ArrayList<Juzs>? = ArrayList()
    var listener: OnItemClickListener? = null
    /**
     * Clears the list and then refills it. A null newList leaves the list empty.
     */
    fun addData(newList: ArrayList<Juzs>?) {
        data?.clear()
        notifyDataSetChanged()
        newList?.let { data?.addAll(it) }
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<Juzs> {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_juz, parent, false)
        return JuzHolder(view, appCacher, listener)
    }

    override fun onBindViewHolder(holder: BaseViewHolder<in Juzs>, position: Int) {
        val item: Juzs? = data?.get(position)
        if (holder is JuzHolder) {
            holder.itemPosition(position)
            item?.let { holder.bind(it, false) }
        }
    }

    override fun getItemCount() = data?.size!!

    class JuzHolder(
        view: View,
        private val appCacher: AppCacher,
        private val listener: OnItemClickListener?
    ) : BaseViewHolder<Juzs>(view) {
        private val binding = ItemJuzBinding.bind(view)
        private val context: Context = view.context
        /**
         * Position last set by itemPosition. bind reads it, so itemPosition must be called first,
         * or the title keeps an earlier number.
         */
        private var post = 0

        fun itemPosition(position: Int) {
            post = position
        }

        override fun bind(item: Juzs, darkModeEnable: Boolean) {
            // Converts the zero-based position to the juz number: position 0 is shown as "1" and
            // is sent as content_id 1.
            val indexSection = post + 1
            binding.tvTitle.text = "${AppConstants.JUZ_TAB} $indexSection"
            val fromString = "${item.start_surah} ${item.start_verse}"
            val toString = "${item.end_surah} ${item.end_verse}"
            val startEndTemplate = context.getString(R.string.juz_subtitle, fromString, toString)

            binding.tvSubtitle.text = startEndTemplate
            itemView.setOnClickListener {
                // The cached value is the item's toString followed by ",Juz", and lastReadIndex
                // gets the same one-based number as the title.
                val itemString = "$item,Juz"
                appCacher.lastReadItem = itemString
                appCacher.lastReadIndex = indexSection
                val bundle = Bundle()
                bundle.putInt("content_type", VersesFragment.TYPE_JUZ)
                bundle.putInt("content_id", indexSection)
                bundle.putString("content_title", binding.tvTitle.text.toString())
                bundle.putString("content_subtitle", item.end_surah)
                listener?.onItemClick(bundle)
            }
        }
    }

    interface OnItemClickListener {
        fun onItemClick(bundle: Bundle)
    }
}
