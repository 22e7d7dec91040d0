/*
 * Sends prayer-time data as JSON to a paired wearable over Wear Engine P2P messaging. initialize
 * must run first: it obtains the P2P and device clients, sets the peer package name and
 * fingerprint on the P2P client, and records whether a device is available. While those clients
 * are null, the send paths resolve to false. sendPrayerTimes and sendPrayerTimesList build maps,
 * serialize them with Moshi and pass them to sendMessage. sendMessage rechecks availability,
 * builds a Peer, and either sends one message and waits for its SendCallback result, or hands
 * payloads above MAX_MESSAGE_SIZE to the private sendLargeMessage, which sends them slice by slice
 * through sendMessage and stops at the first failure. All callbacks are bridged into coroutines
 * with suspendCancellableCoroutine, and isDeviceAvailable is rewritten by every availability
 * check.
 */
package com.pelrivex.waktusolat.utils

import android.content.Context
import android.util.Log
import com.huawei.wearengine.HiWear
import com.huawei.wearengine.WearEngineErrorCode
import com.huawei.wearengine.WearEngineException
import com.huawei.wearengine.device.Device
import com.huawei.wearengine.device.DeviceClient
import com.huawei.wearengine.p2p.Message
import com.huawei.wearengine.p2p.P2pClient
import com.huawei.wearengine.p2p.Peer
import com.huawei.wearengine.p2p.SendCallback
import com.pelrivex.waktusolat.db.PrayerTime
import com.squareup.moshi.Moshi
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Manages data transfer to a connected wearable device over Wear Engine P2P messaging.
 * Large payloads are sent in chunks of 1024 bytes.
 */
class WearDataManager : KoinComponent {
    /**
     * Null until initialize succeeds, and reset to null if initialize fails; both send paths
     * report false while it is null.
     */
    private var p2pClient: P2pClient? = null
    /**
     * Queried for availability and bonded devices; when it is null, those queries give false and
     * an empty list.
     */
    private var deviceClient: DeviceClient? = null
    /**
     * Resolved from Koin on first access, so a Moshi definition must be registered before either
     * prayer-time method runs.
     */
    private val moshi: Moshi by inject()
    /**
     * Holds the result of the most recent availability check; it is set to false after a failed
     * check or a failed initialize.
     */
    internal var isDeviceAvailable = false

