package com.pelrivex.waktusolat.utils

import android.util.Log
import com.huawei.wearengine.WearEngineException
import com.huawei.wearengine.p2p.Message
import com.huawei.wearengine.p2p.P2pClient
import com.huawei.wearengine.p2p.Peer
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Manages data transfer to a connected wearable device over Wear Engine P2P messaging.
 * Large payloads are sent in chunks of 1024 bytes.
 */
class WearDataManager {
    private var p2pClient: P2pClient? = null

    /**
     * Returns true only when every chunk's send task succeeds, and stops at the first chunk that
     * fails. Empty data gives no chunks, so a valid peer with empty data returns true without
     * sending anything.
     */
    suspend fun sendLargeMessage(connectedDevice: Peer?, data: ByteArray): Boolean {
        return try {
            Log.d("WearDataManager", "=== Starting sendLargeMessage ===")
            
            // Validate peer first
            Log.d("WearDataManager", "Step 1: Validating peer device")
            if (connectedDevice == null) {
                Log.e("WearDataManager", "ERROR: Peer device is null")
                // This early return still runs the finally block, so the closing log line is
                // written on every path.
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
            // Only the first 10 characters of the fingerprint are logged.
            Log.d("WearDataManager", "- Fingerprint: ${connectedDevice.fingerPrint.take(10)}...")

            // Split the data into chunks of 1024 bytes
            Log.d("WearDataManager", "Step 2: Splitting message into chunks")
            // For example, 2500 bytes become chunks of 1024, 1024 and 452 bytes. Each chunk keeps
            // its byte order and is sent in index order.
            val chunks = data.toList().chunked(1024)
            Log.d("WearDataManager", "✓ Split message into ${chunks.size} chunks")
            
            chunks.forEachIndexed { index, chunk ->
                Log.d("WearDataManager", "Step 3: Processing chunk ${index + 1} of ${chunks.size}")
                
                val chunkMessage = Message.Builder()
                    .setPayload(chunk.toByteArray())
                    .build()
                Log.d("WearDataManager", "✓ Created chunk message")
                Log.d("WearDataManager", "Chunk ${index + 1} details:")
                Log.d("WearDataManager", "- Size: ${chunk.size} bytes")
                // The preview decodes the bytes with the platform default charset. A chunk
                // boundary can split a multi-byte character, so the preview may show garbled text.
                Log.d("WearDataManager", "- Preview: ${String(chunk.toByteArray()).take(100)}...")

                Log.d("WearDataManager", "Step 4: Creating send callback for chunk ${index + 1}")
                // Each chunk gets its own callback carrying its index.
                val sendCallback = LargeSendCallback(index)
                Log.d("WearDataManager", "✓ Send callback created")

                Log.d("WearDataManager", "Step 5: Sending chunk ${index + 1}")
                // Suspends until the send task's success or failure listener resumes. The next
                // chunk is only sent after this one completes, which keeps the chunks in order.
                val chunkSuccess = suspendCancellableCoroutine { continuation ->
                    val client = p2pClient
                    // Without a client the coroutine resumes with false, which ends the loop
                    // below.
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

                // forEachIndexed is inline, so this return leaves sendLargeMessage itself, not
                // just the current iteration.
                if (!chunkSuccess) {
                    Log.e("WearDataManager", "ERROR: Failed to send chunk ${index + 1}, stopping")
                    return false
                }
                Log.d("WearDataManager", "✓ Chunk ${index + 1} sent successfully")
            }

            Log.i("WearDataManager", "✓ All chunks sent successfully")
            true
        } catch (e: Exception) {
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
}
