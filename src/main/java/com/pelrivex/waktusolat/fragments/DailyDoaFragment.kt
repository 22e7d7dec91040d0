/*
 * Shows daily doa categories in a two-column grid and opens a listing screen for the tapped
 * category. In onViewCreated the view model is obtained via Koin, the grid is wired, and the view
 * model's list is observed before its load is started. LOADING shows the progress overlay, SUCCESS
 * hides it and hands the data to the adapter, and ERROR hides it and shows a toast. The binding
 * must exist before setupRecycler and the observer touch it.
 */
package com.pelrivex.waktusolat.fragments

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.pelrivex.waktusolat.adapters.DailyDoaCategoriesAdapter
import com.pelrivex.waktusolat.databinding.FragmentDailyDoaBinding
import com.pelrivex.waktusolat.model.DoaListModel
import com.pelrivex.waktusolat.utils.ProgressUtil
import com.pelrivex.waktusolat.utils.Status
import com.pelrivex.waktusolat.views.DailyDoaListingActivity
import com.pelrivex.waktusolat.vms.DailyDoaViewModel
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class DailyDoaFragment : Fragment() {

    /**
     * Set in onCreateView, so code that reads it must run after that call.
     */
    private lateinit var binding: FragmentDailyDoaBinding
    /**
     * Created with the fragment, so it can outlive a destroyed view; its listener is assigned in
     * setupRecycler.
     */
    private val adapter = DailyDoaCategoriesAdapter()
    private lateinit var dailyDoaViewModel: DailyDoaViewModel
    /**
     * Starts empty and is replaced only by a non-null SUCCESS result.
     */
    private var doaList: List<DoaListModel> = listOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentDailyDoaBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The by viewModel() delegate resolves on first read, here, and the instance is kept in
        // the field for loadData.
        val model: DailyDoaViewModel by viewModel()
        dailyDoaViewModel = model
        // The adapter is attached before the observer can deliver data to it.
        setupRecycler()
        loadData()
    }

    private fun setupRecycler() {
        adapter.listener = cardListener
        val layoutManager = GridLayoutManager(activity, 2, GridLayoutManager.VERTICAL, false)
        binding.dailyDoaRecyclerView.layoutManager = layoutManager
        binding.dailyDoaRecyclerView.adapter = adapter
    }

    private val cardListener = object : DailyDoaCategoriesAdapter.CardEvent {
        override fun onCardClicked(doaListModel: DoaListModel) {
            val intent = Intent(activity, DailyDoaListingActivity::class.java)
            // putExtra with this argument type requires DoaListModel to be Parcelable or
            // Serializable.
            intent.putExtra("doaListModel", doaListModel)
            startActivity(intent)
        }
    }

    private fun loadData() {
        // The observer's lifetime follows this fragment's view, so it is removed when the view
        // is destroyed.
        dailyDoaViewModel.getList().observe(viewLifecycleOwner, {
            when (it.status) {
                Status.SUCCESS -> {
                    ProgressUtil.stop(binding.po.overlay)
                    // A SUCCESS with null data only hides the overlay and leaves the grid as it
                    // was.
                    if (it.data == null) return@observe
                    doaList = it.data!!
                    adapter.addData(doaList, dailyDoaViewModel.darkMode)
                }
                Status.ERROR -> {
                    ProgressUtil.stop(binding.po.overlay)
                    // A null message is shown as the text "null".
                    Toast.makeText(requireContext(), it.message.toString(), Toast.LENGTH_SHORT)
                        .show()
                    Log.e("dailydoaerror", it.message.toString())
                }
                Status.LOADING -> {
                    ProgressUtil.start(binding.po.overlay)
                }
            }
        })

        // Started after the observer is registered so its LOADING state reaches the overlay; the
        // coroutine follows the fragment's lifecycle, not the view's.
        lifecycleScope.launch {
            dailyDoaViewModel.loadData(requireActivity())
        }
    }


    companion object {
        const val TAB_Title = "Tab Title"
        const val CATEGORIES = "Categories"
        const val MY_DOA = "My Doa"

        /**
         * Returns a new instance of this fragment with the requested tab title.
         */
        @JvmStatic
        fun newInstance(title: String): DailyDoaFragment {
            val fragment = DailyDoaFragment()
            val args = Bundle()
            // Stored in arguments, which the framework restores when the fragment is recreated.
            args.putString(TAB_Title, title)
            fragment.arguments = args
            return fragment
        }
    }
}
