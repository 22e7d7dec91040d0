/*
 * Converts AppConfig to and from a JSON object with one "config" key, and hands that nested value
 * to the Config adapter that Moshi supplies. When reading, other keys are ignored, and reading
 * fails if "config" is missing or null. When writing, a null AppConfig is refused.
 */
package com.pelrivex.waktusolat.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AppConfigJsonAdapter(moshi: Moshi) : JsonAdapter<AppConfig>() {
  private val options: JsonReader.Options = JsonReader.Options.of("config")

  private val configAdapter: JsonAdapter<Config> = moshi.adapter<Config>(Config::class.java,
      emptySet(), "config")

  override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("AppConfig").append(')') }

  override fun fromJson(reader: JsonReader): AppConfig {
    var config: Config? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns 0 when the name matches "config" and -1 for any other name, so extra
      // keys are skipped instead of causing a failure.
      when (reader.selectName(options)) {
        0 -> config = configAdapter.fromJson(reader) ?: throw Util.unexpectedNull("config",
            "config", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The missing-key check happens only after endObject, so it runs once the whole object has
    // been read.
    return AppConfig(
        config = config ?: throw Util.missingProperty("config", "config", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: AppConfig?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("config")
    configAdapter.toJson(writer, value_.config)
    writer.endObject()
  }
}
