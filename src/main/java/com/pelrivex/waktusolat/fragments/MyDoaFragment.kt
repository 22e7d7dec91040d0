/*
 * Shows the user's saved doa in an expandable list with bookmark, delete and share actions and a
 * search box. On each resume, loadData re-observes the view model's myDoalist and then launches
 * getMyDoa. A non-empty SUCCESS rebuilds the adapter and wires the search box; LOADING and ERROR
 * drive the progress overlay and a toast. The adapter reports icon taps to itemListener, which
 * calls the view model and reports the outcome by toast. setupViewModel runs in onViewCreated,
 * before onResume, because loadData and the listener use the lateinit view model.
 */
package com.pelrivex.waktusolat.fragments

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ExpandableListView
import android.widget.ImageView
import android.widget.Toast

import androidx.appcompat.widget.SearchView
import androidx.lifecycle.lifecycleScope

import com.pelrivex.waktusolat.R
import com.pelrivex.waktusolat.adapters.DailyDoaExpandableListAdapter
import com.pelrivex.waktusolat.core.AppConstants
import com.pelrivex.waktusolat.databinding.FragmentMyDoaBinding
import com.pelrivex.waktusolat.model.ListDoa
import com.pelrivex.waktusolat.utils.LocaleManager
import com.pelrivex.waktusolat.utils.ProgressUtil
import com.pelrivex.waktusolat.utils.Status
import com.pelrivex.waktusolat.vms.DailyDoaViewModel

import kotlinx.coroutines.launch

import kotlin.jvm.JvmStatic

import org.koin.androidx.viewmodel.ext.android.viewModel

class MyDoaFragment : BaseFragment() {
    companion object {
        const val MY_DOA = "My Doa"
        const val TAB_Title = "Tab Title"
        @JvmStatic
        fun newInstance(title: String): MyDoaFragment {
            val fragment = MyDoaFragment()
            val bundle = Bundle()
            bundle.putString(TAB_Title, title)
            fragment.arguments = bundle
            return fragment
        }
    }

    private lateinit var binding: FragmentMyDoaBinding
    private lateinit var dailyDoaViewModel : DailyDoaViewModel
    private lateinit var dailyDoaExpandableAdapter: DailyDoaExpandableListAdapter
    /**
     * Starts at 0 to match the group that setupExpandableListView opens first, so expanding any
     * other group collapses group 0.
     */
    private var lastExpandedGroupPosition = 0
    /**
     * Holds the last non-empty list from SUCCESS; search and the empty-query reset both read it.
     */
    private var myDoaList = emptyList<ListDoa>()