    /**
     * Validates the caller's Peer, then sends data in 1024-byte chunks one after another, waiting
     * for each chunk's send task before starting the next. For 2500 bytes that gives chunks of
     * 1024, 1024 and 452 bytes. Empty data yields no chunks, so nothing is sent and the result is
     * true.
     */
    suspend fun sendLargeMessage(connectedDevice: Peer?, data: ByteArray): Boolean {
        return try {
            Log.d("WearDataManager", "=== Starting sendLargeMessage ===")
            
            // Validate peer first
            Log.d("WearDataManager", "Step 1: Validating peer device")
            if (connectedDevice == null) {
                Log.e("WearDataManager", "ERROR: Peer device is null")
                return false
            }
            if (connectedDevice.pkgName.isNullOrEmpty()) {
                Log.e("WearDataManager", "ERROR: Peer package name is null or empty")
                return false
            }
            if (connectedDevice.fingerPrint.isNullOrEmpty()) {
                Log.e("WearDataManager", "ERROR: Peer fingerprint is null or empty")
                return false
            }
            Log.d("WearDataManager", "✓ Peer validation passed")
            Log.d("WearDataManager", "- Package name: ${connectedDevice.pkgName}")
            Log.d("WearDataManager", "- Fingerprint: ${connectedDevice.fingerPrint.take(10)}...")

            // Split the data into chunks of 1024 bytes
            Log.d("WearDataManager", "Step 2: Splitting message into chunks")
            // toList boxes every byte before chunking; chunked keeps the order and leaves a
            // shorter last chunk when the size is not a multiple of 1024.
            val chunks = data.toList().chunked(1024)
            Log.d("WearDataManager", "✓ Split message into ${chunks.size} chunks")
            
            // forEachIndexed is inline, so the return false inside the loop leaves
            // sendLargeMessage itself rather than just skipping a chunk.
            chunks.forEachIndexed { index, chunk ->
                Log.d("WearDataManager", "Step 3: Processing chunk ${index + 1} of ${chunks.size}")
                
                val chunkMessage = Message.Builder()
                    .setPayload(chunk.toByteArray())
                    .build()
                Log.d("WearDataManager", "✓ Created chunk message")
                Log.d("WearDataManager", "Chunk ${index + 1} details:")
                Log.d("WearDataManager", "- Size: ${chunk.size} bytes")
                Log.d("WearDataManager", "- Preview: ${String(chunk.toByteArray()).take(100)}...")

                Log.d("WearDataManager", "Step 4: Creating send callback for chunk ${index + 1}")
                val sendCallback = LargeSendCallback(index)
                Log.d("WearDataManager", "✓ Send callback created")

                Log.d("WearDataManager", "Step 5: Sending chunk ${index + 1}")
                // The coroutine is resumed from the task's success or failure listener, which
                // keeps the chunks strictly sequential.
                val chunkSuccess = suspendCancellableCoroutine { continuation ->
                    val client = p2pClient
                    if (client == null) {
                        Log.e("WearDataManager", "ERROR: P2P client is null")
                        continuation.resume(false)
                        return@suspendCancellableCoroutine
                    }
                    
                    Log.d("WearDataManager", "✓ P2P client is available")
                    
                    if (chunkMessage != null) {
                        Log.d("WearDataManager", "Attempting to send chunk ${index + 1}")
                        
                        client.send(connectedDevice, chunkMessage, sendCallback)
                            .addOnSuccessListener { 
                                Log.d("WearDataManager", "✓ Chunk ${index + 1} send task completed successfully")
                                // A chunk counts as sent once its send task completes
                                // successfully; the callback's result code plays no part in this
                                // decision.
                                continuation.resume(true)
                            }
                            .addOnFailureListener { e ->
                                Log.e("WearDataManager", "ERROR: Chunk ${index + 1} send task failed", e)
                                if (e is WearEngineException) {
                                    Log.e("WearDataManager", "WearEngineException details:")
                                    Log.e("WearDataManager", "- Message: ${e.message}")
                                    Log.e("WearDataManager", "- Cause: ${e.cause}")
                                    Log.e("WearDataManager", "- Stack trace: ${e.stackTraceToString()}")
                                }
                                continuation.resume(false)
                            }
                    } else {
                        Log.e("WearDataManager", "ERROR: Chunk message or callback is null")
                        Log.e("WearDataManager", "- Chunk message is null: true")
                        Log.e("WearDataManager", "- Callback is null: false")
                        continuation.resume(false)
                    }
                }

                if (!chunkSuccess) {
                    Log.e("WearDataManager", "ERROR: Failed to send chunk ${index + 1}, stopping")
                    // The finally block still logs the end marker on this early return.
                    return false
                }
                Log.d("WearDataManager", "✓ Chunk ${index + 1} sent successfully")
            }

            Log.i("WearDataManager", "✓ All chunks sent successfully")
            true
        } catch (e: Exception) {
            // Any exception raised during validation or sending is logged here and turned into
            // false instead of being thrown.
            Log.e("WearDataManager", "ERROR: Unexpected error in sendLargeMessage", e)
            if (e is WearEngineException) {
                Log.e("WearDataManager", "WearEngineException details:")
                Log.e("WearDataManager", "- Message: ${e.message}")
                Log.e("WearDataManager", "- Cause: ${e.cause}")
                Log.e("WearDataManager", "- Stack trace: ${e.stackTraceToString()}")
            }
            false
        } finally {
            Log.d("WearDataManager", "=== Finished sendLargeMessage ===")
        }
    }

