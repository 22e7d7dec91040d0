/*
 * Koin definition that builds NurService by resolving both provideNurService arguments from the
 * scope by type; the ParametersHolder is ignored.
 */
package com.pelrivex.waktusolat.di

import com.pelrivex.waktusolat.services.NurService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

@JvmSuppressWildcards
internal object NurServiceDefinition : (Scope, ParametersHolder) -> NurService {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): NurService {
        return provideNurService(scope.get(), scope.get())
    }
}
