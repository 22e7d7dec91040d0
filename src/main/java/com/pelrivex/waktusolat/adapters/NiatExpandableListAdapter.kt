/*
 * Feeds an ExpandableListView whose groups are the strings in titleList, with each group's
 * children looked up in dataList by that title string. Group rows are reused through a
 * GroupViewHolder kept in the view's tag and restyled on every call to match the expanded state.
 * Child rows are inflated fresh on each call and filled with Malay or English text plus Arabic
 * text. The language is read once, at construction. A null titleList gives zero groups and null
 * children instead of errors.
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
import com.pelrivex.waktusolat.databinding.ListGroupBinding
import com.pelrivex.waktusolat.databinding.ListNiatSolatItemBinding
import com.pelrivex.waktusolat.model.NiatSolatData
import com.pelrivex.waktusolat.utils.LocaleManager

class NiatExpandableListAdapter constructor(
    private val context: Context,
    private val titleList: ArrayList<String>?,
    private val dataList:  HashMap<String,  List<NiatSolatData>>
) : BaseExpandableListAdapter() {

    /**
     * Holds only the most recently inflated group binding; reused rows reach their views through
     * the tagged GroupViewHolder instead.
     */
    private lateinit var groupBinding: ListGroupBinding
    /**
     * Overwritten on every child row, since getChildView inflates a new binding each time.
     */
    private lateinit var itemNiatSolatBinding: ListNiatSolatItemBinding

    private val inflater: LayoutInflater = LayoutInflater.from(context)

    /**
     * Captured once, so a later language change only shows after a new adapter is built.
     */
    private val currentLanguage: LocaleManager.SupportedLanguages = LocaleManager.getLanguage(context)



    /**
     * Null when titleList is null or the title has no entry in dataList; an out-of-range index on
     * a non-null list still throws from List.get.
     */
    override fun getChild(listPosition: Int, expandedListPosition: Int): NiatSolatData? {
        return titleList?.get(listPosition)?.let {
            this.dataList[it]?.get(expandedListPosition)
        }
    }

    override fun getChildId(listPosition: Int, expandedListPosition: Int): Long {
        // Child ids repeat across groups (the first child of every group is 0); hasStableIds
        // returns false.
        return expandedListPosition.toLong()
    }

    override fun getChildView(
        listPosition: Int,
        expandedListPosition: Int,
        isLastChild: Boolean,
        view: View?,
        parent: ViewGroup
    ): View {
        // The recycled view argument is ignored, so each child row is a new inflation.
        itemNiatSolatBinding = ListNiatSolatItemBinding.inflate(inflater)
        val view = itemNiatSolatBinding.root
        setNiatSolatData(listPosition, expandedListPosition,itemNiatSolatBinding)

        return view
    }

    private fun setNiatSolatData(listPosition: Int, expandedListPosition: Int, listNiatSolatItemBinding: ListNiatSolatItemBinding) {
        // A missing child returns early and leaves the freshly inflated row with the layout's
        // default text.
        val expandedListText = getChild(listPosition, expandedListPosition)?:return
        // In the non-Malay branch the txtMalayTrans fields receive the English translations.
        if(currentLanguage.languageCode == LocaleManager.SupportedLanguages.MALAY.languageCode) {
            listNiatSolatItemBinding.txtHead1.text = expandedListText.head_text_1_malay
            listNiatSolatItemBinding.txtHead2.text = expandedListText.head_text_2_malay
            listNiatSolatItemBinding.txtMalayTrans1.text = expandedListText.malay_translation_1
            listNiatSolatItemBinding.txtMalayTrans2.text = expandedListText.malay_translation_2
        } else{
            listNiatSolatItemBinding.txtHead1.text = expandedListText.head_text_1_english
            listNiatSolatItemBinding.txtHead2.text = expandedListText.head_text_2_english
            listNiatSolatItemBinding.txtMalayTrans1.text = expandedListText.english_translation_1
            listNiatSolatItemBinding.txtMalayTrans2.text = expandedListText.english_translation_2
        }
        // Arabic text is set the same way for every language.
        listNiatSolatItemBinding.imgArabicTxt1.text = expandedListText.arabic_text_1
        listNiatSolatItemBinding.imgArabicTxt2.text = expandedListText.arabic_text_2
    }

    override fun getChildrenCount(listPosition: Int): Int {
        // Falls back to 0 when titleList is null or the title has no list in dataList.
        return this.titleList?.get(listPosition)?.let {
            this.dataList[it]?.size
        }?:0
    }

    override fun getGroup(listPosition: Int): String? {
        return this.titleList?.get(listPosition)
    }

    override fun getGroupCount(): Int {
        return this.titleList?.size?: 0
    }

    override fun getGroupId(listPosition: Int): Long {
        return listPosition.toLong()
    }

    override fun getGroupView(listPosition: Int,isExpanded: Boolean,view: View?,parent: ViewGroup): View {
        var mView = view
        val holder: GroupViewHolder
        // The first inflation builds the holder and stores it in the root's tag; later calls read
        // it back, and the cast requires the layout root to be a ConstraintLayout.
        if (mView == null) {
            groupBinding = ListGroupBinding.inflate(inflater)
            mView = groupBinding.root
            holder = GroupViewHolder()
            holder.label = groupBinding.listTitle
            holder.groupCard = groupBinding.groupCard
            holder.groupLayout = groupBinding.groupLayout
            holder.imgGroupIcon = groupBinding.imgGroupIcon
            (mView as ConstraintLayout).setTag(holder)
        } else {
            holder = mView.tag as GroupViewHolder
        }
        // Both branches set background, icon, tint and text color, so a reused row never keeps the
        // other state's styling.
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
        // A null title (null titleList) leaves the label empty.
        val listTitle = getGroup(listPosition)
        holder.label?.text = listTitle
        return mView
    }

    override fun hasStableIds(): Boolean {
        return false
    }

    override fun isChildSelectable(listPosition: Int, expandedListPosition: Int): Boolean {
        // Returning true lets the list deliver child clicks.
        return true
    }

    inner class GroupViewHolder {
        var label: TextView? = null
        var groupCard: CardView? = null
        var groupLayout:ConstraintLayout? = null
        var imgGroupIcon:ImageView? = null

    }

}