    /**
     * Runs on the IO dispatcher. It obtains both clients, configures the peer on the P2P client,
     * then checks availability; a missing device only produces a warning. On any exception, all
     * state is cleared and the exception is rethrown, so the manager stays uninitialized and the
     * caller sees the failure.
     */
    suspend fun initialize(context: Context) {
        try {
            withContext(Dispatchers.IO) {
                // The null check inside also throws before the assignment happens, so a null
                // client is never stored.
                p2pClient = HiWear.getP2pClient(context).also { client ->
                    if (client == null) {
                        throw IllegalStateException("Failed to get P2pClient - returned null")
                    }
                    // Configure P2P client with wearable peer information
                    client.apply {
                        // Use the wearable's package name
                        setPeerPkgName(WEARABLE_PACKAGE_NAME)
                        // Set the wearable's fingerprint
                        setPeerFingerPrint(WEARABLE_FINGERPRINT)
                    }
                }

                deviceClient = HiWear.getDeviceClient(context).also { client ->
                    if (client == null) {
                        throw IllegalStateException("Failed to get DeviceClient - returned null")
                    }
                }

                // Check for available devices
                if (!checkDeviceAvailability()) {
                    // No available device is not fatal; sendMessage checks availability again
                    // before every send.
                    Log.w(TAG, "No available devices found during initialization")
                }

                Log.i(TAG, "WearDataManager initialized successfully with fingerprint")
            }
        } catch (e: Exception) {
            Log.e(TAG, "Failed to initialize WearDataManager", e)
            p2pClient = null
            deviceClient = null
            isDeviceAvailable = false
            // Rethrown after the reset so the caller can react, while the fields already reflect
            // the failed state.
            throw e
        }
    }

    /**
     * Suspends until the hasAvailableDevices task finishes and stores its answer in
     * isDeviceAvailable. A task failure resumes with an exception, which the surrounding catch
     * turns into false. The isActive checks stop a cancelled continuation from being resumed.
     */
    private suspend fun checkDeviceAvailability(): Boolean = withContext(Dispatchers.IO) {
        try {
            return@withContext suspendCancellableCoroutine { continuation ->
                deviceClient?.hasAvailableDevices()
                    ?.addOnSuccessListener { available ->
                        isDeviceAvailable = available
                        if (continuation.isActive) {
                            continuation.resume(available)
                        }
                    }
                    ?.addOnFailureListener { error ->
                        isDeviceAvailable = false
                        if (continuation.isActive) {
                            continuation.resumeWithException(error)
                        }
                    }
                    ?: run {
                        // Reached when deviceClient is null or the call returns no task; either
                        // way the check reports false.
                        Log.e(TAG, "hasAvailableDevices() returned null")
                        isDeviceAvailable = false
                        continuation.resume(false)
                    }
            }
        } catch (e: Exception) {
            Log.e(TAG, "Error checking available devices", e)
            isDeviceAvailable = false
            false
        }
    }

