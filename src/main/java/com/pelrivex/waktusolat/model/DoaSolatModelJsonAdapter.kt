/*
 * Converts a DoaSolatModel to and from a JSON object holding a single data array. The
 * List<DoaSolatData> adapter is fetched from Moshi once, in the constructor, and both directions
 * hand the list to it. Reading scans every key and skips any key that isn't data.
 */
package com.pelrivex.waktusolat.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class DoaSolatModelJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<DoaSolatModel>() {
  /**
   * selectName returns 0 for data and -1 for any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("data")

  private val listOfDoaSolatDataAdapter: JsonAdapter<List<DoaSolatData>> = moshi.adapter(Types.newParameterizedType(List::class.java, DoaSolatData::class.java), emptySet(), "data")

  public override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("DoaSolatModel").append(')')
  }

  public override fun fromJson(reader: JsonReader): DoaSolatModel {
      var data_: List<DoaSolatData>? = null
      reader.beginObject()
      while (reader.hasNext()) {
          when (reader.selectName(options)) {
              // A JSON null for data fails here; a repeated data key overwrites the earlier list.
              0 -> data_ = listOfDoaSolatDataAdapter.fromJson(reader) ?: throw Util.unexpectedNull("data_", "data", reader)
              -1 -> {
                  // Unknown name, skip it.
                  reader.skipName()
                  reader.skipValue()
              }
          }
      }
      reader.endObject()
      // An object with no data key fails as a missing property, not as an empty list.
      return DoaSolatModel(
          data = data_ ?: throw Util.missingProperty("data_", "data", reader),
      )
  }

  public override fun toJson(writer: JsonWriter, value_: DoaSolatModel?) {
      // Only non-null values are written; nullable writing needs the nullSafe wrapper.
      if (value_ == null) {
          throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
      writer.beginObject()
      writer.name("data")
      listOfDoaSolatDataAdapter.toJson(writer, value_.data)
      writer.endObject()
  }
}
