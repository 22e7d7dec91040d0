/*
 * Lists eight optional prayer titles in a vertical RecyclerView and opens a detail screen when the
 * adapter reports a tap. The fragment acts as its own ClickListener. onViewCreated stores itself
 * in clickListener before setupListView hands that listener, with a copy of the titles, to
 * SolatSunatAdapter, whose callback ends in click().
 */
package com.pelrivex.waktusolat.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.Navigation
import androidx.recyclerview.widget.LinearLayoutManager
import com.pelrivex.waktusolat.R
import com.pelrivex.waktusolat.adapters.SolatSunatAdapter
import com.pelrivex.waktusolat.databinding.FragmentSolatSunatBinding
import com.pelrivex.waktusolat.helpers.ClickListener

class SolatSunatFragment : BaseFragment(), ClickListener {
    private var adapter: SolatSunatAdapter? = null
    private lateinit var clickListener: ClickListener

    lateinit var binding: FragmentSolatSunatBinding
    private lateinit var titleList: ArrayList<String>

    /**
     * Builds a new list on every call; the insertion order is the order the rows appear in.
     */
    fun getData(): ArrayList<String> {
        val temp = ArrayList<String>()
        temp.add("Solat Taubat")
        temp.add("Solat Jamak")
        temp.add("Solat Dhuha")
        temp.add("Solat Jenazah")
        temp.add("Solat Tahajjud")
        temp.add("Solat Istikharah")
        temp.add("Solat Hajat")
        temp.add("Solat Sahwi")
        return temp
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        binding = FragmentSolatSunatBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run before setupListView, which reads this lateinit field and would throw if it
        // were still unset.
        clickListener = this
        reportPageVisiting("Solat Sunat")
        setupListView()
    }

    override fun setupViewModel() {}

    private fun setupListView() {
        titleList = ArrayList(getData())

        adapter = SolatSunatAdapter(
            requireContext(), titleList, clickListener
        )
        binding.expandableListView.layoutManager = LinearLayoutManager(
            requireContext(), LinearLayoutManager.VERTICAL, false
        )
        binding.expandableListView.adapter = adapter
    }

    /**
     * Takes no item argument, so every tap opens the same detail destination.
     */
    override fun click() {
        Navigation.findNavController(requireView()).navigate(
            R.id.action_navigation_solat_to_navigation_solat_detail
        )
    }
}
