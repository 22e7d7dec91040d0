/*
 * Wraps the Huawei Wear Engine device client behind suspend calls. Callers first run initialize,
 * which checks HMS Core, sets up the injected WearAuthManager, requests DEVICE_MANAGER and NOTIFY
 * when either is missing, and then obtains a DeviceClient. The query methods switch to the IO
 * dispatcher and turn each SDK Task into a suspension by handing the continuation to listener
 * objects. Readiness needs both the per-instance deviceClient and a companion-level flag that
 * every instance shares.
 */
package com.pelrivex.waktusolat.utils

import android.content.Context
import android.util.Log
import com.huawei.hms.api.HuaweiApiAvailability
import com.huawei.wearengine.HiWear
import com.huawei.wearengine.WearEngineException
import com.huawei.wearengine.auth.AuthCallback
import com.huawei.wearengine.auth.Permission
import com.huawei.wearengine.device.Device
import com.huawei.wearengine.device.DeviceClient
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Singleton class to manage Huawei Wear Engine functionality
 */
class WearEngineManager : KoinComponent {
    // Inject the WearAuthManager dependency
    internal val wearAuthManager: WearAuthManager by inject()
    
    /**
     * Set only by initialize; it stays null until HiWear returns a client and is cleared again on
     * any initialization failure.
     */
    var deviceClient: DeviceClient? = null
        private set
    
    /**
     * Maps the HMS Core availability code to a boolean: only 0 counts as available, and every
     * other code, including unlisted ones, yields false after logging.
     */
    private fun checkHmsAvailability(context: Context): Boolean {
        val result = HuaweiApiAvailability.getInstance()
            .isHuaweiMobileServicesAvailable(context)
        if (result != 0) {
            Log.e(TAG, "HMS Core is not available. Result code: $result")
        }
        // For example, a result of 2 logs the generic non-zero message above and then the
        // update-required message, and returns false.
        return when (result) {
            0 -> { // SUCCESS
                Log.i(TAG, "HMS Core is available")
                true
            }
            1 -> {
                Log.e(TAG, "HMS Core version mismatch")
                false
            }
            2 -> {
                Log.e(TAG, "HMS Core update required")
                false
            }
            3 -> {
                Log.e(TAG, "HMS Core update failed")
                false
            }
            else -> {
                Log.e(TAG, "Unknown HMS Core error: $result")
                false
            }
        }
    }
    
    companion object {
        const val TAG = "WearEngineManager"
        private var instance: WearEngineManager? = null
        /**
         * Readiness flag read by the query methods; because it lives in the companion, all
         * instances share it rather than tying it to one deviceClient.
         */
        private var isInitialized = false
        
        /**
         * Get the singleton instance of WearEngineManager
         * @return The singleton instance
         */
        fun getInstance(): WearEngineManager {
            // The first call creates and stores the instance; every later call returns that same
            // object.
            Log.i(TAG, "Getting WearEngineManager instance")
            if (instance == null) {
                Log.i(TAG, "Creating new WearEngineManager instance")
                instance = WearEngineManager()
            }
            return instance!!
        }
        
        /**
         * Callback for permission requests
         */
        private class PermissionCallback(
            private val onSuccess: () -> Unit,
            private val onFailure: (Exception) -> Unit
        ) : AuthCallback {
            /**
             * The granted permissions are only logged before control passes to onSuccess.
             */
            override fun onOk(permissions: Array<Permission>) {
                Log.i(TAG, "Permissions granted: ${permissions.joinToString()}")
                onSuccess()
            }

            /**
             * A cancelled request reaches onFailure as a SecurityException, so both outcomes go
             * through the supplied lambdas.
             */
            override fun onCancel() {
                Log.w(TAG, "User cancelled permission request")
                onFailure(SecurityException("User denied required permissions"))
            }
        }
    }
    
