/*
 * Plays an azan clip for a prayer passed in as JSON while running as a foreground WorkManager job
 * with a media-style notification. doWork first creates a player and an active media session. It
 * then either decodes the prayer, picks a raw audio resource, prepares the player, moves the work
 * to the foreground and starts playback, or, for a stop request, cancels the other unfinished
 * workers tagged with this class name. The completion listener completes playbackDone, which
 * doWork awaits before releasing the player and session in its finally block.
 */
package com.pelrivex.waktusolat.utils

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.media.MediaPlayer
import android.net.Uri
import android.os.Build
import android.os.PowerManager
import android.support.v4.media.session.MediaSessionCompat
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.media.app.NotificationCompat as MediaNotificationCompat
import androidx.work.CoroutineWorker
import androidx.work.ForegroundInfo
import androidx.work.ListenableWorker
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.pelrivex.waktusolat.R
import com.pelrivex.waktusolat.core.AppConstants
import com.pelrivex.waktusolat.model.PrayerModel
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import java.io.IOException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent.inject

class NotificationWorker(context: Context, workerParams: WorkerParameters): CoroutineWorker(context, workerParams) {

    private var player : MediaPlayer? = null
    private var session: MediaSessionCompat? = null
    private val appCacher: AppCacher by inject(AppCacher::class.java)
    /**
     * Completed only by the completion listener, so doWork stays suspended, and the work stays in
     * the foreground, until the clip ends or the work is cancelled.
     */
    private val playbackDone = CompletableDeferred<Unit>()

    /**
     * Input keys: NOTIFICATION holds the prayer JSON, NOTIFICATION_ID the id the notification is
     * posted under, and ACTION_PLAY whether to play or stop.
     */
    companion object{
        const val NOTIFICATION = "NOTIFICATION"
        const val NOTIFICATION_ID = "NOTIFICATION_ID"
        const val TAG = "NotificationWorker"
        const val ACTION_PAUSE = "action_pause"
        const val ACTION_PLAY = "action_play"
    }

    /**
     * This returns success once the azan has finished playing in the foreground. Cancelling the
     * work stops it early, and the player and session are released either way.
     */
    override suspend fun doWork(): ListenableWorker.Result {
        // Must run first, because createForegroundInfo reads the session token for the media
        // style.
        initialSetup()
        try {
            handlePlayerAndNotification()
            // Waits only when start() was reached and playback is under way; otherwise doWork goes
            // straight on to release.
            if (player?.isPlaying == true) playbackDone.await()
        } finally {
            // The finally block also runs when cancellation interrupts the await, so a stopped job
            // still frees the player and session.
            player?.release()
            player = null
            session?.release()
        }
        return Result.success()
    }

    private fun initialSetup(){
        Log.e("service", "notification worker created")
        player = MediaPlayer().also {
            // A partial wake lock keeps the CPU running while the player plays with the screen
            // off.
            it.setWakeMode(applicationContext, PowerManager.PARTIAL_WAKE_LOCK)
        }
        session = MediaSessionCompat(applicationContext, "AzanMedia").apply {
            isActive = true
        }
    }

    private suspend fun handlePlayerAndNotification(){
        val stringObject = inputData.getString(NOTIFICATION)
        // The default is true, so input without this key counts as a play request.
        val play = inputData.getBoolean(ACTION_PLAY, true)
        if (play) {
            try {
                val prayer = getPrayer(stringObject)
                if (prayer != null) {
                    val mediaUri = getMediaUri(prayer)
                    // 2021 is used when the caller gave no notification id.
                    val id = inputData.getInt(NOTIFICATION_ID, 2021)

                    if (mediaUri != null) {
                        // Recreated if it has gone missing, so setDataSource below always has a
                        // player to act on.
                        if (player == null) {
                            player = MediaPlayer()
                        }

                        player?.let { mplayer ->
                            mplayer.setDataSource(applicationContext, mediaUri)
                            // Any exception from stop or reset is ignored, so playbackDone is
                            // completed whatever happens and doWork is never left waiting after
                            // the clip ends.
                            mplayer.setOnCompletionListener {
                                CoroutineScope(Dispatchers.IO).launch {
                                    try {
                                        player?.stop()
                                        player?.reset()
                                    }catch (e: Exception){

                                    }
                                    playbackDone.complete(Unit)
                                }
                            }

                            // Prepared here, while the work runs: a foreground request made after
                            // doWork has returned is refused. Any failure is caught below.
                            mplayer.prepare()
                            //run as a foreground worker with the notification
                            setForeground(createForegroundInfo(prayer, id))
                            //start the player
                            player?.start()
                        }
                    }
                }

            }catch (e: Exception){
                // Logged and rethrown, so the failure leaves doWork while its finally block still
                // releases the player and session.
                Log.e(TAG, "Azan playback failed", e)
                throw e
            }
        }else{
            if (player?.isPlaying == true){
                CoroutineScope(Dispatchers.IO).launch {
                    player?.stop()
                    player?.reset()
                    onStopped()
                }
            }
            // A stop request runs in a worker of its own, whose player never plays, so it cancels
            // the other workers of this class; each one stops and releases its player as it ends.
            val workManager = WorkManager.getInstance(applicationContext)
            // get() blocks until the list is ready, and the filter keeps this worker's own id and
            // finished work out of the cancel loop.
            workManager.getWorkInfosByTag(javaClass.name).get()
                .filter { it.id != id && !it.state.isFinished }
                .forEach { workManager.cancelWorkById(it.id) }
        }
    }

