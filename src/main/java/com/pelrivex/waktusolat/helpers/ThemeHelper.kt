/*
 * Holds the chosen theme id in process memory, and onCreateSetTheme applies it to an activity. Any
 * id other than 0, 1 or 2 leaves the activity's theme unchanged.
 */
package com.pelrivex.waktusolat.helpers

import androidx.appcompat.app.AppCompatActivity
import com.pelrivex.waktusolat.R

object ThemeHelper {
    private var stheme=THEME_DEFAULT
    const val THEME_DEFAULT=0
    const val THEME_FFM_DAY=1
    const val THEME_FFM_NIGHT=2

    fun changeToTheme(theme:Int){
        stheme = theme
    }
    fun onCreateSetTheme(activity: AppCompatActivity) {
        when(stheme){
            THEME_DEFAULT->activity.setTheme(R.style.AppTheme)
            THEME_FFM_DAY->activity.setTheme(R.style.Theme_FFMday)
            THEME_FFM_NIGHT->activity.setTheme(R.style.Theme_FFMnight)
        }
    }

    fun getSetTheme() = stheme
}
