/*
 * Hosts HijriFragment inside set_frame under a custom header that shows the Hijrah date settings
 * title, and a back image that finishes the activity. It also reports the "Hijrah Settings" page
 * visit on creation.
 */
package com.pelrivex.waktusolat.views

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import com.pelrivex.waktusolat.R
import com.pelrivex.waktusolat.databinding.ActivityHijriBinding
import com.pelrivex.waktusolat.fragments.HijriFragment

class HijriActivity : BaseActivity() {

    private lateinit var binding: ActivityHijriBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityHijriBinding.inflate(layoutInflater)
        setContentView(binding.root)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        val header = getString(R.string.hijrah_date_settings)
        setHeader(header)
        reportPageVisiting("Hijrah Settings")
        // replace discards any fragment already in set_frame, so a recreated activity gets a fresh
        // HijriFragment.
        supportFragmentManager.beginTransaction()
            .replace(R.id.set_frame, HijriFragment())
            .commit()
    }

    private fun setHeader(headerText: String) {
        binding.header.txtHead.text = headerText
        binding.header.imgBack.visibility = View.VISIBLE
        binding.header.imgBack.setOnClickListener { finish() }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Finishes on the home button but still returns the result from super.
        if (item.itemId == android.R.id.home) finish()
        return super.onOptionsItemSelected(item)
    }

}
