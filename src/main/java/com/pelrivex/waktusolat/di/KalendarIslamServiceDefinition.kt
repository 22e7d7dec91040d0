/*
 * Creates the KalendarIslamService for Koin by resolving two values from the scope and passing
 * them to provideKalendarIslamService.
 */
package com.pelrivex.waktusolat.di

import com.pelrivex.waktusolat.services.KalendarIslamService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin single definition for KalendarIslamService, built from OkHttpClient and Moshi
 * */
internal object KalendarIslamServiceDefinition : Function2<Scope, ParametersHolder, KalendarIslamService> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): KalendarIslamService {
        // Both lookups are typed by the callee's parameters, so two parameters of the same type
        // would receive the same definition.
        return provideKalendarIslamService(
            scope.get(),
            scope.get()
        )
    }
}
