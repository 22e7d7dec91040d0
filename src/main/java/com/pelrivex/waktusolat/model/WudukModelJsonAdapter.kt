/*
 * Reads and writes a WudukModel as a JSON object whose only recognised key is "data", and hands
 * the list itself to a Moshi adapter for List<WudukData>. fromJson walks the object's names and
 * keeps the last "data" value if the key repeats. It skips every other name and value. toJson
 * writes exactly that one key.
 */
package com.pelrivex.waktusolat.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class WudukModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<WudukModel>() {
    /**
     * selectName matches against this table, giving 0 for "data" and -1 for any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("data")

    private val listOfWudukDataAdapter: JsonAdapter<List<WudukData>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, WudukData::class.java), emptySet(),
            "data")

    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("WudukModel").append(')')
    }

    override fun fromJson(reader: JsonReader): WudukModel {
        var data_: List<WudukData>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null here throws at once, while an absent key is only caught after the
                // loop by missingProperty.
                0 -> data_ = listOfWudukDataAdapter.fromJson(reader) ?: throw Util.unexpectedNull("data_",
                    "data", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return WudukModel(
            data = data_ ?: throw Util.missingProperty("data_", "data", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: WudukModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        listOfWudukDataAdapter.toJson(writer, value_.data)
        writer.endObject()
    }
}
