/*
 * Renders an analog clock face and, once a second, works out which prayer window the current time
 * falls in and reports it to a listener. On construction it loads today's prayer times from the
 * database, either the Malaysian set or the international set, depending on a cached location
 * flag. Each set is stored as "date time" strings that are parsed with the same "dd-MM-yyyy HH:mm"
 * pattern. A time-tick broadcast receiver moves the hour and minute hands each minute, and a
 * self-restarting countdown timer moves the second hand and sends prayer countdowns. The receiver
 * and the timer are started in onAttachedToWindow and stopped in onDetachedFromWindow.
 */
package com.pelrivex.waktusolat.utils

import android.animation.ObjectAnimator
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.os.CountDownTimer
import android.os.Handler
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.core.content.ContextCompat
import com.pelrivex.waktusolat.R
import com.pelrivex.waktusolat.core.AppConstants
import com.pelrivex.waktusolat.db.AppDao
import com.pelrivex.waktusolat.db.InternationalPrayerTime
import com.pelrivex.waktusolat.db.PrayerTime
import com.pelrivex.waktusolat.helpers.DateHelper
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.koin.java.KoinJavaComponent.inject

class AnalogClock @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : View(context, attrs, defStyle) {
    /**
     * Callbacks the clock sends to its host; prayerTimeChange and updateDigitalTime are called
     * from every countdown tick.
     */
    interface OnViewChangeEvent {
        /**
         * index is the position of the upcoming prayer in the sequence (0 for Imsak or Fajr up to
         * 7 or 5), and remainingHours and remainingMinutes are plain decimal strings with no zero
         * padding, for example "3" and "5".
         */
        fun prayerTimeChange(
            index: Int,
            nextPrayerName: String,
            currentPrayerName: String,
            nextPrayerTime: String,
            remainingHours: String,
            remainingMinutes: String
        )

        fun updateDigitalTime()
        fun prayerTimeClear()
    }

    /**
     * Created with no looper argument, so it is bound to the looper of the thread that builds the
     * view, and the time receiver is delivered on that thread.
     */
    private val mHandler: Handler = Handler()

    /**
     * Either 0f or 180f, the Y rotation the last flip animation was aimed at; the flip methods use
     * it to ignore repeated requests.
     */
    private var clockPosition = 0f
    /**
     * Set by the countdown tick and cleared by the next onDraw, so the second hand's bounds are
     * recomputed once per tick.
     */
    var mSeconds = false
    private var mAttached = false
    private var mDial: Drawable? = null
    private var mHourHand: Drawable? = null
    private var mMinuteHand: Drawable? = null
    private var mSecondHand: Drawable? = null
    /**
     * Reused by the receiver, onTimeChanged and the tick; replaced when the time zone changes so
     * later field reads use the new zone.
     */
    private var mCalendar: GregorianCalendar = GregorianCalendar()
    private var mDialWidth = 0
    private var mDialHeight = 0
    private var mHour = 0f
    private var mMinutes = 0f
    /**
     * Second-hand angle in degrees, 6 per second, so 45 s gives 270.
     */
    var mSecond = 0f
    /**
     * Set on size change and on every onTimeChanged; onDraw recomputes the dial, hour-hand and
     * minute-hand bounds only while it is true.
     */
    private var mChanged = false
    /**
     * Counts down 10 s in 1 s steps; onFinish restarts it, so it keeps ticking every second until
     * onDetachedFromWindow cancels it.
     */
    private val counter: MyCounter = MyCounter(10000, 1000)
    var listener: OnViewChangeEvent? = null
    private val appCacher: AppCacher by inject(AppCacher::class.java)
    private var prayerTime: PrayerTime? = null
    private var internationalPrayerTime: InternationalPrayerTime? = null
    private val appUtils: AppUtils by inject(AppUtils::class.java)
    private val dao: AppDao by inject(AppDao::class.java)

    // Daily Prayer Time
    private var subuh = ""
    /**
     * Each prayer string holds the row's date, a space and the time, so it can be parsed with
     * fulldtTime; maghrib is shared and is also filled by the international loader.
     */
    private var imsak = ""
    private var syuruk = ""
    private var dhuha = ""
    private var zohor = ""
    private var asar = ""
    private var maghrib = ""
    private var isyak = ""

