/*
 * Shows or hides a progress overlay with a 200 ms fade: start fades the layout in and makes it
 * visible, and stop fades it out and sets it GONE.
 */
package com.pelrivex.waktusolat.utils

import android.view.View
import android.view.animation.AlphaAnimation
import android.widget.FrameLayout

object ProgressUtil {

    fun start(view: FrameLayout) {
        val anim = AlphaAnimation(0.0f, 1.0f)
        val duration = 200L
        anim.duration = duration
        view.animation = anim
        view.visibility = View.VISIBLE
    }

    fun stop(view: FrameLayout) {
        val duration = 200L
        val anim = AlphaAnimation(1.0f, 0.0f)
        anim.duration = duration
        view.animation = anim
        view.visibility = View.GONE
    }
}
