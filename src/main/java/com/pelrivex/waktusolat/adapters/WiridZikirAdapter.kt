/*
 * Lists wirid and zikir entries with Arabic text, two HTML-formatted translations and audio
 * controls. currentAudioPlayingPosition, set through updatePosition, decides on each bind which
 * row shows pause instead of play, and -1 means none. Taps flip the icons right away, report to
 * the optional WiridEvent listener and send "Play", "Pause" or "Stop" with a raw-resource Uri to
 * IManageMedia. The listener is captured when holders are created, so it has to be assigned before
 * the list is first laid out.
 */
package com.pelrivex.waktusolat.adapters

import android.content.Context
import android.net.Uri
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.pelrivex.waktusolat.R
import com.pelrivex.waktusolat.databinding.ItemWiridZikirBinding
import com.pelrivex.waktusolat.helpers.IManageMedia
import com.pelrivex.waktusolat.model.WiridZikirData

class WiridZikirAdapter(private val manageMedia: IManageMedia) : RecyclerView.Adapter<WiridZikirAdapter.ViewHolder>() {

    /**
     * -1 means no row is playing, the same value the stop button reports to the listener.
     */
    private var currentAudioPlayingPosition = -1
    private val data = mutableListOf<WiridZikirData>()
    /**
     * Read only in onCreateViewHolder, so holders created before this is assigned keep a null
     * listener.
     */
    var listener: WiridEvent? = null


    fun addData(newList: List<WiridZikirData>) {
        if (data.size > 0)
            data.clear()
        data.addAll(newList)
        notifyDataSetChanged()

    }

    /**
     * A full redraw is needed so the row that was playing goes back to play while the new row
     * shows pause.
     */
    fun updatePosition(position: Int) {
        this.currentAudioPlayingPosition = position
        notifyDataSetChanged()
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            manageMedia,
            ItemWiridZikirBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            ),
            listener
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The adapter position is passed in so bind can compare it with the playing position.
        holder.bind(data[position], position, currentAudioPlayingPosition)
    }

    override fun getItemCount(): Int = data.size
    class ViewHolder(
        private val manageMedia: IManageMedia,
        private val binding: ItemWiridZikirBinding,
        private val listener: WiridEvent?
    ) :
        RecyclerView.ViewHolder(binding.root) {

        private val context = binding.root.context

        fun bind(item: WiridZikirData, position: Int, currentAudioPlayingPosition: Int) {
            binding.arabicText.text = item.arabic_text
            // Both translations are parsed as HTML, so their markup shows as styled text.
            binding.arabicTranslation.text = Html.fromHtml(item.arabic_translation)
            binding.wiridText.text = Html.fromHtml(item.malay_translation)

            // Entries without audio show only the share icon.
            if (item.audio.isNullOrEmpty()) {
                binding.playIcon.visibility = View.GONE
                binding.pauseIcon.visibility = View.GONE
                binding.stopIcon.visibility = View.GONE
                binding.shareIcon.visibility = View.VISIBLE
            } else {

                // Stop stays visible on every row that has audio; only play and pause swap. With
                // currentAudioPlayingPosition 1, row 1 shows pause and every other row shows play.
                if (currentAudioPlayingPosition == position) {
                    binding.playIcon.visibility = View.GONE
                    binding.pauseIcon.visibility = View.VISIBLE
                    binding.stopIcon.visibility = View.VISIBLE
                    binding.shareIcon.visibility = View.VISIBLE
                } else {
                    binding.playIcon.visibility = View.VISIBLE
                    binding.pauseIcon.visibility = View.GONE
                    binding.stopIcon.visibility = View.VISIBLE
                    binding.shareIcon.visibility = View.VISIBLE
                }
            }

            // The listener hears of the new position first, and the icons flip at once without
            // waiting for updatePosition.
            binding.playIcon.setOnClickListener {
                listener?.onPlayClicked(position)
                binding.playIcon.visibility = View.GONE
                binding.pauseIcon.visibility = View.VISIBLE
                manageMedia.onPlayerReady("Play", getAudio(context, item.audio), position)
            }
            // Pause does not notify the listener; it only changes the icons and sends the command.
            binding.pauseIcon.setOnClickListener {
                binding.playIcon.visibility = View.VISIBLE
                binding.pauseIcon.visibility = View.GONE
                manageMedia.onPlayerReady("Pause", getAudio(context, item.audio), position)
            }
            binding.stopIcon.setOnClickListener {
                // -1 tells the listener that no row is playing.
                listener?.onPlayClicked(-1)
                binding.playIcon.visibility = View.VISIBLE
                binding.pauseIcon.visibility = View.GONE
                manageMedia.onPlayerReady("Stop", getAudio(context, item.audio), position)
            }

            binding.shareIcon.setOnClickListener {
                listener?.onShareClicked(item)
            }
        }

        /**
         * Maps an audio key to an android.resource Uri built from the package name and a raw
         * resource id. Unknown or null keys fall back to a fixed numeric id.
         */
        private fun getAudio(context: Context, audioText: String?): Uri {
            return when (audioText) {
                "ikhlas" -> Uri.parse("android.resource://" + context.packageName + "/" + R.raw.ikhlas)
                "fatihah" -> Uri.parse("android.resource://" + context.packageName + "/" + R.raw.fatihah)
                "falaq" -> Uri.parse("android.resource://" + context.packageName + "/" + R.raw.falaq)
                "kursi" -> Uri.parse("android.resource://" + context.packageName + "/" + R.raw.kursi)
                else -> Uri.parse("android.resource://" + context.packageName + "/2131886080")
            }
        }
    }

    /**
     * Callbacks to the host: play reports a row position, or -1 on stop, and share hands over the
     * whole entry.
     */
    interface WiridEvent {
        fun onPlayClicked(position: Int)
        fun onShareClicked(item: WiridZikirData)
    }

}
