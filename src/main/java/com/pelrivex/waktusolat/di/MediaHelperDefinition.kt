/*
 * Creates a MediaHelper for Koin by wrapping one scope-resolved dependency in a MediaHelperImpl.
 */
package com.pelrivex.waktusolat.di

import com.pelrivex.waktusolat.helpers.MediaHelper
import com.pelrivex.waktusolat.helpers.MediaHelperImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin single definition for MediaHelper, backed by MediaService
 * */

internal object MediaHelperDefinition : Function2<Scope, ParametersHolder, MediaHelper> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): MediaHelper {
        // The constructor argument's type drives the Koin lookup, so changing MediaHelperImpl's
        // constructor changes what must be registered.
        return MediaHelperImpl(
            scope.get()
        )
    }
}
