/*
 * Checks LocaleManager's language choice. getLanguage reports the system language until
 * setNewLocale saves a choice, and it reports English under the test's default locale.
 * setActivityLocale then returns a context whose resources use the saved language, which is
 * checked through the settings string in both languages.
 */
package com.pelrivex.waktusolat.utils

import com.pelrivex.waktusolat.R
import com.pelrivex.waktusolat.utils.LocaleManager.SupportedLanguages
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class LocaleManagerTest {

    @After
    fun tearDown() = stopKoin()

    @Test
    fun theSystemLanguageUntilAChoiceIsSavedThenTheChoiceForEveryScreen() {
        val app = RuntimeEnvironment.getApplication()
        assertEquals(SupportedLanguages.ENGLISH, LocaleManager.getLanguage(app))
        LocaleManager.setNewLocale(app, SupportedLanguages.MALAY)
        assertEquals(SupportedLanguages.MALAY, LocaleManager.getLanguage(app))
        // The returned context's resources carry the new language; the application context is not
        // asked directly.
        assertEquals("Tetapan", LocaleManager.setActivityLocale(app).getString(R.string.settings))
        LocaleManager.setNewLocale(app, SupportedLanguages.ENGLISH)
        assertEquals("Settings", LocaleManager.setActivityLocale(app).getString(R.string.settings))
    }
}