    private val itemListener = object : DailyDoaExpandableListAdapter.IconEvent {
        override fun onBookmarkIconClicked(doaList: ListDoa) {
            try {
                // Checks for a duplicate before adding, so the same doa is not added twice; any
                // exception from either call is shown as a toast instead of crashing.
                if(dailyDoaViewModel.isDoaExistInMyDoa(doaList))
                    Toast.makeText(context, getString(R.string.already_exist_in_mydoa),
                        Toast.LENGTH_SHORT).show()
                else {
                    dailyDoaViewModel.addMyDoa(doaList)
                    Toast.makeText(context, getString(R.string.add_to_my_doa),
                        Toast.LENGTH_SHORT).show()
                }
            } catch (ex: Exception) {
                Toast.makeText(requireActivity(), ex.message.toString(),
                    Toast.LENGTH_SHORT).show()
            }
        }

        override fun onDeleteIconClicked(doaList: ListDoa) {
            try {
                // Only the title is passed to the view model, so the title is the key for removal.
                dailyDoaViewModel.deleteMyDoa(doaList.doaTitle)
                Toast.makeText(requireActivity(), getString(R.string.removed_from_my_doa),
                    Toast.LENGTH_SHORT).show()
            }catch (ex:Exception){
                Toast.makeText(requireActivity(), ex.message.toString(),
                    Toast.LENGTH_SHORT).show()
            }
        }

        override fun onShareIconClicked(doaList: ListDoa) {
            val doaTitle = doaList.doaTitle
            val doaArabic = doaList.arabic
            val doaRoman = doaList.roman
            val doaMeaning = getString(R.string.meaning, doaList.meaning)
            val downloadAppLink = getString(R.string.download_wsm)
            // Adding a Regex to a String appends its pattern text, so these work as line breaks:
            // title, blank line, Arabic, blank line, roman text, line break, meaning, then a break
            // and the download text.
            val message =  doaTitle + Regex("\r\n\r\n") + doaArabic +
                    Regex("\r\n\r\n") + doaRoman + Regex("\r\n") + doaMeaning +
                    Regex("\r\n\n") + downloadAppLink

            val msgIntent = Intent()
            msgIntent.action = Intent.ACTION_SEND
            // The package restriction means only WhatsApp can receive the text; the chooser is
            // created with no title.
            msgIntent.setPackage("com.whatsapp")
            msgIntent.putExtra(Intent.EXTRA_TEXT, message)
            msgIntent.type = "text/plain"
            val intent = Intent.createChooser(msgIntent,null)
            startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated without attaching to the container; the fragment host adds the returned root.
        binding = FragmentMyDoaBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        reportPageVisiting(MY_DOA)
        // Must run before onResume calls loadData, which reads dailyDoaViewModel.
        setupViewModel()
    }

    override fun onResume() {
        super.onResume()
        loadData()
    }

    private fun setupExpandableListView() {
        val expandableListView = binding.expandableListView
        // Each call builds a new adapter over the current myDoaList and replaces the previous one
        // on the list view.
        dailyDoaExpandableAdapter = DailyDoaExpandableListAdapter(
            requireActivity(), AppConstants.MY_DOA_LISTING_FRAGMENT, myDoaList)
        dailyDoaExpandableAdapter.listener = itemListener
        expandableListView.setAdapter(dailyDoaExpandableAdapter)
        // Every rebuild opens the first group, which exists because this runs only when myDoaList
        // is non-empty.
        expandableListView.expandGroup(0)
        // Keep only one group expanded at a time
        expandableListView.setOnGroupExpandListener { groupPosition ->
            if (lastExpandedGroupPosition != -1
                && groupPosition != lastExpandedGroupPosition
            ) {
                // Example: group 0 is open and the user expands group 2, so group 0 is collapsed
                // and 2 becomes the last expanded position.
                expandableListView.collapseGroup(lastExpandedGroupPosition)
            }
            lastExpandedGroupPosition = groupPosition
        }
        expandableListView.setOnGroupCollapseListener {
        }
        // Returning false leaves child clicks to the list view's default handling.
        expandableListView.setOnChildClickListener { _: ExpandableListView?, _: View?, _: Int, _: Int, _: Long -> false }
    }

    private fun loadData() {
        // Runs on every resume, and each call replaces the previous observer with one tied to
        // the fragment view's lifecycle.
        dailyDoaViewModel.myDoalist.removeObservers(viewLifecycleOwner)
        // The observer is in place before getMyDoa is launched below.
        dailyDoaViewModel.myDoalist.observe(viewLifecycleOwner){ resource ->

            when(resource.status){
                Status.SUCCESS -> {
                    ProgressUtil.stop(binding.po.overlay)

                    val data = resource.data
                    // On null or empty data the empty view shows and the list shows no doa;
                    // the search listener stays as it was.
                    if(data.isNullOrEmpty()) {
                        binding.emptyView.visibility = View.VISIBLE
                        // The adapter exists only after a non-empty SUCCESS, so the guard covers a
                        // first load that returns nothing.
                        if (::dailyDoaExpandableAdapter.isInitialized) dailyDoaExpandableAdapter.addData(emptyList())
                    } else {
                        binding.emptyView.visibility = View.GONE
                        myDoaList = data
                        // Every non-empty SUCCESS rebuilds the adapter and registers the query
                        // listener again.
                        setupExpandableListView()
                        searchView()
                    }

                }
                Status.LOADING -> {
                    ProgressUtil.start(binding.po.overlay)
                }
                Status.ERROR -> {
                    ProgressUtil.stop(binding.po.overlay)
                    // The list already on screen is left as it was; only a toast and a log entry
                    // report the error.
                    Toast.makeText(requireContext(), resource.message.toString(), Toast.LENGTH_SHORT)
                        .show()
                    Log.e("mydoaerror", resource.message.toString())
                }
            }

        }

        lifecycleScope.launch{
            // Launched in the fragment's lifecycleScope rather than the view's.
            dailyDoaViewModel.getMyDoa()
        }
    }

    private fun searchView() {
        // The language is read once per setup, so a locale change takes effect at the next
        // non-empty SUCCESS.
        val currentLocal = LocaleManager.getLanguage(requireActivity())

        // These ids belong to the AppCompat SearchView's own child views; !! throws if the layout
        // has none of them.
        val searchButton = binding.searchDoa.findViewById<ImageView>(
            R.id.search_button)!!
        val closeButton = binding.searchDoa.findViewById<ImageView>(
            R.id.search_close_btn)!!

        searchButton.setColorFilter(resources.getColor(R.color.searchViewIconColor))
        closeButton.setColorFilter(resources.getColor(R.color.searchViewIconColor))

        val searchText = binding.searchDoa.findViewById<EditText>(
            R.id.search_src_text)!!

        searchText.setTextColor(resources.getColor(R.color.searchViewTextColor))
        searchText.setHintTextColor(resources.getColor(R.color.searchViewHintTextColor))

        binding.searchDoa.setOnQueryTextListener(object: SearchView.OnQueryTextListener {

            override fun onQueryTextSubmit(query: String?): Boolean {

                // Matches are case-sensitive. The filter runs once for each title that contains
                // the query, using the Malay title when the locale is Malay and doaTitle2
                // otherwise, so three matching doa run the same filter three times and no match
                // leaves the list unchanged.
                myDoaList.forEach { data->
                    val localCode = currentLocal.languageCode
                    val malayCode = LocaleManager.SupportedLanguages.MALAY.languageCode
                    if (localCode == malayCode) {
                        if(data.doaTitle.contains(query.toString())){
                            dailyDoaExpandableAdapter.filter.filter(query)
                        }
                    }else
                    {
                        if(data.doaTitle2.contains(query.toString())){
                            dailyDoaExpandableAdapter.filter.filter(query)
                        }
                    }
                }
                // Returning false lets the SearchView perform its default submit handling.
                return false
            }

            override fun onQueryTextChange(newText: String?): Boolean {
                // Clearing the text rebuilds the adapter and reloads the full list; a null text
                // goes to the filter branch instead.
                if(newText != null && newText.isEmpty()){
                    setupExpandableListView()
                    dailyDoaExpandableAdapter.addData(myDoaList)
                } else
                {
                    // Filters on every keystroke with the raw text.
                    dailyDoaExpandableAdapter.filter.filter(newText)
                }
                return false
            }

        })
    }

    override fun setupViewModel() {
        // Koin's viewModel delegate resolves the view model lazily, and assigning model to the
        // field forces that lookup here.
        val model: DailyDoaViewModel by viewModel()
        dailyDoaViewModel = model
    }
}
