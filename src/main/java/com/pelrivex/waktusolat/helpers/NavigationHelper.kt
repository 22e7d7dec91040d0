/*
 * Routes a tapped campaign or explore-menu item to an external handler through ACTION_VIEW, to
 * CounterActivity, or to a NavController destination. Both methods keep no state and make one
 * navigation or startActivity attempt per call, chosen from fields of the model.
 */
package com.pelrivex.waktusolat.helpers

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import androidx.navigation.NavController
import com.pelrivex.waktusolat.R
import com.pelrivex.waktusolat.core.AppConstants
import com.pelrivex.waktusolat.model.Campaign
import com.pelrivex.waktusolat.model.ExploreMenu
import com.pelrivex.waktusolat.views.CounterActivity

object NavigationHelper {
    private const val TAG = "NavigationHelper"
    /**
     * Only an open value equal to "internal" stays in the app: the exact title "Pembilang Terawih"
     * starts CounterActivity, any other title loads campaign.url in the web view fragment, and
     * every other open value hands the url to the system.
     */
    fun openDynamic(context:Context,campaign: Campaign,navController: NavController)
    {
        if(campaign.open=="internal")
        {
            if(campaign.title=="Pembilang Terawih"){
                context.startActivity(Intent(context,CounterActivity::class.java))
            }
            else
            {
                val bundle = Bundle()
                // Keys are literal strings, spaces included, so the receiving destination must
                // read exactly these spellings.
                bundle.putSerializable("Live URL",campaign.url)
                bundle.putSerializable("Show Top Toolbar",true)
                bundle.putSerializable("PAGE_TITLE",campaign.title)
                bundle.putSerializable("Show Back Button",false)
                navController.navigate(R.id.navigation_menu_web_view_fragment, bundle)
            }

        }
        else
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(campaign.url)))
    }
    /**
     * External items open webViewUrl outside the app, and internal ones switch on
     * appConstantTitle. menuBundle may be null, and then the branches that pass it navigate
     * without arguments.
     */
    fun openMenu(context: Context, menuModel: ExploreMenu, navController: NavController, menuBundle:Bundle?){
        if (menuModel.isExternal) {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(menuModel.webViewUrl)))
        }
        else {
            // Titles are matched by equality against AppConstants values, and any title not listed
            // falls to the else branch, which opens the web view fragment with menuBundle.
            when(menuModel.appConstantTitle){
                AppConstants.MSTATIC_MEDIA -> navController.navigate(R.id.navigation_media)
                AppConstants.MSTATIC_QURAN -> navController.navigate(R.id.navigation_quran)
                AppConstants.MSTATIC_WAKTU_SOLAT -> navController.navigate(R.id.navigation_waktu_solat)
                AppConstants.MSTATIC_KALENDER_ISLAM -> navController.navigate(R.id.navigation_kalendar_islam)
                AppConstants.MSTATIC_DAILY_DOA -> navController.navigate(R.id.navigation_daily_doa_main)
                AppConstants.MSTATIC_MAKKAH_LIVE -> navController.navigate(R.id.navigation_menu_web_view_fragment,menuBundle)
                AppConstants.MSTATIC_TV_SHOWS -> navController.navigate(R.id.navigation_tv_shows_fragment,menuBundle)
                AppConstants.MSTATIC_WIRID_ZIKIR -> navController.navigate(R.id.navigation_wirid_zikir)
                AppConstants.MSTATIC_NUR -> navController.navigate(R.id.navigation_nur_fragment)
                AppConstants.MSTATIC_SYAHADAH -> navController.navigate(R.id.navigation_syahadah)
                AppConstants.MSTATIC_PANDUAN_SOLAT -> navController.navigate(R.id.navigation_solat)
                AppConstants.MSTATIC_ECOMMERCE -> navController.navigate(R.id.navigation_ecommerce,menuBundle)
                AppConstants.MSTATIC_QIBLAT -> navController.navigate(R.id.navigation_qiblat,menuBundle)
                AppConstants.MSTATIC_HUAWEI_WEAR -> {
                    // Add specific handling for Huawei Wear menu item
                    Log.i("WearEngineManager", "Starting Huawei Wear navigation")
                    // This is the only guarded navigate call: an exception is logged and
                    // swallowed, whereas failures in the other branches reach the caller.
                    try {
                        navController.navigate(R.id.navigation_huawei_wear)
                        Log.e("WearEngineManager", "Navigation to HuaweiWear completed successfully")
                    } catch (e: Exception) {
                        Log.e("WearEngineManager", "Error navigating to HuaweiWear", e)
                    }
                }
                else -> navController.navigate(R.id.navigation_menu_web_view_fragment,menuBundle)
            }
        }
    }
}
