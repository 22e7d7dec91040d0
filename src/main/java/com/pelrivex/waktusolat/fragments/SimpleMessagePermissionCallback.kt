/*
 * Permission callback that does nothing when permission is granted and throws when the user
 * cancels.
 */
package com.pelrivex.waktusolat.fragments

import com.huawei.wearengine.auth.AuthCallback
import com.huawei.wearengine.auth.Permission

// Simple callback classes
class SimpleMessagePermissionCallback : AuthCallback {
    override fun onOk(permissions: Array<Permission>) {
        // Permission granted
    }
    
    override fun onCancel() {
        // This is thrown inside the callback itself, on whichever thread calls onCancel.
        throw SecurityException("User denied permission")
    }
}