    /**
     * Initialize the WearEngine SDK
     * @param context The context
     */
    suspend fun initialize(context: Context) {
        // The steps run in a fixed order: availability check, state reset, auth setup, permission
        // check and request, then the device client. The flag is set only at the end, so a partial
        // run never looks ready.
        try {
            Log.d(TAG, "Initializing Wear Engine")
            
            // This throws before any state is touched; the outer catch still clears deviceClient
            // and the flag, then rethrows.
            if (!checkHmsAvailability(context)) {
                throw IllegalStateException("HMS Core is not available")
            }
            
            // Reset initialization state
            isInitialized = false
            // Clearing first means that while initialize runs again, the query methods treat the
            // manager as not ready and return their empty results instead of using an old client.
            deviceClient = null
            
            // Log app info
            val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            Log.i(TAG, "App package name: ${context.packageName}")
            Log.i(TAG, "App version: ${packageInfo.versionName} (${packageInfo.versionCode})")
            Log.i(TAG, "App signing info: ${packageInfo.signingInfo}")
            
            // Initialize auth manager
            Log.i(TAG, "Initializing WearAuthManager")
            try {
                // Failures are logged with their Wear Engine details and rethrown to the outer
                // catch, which clears state again.
                wearAuthManager.initialize(context)
                Log.i(TAG, "WearAuthManager initialized successfully")
            } catch (e: Exception) {
                Log.e(TAG, "WearAuthManager initialization failed", e)
                if (e is WearEngineException) {
                    Log.e(TAG, "WearEngineException details: ${e.message}")
                    Log.e(TAG, "WearEngineException cause: ${e.cause}")
                }
                throw e
            }
            
            // Check and request permissions
            val requiredPermissions = arrayOf(Permission.DEVICE_MANAGER, Permission.NOTIFY)
            Log.i(TAG, "Checking permissions: ${requiredPermissions.joinToString()}")
            
            // Check if we already have the required permissions
            val permissionResults = wearAuthManager.checkPermissions(requiredPermissions)
            Log.i(TAG, "Permission check results: ${permissionResults.joinToString()}")
            
            // For example, results [true, false] fail this test and trigger a request for both
            // permissions; an empty array passes, since all is true for no elements.
            if (permissionResults.all { it }) {
                Log.i(TAG, "All required permissions already granted")
            } else {
                Log.i(TAG, "Some permissions not granted, requesting permissions")
                try {
                    // Ensure we're on the main thread for permission requests
                    withContext(Dispatchers.Main) {
                        // The success lambda only logs; the failure lambda rethrows the exception
                        // from inside the callback itself.
                        wearAuthManager.requestPermissions(
                            PermissionCallback(
                                onSuccess = { 
                                    Log.i(TAG, "Permission request completed successfully")
                                },
                                onFailure = { exception ->
                                    Log.e(TAG, "Permission request failed", exception)
                                    if (exception is WearEngineException) {
                                        Log.e(TAG, "WearEngineException details: ${exception.message}")
                                        Log.e(TAG, "WearEngineException cause: ${exception.cause}")
                                    }
                                    throw exception
                                }
                            ),
                            Permission.DEVICE_MANAGER,
                            Permission.NOTIFY
                        )
                    }
                } catch (e: Exception) {
                    Log.e(TAG, "Error during permission request", e)
                    throw e
                }
            }
            
            // Get device client
            Log.i(TAG, "Getting DeviceClient from HiWear")
            try {
                // The null check below turns a missing client into an IllegalStateException, so
                // the catch resets state the same way as for any other failure.
                deviceClient = HiWear.getDeviceClient(context)
                if (deviceClient == null) {
                    throw IllegalStateException("Failed to get DeviceClient - returned null")
                }
                Log.i(TAG, "DeviceClient obtained successfully")
                isInitialized = true
                Log.i(TAG, "=== WearEngineManager initialized successfully ===")
            } catch (e: Exception) {
                Log.e(TAG, "Failed to initialize WearEngine", e)
                if (e is WearEngineException) {
                    Log.e(TAG, "WearEngineException details: ${e.message}")
                    Log.e(TAG, "WearEngineException cause: ${e.cause}")
                }
                isInitialized = false
                deviceClient = null
                throw e
            }
        } catch (e: Exception) {
            Log.e(TAG, "=== WearEngineManager initialization failed ===", e)
            if (e is WearEngineException) {
                Log.e(TAG, "WearEngineException details: ${e.message}")
                Log.e(TAG, "WearEngineException cause: ${e.cause}")
            }
            // Any exception from the steps above ends here, so the caller gets the original
            // exception with deviceClient null and the flag false.
            isInitialized = false
            deviceClient = null
            throw e
        }
    }
    
