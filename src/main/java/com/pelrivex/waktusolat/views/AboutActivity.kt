/*
 * Shows the about screen by inflating a layout with a header card and placing a new AboutFragment
 * in its content frame. Both the header's back image and the action bar's home button close the
 * activity.
 */
package com.pelrivex.waktusolat.views

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import com.pelrivex.waktusolat.R
import com.pelrivex.waktusolat.databinding.ActivityAboutBinding
import com.pelrivex.waktusolat.fragments.AboutFragment

class AboutActivity : BaseActivity() {
    private lateinit var binding: ActivityAboutBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityAboutBinding.inflate(layoutInflater)
        setContentView(binding.root)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        setHeader(getString(R.string.about_application))
        // Logs the visit under a fixed page name through the inherited reportPageVisiting.
        reportPageVisiting("About App")


        // replace rather than add, so whatever fragment the frame already holds is swapped out
        // instead of a second one stacking on top.
        supportFragmentManager.beginTransaction()
            .replace(R.id.content_frame, AboutFragment()).commit()

    }

    private fun setHeader(headerText: String) {
        binding.header.txtHead.text = headerText
        binding.header.imgBack.visibility = View.VISIBLE
        binding.header.imgBack.setOnClickListener(View.OnClickListener {

            finish()
        })

    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // After finish() the item still goes to the superclass, whose result is returned.
                finish()
            }
        }
        return super.onOptionsItemSelected(item)
    }
}
