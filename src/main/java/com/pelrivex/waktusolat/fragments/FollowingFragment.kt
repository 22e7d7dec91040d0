/*
 * Fragment that only inflates its layout and returns it, with no further view setup. The create
 * factory is the way to pass a content type: it stores the given int in the arguments bundle under
 * CONTENT_TYPE. onCreateView calls setupViewModel, which is empty here, before it inflates the
 * binding.
 */
package com.pelrivex.waktusolat.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.pelrivex.waktusolat.databinding.FragmentFollowingBinding
import com.pelrivex.waktusolat.utils.AppCacher
import org.koin.android.ext.android.inject

class FollowingFragment : BaseFragment() {

    lateinit var binding: FragmentFollowingBinding

    /**
     * Resolved lazily from Koin on first access.
     */
    private val appCacher : AppCacher by inject()

    companion object {
        private const val CONTENT_TYPE = "CONTENT_TYPE"
        @JvmStatic
        fun create(type: Int): FollowingFragment {
            return FollowingFragment().apply {
                arguments = Bundle().apply {
                    putInt(CONTENT_TYPE, type)
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        setupViewModel()
        binding = FragmentFollowingBinding.inflate(layoutInflater,container,false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun setupViewModel() {

    }
}
