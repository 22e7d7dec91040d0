/*
 * Top-level helpers that hand permission checks, rationale queries and permission requests for an
 * AppCompatActivity straight to ActivityCompat, with the activity passed in explicitly.
 */
package com.pelrivex.waktusolat.utils

import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat

fun checkSelfPermissionCompat(activity: AppCompatActivity, permission: String) =
    ActivityCompat.checkSelfPermission(activity, permission)

fun shouldShowRequestPermissionRationaleCompat(activity: AppCompatActivity, permission: String) =
    ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)

fun requestPermissionsCompat(activity: AppCompatActivity, permissions: Array<String>, requestCode: Int) {
    ActivityCompat.requestPermissions(activity, permissions, requestCode)
}
