/*
 * Creates the AuthService for Koin by passing the scope's OkHttpClient and Moshi instances to
 * provideAuthService.
 */
package com.pelrivex.waktusolat.di

import com.pelrivex.waktusolat.services.AuthService
import com.squareup.moshi.Moshi
import okhttp3.OkHttpClient
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin single definition for AuthService, built from OkHttpClient and Moshi
 * */

internal object AuthServiceDefinition : Function2<Scope, ParametersHolder, AuthService> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): AuthService {
        // The explicit type arguments choose the two instances, so the lookups do not rely on
        // provideAuthService's parameter types.
        return provideAuthService(scope.get<OkHttpClient>(), scope.get<Moshi>())
    }
}
