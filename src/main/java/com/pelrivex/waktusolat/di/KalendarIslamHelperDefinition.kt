/*
 * Creates a KalendarIslamHelper for Koin, building a KalendarIslamHelperImpl around one dependency
 * taken from the scope.
 */
package com.pelrivex.waktusolat.di

import com.pelrivex.waktusolat.helpers.KalendarIslamHelper
import com.pelrivex.waktusolat.helpers.KalendarIslamHelperImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin single definition for KalendarIslamHelper, backed by KalendarIslamService
 * */

internal object KalendarIslamHelperDefinition : Function2<Scope, ParametersHolder, KalendarIslamHelper> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): KalendarIslamHelper {
        // If the required dependency has no Koin definition, resolution fails here when the helper
        // is requested.
        return KalendarIslamHelperImpl(
            scope.get()
        )
    }
}
