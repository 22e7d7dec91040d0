/*
 * Converts BrandAssets to and from a JSON object with a single "asset" key, and hands the nested
 * value to Moshi's Asset adapter. Reading skips unknown keys and throws if "asset" is missing or
 * null. Writing throws on a null BrandAssets.
 */
package com.pelrivex.waktusolat.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class BrandAssetsJsonAdapter(moshi: Moshi) : JsonAdapter<BrandAssets>() {
  /**
   * selectName returns 0 for "asset" and -1 for any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("asset")

  private val assetAdapter: JsonAdapter<Asset> = moshi.adapter(Asset::class.java, emptySet(),
      "asset")

  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("BrandAssets").append(')') }

  override fun fromJson(reader: JsonReader): BrandAssets {
    var asset: Asset? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // If "asset" appears twice, the later value overwrites the earlier one.
        0 -> asset = assetAdapter.fromJson(reader) ?: throw Util.unexpectedNull("asset", "asset",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A missing "asset" key leaves asset null, so the missingProperty exception is thrown here.
    return BrandAssets(
        asset = asset ?: throw Util.missingProperty("asset", "asset", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: BrandAssets?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("asset")
    assetAdapter.toJson(writer, value_.asset)
    writer.endObject()
  }
}
