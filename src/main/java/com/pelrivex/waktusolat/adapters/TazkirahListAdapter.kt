/*
 * Shows tazkirah cards in a RecyclerView and lets each card be shared as plain text. addData
 * stores a full list in data and submits a snapshot of it through PagingData.from. Binding and
 * item counting then read that data list rather than the paging snapshot. Each CardHolder splits
 * the description into four paragraphs, shows them in bold, and builds the share text from the
 * same pieces.
 */
package com.pelrivex.waktusolat.adapters

import android.content.Intent
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.paging.PagingData
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import com.pelrivex.waktusolat.R
import com.pelrivex.waktusolat.databinding.ItemTazkirahCardBinding
import com.pelrivex.waktusolat.model.TazkirahModel

class TazkirahListAdapter : PagingDataAdapter<TazkirahModel, BaseViewHolder<TazkirahModel>>(TazkirahDataDiff()) {

    var listener: CardEvent? = null
    private var darkModeEnable = false
    private val data = ArrayList<TazkirahModel>()
    /**
     * Read in onCreateViewHolder, so setIsTablet and listener must be set before holders are made;
     * holders made earlier keep the old values.
     */
    private var isTablet = false


    suspend fun addData(newList: List<TazkirahModel>, darkModeEnable: Boolean) {
        // Kept for every later bind, which passes it on to CardHolder.bind.
        this.darkModeEnable = darkModeEnable
        data.clear()
        data.addAll(newList)
        submitData(PagingData.from(data.toList()))
    }

    fun setIsTablet(isTabletType: Boolean) {
        this.isTablet = isTabletType
    }

    interface CardEvent {
        fun onCardClicked()
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<TazkirahModel> {
        val view: View = LayoutInflater.from(parent.context).inflate(R.layout.item_tazkirah_card, parent, false)
        return CardHolder(view, listener, isTablet)
    }

    override fun onBindViewHolder(holder: BaseViewHolder<TazkirahModel>, position: Int) {
        val item = data[position]
        if (holder is CardHolder) {
            holder.bind(item, darkModeEnable)
        }
    }

    override fun getItemCount(): Int {
        return data.size
    }

    class CardHolder(val view: View, val listener: CardEvent?, val isTablet: Boolean) : BaseViewHolder<TazkirahModel>(view) {

        private val binding = ItemTazkirahCardBinding.bind(view)

        override fun bind(item: TazkirahModel, darkModeEnable: Boolean) {
            // Each CR LF pair becomes "~". A single pass then halves runs of "~", so "A", blank
            // line, "B" gives "A~~B" and then "A~B". The "Terjemahan :" label is rejoined with the
            // paragraph after it, and backslashes are dropped.
            val desc = item.description.replace("\\r\\n".toRegex(), "~").replace("~~", "~").replace("Terjemahan :~", "Terjemahan :").replace("\\", "")
            val result = desc.split("~").toTypedArray()
            binding.tazkirahHeader.text = item.title
            // The description must split into at least four pieces, because indexing result[3]
            // throws with fewer; any pieces past the fourth are not shown.
            binding.tazkirahText1.text = result[0]
            binding.tazkirahText2.text = result[1]
            binding.tazkirahText3.text = result[2]
            binding.tazkirahText4.text = result[3]
            binding.tazkirahHeader.setTypeface(null, Typeface.BOLD)
            binding.tazkirahText1.setTypeface(null, Typeface.BOLD)
            binding.tazkirahText2.setTypeface(null, Typeface.BOLD)
            binding.tazkirahText3.setTypeface(null, Typeface.BOLD)
            binding.tazkirahText4.setTypeface(null, Typeface.BOLD)

            // The regex patterns are concatenated as text and act as line separators
            val shareText = result[0] + "\r\n\r\n".toRegex() + result[1] + "\r\n".toRegex() + result[2] + "\r\n\r\n".toRegex() + result[3] + "\r\n\n".toRegex() + view.context.getString(R.string.download_wsm)

            binding.imgShare.setOnClickListener {
                val shareData = Intent()
                shareData.action = Intent.ACTION_SEND
                // The send is limited to a single app package, and the chooser is given no title.
                shareData.setPackage("com.whatsapp")
                shareData.putExtra(Intent.EXTRA_TEXT, shareText)
                shareData.type = "text/plain"
                val shareIntent = Intent.createChooser(shareData, null)
                view.context.startActivity(shareIntent)
            }
        }

    }

    /**
     * Items count as the same only when they are equal as a whole, while their contents count as
     * the same when their ids match.
     */
    class TazkirahDataDiff : DiffUtil.ItemCallback<TazkirahModel>() {
        override fun areItemsTheSame(
            oldItem: TazkirahModel,
            newItem: TazkirahModel
        ): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(
            oldItem: TazkirahModel,
            newItem: TazkirahModel
        ): Boolean {
            return oldItem.id == newItem.id
        }

    }
}