    /**
     * Checks availability, builds and validates the Peer from the same constants initialize sets
     * on the client, and either sends the message directly or delegates oversized payloads to
     * chunking. For a direct send, the result comes from the SendCallback result code. Every
     * failure path, including exceptions, yields false.
     */
    private suspend fun sendMessage(message: Message): Boolean = withContext(Dispatchers.IO) {
        try {
            Log.d(TAG, "=== Starting sendMessage ===")

            // Check if any devices are available
            Log.d(TAG, "Step 1: Checking device availability")
            if (!checkDeviceAvailability()) {
                Log.e(TAG, "ERROR: No available devices found in checkDeviceAvailability()")
                return@withContext false
            }
            Log.d(TAG, "✓ Device availability check passed")

            // Create peer device
            Log.d(TAG, "Step 2: Creating peer device")
            try {
                // This Peer uses the same package name and fingerprint that initialize placed on
                // the P2P client.
                val connectedDevice = Peer.Builder()
                    .setPkgName(WEARABLE_PACKAGE_NAME)
                    .setFingerPrint(WEARABLE_FINGERPRINT)
                    .build()
                Log.d(TAG, "✓ Peer device created successfully")

                // Validate peer device
                Log.d(TAG, "Step 3: Validating peer device")
                if (connectedDevice == null) {
                    Log.e(TAG, "ERROR: Peer.Builder().build() returned null")
                    return@withContext false
                }

                if (connectedDevice.pkgName.isNullOrEmpty()) {
                    Log.e(TAG, "ERROR: Peer package name is null or empty")
                    return@withContext false
                }

                if (connectedDevice.fingerPrint.isNullOrEmpty()) {
                    Log.e(TAG, "ERROR: Peer fingerprint is null or empty")
                    return@withContext false
                }
                Log.d(TAG, "✓ Peer validation passed")
                Log.d(TAG, "- Package name: ${connectedDevice.pkgName}")
                Log.d(TAG, "- Fingerprint: ${connectedDevice.fingerPrint.take(10)}...")

                // Prepare message
                Log.d(TAG, "Step 4: Preparing message")
                Log.d(TAG, "- Payload size: ${message.data.size} bytes")
                Log.d(TAG, "- Payload preview: ${String(message.data).take(100)}...")

                // Check if message size is within limits
                if (message.data.size > MAX_MESSAGE_SIZE) {
                    // The comparison is strict: a payload of exactly 1024 bytes is sent as one
                    // message, while 1025 bytes goes to chunking.
                    Log.w(TAG, "Message size (${message.data.size} bytes) exceeds maximum allowed size ($MAX_MESSAGE_SIZE bytes), splitting into chunks")
                    // The recursion ends because each chunk is at most MAX_MESSAGE_SIZE, so
                    // sendMessage sends it directly.
                    return@withContext sendLargeMessage(message.data, connectedDevice)
                }
                Log.d(TAG, "✓ Message prepared successfully")

                // Send message with callback
                Log.d(TAG, "Step 5: Setting up send callback")
                // The continuation resumes with true only when onSendResult reports
                // ERROR_CODE_COMM_SUCCESS, and with false when that code differs or the task
                // fails. The isActive checks let only the first of these signals win.
                suspendCancellableCoroutine<Boolean> { continuation ->
                    val sendCallback = object : SendCallback {
                        override fun onSendResult(resultCode: Int) {
                            if (continuation.isActive) {
                                continuation.resume(resultCode == WearEngineErrorCode.ERROR_CODE_COMM_SUCCESS)
                            }
                        }

                        override fun onSendProgress(progress: Long) {
                        }
                    }
                    Log.d(TAG, "✓ Send callback created")

                    Log.d(TAG, "Step 6: Sending message")
                    p2pClient?.let { client ->
                        Log.d(TAG, "✓ P2P client is available")
                        if (message != null && sendCallback != null) {
                            Log.d(TAG, "Parameters for client.send():")
                            Log.d(TAG, "1. connectedDevice (Peer):")
                            Log.d(TAG, "   - Package name: ${connectedDevice.pkgName}")
                            Log.d(TAG, "   - Fingerprint: ${connectedDevice.fingerPrint.take(10)}...")
                            Log.d(TAG, "   - Class: ${connectedDevice::class.java.name}")
                            Log.d(TAG, "   - Hash code: ${connectedDevice.hashCode()}")
                            Log.d(TAG, "   - toString(): $connectedDevice")
                            Log.d(TAG, "   - Available methods:")
                            // Calls each public no-argument method whose name does not start with
                            // "get" and logs the result; an exception from any single call is
                            // swallowed so the logging does not abort the send.
                            connectedDevice::class.java.methods.forEach { method ->
                                if (method.parameterCount == 0 && !method.name.startsWith("get")) {
                                    try {
                                        val result = method.invoke(connectedDevice)
                                        Log.d(TAG, "     - ${method.name}(): $result")
                                    } catch (e: Exception) {
                                        // Ignore if method can't be invoked
                                    }
                                }
                            }
                            Log.d(TAG, "2. message (Message):")
                            Log.d(TAG, "   - Data size: ${message.data.size} bytes")
                            Log.d(TAG, "   - Data preview: ${String(message.data).take(100)}...")
                            Log.d(TAG, "   - Class: ${message::class.java.name}")
                            Log.d(TAG, "   - Hash code: ${message.hashCode()}")
                            Log.d(TAG, "3. sendCallback (SendCallback):")
                            Log.d(TAG, "   - Class: ${sendCallback::class.java.name}")
                            Log.d(TAG, "   - Hash code: ${sendCallback.hashCode()}")
                            Log.d(TAG, "4. client (P2pClient):")
                            Log.d(TAG, "   - Class: ${client::class.java.name}")
                            Log.d(TAG, "   - Hash code: ${client.hashCode()}")
                            Log.d(TAG, "   - Is initialized: ${client != null}")

                            Log.d(TAG, "Attempting to send message to peer")
                            client.send(connectedDevice, message, sendCallback)
                                .addOnSuccessListener {
                                    // Task success is only logged; the suspended coroutine keeps
                                    // waiting for onSendResult.
                                    Log.d(TAG, "Send task completed")
                                }
                                .addOnFailureListener { error ->
                                    Log.e(TAG, "ERROR: Send task failed", error)
                                    Log.e(TAG, "- Peer: $connectedDevice")
                                    Log.e(TAG, "- Message: $message")
                                    Log.e(TAG, "- Callback: $sendCallback")
                                    Log.e(TAG, "- Client: $client")
                                    if (continuation.isActive) {
                                        continuation.resume(false)
                                    }
                                }
                        } else {
                            Log.e(TAG, "ERROR: Message or callback is null")
                            Log.e(TAG, "- Message is null: ${message == null}")
                            Log.e(TAG, "- Callback is null: ${sendCallback == null}")
                            continuation.resume(false)
                        }
                    } ?: run {
                        Log.e(TAG, "ERROR: P2P client is null")
                        continuation.resume(false)
                    }
                }
            } catch (e: Exception) {
                // Failures while building the Peer or starting the send land here and give false
                // for this call.
                Log.e(TAG, "ERROR: Failed to create or validate peer device", e)
                if (e is WearEngineException) {
                    Log.e(TAG, "WearEngineException details:")
                    Log.e(TAG, "- Message: ${e.message}")
                    Log.e(TAG, "- Cause: ${e.cause}")
                    Log.e(TAG, "- Stack trace: ${e.stackTraceToString()}")
                }
                false
            }
        } catch (e: Exception) {
            Log.e(TAG, "ERROR: Unexpected error in sendMessage", e)
            if (e is WearEngineException) {
                Log.e(TAG, "WearEngineException details:")
                Log.e(TAG, "- Message: ${e.message}")
                Log.e(TAG, "- Cause: ${e.cause}")
                Log.e(TAG, "- Stack trace: ${e.stackTraceToString()}")
            }
            false
        } finally {
            // Runs on every exit from sendMessage, including the early false returns.
            Log.d(TAG, "=== Finished sendMessage ===")
        }
    }

