/*
 * Reads and writes ExploreMenuModel as a JSON object with the single key categories, whose list
 * goes through a List<Categories> adapter taken from the given Moshi. fromJson keeps a bit mask of
 * the fields it read and uses it to choose a constructor. The reflective constructor that this
 * choice may need is looked up once and then kept in constructorRef.
 */
package com.pelrivex.waktusolat.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("DEPRECATION")
internal class ExploreMenuModelJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ExploreMenuModel>() {
  private val options: JsonReader.Options = JsonReader.Options.of("categories")

  private val listOfCategoriesAdapter: JsonAdapter<List<Categories>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Categories::class.java),
      emptySet(), "categories")

  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("ExploreMenuModel").append(')') }

  override fun fromJson(reader: JsonReader): ExploreMenuModel {
    var categories: List<Categories>? = null
    // Bit 0 set means categories has not been read yet, so every bit starts set at -1.
    var mask0 = -1

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            categories = listOfCategoriesAdapter.fromJson(reader)
            if (categories == null) {
              throw Util.unexpectedNull("categories", "categories", reader)
            }
            // Clearing bit 0 after a non-null read gives -1 and ~1 = -2, the value the when below
            // treats as every field present.
            mask0 = mask0 and 0x1.inv()
          }
        -1 -> {
            // Unknown name, skip it.
            reader.skipName()
            reader.skipValue()
          }
      }
    }
    reader.endObject()
    return when (mask0) {
      -2 -> ExploreMenuModel(
          categories = categories!!
      )
      else -> {
        // With mask -1, when categories was absent, this uses the Kotlin constructor that takes an
        // int mask and a DefaultConstructorMarker, so bit 0 tells the model to fill in its own
        // default for categories.
        @Suppress("UNCHECKED_CAST")
        val constructor: Constructor<ExploreMenuModel> = this.constructorRef ?:
            ExploreMenuModel::class.java.getDeclaredConstructor(List::class.java, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        constructor.newInstance(
            categories,
            mask0,
            /* DefaultConstructorMarker */ null
        )
      }
    }
  }

  override fun toJson(writer: JsonWriter, value_: ExploreMenuModel?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("categories")
    listOfCategoriesAdapter.toJson(writer, value_.categories)
    writer.endObject()
  }

  /**
   * Volatile so that a constructor cached by one thread is seen by the others, though two threads
   * may still both look it up.
   */
  @Volatile
  private var constructorRef: Constructor<ExploreMenuModel>? = null
}
