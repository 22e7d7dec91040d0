/*
 * Turns a menu key string from AppConstants into its display title, read from string resources
 * through the given context. The title therefore follows that context's locale, so a context
 * returned by LocaleManager.setActivityLocale gives titles in the app's chosen language.
 */
package com.pelrivex.waktusolat.utils

import android.content.Context
import com.pelrivex.waktusolat.R
import com.pelrivex.waktusolat.core.AppConstants

object MenuStaticUtil {

    /**
     * Keys are compared with == (string equality) in the listed order. If two constants share a
     * value, the earlier branch wins. Each match returns exactly one string resource, and titles
     * are looked up again on every call.
     */
    fun getTitleName(context: Context,appConstantTitle: String):String{
        return if(appConstantTitle ==  AppConstants.MSTATIC_WAKTU_SOLAT){
            context.getString(R.string.waktu_solat)
        }else if(appConstantTitle == AppConstants.MSTATIC_QURAN){
            context.getString(R.string.al_quran)
        }else if(appConstantTitle == AppConstants.MSTATIC_MEDIA){
            context.getString(R.string.video_media)
        }else if(appConstantTitle == AppConstants.MSTATIC_MAKKAH_LIVE){
            context.getString(R.string.makkah_live)
        }else if(appConstantTitle == AppConstants.MSTATIC_TV_SHOWS){
            context.getString(R.string.tv_shows)
        }else if(appConstantTitle == AppConstants.MSTATIC_KALENDER_ISLAM){
            context.getString(R.string.calendar_islam)
        }else if(appConstantTitle == AppConstants.MSTATIC_DAILY_DOA){
            context.getString(R.string.doa_harian)
        }else if(appConstantTitle == AppConstants.MSTATIC_NUR){
            context.getString(R.string.nur)
        }else if(appConstantTitle == AppConstants.MSTATIC_WIRID_ZIKIR){
            context.getString(R.string.wirid_zikir)
        }else if(appConstantTitle == AppConstants.MSTATIC_SALAM_KAD){
            context.getString(R.string.salam_kad)
        }else if(appConstantTitle == AppConstants.MSTATIC_SYAHADAH){
            context.getString(R.string.syahadah)
        }else if(appConstantTitle == AppConstants.MSTATIC_PANDUAN_SOLAT){
            context.getString(R.string.panduan_solat)
        }else if(appConstantTitle == AppConstants.MSTATIC_ECOMMERCE){
            context.getString(R.string.shopping)
        }else if(appConstantTitle == AppConstants.MSTATIC_QIBLAT){
            context.getString(R.string.qiblat)
        }else if(appConstantTitle == AppConstants.MSTATIC_TASBIH){
            context.getString(R.string.tasbih)
        }else if(appConstantTitle == AppConstants.MSTATIC_ZAKAT){
            context.getString(R.string.zakat)
        }else if(appConstantTitle == AppConstants.MSTATIC_SOLAT_SUNAT){
            context.getString(R.string.solat_sonat)
        }else if(appConstantTitle == AppConstants.MSTATIC_HUAWEI_WEAR){
            context.getString(R.string.huawei_wear)
        }else{
            context.getString(R.string.utama)
        }

    }
}
