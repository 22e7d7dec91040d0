/*
 * Draws today's prayer times into every placed instance of this home-screen widget. onReceive
 * collects the ids of this provider's widgets and passes them to onUpdate. onUpdate uses the
 * cached isInMalaysia flag to pick either the Malaysian or the international path. Each path reads
 * today's row from the DAO on an IO coroutine, formats the times, builds a RemoteViews from layout
 * widget2 for each id, and makes a tap open MainActivity. The international path reuses the
 * Malaysian view ids, relabels them and hides the imsak row.
 */
package com.pelrivex.waktusolat.widgets

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build
import android.view.View
import android.widget.RemoteViews

import com.pelrivex.waktusolat.R
import com.pelrivex.waktusolat.core.AppConstants
import com.pelrivex.waktusolat.db.AppDao
import com.pelrivex.waktusolat.helpers.DateHelper
import com.pelrivex.waktusolat.utils.AppCacher
import com.pelrivex.waktusolat.utils.AppUtils
import com.pelrivex.waktusolat.views.MainActivity

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import org.koin.java.KoinJavaComponent

class SolatWidget2 : AppWidgetProvider() {

    /**
     * Injected through Koin by lazy delegates, so each dependency is resolved only when a method
     * first uses it.
     */
    private val appCacher: AppCacher by KoinJavaComponent.inject(AppCacher::class.java)
    private val utils: AppUtils by KoinJavaComponent.inject(AppUtils::class.java)
    private val dao: AppDao by KoinJavaComponent.inject(AppDao::class.java)

    override fun onUpdate(
        context: Context?,
        appWidgetManager: AppWidgetManager?,
        appWidgetIds: IntArray?
    ) {
        context ?: return

        // The cached flag decides which DAO query and which set of labels is used.
        if (appCacher.isInMalaysia) {
            getMalaysiaPrayerTimes(appWidgetIds, context, appWidgetManager)
        } else {
            getInternationalPrayerTime(appWidgetIds, context, appWidgetManager)
        }

        super.onUpdate(context, appWidgetManager, appWidgetIds)
    }

