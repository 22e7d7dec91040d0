/*
 * Shows a list of prayer rows in a RecyclerView. Each row has a localized name, a time, an icon
 * and a bell that toggles that prayer's notification. Callers replace the whole list with addData
 * or updatePrayerItem, and the latter also stores the current prayer name, which bind compares
 * without case to pick the highlighted row and ask the listener to scroll to it. A bell tap flips
 * flags in the shared AppCacher, using the Malaysian constant set or the international one
 * according to appCacher.isInMalaysia, and then redraws that row. The bell's drawable and tint are
 * read back from the same AppCacher flags on every bind, and row colours come from the
 * Koin-provided Brand when brand.enabled, otherwise from colour resources.
 */
package com.pelrivex.waktusolat.adapters

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.pelrivex.waktusolat.R
import com.pelrivex.waktusolat.core.AppConstants.ASAR
import com.pelrivex.waktusolat.core.AppConstants.ASR
import com.pelrivex.waktusolat.core.AppConstants.DHUHA
import com.pelrivex.waktusolat.core.AppConstants.DHUHR
import com.pelrivex.waktusolat.core.AppConstants.FAJR
import com.pelrivex.waktusolat.core.AppConstants.IMAGHRIB
import com.pelrivex.waktusolat.core.AppConstants.IMSAK
import com.pelrivex.waktusolat.core.AppConstants.ISHA
import com.pelrivex.waktusolat.core.AppConstants.ISYAK
import com.pelrivex.waktusolat.core.AppConstants.MAGHRIB
import com.pelrivex.waktusolat.core.AppConstants.SUBUH
import com.pelrivex.waktusolat.core.AppConstants.SUNRISE
import com.pelrivex.waktusolat.core.AppConstants.SYURUK
import com.pelrivex.waktusolat.core.AppConstants.ZOHOR
import com.pelrivex.waktusolat.databinding.ItemWaktuSolatPrayerBinding
import com.pelrivex.waktusolat.model.Brand
import com.pelrivex.waktusolat.model.PrayerItemModel
import com.pelrivex.waktusolat.utils.AppCacher
import com.pelrivex.waktusolat.utils.BrandAssetsUtil
import com.pelrivex.waktusolat.utils.TaskUtils
import org.koin.java.KoinJavaComponent

/**
 * The AppCacher instance is shared with the rest of the app, so each bell toggle here changes
 * settings that other code reading AppCacher will also see.
 */
