/*
 * Renders a home-screen widget that shows today's prayer times, read from the local database, into
 * the single layout widget10. onReceive sends every broadcast to onUpdate for every placed
 * instance of this provider. onUpdate checks the cached isInMalaysia flag to choose the Malaysian
 * table or the international one. Each branch formats the date on the calling thread, then queries
 * and formats the times in an IO coroutine. It then pushes a freshly built RemoteViews to each
 * widget id. Both branches fill the same views and differ only in the imsak row, the label source
 * and the Hijri suffix.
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
import com.pelrivex.waktusolat.repo.MpRepo
import com.pelrivex.waktusolat.utils.AppCacher
import com.pelrivex.waktusolat.utils.AppUtils
import com.pelrivex.waktusolat.utils.NetworkHelper
import com.pelrivex.waktusolat.views.MainActivity

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import org.koin.java.KoinJavaComponent.inject

/**
 * Implementation of App Widget functionality.
 */
class SolatWidget : AppWidgetProvider() {
    /**
     * Koin resolves these delegates lazily, so each dependency is looked up on first access, not
     * when the provider is constructed.
     */
    private val appCacher: AppCacher by inject(AppCacher::class.java)
    private val utils: AppUtils by inject(AppUtils::class.java)
    private val dao: AppDao by inject(AppDao::class.java)
    private val mpRepo: MpRepo by inject(MpRepo::class.java)
    private val networkHelper: NetworkHelper by inject(NetworkHelper::class.java)

    /**
     * A null context returns before super.onUpdate is called. The super call runs as soon as the
     * coroutine is launched, not after the widgets have been redrawn.
     */
    override fun onUpdate(context: Context?, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        if(context == null) return

        if(appCacher.isInMalaysia){
            getMalaysiaPrayerTimes(appWidgetIds, context, appWidgetManager)
        } else {
            getInternationalPrayerTime(appWidgetIds, context, appWidgetManager)
        }

        super.onUpdate(context, appWidgetManager, appWidgetIds)
    }

