/*
 * Shows the saved locations in a vertical list where the user can pick or delete one. onCreate
 * sets up the view model, starts loading the app config into cfg and connects the adapter's click
 * events, and onResume reloads the list. Picking a location clears the scheduled notifications,
 * asks the view model to save it and, on a true result, passes cfg and the skin flag to the shared
 * ThemeChanger. Deleting removes the entry and then requests the list again.
 */
package com.pelrivex.waktusolat.views

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelrivex.waktusolat.R
import com.pelrivex.waktusolat.adapters.SavedAdapter
import com.pelrivex.waktusolat.databinding.ActivitySaveLocaListBinding
import com.pelrivex.waktusolat.db.LocationModel
import com.pelrivex.waktusolat.helpers.ThemeChanger
import com.pelrivex.waktusolat.model.AppConfig
import com.pelrivex.waktusolat.utils.NotificationUtil
import com.pelrivex.waktusolat.utils.Status
import com.pelrivex.waktusolat.vms.SavedViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel

class SavedLocationActivity : BaseActivity(){
    private lateinit var binding : ActivitySaveLocaListBinding
    /**
     * Stays null until a config load succeeds with non-null data; until then a saved selection
     * causes no theme change.
     */
    private var cfg : AppConfig? = null
    private lateinit var sviewModel : SavedViewModel
    private val adapter = SavedAdapter()
    private var isSkinEnabled = false
    private val themeChanger : ThemeChanger = ThemeChanger.getInstance()
    private val themeChangerListener = object : ThemeChanger.ChangerEvent{
        override fun onChangerReady() {
            Log.i("InterstitialAds","Savedlocation 66")
        }
    }


    private val listEvent  = object : SavedAdapter.ListEvent{
        override fun selectedLokasi(lokasis: LocationModel) {
            Log.e("saveLocation","click")
            // The schedules are cleared before the save is requested, so they are gone even if the
            // save then reports an error.
            NotificationUtil.removeAllSchedule(this@SavedLocationActivity)
            savedLocation(lokasis)
        }

        override fun deleteLokasi(lokasis: LocationModel) {
            sviewModel.deleteLocation(lokasis)
            // Reloading right after the delete request is how the removed row leaves the list.
            getAllLocation()
        }

    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySaveLocaListBinding.inflate(layoutInflater)
        setContentView(binding.root)

        sviewModel = getViewModel()
        // Together with the hidden back image in setHeader, this leaves the screen with no in-app
        // up control.
        supportActionBar?.setDisplayHomeAsUpEnabled(false)
        // Read only once here, so a skin setting changed while this activity lives is not seen by
        // savedLocation.
        isSkinEnabled = sviewModel.getIsSkinEnabled()
        // The listener is set on the shared ThemeChanger instance; here it only logs when the
        // changer is ready.
        themeChanger.listener = themeChangerListener

        parseConfig()
        setupRecycler()
        setHeader(getString(R.string.manual_location))
    }


    private fun setHeader(headerText: String) {

        binding.header.apply {
            txtHead.text = headerText
            imgBack.visibility = View.GONE
        }
        binding.imgAddButton.setOnClickListener {
            startActivity(Intent(this, PilihanActivity::class.java))
        }

    }
    override fun onResume() {
        super.onResume()
        getAllLocation()
    }

    private fun getAllLocation(){
        // The observer is attached before getAllLocations runs, so the result that the request
        // posts reaches this callback.
        sviewModel.location.observe(this){
            when(it.status){
                Status.SUCCESS ->{
                    // Only a null result leaves the adapter's current items as they are; an empty
                    // one clears the list, as after deleting the last saved location.
                    if (it.data != null){
                        adapter.addLokasiData(it.data)
                    }
                }
                Status.ERROR -> Log.e("allLocation", it.message.toString())
                else -> {}
            }
        }
        sviewModel.getAllLocations()
    }
    private fun savedLocation(locationModel: LocationModel){
        sviewModel.saved.observe(this){
            when(it.status){
                Status.SUCCESS -> {
                    // Only an explicit true result goes on to the theme check; false or null data
                    // does nothing.
                    if(it.data == true){
                        cfg?.let {
                            // Inside this let, it is the config, not the save result.
                            themeChanger.shouldChangeThemeIfEnabled(isSkinEnabled, it)
                        }
                    }
                }
                Status.ERROR -> Log.e("error", it.message.toString())
                else -> {}
            }

        }
        sviewModel.savedLocation(locationModel)
    }


    private fun setupRecycler(){
        val manager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        adapter.listener = listEvent
        binding.recycler.layoutManager =  manager
        binding.recycler.adapter  =  adapter
    }

    /**
     * A null config is ignored, keeping any config already stored.
     */
    private fun processConfig(config: AppConfig?){
        if(config ==  null){
            return
        }
        cfg = config
    }
    private fun parseConfig() {
        sviewModel.config.observe(this) {
            when (it.status) {
                Status.SUCCESS -> {
                    processConfig(it.data)
                }
                Status.ERROR -> {
                    Log.i("ParseConfigError", it.message.toString())
                }
                else -> {}
            }
        }
        sviewModel.getAppConfig(this)

    }


    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.add_location_menu, menu)
        // Returning true lets the inflated menu be shown.
        return true
    }




    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when(item.itemId){
            R.id.addLocation ->{
                startActivity(Intent(this, PilihanActivity::class.java))
                // This return leaves the function straight away with true, skipping the when's
                // value.
                return true
            }
            else ->{
                super.onOptionsItemSelected(item)
            }
        }
    }
}
