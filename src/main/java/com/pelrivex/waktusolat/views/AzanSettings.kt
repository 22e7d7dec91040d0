/*
 * Shows a screen of switches that let the user choose, for each prayer time, whether a
 * notification fires, whether it plays audio, and which audio variant to use. Every change is
 * stored straight into the injected AppCacher. onCreate shows either the Malaysian or the
 * international group of switches, copies the stored values into the switches, and only then
 * attaches listeners, so restoring state does not trigger writes. Each prayer with audio has a
 * three-level chain: the main switch gates the audio switch, which gates the type switch, and
 * turning a parent off cascades down through the child listeners. Scheduling is refreshed through
 * NotificationUtil.reschedule when the screen is left by the header back image, the action-bar
 * home item or the back button.
 */
package com.pelrivex.waktusolat.views

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import com.pelrivex.waktusolat.R
import com.pelrivex.waktusolat.databinding.ActivityAzanNotificationBinding
import com.pelrivex.waktusolat.utils.AppCacher
import com.pelrivex.waktusolat.utils.NotificationUtil
import org.koin.android.ext.android.inject

/**
 * Activity that edits notification preferences; it keeps no preference state of its own, since
 * every switch reads from and writes to AppCacher.
 */
class AzanSettings : BaseActivity() {

    /**
     * Assigned in onCreate before any helper runs; every other method reaches the views through
     * it, so none of them may be called before inflation.
     */
    private lateinit var binding: ActivityAzanNotificationBinding
    /**
     * Resolved from Koin by a lazy delegate on first access; holds the persisted flags for both
     * the Malaysian and the international prayer sets, plus the isInMalaysia value that picks the
     * visible group.
     */
    private val appCacher: AppCacher by inject()

    /**
     * The order of steps matters: inflate, choose the visible group, draw the header, restore
     * stored values, and only then attach the listeners.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAzanNotificationBinding.inflate(layoutInflater)
        setContentView(binding.root)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // Only one group is visible, but stored values and listeners are applied to both groups
        // below, so the hidden group's switches are still filled from the cache.
        if (appCacher.isInMalaysia) {
            binding.layoutMalayNotification.visibility = View.VISIBLE
            binding.layoutInternationalNotification.visibility = View.GONE
        } else {
            binding.layoutMalayNotification.visibility = View.GONE
            binding.layoutInternationalNotification.visibility = View.VISIBLE
        }
        setHeader(getString(R.string.tetapan_notifikasi_azan_title))
        reportPageVisiting("Notification Settings ")

        // Must run before the two listener setups. Setting isChecked in code on a CompoundButton
        // fires any attached OnCheckedChangeListener, so restoring after attaching would rewrite
        // the cached audio and enabled flags from half-restored views.
        setUserValue()
        setEventListeners()
        setInternationalEventListeners()
    }
    /**
     * Draws the custom header; its back image is one of the exit paths that reschedule
     * notifications before closing.
     */
    private fun setHeader(headerText: String) {
        binding.header.txtHead.text = headerText
        binding.header.imgBack.visibility = View.VISIBLE
        // Does the same as onCloseThis, written inline.
        binding.header.imgBack.setOnClickListener {
            NotificationUtil.reschedule(this)
            finish()
        }
    }