class WaktuSolatPrayerAdapter(
    private val appCacher: AppCacher
): RecyclerView.Adapter<WaktuSolatPrayerAdapter.ViewHolder>() {
    /**
     * Backing list replaced as a whole by addData and updatePrayerItem; the position given to bind
     * indexes straight into it.
     */
    private val data = arrayListOf<PrayerItemModel>()
    /**
     * Name of the prayer to highlight. It stays empty until updatePrayerItem runs, and addData
     * leaves it unchanged, so a refresh through addData keeps the last highlight.
     */
    private var currentItem=""
    /**
     * Read only in onCreateViewHolder, so each holder keeps whatever listener was set when it was
     * created; assigning this after rows exist does not reach those holders.
     */
    var listener: PrayerItemEvent? = null
    /**
     * The lazy delegate is resolved when brand below is initialised, during construction, so Koin
     * must already provide BrandAssetsUtil when the adapter is built.
     */
    private val brandAssetsUtil: BrandAssetsUtil by KoinJavaComponent.inject(BrandAssetsUtil::class.java)
    /**
     * Fetched once per adapter, so brand changes made after construction are not seen until a new
     * adapter is created.
     */
    val brand: Brand = brandAssetsUtil.getBrandAssets()

    /**
     * Replaces all rows and redraws everything; an empty newList leaves zero rows. The size check
     * only skips clear() on a list that is already empty.
     */
    fun addData(newList: List<PrayerItemModel>){
        if (data.size > 0)
            data.clear()
        data.addAll(newList)
        notifyDataSetChanged()
    }

    /**
     * Same replacement as addData, but the highlight name is set before the full redraw so that
     * every bind compares against the new name.
     */
    fun updatePrayerItem(currentItem: String, newList: List<PrayerItemModel>) {
        if (data.size > 0)
            data.clear()
        data.addAll(newList)
        this.currentItem = currentItem
        notifyDataSetChanged()
    }
    /**
     * The holder gets the listener's current value, not a live link to the property.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemWaktuSolatPrayerBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding,listener)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // position is also what the holder passes to scrollItemPosition and later to
        // notifyItemChanged when the bell is tapped.
        holder.bind(data[position], position, currentItem)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    /**
     * Toggles the bell for the international prayer set by reading the cached flag and passing its
     * opposite to the matching enable method. Example: fajrNotification true leads to
     * enableFajr(false), which turns off Fajr notification and its four audio settings. A name
     * outside the six branches falls through the when and changes nothing.
     */
    private fun updateInternationalNotifications(item: PrayerItemModel) {
        when(item.name){
            FAJR -> {
                if (appCacher.fajrNotification )
                {
                    enableFajr(false)
                }else{

                    enableFajr(true)
                }
            }
            SUNRISE -> {
                if (appCacher.sunriseNotification )
                {
                    enableSunrise(false)
                }else{

                    enableSunrise(true)
                }
            }
            DHUHR -> {
                if (appCacher.dhuhrNotification )
                {
                    enableDhuhr(false)
                }else{

                    enableDhuhr(true)
                }
            }
            ASR -> {
                if (appCacher.asrNotification )
                {
                    enableAsr(false)
                }else{

                    enableAsr(true)
                }
            }
            IMAGHRIB -> {
                if (appCacher.iMaghribNotification )
                {
                    enableIMaghrib(false)
                }else{

                    enableIMaghrib(true)
                }
            }
            ISHA -> {
                if (appCacher.ishaNotification)
                {
                    enableIsha(false)
                }else{

                    enableIsha(true)
                }
            }
        }
    }

    /**
     * Malaysian counterpart of updateInternationalNotifications, again inverting the cached flag.
     * IMSAK, SYURUK and DHUHA flip only their notification flag in place. The other five go
     * through enable methods that also set audio settings. Names not listed change nothing.
     */
    private fun updateNotifications(item: PrayerItemModel) {
        when(item.name){
            IMSAK -> {
                if (appCacher.imsakNotification )
                {
                    appCacher.imsakNotification = false
                }else{

                    appCacher.imsakNotification = true
                }
            }
            SUBUH -> {
                if (appCacher.subuhNotification )
                {
                    enableSubuh(false)
                }else{

                    enableSubuh(true)
                }
            }
            SYURUK -> {
                if (appCacher.syurukNotification )
                {
                    appCacher.syurukNotification = false
                }else{

                    appCacher.syurukNotification = true
                }
            }
            DHUHA -> {
                if (appCacher.dhuhaNotification )
                {
                    appCacher.dhuhaNotification = false
                }else{

                    appCacher.dhuhaNotification = true
                }
            }
            ZOHOR -> {
                if (appCacher.zohorNotification )
                {
                    enableZohor(false)
                }else{

                    enableZohor(true)
                }
            }
            ASAR -> {
                if (appCacher.asarNotification )
                {
                    enableAsar(false)
                }else{

                    enableAsar(true)
                }
            }

            MAGHRIB -> {
                if (appCacher.maghribNotification )
                {
                    enableMaghrib(false)
                }else{

                    enableMaghrib(true)
                }
            }
            ISYAK -> {
                if (appCacher.isyakNotification)
                {
                    enableIsyak(false)
                }else{

                    enableIsyak(true)
                }
            }
        }

    }

    /**
     * Writes the notification flag and all four audio settings of this prayer with one value.
     * Turning the bell off and on again therefore leaves every audio setting true, replacing
     * whatever separate values they held before.
     */
    private fun enableIsyak(isChecked : Boolean){

                appCacher.isyakNotification = isChecked
                appCacher.isyakAudioEnabled = isChecked
                appCacher.isyakAudio = isChecked
                appCacher.isyakAudioChoiceEnabled = isChecked
                appCacher.isyakAudioChoice = isChecked
    }
    /**
     * Same five-value write as enableIsyak. The enable methods below for Asar, Zohor and Subuh
     * follow this same pattern for their own prayer.
     */
    private fun enableMaghrib(isChecked : Boolean){


                appCacher.maghribNotification = isChecked
                // update related settings
                appCacher.maghribAudioEnabled = isChecked
                appCacher.maghribAudio = isChecked
                appCacher.maghribAudioChoiceEnabled = isChecked
                appCacher.maghribAudioChoice = isChecked

    }

    private fun enableAsar(isChecked : Boolean){


                appCacher.asarNotification = isChecked
                // update related settings
                appCacher.asarAudioEnabled = isChecked
                appCacher.asarAudio = isChecked
                appCacher.asarAudioChoiceEnabled = isChecked
                appCacher.asarAudioChoice = isChecked

    }

    private fun enableZohor(isChecked : Boolean){


                appCacher.zohorNotification = isChecked
                // update related settings
                appCacher.zohorAudioChoiceEnabled = isChecked
                appCacher.zohorAudioChoice = isChecked
                appCacher.zohorAudio = isChecked
                appCacher.zohorAudioEnabled = isChecked

    }

    private fun enableSubuh(isChecked : Boolean){


                appCacher.subuhNotification = isChecked
                // update related settings
                appCacher.subuhAudioEnabled = isChecked
                appCacher.subuhAudio = isChecked
                appCacher.subuhAudioChoiceEnabled = isChecked
                appCacher.subuhAudioChoice = isChecked

    }
    /**
     * The international prayers use the same pattern: the notification flag plus its four audio
     * settings, all set to isChecked.
     */
    private fun enableFajr(isChecked : Boolean){


                    appCacher.fajrNotification = isChecked
                    // update related settings
                    appCacher.fajrAudioEnabled = isChecked
                    appCacher.fajrAudio = isChecked
                    appCacher.fajrAudioChoiceEnabled = isChecked
                    appCacher.fajrAudioChoice = isChecked

    }
    /**
     * Unlike the other enable methods, this one sets only the notification flag; no audio settings
     * are tied to sunrise here.
     */
    private fun enableSunrise(isChecked : Boolean){


                    appCacher.sunriseNotification = isChecked

    }
    private fun enableDhuhr(isChecked : Boolean){


                    appCacher.dhuhrNotification = isChecked
                    // update related settings
                    appCacher.dhuhrAudioEnabled = isChecked
                    appCacher.dhuhrAudio = isChecked
                    appCacher.dhuhrAudioChoiceEnabled = isChecked
                    appCacher.dhuhrAudioChoice = isChecked

    }
    private fun enableAsr(isChecked : Boolean){


                    appCacher.asrNotification = isChecked
                    // update related settings
                    appCacher.asrAudioEnabled = isChecked
                    appCacher.asrAudio = isChecked
                    appCacher.asrAudioChoiceEnabled = isChecked
                    appCacher.asrAudioChoice = isChecked

    }
    private fun enableIMaghrib(isChecked : Boolean){


                    appCacher.iMaghribNotification = isChecked
                    // update related settings
                    appCacher.iMaghribAudioEnabled = isChecked
                    appCacher.iMaghribAudio = isChecked
                    appCacher.iMaghribAudioChoiceEnabled = isChecked
                    appCacher.iMaghribAudioChoice = isChecked

    }
    private fun enableIsha(isChecked : Boolean){


                    appCacher.ishaNotification = isChecked
                    // update related settings
                    appCacher.ishaAudioEnabled = isChecked
                    appCacher.ishaAudio = isChecked
                    appCacher.ishaAudioChoiceEnabled = isChecked
                    appCacher.ishaAudioChoice = isChecked

    }

    /**
     * Implemented by the host so the list can be scrolled to the highlighted row when that row is
     * bound.
     */
    interface PrayerItemEvent{
        fun scrollItemPosition(position: Int)
    }

    /**
     * Inner so that bind and the styling methods can reach appCacher, brand and the adapter's
     * toggle and redraw methods directly.
     */
    inner class ViewHolder(private val binding: ItemWaktuSolatPrayerBinding,private val listener: PrayerItemEvent?)
        : RecyclerView.ViewHolder(binding.root){

            /**
             * Context of the inflated row, used for the localized name and for colour resources.
             */
            private val context = binding.root.context
        /**
         * Fills text and icon, applies selected or normal styling, and then attaches the bell
         * click handler. Every bound row gets that handler, whether or not it is highlighted.
         */
        fun bind(item: PrayerItemModel, position: Int, currentItem: String){
            binding.apply {
                subuhlbl.text = TaskUtils.getPrayerNameBasedOnLanguage(context,item.name)
                subuhtime.text = item.time
                iconPrayer.setBackgroundResource(TaskUtils.getPrayerIcon(item.name))

            // Match ignores case, so updatePrayerItem("subuh", list) highlights a row whose name
            // is SUBUH in any case. Every rebind of the matched row, including the one after its
            // own bell is tapped, calls scrollItemPosition again.
            if(item.name.equals(currentItem,true)){
                this@ViewHolder.initializeUI(true, item)
                listener?.scrollItemPosition(position)
            }else
                this@ViewHolder.initializeUI(false, item)
                // toggle the notification setting of this prayer and redraw the row
                notificationIcon.setOnClickListener {
                    // The region picks which update method runs, and each one ignores names it
                    // does not list, so a row's name must belong to the region's constant set for
                    // a tap to change anything.
                    if(appCacher.isInMalaysia)
                        updateNotifications(item)
                    else updateInternationalNotifications(item)
                  // Redraws only this row; bind then reads the flag just changed and swaps the
                  // bell drawable and tint to match.
                  notifyItemChanged(position)
            }

            }
        }
        /**
         * Both styling paths set background, label colour, time colour and icon tint together, so
         * a recycled row does not keep colours from its previous item.
         */
        private fun initializeUI(isSelected: Boolean, item: PrayerItemModel) {

            if (brand.enabled)
            this.setSelectedBrandItemUI(isSelected, item)
            else this.setSelectedItemUI(isSelected, item)
        }
        /**
         * Selected rows get the resource background colour with white text and icon. Unselected
         * rows get a transparent background with resource text and icon colours. The bell is
         * coloured first through the helper for the current region.
         */
        private fun setSelectedItemUI(isSelected: Boolean, item: PrayerItemModel) {
            if (isSelected) {
                if(appCacher.isInMalaysia)
                setNotificationIconColor(binding,context, item, true)
                else setInternationalNotificationIconColor(binding, context, item, true)

                binding.constraintPrayer.setBackgroundColor(ContextCompat.getColor(
                        context,
                        R.color.defaultHomeIconColor
                ))
                binding.subuhlbl.setTextColor(ContextCompat.getColor(context, R.color.white))
                binding.subuhtime.setTextColor(ContextCompat.getColor(context, R.color.white))
                binding.iconPrayer.backgroundTintList = ContextCompat.getColorStateList(
                        context,
                        R.color.white
                )
            } else {
                if(appCacher.isInMalaysia)
                setNotificationIconColor(binding,context, item, false)
                else setInternationalNotificationIconColor(binding, context, item, false)

                binding.constraintPrayer.setBackgroundColor(ContextCompat.getColor(
                        context,
                        android.R.color.transparent
                ))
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
                binding.iconPrayer.backgroundTintList = ContextCompat.getColorStateList(
                        context,
                        R.color.defaultHomeIconColor
                )
            }
        }

        /**
         * Brand colour strings go through Color.parseColor, which throws IllegalArgumentException
         * when a string is not a recognised colour, so a badly formed brand value stops the bind.
         * Unselected rows follow darkMode: in dark mode they get the secondary card background and
         * secondary colour, otherwise a white background and the primary colour. Time text keeps
         * the resource colour in both cases.
         */
        private fun setSelectedBrandItemUI(isSelected: Boolean, item: PrayerItemModel) {
            if (isSelected) {
                if(appCacher.isInMalaysia)
                setNotificationIconColor(binding,context, item, true)
                else setInternationalNotificationIconColor(binding, context, item, true)

               binding.constraintPrayer.setBackgroundColor(Color.parseColor(brand.primary_color))
                binding.subuhlbl.setTextColor(ContextCompat.getColor(context, R.color.white))
                binding.subuhtime.setTextColor(ContextCompat.getColor(context, R.color.white))
                binding.iconPrayer.backgroundTintList = ContextCompat.getColorStateList(
                        context,
                        R.color.white
                )
            } else {
                if(appCacher.isInMalaysia)
                setNotificationIconColor(binding,context, item, false)
                else setInternationalNotificationIconColor(binding, context, item, false)
                if (appCacher.darkMode)
                {
                    binding.constraintPrayer.setBackgroundColor(Color.parseColor(brand.secondary_bg_card_color))
                    binding.subuhlbl.setTextColor(Color.parseColor(brand.secondary_color))
                    binding.iconPrayer.backgroundTintList =
                        ColorStateList.valueOf(Color.parseColor(brand.secondary_color))
                }else {
                    binding.constraintPrayer.setBackgroundColor(ContextCompat.getColor(context, R.color.white))
                    binding.subuhlbl.setTextColor(Color.parseColor(brand.primary_color))
                    binding.iconPrayer.backgroundTintList =
                        ColorStateList.valueOf(Color.parseColor(brand.primary_color))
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

    /**
     * Maps a Malaysian prayer name to its cached flag and draws the bell as active or inactive.
     * Any other name, such as an international one, gets the inactive look.
     */
    private fun setNotificationIconColor( binding: ItemWaktuSolatPrayerBinding,context: Context, item: PrayerItemModel, isSelected: Boolean) {
        when(item.name){
            IMSAK -> {
                if (appCacher.imsakNotification )
                {
                    activeNotificationUI(context,binding, isSelected)
                }else{
                    nonActiveNotificationUI(context,binding, isSelected)
                }
            }
            SUBUH -> {
                if (appCacher.subuhNotification )
                {
                    activeNotificationUI(context,binding, isSelected)
                }else{
                    nonActiveNotificationUI(context,binding, isSelected)
                }
            }
            SYURUK -> {
                if (appCacher.syurukNotification )
                {
                    activeNotificationUI(context,binding, isSelected)
                }else{
                    nonActiveNotificationUI(context,binding, isSelected)
                }
            }
            DHUHA -> {
                if (appCacher.dhuhaNotification )
                {
                    activeNotificationUI(context,binding, isSelected)
                }else{
                    nonActiveNotificationUI(context,binding, isSelected)
                }
            }
            ZOHOR -> {
                if (appCacher.zohorNotification )
                {
                    activeNotificationUI(context,binding, isSelected)
                }else{
                    nonActiveNotificationUI(context,binding, isSelected)
                }
            }
            ASAR -> {
                if (appCacher.asarNotification )
                {
                    activeNotificationUI(context,binding, isSelected)
                }else{
                    nonActiveNotificationUI(context,binding, isSelected)
                }
            }
            MAGHRIB -> {
                    if (appCacher.maghribNotification )
                    {
                        activeNotificationUI(context,binding, isSelected)
                    }else{
                        nonActiveNotificationUI(context,binding, isSelected)
                    }
            }
            ISYAK -> {
                    if (appCacher.isyakNotification)
                    {
                        activeNotificationUI(context,binding, isSelected)
                    }else{
                        nonActiveNotificationUI(context,binding, isSelected)
                    }
                }
            else ->{
                nonActiveNotificationUI(context,binding, isSelected)
            }
        }

    }

    /**
     * International counterpart of setNotificationIconColor. Any name not listed, including the
     * Malaysian ones, is drawn as inactive.
     */
    private fun setInternationalNotificationIconColor( binding: ItemWaktuSolatPrayerBinding,context: Context, item: PrayerItemModel, isSelected: Boolean) {
        when(item.name){
            FAJR -> {
                if (appCacher.fajrNotification )
                {
                    activeNotificationUI(context,binding, isSelected)
                }else{
                    nonActiveNotificationUI(context,binding, isSelected)
                }
            }
            SUNRISE -> {
                if (appCacher.sunriseNotification )
                {
                    activeNotificationUI(context,binding, isSelected)
                }else{
                    nonActiveNotificationUI(context,binding, isSelected)
                }
            }
            DHUHR -> {
                if (appCacher.dhuhrNotification )
                {
                    activeNotificationUI(context,binding, isSelected)
                }else{
                    nonActiveNotificationUI(context,binding, isSelected)
                }
            }

            ASR -> {
                if (appCacher.asrNotification )
                {
                    activeNotificationUI(context,binding, isSelected)
                }else{
                    nonActiveNotificationUI(context,binding, isSelected)
                }
            }
            MAGHRIB -> {
                if (appCacher.iMaghribNotification )
                {
                    activeNotificationUI(context,binding, isSelected)
                }else{
                    nonActiveNotificationUI(context,binding, isSelected)
                }
            }

            ISHA -> {
                if (appCacher.ishaNotification)
                {
                    activeNotificationUI(context,binding, isSelected)
                }else{
                    nonActiveNotificationUI(context,binding, isSelected)
                }
            }
            else ->{
                nonActiveNotificationUI(context,binding, isSelected)
            }
        }

    }

    /**
     * Active bell: the drawable is swapped first, then tinted. With a brand, selected rows are
     * white and unselected rows take the brand secondary colour in dark mode or the primary colour
     * otherwise, applied as a colour filter only. Without a brand, selected rows are white and
     * unselected rows get the default icon tint list plus a fixed filter colour. Each branch
     * writes an info log tagged NofiticationUI.
     */
    private fun activeNotificationUI( context: Context, binding: ItemWaktuSolatPrayerBinding,isSelected: Boolean) {
            binding.notificationIcon.setImageResource(R.drawable.notification_active_icon)
            if (brand.enabled) {
                if (isSelected)
                {
                    binding.notificationIcon.imageTintList = ContextCompat.getColorStateList(context, R.color.white)
                    binding.notificationIcon.setColorFilter(Color.parseColor("#FFFFFF"))
                    Log.i("NofiticationUI", "1010101")
                }else {
                    if (appCacher.darkMode){
                        binding.notificationIcon.setColorFilter(Color.parseColor(brand.secondary_color))
                        Log.i("NofiticationUI", "9999")
                    }else {
                        binding.notificationIcon.setColorFilter(Color.parseColor(brand.primary_color))
                        Log.i("NofiticationUI", "8888")
                    }
                }
            }else {
                if (isSelected) {
                    binding.notificationIcon.imageTintList =
                        ContextCompat.getColorStateList(context, R.color.white)
                    binding.notificationIcon.setColorFilter(Color.parseColor("#FFFFFF"))
                    Log.i("NofiticationUI", "777")
                } else {
                    binding.notificationIcon.imageTintList = ContextCompat.getColorStateList(context,
                            R.color.defaultHomeIconColor)
                    binding.notificationIcon.setColorFilter(Color.parseColor("#8D601A"))
                    Log.i("NofiticationUI", "666")
                }
            }
        }
    /**
     * Inactive bell: white on selected rows and in dark mode, otherwise the waktuNotificationColor
     * tint list plus a fixed filter colour. The brand and non-brand branches set the same colours
     * and differ only in their log text, because brand colours are never used for the inactive
     * icon.
     */
    private fun nonActiveNotificationUI(context: Context, binding: ItemWaktuSolatPrayerBinding,isSelected: Boolean) {
            binding.notificationIcon.setImageResource(R.drawable.notification_non_active_icon)
            if (brand.enabled) {
                if (isSelected)
                {
                    binding.notificationIcon.imageTintList = ContextCompat.getColorStateList(context, R.color.white)
                    binding.notificationIcon.setColorFilter(Color.parseColor("#FFFFFF"))
                    Log.i("NofiticationUI", "555")
                }else {
                    if (appCacher.darkMode){
                        binding.notificationIcon.imageTintList = ContextCompat.getColorStateList(context, R.color.white)
                        binding.notificationIcon.setColorFilter(Color.parseColor("#FFFFFF"))
                        Log.i("NofiticationUI", "4444")
                    }else {
                        binding.notificationIcon.imageTintList = ContextCompat.getColorStateList(context,
                            R.color.waktuNotificationColor)
                        binding.notificationIcon.setColorFilter(Color.parseColor("#767676"))
                        Log.i("NofiticationUI", "333")
                    }
                }
            }else {
                if (isSelected) {
                    binding.notificationIcon.imageTintList =
                        ContextCompat.getColorStateList(context, R.color.white)
                    binding.notificationIcon.setColorFilter(Color.parseColor("#FFFFFF"))
                    Log.i("NofiticationUI", "222")
                } else {
                    if (appCacher.darkMode){
                        binding.notificationIcon.imageTintList = ContextCompat.getColorStateList(context, R.color.white)
                        binding.notificationIcon.setColorFilter(Color.parseColor("#FFFFFF"))
                        Log.i("NofiticationUI", "4444")
                    }else {
                        binding.notificationIcon.imageTintList = ContextCompat.getColorStateList(context,
                            R.color.waktuNotificationColor)
                        binding.notificationIcon.setColorFilter(Color.parseColor("#767676"))
                        Log.i("NofiticationUI", "333")
                    }
                }
            }
        }

}
