/*
 * Shows a list of doa items in a vertical RecyclerView driven by DailyDoaListingAdapter, with the
 * action bar titled by category. Both the list and the title come from the DoaListModel serialized
 * in the launching intent under "doaListModel". onCreate must set doaList before setupRecycler,
 * loadData and searchView run, since all three read it. Typing filters the recycler adapter, and
 * clearing the query reloads the full list. Submitting first checks the titles in the current
 * language, then filters both adapters and shows a toast. Tapping a card opens
 * DailyDoaCardActivity with the chosen ListDoa under "doa".
 */
package com.pelrivex.waktusolat.views

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.view.MenuItem
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.LinearLayoutManager
import com.pelrivex.waktusolat.R
import com.pelrivex.waktusolat.adapters.DailyDoaListingAdapter
import com.pelrivex.waktusolat.databinding.ActivityDailyDoaListingBinding
import com.pelrivex.waktusolat.model.DoaListModel
import com.pelrivex.waktusolat.model.ListDoa
import com.pelrivex.waktusolat.utils.AppCacher
import com.pelrivex.waktusolat.utils.LocaleManager
import org.koin.android.ext.android.inject

class DailyDoaListingActivity : BaseActivity() {

    /**
     * Set only from the intent's model in onCreate; setupRecycler, loadData and the submit handler
     * all read it.
     */
    lateinit var doaList: List<ListDoa>
    private val appCacher: AppCacher by inject()
    /**
     * Wraps the same list as the recycler adapter and is filtered together with it on submit.
     */
    lateinit var listAdapter: ArrayAdapter<ListDoa>

    /**
     * Resolved once on first use, so title matching keeps the language in effect at that moment
     * for the life of this activity.
     */
    private val currentLanguage by lazy { LocaleManager.getLanguage(this) }
    private lateinit var adapter: DailyDoaListingAdapter
    private lateinit var binding: ActivityDailyDoaListingBinding
    private lateinit var sharedPreferences: SharedPreferences
    private lateinit var editor: SharedPreferences.Editor

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDailyDoaListingBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)

        // Built before the intent is read because setupRecycler and loadData both use it.
        adapter = DailyDoaListingAdapter(appCacher, this)

        sharedPreferences = getSharedPreferences(packageName, Context.MODE_PRIVATE)
        editor = sharedPreferences.edit()


        intent.extras?.apply {
            val model = getSerializable("doaListModel") as? DoaListModel
            model?.run {
                doaList = list_doa
            }
            supportActionBar?.title = model?.category
        }
        // Order matters: setupRecycler sets the listener and layout manager before loadData fills
        // the adapter, and searchView's submit handler needs doaList.
        setupRecycler()
        loadData()
        searchView()

    }

    override fun onResume() {
        super.onResume()
        // Rebinds the rows each time the activity returns to the foreground.
        adapter.notifyDataSetChanged()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    private fun searchView() {
        binding.searchDoa.run {
            // These ids belong to the appcompat SearchView layout; !! throws if either view is
            // absent.
            val searchIcon = findViewById<ImageView>(R.id.search_button)!!
            val clearIcon = findViewById<ImageView>(R.id.search_close_btn)!!
            searchIcon.setColorFilter(resources.getColor(R.color.colorPrimary))
            clearIcon.setColorFilter(resources.getColor(R.color.colorPrimary))

            setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                override fun onQueryTextSubmit(query: String?): Boolean {
                    var found = false
                    for (i in doaList) {
                        // Malay matches against doaTitle, and any other language matches against
                        // doaTitle2.
                        val title: String = if (currentLanguage.languageCode == LocaleManager.SupportedLanguages.MALAY.languageCode) {
                            i.doaTitle
                        } else {
                            i.doaTitle2
                        }

                        // Kotlin contains is case-sensitive; the search stops at the first match,
                        // so one toast is shown per submit.
                        if (title.contains(query.toString())) {
                            found = true
                            break
                        }
                    }
                    // Filters run only when at least one title contains the query; otherwise the
                    // lists stay as they were and only the second toast appears.
                    if (found) {
                        adapter.filter.filter(query)
                        listAdapter.filter.filter(query)
                        Toast.makeText(this@DailyDoaListingActivity, getString(R.string.language_found), Toast.LENGTH_LONG).show()
                    } else {
                        Toast.makeText(this@DailyDoaListingActivity, getString(R.string.no_language_found), Toast.LENGTH_LONG).show();
                    }
                    // Returning false lets SearchView carry out its default submit handling as
                    // well.
                    return false
                }

                override fun onQueryTextChange(newText: String?): Boolean {
                    // An empty query re-adds the full doaList through loadData instead of
                    // filtering, while a null query goes to the filter call.
                    if (newText != null && newText.isEmpty()) {
                        loadData()
                    } else {
                        adapter.filter.filter(newText)
                    }
                    return false
                }
            })

        }
    }

    private fun loadData() {
        // Hands over the whole list and reattaches the adapter; this runs on create and again each
        // time the query is cleared.
        adapter.addData(doaList)
        binding.dailyDoaListRecycler.adapter = adapter
    }

    private fun setupRecycler() {
        listAdapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, doaList)
        adapter.listener = cardListener
        val layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        binding.dailyDoaListRecycler.layoutManager = layoutManager
        binding.dailyDoaListRecycler.adapter = adapter
    }

    /**
     * As a property initializer, this runs when the activity is constructed, before onCreate, so
     * it already exists when setupRecycler assigns it.
     */
    private val cardListener = object : DailyDoaListingAdapter.CardEvent {
        override fun onCardClicked(title: ListDoa) {
            val intent = Intent(this@DailyDoaListingActivity, DailyDoaCardActivity::class.java)
            intent.putExtra("doa", title)
            startActivity(intent)
        }
    }

}
