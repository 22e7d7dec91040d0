/*
 * Shows the profile screen by inflating the layout, putting the profile title in the shared header
 * and placing a ProfileFragment in the content frame. The header's back image does not pop the
 * back stack. It starts HomeActivity instead.
 */
package com.pelrivex.waktusolat.views

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.pelrivex.waktusolat.R
import com.pelrivex.waktusolat.databinding.ActivityProfileBinding
import com.pelrivex.waktusolat.fragments.ProfileFragment

class ProfileActivity : BaseActivity() {
    private lateinit var binding: ActivityProfileBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityProfileBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val header = getString(R.string.profile_title)
        setHeader(header)
        supportFragmentManager.beginTransaction().replace(R.id.content_frame, ProfileFragment()).commit()
    }

    private fun setHeader(headerText: String) {
        binding.header.txtHead.text = headerText
        binding.header.imgBack.visibility = View.VISIBLE
        binding.header.imgBack.setOnClickListener {
            val intent = Intent(this, HomeActivity::class.java)
            // CLEAR_TOP finishes any activities above an existing HomeActivity in the task instead
            // of stacking a new copy on top. The finish() call that follows also closes this
            // screen.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(intent)
            finish()
        }
    }

}
