/*
 * Reads and writes a MediaResponse as a JSON object with fifteen fixed keys, using Moshi's
 * streaming reader and writer. fromJson walks the object key by key and matches each name against
 * the options table by index. It decodes each value with the Int, String or Videos adapter and
 * holds it in a nullable local until the object ends. Only then is the MediaResponse built, so
 * every key must have appeared with a non-null value. toJson writes the same keys from the
 * object's properties, so its output carries each key that fromJson requires.
 */
package com.pelrivex.waktusolat.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class MediaResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<MediaResponse>() {
  /**
   * The order of keys here fixes the indices that selectName returns, and the when branches in
   * fromJson match on those indices; adding or reordering a key means renumbering those branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "yt_playlist_id",
      "channel_id", "playlist_title", "playlist_description", "playlist_slug", "cron_updated_at",
      "cron_frequency", "playlist_genre", "playlist_status", "featured_img", "created_at",
      "updated_at", "channel_name", "videos")

  /**
   * One Int adapter serves id, channel_id and playlist_status.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java,
      emptySet(), "id")

  /**
   * Shared by all eleven String fields, not only yt_playlist_id.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "yt_playlist_id")

  private val videosAdapter: JsonAdapter<Videos> = moshi.adapter<Videos>(Videos::class.java,
      emptySet(), "videos")

  /**
   * The capacity 35 is the exact length of the result: 21 characters for GeneratedJsonAdapter(, 13
   * for MediaResponse and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("MediaResponse").append(')') }

  override fun fromJson(reader: JsonReader): MediaResponse {
    // A null local means the key has not been read yet; a key that appears twice is decoded twice
    // and the later value wins.
    var id: Int? = null
    var yt_playlist_id: String? = null
    var channel_id: Int? = null
    var playlist_title: String? = null
    var playlist_description: String? = null
    var playlist_slug: String? = null
    var cron_updated_at: String? = null
    var cron_frequency: String? = null
    var playlist_genre: String? = null
    var playlist_status: Int? = null
    var featured_img: String? = null
    var created_at: String? = null
    var updated_at: String? = null
    var channel_name: String? = null
    var videos: Videos? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName gives the key's index in options, or -1 for a name it does not list.
      when (reader.selectName(options)) {
        // An explicit JSON null, as in "id": null, throws here at once, and is reported
        // differently from a key that is absent altogether.
        0 -> id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> yt_playlist_id = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("yt_playlist_id", "yt_playlist_id", reader)
        2 -> channel_id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("channel_id",
            "channel_id", reader)
        3 -> playlist_title = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("playlist_title", "playlist_title", reader)
        4 -> playlist_description = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("playlist_description", "playlist_description", reader)
        5 -> playlist_slug = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("playlist_slug", "playlist_slug", reader)
        6 -> cron_updated_at = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("cron_updated_at", "cron_updated_at", reader)
        7 -> cron_frequency = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("cron_frequency", "cron_frequency", reader)
        8 -> playlist_genre = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("playlist_genre", "playlist_genre", reader)
        9 -> playlist_status = intAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("playlist_status", "playlist_status", reader)
        10 -> featured_img = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("featured_img", "featured_img", reader)
        11 -> created_at = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("created_at", "created_at", reader)
        12 -> updated_at = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("updated_at", "updated_at", reader)
        13 -> channel_name = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("channel_name", "channel_name", reader)
        14 -> videos = videosAdapter.fromJson(reader) ?: throw Util.unexpectedNull("videos", "videos",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The value must be skipped as well as the name, otherwise the next selectName would
          // meet a value where it expects a name; this lets unknown keys pass.
          reader.skipValue()
        }
      }
    }
    // Consumes the closing brace; checks for missing keys come after this, once the whole object
    // has been read.
    reader.endObject()
    // Each property is required: a key never seen leaves its local null and throws
    // missingProperty, so a body without "videos" fails here even if all other fourteen keys are
    // valid.
    return MediaResponse(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        yt_playlist_id = yt_playlist_id ?: throw Util.missingProperty("yt_playlist_id",
            "yt_playlist_id", reader),
        channel_id = channel_id ?: throw Util.missingProperty("channel_id", "channel_id", reader),
        playlist_title = playlist_title ?: throw Util.missingProperty("playlist_title",
            "playlist_title", reader),
        playlist_description = playlist_description ?: throw
            Util.missingProperty("playlist_description", "playlist_description", reader),
        playlist_slug = playlist_slug ?: throw Util.missingProperty("playlist_slug",
            "playlist_slug", reader),
        cron_updated_at = cron_updated_at ?: throw Util.missingProperty("cron_updated_at",
            "cron_updated_at", reader),
        cron_frequency = cron_frequency ?: throw Util.missingProperty("cron_frequency",
            "cron_frequency", reader),
        playlist_genre = playlist_genre ?: throw Util.missingProperty("playlist_genre",
            "playlist_genre", reader),
        playlist_status = playlist_status ?: throw Util.missingProperty("playlist_status",
            "playlist_status", reader),
        featured_img = featured_img ?: throw Util.missingProperty("featured_img", "featured_img",
            reader),
        created_at = created_at ?: throw Util.missingProperty("created_at", "created_at", reader),
        updated_at = updated_at ?: throw Util.missingProperty("updated_at", "updated_at", reader),
        channel_name = channel_name ?: throw Util.missingProperty("channel_name", "channel_name",
            reader),
        videos = videos ?: throw Util.missingProperty("videos", "videos", reader)
    )
  }

  /**
   * A null value is rejected rather than written as JSON null; callers that need null must wrap
   * this adapter with nullSafe, as the message says.
   */
  override fun toJson(writer: JsonWriter, value_: MediaResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys go out in the options order under the same names, so each key fromJson requires is
    // present in the output.
    writer.beginObject()
    writer.name("id")
    intAdapter.toJson(writer, value_.id)
    writer.name("yt_playlist_id")
    stringAdapter.toJson(writer, value_.yt_playlist_id)
    writer.name("channel_id")
    intAdapter.toJson(writer, value_.channel_id)
    writer.name("playlist_title")
    stringAdapter.toJson(writer, value_.playlist_title)
    writer.name("playlist_description")
    stringAdapter.toJson(writer, value_.playlist_description)
    writer.name("playlist_slug")
    stringAdapter.toJson(writer, value_.playlist_slug)
    writer.name("cron_updated_at")
    stringAdapter.toJson(writer, value_.cron_updated_at)
    writer.name("cron_frequency")
    stringAdapter.toJson(writer, value_.cron_frequency)
    writer.name("playlist_genre")
    stringAdapter.toJson(writer, value_.playlist_genre)
    writer.name("playlist_status")
    intAdapter.toJson(writer, value_.playlist_status)
    writer.name("featured_img")
    stringAdapter.toJson(writer, value_.featured_img)
    writer.name("created_at")
    stringAdapter.toJson(writer, value_.created_at)
    writer.name("updated_at")
    stringAdapter.toJson(writer, value_.updated_at)
    writer.name("channel_name")
    stringAdapter.toJson(writer, value_.channel_name)
    writer.name("videos")
    videosAdapter.toJson(writer, value_.videos)
    writer.endObject()
  }
}
