/*
 * Feeds an ExpandableListView whose groups are the title strings in titleList and whose children
 * are the DoaSolatData entries stored in dataList under the same title. getChildrenCount and
 * getChild both go from a group position to a title and then to its dataList entry, so a title
 * with no map entry shows as a group with no children. Group rows are reused through a
 * GroupViewHolder kept in the view tag and restyled for the expanded or collapsed state. Child
 * rows are built from new bindings and filled by setNiatSolatData, with text picked by the app
 * language read once at construction.
 */
package com.pelrivex.waktusolat.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.pelrivex.waktusolat.R
import com.pelrivex.waktusolat.databinding.ListDoaSolatItemBinding
import com.pelrivex.waktusolat.databinding.ListGroupBinding
import com.pelrivex.waktusolat.model.DoaSolatData
import com.pelrivex.waktusolat.utils.LocaleManager

class DoaExpandableListAdapter(
    private val context: Context,
    private val titleList: ArrayList<String>?,
    private val dataList: HashMap<String, List<DoaSolatData>>
) : BaseExpandableListAdapter() {
    /**
     * Holds only the most recently inflated group binding; each getGroupView call that inflates
     * replaces it.
     */
    private var groupBinding: ListGroupBinding? = null
    private var itemDoaSolatItemBinding: ListDoaSolatItemBinding? = null
    private val inflater = LayoutInflater.from(context)
    private val currentLanguage = LocaleManager.getLanguage(context)

    override fun getChild(listPosition: Int, expandedListPosition: Int): DoaSolatData? {

        // Yields null when titleList is null or dataList has no entry for the title; both
        // positions must lie within the title list and the child list.
        return titleList?.get(listPosition)?.let { this.dataList[it]?.get(expandedListPosition) }
    }

    override fun getChildId(listPosition: Int, expandedListPosition: Int): Long {
        // Child ids restart at 0 in every group, so the first child of each group has id 0;
        // hasStableIds reports false.
        return expandedListPosition.toLong()
    }

    override fun getChildView(
        listPosition: Int,
        expandedListPosition: Int,
        isLastChild: Boolean,
        view: View?,
        parent: ViewGroup
    ): View {
        // A fresh item view is inflated for every child
        itemDoaSolatItemBinding = ListDoaSolatItemBinding.inflate(inflater)
        val convertView = itemDoaSolatItemBinding?.root
        // The view argument is not used, so nothing from an earlier child carries over, and
        // visibility set to GONE below never needs undoing for later children.
        setNiatSolatData(listPosition, expandedListPosition, itemDoaSolatItemBinding)
        return convertView!!
    }

    private fun setNiatSolatData(
        listPosition: Int,
        expandedListPosition: Int,
        listDoaSolatItemBinding: ListDoaSolatItemBinding?
    ) {
        // With no child at this position, the new view is returned with its layout defaults.
        val data: DoaSolatData = getChild(listPosition, expandedListPosition) ?: return
        data.apply {
            // The heading shows whenever the Malay heading is non-empty, even when the English
            // heading is the text displayed.
            if (this.head_text_1_malay.isNotEmpty()) {
                listDoaSolatItemBinding?.txtHead1?.apply {
                    this.visibility = View.VISIBLE
                    this.text = if(currentLanguage.languageCode == LocaleManager.SupportedLanguages.MALAY.languageCode)
                        data.head_text_1_malay
                    else
                        data.head_text_1_english
                }
            } else {
                listDoaSolatItemBinding?.txtHead1?.visibility = View.GONE
            }

            listDoaSolatItemBinding?.txtMalayTrans1?.apply { text = if(currentLanguage.languageCode == LocaleManager.SupportedLanguages.MALAY.languageCode)
                data.malay_translation_1
            else
                data.english_translation_1
            }

            // Visibility follows malay_translation_2 in either language, e.g. in English with
            // malay_translation_2 empty, both txtMalayTrans2 and viewCenter are hidden even if
            // english_translation_2 has text.
            if (this.malay_translation_2.isNotEmpty()) {
                listDoaSolatItemBinding?.txtMalayTrans2?.apply {
                    text = if(currentLanguage.languageCode == LocaleManager.SupportedLanguages.MALAY.languageCode)
                        data.malay_translation_2
                    else
                        data.english_translation_2
                    this.visibility = View.VISIBLE
                }
            } else {
                listDoaSolatItemBinding?.txtMalayTrans2?.visibility = View.GONE
                // viewCenter is only ever hidden here, so when a second translation exists it
                // keeps whatever visibility the layout gives it.
                listDoaSolatItemBinding?.viewCenter?.visibility = View.GONE
            }

            // The Arabic fields ignore the language, and each is shown only when its text is
            // non-empty.
            if (this.arabic_text_1.isNotEmpty()) {
                listDoaSolatItemBinding?.imgArabicTxt1?.apply {
                    visibility = View.VISIBLE
                    text = data.arabic_text_1
                }
            } else {
                listDoaSolatItemBinding?.imgArabicTxt1?.visibility = View.GONE
            }

            if (this.arabic_text_2.isNotEmpty()) {
                listDoaSolatItemBinding?.imgArabicTxt2?.apply {
                    visibility = View.VISIBLE
                    text = data.arabic_text_2
                }
            } else {
                listDoaSolatItemBinding?.imgArabicTxt2?.visibility = View.GONE
            }
       }
    }

    override fun getChildrenCount(listPosition: Int): Int {
        // A null titleList or a title missing from dataList gives 0.
        return this.dataList[titleList?.get(listPosition)]?.size ?: 0
    }

    override fun getGroup(listPosition: Int): String? {
        return titleList?.get(listPosition)
    }

    override fun getGroupCount(): Int {
        return titleList?.size ?: 0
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
        var convertView = view
        val holder: GroupViewHolder
        // A new group view gets a holder stored in its tag; a recycled view reuses the holder
        // found there.
        if (convertView == null) {
            groupBinding = ListGroupBinding.inflate(inflater)
            convertView = groupBinding?.root

            holder = GroupViewHolder()
            holder.label = groupBinding?.listTitle
            holder.groupCard = groupBinding?.groupCard
            holder.groupLayout = groupBinding?.groupLayout
            holder.imgGroupIcon = groupBinding?.imgGroupIcon

            convertView?.tag = holder
        } else {
            holder = convertView?.tag as GroupViewHolder
        }

        // Both branches set the background, icon, tint and text colour, so a recycled group view
        // never keeps the look of its previous expanded state.
        if (isExpanded) {
            holder.groupLayout?.setBackgroundColor(ContextCompat.getColor(context, R.color.selectedCardColor))
            holder.imgGroupIcon?.setImageResource(R.drawable.minimize_icon)
            holder.imgGroupIcon?.imageTintList = ContextCompat.getColorStateList(context, R.color.selectedIconColor)
            holder.label?.setTextColor(ContextCompat.getColor(context, R.color.white))
        } else {
            holder.groupLayout?.setBackgroundColor(ContextCompat.getColor(context, R.color.unSelectedCardColor))
            holder.imgGroupIcon?.setImageResource(R.drawable.expand_icon)
            holder.imgGroupIcon?.imageTintList = ContextCompat.getColorStateList(context, R.color.defaultIconColor)
            holder.label?.setTextColor(ContextCompat.getColor(context, R.color.defaultTextColor))
        }

        val listTitle = getGroup(listPosition) as String?
        holder.label?.text = listTitle
        return convertView!!
    }

    override fun hasStableIds(): Boolean {
        return false
    }

    override fun isChildSelectable(listPosition: Int, expandedListPosition: Int): Boolean {
        // Every child reports itself selectable, so the list view handles clicks on child rows.
        return true
    }

    /**
     * Caches the group row's views so getGroupView can restyle a recycled row without binding it
     * again.
     */
    inner class GroupViewHolder {
        internal var label: TextView? = null
        internal var groupLayout: ConstraintLayout? = null
        internal var imgGroupIcon: ImageView? = null
        internal var groupCard: CardView? = null
    }
}
