/*
 * Sends prayer-time and custom notifications to paired wearables through the Huawei Wear Engine
 * NotifyClient. Each public send function switches to the IO dispatcher and checks that the
 * Koin-injected WearEngineManager is initialized and lists connected devices. It then creates the
 * NotifyClient on first use and loops over the devices. For each device it calls a private
 * function that builds a Notification and suspends until the notify task reports success or
 * failure. The shared notifyClient field persists across calls, and the companion keeps one cached
 * instance for callers that use getInstance.
 */
package com.pelrivex.waktusolat.utils

import android.content.Context
import android.util.Log
import com.huawei.hmf.tasks.OnFailureListener
import com.huawei.hmf.tasks.OnSuccessListener
import com.huawei.wearengine.HiWear
import com.huawei.wearengine.device.Device
import com.huawei.wearengine.notify.Action
import com.huawei.wearengine.notify.Notification
import com.huawei.wearengine.notify.NotificationTemplate
import com.huawei.wearengine.notify.NotifyClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * Manager for sending notifications to wearable devices using Huawei Wear Engine Service
 */
class WearNotifyManager : KoinComponent {
    
    companion object {
        const val TAG = "WearNotifyManager"

        /**
         * Cached singleton: getInstance builds it on the first call and returns that same object
         * on later calls.
         */
        private var instance: WearNotifyManager? = null
        fun getInstance(): WearNotifyManager {
            Log.i(TAG,"Getting WearNotifyManager instance")
            if(instance == null){
                Log.i(TAG,"Creating new WearNotifyManager instance")
                instance = WearNotifyManager()
            }
             return instance!!
           
        }
    }
    


    /**
     * Resolved from Koin on first access rather than at construction, so the Koin graph only has
     * to provide WearEngineManager by the time a send or check function runs.
     */
    private val wearEngineManager: WearEngineManager by inject()
    /**
     * Stays null until initialize succeeds; both send paths call initialize when it is still null,
     * so callers need not call initialize themselves.
     */
    private var notifyClient: NotifyClient? = null
    

    /**
     * Initialize the notify client
     */
    fun initialize(context: Context) {
        Log.d(TAG, "Initializing WearNotifyManager")
        try {
            notifyClient = HiWear.getNotifyClient(context)
            Log.i(TAG, "NotifyClient initialized successfully")
        } catch (e: Exception) {
            Log.e(TAG, "Failed to initialize NotifyClient", e)
            // Rethrown so the calling send function's outer catch turns an initialization failure
            // into a false result instead of continuing with a null client.
            throw e
        }
    }
    
    /**
     * Send Azan notification to all connected wearable devices
     * @param context Context for initialization if needed
     * @param prayerName Name of the prayer (e.g., "Subuh", "Zohor", etc.)
     * @param location Optional location name
     * @return true if notification was sent successfully
     */
    suspend fun sendAzanNotification(
        context: Context,
        prayerName: String,
        location: String = ""
    ): Boolean = withContext(Dispatchers.IO) {
        // Whole body runs on Dispatchers.IO; every early exit and every caught exception yields
        // false, so the result is true only when at least one device accepted the notification.
        Log.d(TAG, "sendAzanNotification called - prayer: $prayerName, location: $location")
        try {
            // Check if WearEngineManager is initialized
            Log.d(TAG, "Checking if WearEngineManager is initialized")
            // Checked before anything else, so no device lookup or client creation happens while
            // the manager is not ready.
            if (!wearEngineManager.isInitialized()) {
                Log.e(TAG, "WearEngineManager not initialized. Call initialize() first")
                return@withContext false
            }
            Log.d(TAG, "WearEngineManager is initialized")
            
            // Get connected devices
            Log.d(TAG, "Getting connected devices")
            val connectedDevices = wearEngineManager.getConnectedDevices()
            Log.d(TAG, "Found ${connectedDevices.size} connected devices")
            
            // An empty device list ends the call here, before the NotifyClient is created.
            if (connectedDevices.isEmpty()) {
                Log.w(TAG, "No connected wearable devices found")
                return@withContext false
            }
            
            // Initialize notify client if needed
            if (notifyClient == null) {
                Log.d(TAG, "Initializing notify client")
                // If this throws, the outer catch below logs it and the function returns false
                // without trying any device.
                initialize(context)
            }
            Log.d(TAG, "Notify client ready")
            
            // Counts only devices whose notify task reported success; it drives the final boolean.
            var successCount = 0
            
            // Send notification to each connected device
            connectedDevices.forEach { device ->
                try {
                    Log.d(TAG, "Processing device: ${device.name}, connected: ${device.isConnected}")
                    // Devices the manager lists but which report isConnected false are skipped,
                    // yet still count toward the total shown in the summary log.
                    if (device.isConnected) {
                        // A send failure arrives as an exception resumed by the per-device
                        // function, so the surrounding catch absorbs it and the loop moves on to
                        // the next device.
                        val result = sendNotificationToDevice(device, prayerName, location)
                        if (result) {
                            successCount++
                            Log.d(TAG, "Successfully sent notification to ${device.name}")
                        } else {
                            Log.w(TAG, "Failed to send notification to ${device.name}")
                        }
                    } else {
                        Log.w(TAG, "Device ${device.name} is not connected")
                    }
                } catch (e: Exception) {
                    Log.e(TAG, "Failed to send notification to device ${device.name}", e)
                }
            }
            
            Log.i(TAG, "Notification sent to $successCount out of ${connectedDevices.size} devices")
            // Example: with three listed devices where one succeeds and two throw, successCount is
            // 1 and the function returns true.
            return@withContext successCount > 0
            
        } catch (e: Exception) {
            Log.e(TAG, "Error sending azan notification", e)
            return@withContext false
        }
    }
    
