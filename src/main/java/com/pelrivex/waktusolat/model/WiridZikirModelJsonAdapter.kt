/*
 * Moshi adapter that reads and writes WiridZikirModel as a JSON object with one "data" key. The
 * list itself is handled by an adapter obtained from the moshi instance at construction. Reading
 * skips unknown keys and fails when the list is missing or null.
 */
package com.pelrivex.waktusolat.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class WiridZikirModelJsonAdapter(moshi: Moshi) : JsonAdapter<WiridZikirModel>() {
  /**
   * selectName returns 0 for "data" and -1 for any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("data")

  private val listOfWiridZikirDataAdapter: JsonAdapter<List<WiridZikirData>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, WiridZikirData::class.java),
      emptySet(), "data")

  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("WiridZikirModel").append(')') }

  override fun fromJson(reader: JsonReader): WiridZikirModel? = reader.run {
    beginObject()
    var data_: List<WiridZikirData>? = null
    while (hasNext()) {
      when (selectName(options)) {
        // A null list from the element adapter throws instead of being kept.
        0 -> data_ = listOfWiridZikirDataAdapter.fromJson(this) ?:
            throw Util.unexpectedNull("data_", "data", this)
        -1 -> {
          // Unknown name, skip it.
          skipName()
          skipValue()
        }
      }
    }
    endObject()
    // Example: {} leaves data_ null and throws missing-property, while {"data":[]} yields an empty
    // list.
    return WiridZikirModel(
        data_ ?: throw Util.missingProperty("data_", "data", this)
    )
  }

  override fun toJson(writer: JsonWriter, value_: WiridZikirModel?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.run {
      beginObject()
      name("data")
      listOfWiridZikirDataAdapter.toJson(this, value_.data)
      endObject()
    }
  }
}
