/*
 * Every AlarmManager setter, from any context, writes to the one list kept in the companion, so an
 * alarm set through one context can be found or cancelled through another. Each setter passes into
 * add, which keys alarms by PendingIntent, and cancel removes by that same key. sorted copies the
 * list in trigger order under the lock that writes take, and the resetter empties it along with
 * Robolectric's own alarm state.
 */
package com.pelrivex.waktusolat

import android.app.AlarmManager
import android.app.PendingIntent
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.Resetter
import org.robolectric.shadows.ShadowAlarmManager

/**
 * The device's one alarm service for the app. Robolectric keeps the alarms of each context's
 * AlarmManager apart, so an alarm set through an activity could not be cancelled through the
 * application; the system keeps them together, keyed by their PendingIntent, and so does this.
 */
@Implements(AlarmManager::class)
class HostAlarms : ShadowAlarmManager() {

    /**
     * interval stays 0 for one-shot alarms, and the alarm type is not kept.
     */
    class Alarm(val time: Long, val interval: Long, val operation: PendingIntent)

    companion object {
        val alarms = mutableListOf<Alarm>()

        fun sorted(): List<Alarm> = synchronized(alarms) { alarms.sortedBy { it.time } }

        @JvmStatic
        @Resetter
        fun resetAlarms() {
            alarms.clear()
            ShadowAlarmManager.reset()
        }
    }

    private fun add(time: Long, interval: Long, operation: PendingIntent) = synchronized(alarms) {
        // Removing first turns a repeated set into a replacement: setting 100 and then 200 with
        // the same PendingIntent leaves one alarm, at 200.
        alarms.removeAll { it.operation == operation }
        alarms += Alarm(time, interval, operation)
        Unit
    }

    @Implementation override fun set(type: Int, triggerAtTime: Long, operation: PendingIntent) = add(triggerAtTime, 0, operation)
    @Implementation override fun setExact(type: Int, triggerAtTime: Long, operation: PendingIntent) = add(triggerAtTime, 0, operation)
    @Implementation override fun setAndAllowWhileIdle(type: Int, triggerAtTime: Long, operation: PendingIntent) = add(triggerAtTime, 0, operation)
    @Implementation override fun setExactAndAllowWhileIdle(type: Int, triggerAtTime: Long, operation: PendingIntent) = add(triggerAtTime, 0, operation)
    /**
     * A window alarm is kept at its window's start, and the window's length is dropped.
     */
    @Implementation override fun setWindow(type: Int, windowStart: Long, windowLength: Long, operation: PendingIntent) = add(windowStart, 0, operation)
    @Implementation override fun setAlarmClock(info: AlarmManager.AlarmClockInfo, operation: PendingIntent) = add(info.triggerTime, 0, operation)
    @Implementation override fun setRepeating(type: Int, triggerAtTime: Long, interval: Long, operation: PendingIntent) = add(triggerAtTime, interval, operation)
    @Implementation override fun setInexactRepeating(type: Int, triggerAtTime: Long, interval: Long, operation: PendingIntent) = add(triggerAtTime, interval, operation)
    /**
     * Cancelling a PendingIntent that has no alarm leaves the list as it is.
     */
    @Implementation override fun cancel(operation: PendingIntent) = synchronized(alarms) { alarms.removeAll { it.operation == operation }; Unit }
}
