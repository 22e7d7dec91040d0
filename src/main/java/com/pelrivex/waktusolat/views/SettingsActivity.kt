/*
 * Runs the settings screen and, once a location is known, refreshes prayer times and reopens the
 * main screen. onCreate inflates the binding, gets a SettingsViewModel through Koin, turns on the
 * toolbar's up button and puts SettingsFragment in set_frame. When startLocationUpdate is called,
 * it watches the view model's location request, and each successful address leads to
 * getPrayerData. A successful prayer-time load restarts MainActivity in a new task, while an error
 * shows a toast and closes this screen. The states field is passed unchanged to the prayer-time
 * request, even when it is null.
 */
package com.pelrivex.waktusolat.views

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.lifecycle.Observer
import com.pelrivex.waktusolat.R
import com.pelrivex.waktusolat.databinding.ActivitySettingsBinding
import com.pelrivex.waktusolat.fragments.SettingsFragment
import com.pelrivex.waktusolat.locations.AddressData
import com.pelrivex.waktusolat.model.States
import com.pelrivex.waktusolat.utils.ProgressUtil
import com.pelrivex.waktusolat.utils.Status
import com.pelrivex.waktusolat.vms.SettingsViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class SettingsActivity : BaseActivity() {

  private lateinit var binding: ActivitySettingsBinding
  /**
   * Nullable so that onGPSUnavailable can create it if it is still unset.
   */
  private var setViewModel: SettingsViewModel? = null
  private var states: States? = null

  public override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    binding = ActivitySettingsBinding.inflate(layoutInflater)
    setContentView(binding.root)
    // Koin's lazy viewModel delegate is copied into the field so the callbacks below can use the
    // same instance.
    val settingsViewModel: SettingsViewModel by viewModel()
    setViewModel = settingsViewModel
    setSupportActionBar(binding.toolbar)
    supportActionBar?.setDisplayHomeAsUpEnabled(true)
    supportActionBar?.title = getString(R.string.settings)

    supportFragmentManager
        .beginTransaction()
        .replace(R.id.set_frame, SettingsFragment())
        .commit()
  }

  /**
   * The observer is attached before getStatesList runs, so the result is delivered to parseStates.
   */
  private fun getStates() {
    setViewModel?.state?.observe(this, Observer { resource ->
      when(resource.status){
                Status.SUCCESS -> {
                  parseStates(resource.data)
                }
                Status.ERROR -> {
                  Log.i("GetStatesError",resource.message.toString())
                }
                else -> {

                }
            }
    })

    setViewModel?.getStatesList(this)
  }

  private fun parseStates(data: States?) {
    // A null result keeps whatever states were stored before.
    if (data == null) {
      return
    }
    this.states = data

  }

  override fun startLocationUpdate() {
    // Old observers are removed first, because each call adds another one; without this, one
    // location result would start several prayer-time requests.
    setViewModel?.locationRequest?.removeObservers(this)
    setViewModel?.locationRequest?.observe(this, Observer { addressDataResource ->
      when (addressDataResource.status) {
                Status.SUCCESS -> {
                     // On success and on error, both the progress bar and the overlay are hidden.
                     if(binding.progressBar.isShown){
                       binding.progressBar.visibility = View.GONE
                     }
                    ProgressUtil.stop(binding.pc.overlay)
                    addressDataResource.data?.apply {
                        getPrayerData(this)
                    }
                }
                Status.LOADING -> {
                  ProgressUtil.start(binding.pc.overlay)
                }
                Status.ERROR -> {
                  if(binding.progressBar.isShown){
                    binding.progressBar.visibility = View.GONE
                  }
                  ProgressUtil.stop(binding.pc.overlay)
                  Log.e("prayerdata",addressDataResource.message.toString())
                }
                else -> {

                }
            }
    })
    setViewModel?.getCurrentLocation()
  }

    private fun getPrayerData(item: AddressData){
        // Old observers are removed for the same reason, so the screen switch runs only once per
        // result.
        setViewModel?.times?.removeObservers(this)
        setViewModel?.times?.observe(this,  Observer { resource ->
            when (resource.status) {
                Status.SUCCESS -> {
                    ProgressUtil.stop(binding.pc.overlay)
                    // NEW_TASK together with CLEAR_TASK clears the existing back stack, so
                    // MainActivity starts fresh with the new times.
                    startActivity(
                            Intent(this, MainActivity::class.java)
                                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    )
                    // Passing 0 for both animations turns off the transition.
                    this.overridePendingTransition(0,0)
                    finish()
                }
                Status.LOADING -> {
                    ProgressUtil.start(binding.pc.overlay)
                }
                Status.ERROR -> {
                  Toast.makeText(this@SettingsActivity.applicationContext, getString(R.string.not_able_to_get_location), Toast.LENGTH_SHORT)
                    .show()
                  ProgressUtil.stop(binding.pc.overlay)
                  Log.e("prayerdata2",resource.message.toString())
                  // On error, the screen closes and the user returns to the previous one.
                  finish()
                }
                else -> {

                }
            }
        })
        setViewModel?.getPrayerData(item, states)
    }

  override fun onGPSUnavailable() {
    // If the field is still null, the view model is created here before auto update is turned off.
    if(setViewModel == null){
      val settingsViewModel: SettingsViewModel by viewModel()
      setViewModel = settingsViewModel
    }
    setViewModel?.setAutoUpdate(false)
  }

  override fun onResume() {
    super.onResume()
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    when (item.itemId) {
      // This is the up arrow enabled in onCreate.
      android.R.id.home -> finish()
    }
    return super.onOptionsItemSelected(item)
  }
}
