/*
 * Shows the Quran index as a list of surah or juz rows and opens the verses screen for a tapped
 * row. The adapter keeps the rows on screen in data and the full list in listFiltered. addData
 * fills data, the Filter narrows data to matches, and onBindViewHolder looks each shown item up in
 * listFiltered so that its number stays its place in the full list. The type field picks which
 * holder onCreateViewHolder builds, and a tap records the item in AppCacher before starting
 * VersesActivity.
 */
package com.pelrivex.waktusolat.adapters

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable

import androidx.recyclerview.widget.RecyclerView

import com.pelrivex.waktusolat.R
import com.pelrivex.waktusolat.core.AppConstants
import com.pelrivex.waktusolat.databinding.ItemJuzBinding
import com.pelrivex.waktusolat.databinding.ItemSurahBinding
import com.pelrivex.waktusolat.utils.AppCacher
import com.pelrivex.waktusolat.views.VersesActivity

import java.util.ArrayList
import java.util.Locale

class QuranAdapter(private val appCacher: AppCacher) : RecyclerView.Adapter<BaseViewHolder<String>>(),
    Filterable {

    private val TYPE_SURAH = 1001
    val TYPE_JUZ = 1002

    /**
     * Read only when a holder is created, so holders that already exist keep their kind. Any value
     * other than TYPE_SURAH, including the default 0, makes onCreateViewHolder inflate juz rows.
     */
    var type = 0
    private var data: ArrayList<String> = ArrayList()
    /**
     * Starts as the same list object as data, so the clear and addAll in addData show up here for
     * as long as publishResults has not given data a new list.
     */
    private var listFiltered: ArrayList<String> = data

    /**
     * Changes the contents in place rather than assigning a new list, which keeps the shared
     * reference with listFiltered.
     */
    fun addData(newList: List<String>) {
        data.clear()
        notifyDataSetChanged()
        data.addAll(newList)
        notifyDataSetChanged()
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<String> {
        val context = parent.context
        return if (type == TYPE_SURAH) {
            return SurahHolder(
                LayoutInflater.from(context)
                    .inflate(R.layout.item_surah, parent, false), appCacher
            )
        } else
            return JuzHolder(
                LayoutInflater.from(context)
                    .inflate(R.layout.item_juz, parent, false), appCacher
            )
    }

    override fun onBindViewHolder(holder: BaseViewHolder<String>, position: Int) {
        if (holder is SurahHolder) {
            // indexOf gives the item's place in the full list, so a filtered row keeps its number.
            // For example, if [A, B, C] is filtered to [C], position 0 binds with post 2 and shows
            // 3. Items with equal names all get the number of the first match.
            holder.itemPosition(listFiltered.indexOf(data[position]))
            holder.bind(data[position], false)
        } else if (holder is JuzHolder) {
            holder.itemPosition(listFiltered.indexOf(data[position]))
            holder.bind(data[position], false)
        }
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun getFilter(): Filter {
        return object : Filter() {
            override fun performFiltering(constraint: CharSequence?): FilterResults {
                var charString :String
                charString = if (constraint == null) "" else constraint.toString()

                // listFiltered keeps the full list; matches are only handed on through the results
                var filtered = listFiltered
                // A null or empty query hands back listFiltered itself, so publishing it makes
                // data the full list object again.
                if (charString.isEmpty()) {
                    filtered = listFiltered
                } else {
                    val filteredList = ArrayList<String>()
                    for (item in listFiltered) {
                        // The match is a case-insensitive substring test in the default locale, so
                        // the query "BA" matches any item that contains "ba".
                        if (item.lowercase(Locale.getDefault()).contains(charString.lowercase(Locale.getDefault()))) {
                            filteredList.add(item)
                        }
                    }

                    filtered = filteredList
                }

                val filterResults = FilterResults()
                filterResults.values = filtered
                return filterResults
            }


            override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
                // After this, positions index into the filtered list; row numbers and content
                // ids still follow each item's place in the full list.
                data = results?.values as ArrayList<String>
                notifyDataSetChanged()
            }
        }
    }

    class SurahHolder(view: View, private val appCacher: AppCacher) : BaseViewHolder<String>(view) {

        private val binding = ItemSurahBinding.bind(view)
        private val context = view.context

        private var post: Int = 0

        fun itemPosition(pos: Int) {
            this.post = pos
        }

        /**
         * The number that is shown and sent is post + 1, so itemPosition must run before bind. The
         * darkModeEnable flag is not used here.
         */
        override fun bind(item: String, darkModeEnable: Boolean) {
            binding.deleteme.visibility = View.GONE
            val index = post + 1
            binding.tvTitle.text = "$index. $item"
            val surahName = item
            itemView.setOnClickListener {
                // Records the tapped surah as "<item>,Surah" together with its one-based index
                // before opening its verses.
                appCacher.lastReadItem = item + "," + "Surah"
                appCacher.lastReadIndex = index
                val intent = Intent(context, VersesActivity::class.java)
                intent.putExtra("content_type", VersesActivity.TYPE_SURAH)
                intent.putExtra("content_id", index)
                intent.putExtra("content_title", surahName)
                context.startActivity(intent)
            }
        }
    }

    class JuzHolder(view: View, private val appCacher: AppCacher) : BaseViewHolder<String>(view) {
        private val binding = ItemJuzBinding.bind(view)
        private var post: Int = 0
        private val context = view.context

        fun itemPosition(pos: Int) {
            this.post = pos
        }

        /**
         * As in SurahHolder, the one-based number comes from post, so itemPosition must be called
         * first. The title is AppConstants.JUZ_TAB followed by the number, and the item string
         * becomes the subtitle.
         */
        override fun bind(item: String, darkModeEnable: Boolean) {
            val index = post + 1
            binding.tvTitle.text = "${AppConstants.JUZ_TAB} $index"
            binding.tvSubtitle.text = item
            val juzzTitle = item
            itemView.setOnClickListener {
                appCacher.lastReadItem = item + "," + "Juz"
                appCacher.lastReadIndex = index

                val intent = Intent(context, VersesActivity::class.java)
                intent.putExtra("content_type", VersesActivity.TYPE_JUZ)
                intent.putExtra("content_id", index)
                // Passes the title as it was rendered, for example JUZ_TAB followed by " 3", while
                // the item string goes separately as content_subtitle.
                intent.putExtra("content_title", binding.tvTitle.text)
                intent.putExtra("content_subtitle", juzzTitle)
                context.startActivity(intent)
            }
        }
    }

}
