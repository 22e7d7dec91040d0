package com.pelrivex.waktusolat.utils

import android.content.Context
import android.util.Log
import java.io.File
import java.io.IOException

class JsonFileUtil(private val context: Context) {

    // Write JSON text to internal storage
    fun writeToFile(filename: String, content: String) {
        val path = context.getFilesDir().getPath()
        try {
            //make a folder for json files inside internal storage
            val folder = File(path, "json")
            if (!folder.exists()) {
                folder.mkdirs()
            }

            //write this json data to the specified json file name, with path
            val pathToTheFile = folder.path + "/" + filename
            val file = File(pathToTheFile)
            // Replaces the whole file content.
            file.writeText(content)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // Read from internal storage
    fun readFromFile(filename: String): String {
        val path = context.getFilesDir().getPath() + "/json/"
        try {
            val pathToTheFile = path + filename
            val file = File(pathToTheFile)
            if (file.exists()) {
                val result: String = file.readText()
                return result
            } else {
                return ""
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ""
    }

    // check that the json asset file list can be read
    fun copyAllJsonToData(): Boolean {
        val assetManager = context.assets

        try {
            // AssetManager.list takes a path, so "*.json" is looked up as a literal name, not a
            // wildcard.
            val files = assetManager.list("*.json")
            return true
        } catch (e: IOException) {
            Log.e("tag", "Failed to get asset files list")
            return false
        }
    }
}
