package com.pelrivex.waktusolat.di

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonReader

/**
 * A JSON adapter for parsing `null` values to an empty string.
 */
object NULL_TO_EMPTY_STRING_ADAPTER {
    @FromJson
    fun fromJson(reader: JsonReader): String {
        if (reader.peek() != JsonReader.Token.NULL) {
            return reader.nextString()
        }
        // Consume the null token so the reader moves past it before returning "".
        reader.nextNull<Unit>()
        return ""
    }
}
