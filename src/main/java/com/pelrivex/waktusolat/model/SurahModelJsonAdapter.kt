/*
 * Converts a SurahModel to and from a JSON object whose only known key, "data", holds a Details
 * value, which is handled by a Details adapter taken from the Moshi instance at construction.
 * Reading accepts keys in any order, skips unknown ones and fails if "data" is null or absent;
 * writing rejects a null model and emits only the "data" key.
 */
package com.pelrivex.waktusolat.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SurahModelJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SurahModel>() {
  /**
   * selectName returns 0 for "data" and -1 for any other key, which is what the when in fromJson
   * branches on.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("data")

  private val detailsAdapter: JsonAdapter<Details> = moshi.adapter<Details>(Details::class.java,
      emptySet(), "data")

  public override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("SurahModel").append(')') }

  public override fun fromJson(reader: JsonReader): SurahModel {
    var data_: Details? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // data_
          val _value = detailsAdapter.fromJson(reader)
          if (_value == null) {
              throw Util.unexpectedNull("data_", "data", reader)
          }
          else {
              data_ = _value
          }
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Both the name and its value must be consumed, or the next hasNext/selectName would
          // read the unknown value as a key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
        // Checked only after the whole object is read; if "data" appears twice, the last value
        // wins.
        if (data_ == null) {
            throw Util.missingProperty("data_", "data", reader)
        }

    return SurahModel(
        data = data_
    )
  }

  public override fun toJson(writer: JsonWriter, value_: SurahModel?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    detailsAdapter.toJson(writer, value_.data)
    writer.endObject()
  }
}
