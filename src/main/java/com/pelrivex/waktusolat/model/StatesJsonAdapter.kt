/*
 * Converts States to and from JSON with Moshi, reading and writing one "states" field through a
 * delegated adapter for List<State>. fromJson records in a bit mask whether that field appeared.
 * If it did, it builds States directly. Otherwise it reflectively calls the defaults constructor,
 * cached in a volatile field, so the empty-list default applies.
 */
package com.pelrivex.waktusolat.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * @see States
 */
class StatesJsonAdapter(moshi: Moshi) : JsonAdapter<States>() {
  private val options: JsonReader.Options = JsonReader.Options.of("states")

  private val listOfStateAdapter: JsonAdapter<List<State>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, State::class.java),
      setOf(), "states")

  @Volatile
  private var constructorRef: Constructor<States>? = null

  override fun toString(): String = buildString(28) {
      append("GeneratedJsonAdapter(").append("States").append(')') }

  override fun fromJson(reader: JsonReader): States {
    var states: List<State>? = null
    // A set bit 0 means states is still missing, and -1 starts every bit as unset.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            states = listOfStateAdapter.fromJson(reader) ?: throw Util.unexpectedNull("states",
                "states", reader)
            // Clearing bit 0 turns -1 into 0xfffffffe, the value checked after the loop.
            mask0 = mask0 and 0x00000001.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Any other mask means states was absent, so the constructor fills in its default.
    return if (mask0 == 0xfffffffe.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly.
      States(
          states = states!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor.
      val localConstructor: Constructor<States> = this.constructorRef ?:
          States::class.java.getDeclaredConstructor(List::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      localConstructor.newInstance(
          states,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: States?) {
    if (value_ == null) {
      // A null value is rejected here rather than written as JSON null.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("states")
    listOfStateAdapter.toJson(writer, value_.states)
    writer.endObject()
  }
}