    /**
     * Send notification to a specific device
     */
    private suspend fun sendNotificationToDevice(
        device: Device,
        prayerName: String,
        location: String
    ): Boolean = suspendCancellableCoroutine { continuation ->
        try {
            Log.d(TAG, "Sending notification to device: ${device.name}")
            
            // Build the notification
            val notificationBuilder = Notification.Builder().apply {
                // One-button template, so the notification carries the single button text set
                // below.
                setTemplateId(NotificationTemplate.NOTIFICATION_TEMPLATE_ONE_BUTTON)
                setPackageName("com.pelrivex.waktusolat")
                setTitle("Waktu Solat - $prayerName")
                setText(if (location.isNotEmpty()) {
                    "Azan telah masuk di $location"
                } else {
                    "Azan telah masuk"
                })
                
                // Set button text (Dismiss button)
                val buttonContents = HashMap<Int, String>()
                // Key 2 is the same value onResult later logs as the first-button press, tying the
                // button label to that feedback code.
                buttonContents[2] = "Tutup"
                setButtonContents(buttonContents)
                
                // Set action for when user interacts with notification
                setAction(object : Action {
                    // Runs when the user interacts with the notification on the watch, after the
                    // send has already resumed, so it only logs and never changes the returned
                    // result.
                    override fun onResult(notification: Notification, feedback: Int) {
                        Log.d(TAG, "Notification feedback received: $feedback")
                        when (feedback) {
                            0 -> {
                                Log.d(TAG, "User exited or turned off screen")
                            }
                            1 -> {
                                Log.d(TAG, "User deleted message")
                            }
                            2 -> {
                                Log.d(TAG, "User pressed first button")
                            }
                        }
                    }
                    
                    override fun onError(notification: Notification, errorCode: Int, errorMsg: String) {
                        Log.e(TAG, "Notification error: $errorCode - $errorMsg")
                    }
                })
            }
            
            // Building happens inside the try, so a builder exception is resumed as an exception
            // rather than escaping the coroutine callback.
            val notification = notificationBuilder.build()
            
            // Send notification
            notifyClient?.notify(device, notification)
                ?.addOnSuccessListener(object : OnSuccessListener<Void> {
                    override fun onSuccess(result: Void?) {
                        Log.i(TAG, "Notification sent successfully to ${device.name}")
                        // Resumes the suspended caller with true once the watch-side delivery task
                        // succeeds.
                        continuation.resume(true)
                    }
                })
                ?.addOnFailureListener(object : OnFailureListener {
                    override fun onFailure(exception: java.lang.Exception) {
                        Log.e(TAG, "Failed to send notification to ${device.name}", exception)
                        // Propagates the task failure as an exception; sendAzanNotification
                        // catches it per device.
                        continuation.resumeWithException(exception)
                    }
                }) ?: run {
                    // Reached when notifyClient is null or a chained call yields null; resuming
                    // with an exception here keeps the coroutine from waiting forever on callbacks
                    // that were never registered.
                    Log.e(TAG, "notify() returned null")
                    continuation.resumeWithException(IllegalStateException("notify() returned null"))
                }
                
        } catch (e: Exception) {
            Log.e(TAG, "Exception in sendNotificationToDevice", e)
            // Any exception thrown while building or sending is passed to the continuation, so the
            // caller sees it as a thrown exception.
            continuation.resumeWithException(e)
        }
    }
    
