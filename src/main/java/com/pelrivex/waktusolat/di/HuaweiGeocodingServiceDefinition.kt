/*
 * Creates the HuaweiGeocodingService for Koin from two scope-resolved values passed to
 * provideHuaweiGeocodingService.
 */
package com.pelrivex.waktusolat.di

import com.pelrivex.waktusolat.services.HuaweiGeocodingService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin single definition for HuaweiGeocodingService, built from OkHttpClient and Moshi
 * */
internal object HuaweiGeocodingServiceDefinition : Function2<Scope, ParametersHolder, HuaweiGeocodingService> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): HuaweiGeocodingService {
        // Each get() takes its type from the matching parameter of provideHuaweiGeocodingService,
        // so reordering that function's parameters changes which instance each position requests.
        return provideHuaweiGeocodingService(
            scope.get(),
            scope.get()
        )
    }
}
