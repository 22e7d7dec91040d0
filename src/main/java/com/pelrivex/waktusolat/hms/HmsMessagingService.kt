/*
 * Receives HMS push tokens and messages and hands both straight to the base class without handling
 * them.
 */
package com.pelrivex.waktusolat.hms

import com.huawei.hms.push.HmsMessageService
import com.huawei.hms.push.RemoteMessage

class HmsMessagingService(): HmsMessageService() {
    override fun onNewToken(token: String) {
        super.onNewToken(token)
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)
    }
}
