/*
 * Reads and writes AuthData as a JSON object with a single "data" key, whose value passes through
 * Moshi's TokenData adapter. Unknown keys are skipped. If "data" is null or absent, reading stops
 * with an error. toJson rejects a null AuthData unless the adapter is wrapped with nullSafe().
 */
package com.pelrivex.waktusolat.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AuthDataJsonAdapter(moshi: Moshi) : JsonAdapter<AuthData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("data")

  private val tokenDataAdapter: JsonAdapter<TokenData> = moshi.adapter<TokenData>(TokenData::class.java, emptySet(), "data")

  override fun toString(): String = buildString(30) {
      append("GeneratedJsonAdapter(").append("AuthData").append(')') }

  override fun fromJson(reader: JsonReader): AuthData {
    var data_: TokenData? = null
    reader.beginObject()
    while(reader.hasNext()) {
      when (reader.selectName(options)) {
        // If "data" appears twice, the later value replaces the earlier one. A JSON null fails
        // right away rather than waiting for the missing-property check.
        0 -> data_ = tokenDataAdapter.fromJson(reader) ?: throw Util.unexpectedNull("data_",
            "data", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return AuthData(
        data = data_ ?: throw Util.missingProperty("data_", "data", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: AuthData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    tokenDataAdapter.toJson(writer, value_.data)
    writer.endObject()
  }
}
