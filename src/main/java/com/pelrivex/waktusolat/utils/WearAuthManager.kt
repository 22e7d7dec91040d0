/*
 * Wraps the Huawei Wear Engine AuthClient so coroutine callers can check and request wearable
 * permissions. A shared, lazily created instance holds one client, and initialize must run first:
 * without a client, checkPermissions returns all false and requestPermissions throws. Both
 * permission calls switch to the IO dispatcher and turn the client's success and failure listeners
 * into a suspended result, logging and rethrowing any error.
 */
package com.pelrivex.waktusolat.utils

import android.content.Context
import android.util.Log
import com.huawei.wearengine.HiWear
import com.huawei.wearengine.auth.AuthCallback
import com.huawei.wearengine.auth.AuthClient
import com.huawei.wearengine.auth.Permission
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent

class WearAuthManager : KoinComponent {
    companion object {
        private const val TAG = "WearAuthManager"

        private var instance: WearAuthManager? = null

        /**
         * Builds the instance on the first call and returns that same object afterwards.
         */
        fun getInstance(): WearAuthManager {
            if (instance == null) {
                instance = WearAuthManager()
            }
            return instance!!
        }
    }
    /**
     * Stays null until initialize succeeds and is reset to null when it fails, so isInitialized
     * reflects only the latest attempt.
     */
    private var authClient: AuthClient? = null

    suspend fun initialize(context: Context) {
        Log.d(TAG, "Initializing Wear Auth Manager")
        try {
            authClient = HiWear.getAuthClient(context)
            // Turns a null client into an exception so the catch below handles it like any other
            // failure.
            if (authClient == null) {
                throw IllegalStateException("Failed to get AuthClient - returned null")
            }
            Log.i(TAG, "AuthClient obtained successfully")
        } catch (e: Exception) {
            Log.e(TAG, "Failed to initialize WearAuthManager", e)
            // Clears the client on failure so later permission calls treat the manager as
            // uninitialized.
            authClient = null
            throw e
        }
    }

    suspend fun checkPermissions(permissions: Array<Permission>): BooleanArray = withContext(Dispatchers.IO) {
        Log.d(TAG, "Checking permissions: ${permissions.joinToString()}")

        if (authClient == null) {
            Log.e(TAG, "WearAuthManager not properly initialized. Call initialize() first")
            // With no client, three permissions give [false, false, false] rather than an
            // exception.
            return@withContext BooleanArray(permissions.size) { false }
        }

        try {
            suspendCancellableCoroutine<BooleanArray> { continuation ->
                authClient?.checkPermissions(permissions)
                    ?.addOnSuccessListener { result ->
                        Log.d(TAG, "Permissions check results: ${result.joinToString()}")
                        // The results keep the client's order, which lines up with the order of
                        // the permissions passed in.
                        continuation.resume(result.toBooleanArray())
                    }?.addOnFailureListener { exception ->
                        Log.e(TAG, "Error checking permissions", exception)
                        continuation.resumeWithException(exception)
                    } ?: run {
                    Log.e(TAG, "checkPermissions() returned null")
                    continuation.resumeWithException(IllegalStateException("checkPermissions() returned null"))
                }
            }
        } catch (e: Exception) {
            Log.e(TAG, "Error checking permissions", e)
            throw e
        }
    }

    suspend fun requestPermissions(authCallback: AuthCallback, vararg permissions: Permission) = withContext(Dispatchers.IO) {
        Log.d(TAG, "Requesting permissions: ${permissions.joinToString()}")

        if (authClient == null) {
            Log.e(TAG, "WearAuthManager not properly initialized. Call initialize() first")
            // Unlike checkPermissions, a missing client here is an error and not a default answer.
            throw IllegalStateException("WearAuthManager not initialized")
        }

        try {
            suspendCancellableCoroutine<Unit> { continuation ->
                authClient?.requestPermission(authCallback, *permissions)
                    ?.addOnSuccessListener {
                        Log.d(TAG, "Permissions request successful for ${permissions.joinToString()}")
                        // Resumes with Unit, so the return value carries no grant details;
                        // authCallback is only handed to the client.
                        continuation.resume(Unit)
                    }?.addOnFailureListener { exception ->
                        Log.e(TAG, "Error requesting permissions", exception)
                        continuation.resumeWithException(exception)
                    } ?: run {
                    Log.e(TAG, "requestPermissions() returned null")
                    continuation.resumeWithException(IllegalStateException("requestPermissions() returned null"))
                }
            }
        } catch (e: Exception) {
            Log.e(TAG, "Error requesting permissions", e)
            throw e
        }
    }

    fun isInitialized(): Boolean = authClient != null
}
