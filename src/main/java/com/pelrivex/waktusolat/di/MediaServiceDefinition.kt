/*
 * Koin definition that builds MediaService by resolving both arguments of provideMediaService from
 * the scope by type, ignoring any passed parameters.
 */
package com.pelrivex.waktusolat.di

import com.pelrivex.waktusolat.services.MediaService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

@JvmSuppressWildcards
internal object MediaServiceDefinition : (Scope, ParametersHolder) -> MediaService {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): MediaService {
        return provideMediaService(scope.get(), scope.get())
    }
}