    /**
     * Posts the notification under notificationId and returns the same notification wrapped for
     * setForeground. The Stop action uses WorkManager's cancel intent for this work's id, so
     * tapping it cancels the job and leads to the release in doWork.
     */
    private fun createForegroundInfo(prayerModel: PrayerModel, notificationId: Int ): ForegroundInfo {
        val intent = WorkManager.getInstance(applicationContext).createCancelPendingIntent(id)

        val versionNumber = Build.VERSION.SDK_INT
        val icon = BitmapFactory.decodeResource(applicationContext.resources,
            R.drawable.masjid_resize
        )

        // One channel per prayer name: a prayer named Asar gives "<package>-Asar-wsm2".
        val channelID = applicationContext.packageName + "-" + prayerModel.name + "-" + "wsm2"

        createActionButton()


        // Links the notification to the session from initialSetup, so media controls act on that
        // session.
        val style = MediaNotificationCompat.MediaStyle().setMediaSession(session?.sessionToken)

        val manager = NotificationManagerCompat.from(applicationContext)
        val notification = NotificationCompat.Builder(applicationContext, channelID)
            .setSmallIcon(R.mipmap.doasolat_icon)
            .setContentTitle(applicationContext.getString(R.string.prayer_time_notification_title, TaskUtils.getPrayerNameBasedOnLanguage(applicationContext, prayerModel.name)))
            .setContentText("${applicationContext.getString(R.string.current_prayer_time_half_message, appCacher.city)}")
            .setLargeIcon(icon)
            .addAction(R.drawable.ic_pause,"Stop", intent)
            .setStyle(style)
            .setPriority(NotificationCompat.PRIORITY_MAX)
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            .setOngoing(false)
            .setAutoCancel(true)
            .build()

        // Posted directly as well as handed to setForeground, under the same id.
        manager.notify(notificationId, notification)

        return ForegroundInfo(notificationId, notification)

    }

    /**
     * Builds a Stop action that targets this class through a service PendingIntent carrying
     * ACTION_PAUSE, marked immutable on Android M and later.
     */
    private fun createActionButton(): NotificationCompat.Action.Builder {
        val intent = Intent(applicationContext, NotificationWorker::class.java)
        intent.setAction(ACTION_PAUSE)
        val pendingPlay: PendingIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PendingIntent.getService(applicationContext, 1, intent, PendingIntent.FLAG_IMMUTABLE)
        } else {
            PendingIntent.getService(applicationContext, 1, intent, 0)
        }
        return NotificationCompat.Action.Builder(
            R.drawable.ic_pause,
            "Stop",
            pendingPlay
        )
    }

    /**
     * Chooses one of four raw clips. Subuh gets its own recording and every other name, including
     * a null model, gets the Mecca one, while useFullAudio picks the full or short cut. For
     * example, ZOHOR with zohorAudioChoice false gives azan_mecca, and a null model gives
     * azan_mecca_full.
     */
    fun getMediaUri(prayerModel: PrayerModel?): Uri{
        val useFullVer = useFullAudio(prayerModel?.name)

        return if (prayerModel?.name == AppConstants.SUBUH){
            if(useFullVer){
                val mediaUri =
                    Uri.parse("android.resource://" + applicationContext.packageName + "/" + R.raw.azan_subuh_full)
                mediaUri
            }
            else{
                val mediaUri =
                    Uri.parse("android.resource://" + applicationContext.packageName + "/" + R.raw.azan_subuh)
                mediaUri
            }
        }
        else{
            if(useFullVer){
                val mediaUri =
                    Uri.parse("android.resource://" + applicationContext.packageName + "/" + R.raw.azan_mecca_full)
                mediaUri
            }
            else{
                val mediaUri =
                    Uri.parse("android.resource://" + applicationContext.packageName + "/" + R.raw.azan_mecca)
                mediaUri
            }
        }
    }

    /**
     * Returns the cached full-audio choice for each of the five named prayers; any other name,
     * null included, defaults to the full version.
     */
    private fun useFullAudio(prayerName: String?): Boolean{
        return if(prayerName == AppConstants.SUBUH) {
            appCacher.subuhAudioChoice
        }else if(prayerName == AppConstants.ZOHOR){
            appCacher.zohorAudioChoice
        }else if(prayerName == AppConstants.ASAR){
            appCacher.asarAudioChoice
        }else if (prayerName == AppConstants.MAGHRIB){
            appCacher.maghribAudioChoice
        }else if (prayerName == AppConstants.ISYAK){
            appCacher.isyakAudioChoice
        }else true
    }
    /**
     * A null argument is parsed as an empty string rather than skipped. A new Moshi instance with
     * the Kotlin reflection adapter is built on every call.
     */
    @Throws(IOException::class)
    fun getPrayer(jsonNotification: String?): PrayerModel? {
        val json = jsonNotification.orEmpty()
        val moshi : Moshi = Moshi.Builder()
            .add(KotlinJsonAdapterFactory())
            .build()
        return moshi.adapter(PrayerModel::class.java)
            .fromJson(json)
    }
}
