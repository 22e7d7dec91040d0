package com.pelrivex.waktusolat.utils

import android.os.SystemClock
import android.view.View

class SafeClickListener(
    var defaultInterval: Int = 1500,
    private val onSafeClick: (View) -> Unit
) : View.OnClickListener {

    private var lastTimeClicked: Long = 0
    override fun onClick(v: View) {
        if (SystemClock.elapsedRealtime() - lastTimeClicked < defaultInterval) {
            return
        }
        // Only accepted clicks reset the timer, so steady tapping still passes one click per
        // interval.
        lastTimeClicked = SystemClock.elapsedRealtime()
        onSafeClick(v)
    }
}
