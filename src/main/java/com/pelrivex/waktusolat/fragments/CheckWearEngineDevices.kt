/*
 * Checks through the fragment's WearEngineManager whether any wear device is available, and
 * reports the result by log, toast and the status text view. With no device, it checks whether the
 * Health app can be launched; if it cannot, it sets the fragment's dialog flag and shows the
 * install dialog. Any exception writes an error to the status text, goes to handleWearEngineError
 * and is rethrown. Callers must run it on the main thread, since it writes views and shows toasts
 * without switching dispatcher.
 */
package com.pelrivex.waktusolat.fragments

import android.util.Log
import android.widget.Toast

private const val TAG = "HuaweiWearFragment"

internal suspend fun checkWearEngineDevices(fragment: HuaweiWearFragment) {
  try {
    Log.i(TAG, "Calling hasAvailableDevices()")
    val hasDevices = fragment.wearEngineManager.hasAvailableDevices()
    Log.i(TAG, "Device availability check result: $hasDevices")
    Toast.makeText(fragment.requireContext(), "Device availability check result: $hasDevices", Toast.LENGTH_LONG).show()
    if (hasDevices) {
      Log.i(TAG, "Device(s) available")
      fragment.binding.deviceStatusText.text = fragment.getString(com.pelrivex.waktusolat.R.string.connected_to_device, "Device available")
      Toast.makeText(fragment.requireContext(), "Device(s) available", Toast.LENGTH_LONG).show()
    } else {
      Log.w(TAG, "No available devices found - checking if HMS Health is running")
      Toast.makeText(fragment.requireContext(), "No devices found, checking HMS Health...", Toast.LENGTH_LONG).show()
      // A null launch intent, meaning the package is missing or has no launcher activity, counts
      // as "not installed".
      val hmsHealthIntent = fragment.requireContext().packageManager.run {
        getLaunchIntentForPackage("com.huawei.health")
      }
      if (hmsHealthIntent != null) {
        Log.i(TAG, "HMS Health app is installed")
        Toast.makeText(fragment.requireContext(), "HMS Health app is installed", Toast.LENGTH_LONG).show()
      } else {
        Log.w(TAG, "HMS Health app is not installed")
        Toast.makeText(fragment.requireContext(), "HMS Health app is not installed", Toast.LENGTH_LONG).show()
        fragment.shouldShowHealthAppDialog = true
        fragment.showHealthAppDialog()
      }
      // Both branches end with the "no available devices" status, whether or not the Health app is
      // present.
      fragment.binding.deviceStatusText.text = fragment.getString(com.pelrivex.waktusolat.R.string.no_available_devices)
    }
  } catch (e: Exception) {
    Log.e(TAG, "Error during device check", e)
    val errorMsg = "Error device check: ${e.message}"
    fragment.binding.deviceStatusText.text = errorMsg
    Toast.makeText(fragment.requireContext(), errorMsg, Toast.LENGTH_LONG).show()
    fragment.handleWearEngineError(e)
    // The failure is rethrown after local reporting, so the calling coroutine fails too.
    throw e
  }
}