    /**
     * Wires the Malaysian switches. Imsak, Syuruk and Dhuha each have a single switch writing one
     * flag. Subuh, Zohor, Asar, Maghrib and Isyak each have a main, an audio and a type switch,
     * whose listeners keep a parent-gates-child rule both in the views and in the cached enabled
     * flags.
     */
    private fun setEventListeners() {
        binding.imsakToggle.setOnCheckedChangeListener { _, isChecked ->
            appCacher.imsakNotification = isChecked
        }
        // Main switch of a three-level chain; the same pattern repeats for every prayer with audio
        // in both listener methods.
        binding.subuhToggle.setOnCheckedChangeListener { _, isChecked ->
            appCacher.subuhNotification = isChecked
            // Turning off cascades. Unchecking the audio switch fires its listener, which stores
            // subuhAudio false and disables the type switch. Unchecking the type switch fires its
            // listener, which stores subuhAudioChoice false. One tap therefore clears all three
            // levels.
            if (!isChecked) {
                binding.subuhAudioToggle.isEnabled = false
                binding.subuhAudioToggle.isChecked = false
                binding.subuhTypeToggle.isChecked = false
                binding.subuhTypeToggle.isEnabled = false
                appCacher.subuhAudioEnabled = false
                appCacher.subuhAudioChoiceEnabled = false
            } else {
                binding.subuhAudioToggle.isEnabled = true
                // Reads the audio switch's current view state rather than the cache, so an audio
                // switch that is already checked re-enables its type switch at once.
                binding.subuhTypeToggle.isEnabled = binding.subuhAudioToggle.isChecked
                appCacher.subuhAudioEnabled = true
                appCacher.subuhAudioChoiceEnabled = binding.subuhAudioToggle.isChecked
            }
        }
        binding.syurukToggle.setOnCheckedChangeListener { _, isChecked ->
            appCacher.syurukNotification = isChecked
        }
        binding.dhuhaToggle.setOnCheckedChangeListener { _, isChecked ->
            appCacher.dhuhaNotification = isChecked
        }
        // Middle level: its checked value is stored as the audio preference and also decides
        // whether the type switch may be used.
        binding.subuhAudioToggle.setOnCheckedChangeListener { _, isChecked ->
            appCacher.subuhAudio = isChecked
            // Unchecking the type switch here fires the type listener, so the stored audio choice
            // is cleared along with its enabled flag.
            if (!isChecked){
                binding.subuhTypeToggle.isEnabled = false
                binding.subuhTypeToggle.isChecked = false
                appCacher.subuhAudioChoiceEnabled = false
            } else {
                binding.subuhTypeToggle.isEnabled = true
                appCacher.subuhAudioChoiceEnabled = true
            }
        }
        // Leaf level: it only stores the choice, and all gating is done by the two listeners above
        // it.
        binding.subuhTypeToggle.setOnCheckedChangeListener { _, isChecked ->
            appCacher.subuhAudioChoice = isChecked
        }
        // Zohor, Asar, Maghrib and Isyak repeat the Subuh chain with their own cached fields; only
        // the order of assignments inside the off branches differs.
        binding.zohorToggle.setOnCheckedChangeListener { _, isChecked ->
            appCacher.zohorNotification = isChecked
            if (!isChecked) {
                binding.zohorAudioToggle.isEnabled = false
                binding.zohorAudioToggle.isChecked = false
                binding.zohorTypeToggle.isChecked = false
                binding.zohorTypeToggle.isEnabled = false
                appCacher.zohorAudioChoiceEnabled = false
                appCacher.zohorAudioEnabled = false
            } else {
                binding.zohorAudioToggle.isEnabled = true
                binding.zohorTypeToggle.isEnabled = binding.zohorAudioToggle.isChecked
                appCacher.zohorAudioEnabled = true
                appCacher.zohorAudioChoiceEnabled = binding.zohorAudioToggle.isChecked
            }
        }
        binding.zohorAudioToggle.setOnCheckedChangeListener { _, isChecked ->
            appCacher.zohorAudio = isChecked
            if (!isChecked) {
                binding.zohorTypeToggle.isEnabled = false
                binding.zohorTypeToggle.isChecked = false
                appCacher.zohorAudioChoiceEnabled = false
            } else {
                binding.zohorTypeToggle.isEnabled = true
                appCacher.zohorAudioChoiceEnabled = true
            }
        }
        binding.zohorTypeToggle.setOnCheckedChangeListener { _, isChecked ->
            appCacher.zohorAudioChoice = isChecked
        }
        // In this chain the audio switch is unchecked before it is disabled, which does not change
        // the cascade: setting isChecked in code fires the listener whether or not the view is
        // enabled.
        binding.asarToggle.setOnCheckedChangeListener { _, isChecked ->
            appCacher.asarNotification = isChecked
            if (!isChecked) {
                binding.asarAudioToggle.isChecked = false
                binding.asarAudioToggle.isEnabled = false
                binding.asarTypeToggle.isChecked = false
                binding.asarTypeToggle.isEnabled = false
                appCacher.asarAudioEnabled = false
                appCacher.asarAudioChoiceEnabled = false
            } else {
                binding.asarAudioToggle.isEnabled = true
                binding.asarTypeToggle.isEnabled = binding.asarAudioToggle.isChecked
                appCacher.asarAudioEnabled = true
                appCacher.asarAudioChoiceEnabled = binding.asarAudioToggle.isChecked
            }
        }
        binding.asarAudioToggle.setOnCheckedChangeListener { _, isChecked ->
            appCacher.asarAudio = isChecked
            if (!isChecked) {
                binding.asarTypeToggle.isEnabled = false
                binding.asarTypeToggle.isChecked = false
                appCacher.asarAudioChoiceEnabled = false
            } else {
                binding.asarTypeToggle.isEnabled = true
                appCacher.asarAudioChoiceEnabled = true
            }
        }
        binding.asarTypeToggle.setOnCheckedChangeListener { _, isChecked ->
            appCacher.asarAudioChoice = isChecked
        }
        // The Malaysian Maghrib chain writes the maghrib fields. The international Maghrib
        // switches write the separate iMaghrib fields, so the two sets are stored independently.
        binding.maghribToggle.setOnCheckedChangeListener { _, isChecked ->
            appCacher.maghribNotification = isChecked
            if (!isChecked) {
                binding.maghribAudioToggle.isEnabled = false
                binding.maghribAudioToggle.isChecked = false
                binding.maghribTypeToggle.isChecked = false
                binding.maghribTypeToggle.isEnabled = false
                appCacher.maghribAudioEnabled = false
                appCacher.maghribAudioChoiceEnabled = false
            } else {
                binding.maghribAudioToggle.isEnabled = true
                binding.maghribTypeToggle.isEnabled = binding.maghribAudioToggle.isChecked
                appCacher.maghribAudioEnabled = true
                appCacher.maghribAudioChoiceEnabled = binding.maghribAudioToggle.isChecked
            }
        }
        binding.maghribAudioToggle.setOnCheckedChangeListener { _, isChecked ->
            appCacher.maghribAudio = isChecked
            if (!isChecked) {
                binding.maghribTypeToggle.isChecked = false
                binding.maghribTypeToggle.isEnabled = false
                appCacher.maghribAudioChoiceEnabled = false
            } else {
                binding.maghribTypeToggle.isEnabled = true
                appCacher.maghribAudioChoiceEnabled = true
            }
        }
        binding.maghribTypeToggle.setOnCheckedChangeListener { _, isChecked ->
            appCacher.maghribAudioChoice = isChecked
        }
        binding.isyakToggle.setOnCheckedChangeListener { _, isChecked ->
            appCacher.isyakNotification = isChecked
            if (!isChecked) {
                binding.isyakAudioToggle.isEnabled = false
                binding.isyakAudioToggle.isChecked = false
                binding.isyakTypeToggle.isChecked = false
                binding.isyakTypeToggle.isEnabled = false
                appCacher.isyakAudioEnabled = false
                appCacher.isyakAudioChoiceEnabled = false
            } else {
                binding.isyakAudioToggle.isEnabled = true
                binding.isyakTypeToggle.isEnabled = binding.isyakAudioToggle.isChecked
                appCacher.isyakAudioEnabled = true
                appCacher.isyakAudioChoiceEnabled = binding.isyakAudioToggle.isChecked
            }
        }
        binding.isyakAudioToggle.setOnCheckedChangeListener { _, isChecked ->
            appCacher.isyakAudio = isChecked
            if (!isChecked) {
                binding.isyakTypeToggle.isChecked = false
                binding.isyakTypeToggle.isEnabled = false
                appCacher.isyakAudioChoiceEnabled = false
            } else {
                binding.isyakTypeToggle.isEnabled = true
                appCacher.isyakAudioChoiceEnabled = true
            }
        }
        binding.isyakTypeToggle.setOnCheckedChangeListener { _, isChecked ->
            appCacher.isyakAudioChoice = isChecked
        }
    }

