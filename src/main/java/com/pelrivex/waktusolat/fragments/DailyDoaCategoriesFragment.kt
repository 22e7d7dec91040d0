/*
 * Shows the daily doa categories as a two-column grid and opens the listing screen when a card is
 * tapped. onViewCreated resolves the view model, wires the adapter into the grid, then calls
 * loadData. loadData first observes the view model's list and then starts the load in a coroutine.
 * LOADING shows the progress overlay. SUCCESS hides it and hands the list and the dark-mode flag
 * to the adapter, and ERROR hides it and reports the message.
 */
package com.pelrivex.waktusolat.fragments

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import androidx.navigation.Navigation
import androidx.recyclerview.widget.GridLayoutManager
import com.pelrivex.waktusolat.R
import com.pelrivex.waktusolat.adapters.DailyDoaCategoriesAdapter
import com.pelrivex.waktusolat.core.AppConstants
import com.pelrivex.waktusolat.databinding.FragmentDailyDoaCategoriesBinding
import com.pelrivex.waktusolat.model.DoaListModel
import com.pelrivex.waktusolat.utils.ProgressUtil
import com.pelrivex.waktusolat.utils.Resource
import com.pelrivex.waktusolat.utils.Status
import com.pelrivex.waktusolat.vms.DailyDoaViewModel
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class DailyDoaCategoriesFragment : BaseFragment() {
    companion object {
        /**
         * Argument key under which newInstance stores the tab title.
         */
        const val TAB_Title = "Tab Title"
        //to pass to listing fragment
        const val DOA_LIST_MODEL = "Doa List Model"

        //to know the previous fragment
        const val PREV_FRAGMENT = "Prev_Fragment"
        const val CATEGORIES = "Categories"

        @JvmStatic
        fun newInstance(title: String): DailyDoaCategoriesFragment {
            val fragment = DailyDoaCategoriesFragment()
            val args = Bundle()
            args.putString(TAB_Title, title)
            fragment.arguments = args
            return fragment
        }
    }

    private lateinit var binding: FragmentDailyDoaCategoriesBinding
    private lateinit var dailyDoaViewModel: DailyDoaViewModel
    /**
     * Created once per fragment instance, so it outlives each view; setupRecycler attaches the
     * click listener.
     */
    private val adapter = DailyDoaCategoriesAdapter()
    /**
     * Holds the last list that arrived with SUCCESS; it stays empty until then.
     */
    private var doaList = listOf<DoaListModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned root itself.
        binding = FragmentDailyDoaCategoriesBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViewModel()
        setupRecycler()
        loadData()
    }

    override fun setupViewModel() {
        // Koin's delegate resolves lazily; reading it into the field forces resolution here.
        val model: DailyDoaViewModel by viewModel()
        dailyDoaViewModel = model
    }

    private fun setupRecycler() {
        adapter.listener = cardListener
        val gridLayoutManager = GridLayoutManager(activity, 2, GridLayoutManager.VERTICAL, false)
        binding.dailyDoaRecyclerView.layoutManager = gridLayoutManager
        binding.dailyDoaRecyclerView.adapter = adapter
    }

    private fun loadData() {
        // Tied to viewLifecycleOwner, so the observer is removed when the view is destroyed, even
        // if the fragment lives on.
        dailyDoaViewModel.getList().observe(viewLifecycleOwner) { listResource: Resource<List<DoaListModel>> ->
            when (listResource.status) {
                Status.LOADING -> {
                    ProgressUtil.start(binding.po.overlay)
                }
                Status.SUCCESS -> {
                    ProgressUtil.stop(binding.po.overlay)
                    // A SUCCESS with null data hides the overlay but leaves the adapter unchanged.
                    if (listResource.data != null) {
                        this.doaList = listResource.data!!
                        adapter.addData(doaList, dailyDoaViewModel.darkMode)
                    }
                }
                Status.ERROR -> {
                    ProgressUtil.stop(binding.po.overlay)
                    // A null message is shown and logged as the text "null".
                    Toast.makeText(requireActivity(), listResource.message.toString(), Toast.LENGTH_SHORT).show()
                    Log.e("dailydoaerror", listResource.message.toString())
                }
                else -> {

                }
            }
        }

        // lifecycleScope cancels this call when the fragment is destroyed; results arrive through
        // the observer above.
        lifecycleScope.launch {
            dailyDoaViewModel.loadData(requireActivity())
        }


    }

    private val cardListener: DailyDoaCategoriesAdapter.CardEvent = object : DailyDoaCategoriesAdapter.CardEvent {
        override fun onCardClicked(doaListModel: DoaListModel) {
            val bundle = Bundle()
            // The selected model and the origin marker travel to the listing destination in this
            // bundle.
            bundle.putSerializable(DOA_LIST_MODEL, doaListModel)
            bundle.putSerializable(PREV_FRAGMENT, AppConstants.DAILY_DOA_LISTING_FRAGMENT)

            // requireView throws if the tap arrives after the view is gone.
            Navigation.findNavController(requireView())
                .navigate(
                R.id.action_navigation_daily_doa_main_to_navigation_daily_doa_listing,
                bundle)

        }
    }
}
