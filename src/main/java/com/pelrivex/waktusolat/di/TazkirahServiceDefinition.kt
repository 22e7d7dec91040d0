/*
 * Creates the TazkirahService for Koin by passing one value resolved from the scope to
 * provideTazkirahService.
 */
package com.pelrivex.waktusolat.di

import com.pelrivex.waktusolat.services.TazkirahService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin single definition for TazkirahService, built from the AppCacher
 * */
internal object TazkirahServiceDefinition : Function2<Scope, ParametersHolder, TazkirahService> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): TazkirahService {
        // The requested type follows the single parameter of provideTazkirahService.
        return provideTazkirahService(
            scope.get()
        )
    }
}
