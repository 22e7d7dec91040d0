/*
 * Shows a searchable list of ListDoa items in a RecyclerView and reports card taps through
 * CardEvent. addData loads the full list into data, which getItemCount and onBindViewHolder read.
 * The Filter from getFilter searches listFiltered and swaps the matching rows into data when
 * results are published. Titles, both shown and searched, come from doaTitle when the app language
 * is Malay and from doaTitle2 otherwise. Set listener before holders are created, since each
 * ListingHolder keeps the value it was given at creation.
 */
package com.pelrivex.waktusolat.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable

import androidx.recyclerview.widget.RecyclerView

import com.pelrivex.waktusolat.R
import com.pelrivex.waktusolat.databinding.ItemDailyDoaBinding
import com.pelrivex.waktusolat.model.ListDoa
import com.pelrivex.waktusolat.utils.AppCacher
import com.pelrivex.waktusolat.utils.LocaleManager

import java.util.Locale

class DailyDoaListingAdapter(
    private val appCacher: AppCacher,
    context: Context
) : RecyclerView.Adapter<BaseViewHolder<in ListDoa>>(), Filterable {

    var listener: CardEvent? = null
    /**
     * Read once at construction, so a later language change only takes effect in a new adapter.
     */
    private val currentLanguage = LocaleManager.getLanguage(context)
    /**
     * The rows on screen: the full list after addData, or a search result after publishResults.
     */
    private var data = ArrayList<ListDoa>()
    /**
     * listFiltered starts as the same list instance as data, so addData fills both until a search
     * result replaces data; addData points it back at data.
     */
    private var listFiltered = data

    fun addData(newList: List<ListDoa>) {
        // When data is the same instance as listFiltered this empties both; when data holds a
        // search result, only that result list is emptied.
        data.clear()
        notifyDataSetChanged()

        data.addAll(newList)
        // Makes the freshly loaded list the search source again, so the next query searches the
        // new items rather than an older list.
        listFiltered = data
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): BaseViewHolder<ListDoa> {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_daily_doa, parent, false)
        return ListingHolder(view, listener)
    }

    override fun onBindViewHolder(holder: BaseViewHolder<in ListDoa>, position: Int) {
        // Reads data, not listFiltered, so positions refer to the current search result.
        holder.bind(data[position], false)
    }

    override fun getItemCount() = data.size

    override fun getFilter(): Filter {
        return object : Filter() {
            /**
             * Runs on a Filter worker thread. A null or empty query returns listFiltered unchanged;
             * later queries search listFiltered, not an earlier result.
             */
            override fun performFiltering(constraint: CharSequence?): FilterResults {
                val charSearch = constraint?.toString() ?: ""
                val result = if (charSearch == "") {
                    listFiltered
                } else {
                    val resultList = ArrayList<ListDoa>()
                    for (row in listFiltered) {
                        // Matching is a case-insensitive substring test in the default locale,
                        // e.g. the query "MAKAN" becomes "makan" and keeps a row whose title is
                        // "Doa Selepas Makan".
                        if ( if(currentLanguage.languageCode == LocaleManager.SupportedLanguages.MALAY.languageCode)
                            row.doaTitle.lowercase(Locale.getDefault()).contains(charSearch.lowercase(Locale.getDefault()))
                        else
                            row.doaTitle2.lowercase(Locale.getDefault()).contains(charSearch.lowercase(Locale.getDefault()))) {
                            resultList.add(row)
                        }
                    }
                    resultList
                }

                return FilterResults().apply {
                    values = result
                }
            }

            override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
                // An empty query hands back listFiltered itself, so data becomes the same instance
                // as the search source again.
                data = results?.values as ArrayList<ListDoa>
                notifyDataSetChanged()
            }

        }
    }

    class ListingHolder(view: View, private val listener: CardEvent?) : BaseViewHolder<ListDoa>(view) {
        private val binding = ItemDailyDoaBinding.bind(view)
        private val context = view.context
        private val currentLanguage = LocaleManager.getLanguage(context)
        private var selectedViewPosition = -1

        override fun bind(item: ListDoa, darkModeEnable: Boolean) {
            binding.apply {
                // The title that the search matches: doaTitle in Malay, doaTitle2 otherwise.
                tvTitle.text = if (currentLanguage.languageCode == LocaleManager.SupportedLanguages.MALAY.languageCode) item.doaTitle else item.doaTitle2
                // Resets the unselected colours on every bind, since a recycled holder may still
                // show the highlight set by an earlier click.
                cardViewLinear.setBackgroundColor(context.resources.getColor(R.color.white))
                tvTitle.setTextColor(context.resources.getColor(R.color.colorPrimary))
                detailIcon.setColorFilter(context.resources.getColor(R.color.colorPrimary))
            }

            itemView.setOnClickListener {
                selectedViewPosition = layoutPosition
                listener?.onCardClicked(item)
                // Only the tapped view is recoloured; other rows keep their colours until they are
                // bound again.
                binding.apply {
                    cardViewLinear.setBackgroundColor(context.resources.getColor(R.color.colorPrimary))
                    tvTitle.setTextColor(context.resources.getColor(R.color.white))
                    detailIcon.setColorFilter(context.resources.getColor(R.color.white))
                }
            }
        }
    }

    interface CardEvent {
        fun onCardClicked(doaList: ListDoa)
    }
}