    /**
     * Send custom notification with specific template
     */
    suspend fun sendCustomNotification(
        context: Context,
        title: String,
        text: String,
        templateId: NotificationTemplate = NotificationTemplate.NOTIFICATION_TEMPLATE_ONE_BUTTON,
        buttonText: String = "OK"
    ): Boolean = withContext(Dispatchers.IO) {
        // Same checks and per-device loop as sendAzanNotification, but the caller supplies title,
        // text, template and button label, and logging is sparser.
        Log.d(TAG, "Sending custom notification: $title")
        try {
            if (!wearEngineManager.isInitialized()) {
                Log.e(TAG, "WearEngineManager not initialized")
                return@withContext false
            }
            
            val connectedDevices = wearEngineManager.getConnectedDevices()
            if (connectedDevices.isEmpty()) {
                Log.w(TAG, "No connected wearable devices found")
                return@withContext false
            }
            
            if (notifyClient == null) {
                // Lazily creates the client just like the azan path; a thrown error ends in the
                // outer catch and a false result.
                initialize(context)
            }
            
            var successCount = 0
            connectedDevices.forEach { device ->
                try {
                    if (device.isConnected) {
                        val result = sendCustomNotificationToDevice(
                            device, title, text, templateId, buttonText
                        )
                        // Failed devices are not logged individually here unless they throw; they
                        // simply do not raise successCount.
                        if (result) successCount++
                    }
                } catch (e: Exception) {
                    Log.e(TAG, "Failed to send custom notification to device ${device.name}", e)
                }
            }
            
            Log.i(TAG, "Custom notification sent to $successCount out of ${connectedDevices.size} devices")
            // Returns true when any single device succeeded, regardless of how many failed.
            return@withContext successCount > 0
            
        } catch (e: Exception) {
            Log.e(TAG, "Error sending custom notification", e)
            return@withContext false
        }
    }
    
    /**
     * Send custom notification to specific device
     */
    private suspend fun sendCustomNotificationToDevice(
        device: Device,
        title: String,
        text: String,
        templateId: NotificationTemplate,
        buttonText: String
    ): Boolean = suspendCancellableCoroutine { continuation ->
        try {
            val notificationBuilder = Notification.Builder().apply {
                setTemplateId(templateId)
                setPackageName("com.pelrivex.waktusolat")
                setTitle(title)
                setText(text)
                
                // Only the no-button template skips button contents; every other template,
                // including multi-button ones, gets just the one label under key 2.
                if (templateId != NotificationTemplate.NOTIFICATION_TEMPLATE_NO_BUTTON) {
                    val buttonContents = HashMap<Int, String>()
                    buttonContents[2] = buttonText
                    setButtonContents(buttonContents)
                }
                
                setAction(object : Action {
                    // Feedback is only logged; unlike the azan notification, no code is mapped to
                    // a message.
                    override fun onResult(notification: Notification, feedback: Int) {
                        Log.d(TAG, "Custom notification feedback: $feedback")
                    }
                    
                    override fun onError(notification: Notification, errorCode: Int, errorMsg: String) {
                        Log.e(TAG, "Custom notification error: $errorCode - $errorMsg")
                    }
                })
            }
            
            val notification = notificationBuilder.build()
            
            // Same task-to-coroutine bridge as the azan send: success resumes true, failure or a
            // null chain resumes with an exception.
            notifyClient?.notify(device, notification)
                ?.addOnSuccessListener(object : OnSuccessListener<Void> {
                    override fun onSuccess(result: Void?) {
                        Log.i(TAG, "Custom notification sent successfully to ${device.name}")
                        continuation.resume(true)
                    }
                })
                ?.addOnFailureListener(object : OnFailureListener {
                    override fun onFailure(exception: java.lang.Exception) {
                        Log.e(TAG, "Failed to send custom notification to ${device.name}", exception)
                        continuation.resumeWithException(exception)
                    }
                }) ?: run {
                    Log.e(TAG, "notify() returned null")
                    // Thrown into the caller's per-device catch, so a missing client counts as a
                    // failure for that device only.
                    continuation.resumeWithException(IllegalStateException("notify() returned null"))
                }
                
        } catch (e: Exception) {
            Log.e(TAG, "Exception in sendCustomNotificationToDevice", e)
            // Builder or send exceptions surface the same way, keeping other devices in the loop
            // unaffected.
            continuation.resumeWithException(e)
        }
    }
    
    /**
     * Check if any wearable devices are connected
     */
    suspend fun hasConnectedDevices(): Boolean = withContext(Dispatchers.IO) {
        // Read-only check: it never creates the NotifyClient and returns false whenever the
        // manager is not initialized or the lookup throws.
        try {
            if (!wearEngineManager.isInitialized()) {
                return@withContext false
            }
            
            val devices = wearEngineManager.getConnectedDevices()
            // True as soon as any listed device reports isConnected; an empty list gives false.
            return@withContext devices.any { it.isConnected }
        } catch (e: Exception) {
            Log.e(TAG, "Error checking connected devices", e)
            return@withContext false
        }
    }
}
