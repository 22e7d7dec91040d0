/*
 * Shows recently used explore menu entries as tappable icon cards, styled either with brand assets
 * or the app's default colours. addRecentItem and updateRecentItem replace the list whole. Each
 * bind reads dark mode from AppCacher, so a theme change takes effect on the next bind.
 * ListingHolder first styles the card through initializeUI, then fills or hides it by the item's
 * enabled flag. It picks the Malay or English title from the language read when the holder was
 * made.
 */
package com.pelrivex.waktusolat.adapters

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.pelrivex.waktusolat.R
import com.pelrivex.waktusolat.databinding.ItemRecentAccessedBinding
import com.pelrivex.waktusolat.model.ExploreMenu
import com.pelrivex.waktusolat.utils.AppCacher
import com.pelrivex.waktusolat.utils.BrandAssetsUtil
import com.pelrivex.waktusolat.utils.GlideApp
import com.pelrivex.waktusolat.utils.LocaleManager
import org.koin.java.KoinJavaComponent

class RecentAccessedAdapter(
    private val appCacher: AppCacher
) : RecyclerView.Adapter<BaseViewHolder<ExploreMenu>>() {

    /**
     * Kept in display order; positions index straight into it.
     */
    private val prayerItemList: MutableList<ExploreMenu> = mutableListOf()
    var listener: RecentAccessedEvent? = null
    private var isDarkModeEnabled = false

    /**
     * Both this and updateRecentItem replace the whole list rather than appending, then redraw
     * every row.
     */
    fun addRecentItem(newList: List<ExploreMenu>) {
        if (prayerItemList.isNotEmpty()) {
            prayerItemList.clear()
        }
        prayerItemList.addAll(newList)
        notifyDataSetChanged()
    }

    fun updateRecentItem(newList: List<ExploreMenu>) {
        if (prayerItemList.isNotEmpty()) {
            prayerItemList.clear()
        }
        prayerItemList.addAll(newList)
        notifyDataSetChanged()
    }

    interface RecentAccessedEvent {
        fun onCardClicked(menuStaticItem: ExploreMenu)
    }

    /**
     * Holds the listener given at creation, so a listener set on the adapter later reaches only
     * holders created afterwards.
     */
    class ListingHolder(view: View, val listener: RecentAccessedEvent?) : BaseViewHolder<ExploreMenu>(view) {
        private val context: Context = view.context
        /**
         * Read once per holder, so a language change shows only in holders created after it.
         */
        private val currentLanguage = LocaleManager.getLanguage(view.context)
        private val binding: ItemRecentAccessedBinding = ItemRecentAccessedBinding.bind(view)
        /**
         * Resolved lazily from Koin on first use in initializeUI.
         */
        private val brandAssetsUtil: BrandAssetsUtil by KoinJavaComponent.inject(BrandAssetsUtil::class.java)

        override fun bind(item: ExploreMenu, darkModeEnable: Boolean) {
            // Styling runs before the enabled check, so hidden rows get their colours set too.
            initializeUI(item, darkModeEnable)

            // Disabled items are collapsed with GONE rather than removed, so they still count
            // toward getItemCount.
            if (item.enabled) {
                binding.recentItemLayout.visibility = View.VISIBLE
                binding.txtRecent.text =
                    if (currentLanguage.languageCode == LocaleManager.SupportedLanguages.MALAY.languageCode) {
                        item.title
                    } else {
                        item.title_english
                    }

                // With an empty URL no load starts, so the icon is cleared rather than keeping the
                // one a recycled holder showed before.
                if (item.imageIconMenuUrl.isNotEmpty()) {
                    GlideApp.with(context)
                        .load(item.imageIconMenuUrl)
                        .into(binding.iconRecentAccess)
                } else {
                    GlideApp.with(context).clear(binding.iconRecentAccess)
                    binding.iconRecentAccess.setImageDrawable(null)
                }

                binding.cardRecent.setOnClickListener {
                    listener?.onCardClicked(item)
                }
            } else {
                binding.recentItemLayout.visibility = View.GONE
            }
        }

        /**
         * With brand assets enabled, dark mode gives the icon the secondary colour and the card
         * the secondary card background, while light mode uses the primary colour and white. The
         * icon whose appConstantTitle equals the brand title gets no tint here. Color.parseColor
         * throws IllegalArgumentException if a brand colour string cannot be parsed.
         */
        private fun initializeUI(menu: ExploreMenu, darkModeEnable: Boolean) {
            val brandAssets = brandAssetsUtil.getBrandAssets()
            if (brandAssets.enabled) {
                if (darkModeEnable) {
                    if (menu.appConstantTitle != brandAssets.title) {
                        binding.iconRecentAccess.setColorFilter(Color.parseColor(brandAssets.secondary_color))
                    }
                    binding.constraintPrayer.setBackgroundColor(Color.parseColor(brandAssets.secondary_bg_card_color))
                } else {
                    if (menu.appConstantTitle != brandAssets.title) {
                        binding.iconRecentAccess.setColorFilter(Color.parseColor(brandAssets.primary_color))
                    }
                    binding.constraintPrayer.setBackgroundColor(context.resources.getColor(R.color.white))
                }
            } else {
                defaultWsmUI()
            }
        }

        /**
         * Fallback colours from resources, used whenever brand assets are disabled and the same in
         * light and dark mode.
         */
        private fun defaultWsmUI() {
            binding.iconRecentAccess.setColorFilter(
                ContextCompat.getColor(
                    context,
                    R.color.defaultHomeIconColor
                )
                ,
            )
            binding.constraintPrayer.setBackgroundColor(context.resources.getColor(R.color.bgCardColorPrimary))
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<ExploreMenu> {
        val v =
            LayoutInflater.from(parent.context).inflate(R.layout.item_recent_accessed, parent, false)
        return ListingHolder(v, listener)
    }

    override fun onBindViewHolder(holder: BaseViewHolder<ExploreMenu>, position: Int) {
        val model = prayerItemList[position]
        // Read on every bind rather than cached once, so the latest dark-mode setting applies.
        isDarkModeEnabled = appCacher.darkMode
        holder.bind(model, isDarkModeEnabled)
    }

    override fun getItemCount() = prayerItemList.size
}
