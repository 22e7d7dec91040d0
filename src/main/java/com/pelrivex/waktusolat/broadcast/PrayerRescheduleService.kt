/*
 * Job started by BootReceiver that rebuilds the prayer alarms through NotificationUtil.reschedule.
 */
package com.pelrivex.waktusolat.broadcast

import android.app.job.JobParameters
import android.app.job.JobService
import com.pelrivex.waktusolat.utils.NotificationUtil

class PrayerRescheduleService : JobService() {

    override fun onStopJob(params: JobParameters?): Boolean {
        return true
    }

    override fun onStartJob(params: JobParameters?): Boolean {
        val context = applicationContext
        NotificationUtil.reschedule(context)
        // False means the work finished synchronously and the job is done.
        return false
    }
}
