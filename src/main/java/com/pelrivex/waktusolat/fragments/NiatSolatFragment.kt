/*
 * Shows prayer intention entries as an expandable list with one group per prayer, titled in Malay
 * or English according to the app language. onCreateView resolves the view model before asking it
 * to fetch the list, since solatViewModel is lateinit. onViewCreated then observes the result. On
 * success, loadDataBasedOnLanguage rebuilds titleList and listData, and setupExpandableListView
 * binds a new adapter to those same collections. The group-expand listener keeps at most one group
 * open at a time.
 */
package com.pelrivex.waktusolat.fragments

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.pelrivex.waktusolat.adapters.NiatExpandableListAdapter
import com.pelrivex.waktusolat.databinding.FragmentNiatSolatBinding
import com.pelrivex.waktusolat.model.NiatSolatData
import com.pelrivex.waktusolat.utils.LocaleManager
import com.pelrivex.waktusolat.utils.Status
import com.pelrivex.waktusolat.vms.SolatViewModel
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.getViewModel

class NiatSolatFragment : BaseFragment() {

    /**
     * Holds the group headers, one per input item in the order given. The adapter receives this
     * same instance, so clearing it also changes what an existing adapter sees.
     */
    private var titleList: ArrayList<String> = ArrayList<String>()
    val asarList : ArrayList<NiatSolatData> = ArrayList()
    val zohorList : ArrayList<NiatSolatData> = ArrayList()
    val subuhList : ArrayList<NiatSolatData> = ArrayList()
    val isyakList : ArrayList<NiatSolatData> = ArrayList()
    val jumaatList : ArrayList<NiatSolatData> = ArrayList()
    val maghribList : ArrayList<NiatSolatData> = ArrayList()

    /**
     * Maps each of the first five localized titles to a one-item child list. If two of those items
     * share a title, the later put overwrites the earlier one, leaving fewer keys than titles.
     */
    val listData : HashMap<String, List<NiatSolatData>> = HashMap()

    private lateinit var solatViewModel: SolatViewModel

    /**
     * Starts at 0 because expandGroup(0) runs before the expand listener is attached, so the
     * listener never records that first expansion itself.
     */
    private var lastExpandedGroupPosition: Int = 0
    private var adapter: NiatExpandableListAdapter? = null

    lateinit var binding: FragmentNiatSolatBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentNiatSolatBinding.inflate(layoutInflater, container, false)
        setupViewModel()
        // The fetch starts before the observer exists. LiveData hands its current value to an
        // observer when it becomes active, so a result that arrives early is still delivered.
        solatViewModel.getNiatSolatList(requireActivity())
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        reportPageVisiting("Niat Solat")
        loadNiatSolatData()
    }

    private fun loadNiatSolatData() {
        // Bound to viewLifecycleOwner, so the observer is removed with the view, and each
        // recreated view adds a fresh one.
        solatViewModel.getNiatSolatLiveData().observe(viewLifecycleOwner, Observer {
            when (it.status) {
                Status.SUCCESS -> {
                    lifecycleScope.launch {
                        // A SUCCESS with null data changes nothing on screen.
                        it.data?.let { niatSolatData ->
                            loadDataBasedOnLanguage(niatSolatData)
                            setupExpandableListView()
                        }
                    }
                }
                Status.ERROR -> {
                    // Errors are only logged, so whatever list was shown before stays in place.
                    Log.e(TAG, "NiatSolatFragment: ${it.message}")
                }
                else -> { }
            }
        })
    }

    /**
     * Needs at least five items, in the order Subuh, Zohor, Asar, Maghrib, Isyak. Fewer throws
     * IndexOutOfBoundsException. Every item's title goes into titleList, but only the first five
     * get children in listData. These lists are cleared first, so each call replaces what
     * earlier calls left.
     */
    fun loadDataBasedOnLanguage(niatSolatData: List<NiatSolatData>) {
        titleList.clear()
        subuhList.clear()
        zohorList.clear()
        asarList.clear()
        maghribList.clear()
        isyakList.clear()
        listData.clear()
        val lang = LocaleManager.getLanguage(requireActivity())
        // Only an exact match with the Malay language code picks Malay titles. Any other language
        // falls through to English.
        if (lang.languageCode == LocaleManager.SupportedLanguages.MALAY.languageCode) {
            niatSolatData.forEach {
                titleList.add(it.title_malay)
            }
            subuhList.add(niatSolatData[0])
            listData[niatSolatData[0].title_malay] = subuhList

            zohorList.add(niatSolatData[1])
            listData[niatSolatData[1].title_malay] = zohorList

            asarList.add(niatSolatData[2])
            listData[niatSolatData[2].title_malay] = asarList

            maghribList.add(niatSolatData[3])
            listData[niatSolatData[3].title_malay] = maghribList

            isyakList.add(niatSolatData[4])
            listData[niatSolatData[4].title_malay] = isyakList
        } else {
            niatSolatData.forEach {
                titleList.add(it.title_english)
            }
            subuhList.add(niatSolatData[0])
            listData[niatSolatData[0].title_english] = subuhList

            zohorList.add(niatSolatData[1])
            listData[niatSolatData[1].title_english] = zohorList

            asarList.add(niatSolatData[2])
            listData[niatSolatData[2].title_english] = asarList

            maghribList.add(niatSolatData[3])
            listData[niatSolatData[3].title_english] = maghribList

            isyakList.add(niatSolatData[4])
            listData[niatSolatData[4].title_english] = isyakList
        }
    }

    override fun setupViewModel() {
        solatViewModel = getViewModel()
    }

    /**
     * This method sets up the ExpandableListView and its listeners.
     */
    fun setupExpandableListView() {
        val expListView = binding.expandableListView
        // Each successful load builds a new adapter that replaces the previous one.
        adapter = NiatExpandableListAdapter(requireContext(), titleList, listData)
        expListView.setAdapter(adapter)
        expListView.expandGroup(0)

        // This listener ensures that only one group is expanded at a time
        expListView.setOnGroupExpandListener { groupPosition ->
            if (lastExpandedGroupPosition != -1 && lastExpandedGroupPosition != groupPosition) {
                expListView.collapseGroup(lastExpandedGroupPosition)
            }
            lastExpandedGroupPosition = groupPosition
        }

        expListView.setOnGroupCollapseListener {
            // Optional: You could do something when a group is collapsed here
        }

        // Returning false reports the click as unhandled, so the view's default handling still
        // runs.
        expListView.setOnChildClickListener { _, _, _, _, _ ->
            // Handle child item clicks if needed
            false
        }
    }

    companion object {
        private const val TAG = "NiatSolatFragment"
    }
}
