/*
 * Converts ImportantIslamicDates to and from a JSON object whose only key is data, a list that
 * goes through a List<ImportantIslamicDatesData> adapter from the given Moshi. fromJson skips
 * unknown keys and requires data to be present and non-null.
 */
package com.pelrivex.waktusolat.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

@Suppress("DEPRECATION")
internal class ImportantIslamicDatesJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ImportantIslamicDates>() {
  private val options: JsonReader.Options = JsonReader.Options.of("data")

  private val listOfImportantIslamicDatesDataAdapter:
      JsonAdapter<List<ImportantIslamicDatesData>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      ImportantIslamicDatesData::class.java), emptySet(), "data")

  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("ImportantIslamicDates").append(')') }

  override fun fromJson(reader: JsonReader): ImportantIslamicDates {
    var data: List<ImportantIslamicDatesData>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit null for data throws here at once, naming the property data_ and the JSON
        // key data.
        0 -> data = listOfImportantIslamicDatesDataAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("data_", "data", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A missing key throws because data has no fallback here, so for example {} fails.
    return ImportantIslamicDates(
        data = data ?: throw Util.missingProperty("data_", "data", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: ImportantIslamicDates?) {
    if (value_ == null) {
      // A null root value is refused, and nullSafe() is needed to write null.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    listOfImportantIslamicDatesDataAdapter.toJson(writer, value_.data)
    writer.endObject()
  }
}
