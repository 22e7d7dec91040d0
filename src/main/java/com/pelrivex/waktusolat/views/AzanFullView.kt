/*
 * Inflates the full-screen azan layout and sets it as content. It extends AppCompatActivity
 * directly, so it skips BaseActivity and wires no listeners.
 */
package com.pelrivex.waktusolat.views

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.pelrivex.waktusolat.databinding.ActivityAzanFullViewBinding

class AzanFullView : AppCompatActivity() {
    private lateinit var binding: ActivityAzanFullViewBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAzanFullViewBinding.inflate(layoutInflater)
        setContentView(binding.root)

    }
}
