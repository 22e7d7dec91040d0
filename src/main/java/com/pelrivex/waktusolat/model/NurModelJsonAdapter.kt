/*
 * Converts NurModel to and from a JSON object with Moshi. Each property goes through a Long,
 * String, Int, Guid or GeneralContent adapter, and each of these is obtained once from the Moshi
 * instance when the adapter is built. Reading collects the sixteen known keys into nullable locals
 * and builds the model only after the whole object has been consumed, so every key is required and
 * none may be null. Writing emits all sixteen keys in the same fixed order that the reader matches
 * against.
 */
package com.pelrivex.waktusolat.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class NurModelJsonAdapter(moshi: Moshi) : JsonAdapter<NurModel>() {

    /**
     * The order of the keys fixes the indexes that selectName returns, and the branches in
     * fromJson match on those indexes. For example, "slug" is the seventh entry and arrives as 6.
     * Inserting or reordering a key here without renumbering those branches would route values
     * into the wrong locals.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "date",
 "date_gmt", "guid", "modified", "modified_gmt", "slug", "status", "type", "link",
 "title", "content", "excerpt", "author", "featured_media", "jetpack_featured_media_url")

    /**
     * Shared by both id and featured_media, although the request names only id.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(
            Long::class.javaPrimitiveType, emptySet(), "id")

    /**
     * Reused for all nine String properties, from date through jetpack_featured_media_url.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(
            String::class.java, emptySet(), "date")

    /**
     * Serves both guid and title, so both are read and written in the same Guid shape.
     */
    private val guidAdapter: JsonAdapter<Guid> = moshi.adapter<Guid>(Guid::class.java,
            emptySet(), "guid")

    /**
     * Serves both content and excerpt.
     */
    private val generalContentAdapter: JsonAdapter<GeneralContent> = moshi.adapter<GeneralContent>(
            GeneralContent::class.java, emptySet(), "content")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType,
            emptySet(), "author")

    /**
     * The capacity of 30 matches the built text exactly: 21 characters for the prefix up to the
     * opening parenthesis, 8 for the type name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(30) {
            append("GeneratedJsonAdapter(").append("NurModel").append(')')
        }

    @Throws(JsonDataException::class)
    override fun fromJson(reader: JsonReader): NurModel? {
        reader.beginObject()
        // Each local stays null until its key is seen. Null here therefore means only that the key
        // was absent, because a JSON null for a known key throws at once in the loop below.
        var id: Long? = null
        var date: String? = null
        var date_gmt: String? = null
        var guid: Guid? = null
        var modified: String? = null
        var modified_gmt: String? = null
        var slug: String? = null
        var status: String? = null
        var type: String? = null
        var link: String? = null
        var title: Guid? = null
        var content: GeneralContent? = null
        var excerpt: GeneralContent? = null
        var author: Int? = null
        var featured_media: Long? = null
        var jetpack_featured_media_url: String? = null
        while (reader.hasNext()) {
            // A key that is repeated in the object is read again, and its later value replaces the
            // earlier one.
            when (reader.selectName(options)) {
                // A null result for a known key is rejected through Util.unexpectedNull, and the
                // exception leaves the rest of the object unread.
                0 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                        reader)
                1 -> date = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("date", "date",
                        reader)
                2 -> date_gmt = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("date_gmt", "date_gmt", reader)
                3 -> guid = guidAdapter.fromJson(reader) ?: throw Util.unexpectedNull("guid", "guid", reader)
                4 -> modified = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("modified", "modified", reader)
                5 -> modified_gmt = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("modified_gmt", "modified_gmt", reader)
                6 -> slug = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("slug", "slug", reader)
                7 -> status = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "status", reader)
                8 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
                9 -> link = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("link", "link", reader)
                10 -> title = guidAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)
                11 -> content = generalContentAdapter.fromJson(reader) ?: throw Util.unexpectedNull("content", "content", reader)
                12 -> excerpt = generalContentAdapter.fromJson(reader) ?: throw Util.unexpectedNull("excerpt", "excerpt", reader)
                13 -> author = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("author", "author", reader)
                14 -> featured_media = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("featured_media", "featured_media", reader)
                15 -> jetpack_featured_media_url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("jetpack_featured_media_url", "jetpack_featured_media_url", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both calls are needed. skipName consumes only the key, and skipValue then
                    // drops the whole value, including any nested object or array, so the next
                    // hasNext check sees the following key.
                    reader.skipValue()
                }
            }
        }
        // The checks for missing keys run only after the closing brace has been consumed.
        reader.endObject()
        // Only the first absent property in argument order is reported. For example, an object
        // that lacks both slug and author fails naming slug.
        return NurModel(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                date = date ?: throw Util.missingProperty("date", "date", reader),
                date_gmt = date_gmt ?: throw Util.missingProperty("date_gmt", "date_gmt", reader),
                guid = guid ?: throw Util.missingProperty("guid", "guid", reader),
                modified = modified ?: throw Util.missingProperty("modified", "modified", reader),
                modified_gmt = modified_gmt ?: throw Util.missingProperty("modified_gmt",
                        "modified_gmt", reader),
                slug = slug ?: throw Util.missingProperty("slug", "slug", reader),
                status = status ?: throw Util.missingProperty("status", "status", reader),
                type = type ?: throw Util.missingProperty("type", "type", reader),
                link = link ?: throw Util.missingProperty("link", "link", reader),
                title = title ?: throw Util.missingProperty("title", "title", reader),
                content = content ?: throw Util.missingProperty("content", "content", reader),
                excerpt = excerpt ?: throw Util.missingProperty("excerpt", "excerpt", reader),
                author = author ?: throw Util.missingProperty("author", "author", reader),
                featured_media = featured_media ?: throw Util.missingProperty("featured_media",
                        "featured_media", reader),
                jetpack_featured_media_url = jetpack_featured_media_url ?:
                        throw Util.missingProperty("jetpack_featured_media_url",
                        "jetpack_featured_media_url", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: NurModel?) {
        // The adapter itself never writes a JSON null in place of a whole model.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every property is written unconditionally, in the same order as the key table that
        // fromJson reads with.
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value_.id)
        writer.name("date")
        stringAdapter.toJson(writer, value_.date)
        writer.name("date_gmt")
        stringAdapter.toJson(writer, value_.date_gmt)
        writer.name("guid")
        guidAdapter.toJson(writer, value_.guid)
        writer.name("modified")
        stringAdapter.toJson(writer, value_.modified)
        writer.name("modified_gmt")
        stringAdapter.toJson(writer, value_.modified_gmt)
        writer.name("slug")
        stringAdapter.toJson(writer, value_.slug)
        writer.name("status")
        stringAdapter.toJson(writer, value_.status)
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.name("link")
        stringAdapter.toJson(writer, value_.link)
        writer.name("title")
        guidAdapter.toJson(writer, value_.title)
        writer.name("content")
        generalContentAdapter.toJson(writer, value_.content)
        writer.name("excerpt")
        generalContentAdapter.toJson(writer, value_.excerpt)
        writer.name("author")
        intAdapter.toJson(writer, value_.author)
        writer.name("featured_media")
        longAdapter.toJson(writer, value_.featured_media)
        writer.name("jetpack_featured_media_url")
        stringAdapter.toJson(writer, value_.jetpack_featured_media_url)
        writer.endObject()
    }
}
