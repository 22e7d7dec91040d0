/*
 * Shows a list of wirid and zikir entries, plays one entry's audio at a time and shares an entry's
 * text. While the view is being created, the fragment gets a view model and gives its adapter this
 * fragment as the IManageMedia callback. It then attaches that adapter to a vertical RecyclerView,
 * observes the list LiveData and asks the view model to load the list. The adapter's listener
 * reports play and share taps, and onPlayerReady drives a single looping MediaPlayer held in a
 * field. That player is stopped, released and cleared on pause, on back navigation and before a
 * new clip starts.
 */
package com.pelrivex.waktusolat.fragments

import android.content.Intent
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.text.Html
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.navigation.Navigation
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelrivex.waktusolat.R
import com.pelrivex.waktusolat.adapters.WiridZikirAdapter
import com.pelrivex.waktusolat.databinding.FragmentWiridZikirBinding
import com.pelrivex.waktusolat.databinding.HeaderCardBinding
import com.pelrivex.waktusolat.db.BookmarkModel
import com.pelrivex.waktusolat.db.NotesModel
import com.pelrivex.waktusolat.helpers.IManageMedia
import com.pelrivex.waktusolat.helpers.IOnBackPressed
import com.pelrivex.waktusolat.model.Verse
import com.pelrivex.waktusolat.model.WiridZikirData
import com.pelrivex.waktusolat.utils.Status
import com.pelrivex.waktusolat.vms.WiridZikirViewModel
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class WiridZikirFragment : BaseFragment(), IManageMedia, IOnBackPressed {
    /**
     * Null means no clip is loaded; every stop path releases the player before clearing this
     * field, so at most one player is held.
     */
    private var mMediaPlayer: MediaPlayer? = null

    private lateinit var binding : FragmentWiridZikirBinding
    lateinit var wiridZikirViewModel : WiridZikirViewModel

    private lateinit var manageMedia : IManageMedia
    private lateinit var headerCardBinding: HeaderCardBinding

    /**
     * -1 means no row is playing; onPause resets the adapter to -1 when it releases the player.
     */
    private var currentAudioPlayingPosition = -1

    private val cardListener = object : WiridZikirAdapter.WiridEvent{
        override fun onPlayClicked(position: Int) {
            currentAudioPlayingPosition = position
            // The adapter gets the tapped row's position, e.g. tapping row 3 passes 3.
            wiridZikirViewModel.wiridZikirAdapter.updatePosition(currentAudioPlayingPosition)
        }

        override fun onShareClicked(item: WiridZikirData) {
            // The Regex values are joined in through their pattern text, acting as line breaks
            val shareMsg = item.title + Regex("\r\n\r\n") +
                item.arabic_text + Regex("\r\n\r\n") +
                item.arabic_translation + Regex("\r\n") +
                getString(R.string.meaning, Html.fromHtml(item.malay_translation)) + Regex("\r\n\n") +
                getString(R.string.download_wsm)

            // setPackage limits the send intent to the WhatsApp package, so the chooser offers
            // only that app as a target.
            val sendIntent: Intent = Intent().apply {
                action = Intent.ACTION_SEND
                setPackage("com.whatsapp")
                putExtra(Intent.EXTRA_TEXT, shareMsg)
                type = "text/plain"
            }

            val shareIntent = Intent.createChooser(sendIntent, null)
            startActivity(shareIntent)

        }

    }

    companion object {
        private const val TAG = "WiridZikirFragment"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentWiridZikirBinding.inflate(layoutInflater , container , false)
        headerCardBinding = binding.header
        // This must run before setupViewModel, because the adapter constructor reads manageMedia
        // and the lateinit field would throw if it were still unset.
        this.manageMedia = this

        setupViewModel()
        setupView()
        reportPageVisiting("Wirid Zikir")

        return binding.root
    }

    override fun setupViewModel() {
        // Koin's viewModel delegate is lazy; reading model here resolves the instance bound to
        // this fragment.
        val model: WiridZikirViewModel by viewModel()
        wiridZikirViewModel = model
        wiridZikirViewModel.wiridZikirAdapter = WiridZikirAdapter(manageMedia)
    }

    override fun setupView() {
        shouldShowBottomAds(binding.adViewDFP)
        setHeader(context?.getString(R.string.wirid_zikir).toString())
        setupRecyclerView()
        // The observer is registered first, then the load request is made, so the result lands in
        // an active observer.
        loadWiridZikirData()
        wiridZikirViewModel.getWiridZikirList(requireActivity())
    }

    private fun setHeader(headerText: String) {
        headerCardBinding.run {
            txtHead.text = headerText
            imgBack.visibility = View.GONE

        }
    }

    private fun setupRecyclerView() {
        wiridZikirViewModel.wiridZikirAdapter.listener = cardListener

        binding.wiridZikirRecyclerView.apply {
            layoutManager = LinearLayoutManager(requireActivity() , RecyclerView.VERTICAL , false)
            adapter = wiridZikirViewModel.wiridZikirAdapter
        }

    }

    private fun loadWiridZikirData() {
        val liveData = wiridZikirViewModel.getWiridZikirLiveData()

        // Tying the observer to viewLifecycleOwner stops delivery once the view is destroyed. Only
        // SUCCESS with non-null data reaches the adapter, ERROR is logged, and every other status
        // is ignored.
        liveData.observe(viewLifecycleOwner) { resource ->
            when (resource.status) {
                Status.SUCCESS -> {

                    // The launch uses the fragment's lifecycleScope, not the view's.
                    lifecycleScope.launch {
                        resource.data?.let {
                            wiridZikirViewModel.addDataToAdapter(it)
                        }
                    }

                }

                Status.ERROR -> {
                    Log.e(TAG, "WiridZikirFragment: " + resource.message)
                }

                else -> {

                }
            }
        }
    }

    override fun onPlayerReady(type: String, uri: Uri, position: Int) {
        if (type == "Play") {
            // The first Play creates a player. A later Play stops and releases the current one
            // before creating the next, so switching rows never leaves two players. Looping
            // repeats the clip until Pause or a stop.
            if (mMediaPlayer == null) {
                mMediaPlayer = MediaPlayer.create(requireContext(), uri)
                mMediaPlayer?.isLooping = true
                mMediaPlayer?.start()
            } else {
                //stop first
                mMediaPlayer?.stop()
                mMediaPlayer?.release()
                mMediaPlayer = null

                //and prepare
                mMediaPlayer = MediaPlayer.create(requireActivity(), uri);
                mMediaPlayer?.isLooping = true
                mMediaPlayer?.start()

            }
        }
        else if (type == "Pause") {
            // Pause acts only while audio is playing; a paused player stays allocated and is
            // reused by nothing until the next Play replaces it.
            if(mMediaPlayer != null && mMediaPlayer!!.isPlaying)
                mMediaPlayer?.pause()

        }
        else {
            //Stop Player
            if (mMediaPlayer != null) {
                // Any type other than "Play" or "Pause" lands here and frees the player.
                mMediaPlayer?.stop()
                mMediaPlayer?.release()
                mMediaPlayer = null
            }
        }

    }



    /**
     * The bookmark and notes callbacks of IManageMedia do nothing in this screen.
     */
    override fun onAddNotes(item: Verse) {

    }

    override fun onBookmark(item: Verse) {

    }

    override fun onDeleteBookmark(item: BookmarkModel) {

    }

    override fun onDeleteNotes(item: NotesModel) {

    }

    override fun onGetBookmark(item: BookmarkModel) {

    }

    override fun onBackPressed() {
        // The player is freed before leaving, so audio does not continue after navigating home.
        if (mMediaPlayer != null) {
            mMediaPlayer?.stop()
            mMediaPlayer?.release()
            mMediaPlayer = null
        }

        Navigation.findNavController(requireView()).navigate(R.id.action_navigation_wirid_zikir_to_navigation_home)
    }

    override fun onPause() {
        super.onPause()

        if (mMediaPlayer != null) {
            mMediaPlayer?.stop()
            mMediaPlayer?.release()
            mMediaPlayer = null
            // The adapter is reset only when a player existed, so a pause with nothing playing
            // leaves the row state alone.
            wiridZikirViewModel.wiridZikirAdapter.updatePosition(-1)
        }
    }


}
