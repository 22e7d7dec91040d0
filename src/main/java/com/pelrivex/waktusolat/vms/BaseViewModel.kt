/*
 * Connects screens to cached preferences and analytics. Dark mode, Ramadan mode, auto-start skip
 * and daily interstitial values are read from and written to AppCacher, while foreground and
 * page-visit events go to AnalyticsManager. Dark-mode flags are mapped through DarkModeConfig onto
 * AppCompatDelegate's default night mode, which applies to the whole app. Creating an instance
 * turns the alarm-clock setting on.
 */
package com.pelrivex.waktusolat.vms

import android.os.Bundle
import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.ViewModel
import com.pelrivex.waktusolat.customs.AnalyticsManager
import com.pelrivex.waktusolat.customs.RemoteConfigWrapper
import com.pelrivex.waktusolat.utils.AppCacher

class BaseViewModel(
    private val analyticsManager: AnalyticsManager,
    private val appCacher: AppCacher,
    internal val remoteConfig: RemoteConfigWrapper
) : ViewModel() {
    
    init {
        
        // Runs on every construction, so useAlarmClock is true once any instance exists, whatever
        // value was stored before.
        setAlarmClockSetting()
    }


    fun getDarkMode() = appCacher.darkMode

    fun setDarkMode(mode: Boolean) {
        appCacher.darkMode = mode
    }

    fun setRamadanMode(mode: Boolean) {
        appCacher.setRamadanMode(mode)
    }

    fun notifyEnterForeground() {
        analyticsManager.notifyOnEnterForeground()
    }

    fun notifyExitForeground() {
        analyticsManager.notifyOnExitForeground()
    }
    fun reportPageVisiting(title:String) {
        // Analytics failures are printed and swallowed, so a page visit never throws to the
        // caller. The Bundle sent is always empty.
        try {
            analyticsManager.reportPageVisiting(title, Bundle())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    fun sendWhenNoLocationFound(city:String, state:String?){
        analyticsManager.sendWhenNoLocation(city, state)
    }
    /**
     * Reapplies the stored flag without changing it. For example, a stored true gives
     * MODE_NIGHT_YES.
     */
    fun checkDarkMode() {
        if(getDarkMode())
            shouldEnableDarkMode(DarkModeConfig.YES)
        else
            shouldEnableDarkMode(DarkModeConfig.NO)
    }
    /**
     * Stores the flag before applying it, so a later checkDarkMode call reapplies the same choice.
     */
    fun checkNightTheme(mode:Boolean) {
        setDarkMode(mode)
        if(mode)
            shouldEnableDarkMode(DarkModeConfig.YES)
        else
            shouldEnableDarkMode(DarkModeConfig.NO)
    }
    /**
     * setDefaultNightMode changes the default for the whole app, not only the calling screen.
     */
    private fun shouldEnableDarkMode(config: DarkModeConfig){
        when(config){
            DarkModeConfig.NO -> {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
            }
            DarkModeConfig.YES -> {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
            }
        }
    }


    private fun setAlarmClockSetting() {
        if(!appCacher.useAlarmClock)
            appCacher.useAlarmClock = true
    }
    /**
     * Returns the cached nightEnabled Int, which is kept apart from the Boolean darkMode flag.
     */
    fun getTheme(): Int {
        return appCacher.nightEnabled
    }
    fun getRemoteConfig() = remoteConfig

    val dayEnds get() = appCacher.dayEnds
    val nightEnds get() = appCacher.nightEnds

    val dailyInterstitialDate get() = appCacher.dailyInterstitalDate
    val dailyInterstitialCount get() = appCacher.dailyInterstitialCount
    
    fun storeDailyInterstitialDate(dt: String){
        appCacher.dailyInterstitalDate = dt
    }
    enum class DarkModeConfig {
        YES,
        NO
    }
    fun setSkipAutoStart(value:Boolean){
        appCacher.skipAutoStart = value
    }









    fun loopLotameTracking100Times(title: String, contentType: String = "", category: String = ""){

    }
}
