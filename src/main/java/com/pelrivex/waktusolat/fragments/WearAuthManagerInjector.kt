/*
 * Function object that returns a WearAuthManager from the Koin default scope of the given
 * component, using the qualifier and parameter factory it was built with.
 */
package com.pelrivex.waktusolat.fragments

import android.content.ComponentCallbacks
import com.pelrivex.waktusolat.utils.WearAuthManager
import org.koin.android.ext.android.getDefaultScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

// Lazily resolves WearAuthManager from the Koin default scope of the component
class WearAuthManagerInjector(
    private val thisInject: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> WearAuthManager {
    override fun invoke(): WearAuthManager {
        // The lookup runs on every call, and nothing is cached in this class.
        return thisInject.getDefaultScope().get(WearAuthManager::class, qualifier, parameters)
    }
}
