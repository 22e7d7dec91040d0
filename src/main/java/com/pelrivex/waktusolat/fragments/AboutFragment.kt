/*
 * Shows an about screen of preferences whose summaries carry device and app details and whose
 * social entries open a web page when tapped. onCreatePreferences inflates the preferences from an
 * XML resource, then onViewCreated calls initView, which looks each one up by key and sets its
 * summary or click listener. The lookups work only because that resource is inflated before the
 * view is created. Each click listener opens its page only when the tapped preference has one
 * fixed order value.
 */
package com.pelrivex.waktusolat.fragments

import android.content.Intent
import android.graphics.Point
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import com.pelrivex.waktusolat.R
import java.util.UUID

class AboutFragment: PreferenceFragmentCompat() {
    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        addPreferencesFromResource(R.xml.berkenaan)
    }
    /**
     * These are set only in initView, so reading one before onViewCreated runs throws an
     * uninitialized-property error.
     */
    private lateinit var pmodel: Preference
    private lateinit var pAndroidOS: Preference
    private lateinit var pVersion: Preference
    private lateinit var pResolution: Preference
    private lateinit var pid: Preference
    private lateinit var pTwitter: Preference
    private lateinit var pFb: Preference
    private lateinit var pInsta: Preference
    private lateinit var pWsmDigital: Preference
    private lateinit var pRevMedia: Preference

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The hierarchy initView searches already exists here because onCreatePreferences runs
        // before the view is created.
        initView()
    }

    private fun initView() {

        // Version
        val versionName = "20.00.16"

        // Device details
        val point = Point().also {activity?.windowManager?.defaultDisplay?.getSize(it)
        }
        // If the activity, window manager or display is null, getSize is skipped and both values
        // stay 0, giving "0 (w) X 0 (h)".
        val width = point.x
        val height = point.y
        // uuid
        val uuid = UUID.randomUUID().toString()

        // inititalize yang berkenaan
        pmodel = findPreference("model_peranti")!!
        // Each lookup is forced with !!, so a key missing from the resource throws when the view
        // is created.
        pAndroidOS = findPreference("versi_peranti")!!
        pVersion = findPreference("versi_app")!!
        pResolution = findPreference("resolusi_peranti")!!
        pid = findPreference("id_peranti")!!
        pTwitter = findPreference(getString(R.string.twitter_app))!!
        pFb = findPreference(getString(R.string.Facebook_app))!!
        pInsta = findPreference(getString(R.string.Insta_app))!!
        pWsmDigital = findPreference(getString(R.string.WsmDigital_app))!!
        pRevMedia = findPreference(getString(R.string.Revmedia_app))!!


        val model = Build.MANUFACTURER+" "+Build.MODEL
        pmodel.summary = model
        pAndroidOS.summary = Build.VERSION.RELEASE
        pResolution.summary = "$width (w) X "+ "$height (h)"
        pVersion.summary = versionName
        // The UUID is drawn anew on every initView call, so the shown ID changes each time the
        // view is rebuilt.
        pid.summary = uuid
        pTwitter.onPreferenceClickListener = twitterPreferenceClick
        pFb.onPreferenceClickListener = fbPreferenceClick
        pInsta.onPreferenceClickListener = instaPreferenceClick
        pWsmDigital.onPreferenceClickListener = wsmDigitalPreferenceClick
        pRevMedia.onPreferenceClickListener = revMediaPreferenceClick

    }


    private val twitterPreferenceClick = Preference.OnPreferenceClickListener {
        // The page opens only if this preference's order is 3; any other order makes the tap do
        // nothing.
        when (it.order) {
            3 -> {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/sample.page/")))
            }
        }
        // Returning false reports the click as unhandled, even when a page was opened.
        return@OnPreferenceClickListener false
    }

    private val fbPreferenceClick = Preference.OnPreferenceClickListener {
        when (it.order) {
            1 -> {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/sample.page/")))
            }
        }
        return@OnPreferenceClickListener false
    }

    private val instaPreferenceClick = Preference.OnPreferenceClickListener {
        when (it.order) {
            2 -> {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://www.instagram.com/sample.page/")))
            }
        }
        return@OnPreferenceClickListener false
    }

    private val wsmDigitalPreferenceClick = Preference.OnPreferenceClickListener {
        when (it.order) {
            4 -> {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://www.digital-partner.example/")))
            }
        }
        return@OnPreferenceClickListener false
    }

    private val revMediaPreferenceClick = Preference.OnPreferenceClickListener {
        when (it.order) {
            5 -> {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://media-partner.example/")))
            }
        }
        return@OnPreferenceClickListener false
    }

}
