/*
 * Koin definition that builds MediaPrimaService by resolving both provideMpService arguments from
 * the scope by type, ignoring any passed parameters.
 */
package com.pelrivex.waktusolat.di

import com.pelrivex.waktusolat.services.MediaPrimaService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

@JvmSuppressWildcards
internal object MpServiceDefinition : (Scope, ParametersHolder) -> MediaPrimaService {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): MediaPrimaService {
        return provideMpService(scope.get(), scope.get())
    }
}
