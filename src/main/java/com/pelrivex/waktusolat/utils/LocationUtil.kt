package com.pelrivex.waktusolat.utils

import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.provider.Settings
import android.view.View
import androidx.core.location.LocationManagerCompat
import com.google.android.material.snackbar.Snackbar
import com.pelrivex.waktusolat.R

object LocationUtil {

    /**
     * True when location services are switched on, whatever the app's permissions.
     */
    fun isLocationEnabled(context: Context): Boolean {
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        return LocationManagerCompat.isLocationEnabled(locationManager)
    }

    /**
     * Shows a snackbar on the view whose action opens the system location settings. The context
     * may be the application context, so the settings screen opens as a new task.
     */
    fun showLocationSettingsDialog(view: View, context: Context) {
        Snackbar.make(
            view,
            context.getString(R.string.location_not_enabled), Snackbar.LENGTH_LONG
        ).setAction(context.getString(R.string.settings)) {
            val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }.show()
    }
}