    private fun getInternationalPrayerTime(appWidgetIds: IntArray?, context: Context, appWidgetManager: AppWidgetManager?) {
        // currentDate is the lookup key for the DAO query. The two localized strings are built
        // here, outside the coroutine, using the patterns shown, for example the weekday name
        // followed by the day, month name and year.
        val currentDate = DateHelper.normalFormat()
        val currentDayName = DateHelper.convertToLocalFormatter(context, "EEEE")
        val currentLocalFullDate = DateHelper.convertToLocalFormatter(context, "d MMMM yyyy")

        // These start out empty, so when no row exists for today the widget is still updated, with
        // blank times, city and date.
        var fajr = ""
        var sunrise = ""
        var dhuhr = ""
        var asr = ""
        var maghrib = ""
        var isha = ""
        var currentCity = ""
        var displayDate = ""

        // The query runs on the IO dispatcher. The captured vars are written and then read in
        // order inside this one coroutine, so the view code below sees the formatted values.
        GlobalScope.launch(Dispatchers.IO) {
            val time = dao.findInternationalPrayerByDate(currentDate)

            if(time != null) {

                // timeFormatChanger converts each stored time into the display format before it is
                // written into the views.
                fajr = utils.timeFormatChanger(time.fajr)
                sunrise = utils.timeFormatChanger(time.sunrise)
                dhuhr = utils.timeFormatChanger(time.dhuhr)
                asr = utils.timeFormatChanger(time.asr)
                maghrib = utils.timeFormatChanger(time.maghrib)
                isha = utils.timeFormatChanger(time.isha)
                // The sub-locality is shown when it is non-empty; otherwise the cached city is
                // used.
                currentCity = this@SolatWidget.appCacher.subLocal.ifEmpty { this@SolatWidget.appCacher.city }
                displayDate = "$currentDayName $currentLocalFullDate"
            }
            if (appWidgetIds != null) {
                for (appWidgetId in appWidgetIds) {
                    // Construct the RemoteViews object
                    val views = RemoteViews(context.packageName, R.layout.widget10)
                    views.setTextViewText(R.id.location, currentCity)
                    views.setTextViewText(R.id.datelbl, displayDate)

                    // The imsak row is hidden here and set VISIBLE in the Malaysian branch.
                    // Visibility is set explicitly on every update, so the layout's default does
                    // not decide it.
                    views.setViewVisibility(R.id.imsakcont, View.GONE)

                    // In this branch the labels come from AppConstants, while the Malaysian branch
                    // reads them from string resources.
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

                    // Tapping the root container opens MainActivity. On API 23 and above
                    // FLAG_IMMUTABLE is added. Request code 0 is used for every widget id, so all
                    // instances share one PendingIntent, and FLAG_UPDATE_CURRENT refreshes it
                    // instead of creating a new one.
                    val intent = Intent(context, MainActivity::class.java)
                    views.setOnClickPendingIntent(R.id.widget10cont,
                            if (Build.VERSION.SDK_INT >=Build.VERSION_CODES.M) {
                                PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
                            }else{
                                PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT)
                            }
                    )
                    // Instruct the widget manager to update the widget
                    appWidgetManager?.updateAppWidget(appWidgetId, views)
                }
            }
        }
    }

    private fun getMalaysiaPrayerTimes(appWidgetIds: IntArray?, context: Context, appWidgetManager: AppWidgetManager?) {

        val currentDate = DateHelper.normalFormat()
        val currentDayName = DateHelper.convertToLocalFormatter(context, "EEEE")
        val currentLocalFullDate = DateHelper.convertToLocalFormatter(context, "d MMMM yyyy")

        // Unlike the international branch, the city starts as null. It stays null and is passed to
        // setTextViewText when no row is found for today.
        var currentCity: String? = null
        var displayDate = ""
        var hijri = ""
        var imsak = ""
        var subuh = ""
        var syuruk = ""
        var zohor = ""
        var asar = ""
        var maghrib = ""
        var isyak = ""

        GlobalScope.launch(Dispatchers.IO) {

            val time = dao.findPrayerByDate(currentDate)

            if(time != null) {
                // getHijriDate converts the stored Hijri value into the string that is appended to
                // the date line below.
                hijri = utils.getHijriDate(time.hijri)

                imsak = utils.timeFormatChanger(time.imsak)
                subuh = utils.timeFormatChanger(time.subuh)
                syuruk = utils.timeFormatChanger(time.syuruk)
                zohor = utils.timeFormatChanger(time.zohor)
                asar = utils.timeFormatChanger(time.asar)
                maghrib = utils.timeFormatChanger(time.maghrib)
                isyak = utils.timeFormatChanger(time.isyak)

                currentCity = this@SolatWidget.appCacher.subLocal.ifEmpty { this@SolatWidget.appCacher.city }
                // The Hijri date follows the Gregorian date after a " | " separator.
                displayDate = "$currentDayName $currentLocalFullDate | $hijri"

            }

            if (appWidgetIds != null) {
                for (appWidgetId in appWidgetIds) {
                    // Construct the RemoteViews object
                    val views = RemoteViews(context.packageName, R.layout.widget10)
                    views.setTextViewText(R.id.location, currentCity)
                    views.setTextViewText(R.id.datelbl, displayDate)

                    // The imsak row is shown only for the Malaysian data, which carries an imsak
                    // time.
                    views.setViewVisibility(R.id.imsakcont, View.VISIBLE)
                    views.setTextViewText(R.id.imsaktime, imsak)
                    views.setTextViewText(R.id.subuhtime, subuh)
                    views.setTextViewText(R.id.syuruktime, syuruk)
                    views.setTextViewText(R.id.zohortime, zohor)
                    views.setTextViewText(R.id.asartime, asar)
                    views.setTextViewText(R.id.maghribtime, maghrib)
                    views.setTextViewText(R.id.isyaktime, isyak)
                    // These labels are read from resources on each update, so they follow the
                    // current locale.
                    views.setTextViewText(R.id.imsaklbl, context.getString(R.string.imsak_title))
                    views.setTextViewText(R.id.subuhlbl, context.getString(R.string.subuh_title))
                    views.setTextViewText(R.id.syuruklbl, context.getString(R.string.syuruk_title))
                    views.setTextViewText(R.id.zohorlbl, context.getString(R.string.zohor_title))
                    views.setTextViewText(R.id.asarlbl, context.getString(R.string.asar_title))
                    views.setTextViewText(R.id.maghriblbl, context.getString(R.string.maghrib_title))
                    views.setTextViewText(R.id.isyaklbl, context.getString(R.string.isyak_title))

                    val intent = Intent(context, MainActivity::class.java)
                    views.setOnClickPendingIntent(R.id.widget10cont,
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
                            } else {
                                PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT)
                            }
                    )
                    // Instruct the widget manager to update the widget
                    appWidgetManager?.updateAppWidget(appWidgetId, views)
                }
            }
        }
    }

    /**
     * super.onReceive is not called. Any broadcast that reaches this provider, whatever its
     * action, starts a refresh of every placed instance. context!! throws if the system passes a
     * null context.
     */
    override fun onReceive(context: Context?, intent: Intent?) {
        // Refresh every placed widget on any broadcast received
        val mgr = AppWidgetManager.getInstance(context!!.applicationContext)
        // The ComponentName is used to look up every widget id bound to this provider, not only
        // the ids named in the broadcast.
        val cn = ComponentName(context.applicationContext, SolatWidget::class.java)
        val mAppWidgetIds = mgr.getAppWidgetIds(cn)
        // An empty or null id array means no widget is placed, so no update or coroutine is
        // started.
        if(mAppWidgetIds != null && mAppWidgetIds.isNotEmpty()){
            onUpdate(context, mgr, mAppWidgetIds)
        }
    }
}