    private fun getMalaysiaPrayerTimes(
        appWidgetIds: IntArray?,
        context: Context,
        appWidgetManager: AppWidgetManager?
    ) {
        // currentDate is the lookup key for today's row, while the two formatted strings come from
        // the device locale and are shown in the header.
        val currentDate = DateHelper.normalFormat()
        val currentDayName = DateHelper.convertToLocalFormatter(context, "EEEE")
        val currentLocalFullDate = DateHelper.convertToLocalFormatter(context, "d MMMM yyyy")

        // all prayer time variables
        var hijri: String? = null
        // The defaults are empty so that the widget is still drawn, with blank texts, when the DAO
        // has no row for today.
        var imsak = ""
        var subuh = ""
        var syuruk = ""
        var zohor = ""
        var asar = ""
        var maghrib = ""
        var isyak = ""
        var currentCity = ""
        var displayDate = ""

        // The query runs on Dispatchers.IO, and the captured locals are reassigned inside the
        // coroutine. onUpdate returns before any widget is actually updated.
        GlobalScope.launch(Dispatchers.IO) {
            // fetch the prayer time
            val time = dao.findPrayerByDate(currentDate)

            if (time != null) {
                hijri = utils.getHijriDate(time.hijri)
                imsak = utils.timeFormatChanger(time.imsak)
                subuh = utils.timeFormatChanger(time.subuh)
                syuruk = utils.timeFormatChanger(time.syuruk)
                zohor = utils.timeFormatChanger(time.zohor)
                asar = utils.timeFormatChanger(time.asar)
                maghrib = utils.timeFormatChanger(time.maghrib)
                isyak = utils.timeFormatChanger(time.isyak)
                // The sub-locality is preferred. For example, an empty subLocal with city "X"
                // shows "X".
                currentCity = appCacher.subLocal.ifEmpty { appCacher.city }
                // The header reads as the day name, then the d MMMM yyyy date, then " | " and the
                // Hijri date.
                displayDate = "$currentDayName $currentLocalFullDate | $hijri"
            }

            // A null id array leaves every widget untouched, even though the query has already
            // run.
            appWidgetIds?.forEach { widgetId ->
                // create a remote view of our widget
                val views = RemoteViews(context.packageName, R.layout.widget2)
                views.setTextViewText(R.id.location, currentCity)
                views.setTextViewText(R.id.hijridate, displayDate)

                // set views
                views.setViewVisibility(R.id.imsakcont, View.VISIBLE)
                views.setTextViewText(R.id.imsaktime, imsak)
                views.setTextViewText(R.id.subuhtime, subuh)
                views.setTextViewText(R.id.syuruktime, syuruk)
                views.setTextViewText(R.id.zohortime, zohor)
                views.setTextViewText(R.id.asartime, asar)
                views.setTextViewText(R.id.maghribtime, maghrib)
                views.setTextViewText(R.id.isyaktime, isyak)
                // The labels come from string resources so they follow the app's localisation,
                // while the international path overwrites them with constants.
                views.setTextViewText(R.id.imsaklbl, context.getString(R.string.imsak_title))
                views.setTextViewText(R.id.subuhlbl, context.getString(R.string.subuh_title))
                views.setTextViewText(R.id.syuruklbl, context.getString(R.string.syuruk_title))
                views.setTextViewText(R.id.zohorlbl, context.getString(R.string.zohor_title))
                views.setTextViewText(R.id.asarlbl, context.getString(R.string.asar_title))
                views.setTextViewText(R.id.maghriblbl, context.getString(R.string.maghrib_title))
                views.setTextViewText(R.id.isyaklbl, context.getString(R.string.isyak_title))

                // set click event
                val intent = Intent(context, MainActivity::class.java)
                // FLAG_IMMUTABLE is added only from API 23, where it exists. Every widget uses
                // request code 0 and an equal intent, so they share one PendingIntent that
                // FLAG_UPDATE_CURRENT refreshes.
                val pendingIntent =
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) PendingIntent.getActivity(
                        context,
                        0,
                        intent,
                        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                    )
                    else PendingIntent.getActivity(
                            context,
                            0,
                            intent,
                            PendingIntent.FLAG_UPDATE_CURRENT
                        )
                views.setOnClickPendingIntent(R.id.container, pendingIntent)

                // update the widgets
                if (appWidgetManager != null) {
                    appWidgetManager.updateAppWidget(widgetId, views)
                }
            }
        }
    }

    private fun getInternationalPrayerTime(
        appWidgetIds: IntArray?,
        context: Context,
        appWidgetManager: AppWidgetManager?
    ) {
        val currentDate = DateHelper.normalFormat()
        val currentDayName = DateHelper.convertToLocalFormatter(context, "EEEE")
        val currentLocalFullDate = DateHelper.convertToLocalFormatter(context, "d MMMM yyyy")

        // All Prayer time variables
        var fajr = ""
        var sunrise = ""
        var asr = ""
        var dhuhr = ""
        var maghrib = ""
        var isha = ""
        var currentCity = ""
        var displayDate = ""

        GlobalScope.launch(Dispatchers.IO) {
            // fetch the prayer time
            val time = dao.findInternationalPrayerByDate(currentDate)
            // The international row has no Hijri field, so displayDate below carries only the day
            // name and the date.
            if (time != null) {
                fajr = utils.timeFormatChanger(time.fajr)
                sunrise = utils.timeFormatChanger(time.sunrise)
                asr = utils.timeFormatChanger(time.asr)
                dhuhr = utils.timeFormatChanger(time.dhuhr)
                maghrib = utils.timeFormatChanger(time.maghrib)
                isha = utils.timeFormatChanger(time.isha)
                currentCity = appCacher.subLocal.ifEmpty { appCacher.city }
                displayDate = "$currentDayName $currentLocalFullDate"
            }

            appWidgetIds?.forEach { widgetId ->
                // create a remote view of our widget
                val views = RemoteViews(context.packageName, R.layout.widget2)
                views.setTextViewText(R.id.location, currentCity)
                views.setTextViewText(R.id.hijridate, displayDate)
                // hide imsak container
                views.setViewVisibility(R.id.imsakcont, View.GONE)

                // set views
                views.setTextViewText(R.id.subuhlbl, AppConstants.FAJR)
                views.setTextViewText(R.id.subuhtime, fajr)
                views.setTextViewText(R.id.syuruklbl, AppConstants.SUNRISE)
                views.setTextViewText(R.id.syuruktime, sunrise)
                views.setTextViewText(R.id.zohorlbl, AppConstants.DHUHR)
                views.setTextViewText(R.id.zohortime, dhuhr)
                views.setTextViewText(R.id.asarlbl, AppConstants.ASR)
                views.setTextViewText(R.id.asartime, asr)
                views.setTextViewText(R.id.maghriblbl, AppConstants.IMAGHRIB)
                views.setTextViewText(R.id.maghribtime, maghrib)
                views.setTextViewText(R.id.isyaklbl, AppConstants.ISHA)
                views.setTextViewText(R.id.isyaktime, isha)

                // set click event
                val intent = Intent(context, MainActivity::class.java)
                val pendingIntent =
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) PendingIntent.getActivity(
                        context,
                        0,
                        intent,
                        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                    )
                    else PendingIntent.getActivity(
                            context,
                            0,
                            intent,
                            PendingIntent.FLAG_UPDATE_CURRENT
                        )
                views.setOnClickPendingIntent(R.id.container, pendingIntent)

                // update the widgets
                if (appWidgetManager != null) {
                    appWidgetManager.updateAppWidget(widgetId, views)
                }
            }
        }
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        // A null context throws here. The application context is used for both the manager and the
        // component name.
        val widgetManager = AppWidgetManager.getInstance(context!!.applicationContext)
        val componentName = ComponentName(
            context.applicationContext,
            SolatWidget2::class.java
        )
        // Only ids bound to this provider class are returned, not those of other widget providers
        // in the app.
        val id = widgetManager.getAppWidgetIds(componentName)

        // super.onReceive is not called, so every broadcast this receiver gets refreshes all
        // instances, and only when at least one exists.
        if (id != null && id.isNotEmpty()) {
            onUpdate(context, widgetManager, id)
        }
    }
}
