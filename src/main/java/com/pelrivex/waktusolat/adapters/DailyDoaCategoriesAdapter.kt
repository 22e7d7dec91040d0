/*
 * Shows doa categories as cards, each with a title in the current language and a picture chosen by
 * its English category name, and reports taps to an optional CardEvent. addData replaces the list
 * and the dark flag together and rebinds every card. The listener is read when each CardHolder is
 * created, so it must be set before the RecyclerView makes its holders; cards that already exist
 * keep the earlier value.
 */
package com.pelrivex.waktusolat.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.pelrivex.waktusolat.R
import com.pelrivex.waktusolat.databinding.DailyDoaCategoryCardBinding
import com.pelrivex.waktusolat.model.DoaListModel
import com.pelrivex.waktusolat.utils.LocaleManager

class DailyDoaCategoriesAdapter() :RecyclerView.Adapter<BaseViewHolder<in DoaListModel>>() {

    private val data: MutableList<DoaListModel> = mutableListOf()
    private var darkModeEnable: Boolean = false
    /**
     * When this is null, taps do nothing, because the holder calls it with ?.
     */
    var listener: CardEvent? = null

    fun addData(newList: List<DoaListModel>, darkModeEnable: Boolean) {
        this.darkModeEnable = darkModeEnable
        if (data.size > 0) {
            data.clear()
        }
        data.addAll(newList)
        notifyDataSetChanged()
    }


    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolder<DoaListModel> {
        return CardHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.daily_doa_category_card, parent, false),
            listener
        )
    }


    override fun onBindViewHolder(holder: BaseViewHolder<in DoaListModel>, position: Int) {
        val dailyDoaCategories = data[position]
        if (holder is CardHolder)
            holder.bind(dailyDoaCategories, darkModeEnable)
    }

    override fun getItemCount(): Int {
        return data.size
    }


    class CardHolder(val view: View, val listener: CardEvent?) :
        BaseViewHolder<DoaListModel>(view) {
        private val binding = DailyDoaCategoryCardBinding.bind(view)
        /**
         * Read once per holder, so a holder keeps the language it had when it was created.
         */
        private val currentLanguage =
            LocaleManager.getLanguage(view.context)

        override fun bind(item: DoaListModel, darkModeEnable: Boolean) {

            if (currentLanguage.languageCode == LocaleManager.SupportedLanguages.MALAY.languageCode) {
                binding.title.text = item.category
            } else {
                binding.title.text = item.category2
            }
           // Matches category2 exactly, whatever language the title uses; any other name sets no
           // image here, so the card keeps whatever drawable it already had.
           when ( item.category2 ){
                "Travel"-> binding.img.setImageResource(R.drawable.doa_category_travel)
                "Ramadan"-> binding.img.setImageResource(R.drawable.doa_category_ramadan)
                "Morning & Evening" -> binding.img.setImageResource(R.drawable.doa_category_morning_evening)
                "Illness" -> binding.img.setImageResource(R.drawable.doa_category_illness)
                "Marriage" -> binding.img.setImageResource(R.drawable.doa_category_marriage)
                "Family & Home" -> binding.img.setImageResource(R.drawable.doa_category_family_home)
            }


            binding.img.setOnClickListener {
                listener?.onCardClicked(item)
            }

        }


    }

    interface CardEvent {
        /**
         * Receives the whole DoaListModel of the tapped card, not just its title text.
         */
        fun onCardClicked(title: DoaListModel)
    }
}