    /**
     * Wires the international switches with the same patterns. Sunrise is a single flag, and Fajr,
     * Dhuhr, Asr, Maghrib and Isha each use the main, audio and type chain.
     */
    private fun setInternationalEventListeners() {
        // Mirrors the Subuh chain, storing into the fajr fields.
        binding.fajrToggle.setOnCheckedChangeListener { _, isChecked ->
            appCacher.fajrNotification = isChecked
            if (!isChecked) {
                binding.fajrAudioToggle.isEnabled = false
                binding.fajrAudioToggle.isChecked = false
                binding.fajrTypeToggle.isChecked = false
                binding.fajrTypeToggle.isEnabled = false
                appCacher.fajrAudioEnabled = false
                appCacher.fajrAudioChoiceEnabled = false
            } else {
                binding.fajrAudioToggle.isEnabled = true
                binding.fajrTypeToggle.isEnabled = binding.fajrAudioToggle.isChecked
                appCacher.fajrAudioEnabled = true
                appCacher.fajrAudioChoiceEnabled = binding.fajrAudioToggle.isChecked
            }
        }
        binding.fajrAudioToggle.setOnCheckedChangeListener { _, isChecked ->
            appCacher.fajrAudio = isChecked
            if (!isChecked) {
                binding.fajrTypeToggle.isEnabled = false
                binding.fajrTypeToggle.isChecked = false
                appCacher.fajrAudioChoiceEnabled = false
            } else {
                binding.fajrTypeToggle.isEnabled = true
                appCacher.fajrAudioChoiceEnabled = true
            }
        }
        binding.fajrTypeToggle.setOnCheckedChangeListener { _, isChecked ->
            appCacher.fajrAudioChoice = isChecked
        }
        // Single-level switch with no audio or type options, like Imsak, Syuruk and Dhuha.
        binding.sunriseToggle.setOnCheckedChangeListener { _, isChecked ->
            appCacher.sunriseNotification = isChecked
        }
        binding.dhuhrToggle.setOnCheckedChangeListener { _, isChecked ->
            appCacher.dhuhrNotification = isChecked
            if (!isChecked) {
                binding.dhuhrAudioToggle.isChecked = false
                binding.dhuhrAudioToggle.isEnabled = false
                binding.dhuhrTypeToggle.isChecked = false
                binding.dhuhrTypeToggle.isEnabled = false
                appCacher.dhuhrAudioEnabled = false
                appCacher.dhuhrAudioChoiceEnabled = false
            } else {
                binding.dhuhrAudioToggle.isEnabled = true
                binding.dhuhrTypeToggle.isEnabled = binding.dhuhrAudioToggle.isChecked
                appCacher.dhuhrAudioEnabled = true
                appCacher.dhuhrAudioChoiceEnabled = binding.dhuhrAudioToggle.isChecked
            }
        }
        binding.dhuhrAudioToggle.setOnCheckedChangeListener { _, isChecked ->
            appCacher.dhuhrAudio = isChecked
            if (!isChecked) {
                binding.dhuhrTypeToggle.isEnabled = false
                binding.dhuhrTypeToggle.isChecked = false
                appCacher.dhuhrAudioChoiceEnabled = false
            } else {
                binding.dhuhrTypeToggle.isEnabled = true
                appCacher.dhuhrAudioChoiceEnabled = true
            }
        }
        binding.dhuhrTypeToggle.setOnCheckedChangeListener { _, isChecked ->
            appCacher.dhuhrAudioChoice = isChecked
        }
        binding.asrToggle.setOnCheckedChangeListener { _, isChecked ->
            appCacher.asrNotification = isChecked
            if (!isChecked) {
                binding.asrAudioToggle.isEnabled = false
                binding.asrAudioToggle.isChecked = false
                binding.asrTypeToggle.isChecked = false
                binding.asrTypeToggle.isEnabled = false
                appCacher.asrAudioEnabled = false
                appCacher.asrAudioChoiceEnabled = false
            } else {
                binding.asrAudioToggle.isEnabled = true
                binding.asrTypeToggle.isEnabled = binding.asrAudioToggle.isChecked
                appCacher.asrAudioEnabled = true
                appCacher.asrAudioChoiceEnabled = binding.asrAudioToggle.isChecked
            }
        }
        binding.asrAudioToggle.setOnCheckedChangeListener { _, isChecked ->
            appCacher.asrAudio = isChecked
            if (!isChecked) {
                binding.asrTypeToggle.isChecked = false
                binding.asrTypeToggle.isEnabled = false
                appCacher.asrAudioChoiceEnabled = false
            } else {
                binding.asrTypeToggle.isEnabled = true
                appCacher.asrAudioChoiceEnabled = true
            }
        }
        binding.asrTypeToggle.setOnCheckedChangeListener { _, isChecked ->
            appCacher.asrAudioChoice = isChecked
        }
        // Writes only the iMaghrib fields and never touches the Malaysian maghrib ones.
        binding.maghribInternationalToggle.setOnCheckedChangeListener { _, isChecked ->
            appCacher.iMaghribNotification = isChecked
            if (!isChecked) {
                binding.maghribInternationalAudioToggle.isEnabled = false
                binding.maghribInternationalAudioToggle.isChecked = false
                binding.maghribInternationalTypeToggle.isChecked = false
                binding.maghribInternationalTypeToggle.isEnabled = false
                appCacher.iMaghribAudioEnabled = false
                appCacher.iMaghribAudioChoiceEnabled = false
            } else {
                binding.maghribInternationalAudioToggle.isEnabled = true
                binding.maghribInternationalTypeToggle.isEnabled = binding.maghribInternationalAudioToggle.isChecked
                appCacher.iMaghribAudioEnabled = true
                appCacher.iMaghribAudioChoiceEnabled = binding.maghribInternationalAudioToggle.isChecked
            }
        }
        binding.maghribInternationalAudioToggle.setOnCheckedChangeListener { _, isChecked ->
            appCacher.iMaghribAudio = isChecked
            if (!isChecked) {
                binding.maghribInternationalTypeToggle.isChecked = false
                binding.maghribInternationalTypeToggle.isEnabled = false
                appCacher.iMaghribAudioChoiceEnabled = false
            } else {
                binding.maghribInternationalTypeToggle.isEnabled = true
                appCacher.iMaghribAudioChoiceEnabled = true
            }
        }
        binding.maghribInternationalTypeToggle.setOnCheckedChangeListener { _, isChecked ->
            appCacher.iMaghribAudioChoice = isChecked
        }
        binding.ishaToggle.setOnCheckedChangeListener { _, isChecked ->
            appCacher.ishaNotification = isChecked
            if (!isChecked) {
                binding.ishaAudioToggle.isEnabled = false
                binding.ishaAudioToggle.isChecked = false
                binding.ishaTypeToggle.isChecked = false
                binding.ishaTypeToggle.isEnabled = false
                appCacher.ishaAudioEnabled = false
                appCacher.ishaAudioChoiceEnabled = false
            } else {
                binding.ishaAudioToggle.isEnabled = true
                binding.ishaTypeToggle.isEnabled = binding.ishaAudioToggle.isChecked
                appCacher.ishaAudioEnabled = true
                appCacher.ishaAudioChoiceEnabled = binding.ishaAudioToggle.isChecked
            }
        }
        binding.ishaAudioToggle.setOnCheckedChangeListener { _, isChecked ->
            appCacher.ishaAudio = isChecked
            if (!isChecked) {
                binding.ishaTypeToggle.isChecked = false
                binding.ishaTypeToggle.isEnabled = false
                appCacher.ishaAudioChoiceEnabled = false
            } else {
                binding.ishaTypeToggle.isEnabled = true
                appCacher.ishaAudioChoiceEnabled = true
            }
        }
        binding.ishaTypeToggle.setOnCheckedChangeListener { _, isChecked ->
            appCacher.ishaAudioChoice = isChecked
        }
    }

