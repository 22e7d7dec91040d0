/*
 * Shows one category of daily doa in an expandable list, with a search box that filters it and
 * icons to bookmark, remove or share each doa. onCreate reads the category from the fragment
 * arguments into doaList, headerTitle and previousFragment. onViewCreated then gets the view model
 * and builds the header, the adapter and the search listeners, so the arguments must be read
 * before the view is set up. The adapter hands icon clicks to itemListener, which saves or removes
 * doa through the view model. Only one group stays open at a time.
 */
package com.pelrivex.waktusolat.fragments

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.widget.SearchView
import androidx.navigation.Navigation
import com.pelrivex.waktusolat.R
import com.pelrivex.waktusolat.adapters.DailyDoaExpandableListAdapter
import com.pelrivex.waktusolat.databinding.FragmentDailyDoaListingBinding
import com.pelrivex.waktusolat.databinding.HeaderCardBinding
import com.pelrivex.waktusolat.helpers.IOnBackPressed
import com.pelrivex.waktusolat.model.DoaListModel
import com.pelrivex.waktusolat.model.ListDoa
import com.pelrivex.waktusolat.utils.LocaleManager
import com.pelrivex.waktusolat.vms.DailyDoaViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class DailyDoaListingFragment : BaseFragment(), IOnBackPressed {

    private lateinit var binding: FragmentDailyDoaListingBinding
    private lateinit var headerCardBinding: HeaderCardBinding
    private lateinit var headerTitle: String
    private lateinit var dailyDoaViewModel: DailyDoaViewModel
    /**
     * Lateinit and set only in onCreate from the "Doa List Model" argument; if that argument is
     * missing, the first read in setupView throws UninitializedPropertyAccessException.
     */
    private lateinit var doaList: List<ListDoa>
    private lateinit var dailyDoaExpandableAdapter: DailyDoaExpandableListAdapter
    /**
     * Passed to the adapter as given, and stays empty when no "Prev_Fragment" argument exists.
     */
    private lateinit var previousFragment: String
    /**
     * Starts at 0 to match the expandGroup(0) call, so the first group the user opens collapses
     * group 0.
     */
    private var lastExpandedGroupPosition = 0

    init {
        previousFragment = ""
    }

    /**
     * Passed to the adapter, which calls these methods when a child's bookmark, delete or share
     * icon is tapped.
     */
    private val itemListener = object : DailyDoaExpandableListAdapter.IconEvent {
        override fun onBookmarkIconClicked(doaList: ListDoa) {
            try {
                // The existence check keeps the same doa from being added to My Doa twice; a
                // duplicate only shows a toast.
                if (dailyDoaViewModel.isDoaExistInMyDoa(doaList)) {
                    Toast.makeText(
                        context,
                        getString(R.string.already_exist_in_mydoa),
                        Toast.LENGTH_SHORT
                    ).show()
                }
                else {
                    dailyDoaViewModel.addMyDoa(doaList)
                    Toast.makeText(
                        context,
                        getString(R.string.add_to_my_doa),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            } catch (e: Exception) {
                // Any exception from the view model is shown to the user as a toast and not
                // rethrown.
                Toast.makeText(requireActivity(), e.message.toString(), Toast.LENGTH_SHORT).show()
            }
        }

        override fun onDeleteIconClicked(doaList: ListDoa) {
            try {
                // Deletion is keyed by doaTitle only, not by the whole ListDoa.
                dailyDoaViewModel.deleteMyDoa(doaList.doaTitle)
                Toast.makeText(
                    requireActivity(),
                    getString(R.string.removed_from_my_doa),
                    Toast.LENGTH_SHORT
                ).show()
            } catch (e: Exception) {
                Toast.makeText(requireActivity(), e.message.toString(), Toast.LENGTH_SHORT).show()
            }
        }

        override fun onShareIconClicked(doaList: ListDoa) {
            // Builds the shared text as title, Arabic, romanised text, the formatted meaning and a
            // download line, with blank lines between the first parts.
            val doa = doaList.doaTitle + "\r\n\r\n" + doaList.arabic + "\r\n\r\n" +
                    doaList.roman + "\r\n" + getString(R.string.meaning, doaList.meaning) +
                    "\r\n\n" + getString(R.string.download_wsm)

            val sendIntent = Intent().apply {
                action = Intent.ACTION_SEND
                // setPackage limits the send intent to that one package, so the chooser only
                // offers its activities.
                setPackage("com.whatsapp")
                putExtra(Intent.EXTRA_TEXT, doa)
                type = "text/plain"
            }

            val sendIn = Intent.createChooser(sendIntent, null)
            startActivity(sendIn)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val selectedLocale = LocaleManager.getLanguage(requireActivity())

        arguments?.let { it ->
            it.getSerializable("Doa List Model")?.let { selectedDoaList ->
                (selectedDoaList as DoaListModel).apply {
                    doaList = list_doa
                    // Malay locale shows category; every other language shows category2.
                    headerTitle = if (selectedLocale.languageCode == LocaleManager.SupportedLanguages.MALAY.languageCode)
                        category else category2
                }
            }
            it.getString("Prev_Fragment")?.let { prevFragment ->
                previousFragment = prevFragment
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentDailyDoaListingBinding.inflate(layoutInflater, container, false)
        headerCardBinding = binding.header
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setupViewModel()
        setupView()
    }

    override fun setupViewModel() {
        // The Koin delegate is lazy, so assigning it to the field here resolves the view model
        // before setupView uses it.
        val viewModel: DailyDoaViewModel by viewModel()
        dailyDoaViewModel = viewModel
    }

    override fun setupView() {
        shouldShowBottomAds(binding.adViewDFP)

        setHeader(headerTitle)
        setupExpandableListView()
        searchView()

        // Runs after the adapter is built, since setupView is called only once the view model
        // field is set.
        dailyDoaViewModel.getMyDoa()
    }

    private fun setHeader(headerText: String) {
        headerCardBinding.txtHead.text = headerText
        headerCardBinding.imgBack.visibility = View.VISIBLE
        headerCardBinding.imgBack.setOnClickListener { Navigation.findNavController(requireView()).navigateUp() }
    }

    private fun setupExpandableListView() {
        binding.expandableListView.apply {
            dailyDoaExpandableAdapter = DailyDoaExpandableListAdapter(
                requireActivity(),
                previousFragment,
                doaList
            )
            // set listener to adapter for item icons
            dailyDoaExpandableAdapter.listener = itemListener
            setAdapter(dailyDoaExpandableAdapter)

            // expand first group list only
            this.expandGroup(0)

            // prevent expanded more than one group list
            setOnGroupExpandListener {
                // Example: group 0 is open and the user expands group 3, so group 0 collapses and
                // 3 becomes the tracked group. Re-expanding the tracked group collapses nothing.
                if (lastExpandedGroupPosition != -1 && lastExpandedGroupPosition != it) {
                    this.collapseGroup(lastExpandedGroupPosition)
                }
                lastExpandedGroupPosition = it
            }

            setOnGroupCollapseListener { }

            setOnChildClickListener { _, _, _, _, _ ->
                // do nothing
                return@setOnChildClickListener false
            }
        }
    }

    private fun searchView() {
        val currentLanguage = LocaleManager.getLanguage(requireActivity())

        // The not-null assertions need the appcompat SearchView's inner views with these ids; a
        // layout without them throws here.
        val searchIcon = binding.searchDoa.findViewById<ImageView>(R.id.search_button)!!
        val closeIcon = binding.searchDoa.findViewById<ImageView>(R.id.search_close_btn)!!
        closeIcon.setColorFilter(resources.getColor(R.color.searchViewIconColor))
        searchIcon.setColorFilter(resources.getColor(R.color.searchViewIconColor))

        val searchTextView: EditText = binding.searchDoa.findViewById(R.id.search_src_text)!!
        searchTextView.setTextColor(resources.getColor(R.color.searchViewTextColor))
        searchTextView.setHintTextColor(resources.getColor(R.color.searchViewHintTextColor))

        binding.searchDoa.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean {
                // For each item whose title in the current language (doaTitle for Malay, doaTitle2
                // otherwise) contains the query, the adapter filter runs with the query. It is
                // case-sensitive and can run several times for one submit.
                for (item in doaList) {
                    if (currentLanguage.languageCode == LocaleManager.SupportedLanguages.MALAY.languageCode) {
                        if (item.doaTitle.contains(query.toString()))
                            dailyDoaExpandableAdapter.filter.filter(query)
                    }
                    else {
                        if (item.doaTitle2.contains(query.toString()))
                            dailyDoaExpandableAdapter.filter.filter(query)
                    }
                }
                // Returning false lets SearchView also do its default submit handling.
                return false
            }

            override fun onQueryTextChange(newText: String?): Boolean {
                // Clearing the text rebuilds the adapter through setupExpandableListView and
                // reloads the full doaList. The listeners are set again and group 0 is expanded
                // again, while lastExpandedGroupPosition keeps its old value.
                if (newText?.length == 0) {
                    setupExpandableListView()
                    dailyDoaExpandableAdapter.addData(doaList)
                }
                else {
                    // Any non-empty text filters at once through the adapter's Filter, which works
                    // asynchronously.
                    dailyDoaExpandableAdapter.filter.filter(newText)
                }
                return false
            }
        })
    }

    override fun onResume() {
        super.onResume()

        // update or refresh adapter
        dailyDoaExpandableAdapter.notifyDataSetChanged()
    }

    override fun onBackPressed() {
        // Does the same as the header back icon, so both ways of going back leave the same way.
        Navigation.findNavController(requireView()).navigateUp()
    }
}
