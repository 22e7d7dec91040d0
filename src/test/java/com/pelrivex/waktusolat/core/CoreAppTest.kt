/*
 * Checks that the application built from the manifest is CoreApp and that it creates notification
 * channels named by prayer and suffix. It also checks that every Koin definition it registers can
 * be resolved. Koin is stopped after each test so the next application can start its own
 * container.
 */
package com.pelrivex.waktusolat.core

import android.app.NotificationManager
import android.content.Context
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class CoreAppTest {

    @After
    fun tearDown() = stopKoin()

    @Test
    fun startsFromTheManifestWithItsNotificationChannels() {
        val app = RuntimeEnvironment.getApplication()
        assertTrue(app is CoreApp)
        val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Channel ids are package, name and suffix joined by dashes, e.g. "<package>-Isyak-wsm2";
        // the manager returns null for an id never created.
        fun channel(name: String, id: String) = manager.getNotificationChannel("${app.packageName}-$name-$id")
        val ramadan = channel(AppConstants.RAMADAN_LIVE, "wsm_ramadan")
        assertEquals("Notification for ${AppConstants.RAMADAN_LIVE}", ramadan.description)
        assertEquals(NotificationManager.IMPORTANCE_HIGH, ramadan.importance)
        // wsm2 is the at-time family; wsm1 carries the five-minute reminders.
        assertEquals("Notification for Isyak", channel(AppConstants.ISYAK, "wsm2").description)
        assertEquals(AppConstants.FAJR, channel(AppConstants.FAJR, "wsm2").name)
        assertEquals("Reminder five minutes before each prayer time", channel(AppConstants.SUBUH, "wsm1").description)
        // The five-minute set starts at Subuh: Imsak has an at-time channel only.
        assertNotNull(channel(AppConstants.IMSAK, "wsm2"))
        assertEquals(null, channel(AppConstants.IMSAK, "wsm1"))
    }

    @OptIn(KoinInternalApi::class)
    @Test
    fun everyKoinDefinitionResolves() {
        val koin = GlobalContext.get()
        // A definition bound to several types is stored under each key, so distinct leaves one per
        // definition.
        val definitions = koin.instanceRegistry.instances.values.map { it.beanDefinition }.distinct()
        // Guards against an empty registry passing the loop trivially.
        assertTrue(definitions.size > 30)
        for (definition in definitions) {
            // Resolves each definition by its primary type and qualifier; one that cannot be built
            // fails here.
            val instance: Any? = koin.get(definition.primaryType, definition.qualifier)
            assertNotNull(definition.toString(), instance)
        }
    }
}
