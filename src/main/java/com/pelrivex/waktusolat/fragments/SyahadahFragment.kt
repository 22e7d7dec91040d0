/*
 * Shows the Syahadah screen: a header plus Arabic text and its translation, all read from string
 * resources, with no view model or network data. onCreateView inflates the binding and keeps the
 * nested header binding. onViewCreated reports the visit and calls setupView, which passes the ad
 * view to shouldShowBottomAds, sets the header title and fills the two text views.
 */
package com.pelrivex.waktusolat.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.pelrivex.waktusolat.R
import com.pelrivex.waktusolat.databinding.FragmentSyahadahBinding
import com.pelrivex.waktusolat.databinding.HeaderCardBinding

class SyahadahFragment : BaseFragment() {

    companion object {
        private const val TAG = "SyahadahFragment"
    }

    private lateinit var binding: FragmentSyahadahBinding
    private lateinit var headerCardBinding: HeaderCardBinding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentSyahadahBinding.inflate(layoutInflater, container, false)
        // Kept in its own field so setHeader can reach the header card's views; it must be
        // assigned here, before setupView runs from onViewCreated.
        headerCardBinding = binding.header
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        reportPageVisiting("Syahadah")
        setupViewModel()
        setupView()
    }

    override fun setupViewModel() {
        // No view model used here
    }

    override fun setupView() {
        shouldShowBottomAds(binding.adViewDFP)
        setHeader(context?.getString(R.string.syahadah).toString())
        
        loadSyahadahData()
    }

    private fun setHeader(headerText: String){
        headerCardBinding.txtHead.text = headerText
        // The back image is hidden, so this screen's header shows no back control.
        headerCardBinding.imgBack.visibility = View.GONE
    }

    private fun loadSyahadahData() {
        // Arabic text for Syahadah
        binding.arabicText.text = getString(R.string.syahadah_arabic)
        
        // Translation
        binding.syahadahText.text = context?.getString(R.string.syahadah_translation).toString()
    }
}
