/*
 * Shows the prayer supplications in an expandable list whose headings follow the app language.
 * When the view is created, the fragment gets its view model, asks it to load the data, and
 * observes the result. A successful result is regrouped into four single-item lists, stored in a
 * map keyed by title, and passed to a freshly built adapter; an error is only logged. The title
 * list and map are shared state that is cleared and refilled on each emission. A listener keeps at
 * most one group open.
 */
package com.pelrivex.waktusolat.fragments

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.pelrivex.waktusolat.adapters.DoaExpandableListAdapter
import com.pelrivex.waktusolat.databinding.FragmentDoaSolatBinding
import com.pelrivex.waktusolat.helpers.ClickListener
import com.pelrivex.waktusolat.model.DoaSolatData
import com.pelrivex.waktusolat.utils.LocaleManager
import com.pelrivex.waktusolat.utils.Status
import com.pelrivex.waktusolat.vms.SolatViewModel
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class DoaSolatFragment : BaseFragment(), ClickListener {


    lateinit var binding: FragmentDoaSolatBinding

    private lateinit var solatViewModel: SolatViewModel
    private var titleList: ArrayList<String>? = ArrayList()

    var doaSelepasSolatList = ArrayList<DoaSolatData>()
    var doaQunutList = ArrayList<DoaSolatData>()
    var doaSelepasAzanList = ArrayList<DoaSolatData>()
    var sujudSahwiList = ArrayList<DoaSolatData>()
    var listData = HashMap<String, List<DoaSolatData>>()
    private var adapter: DoaExpandableListAdapter? = null
    private var clickListener : ClickListener? = null
    /**
     * Starts at 0 to match the group opened by expandGroup(0), which runs before the expand
     * listener is set. Opening any other group therefore collapses group 0.
     */
    private var lastExpandedGroupPosition = 0

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentDoaSolatBinding.inflate(layoutInflater, container, false)
        setupViewModel()
        // The load is requested before onViewCreated attaches the observer. LiveData hands its
        // latest value to a new observer, so a result that arrives early is still shown.
        solatViewModel.getDoaSolatList(requireActivity())
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        clickListener = this
        reportPageVisiting("Doa Solat")
        loadDoaSolatData()
    }

    override fun setupViewModel() {
        // Koin's lazy delegate resolves the view model scoped to this fragment the first time it
        // is read on the next line.
        val model: SolatViewModel by viewModel()
        solatViewModel = model
    }

    private fun loadDoaSolatData() {
        // Observing with viewLifecycleOwner detaches the observer when the view is destroyed, so
        // binding is only touched while it exists.
        solatViewModel.doaSolatLiveData.observe(viewLifecycleOwner) { solatResponse ->
            when (solatResponse.status) {
                Status.SUCCESS -> {
                    lifecycleScope.launch {
                        solatResponse.data?.let {
                            loadDataBasedOnLanguage(it)
                            setupExpandableListView()
                        }
                    }
                }
                Status.ERROR -> {
                    Log.e(TAG, "DoaSolatFragment: ${solatResponse.message}")
                }
                else -> {}
            }
        }
    }

    private fun setupExpandableListView() {
        // titleList is set at declaration and never reassigned, so the non-null assertion holds.
        adapter = DoaExpandableListAdapter(requireContext(), titleList!!, listData)
        binding.expandableListView.setAdapter(adapter)
        binding.expandableListView.expandGroup(0)
        // Keep only one group expanded at a time
        binding.expandableListView.setOnGroupExpandListener { groupPosition ->
            if (lastExpandedGroupPosition != -1 && lastExpandedGroupPosition != groupPosition) {
                binding.expandableListView.collapseGroup(lastExpandedGroupPosition)
            }
            lastExpandedGroupPosition = groupPosition
        }
        binding.expandableListView.setOnGroupCollapseListener {
            /* Do nothing */
        }
        // Returning false reports the child click as unhandled, so the list's default handling
        // still runs.
        binding.expandableListView.setOnChildClickListener{ parent, view, groupPosition, childPosition, id ->
            false
        }
    }

    /**
     * Expects at least four entries, since indices 0 to 3 are read directly; fewer entries throw
     * IndexOutOfBoundsException.
     */
    private fun loadDataBasedOnLanguage( data: List<DoaSolatData>) {
        val appLanguage = LocaleManager.getLanguage(requireActivity())
        // Clearing first stops a repeated emission from appending duplicate titles and children.
        titleList?.clear()
        doaSelepasSolatList.clear()
        doaQunutList.clear()
        doaSelepasAzanList.clear()
        sujudSahwiList.clear()
        listData.clear()
        // Only Malay uses title_malay. Every other language falls back to title_english, and the
        // same strings serve both as headings and as map keys.
        if (appLanguage.languageCode == LocaleManager.SupportedLanguages.MALAY.languageCode) {
            for (eachData in data){
                titleList?.add(eachData.title_malay)
            }
            doaSelepasSolatList.add(data[0])
            listData[data[0].title_malay] = doaSelepasSolatList
            doaQunutList.add(data[1])
            listData[data[1].title_malay] = doaQunutList
            doaSelepasAzanList.add(data[2])
            listData[data[2].title_malay] = doaSelepasAzanList
            sujudSahwiList.add(data[3])
            listData[data[3].title_malay] = sujudSahwiList
        } else {
            for (eachData in data){
                titleList?.add(eachData.title_english)
            }
            doaSelepasSolatList.add(data[0])
            listData[data[0].title_english] = doaSelepasSolatList
            doaQunutList.add(data[1])
            listData[data[1].title_english] = doaQunutList
            doaSelepasAzanList.add(data[2])
            listData[data[2].title_english] = doaSelepasAzanList
            sujudSahwiList.add(data[3])
            listData[data[3].title_english] = sujudSahwiList
        }
    }

    override fun click() {
    }

    companion object {
        private const val TAG = "DoaSolatFragment"
    }

}