    /**
     * Returns false without calling the SDK when initialization has not completed. Otherwise it
     * suspends until the Task reports success or failure through the listener pair, which resume
     * with the boolean or the exception.
     */
    suspend fun hasAvailableDevices(): Boolean = withContext(Dispatchers.IO) {
        try {
            Log.d(TAG, "Checking for available devices")
            if (!isInitialized || deviceClient == null) {
                Log.e(TAG, "WearEngineManager not properly initialized. Call initialize() first")
                return@withContext false
            }
            
            // The coroutine waits here until a listener, the null-Task branch or the catch below
            // resumes it.
            suspendCancellableCoroutine { continuation ->
                try {
                    deviceClient?.hasAvailableDevices()
                        ?.addOnSuccessListener(AvailableDevicesSuccessListener(continuation))
                        ?.addOnFailureListener(AvailableDevicesFailureListener(continuation))
                        ?: run {
                            // Reached when the client or any step of the call chain yields null,
                            // so the caller gets an exception instead of waiting with no result.
                            Log.e(TAG, "hasAvailableDevices() returned null")
                            continuation.resumeWithException(IllegalStateException("hasAvailableDevices() returned null"))
                        }
                } catch (e: Exception) {
                    Log.e(TAG, "Exception in hasAvailableDevices", e)
                    continuation.resumeWithException(e)
                }
            }
        } catch (e: Exception) {
            Log.e(TAG, "Error checking for available devices", e)
            if (e is WearEngineException) {
                Log.e(TAG, "WearEngineException details: ${e.message}")
            }
            // Exceptions, including those resumed by the failure listener, are rethrown rather
            // than turned into false.
            throw e
        }
    }
    
    /**
     * Get connected devices
     * @return List of connected devices
     */
    suspend fun getConnectedDevices(): List<Device> = withContext(Dispatchers.IO) {
        // Follows the same pattern as hasAvailableDevices but uses the bonded-devices Task; an
        // uninitialized manager returns an empty list instead of throwing.
        try {
            Log.d(TAG, "Getting connected devices")
            if (!isInitialized || deviceClient == null) {
                Log.e(TAG, "WearEngineManager not properly initialized. Call initialize() first")
                return@withContext emptyList()
            }
            
            suspendCancellableCoroutine { continuation ->
                try {
                    deviceClient?.bondedDevices
                        ?.addOnSuccessListener(ConnectedDevicesSuccessListener(continuation))
                        ?.addOnFailureListener(ConnectedDevicesFailureListener(continuation))
                        ?: run {
                            Log.e(TAG, "getBondedDevices() returned null")
                            continuation.resumeWithException(IllegalStateException("getBondedDevices() returned null"))
                        }
                } catch (e: Exception) {
                    Log.e(TAG, "Exception in getConnectedDevices", e)
                    continuation.resumeWithException(e)
                }
            }
        } catch (e: Exception) {
            Log.e(TAG, "Error getting bonded devices", e)
            if (e is WearEngineException) {
                Log.e(TAG, "WearEngineException details: ${e.message}")
            }
            throw e
        }
    }
    
    /**
     * Check if the WearEngine has been properly initialized
     * @return True if initialized, false otherwise
     */
    fun isInitialized(): Boolean {
        Log.d(TAG, "Checking initialization status: isInitialized=$isInitialized")
        // This needs both the shared flag and this instance's client, so a new instance created
        // after another one initialized still reports false.
        return isInitialized && deviceClient != null
    }
}
