/*
 * Runs NotificationWorker through a real WorkManager and checks its effects: the azan sound it
 * starts, the notification it posts, and what a stop request does. WorkManager here runs on its
 * default background executor, so every check is awaited. The sequence must stay in order: a Subuh
 * play, then a Zohor play kept for its id, then a stop request for Zohor.
 */
package com.pelrivex.waktusolat.utils

import android.app.Notification
import androidx.work.Configuration
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.workDataOf
import com.pelrivex.waktusolat.AppDriver
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class NotificationWorkerTest {

    private val app get() = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() = stopKoin()

    @Test
    fun whenWorkManagerRunsItThePrayersAzanPlaysUnderItsNotification() {
        // Sound recording starts before any work is queued, so the first azan is caught.
        AppDriver.hearSounds()
        // WorkManager is initialised explicitly, since the test application does not set it up.
        WorkManager.initialize(app, Configuration.Builder().build())
        val prayer = """{"name":"Subuh","time":"05:49","date":"17-12-2026","code":"wly01"}"""
        WorkManager.getInstance(app).enqueue(OneTimeWorkRequestBuilder<NotificationWorker>()
            .setInputData(workDataOf(NotificationWorker.NOTIFICATION to prayer, NotificationWorker.NOTIFICATION_ID to 103)).build())
        var sounds = emptyList<String>()
        // Each poll's result is appended, so sounds reported across several polls are all kept.
        AppDriver.await { AppDriver.soundsStarted(app).also { sounds = sounds + it }.isNotEmpty() }
        assertEquals(listOf("raw/azan_subuh_full"), sounds)
        val notification = AppDriver.notifications(app).single()
        assertEquals("It is time for Subuh", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        // Zohor's short azan is Mecca's; a stop request (play false) stops every azan playing.
        GlobalContext.get().get<AppCacher>().zohorAudioChoice = false
        val zohor = """{"name":"Zohor","time":"13:11","date":"17-12-2026","code":"wly01"}"""
        // This request is kept so its state can be checked after the stop request.
        val play = OneTimeWorkRequestBuilder<NotificationWorker>().setInputData(workDataOf(NotificationWorker.NOTIFICATION to zohor)).build()
        WorkManager.getInstance(app).enqueue(play)
        // Reset, so only the sounds of the Zohor request are counted.
        sounds = emptyList()
        AppDriver.await { AppDriver.soundsStarted(app).also { sounds = sounds + it }.isNotEmpty() }
        assertEquals(listOf("raw/azan_mecca"), sounds)
        WorkManager.getInstance(app).enqueue(OneTimeWorkRequestBuilder<NotificationWorker>()
            .setInputData(workDataOf(NotificationWorker.NOTIFICATION to zohor, NotificationWorker.ACTION_PLAY to false)).build())
        // The stop request must cancel the running Zohor work and stop both azans, Subuh's
        // included, not just Zohor's.
        assertTrue(AppDriver.await { WorkManager.getInstance(app).getWorkInfoById(play.id).get()?.state == WorkInfo.State.CANCELLED })
        assertTrue(AppDriver.await { AppDriver.soundsStopped().sorted() == listOf("raw/azan_mecca", "raw/azan_subuh_full") })
    }
}