    // International Prayer Time
    private var fajr = ""
    /**
     * Filled only by getInternationalPrayerData and read only on the non-Malaysia tick path.
     */
    private var sunrise = ""
    private var dhuhr = ""
    private var asr = ""
    private var isha = ""

    /**
     * This receiver will constantly keep track of the device time in order to update the clock.
     */
    private val mIntentReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        // Runs on the thread of mHandler, which is passed at registration; time ticks, manual
        // clock changes and zone changes all lead to a hand update and a redraw.
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action == Intent.ACTION_TIMEZONE_CHANGED) {
                val tz = intent.getStringExtra("time-zone")
                // Rebuilds the calendar in the zone named by the broadcast so that HOUR_OF_DAY and
                // MINUTE read from it reflect the new zone.
                mCalendar = GregorianCalendar(TimeZone.getTimeZone(tz), Locale.ENGLISH)
            }
            onTimeChanged()
            invalidate()
        }
    }

    /**
     * Skipped in the layout editor, where no drawables or prayer data are loaded and the dial size
     * stays 0.
     */
    init {
        if (!isInEditMode) {
            //get customizable values
            val styleValue = appCacher.darkMode
            val dayNight = appCacher.nightEnabled
            val ramadanMode = appCacher.getRamadanMode()

            Log.i("isDayNight", "" + dayNight)
            mDial = if (!styleValue) ContextCompat.getDrawable(
                context,
                R.mipmap.jam_utama
            ) else ContextCompat.getDrawable(
                context, R.mipmap.jam_utama
            )
            // Night hand drawables are chosen only when dark mode is on and Ramadan mode is off;
            // any other combination uses the standard hands.
            mHourHand = if (styleValue && !ramadanMode) ContextCompat.getDrawable(
                context,
                R.drawable.hour_hand_night
            ) else ContextCompat.getDrawable(
                context, R.drawable.hour_hand
            )
            mMinuteHand = if (styleValue && !ramadanMode) ContextCompat.getDrawable(
                context,
                R.drawable.minute_hand_night
            ) else ContextCompat.getDrawable(
                context, R.drawable.minute_hand
            )
            mSecondHand = if (styleValue && !ramadanMode) ContextCompat.getDrawable(
                context,
                R.drawable.second_hand
            ) else ContextCompat.getDrawable(
                context, R.drawable.second_hand
            )
            // The dial's intrinsic size is the preferred size that onMeasure scales down from.
            mDialWidth = mDial!!.intrinsicWidth
            mDialHeight = mDial!!.intrinsicHeight
            mDial?.setVisible(false, false)

            // Only one of the two prayer sets is loaded, matching the branch the countdown tick
            // later takes on the same flag.
            if (appCacher.isInMalaysia) {
                getPrayerData()
            } else {
                getInternationalPrayerData()
            }
        }
    }

    private var currentCity = ""

    /**
     * Loads the Malaysian prayer row for today's date and stores each time as a "date time"
     * string; the tick calls it again when the Imsak countdown turns negative, which happens once
     * the day has rolled over.
     */
    fun getPrayerData() {
        val currentDate: String = DateHelper.normalFormat()
        // runBlocking waits for its launched child, so the query runs on the IO dispatcher while
        // the calling thread is blocked, and the fields are filled before the method returns.
        runBlocking {
            launch(Dispatchers.IO) {
                val prayerTime = dao.findPrayerByDate(currentDate)
                // When no row exists for today, the previous values stay in place; at first load
                // prayerTime stays null and the tick sends no prayer updates.
                if (prayerTime != null) {
                    this@AnalogClock.prayerTime = prayerTime
                    imsak = prayerTime.date + " " + prayerTime.imsak
                    subuh = prayerTime.date + " " + prayerTime.subuh
                    syuruk = prayerTime.date + " " + prayerTime.syuruk
                    // Dhuha is not stored in the row; it is derived from Subuh and Syuruk, and the
                    // result must also fit the HH:mm part of fulldtTime.
                    dhuha =
                        prayerTime.date + " " + appUtils.calculateDhuha(prayerTime.subuh, prayerTime.syuruk, false)
                    zohor = prayerTime.date + " " + prayerTime.zohor
                    asar = prayerTime.date + " " + prayerTime.asar
                    maghrib = prayerTime.date + " " + prayerTime.maghrib
                    isyak = prayerTime.date + " " + prayerTime.isyak
                }
            }
        }
    }

    /**
     * Same blocking pattern as getPrayerData, but it reads the international table and fills fajr
     * through isha plus the shared maghrib.
     */
    private fun getInternationalPrayerData() {
        val currentDate: String = DateHelper.normalFormat()
        runBlocking {
            launch(Dispatchers.IO) {
                val prayerTime = dao.findInternationalPrayerByDate(currentDate)
                if (prayerTime != null) {
                    internationalPrayerTime = prayerTime
                    fajr = prayerTime.date + " " + prayerTime.fajr
                    sunrise = prayerTime.date + " " + prayerTime.sunrise
                    dhuhr = prayerTime.date + " " + prayerTime.dhuhr
                    asr = prayerTime.date + " " + prayerTime.asr
                    maghrib = prayerTime.date + " " + prayerTime.maghrib
                    isha = prayerTime.date + " " + prayerTime.isha
                }
            }
        }
    }

    /**
     * Flips the view back around the Y axis from 180 to 0 degrees; it does nothing unless the last
     * flip left it at 180.
     */
    fun doClockWise() {
        if (clockPosition == 180f) {
            val flipAnimator = ObjectAnimator.ofFloat(
                this,
                "rotationY", 180f, 0f
            )
            flipAnimator.interpolator = AccelerateDecelerateInterpolator()
            flipAnimator.start()
            // Updated at once rather than when the animation ends, so a second call during the
            // animation is ignored.
            clockPosition = 0f
        }
    }

    /**
     * Mirror of doClockWise: animates rotationY from 0 to 180 only when the view is currently at
     * 0.
     */
    fun doAntiClockWise() {
        if (clockPosition == 0f) {
            val flipAnimator = ObjectAnimator.ofFloat(
                this,
                "rotationY", 0f, 180f
            )
            flipAnimator.interpolator = AccelerateDecelerateInterpolator()
            flipAnimator.start()
            clockPosition = 180f
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // mAttached stops the receiver from being registered twice when the view is attached again
        // without being detached.
        if (!mAttached) {
            mAttached = true
            val filter = IntentFilter()
            filter.addAction(Intent.ACTION_TIME_TICK)
            filter.addAction(Intent.ACTION_TIME_CHANGED)
            filter.addAction(Intent.ACTION_TIMEZONE_CHANGED)
            // Passing mHandler makes onReceive run on that handler's looper rather than on the
            // default main thread dispatch.
            context.registerReceiver(mIntentReceiver, filter, null, mHandler)
        }

        // NOTE: It's safe to do these after registering the receiver since the receiver always runs
        // in the main thread, therefore the receiver can't run before this method returns.

        // The time zone may have changed while the receiver wasn't registered, so update the Time
        mCalendar = GregorianCalendar()
        // Make sure we update to the current time
        onTimeChanged()
        // Calling start again on a running CountDownTimer restarts its 10 s countdown; ticking
        // continues through onFinish.
        counter.start()
    }

    /**
     * Cancels the timer before unregistering, so no tick runs after the view leaves the window;
     * the guard keeps unregisterReceiver from being called for a receiver that is not registered.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (mAttached) {
            counter.cancel()
            context.unregisterReceiver(mIntentReceiver)
            mAttached = false
        }
    }

    /**
     * Scales the dial's intrinsic size down uniformly to fit the constraints, never up. Example: a
     * 400x400 dial with a 300 px width limit and a 500 px height limit gives scaleWidth 0.75 and
     * scaleHeight 1, so 300x300 is requested.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)
        var scaleWidth = 1.0f
        var scaleHeight = 1.0f
        // An UNSPECIFIED mode carries no limit, so the scale stays 1 on that axis.
        if (widthMode != MeasureSpec.UNSPECIFIED && widthSize < mDialWidth) {
            scaleWidth = widthSize.toFloat() / mDialWidth
        }
        if (heightMode != MeasureSpec.UNSPECIFIED && heightSize < mDialHeight) {
            scaleHeight = heightSize.toFloat() / mDialHeight
        }
        // The smaller factor is used for both axes so the dial keeps its aspect ratio.
        val scale = scaleWidth.coerceAtMost(scaleHeight)
        setMeasuredDimension(
            resolveSize((scale * mDialWidth).toInt(), widthMeasureSpec),
            resolveSize((scale * mDialHeight).toInt(), heightMeasureSpec)
        )
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        mChanged = true
    }

    /**
     * Draws the hour, minute and second hands, each rotated around the centre of the parent view,
     * and scales the canvas down when the parent is smaller than the dial.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val changed = mChanged
        if (changed) {
            mChanged = false
        }
        // Reads the flag and clears it before drawing, so the second-hand bounds are set only on
        // the first draw after each tick.
        val seconds = mSeconds
        if (seconds) {
            mSeconds = false
        }
        // The centre comes from the parent's size, not this view's, so the hands are placed
        // relative to the parent.
        val availableWidth = (this.parent as View).width
        val availableHeight = (this.parent as View).height
        val x = availableWidth / 2
        val y = availableHeight / 2
        val dial = mDial
        val w = dial?.intrinsicWidth ?: 0
        val h = dial?.intrinsicHeight ?: 0
        // Example: a 300 px wide parent with a 400 px dial gives scale 0.75, applied around the
        // centre; the matching restore is at the end of onDraw.
        val scaled = availableWidth < w || availableHeight < h
        var scale = 1.0f
        if (scaled) {
            scale = (availableWidth.toFloat() / w).coerceAtMost(availableHeight.toFloat() / h)
            canvas.save()
            canvas.scale(scale, scale, x.toFloat(), y.toFloat())
        }
        // Bounds extend one full intrinsic width and height on each side of the centre, so each
        // drawable covers twice its intrinsic size.
        if (changed && dial != null) {
            dial.setBounds(
                x - w,
                y - h,
                x + w,
                y + h
            )
        }

        canvas.save()
        // mHour runs from 0 to 24 (HOUR_OF_DAY plus a fraction), so 14.5 gives 435 degrees, the
        // same position as 75 degrees.
        val hourScale = mHour / 12
        canvas.rotate(hourScale * 360, x.toFloat(), y.toFloat())
        val hourHand = mHourHand
        if (changed && hourHand != null) {
            val hourWidth = hourHand.intrinsicWidth
            val hourHeight = hourHand.intrinsicHeight
            hourHand.setBounds(
                x - hourWidth,
                y - hourHeight,
                x + hourWidth,
                y + hourHeight
            )
        }
        hourHand?.draw(canvas)
        canvas.restore()
        canvas.save()
        // Example: 30.5 minutes gives 30.5 / 60 * 360 = 183 degrees.
        val minuteScale = mMinutes / 60
        canvas.rotate(minuteScale * 360, x.toFloat(), y.toFloat())
        val minuteHand = mMinuteHand
        if (changed && minuteHand != null) {
            val minuteWidth = minuteHand.intrinsicWidth
            val minuteHeight = minuteHand.intrinsicHeight
            minuteHand.setBounds(
                x - minuteWidth,
                y - minuteHeight,
                x + minuteWidth,
                y + minuteHeight
            )
        }
        minuteHand?.draw(canvas)
        canvas.restore()
        canvas.save()
        // mSecond is already in degrees and only changes on countdown ticks, so the second hand
        // jumps once per second.
        canvas.rotate(mSecond, x.toFloat(), y.toFloat())
        if (seconds) {
            val intrinsicWidth = mSecondHand?.intrinsicWidth ?: 0
            val secondHeight = mSecondHand?.intrinsicHeight ?: 0
            mSecondHand?.setBounds(
                x - intrinsicWidth,
                y - secondHeight,
                x + intrinsicWidth,
                y + secondHeight
            )
        }
        mSecondHand?.draw(canvas)
        canvas.restore()
        // Restores the outer save made for scaling; the save and restore pairs must stay balanced.
        if (scaled) {
            canvas.restore()
        }
    }

    /**
     * Reads the current time into the hand fields and marks the bounds for recalculation; the
     * caller must invalidate to see the change.
     */
    fun onTimeChanged() {
        mCalendar.setTimeInMillis(System.currentTimeMillis())
        // Minutes include the seconds fraction, so 10:30:30 gives mMinutes 30.5.
        mMinutes =
            mCalendar[Calendar.MINUTE] + mCalendar[Calendar.SECOND] / 60f
        // The hour includes the minutes fraction, so at 10:30:30 mHour is about 10.51 and the hour
        // hand moves smoothly between hours.
        mHour =
            mCalendar[Calendar.HOUR_OF_DAY] + mMinutes / 60f
        mChanged = true
    }

    private fun thisInvalidate() {
        invalidate()
    }

    /**
     * Returns the time until nextPrayerTime as whole hours and leftover minutes. Both are
     * truncated toward zero, so a negative difference gives negative strings.
     */
    private fun calculateTimer(
        currentDateTime: Date,
        nextPrayerTime: Date?,
        nextPrayerIsImsak: Boolean = false
    ): Array<String> {

        // Handle null case
        if (nextPrayerTime == null) {
            // An unparsable target yields two empty strings; the caller's toLong check on the hour
            // string would then throw.
            return arrayOf("", "")
        }

        // Get the current hour and determine if it's AM or PM
        val isPM = Calendar.getInstance()[Calendar.HOUR_OF_DAY] >= 12

        // Calculate the time difference with possible adjustment for next day Imsak
        val diff: Long = if (nextPrayerIsImsak && isPM) {
            // This calculates Imsak for the next day, if it's currently PM and Imsak is the next prayer time
            (nextPrayerTime.time + 24 * 3600000) - currentDateTime.time
        } else {
            // For other prayers, calculate as usual
            nextPrayerTime.time - currentDateTime.time
        }

        // Calculate hours and minutes from the difference
        val hours = TimeUnit.MILLISECONDS.toHours(diff)
        // Example: at 21:00, with Imsak stored as today 05:40 and the Imsak flag set, the
        // difference is -15h20m; adding 24 h gives 8h40m, so the result is "8" and "40". At 00:30
        // the flag is not PM and yesterday's Imsak gives "-18" and "-50".
        val minutes = TimeUnit.MILLISECONDS.toMinutes(diff) % 60

        // Convert hours and minutes to strings and return
        return arrayOf(hours.toString(), minutes.toString())
    }


    /**
     * Matches the "date time" strings built by the two loaders; SimpleDateFormat is not
     * thread-safe, and this instance is used only from onTick.
     */
    private val fulldtTime = SimpleDateFormat("dd-MM-yyyy HH:mm", Locale.ENGLISH)

    /**
     * Drives all per-second work: the second hand, the digital time callback, the prayer countdown
     * and the redraw.
     */
    inner class MyCounter(millisInFuture: Long, countDownInterval: Long) :
        CountDownTimer(millisInFuture, countDownInterval) {
        // Each tick updates the second angle, notifies the listener, classifies the current minute
        // into a prayer window, and invalidates.
        override fun onTick(millisUntilFinished: Long) {
            mCalendar.setTimeInMillis(System.currentTimeMillis())

            val hour = mCalendar.get(Calendar.HOUR_OF_DAY)
            val minute = mCalendar.get(Calendar.MINUTE)
            val second = mCalendar.get(Calendar.SECOND)
            // The second is taken from the calendar just refreshed, so the hand shows the wall
            // clock second rather than the count left in the timer.
            mSecond = 6.0f * second
            mSeconds = true

            listener?.updateDigitalTime()

            // Only the set matching the location flag is evaluated; if that set has not been
            // loaded, no prayer callback is sent this tick.
            if (prayerTime != null && appCacher.isInMalaysia) {
                val md = DateHelper.fullDateTime()
                // Both the current time and the prayer times are parsed at minute precision, so
                // the equality checks match during the whole starting minute of a window.
                val date = fulldtTime.parse(md)
                val dateImsak = fulldtTime.parse(imsak)
                val dateSubuh = fulldtTime.parse(subuh)
                val dateSyuruk = fulldtTime.parse(syuruk)
                val dateDhuha = fulldtTime.parse(dhuha)
                val dateZohor = fulldtTime.parse(zohor)
                val dateAsar = fulldtTime.parse(asar)
                val dateMaghrib = fulldtTime.parse(maghrib)
                val dateIsyak = fulldtTime.parse(isyak)
                // Each window runs from its prayer time, inclusive, up to the next one, exclusive;
                // && binds tighter than ||, so each test reads as "equal to start, or after start
                // and before end". The branches are tried in order and only the first match
                // reports.
                if (date != null) {
                    // Example: at 05:50 with Imsak 05:40 and Subuh 05:50, equality selects the
                    // Subuh branch; at 05:45 this branch reports Subuh as next with "0" and "5"
                    // remaining.
                    if (date == dateImsak || date.after(dateImsak) && date.before(dateSubuh)) {
                        val endTime = calculateTimer(date, dateSubuh, false)
                        val result2 = endTime[0]
                        val result3 = endTime[1]
                        listener?.prayerTimeChange(
                            1,
                            AppConstants.SUBUH,
                            AppConstants.IMSAK,
                            appUtils.timeFormatChanger(prayerTime!!.subuh),
                            result2,
                            result3
                        )
                    } else if (date == dateSubuh || date.after(dateSubuh) && date.before(dateSyuruk)) {
                        val endTime = calculateTimer(date, dateSyuruk, false)
                        val result2 = endTime[0]
                        val result3 = endTime[1]
                        listener?.prayerTimeChange(
                            2,
                            AppConstants.SYURUK,
                            AppConstants.SUBUH,
                            appUtils.timeFormatChanger(prayerTime!!.syuruk),
                            result2,
                            result3
                        )
                    } else if (date == dateSyuruk || date.after(dateSyuruk) && date.before(
                            dateDhuha
                        )
                    ) {
                        val endTime = calculateTimer(date, dateDhuha, false)
                        val result2 = endTime[0]
                        val result3 = endTime[1]
                        listener?.prayerTimeChange(
                            3,
                            AppConstants.DHUHA,
                            AppConstants.SYURUK,
                            appUtils.calculateDhuha(prayerTime!!.subuh, prayerTime!!.syuruk, false),
                            result2,
                            result3
                        )
                    } else if (date == dateDhuha || date.after(dateDhuha) && date.before(
                            dateZohor
                        )
                    ) {
                        val endTime = calculateTimer(date, dateZohor, false)
                        val result2 = endTime[0]
                        val result3 = endTime[1]
                        listener?.prayerTimeChange(
                            4,
                            AppConstants.ZOHOR,
                            AppConstants.DHUHA,
                            appUtils.timeFormatChanger(prayerTime!!.zohor),
                            result2,
                            result3
                        )
                    } else if (date == dateZohor || date.after(dateZohor) && date.before(
                            dateAsar
                        )
                    ) {
                        val endTime = calculateTimer(date, dateAsar, false)
                        val result2 = endTime[0]
                        val result3 = endTime[1]
                        listener?.prayerTimeChange(
                            5,
                            AppConstants.ASAR,
                            AppConstants.ZOHOR,
                            appUtils.timeFormatChanger(prayerTime!!.asar),
                            result2,
                            result3
                        )
                    } else if (date == dateAsar || date.after(dateAsar) && date.before(
                            dateMaghrib
                        )
                    ) {
                        val endTime = calculateTimer(date, dateMaghrib, false)
                        val result2 = endTime[0]
                        val result3 = endTime[1]
                        listener?.prayerTimeChange(
                            6,
                            AppConstants.MAGHRIB,
                            AppConstants.ASAR,
                            appUtils.timeFormatChanger(prayerTime!!.maghrib),
                            result2,
                            result3
                        )
                    } else if (date == dateMaghrib || date.after(dateMaghrib) && date.before(
                            dateIsyak
                        )
                    ) {
                        val endTime = calculateTimer(date, dateIsyak, false)
                        val result2 = endTime[0]
                        val result3 = endTime[1]
                        listener?.prayerTimeChange(
                            7,
                            AppConstants.ISYAK,
                            AppConstants.MAGHRIB,
                            appUtils.timeFormatChanger(prayerTime!!.isyak),
                            result2,
                            result3
                        )
                    } else if (date == dateIsyak || date.after(dateIsyak) || date.before(dateImsak)) {
                        // The wrap-around window: at or after Isyak, or before Imsak, so it covers
                        // the night on both sides of midnight. The flag lets calculateTimer add a
                        // day in the evening.
                        val endTime = calculateTimer(date, dateImsak, true)
                        val result2 = endTime[0]
                        val result3 = endTime[1]
                        // A negative hour count means the stored Imsak is from an earlier day, so
                        // today's row is reloaded; this tick still reports the old values.
                        if (result2.toLong() < 0) {
                            getPrayerData()
                        }
                        listener?.prayerTimeChange(
                            0,
                            AppConstants.IMSAK,
                            AppConstants.ISYAK,
                            appUtils.timeFormatChanger(prayerTime!!.imsak),
                            result2,
                            result3
                        )
                    }
                }
            } else if (internationalPrayerTime != null && !appCacher.isInMalaysia) {
                // International branch, with the same inclusive-start and exclusive-end windows,
                // using Fajr to Isha and indexes 0 to 5.
                val md = DateHelper.fullDateTime()
                val date = fulldtTime.parse(md)
                val dateFajr = fulldtTime.parse(fajr)
                val dateSunrise = fulldtTime.parse(sunrise)
                val dateDhuhr = fulldtTime.parse(dhuhr)
                val dateAsr = fulldtTime.parse(asr)
                val dateMaghrib = fulldtTime.parse(maghrib)
                val dateIsha = fulldtTime.parse(isha)

                if (date != null) {
                    // Example: at 06:10 with Fajr 05:30 and Sunrise 07:00 this branch reports
                    // Sunrise as next, with "0" and "50" remaining.
                    if (date == dateFajr || date.after(dateFajr) && date.before(dateSunrise)) {
                        val endTime = calculateTimer(date, dateSunrise, false)
                        val result2 = endTime[0]
                        val result3 = endTime[1]
                        listener?.prayerTimeChange(
                            1,
                            AppConstants.SUNRISE,
                            AppConstants.FAJR,
                            appUtils.timeFormatChanger(internationalPrayerTime!!.sunrise),
                            result2,
                            result3
                        )
                    } else if (date == dateSunrise || date.after(dateSunrise) && date.before(dateDhuhr)) {
                        val endTime = calculateTimer(date, dateDhuhr, false)
                        val result2 = endTime[0]
                        val result3 = endTime[1]
                        listener?.prayerTimeChange(
                            2,
                            AppConstants.DHUHR,
                            AppConstants.SUNRISE,
                            appUtils.timeFormatChanger(internationalPrayerTime!!.dhuhr),
                            result2,
                            result3
                        )
                    } else if (date == dateDhuhr || date.after(dateDhuhr) && date.before(dateAsr)) {
                        val endTime = calculateTimer(date, dateAsr, false)
                        val result2 = endTime[0]
                        val result3 = endTime[1]
                        listener?.prayerTimeChange(
                            3,
                            AppConstants.ASR,
                            AppConstants.DHUHR,
                            appUtils.timeFormatChanger(internationalPrayerTime!!.asr),
                            result2,
                            result3
                        )
                    } else if (date == dateAsr || date.after(dateAsr) && date.before(dateMaghrib)) {
                        val endTime = calculateTimer(date, dateMaghrib, false)
                        val result2 = endTime[0]
                        val result3 = endTime[1]
                        listener?.prayerTimeChange(
                            4,
                            AppConstants.MAGHRIB,
                            AppConstants.ASR,
                            appUtils.timeFormatChanger(internationalPrayerTime!!.maghrib),
                            result2,
                            result3
                        )
                    } else if (date == dateMaghrib || date.after(dateMaghrib) && date.before(dateIsha)) {
                        val endTime = calculateTimer(date, dateIsha, false)
                        val result2 = endTime[0]
                        val result3 = endTime[1]
                        listener?.prayerTimeChange(
                            5,
                            AppConstants.ISHA,
                            AppConstants.MAGHRIB,
                            appUtils.timeFormatChanger(
                                internationalPrayerTime!!.isha
                            ),
                            result2,
                            result3
                        )
                    } else if (date == dateIsha || date.after(dateIsha) || date.before(dateFajr)) {
                        // Fajr plays the role Imsak has in the Malaysian set, so the next-day
                        // adjustment and the reload on a negative hour apply to it.
                        val endTime = calculateTimer(date, dateFajr, true)
                        val result2 = endTime[0]
                        val result3 = endTime[1]
                        if (result2.toLong() < 0) {
                            getInternationalPrayerData()
                        }
                        listener?.prayerTimeChange(
                            0,
                            AppConstants.FAJR,
                            AppConstants.ISHA,
                            appUtils.timeFormatChanger(internationalPrayerTime!!.fajr),
                            result2,
                            result3
                        )
                    }
                }
            }
            // Redraws after every tick, even when no prayer set is loaded, so the second hand
            // still moves.
            thisInvalidate()
        }

        // Restarts the countdown at once, which turns the 10 s timer into an endless one-second
        // ticker until cancel is called.
        override fun onFinish() {
            counter.start()
        }
    }
}
