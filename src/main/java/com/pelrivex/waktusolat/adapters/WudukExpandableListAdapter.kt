/*
 * Shows expandable groups where each group title from titleList keys a list of WudukData in
 * dataList, and getChild and getChildrenCount resolve children through that title. A child row
 * shows either a video card or Arabic text with a translation, chosen by the item's data. Group
 * rows are recycled through a tagged GroupViewHolder and styled by expansion state. A tap on the
 * video thumbnail is passed to the optional listener with the fixed video ID.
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
import com.pelrivex.waktusolat.databinding.ListWudukItemBinding
import com.pelrivex.waktusolat.model.WudukData
import com.pelrivex.waktusolat.utils.LocaleManager
import com.pelrivex.waktusolat.utils.SafeClickListener

class WudukExpandableListAdapter(
    private val context: Context,
    private val titleList: ArrayList<String>?,
    private val dataList: HashMap<String, List<WudukData>>
) : BaseExpandableListAdapter() {

    private val inflater: LayoutInflater = LayoutInflater.from(context)

    private val wudukYoutubeVideoID = "kgy4ec9J2jk"
    private val wudukYoutubeVideoUrl = "https://i.ytimg.com/vi/${wudukYoutubeVideoID}/sddefault.jpg"

    /**
     * The language is read once here, so a later language change shows only in a newly created
     * adapter.
     */
    private val currentLanguage = LocaleManager.getLanguage(context)

    /**
     * Both bindings are overwritten on each inflate, so each field only ever holds the most
     * recently inflated row.
     */
    private lateinit var itemWudhukBinding: ListWudukItemBinding
    private lateinit var groupBinding: ListGroupBinding

    /**
     * Thumbnail taps do nothing while this is null.
     */
    var listener: WudukVideoEvent? = null

    interface  WudukVideoEvent {
        fun onWudukVideoClicked(wudukYoutubeVideoID: String)
    }

    /**
     * Returns null when titleList is null or the title has no entry in dataList; setWudhukData
     * then leaves the row unfilled.
     */
    override fun getChild(listPosition: Int, expandedListPosition: Int): WudukData? {
        val list = dataList[this.titleList?.get(listPosition)]
        return list?.get(expandedListPosition)
    }

    /**
     * The ID is only the position inside the group, so children of different groups share IDs;
     * hasStableIds returns false accordingly.
     */
    override fun getChildId(listPosition: Int, expandedListPosition: Int): Long {
        return expandedListPosition.toLong()
    }

    override fun getChildView(
        listPosition: Int,
        expandedListPosition: Int,
        isLastChild: Boolean,
        convertView: View?,
        parent: ViewGroup
    ): View {

        // A new row is inflated on every call and convertView is ignored, so no child state
        // carries over between positions.
        itemWudhukBinding = ListWudukItemBinding.inflate(inflater)
        val wudhukView = itemWudhukBinding.root

        setWudhukData(wudhukView, listPosition, expandedListPosition, itemWudhukBinding)
        return wudhukView
    }

    private fun setWudhukData(
        view: View,
        listPosition: Int,
        expandedListPosition: Int,
        itemWudhukBinding: ListWudukItemBinding
    ) {
        val data = getChild(listPosition, expandedListPosition)
        if (data == null) return

        // A malay_translation of exactly "video" selects the video card instead of the text
        // layout.
        if (data.malay_translation == "video") {
            itemWudhukBinding.cardWeb.visibility = View.VISIBLE
            itemWudhukBinding.imgWuduk.visibility = View.GONE
            itemWudhukBinding.expandedListItem.visibility = View.GONE

            val thumbnails = itemWudhukBinding.thumbnails
            setSafeOnClickListener(thumbnails) {
                listener?.onWudukVideoClicked(wudukYoutubeVideoID)
            }
        } else {
            itemWudhukBinding.cardWeb.visibility = View.GONE
            itemWudhukBinding.imgWuduk.text = data.arabic_text
            itemWudhukBinding.imgWuduk.visibility = View.VISIBLE
            itemWudhukBinding.expandedListItem.visibility = View.VISIBLE
        }

        // The translation text is set in both branches, though in the video branch its view is
        // already hidden.
        itemWudhukBinding.expandedListItem.text =
            if (currentLanguage.languageCode == LocaleManager.SupportedLanguages.MALAY.languageCode)
                data.malay_translation
            else
                data.english_translation

        val malayExtraText = data.malay_extra_text
        // The header is shown only when the Malay extra text is present
        if (malayExtraText != null && malayExtraText.isNotEmpty()) {
            itemWudhukBinding.txtHead.visibility = View.VISIBLE
            itemWudhukBinding.txtHead.text =
                if (currentLanguage.languageCode == LocaleManager.SupportedLanguages.MALAY.languageCode)
                    data.malay_extra_text
                else
                    data.english_extra_text
        } else {
            itemWudhukBinding.txtHead.visibility = View.GONE
        }
    }

    /**
     * Returns 0 when titleList is null or the title is missing from dataList, so such groups
     * expand to nothing.
     */
    override fun getChildrenCount(listPosition: Int): Int {
        val list = dataList[this.titleList?.get(listPosition)]
        return list?.size ?: 0
    }

    override fun getGroup(listPosition: Int): String? {
        return this.titleList?.get(listPosition)
    }

    override fun getGroupCount(): Int {
        return this.titleList?.size ?: 0
    }

    override fun getGroupId(listPosition: Int): Long {
        return listPosition.toLong()
    }

    override fun getGroupView(listPosition: Int, isExpanded: Boolean, convertView: View?, parent: ViewGroup): View {
        var holder = GroupViewHolder()
        var mConvertView = convertView
        // A new row gets its holder stored in the tag; a recycled row reads the holder back, so
        // the cast relies on every group row being created here.
        if (mConvertView == null) {
            groupBinding = ListGroupBinding.inflate(inflater)
            mConvertView = groupBinding.root

            holder.label = groupBinding.listTitle

            holder.groupCard = groupBinding.groupCard
            holder.groupLayout = groupBinding.groupLayout
            holder.imgGroupIcon = groupBinding.imgGroupIcon

            mConvertView.tag = holder
        } else {
            holder = mConvertView.tag as GroupViewHolder
        }

        // Each branch sets all three properties because a recycled row keeps the styling of its
        // previous position.
        if (isExpanded) {
            holder.groupLayout?.setBackgroundColor(ContextCompat.getColor(context, R.color.selectedCardColor))
            holder.imgGroupIcon?.setImageResource(R.drawable.minimize_icon)
            holder.imgGroupIcon?.imageTintList =
                ContextCompat.getColorStateList(context, R.color.selectedIconColor)
            holder.label?.setTextColor(ContextCompat.getColor(context, R.color.white))
        } else {
            holder.groupLayout?.setBackgroundColor(ContextCompat.getColor(context, R.color.unSelectedCardColor))
            holder.imgGroupIcon?.setImageResource(R.drawable.expand_icon)
            holder.imgGroupIcon?.imageTintList =
                ContextCompat.getColorStateList(context, R.color.defaultIconColor)
            holder.label?.setTextColor(ContextCompat.getColor(context, R.color.defaultTextColor))
        }

        holder.label?.text = getGroup(listPosition)
        return mConvertView
    }

    /**
     * Holds the group row's views so recycled rows skip looking them up again.
     */
    inner class GroupViewHolder {
        internal var label: TextView? = null

        internal var groupCard: CardView? = null
        internal var groupLayout: ConstraintLayout? = null
        internal var imgGroupIcon: ImageView? = null
    }

    override fun hasStableIds(): Boolean {
        return false
    }

    override fun isChildSelectable(listPosition: Int, expandedListPosition: Int): Boolean {
        return true
    }

    /**
     * The click goes to view through SafeClickListener rather than as a plain listener, and the
     * lambda receives the clicked view.
     */
    private fun setSafeOnClickListener(view: View, onSafeClick: (View) -> Unit) {
        val safeClickListener = SafeClickListener {
            onSafeClick(it)
        }
        view.setOnClickListener(safeClickListener)
    }
}