    /**
     * Copies every cached flag into the views while no listeners are attached yet, so nothing is
     * written back. Enabled states come from their own cached fields rather than being derived
     * from the checked flags, which is why every listener updates the Enabled fields alongside the
     * view.
     */
    private fun setUserValue() {
        binding.imsakToggle.isChecked = appCacher.imsakNotification
        binding.subuhToggle.isChecked = appCacher.subuhNotification
        binding.subuhAudioToggle.isChecked = appCacher.subuhAudio
        binding.subuhTypeToggle.isChecked = appCacher.subuhAudioChoice
        // For example, after Subuh was switched off, subuhAudioEnabled and subuhAudio are both
        // false, so the audio switch is restored unchecked and greyed out, as the off branch left
        // it.
        binding.subuhAudioToggle.isEnabled = appCacher.subuhAudioEnabled
        binding.subuhTypeToggle.isEnabled = appCacher.subuhAudioChoiceEnabled
        binding.syurukToggle.isChecked = appCacher.syurukNotification
        binding.dhuhaToggle.isChecked = appCacher.dhuhaNotification
        binding.zohorToggle.isChecked = appCacher.zohorNotification
        binding.zohorAudioToggle.isChecked = appCacher.zohorAudio
        binding.zohorTypeToggle.isChecked = appCacher.zohorAudioChoice
        binding.zohorAudioToggle.isEnabled = appCacher.zohorAudioEnabled
        binding.zohorTypeToggle.isEnabled = appCacher.zohorAudioChoiceEnabled
        binding.asarToggle.isChecked = appCacher.asarNotification
        binding.asarAudioToggle.isChecked = appCacher.asarAudio
        binding.asarTypeToggle.isChecked = appCacher.asarAudioChoice
        binding.asarAudioToggle.isEnabled = appCacher.asarAudioEnabled
        binding.asarTypeToggle.isEnabled = appCacher.asarAudioChoiceEnabled
        binding.maghribToggle.isChecked = appCacher.maghribNotification
        binding.maghribAudioToggle.isChecked = appCacher.maghribAudio
        binding.maghribTypeToggle.isChecked = appCacher.maghribAudioChoice
        binding.maghribAudioToggle.isEnabled = appCacher.maghribAudioEnabled
        binding.maghribTypeToggle.isEnabled = appCacher.maghribAudioChoiceEnabled
        binding.isyakToggle.isChecked = appCacher.isyakNotification
        binding.isyakAudioToggle.isChecked = appCacher.isyakAudio
        binding.isyakTypeToggle.isChecked = appCacher.isyakAudioChoice
        binding.isyakAudioToggle.isEnabled = appCacher.isyakAudioEnabled
        binding.isyakTypeToggle.isEnabled = appCacher.isyakAudioChoiceEnabled

        // The international set is restored even when its layout is hidden, just as the Malaysian
        // set is restored in the other case.
        binding.fajrToggle.isChecked = appCacher.fajrNotification
        binding.fajrAudioToggle.isChecked = appCacher.fajrAudio
        binding.fajrTypeToggle.isChecked = appCacher.fajrAudioChoice
        binding.fajrAudioToggle.isEnabled = appCacher.fajrAudioEnabled
        binding.fajrTypeToggle.isEnabled = appCacher.fajrAudioChoiceEnabled
        binding.sunriseToggle.isChecked = appCacher.sunriseNotification
        binding.dhuhrToggle.isChecked = appCacher.dhuhrNotification
        binding.dhuhrAudioToggle.isChecked = appCacher.dhuhrAudio
        binding.dhuhrTypeToggle.isChecked = appCacher.dhuhrAudioChoice
        binding.dhuhrAudioToggle.isEnabled = appCacher.dhuhrAudioEnabled
        binding.dhuhrTypeToggle.isEnabled = appCacher.dhuhrAudioChoiceEnabled
        binding.asrToggle.isChecked = appCacher.asrNotification
        binding.asrAudioToggle.isChecked = appCacher.asrAudio
        binding.asrTypeToggle.isChecked = appCacher.asrAudioChoice
        binding.asrAudioToggle.isEnabled = appCacher.asrAudioEnabled
        binding.asrTypeToggle.isEnabled = appCacher.asrAudioChoiceEnabled
        binding.maghribInternationalToggle.isChecked = appCacher.iMaghribNotification
        binding.maghribInternationalAudioToggle.isChecked = appCacher.iMaghribAudio
        binding.maghribInternationalTypeToggle.isChecked = appCacher.iMaghribAudioChoice
        binding.maghribInternationalAudioToggle.isEnabled = appCacher.iMaghribAudioEnabled
        binding.maghribInternationalTypeToggle.isEnabled = appCacher.iMaghribAudioChoiceEnabled
        binding.ishaToggle.isChecked = appCacher.ishaNotification
        binding.ishaAudioToggle.isChecked = appCacher.ishaAudio
        binding.ishaTypeToggle.isChecked = appCacher.ishaAudioChoice
        binding.ishaAudioToggle.isEnabled = appCacher.ishaAudioEnabled
        binding.ishaTypeToggle.isEnabled = appCacher.ishaAudioChoiceEnabled
    }

    /**
     * Shared exit path: it rebuilds scheduled notifications from the flags just edited, then
     * closes. On this screen, switch changes go to AppCacher immediately, while reschedule is
     * requested only on leaving.
     */
    private fun onCloseThis() {
        NotificationUtil.reschedule(this)
        finish()
    }

    /**
     * Handles the action-bar up arrow that onCreate enables.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onCloseThis()
        }
        // super still runs after onCloseThis, so the returned value comes from the base
        // implementation even for the home item.
        return super.onOptionsItemSelected(item)
    }

    /**
     * This deprecated callback is still overridden so that the system back button also triggers
     * rescheduling.
     */
    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        super.onBackPressed()
        // Rescheduling comes after the default back handling; the finish call inside onCloseThis
        // comes on top of the one requested by super.
        onCloseThis()
    }
}
