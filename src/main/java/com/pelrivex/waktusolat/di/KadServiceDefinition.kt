/*
 * Koin definition that builds KadService by resolving both provideKadService arguments from the
 * scope by type; the ParametersHolder is ignored.
 */
package com.pelrivex.waktusolat.di

import com.pelrivex.waktusolat.services.KadService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

@JvmSuppressWildcards
internal object KadServiceDefinition : (Scope, ParametersHolder) -> KadService {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): KadService {
        return provideKadService(scope.get(), scope.get())
    }
}
