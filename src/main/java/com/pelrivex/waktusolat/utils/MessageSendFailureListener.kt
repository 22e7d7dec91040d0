/*
 * Handles a failed Wear Engine send task. It logs the exception and, when it is a
 * WearEngineException, also dumps the peer, message, callback and client that the failed send
 * used. It then resumes the waiting continuation with false, so the suspended sender reads the
 * failure as a false result. The constructor takes the same objects that were passed to send, so
 * they are available for this report.
 */
package com.pelrivex.waktusolat.utils

import android.util.Log
import com.huawei.hmf.tasks.OnFailureListener
import com.huawei.wearengine.WearEngineException
import com.huawei.wearengine.p2p.Message
import com.huawei.wearengine.p2p.P2pClient
import com.huawei.wearengine.p2p.Peer
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

class MessageSendFailureListener(
    private val connectedDevice: Peer,
    private val message: Message,
    private val sendCallback: MessageSendCallback,
    private val client: P2pClient,
    private val continuation: CancellableContinuation<Boolean>
) : OnFailureListener {
    override fun onFailure(e: Exception) {
        Log.e("WearDataManager", "ERROR: Message send task failed", e)
        if (e is WearEngineException) {
            Log.e("WearDataManager", "WearEngineException details:")
            Log.e("WearDataManager", "- Message: ${e.message}")
            Log.e("WearDataManager", "- Cause: ${e.cause}")
            Log.e("WearDataManager", "- Stack trace: ${e.stackTraceToString()}")
            Log.e("WearDataManager", "Parameters at time of error:")
            Log.e("WearDataManager", "1. connectedDevice (Peer):")
            Log.e("WearDataManager", "   - Package name: ${connectedDevice.pkgName}")
            // Only the first 10 characters of the peer fingerprint are written to the log.
            Log.e("WearDataManager", "   - Fingerprint: ${connectedDevice.fingerPrint.take(10)}...")
            Log.e("WearDataManager", "   - Class: ${connectedDevice.javaClass.name}")
            Log.e("WearDataManager", "2. message (Message):")
            Log.e("WearDataManager", "   - Data size: ${message.data.size} bytes")
            // The payload bytes are decoded with the platform default charset, and at most the
            // first 100 characters are logged.
            Log.e(
                "WearDataManager",
                "   - Data preview: ${String(message.data).take(100)}..."
            )
            Log.e("WearDataManager", "   - Class: ${message.javaClass.name}")
            Log.e("WearDataManager", "3. sendCallback (SendCallback):")
            Log.e("WearDataManager", "   - Class: ${sendCallback.javaClass.name}")
            Log.e("WearDataManager", "4. client (P2pClient):")
            Log.e("WearDataManager", "   - Class: ${client.javaClass.name}")
            Log.e("WearDataManager", "   - Is initialized: ${client != null}")
        }
        // This resume runs for every exception type, not only WearEngineException, so the
        // suspended caller always gets a result once the task fails.
        continuation.resume(false)
    }
}
