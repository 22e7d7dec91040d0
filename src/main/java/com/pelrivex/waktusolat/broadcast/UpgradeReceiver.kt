/*
 * With a non-null context, it empties the shared preferences file named after the package and then
 * deletes the app's cache directory recursively. Any exception stops the remaining cleanup and is
 * swallowed without reaching the caller.
 */
package com.pelrivex.waktusolat.broadcast

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import java.io.File

/**
 * Clean shared preference when app upgrade
 */
class UpgradeReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        if (context != null) {
            try {
                val preferences = context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE)
                val e = preferences.edit()
                e.clear()
                // apply writes asynchronously, and trimCache does not wait for it.
                e.apply()
                trimCache(context)
            } catch (e: java.lang.Exception) {
            }

        }
    }


    // delete all cache when app upgraded
    private fun trimCache(context: Context) {
        try {
            val dir = context.cacheDir
            if (dir != null && dir.isDirectory) {
                deleteDir(dir)
            }
        } catch (e: Exception) {

        }
    }


    private fun deleteDir(dir: File): Boolean {
        if (dir.isDirectory) {
            val children = dir.list()
            if (children != null && children.isNotEmpty()) {
                for (i in children.indices) {
                    val success = deleteDir(File(dir, children[i]))
                    if (!success) {
                        return false
                    }
                }
            }
        }
        // A file, or a directory whose children were all removed, is deleted here. The first child
        // that fails to delete returns false at once, leaving its later siblings in place.
        return dir.delete()
    }
}
