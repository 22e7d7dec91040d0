/*
 * Reads the app's States JSON through Moshi with the Kotlin reflection adapter, which honours
 * constructor defaults. The tests show that keys the model does not have are ignored, and that a
 * missing locality list or a missing states list becomes empty. An explicit null for states is
 * rejected with JsonDataException.
 */
package com.pelrivex.waktusolat.model

import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class StatesJsonAdapterTest {

    private val adapter = Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter(States::class.java)

    @Test
    fun readsStatesWithTheirZones() {
        val states = adapter.fromJson(
            """{"states":[{"name":"Selangor","locality":[{"name":"Gombak","filter":null,"code":"SGR01"}]},
               {"name":"Perlis"}],"other":{"x":1}}"""
        )!!.states
        assertEquals(listOf("Selangor", "Perlis"), states.map { it.name })
        assertEquals("SGR01", states[0].locality.single().code)
        assertTrue(states[1].locality.isEmpty())
    }

    @Test
    fun missingStatesIsEmptyAndNullStatesFails() {
        assertTrue(adapter.fromJson("{}")!!.states.isEmpty())
        // The AssertionError thrown inside the try is not a JsonDataException, so it escapes the
        // catch and fails the test.
        try {
            adapter.fromJson("""{"states":null}""")
            throw AssertionError("null states was accepted")
        } catch (expected: JsonDataException) {
        }
    }
}
