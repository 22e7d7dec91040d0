/*
 * Adapts a list of ListDoa entries for an ExpandableListView. Each entry is one group, and that
 * group has exactly one child row for the same entry. The header shows the entry's title. The
 * child shows the Arabic, roman and meaning text with bookmark, delete and share icons. Malay
 * picks the doaTitle and meaning fields, and any other language picks doaTitle2 and meaning2. The
 * filter searches listFiltered, which holds the full list, and swaps the result into dataList,
 * which drives every position lookup. Callers replace data through addData so that both lists stay
 * in step.
 */
package com.pelrivex.waktusolat.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.Filter
import android.widget.Filterable
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.pelrivex.waktusolat.R
import com.pelrivex.waktusolat.core.AppConstants
import com.pelrivex.waktusolat.databinding.ListDailyDoaItemBinding
import com.pelrivex.waktusolat.databinding.ListGroupBinding
import com.pelrivex.waktusolat.model.ListDoa
import com.pelrivex.waktusolat.utils.LocaleManager

import java.util.Locale

/**
 * previousFragment decides which action icon child rows show. dataList is the list currently
 * displayed, and filtering replaces it.
 */
class DailyDoaExpandableListAdapter(
    private val context: Context,
    private val previousFragment: String,
    private var dataList: List<ListDoa>
) : BaseExpandableListAdapter(), Filterable {

    /**
     * Keeps the full source list that the filter searches. addData replaces it with a copy of the
     * new list. The cast throws ClassCastException unless the caller passes an ArrayList.
     */
    private var listFiltered: ArrayList<ListDoa> = dataList as ArrayList<ListDoa>
    /**
     * Every click goes through this with a safe call, so while it is null the icons do nothing.
     */
    var listener: IconEvent? = null
    private val inflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * The language is read once, when the adapter is built, so a later language change needs a new
     * adapter.
     */
    private val currentLanguage: LocaleManager.SupportedLanguages = LocaleManager.getLanguage(context)
    /**
     * This binding is reassigned on every child inflate, so it only refers to the row built by the
     * latest call.
     */
    private lateinit var itemDailyDoaListBinding: ListDailyDoaItemBinding
    private lateinit var groupBinding: ListGroupBinding

    //Add data to view
    fun addData(newList: List<ListDoa>) {
        //clear
        dataList = emptyList()
        // This first notification tells the view the list is empty before the new list is set.
        notifyDataSetChanged()

        //add
        dataList = newList
        // A copy is kept as the filter source, so any earlier filter result is dropped and the
        // next search covers the whole new list.
        listFiltered = ArrayList(newList)
        notifyDataSetChanged()
    }

    /**
     * The child position is ignored because each group's only child is the group's own entry:
     * getChild(3, 0) returns dataList[3].
     */
    override fun getChild(listPosition: Int, expandedListPosition: Int): ListDoa {
        return dataList[listPosition]
    }

    /**
     * With one child per group this id is always 0.
     */
    override fun getChildId(listPosition: Int, expandedListPosition: Int): Long {
        return expandedListPosition.toLong()
    }

    /**
     * A new row is inflated on every call and the recycled view is ignored, so child rows are
     * never reused.
     */
    override fun getChildView(
        listPosition: Int,
        expandedListPosition: Int,
        isLastChild: Boolean,
        view: View?,
        parent: ViewGroup
    ): View {
        //Get holder for the ListView Model
        val holder = ItemViewHolder()

        //This will inflate our layout that we defined previously
        itemDailyDoaListBinding = ListDailyDoaItemBinding.inflate(inflater)
        val resultView: View = itemDailyDoaListBinding.root

        //Init Views
        holder.apply {
            doaArabicText = itemDailyDoaListBinding.doaArabicText
            doaTitleText = itemDailyDoaListBinding.doaTitleText
            doaDescriptionText = itemDailyDoaListBinding.doaDescriptionText
            bookmarkIcon = itemDailyDoaListBinding.bookmarkIcon
            deleteIcon = itemDailyDoaListBinding.deleteIcon
            shareIcon = itemDailyDoaListBinding.shareIcon
        }

        setDailyDoaData(listPosition, expandedListPosition, holder)

        return resultView
    }

    private fun setDailyDoaData(
        listPosition: Int,
        expandedListPosition: Int,
        holder: ItemViewHolder
    ) {
        // Each later getChild call with the same positions returns this same entry.
        val listDoa = getChild(listPosition, expandedListPosition)
        val langCode = currentLanguage.languageCode
        val arabicText = getChild(listPosition, expandedListPosition).arabic
        val latinText = getChild(listPosition, expandedListPosition).roman
        // Malay shows meaning, and every other language shows meaning2.
        val descriptionText =
            if (langCode == LocaleManager.SupportedLanguages.MALAY.languageCode) getChild(
                listPosition,
                expandedListPosition
            ).meaning else getChild(listPosition, expandedListPosition).meaning2

        holder.apply {
            doaArabicText?.text = arabicText
            doaTitleText?.text = latinText
            doaDescriptionText?.text = descriptionText

            // The lambdas read listener when tapped, so a listener set after binding still
            // receives the clicks.
            bookmarkIcon?.setOnClickListener { listener?.onBookmarkIconClicked(listDoa) }
            deleteIcon?.setOnClickListener { listener?.onDeleteIconClicked(listDoa) }
            shareIcon?.setOnClickListener { listener?.onShareIconClicked(listDoa) }

            //Set icon used according to page
            if (previousFragment == AppConstants.DAILY_DOA_LISTING_FRAGMENT) {
                // If previousFragment matches neither constant, both icons keep the visibility set
                // in the layout.
                bookmarkIcon?.visibility = View.VISIBLE
                deleteIcon?.visibility = View.GONE
            } else if (previousFragment == AppConstants.MY_DOA_LISTING_FRAGMENT) {
                bookmarkIcon?.visibility = View.GONE
                deleteIcon?.visibility = View.VISIBLE
            }
        }
    }

    override fun getChildrenCount(listPosition: Int): Int {
        // Every group expands to exactly one detail row.
        return 1
    }

    override fun getGroup(listPosition: Int): ListDoa {
        return dataList[listPosition]
    }

    override fun getGroupCount(): Int {
        // After filtering, this counts only the matching entries.
        return dataList.size
    }

    override fun getGroupId(listPosition: Int): Long {
        return listPosition.toLong()
    }

    override fun getGroupView(
        listPosition: Int,
        isExpanded: Boolean,
        view: View?,
        parent: ViewGroup
    ): View {
        // Header views are recycled, and the holder is cached in the view's tag so the lookups run
        // only once.
        val holder: GroupViewHolder
        val resultView: View

        //Create the view's layout data
        if (view == null) {

            //Get holder for the ListView Model
            holder = GroupViewHolder()

            //This will inflate our layout that we defined previously
            groupBinding = ListGroupBinding.inflate(inflater)
            resultView = groupBinding.root

            //Init Views
            holder.apply {
                label = groupBinding.listTitle
                groupCard = groupBinding.groupCard
                groupLayout = groupBinding.groupLayout
                imgGroupIcon = groupBinding.imgGroupIcon
            }
            //Add view tag for view recycle
            resultView.tag = holder
        } else {

            //View Recycle so get holder from Tag of view
            resultView = view
            // A recycled view must have come from this method, or the cast fails.
            holder = view.tag as GroupViewHolder
        }

        // Both branches set the background, icon, tint and text color, so a recycled header never
        // keeps the previous group's state.
        if (isExpanded) {
            holder.apply {
                groupLayout?.setBackgroundColor(
                    ContextCompat.getColor(
                        context,
                        R.color.selectedCardColor
                    )
                )
                imgGroupIcon?.setImageResource(R.drawable.minimize_icon)
                imgGroupIcon?.imageTintList = ContextCompat.getColorStateList(
                    context,
                    R.color.selectedIconColor
                )
                label?.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.white
                    )
                )
            }
        } else {
            holder.apply {
                groupLayout?.setBackgroundColor(
                    ContextCompat.getColor(
                        context,
                        R.color.unSelectedCardColor
                    )
                )
                imgGroupIcon?.setImageResource(R.drawable.expand_icon)
                imgGroupIcon?.imageTintList = ContextCompat.getColorStateList(
                    context,
                    R.color.defaultIconColor
                )
                label?.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.defaultTextColor
                    )
                )
            }
        }

        val langCode = currentLanguage.languageCode
        // The header title follows the same language rule as the description: doaTitle for Malay,
        // doaTitle2 otherwise.
        holder.label?.text =
            if (langCode == LocaleManager.SupportedLanguages.MALAY.languageCode) getGroup(listPosition).doaTitle else getGroup(
                listPosition
            ).doaTitle2
        return resultView
    }

    override fun getFilter(): Filter {
        return object : Filter() {
            /**
             * A null query is treated as empty. Matching always runs over the full list, never
             * over the current result.
             */
            override fun performFiltering(charSequence: CharSequence?): FilterResults {
                val charString = charSequence?.toString() ?: ""
                val filteredList = ArrayList<ListDoa>()
                val filteredListFiltered = ArrayList<ListDoa>()
                //listFiltered holds the full list, matches are taken from it
                val resultList = if (charString.isEmpty()) {
                    // An empty query returns listFiltered itself rather than a copy, so dataList
                    // then refers to the same list object.
                    listFiltered
                } else {
                    for (listDoa in listFiltered) {
                        val langCode = currentLanguage.languageCode
                        val doaTitle =
                            if (langCode == LocaleManager.SupportedLanguages.MALAY.languageCode) listDoa.doaTitle else listDoa.doaTitle2
                        // The match is a case-insensitive substring test in the default locale:
                        // the query "makan" matches the title "Doa Sebelum Makan".
                        if (doaTitle.lowercase(Locale.getDefault())
                                .contains(charString.lowercase(Locale.getDefault()))
                        ) {
                            filteredListFiltered.add(listDoa)
                        }
                    }
                    // The matches are copied one by one into a second list with the same contents
                    // and order.
                    for (data in filteredListFiltered) {
                        filteredList.add(data)
                    }
                    filteredList
                }
                val filterResults = FilterResults()
                filterResults.values = resultList
                return filterResults
            }

            override fun publishResults(charSequence: CharSequence?, filterResults: FilterResults?) {
                // The cast holds because performFiltering always stores an ArrayList in values.
                dataList = filterResults?.values as ArrayList<ListDoa>
                notifyDataSetChanged()
            }
        }
    }

    override fun hasStableIds(): Boolean {
        // Ids are plain positions, and those shift whenever a filter changes dataList.
        return false
    }

    override fun isChildSelectable(listPosition: Int, expandedListPosition: Int): Boolean {
        return true
    }

    /**
     * This holder is stored in each header view's tag so that recycled headers skip the binding
     * lookups.
     */
    inner class GroupViewHolder {
        internal var label: TextView? = null
        internal var groupCard: CardView? = null
        internal var groupLayout: ConstraintLayout? = null
        internal var imgGroupIcon: ImageView? = null
    }

    /**
     * A new holder is built for every child row and is never stored on the view.
     */
    inner class ItemViewHolder {
        internal var doaArabicText: TextView? = null
        internal var doaTitleText: TextView? = null
        internal var doaDescriptionText: TextView? = null
        internal var bookmarkIcon: ImageView? = null
        internal var deleteIcon: ImageView? = null
        internal var shareIcon: ImageView? = null
    }

    /**
     * The host implements this to act on the entry whose row icon was tapped.
     */
    interface IconEvent {
        fun onBookmarkIconClicked(doaList: ListDoa)
        fun onDeleteIconClicked(doaList: ListDoa)
        fun onShareIconClicked(doaList: ListDoa)
    }

}
