/*
 * Shows a fixed prayer guide as an expandable list under a header whose back arrow navigates up.
 * onCreateView only inflates the binding; onViewCreated then sets the header and builds the list.
 * getData supplies an ordered map from section title to its lines of text. setupExpandableListView
 * turns the titles into groups and each title's lines into child rows, and an expand listener
 * keeps one group open by remembering the last expanded position. The fragment registers itself as
 * its own ClickListener, whose click does nothing.
 */
package com.pelrivex.waktusolat.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SimpleExpandableListAdapter
import androidx.navigation.Navigation
import com.pelrivex.waktusolat.R
import com.pelrivex.waktusolat.databinding.FragmentSolatDetailBinding
import com.pelrivex.waktusolat.databinding.HeaderCardBinding
import com.pelrivex.waktusolat.helpers.ClickListener

class SolatDetailFragment : BaseFragment(), ClickListener {

    private var clickListener: ClickListener? = null
    private lateinit var headerCardBinding: HeaderCardBinding
    lateinit var binding: FragmentSolatDetailBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        binding = FragmentSolatDetailBinding.inflate(layoutInflater, container, false)
        headerCardBinding = binding.header
        return binding.root
    }

    /**
     * Runs after onCreateView, so binding and headerCardBinding are already set when the header
     * and list are built.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        clickListener = this
        reportPageVisiting("Solat Detail")
        setHeader(context?.getString(R.string.solat_sonat).toString())
        setupExpandableListView()
    }

    /**
     * -1 means no group has been expanded yet. Collapses made by the user are not tracked, so this
     * may hold a group that is already closed.
     */
    private var lastExpandedGroupPosition = -1
    private var titleList: List<String> = emptyList()

    /**
     * A LinkedHashMap returns its keys in insertion order, and that order fixes the group order:
     * four sections with one line each. A new section needs its own list and a put here.
     */
    fun getData(): HashMap<String, List<String>> {
        val nikah = LinkedHashMap<String, List<String>>()

        val niat: MutableList<String> = ArrayList()
        niat.add("Sahaja aku solat sunat Tahajjud dua rakaat kerana Allah Taala")

        val rakaatPertama: MutableList<String> = ArrayList()
        rakaatPertama.add("Membaca surah Al- Fatihah dan surah Al-Kafirun")

        val rakaatKedua: MutableList<String> = ArrayList()
        rakaatKedua.add("Membaca surah Al- Fatihah dan surah Al-Ikhlas")

        val doaQunut: MutableList<String> = ArrayList()
        doaQunut.add("Ya Allah bagi-Mu segala pujian, Engkaulah Pencipta semua langit dan bumi serta segala yang terdapat di dalamnya. Bagi Engkau segala pujian,Engkaulah yang menerangi semua langit dan bumi dan orang-orang yang berada di dalamnya. bagi Engkau segala pujian, Engkaulah yang benar dan janji Engkau adalah benar, syurga dan neraka adalah benar, semua nabi Engkau adalah benar, Muhammad SAW adalah benar, dan hari kiamat adalah benar. Ya Allah kepada-Mulah aku serahkan diriku, aku percaya kepada Engkau, tempat aku berserah diri dan kepada Engkau aku kembali, dengan pertolongan Engkau aku menghadapi musuhku, kepada Engkau aku berhukum. Ya Allah ampunilah dosa-dosaku yang terdahulu dan terkemudian,dosa yang tersembunyi dan yang nyata dan dosa yang hanya Engkau sahaja yang mengetahui. Engkaulah yang dahulu dan yang akhir, tiada tuhan kecuali Engkau dan tiada daya upaya kecuali dengan pertolongan Engkau.")

        nikah["Niat"] = niat
        nikah["Rakaat Pertama"] = rakaatPertama
        nikah["Rakaat Kedua"] = rakaatKedua
        nikah["Memberi Salam Ke Kanan dan Ke Kiri"] = doaQunut


        return nikah
    }

    private fun setupExpandableListView() {
        val expandableListView = binding.expandableListView
        val infoMap = getData()
        // The groups follow the order the sections are put in getData.
        titleList = ArrayList(infoMap.keys)
        // Each title is a group (list_group) whose children are its lines of text.
        expandableListView.setAdapter(SimpleExpandableListAdapter(
            requireContext(),
            titleList.map { mapOf("text" to it) }, R.layout.list_group, arrayOf("text"), intArrayOf(R.id.listTitle),
            titleList.map { title -> infoMap.getValue(title).map { mapOf("text" to it) } },
            android.R.layout.simple_list_item_1, arrayOf("text"), intArrayOf(android.R.id.text1)))

        // Keep at most one group expanded at a time
        expandableListView.setOnGroupExpandListener { groupPosition ->
            if (lastExpandedGroupPosition != -1 && lastExpandedGroupPosition != groupPosition) {
                // Example: with group 0 open, expanding group 2 collapses 0 and records 2, and
                // expanding 0 again collapses 2. Re-expanding the recorded group collapses
                // nothing, and collapsing a group that is already closed has no effect.
                expandableListView.collapseGroup(lastExpandedGroupPosition)
            }
            lastExpandedGroupPosition = groupPosition
        }

        expandableListView.setOnGroupCollapseListener { groupPosition ->
        }

        // Returning false leaves child clicks unhandled, so the list's default behaviour applies.
        expandableListView.setOnChildClickListener { parent, v, groupPosition, childPosition, id ->
            false
        }
    }

    /**
     * ClickListener callback; it is empty, so calling clickListener.click() has no effect.
     */
    override fun click() {
    }


    override fun setupViewModel() {

    }

    /**
     * Unlike in SalamFragment, the back arrow is shown here and pops this destination through the
     * NavController found from the fragment's view.
     */
    private fun setHeader(heading: String){
        headerCardBinding.txtHead.text = heading
        headerCardBinding.imgBack.visibility = View.VISIBLE
        headerCardBinding.imgBack.setOnClickListener {
            Navigation.findNavController(requireView()).navigateUp()
        }
    }

}
