/*
 * Chooses which theme id ThemeHelper should hold, then notifies the registered listener. When
 * skins are off it always picks the default, and otherwise it compares the current clock time with
 * the config's night_ends and day_ends strings. Every path ends in exactly one onChangerReady
 * call.
 */
package com.pelrivex.waktusolat.helpers

import android.util.Log
import com.pelrivex.waktusolat.model.AppConfig
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class ThemeChanger{
    var listener:ChangerEvent?=null

     fun shouldChangeThemeIfEnabled(skinEnabled:Boolean,appConfig:AppConfig){
        if(!skinEnabled){
            ThemeHelper.changeToTheme(ThemeHelper.THEME_DEFAULT)
            listener?.onChangerReady()
        }else {
            switchTheme(appConfig)
        }
    }

    private fun switchTheme( appConfig:AppConfig){
        val day = appConfig.config.day_ends
        val night = appConfig.config.night_ends
        val now = SimpleDateFormat("HH:mm", Locale.ENGLISH).format(Calendar.getInstance().time)
        try{
            // The comparison is lexicographic on zero-padded HH:mm strings, with both bounds
            // exclusive: with night_ends 06:00 and day_ends 19:00, 12:30 gives day, while 06:00,
            // 19:00 and 23:15 give night.
            if(now.compareTo(night)>0 && now.compareTo(day)<0){
                Log.e("over","before 5 pm $now")
                ThemeHelper.changeToTheme(ThemeHelper.THEME_FFM_DAY)
                listener?.onChangerReady()
            }else{
                Log.e("over","over 5 pm ")
                ThemeHelper.changeToTheme(ThemeHelper.THEME_FFM_NIGHT)
                listener?.onChangerReady()
            }
        }catch (e:Exception){
            ThemeHelper.changeToTheme(ThemeHelper.THEME_FFM_DAY)
            listener?.onChangerReady()
        }
    }

    interface ChangerEvent {
        fun onChangerReady()
    }

    companion object {
        @Volatile
        private var instance: ThemeChanger? = null

        fun getInstance(): ThemeChanger{
            if(instance == null){
                synchronized(this){
                    instance = ThemeChanger()
                }
            }
            return instance!!
        }
    }
}