    /**
     * Requires at least one bonded device, then sends data in MAX_MESSAGE_SIZE slices in order and
     * stops at the first slice that fails; slices sent before that are not undone. For 2500 bytes
     * the starts are 0, 1024 and 2048, giving slices of 1024, 1024 and 452 bytes.
     */
    private suspend fun sendLargeMessage(data: ByteArray, connectedDevice: Peer): Boolean = withContext(Dispatchers.IO) {
        // Nothing can be delivered without a bonded device
        if (getConnectedDevices().isEmpty()) {
            Log.e(TAG, "No connected devices for ${connectedDevice.pkgName}")
            return@withContext false
        }
        // Send the payload in slices that fit the size limit
        for (start in data.indices step MAX_MESSAGE_SIZE) {
            // minOf clamps the end index, so the last slice is shorter instead of running past the
            // array.
            val chunk = data.copyOfRange(start, minOf(start + MAX_MESSAGE_SIZE, data.size))
            val chunkMessage = Message.Builder()
                .setPayload(chunk)
                .build()
            // Each slice goes back through sendMessage, which repeats the availability check and
            // Peer setup for every slice.
            if (!sendMessage(chunkMessage)) {
                return@withContext false
            }
        }
        true
    }

    /**
     * Returns the bonded devices reported by deviceClient. A failed task, a null client or a null
     * task each yield an empty list instead of an exception.
     */
    private suspend fun getConnectedDevices(): List<Device> = withContext(Dispatchers.IO) {
        try {
            suspendCancellableCoroutine { continuation ->
                deviceClient
                    ?.bondedDevices
                    ?.addOnSuccessListener { devices ->
                        if (continuation.isActive) {
                            continuation.resume(devices)
                        }
                    }
                    ?.addOnFailureListener { error ->
                        if (continuation.isActive) {
                            continuation.resumeWithException(error)
                        }
                    }
                    ?: run {
                        // Reached when deviceClient is null or bondedDevices gives no task.
                        Log.e(TAG, "getBondedDevices() returned null")
                        continuation.resume(emptyList())
                    }
            }
        } catch (e: Exception) {
            Log.e(TAG, "Error getting connected devices", e)
            emptyList()
        }
    }

