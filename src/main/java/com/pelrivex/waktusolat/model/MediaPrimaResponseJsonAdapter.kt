/*
 * Converts MediaPrimaResponse to and from JSON through Moshi, with a single "solat" key whose list
 * is handed to a Moshi adapter for List<Solat>. fromJson records in a bit mask whether "solat" was
 * read, then builds the result directly or through a reflective defaults constructor that it
 * caches between calls. toJson writes that one key back.
 */
package com.pelrivex.waktusolat.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MediaPrimaResponseJsonAdapter(moshi: Moshi) : JsonAdapter<MediaPrimaResponse>() {
  /**
   * selectName returns 0 for "solat" and -1 for any other name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("solat")

  private val listOfSolatAdapter: JsonAdapter<List<Solat>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Solat::class.java), emptySet(),
      "solat")

  @Volatile
  private var constructorRef: Constructor<MediaPrimaResponse>? = null

  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("MediaPrimaResponse").append(')') }

  override fun fromJson(reader: JsonReader): MediaPrimaResponse {
    var solat: List<Solat>? = null
    // A set bit means that parameter was not read; starting at -1 marks every parameter unset, and
    // bit 0 belongs to solat.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          solat = listOfSolatAdapter.fromJson(reader)
          if (solat == null) {
              throw Util.unexpectedNull("solat", "solat", reader)
          }
          // Clearing bit 0 turns -1 into 0xfffffffe; a repeated "solat" key overwrites the list
          // and leaves the mask as it is.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The mask equals 0xfffffffe only after solat was read, so solat!! below cannot fail.
    if (mask0 == 0xfffffffe.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return MediaPrimaResponse(
          solat = solat!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor: Constructor<MediaPrimaResponse> = this.constructorRef ?:
          MediaPrimaResponse::class.java.getDeclaredConstructor(List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // With solat missing, the mask stays -1, so the constructor is told to use solat's declared
      // default instead of the null passed here.
      return localConstructor.newInstance(
          solat,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: MediaPrimaResponse?) {
      if (value_ == null) {
          throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
      writer.beginObject()
      writer.name("solat")
      listOfSolatAdapter.toJson(writer, value_.solat)
      writer.endObject()
  }
}
