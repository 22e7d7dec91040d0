/*
 * Shows NurModel posts as searchable cards, each with a thumbnail, a decoded HTML title and
 * excerpt, and a share button. setData, addData and invalidate change the private data list and
 * also submit it to the paging base class. Item count and binding read data directly. The filter
 * searches listFiltered, which holds the list from the last setData. publishResults then makes
 * data point at the match list, so search results are what is shown until setData runs again. Card
 * taps and shares both use the post link with tracking parameters added.
 */
package com.pelrivex.waktusolat.adapters

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import androidx.paging.PagingData
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import com.pelrivex.waktusolat.R
import com.pelrivex.waktusolat.databinding.NurComponentBinding
import com.pelrivex.waktusolat.helpers.DateHelper
import com.pelrivex.waktusolat.model.NurModel
import com.pelrivex.waktusolat.utils.GlideApp
import java.util.Locale

class NurAdapter : PagingDataAdapter<NurModel, BaseViewHolder<NurModel>>(NurDiffUtil()),
    Filterable {

    /**
     * Backs getItemCount and onBindViewHolder; after a search it refers to the filter's result
     * list rather than the full list.
     */
    private var data: ArrayList<NurModel> = arrayListOf()
    /**
     * Starts as the same list object as data, so clear and addAll on data also change listFiltered
     * until a filter result replaces data; setData points it back at data.
     */
    private var listFiltered: ArrayList<NurModel> = data

    var listener: NurAdapter.CardEvent? = null

    /**
     * Items count as the same only when they are equal as whole objects, while contents count as
     * unchanged whenever the titles match.
     */
    class NurDiffUtil : DiffUtil.ItemCallback<NurModel>() {
        override fun areItemsTheSame(oldItem: NurModel, newItem: NurModel): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: NurModel, newItem: NurModel): Boolean {
            return oldItem.title == newItem.title
        }
    }

    /**
     * Replaces the content in place, then points listFiltered back at data so later searches run
     * over this new list; after a search, clear empties the result list object that data refers to
     * at that moment.
     */
    suspend fun setData(newList: List<NurModel>) {
        data.clear()
        data.addAll(newList)
        listFiltered = data
        submitData(PagingData.from(data))
        this.notifyDataSetChanged()
    }

    /**
     * Appends to whichever list data refers to; after a non-empty search that is the result list,
     * so listFiltered does not gain the new items.
     */
    suspend fun addData(newList: List<NurModel>) {
        this.data.addAll(newList)
        submitData(PagingData.from(data))
        notifyDataSetChanged()
    }

    /**
     * While listFiltered still shares its object with data, this empties it as well; unlike
     * setData and addData, no notifyDataSetChanged follows.
     */
    suspend fun invalidate(){
        data.clear()
        submitData(PagingData.from(data))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<NurModel> {
        val v =
            LayoutInflater.from(parent.context).inflate(R.layout.nur_component, parent, false)
        // The listener is captured when the holder is created, so a later assignment to listener reaches only
        // holders created after it.
        return NurHolder(v, listener)
    }

    override fun onBindViewHolder(holder: BaseViewHolder<NurModel>, position: Int) {
        // Reads from data by position rather than from the paging snapshot, so positions follow
        // the current filter result.
        val nurModel: NurModel = data[position]
        when (holder) {
            is NurHolder -> holder.bind(nurModel, false)
        }
    }

    override fun getItemCount() = data.size


    override fun getFilter(): Filter {
        return object : Filter() {
            override fun performFiltering(charSequence: CharSequence?): FilterResults {
                // A null query is treated as empty, and an empty query returns listFiltered
                // itself, so the full list shows again and data once more shares that object.
                val char = charSequence?.toString() ?: ""
                val result = if (char.isEmpty()) {
                    listFiltered
                } else {
                    val filteredList = ArrayList<NurModel>()

                    // Titles are HTML-decoded before a case-insensitive substring match; the query
                    // "Solat" becomes "solat" and matches a title "Waktu &amp; Solat", which
                    // decodes and lowercases to "waktu & solat".
                    val filtered =
                        listFiltered.filter {
                            Html.fromHtml(it.title.rendered)
                                .toString()
                                .lowercase(Locale.getDefault())
                                .contains(char.lowercase(Locale.getDefault()))
                        }
                    filteredList.addAll(filtered)
                    // Later queries search the list from before filtering, not this result.
                    filteredList
                }
                val filterResults = FilterResults()
                filterResults.values = result
                return filterResults
            }

            override fun publishResults(
                charSequence: CharSequence?,
                filterResults: FilterResults?
            ) {
                // The cast holds because performFiltering always stores an ArrayList in values.
                data = filterResults?.values as ArrayList<NurModel>
                notifyDataSetChanged()
            }
        }

    }

    /**
     * Each bind resets every view and both click handlers, so a recycled holder shows only the new
     * item's text, image and URL.
     */
    class NurHolder(val view: View, val listener: CardEvent? ) :
        BaseViewHolder<NurModel>(view) {
        private val binding: NurComponentBinding = NurComponentBinding.bind(view)
        private val context: Context = view.context

        @SuppressLint("SetTextI18n")
        override fun bind(item: NurModel, darkModeEnable: Boolean) {
            this.binding.channelTitle.text = "${context.getString(R.string.channel_name)}"

            binding.duration.text = DateHelper.convertNurTime(context, item.modified)
            binding.showTitle.text = Html.fromHtml(item.title.rendered)
            binding.desc.text = Html.fromHtml(item.excerpt.rendered)
            val imageUrl = item.jetpack_featured_media_url
            // The post link with tracking query parameters appended; this one string is both the
            // shared text and the URL passed to onCardClicked.
            val shareableIntent = "${item.link}?utm_source=app&utm_medium=wsmandroid&utm_campaign=nur"

            GlideApp.with(view)
                .load(imageUrl)
                .into(binding.thumbnails)

            binding.shareIcon.setOnClickListener {
                val shareIntent = Intent().apply {
                    action = Intent.ACTION_SEND
                    putExtra(
                        Intent.EXTRA_TEXT,
                        shareableIntent
                    )
                    type = "text/plain"
                }
                // A chooser with a null title lets the user pick the receiving app each time; it
                // is started from the holder's view context.
                context.startActivity(Intent.createChooser(shareIntent, null))
            }

            binding.nurCard.setOnClickListener{
                // A card tap does nothing when no listener was set before this holder was created.
                listener?.onCardClicked(shareableIntent)
            }
        }

    }

    interface CardEvent {
        fun onCardClicked(url: String)
    }
}
