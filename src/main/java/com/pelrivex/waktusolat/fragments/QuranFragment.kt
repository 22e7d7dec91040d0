/*
 * Shows the Al-Quran screen as a horizontal ViewPager2 with two pages, one holding a SurahFragment
 * and one a JuzFragment, with tabs from a TabLayout kept in step with the pager. onCreateView gets
 * a Koin view model and the app's private preferences, then inflates the view binding.
 * onViewCreated then uses that binding to set the header, build the pager and tabs, and attach
 * click listeners to the Surah and Juz labels. Each onResume hands the binding's ad view and empty
 * view to a base-class helper.
 */
package com.pelrivex.waktusolat.fragments

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelStoreOwner
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayoutMediator
import com.pelrivex.waktusolat.R
import com.pelrivex.waktusolat.databinding.QuranFragmentLayoutBinding
import com.pelrivex.waktusolat.model.QuranSurahModel
import com.pelrivex.waktusolat.utils.AppCacher
import com.pelrivex.waktusolat.vms.QuranViewModel
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.SolatViewPagerAdapter

class QuranFragment: BaseFragment() {


    companion object {
        /**
         * Key under which create stores the content type in the fragment's arguments bundle.
         */
        private const val CONTENT_TYPE = "CONTENT_TYPE"

        @JvmStatic
        fun create(type: Int): QuranFragment {
            val quranFragment = QuranFragment()
            val args = Bundle()
            args.putInt(CONTENT_TYPE, type)
            quranFragment.arguments = args
            return quranFragment
        }
    }

    private lateinit var quranViewModel: QuranViewModel
    private var lastReadItem : String = ""
    private var lastReadItemType : String = ""
    private var lastReadIndex : Int = 0

    private lateinit var binding: QuranFragmentLayoutBinding
    private lateinit var sharedPreferences: SharedPreferences
    private lateinit var editor: SharedPreferences.Editor
    private lateinit var solatViewPagerAdapter : SolatViewPagerAdapter
    private val appCacher: AppCacher by inject()
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The cast makes this fragment the ViewModelStoreOwner, so Koin returns a view model
        // scoped to the fragment's store.
        val viewModel: QuranViewModel by (this as ViewModelStoreOwner).viewModel()
        quranViewModel = viewModel
        // Preferences file is named after the app's package name and opened in private mode.
        sharedPreferences = requireActivity().getSharedPreferences(requireActivity().packageName, Context.MODE_PRIVATE)
        editor = sharedPreferences.edit()

        // attachToParent is false because the framework adds the returned root to the container
        // itself.
        binding = QuranFragmentLayoutBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    lateinit var data: ArrayList<QuranSurahModel>


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Reset to an empty list each time the view is created, so nothing carries over from an
        // earlier view.
        data= ArrayList()

        setHeader(context?.getString(R.string.al_quran).toString())

        reportPageVisiting("Al-Quran")

        // These helpers all use binding, so they can only run after onCreateView has inflated it.
        initialization()
        btnListView()
        getBookMark()
        getNotes()
        getLastRead()
    }

    override fun setupViewModel() {
        val viewModel: QuranViewModel by (this as ViewModelStoreOwner).viewModel()
        quranViewModel = viewModel
    }


    private fun initialization() {

        // Uses childFragmentManager and this fragment's lifecycle, so the page fragments are
        // nested children of this fragment.
        solatViewPagerAdapter = SolatViewPagerAdapter(
            childFragmentManager,
            lifecycle
        )
        // Pages are added in the same order the mediator below names positions 0 and 1: Surah
        // first, then Juz.
        solatViewPagerAdapter.addFragment(SurahFragment())
        solatViewPagerAdapter.addFragment(JuzFragment())


        binding.viewPagerQuran.orientation = ViewPager2.ORIENTATION_HORIZONTAL
        binding.viewPagerQuran.adapter = solatViewPagerAdapter

        // attach() creates one tab per adapter item and calls this lambda with each position; any
        // position other than 0 or 1 would get no title.
        TabLayoutMediator(binding.tabLayoutQuran, binding.viewPagerQuran) { tab, position ->
            // Title of each tab

            if (position == 0)
                tab.text = context?.getString(R.string.surah)
            else if (position == 1)
                tab.text = context?.getString(R.string.juz)

        }.attach()
    }

    private fun getBookMark() {
    }

    private fun getLastRead() {
    }

    private fun getNotes() {
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, passing the ad view and its empty placeholder to the base-class
        // helper.
        shouldShowBottomAds(binding.adViewDFP, binding.emptyView)
    }

    /**
     * The two listeners mirror each other: the tapped label and its indicator get
     * colorPrimaryDark, the indicator becomes visible, and the other label and indicator turn gray
     * and are hidden. Both only restyle views and do not change the pager's page.
     */
    private fun btnListView() {
        binding.txtSurah.setOnClickListener {
            binding.txtSurah.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.colorPrimaryDark
                )
            )
            binding.txtJuz.setTextColor(ContextCompat.getColor(requireContext(), R.color.text_gray))
            binding.viewSurah.setBackgroundColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.colorPrimaryDark
                )
            )
            binding.viewJuz.setBackgroundColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.indicator_gray
                )
            )
            binding.viewSurah.visibility = View.VISIBLE
            binding.viewJuz.visibility = View.GONE
        }

        binding.txtJuz.setOnClickListener {
            binding.txtJuz.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.colorPrimaryDark
                )
            )
            binding.txtSurah.setTextColor(ContextCompat.getColor(requireContext(), R.color.text_gray))
            binding.viewSurah.setBackgroundColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.indicator_gray
                )
            )
            binding.viewJuz.setBackgroundColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.colorPrimaryDark
                )
            )
            binding.viewSurah.visibility = View.GONE
            binding.viewJuz.visibility = View.VISIBLE
        }
    }

    /**
     * Besides setting the title, this hides the header's back image.
     */
    private fun setHeader(headerText: String) {
        binding.header.txtHead.text = headerText
        binding.header.imgBack.visibility = View.GONE
    }
}
