package com.pelrivex.waktusolat.utils

import android.content.Context
import android.content.SharedPreferences

/**
 * This class handles [SharedPreferences].
 */
class PreferencesManager(context: Context) {

    /**
     * The file is named after the app package and opened in private mode.
     */
    private val prefs: SharedPreferences =
        context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE)

    val all: Map<String, *>
        get() = prefs.all

    /**
     * apply clears the in-memory values at once and writes to disk asynchronously.
     */
    fun clearAll(){
        prefs.edit().clear().apply()
    }

    fun getInt(key: String, defValue: Int): Int {
        return prefs.getInt(key, defValue)
    }


    /**
     * A missing key reads as false.
     */
    fun getBoolean(key: String): Boolean {
        return getBoolean(key, false)
    }

    fun getBoolean(key: String, defValue: Boolean): Boolean {
        return prefs.getBoolean(key, defValue)
    }

    fun getLong(key: String, defValue: Long): Long {
        return prefs.getLong(key, defValue)
    }


    /**
     * A missing key reads as 0.0.
     */
    fun getDouble(key: String): Double {
        return getDouble(key, 0.0)
    }


    /**
     * Doubles are stored as raw long bits because SharedPreferences has no double type. For
     * example, 1.0 is stored as 0x3FF0000000000000. The default is encoded the same way, so a
     * missing key returns defValue exactly.
     */
    fun getDouble(key: String, defValue: Double): Double {
        return java.lang.Double.longBitsToDouble(prefs.getLong(key, java.lang.Double.doubleToRawLongBits(defValue)))
    }


    fun getFloat(key: String, defValue: Float): Float {
        return prefs.getFloat(key, defValue)
    }


    /**
     * A missing key or a stored null both read as an empty string.
     */
    fun getString(key: String): String {
        return prefs.getString(key, "") ?: ""
    }


    /**
     * A stored null falls back to defValue.
     */
    fun getString(key: String, defValue: String): String {
        return prefs.getString(key, defValue) ?: defValue
    }

    /**
     * @param key   - Shared preferences key with which data should be saved
     * @param value - Integer data which should be saved
     */
    fun setInt(key: String, value: Int) {
        // Readers in this process see the value immediately, while the disk write finishes later.
        val prefsEditor = prefs.edit()
        prefsEditor.putInt(key, value)
        prefsEditor.apply()
    }

    /**
     * @param key   - Shared preferences key with which data should be saved
     * @param value - Boolean data which should be saved
     */
    fun setBoolean(key: String, value: Boolean) {
        val prefsEditor = prefs.edit()
        prefsEditor.putBoolean(key, value)
        prefsEditor.apply()
    }

    /**
     * @param key   - Shared preferences key with which data should be saved
     * @param value - Long integer data which should be saved
     */
    fun setLong(key: String, value: Long) {
        val prefsEditor = prefs.edit()
        prefsEditor.putLong(key, value)
        prefsEditor.apply()
    }

    /**
     * @param key   - Shared preferences key with which data should be saved
     * @param value - Double data which should be saved
     */
    fun setDouble(key: String, value: Double) {
        val prefsEditor = prefs.edit()
        // A key written here must be read back with getDouble. Reading it with getLong returns the
        // bit pattern, not the number.
        prefsEditor.putLong(key, java.lang.Double.doubleToRawLongBits(value))
        prefsEditor.apply()
    }

    /**
     * @param key   - Shared preferences key with which data should be saved
     * @param value - Float data which should be saved
     */
    fun setFloat(key: String, value: Float) {
        val prefsEditor = prefs.edit()
        prefsEditor.putFloat(key, value)
        prefsEditor.apply()
    }

    /**
     * @param key   - Shared preferences key with which data should be saved
     * @param value - String data which should be saved
     */
    fun setString(key: String, value: String?) {
        // Putting a null value removes the key.
        val prefsEditor = prefs.edit()
        prefsEditor.putString(key, value)
        prefsEditor.apply()
    }

    /**
     * Remove key from the Shared preference.
     *
     * @param key - Key which must be cleared.
     */
    fun removeKey(key: String) {
        prefs.edit().remove(key).apply()
    }

}
