package com.pelrivex.waktusolat.utils

import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat

/**
 * These are thin wrappers over ActivityCompat, so activities call the permission APIs directly on
 * themselves.
 */
fun AppCompatActivity.checkSelfPermissionCompat(permission: String) =
    ActivityCompat.checkSelfPermission(this, permission)

fun AppCompatActivity.shouldShowRequestPermissionRationaleCompat(permission: String) =
    ActivityCompat.shouldShowRequestPermissionRationale(this, permission)

fun AppCompatActivity.requestPermissionsCompat(permissionsArray: Array<String>, requestCode: Int) {
    ActivityCompat.requestPermissions(this, permissionsArray, requestCode)
}
