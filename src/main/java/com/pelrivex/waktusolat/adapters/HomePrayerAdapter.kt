/*
 * Shows the day's prayer times as rows and highlights the row whose name matches the current
 * prayer. updatePrayerItem stores that name with a new list, and onBindViewHolder hands it to each
 * ViewHolder.bind, which picks highlighted or plain styling. The highlighted row also asks
 * PrayerItemEvent to scroll to its position. Styling follows one of two paths: brand colours from
 * BrandAssetsUtil when the brand is enabled, or fixed app resources otherwise, with the AppCacher
 * dark mode flag choosing the brand backgrounds. A holder keeps the listener it was created with,
 * so the listener must be set before rows are built.
 */
package com.pelrivex.waktusolat.adapters

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.pelrivex.waktusolat.R
import com.pelrivex.waktusolat.databinding.ItemPrayerBinding
import com.pelrivex.waktusolat.model.Brand
import com.pelrivex.waktusolat.model.PrayerItemModel
import com.pelrivex.waktusolat.utils.AppCacher
import com.pelrivex.waktusolat.utils.BrandAssetsUtil
import com.pelrivex.waktusolat.utils.TaskUtils
import org.koin.java.KoinJavaComponent

class HomePrayerAdapter(private val appCacher: AppCacher) :
    RecyclerView.Adapter<HomePrayerAdapter.ViewHolder>() {

    private val data: MutableList<PrayerItemModel> = mutableListOf()
    var listener: PrayerItemEvent? = null
    /**
     * Name of the prayer to highlight. It stays empty until updatePrayerItem is called, so no row
     * is highlighted unless an item's name is itself empty.
     */
    private var currentItem: String = ""

    /**
     * Replaces the list but keeps the stored currentItem, so the same prayer stays highlighted if
     * it appears in the new list.
     */
    fun addData(newList: List<PrayerItemModel>) {
        if (data.size > 0) {
            data.clear()
        }
        data.addAll(newList)
        notifyDataSetChanged()
    }

    /**
     * Replaces the list and the highlighted name together before a single redraw, so every visible
     * row is rebound against the new name.
     */
    fun updatePrayerItem(currentItem: String, newList: List<PrayerItemModel>) {
        if (data.size > 0) {
            data.clear()
        }
        data.addAll(newList)
        this.currentItem = currentItem
        notifyDataSetChanged()
    }

    inner class ViewHolder(
        private val binding: ItemPrayerBinding,
        private val listener: PrayerItemEvent?

    ) : RecyclerView.ViewHolder(binding.root) {
        private val context: Context = binding.root.context
        private var isDarkModeEnabled : Boolean = false
        /**
         * Resolved lazily from Koin and read once per holder on the next line, so a brand change
         * reaches only holders created afterwards.
         */
        private val brandAssetsUtil: BrandAssetsUtil by KoinJavaComponent.inject(BrandAssetsUtil::class.java)
        private val brand: Brand = brandAssetsUtil.getBrandAssets()

        /**
         * Dark mode is read again on every bind, so a changed setting shows on the next redraw.
         * The name match ignores case, so "Subuh" matches "subuh". The scroll callback fires each
         * time the matching row is bound, not only once.
         */
        fun bind(item: PrayerItemModel, position: Int,  currentItem: String) {
            isDarkModeEnabled = appCacher.darkMode
            binding.subuhlbl.text = TaskUtils.getPrayerNameBasedOnLanguage( context, item.name)
            binding.subuhtime.text = item.time
            binding.iconPrayer.setBackgroundResource(TaskUtils.getPrayerIcon(item.name))

            if (item.name.equals(currentItem, ignoreCase = true)) {
                initializeUI(true)
                listener?.scrollItemPosition(position)
            } else {
                initializeUI(false)
            }
        }

        /**
         * Each branch sets visibility, background, text and icon colours in both states, because a
         * recycled view would otherwise keep the look of the row it showed before.
         */
        private fun initializeUI(selected: Boolean) {
            if (brand.enabled) {
                setSelectedBrandItemUI(selected)
            } else {
                setSelectedItemUI(selected)
            }
        }

        private fun setSelectedItemUI(selected: Boolean) {
            if (selected) {
                binding.cardNextPrayer.visibility = View.VISIBLE
                binding.constraintPrayer.setBackgroundResource(R.drawable.selected_prayer_bg)
                binding.subuhlbl.setTextColor(ContextCompat.getColor(context, R.color.white))
                binding.subuhtime.setTextColor(ContextCompat.getColor(context, R.color.white))
                binding.iconPrayer.setBackgroundTintList(
                    ContextCompat.getColorStateList(
                        context,
                        R.color.white
                    )
                )
            } else {
                binding.cardNextPrayer.visibility = View.GONE
                // The transparent colour set just after this replaces this resource background, so
                // the row shows whatever lies behind it.
                binding.constraintPrayer.setBackgroundResource(R.color.bgCardColorPrimary)
                binding.constraintPrayer.setBackgroundColor(
                    ContextCompat.getColor(
                        context,
                        android.R.color.transparent
                    )
                )
                binding.subuhlbl.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.defaultHomeIconColor
                    )
                )
                binding.subuhtime.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.primaryTimeColor
                    )
                )
                binding.iconPrayer.setBackgroundTintList(
                    ContextCompat.getColorStateList(
                        context,
                        R.color.defaultHomeIconColor
                    )
                )
            }
        }

        /**
         * The brand fields hold colour strings that go to Color.parseColor, which throws
         * IllegalArgumentException for any value it cannot read as a colour such as #RRGGBB.
         */
        private fun setSelectedBrandItemUI(selected: Boolean) {
            if (selected) {
                binding.cardNextPrayer.visibility = View.VISIBLE
                binding.cardNextPrayer.setCardBackgroundColor(Color.parseColor(brand.third_color))
                binding.nextPrayerText.setTextColor(Color.parseColor("#FFFFFF"))
                binding.constraintPrayer.setBackgroundColor(Color.parseColor(brand.primary_color))
                binding.subuhlbl.setTextColor(ContextCompat.getColor(context, R.color.white))
                binding.subuhtime.setTextColor(ContextCompat.getColor(context, R.color.white))
                binding.iconPrayer.setBackgroundTintList(
                    ContextCompat.getColorStateList(
                        context,
                        R.color.white
                    )
                )
            } else {
                binding.cardNextPrayer.visibility = View.GONE
                // Rows that are not highlighted use the brand's secondary colours in dark mode,
                // and white backgrounds with the primary colour in light mode. The time text keeps
                // the app resource colour in both modes.
                if (isDarkModeEnabled) {
                    binding.constraintPrayer.setBackgroundColor(Color.parseColor(brand.secondary_bg_card_color))
                    binding.prayerCard.setCardBackgroundColor(Color.parseColor(brand.secondary_bg_card_color))
                    binding.subuhlbl.setTextColor(Color.parseColor(brand.secondary_color))
                    binding.iconPrayer.setBackgroundTintList(
                        ColorStateList.valueOf(
                            Color.parseColor(
                                brand.secondary_color
                            )
                        )
                    )
                } else {
                    binding.constraintPrayer.setBackgroundColor(context.resources.getColor(R.color.white))
                    binding.prayerCard.setCardBackgroundColor(context.resources.getColor(R.color.white))
                    binding.subuhlbl.setTextColor(Color.parseColor(brand.primary_color))
                    binding.iconPrayer.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(brand.primary_color)))
                }
                binding.subuhtime.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.primaryTimeColor
                    )
                )
            }
        }

    }

    interface PrayerItemEvent {
        fun scrollItemPosition(position: Int)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding =
            ItemPrayerBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding, listener)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(data[position], position, currentItem)
    }

    override fun getItemCount(): Int = data.size

}