    /**
     * Sends only the first prayer time, wrapped in a one-element "solat" list with "direction"
     * fixed to "0.0". An empty list is logged and nothing is sent; other errors are logged and not
     * thrown.
     */
    suspend fun sendPrayerTimes(prayerTimes: List<PrayerTime>) {
        try {

            val model = prayerTimes.firstOrNull()
                ?: run {
                    Log.e(TAG, "No prayer times to send")
                    // run is inline, so this return leaves sendPrayerTimes without building a
                    // message.
                    return
                }

            val prayerTimesMap = mapOf(
                "solat" to
                        listOf(
                        mapOf(
                            "date" to model.date,
                            "imsak" to model.imsak,
                            "subuh" to model.subuh,
                            "syuruk" to model.syuruk,
                            "zohor" to model.zohor,
                            "asar" to model.asar,
                            "maghrib" to model.maghrib,
                            "iswak" to model.isyak,
                            "direction" to "0.0"
                        )
                    )
            )

            // Convert to JSON using Moshi
            val adapter = moshi.adapter(Map::class.java)
            // A raw Map adapter serializes the nested map and list using Moshi's built-in
            // collection handling; toByteArray then encodes the JSON as UTF-8.
            val jsonString = adapter.toJson(prayerTimesMap)

            // Create and send the message
            val message = Message.Builder()
                .setPayload(jsonString.toByteArray())
                .build()

            // The Boolean result is discarded, so callers cannot tell whether the send succeeded.
            sendMessage(message)

        } catch (e: Exception) {
            Log.e(TAG, "Error sending prayer times", e)
        }
    }

    /**
     * Like sendPrayerTimes, but sends every entry in one "solat" array. As the list grows, the
     * JSON can exceed MAX_MESSAGE_SIZE, and sendMessage then sends it in slices.
     */
    suspend fun sendPrayerTimesList(prayerTimes: List<PrayerTime>) {
        try {
            if (prayerTimes.isEmpty()) {
                Log.e(TAG, "No prayer times to send")
                return
            }

            // Convert List<PrayerTime> to Map format
            val prayerTimesList = prayerTimes.map { model ->
                mapOf(
                    "date" to model.date,
                    "imsak" to model.imsak,
                    "subuh" to model.subuh,
                    "syuruk" to model.syuruk,
                    "zohor" to model.zohor,
                    "asar" to model.asar,
                    "maghrib" to model.maghrib,
                    "iswak" to model.isyak,
                    "direction" to "0.0"
                )
            }

            val prayerTimesMap = mapOf("solat" to prayerTimesList)

            // Convert to JSON using Moshi
            val adapter = moshi.adapter(Map::class.java)
            val jsonString = adapter.toJson(prayerTimesMap)

            // Create and send the message
            val message = Message.Builder()
                .setPayload(jsonString.toByteArray())
                .build()

            // The send result is discarded here as well; failures appear only in the log.
            sendMessage(message)

        } catch (e: Exception) {
            Log.e(TAG, "Error sending prayer times list", e)
        }
    }

    companion object {
        private const val TAG = "WearDataManager"
        /**
         * Shared instance for getInstance; objects made with the public constructor are separate
         * from it.
         */
        private var instance: WearDataManager? = null

        // Constants for wearable device configuration
        private const val WEARABLE_PACKAGE_NAME = "com.example.wearapp"
        private const val WEARABLE_FINGERPRINT = "WEARABLE_FINGERPRINT_PLACEHOLDER"
        /**
         * Both the threshold in sendMessage and the slice size in the private sendLargeMessage
         * come from here. The public sendLargeMessage uses the literal 1024, so changing this
         * value does not affect that path.
         */
        private const val MAX_MESSAGE_SIZE = 1024 // Maximum message size in bytes

        @Synchronized
        fun getInstance(): WearDataManager {
            if (instance == null) {
                instance = WearDataManager()
            }
            // instance is non-null here because it was assigned above while holding the same lock.
            return instance!!
        }
    }
}
