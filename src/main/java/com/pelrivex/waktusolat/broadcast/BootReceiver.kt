/*
 * When it receives a broadcast with a non-null context, it schedules a one-off job that runs
 * PrayerRescheduleService between one and three seconds later. The alarms are then restored by
 * that job rather than inside onReceive.
 */
package com.pelrivex.waktusolat.broadcast

import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build

/**
 * When the device reboots, the alarm and notification will be gone.
 * So we have to set it again
 */
class BootReceiver : BroadcastReceiver() {

    private val BOOT_ACTION = "android.intent.action.BOOT_COMPLETED"
    private val latency = 1000
    private val deadline = 3000

    override fun onReceive(context: Context?, intent: Intent?) {
        context?.let {
            val mJobScheduler: JobScheduler
            val serviceName = ComponentName(context, PrayerRescheduleService::class.java)
            // Job id 0 is fixed, so scheduling again before the job runs replaces the pending one
            // instead of adding a second.
            val mJobInfoBuilder = JobInfo.Builder(0, serviceName).apply {
                setMinimumLatency(latency.toLong())
                setOverrideDeadline(deadline.toLong())
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                mJobScheduler = it.getSystemService(JobScheduler::class.java) as JobScheduler
            } else {
                mJobScheduler = it.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler
            }
            mJobScheduler.schedule(mJobInfoBuilder.build())
        }
    }
}
