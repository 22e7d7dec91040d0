/*
 * Shows a vertical list of campaign sub-menu entries that arrive through the fragment arguments,
 * and opens a tapped entry either in an outside app or in the in-app web view. onCreate reads the
 * list from the arguments. onViewCreated then gets the view model and stores a new adapter and the
 * list on it. After that it fills the header, ads and recycler, and pushes the list into the
 * adapter. The view model holds both the adapter and the list, so setupViewModel must run before
 * setupView. onResume pushes the list into the adapter again.
 */
package com.pelrivex.waktusolat.fragments

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.Navigation
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelrivex.waktusolat.R
import com.pelrivex.waktusolat.adapters.EcommerceAdapter
import com.pelrivex.waktusolat.databinding.FragmentEcommerceBinding
import com.pelrivex.waktusolat.databinding.HeaderCardBinding
import com.pelrivex.waktusolat.model.SubMenu
import com.pelrivex.waktusolat.vms.EcommerceViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class EcommerceFragment : BaseFragment() {

    private lateinit var binding: FragmentEcommerceBinding
    private lateinit var headerCardBinding: HeaderCardBinding

    private lateinit var ecommerceViewModel: EcommerceViewModel
    private var campaignList: ArrayList<SubMenu> = arrayListOf()

    companion object {
        const val CAMPAIGN_LIST = "Campaign List"
        const val TAG = "EcommerceFragment"
    }


    // Adapter Listener
    private val cardListener: EcommerceAdapter.EcommerceEvent = object : EcommerceAdapter.EcommerceEvent {
        // An entry whose open field equals "external" leaves the app through an ACTION_VIEW intent
        // on its URL, so the system picks the app that handles it. Any other value navigates to
        // the web view destination, passing the URL, title, top-toolbar flag and back-button flag
        // in the bundle.
        override fun onButtonClicked(menu: SubMenu) {
            if (menu.open == "external") {
                val i = Intent(Intent.ACTION_VIEW)
                i.data = Uri.parse(menu.url)
                startActivity(i)
            } else {
                val bundle = Bundle()
                bundle.putSerializable("Live URL", menu.url)
                bundle.putSerializable("Show Top Toolbar", true)
                bundle.putSerializable("PAGE_TITLE", menu.title)
                bundle.putSerializable("Show Back Button", true)

                Navigation.findNavController(requireView())
                    .navigate(R.id.navigation_web_view_fragment, bundle)
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no arguments, or with no list of the expected type under CAMPAIGN_LIST,
        // campaignList stays an empty list. An exception while reading the argument is logged and
        // not rethrown.
        arguments?.let {
            try {
                (it.getSerializable(CAMPAIGN_LIST) as? ArrayList<SubMenu>)?.let { list ->
                    this.campaignList = list
                }
            } catch (ex: Exception) {
                Log.e(TAG, ex.message.toString())
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        //--- set binding ------
        binding = FragmentEcommerceBinding.inflate(layoutInflater, container, false)
        headerCardBinding = binding.header                                  //Header

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        reportPageVisiting("e-Commerce")
        setupViewModel()
        setupView()
    }

    // Function to create the ViewModel and hand it the adapter and campaign list
    override fun setupViewModel() {
        // Koin's viewModel delegate resolves lazily, on the first access of model, which is the
        // next line.
        val model: EcommerceViewModel by viewModel()
        ecommerceViewModel = model
        // The adapter and list live on the view model, and setUpRecycler and loadEcommerceData
        // both read them from there.
        ecommerceViewModel.ecommerceAdapter = EcommerceAdapter()
        ecommerceViewModel.campaignList = this.campaignList

    }

    override fun setupView() {
        // If context is null, the safe call gives null, and toString turns that into the text
        // "null".
        setHeader(context?.getString(R.string.shopping).toString())
        //===== Ads =================
        shouldShowBottomAds(binding.adViewDFP)

        setUpRecycler()
        loadEcommerceData()

    }

    //=============================== My Function =========================
    private fun setHeader(heading: String) {
        binding.header.apply {
            this.txtHead.text = heading
            this.imgBack.visibility = View.GONE
        }
    }

    // Function to set up the recycler view for the ecommerce
    private fun setUpRecycler() {
        // Wires cardListener in so that button taps in rows reach onButtonClicked.
        ecommerceViewModel.ecommerceAdapter.listener = cardListener
        val llm = LinearLayoutManager(requireActivity(), RecyclerView.VERTICAL, false)
        binding.ecommerceRecyclerView.layoutManager = llm
        binding.ecommerceRecyclerView.adapter = ecommerceViewModel.ecommerceAdapter
    }

    // Function to load data into the adapter
    private fun loadEcommerceData() {
        // Covers a call made before setupViewModel has assigned the lateinit field, which would
        // otherwise throw. getViewModel resolves the view model from Koin instead.
        if (!::ecommerceViewModel.isInitialized) {
            // Initialize the ViewModel here if not already initialized
            ecommerceViewModel = getViewModel()
        }
        // A null list on the view model skips the adapter update.
        ecommerceViewModel.campaignList?.let { list ->
            ecommerceViewModel.ecommerceAdapter.addData(list)
        }
    }

    /**
     * Hands the list to the adapter each time the fragment resumes.
     */
    override fun onResume() {
        super.onResume()
        loadEcommerceData()
    }
}
