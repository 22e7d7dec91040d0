/*
 * Converts JuzModel to and from a JSON object whose "data" key holds a JuzDetails, passing that
 * value to Moshi's JuzDetails adapter, fetched once at construction, and skipping any other keys.
 */
package com.pelrivex.waktusolat.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class JuzModelJsonAdapter(moshi: Moshi) : JsonAdapter<JuzModel>() {
    /**
     * selectName returns 0 for "data" and -1 for other keys.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("data")

    private val juzDetailsAdapter: JsonAdapter<JuzDetails> = moshi.adapter(JuzDetails::class.java,
            emptySet(), "data")

    override fun toString(): String = buildString(30) {
        append("GeneratedJsonAdapter(").append("JuzModel").append(')')
    }

    /**
     * Keys may come in any order, a repeated "data" keeps the last value, and JSON null there
     * throws.
     */
    override fun fromJson(reader: JsonReader): JuzModel {
        var data_: JuzDetails? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    data_ = juzDetailsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("data_",
                        "data", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping the value too leaves the reader at the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Without a "data" key, data_ stays null, so missingProperty throws.
        return JuzModel(
            data = data_ ?: throw Util.missingProperty("data_", "data", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: JuzModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        juzDetailsAdapter.toJson(writer, value_.data)
        writer.endObject()
    }
}
