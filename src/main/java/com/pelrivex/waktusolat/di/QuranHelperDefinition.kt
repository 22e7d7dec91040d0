/*
 * Creates a QuranHelper for Koin by passing one scope-resolved dependency to QuranHelperImpl.
 */
package com.pelrivex.waktusolat.di

import com.pelrivex.waktusolat.helpers.QuranHelper
import com.pelrivex.waktusolat.helpers.QuranHelperImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin single definition for QuranHelper, backed by QuranService
 * */

internal object QuranHelperDefinition : Function2<Scope, ParametersHolder, QuranHelper> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): QuranHelper {
        // The lookup type is inferred from QuranHelperImpl's constructor, and the result is
        // returned as the QuranHelper interface.
        return QuranHelperImpl(scope.get())
    }
}
