/*
 * Room type converter that stores a VerseTranslation as a Gson JSON string and rebuilds it on
 * read; both methods must stay inverse so saved rows load back.
 */
package com.pelrivex.waktusolat.db

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.pelrivex.waktusolat.model.VerseTranslation
import java.lang.reflect.Type

class VerseTranslationConverters {
    @TypeConverter
    fun fromString(value: String): VerseTranslation {
        // The TypeToken gives Gson the reflected target type to build.
        val listType: Type = object : TypeToken<VerseTranslation?>(){}.type
        return Gson().fromJson(value, listType)
    }

    @TypeConverter
    fun fromArrayList(list: VerseTranslation): String {
        val gson = Gson()
        return gson.toJson(list).toString()
    }
}
