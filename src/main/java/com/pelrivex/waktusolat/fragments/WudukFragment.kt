/*
 * Shows the wudu guide as an expandable list of three groups, each linked to a tutorial video.
 * onCreateView resolves the view model and asks it for the wudu list. onViewCreated then observes
 * the resulting LiveData. Each successful result is grouped under titles in the current app
 * language, bound to a new adapter, and shown with its groups expanded. The adapter reports video
 * taps through itemListener, which opens the video player activity.
 */
package com.pelrivex.waktusolat.fragments

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.pelrivex.waktusolat.adapters.WudukExpandableListAdapter
import com.pelrivex.waktusolat.databinding.FragmentWudhukBinding
import com.pelrivex.waktusolat.helpers.ClickListener
import com.pelrivex.waktusolat.model.WudukData
import com.pelrivex.waktusolat.utils.LocaleManager
import com.pelrivex.waktusolat.utils.Status
import com.pelrivex.waktusolat.views.MediaYoutubeActivity
import com.pelrivex.waktusolat.vms.SolatViewModel
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class WudukFragment : BaseFragment(), ClickListener {

    lateinit var binding: FragmentWudhukBinding
    /**
     * niatList, langkahList and doaSelepasList each hold a single item, data[0], data[1] and
     * data[2] respectively.
     */
    var niatList = ArrayList<WudukData>()
    var langkahList = ArrayList<WudukData>()
    var doaSelepasList = ArrayList<WudukData>()
    /**
     * Maps each group title to that group's children, with keys matching the entries in titleList.
     */
    var listData: HashMap<String, List<WudukData>> = HashMap()
    private lateinit var  solatViewModel: SolatViewModel
    private var clickListener: ClickListener? = null
    private val titleList: ArrayList<String> = ArrayList()
    private lateinit var adapter : WudukExpandableListAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

         binding = FragmentWudhukBinding.inflate(layoutInflater, container, false)
         setupViewModel()
         // The request is sent before the observer exists, but LiveData hands its latest value to
         // a newly added observer, so a result that arrives early is still delivered.
         solatViewModel.getWudukList(requireActivity())
         return binding.root
    }

    override fun setupViewModel() {
        // The Koin delegate is lazy and is scoped to this fragment's ViewModelStore, so reading it
        // on the next line creates or reuses the view model.
        val lazyViewModel: SolatViewModel by (this as androidx.lifecycle.ViewModelStoreOwner).viewModel()
        solatViewModel  = lazyViewModel
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        clickListener = this
        reportPageVisiting("Wuduk")
        loadWudukData()
    }

    // Opens the tutorial video of the tapped item
    private val itemListener = object : WudukExpandableListAdapter.WudukVideoEvent {
        override fun onWudukVideoClicked(wudukYoutubeVideoID: String) {
            val intent = Intent(context, MediaYoutubeActivity::class.java)
            intent.putExtra("VIDEO_ID", wudukYoutubeVideoID)
            intent.putExtra("VIDEO_TITLE", "Wudu Tutorial WSM")
            startActivity(intent)
        }
    }

    fun setupExpandableListView(){
        val expandableListView = binding.expandableListView
        // A new adapter is built on each success, sharing the same titleList and listData
        // instances that loadDataBasedOnLanguage clears and refills.
        adapter = WudukExpandableListAdapter(requireContext(), titleList, listData)
        adapter.listener = itemListener
        expandableListView.setAdapter(adapter)
        // Opens groups 0 to 2, the three groups that loadDataBasedOnLanguage maps.
        expandableListView.expandGroup(0)
        expandableListView.expandGroup(1)
        expandableListView.expandGroup(2)
        expandableListView.setOnGroupExpandListener { groupPosition ->
        }
        expandableListView.setOnGroupCollapseListener { groupPosition ->
        }
        // Returning false leaves child clicks unconsumed.
        expandableListView.setOnChildClickListener { parent, v, groupPosition, childPosition, id ->
            false
        }
    }

    private fun loadWudukData() {
        // Observes with the fragment view as lifecycle owner, so this observer is removed when
        // the view is destroyed. Each SUCCESS rebuilds the lists from the delivered data.
        solatViewModel.wudukLiveData.observe(viewLifecycleOwner){ resource ->
            when(resource.status){
                Status.SUCCESS->{
                    lifecycleScope.launch {
                        resource.data?.let { data ->
                            loadDataBasedOnLanguage(data)
                            setupExpandableListView()
                        }
                    }
                }
                // Errors are only logged, and whatever list is already shown stays in place.
                Status.ERROR->{
                    Log.e(TAG, "WudhukFragment: ${resource.message}")
                }
                Status.LOADING->{

                }
            }
        }
    }

    /**
     * The data must have at least three items, since indices 0 to 2 are read directly. For
     * example, four items give four titles but only three map entries.
     */
    fun loadDataBasedOnLanguage(data: List<WudukData>) {
        // Clearing first keeps repeated SUCCESS deliveries from duplicating titles or children.
        titleList.clear()
        niatList.clear()
        langkahList.clear()
        doaSelepasList.clear()
        listData.clear()
        // Malay uses title_malay, and every other language falls back to title_english. Items that
        // share a title overwrite each other's map entry.
        when(LocaleManager.getLanguage(requireActivity()).languageCode){
            LocaleManager.SupportedLanguages.MALAY.languageCode->{
                data.forEach {
                    titleList?.add(it.title_malay)
                }
                niatList.add(data[0])
                listData[data[0].title_malay] = niatList
                langkahList.add(data[1])
                listData[data[1].title_malay] = langkahList
                doaSelepasList.add(data[2])
                listData[data[2].title_malay] = doaSelepasList
            }
            else->{
                data.forEach {
                    titleList?.add(it.title_english)
                }
                niatList.add(data[0])
                listData[data[0].title_english] = niatList
                langkahList.add(data[1])
                listData[data[1].title_english] = langkahList
                doaSelepasList.add(data[2])
                listData[data[2].title_english] = doaSelepasList
            }
        }
    }

    /**
     * Required by ClickListener and has no effect here.
     */
    override fun click() {
    }

    companion object {
        private const val TAG = "WudhukFragment"
    }
}
