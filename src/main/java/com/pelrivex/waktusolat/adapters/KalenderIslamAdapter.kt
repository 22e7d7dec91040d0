/*
 * Shows a list of Islamic calendar entries, each row giving an event name, a Hijri date and a
 * Gregorian date. addData replaces the whole list and the dark-mode flag, and onBindViewHolder
 * hands each entry to a CardHolder. The holder picks the Malay or English title from the app
 * language. It then rewrites the month word of the Gregorian date from the API language into the
 * app language through convertToEnglish.
 */
package com.pelrivex.waktusolat.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.pelrivex.waktusolat.R
import com.pelrivex.waktusolat.databinding.ItemKalendarIslamBinding
import com.pelrivex.waktusolat.model.IslamicDates
import com.pelrivex.waktusolat.utils.LocaleManager

import java.util.Locale

class KalenderIslamAdapter : RecyclerView.Adapter<BaseViewHolder<in IslamicDates>>() {

    /**
     * The adapter owns this list and only addData changes it, so the positions given to
     * onBindViewHolder index its latest contents.
     */
    private val data: MutableList<IslamicDates> = ArrayList()
    /**
     * Stored by addData and handed unchanged to every bind call.
     */
    private var darkModeEnable: Boolean = false

    /**
     * Replaces rather than appends: an empty newList leaves the adapter with no rows, and
     * notifyDataSetChanged makes every visible row rebind.
     */
    fun addData(newList: List<IslamicDates>, darkModeEnable: Boolean) {
        this.darkModeEnable = darkModeEnable

        if (data.size > 0) {
            data.clear()
        }
        data.addAll(newList)
        notifyDataSetChanged()
    }

    /**
     * viewType is ignored, so every row uses the item_kalendar_islam layout and a CardHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<IslamicDates> {
        val view: View = LayoutInflater.from(parent.context).inflate(R.layout.item_kalendar_islam, parent, false)
        return CardHolder(view)
    }

    override fun onBindViewHolder(holder: BaseViewHolder<in IslamicDates>, position: Int) {
        holder.bind(data[position], darkModeEnable)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    class CardHolder(val view: View) : BaseViewHolder<IslamicDates>(view) {

        private val binding = ItemKalendarIslamBinding.bind(view)
        /**
         * Read once when the holder is created, so a holder keeps the language it was built with
         * even if the app language changes later.
         */
        private val currentLanguage = LocaleManager.getLanguage(view.context)
        /**
         * Dates from the API are taken to be in Malay, and this value is passed to
         * convertToEnglish to look up the Malay month names.
         */
        private val currentAPILanguage = LocaleManager.SupportedLanguages.MALAY

        override fun bind(item: IslamicDates, darkModeEnable: Boolean) {

            // When the app language is Malay the row shows the title field, and for any other
            // language it shows title_english.
            if (currentLanguage.languageCode == LocaleManager.SupportedLanguages.MALAY.languageCode) {
                binding.islamicDateName.text = item.title
            } else {
                binding.islamicDateName.text = item.title_english
            }

            binding.hijriDate.text = item.hijri_date
            binding.englishDate.text = convertToEnglish(view.context, item.date, currentAPILanguage)
        }


        // Maps the month name in the API language to the month name in the app's language
        fun convertToEnglish(
            context: Context,
            islamicDate: String,
            currentAPILanguage: LocaleManager.SupportedLanguages
        ): String {
            // The date is split on single spaces, with word 0 taken as the day and word 1 as the
            // month. Words after the month are dropped from a matched result, so a three-word
            // input of day, month and year comes back as day and month only. An input with no
            // space makes split[1] throw an index exception.
            val split = islamicDate.split(" ").toTypedArray()

            // Both sides of the comparison are lowercased with the default locale, so the match
            // ignores case differences between the API text and the string resources.
            val currentDateMonth = split[1].lowercase(Locale.getDefault())
            // Each month name is read in the API language (Malay, as passed by bind), not the app
            // language, so that it can match the incoming text.
            val JAN = LocaleManager.getStringByLocale(
                context.applicationContext, R.string.january, currentAPILanguage
            ).lowercase(Locale.getDefault())
            val FEB = LocaleManager.getStringByLocale(
                context.applicationContext, R.string.february, currentAPILanguage
            ).lowercase(Locale.getDefault())
            val MAR = LocaleManager.getStringByLocale(
                context.applicationContext, R.string.march, currentAPILanguage
            ).lowercase(Locale.getDefault())
            val APR = LocaleManager.getStringByLocale(
                context.applicationContext, R.string.april, currentAPILanguage
            ).lowercase(Locale.getDefault())
            val MAY = LocaleManager.getStringByLocale(
                context.applicationContext, R.string.may, currentAPILanguage
            ).lowercase(Locale.getDefault())
            val JUN = LocaleManager.getStringByLocale(
                context.applicationContext, R.string.june, currentAPILanguage
            ).lowercase(Locale.getDefault())
            val JUL = LocaleManager.getStringByLocale(
                context.applicationContext, R.string.july, currentAPILanguage
            ).lowercase(Locale.getDefault())
            val AUG = LocaleManager.getStringByLocale(
                context.applicationContext, R.string.august, currentAPILanguage
            ).lowercase(Locale.getDefault())
            val SEP = LocaleManager.getStringByLocale(
                context.applicationContext, R.string.september, currentAPILanguage
            ).lowercase(Locale.getDefault())
            val OCT = LocaleManager.getStringByLocale(
                context.applicationContext, R.string.october, currentAPILanguage
            ).lowercase(Locale.getDefault())
            val NOV = LocaleManager.getStringByLocale(
                context.applicationContext, R.string.november, currentAPILanguage
            ).lowercase(Locale.getDefault())
            val DEC = LocaleManager.getStringByLocale(
                context.applicationContext, R.string.december, currentAPILanguage
            ).lowercase(Locale.getDefault())

            // Months are checked in calendar order and the first match wins. For example, if word
            // 1 equals the lowercased Malay january string, the result is word 0, a space and
            // R.string.january in the app's current language.
            return when {
                currentDateMonth == JAN -> {
                    split[0] + " " + context.getString(R.string.january)
                }
                currentDateMonth == FEB -> {
                    split[0] + " " + context.getString(R.string.february)
                }
                currentDateMonth == MAR -> {
                    split[0] + " " + context.getString(R.string.march)
                }
                currentDateMonth == APR -> {
                    split[0] + " " + context.getString(R.string.april)
                }
                currentDateMonth == MAY -> {
                    split[0] + " " + context.getString(R.string.may)
                }
                currentDateMonth == JUN -> {
                    split[0] + " " + context.getString(R.string.june)
                }
                currentDateMonth == JUL -> {
                    split[0] + " " + context.getString(R.string.july)
                }
                currentDateMonth == AUG -> {
                    split[0] + " " + context.getString(R.string.august)
                }
                currentDateMonth == SEP -> {
                    split[0] + " " + context.getString(R.string.september)
                }
                currentDateMonth == OCT -> {
                    split[0] + " " + context.getString(R.string.october)
                }
                currentDateMonth == NOV -> {
                    split[0] + " " + context.getString(R.string.november)
                }
                currentDateMonth == DEC -> {
                    split[0] + " " + context.getString(R.string.december)
                }
                else -> {
                    // When no month matches, the input is returned whole, with its year and its
                    // original case.
                    islamicDate
                }
            }
        }
    }
}
