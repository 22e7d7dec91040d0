/*
 * Creates an AuthHelper for Koin by wrapping the one dependency that the scope resolves in an
 * AuthHelperImpl.
 */
package com.pelrivex.waktusolat.di

import com.pelrivex.waktusolat.helpers.AuthHelper
import com.pelrivex.waktusolat.helpers.AuthHelperImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin single definition for AuthHelper, backed by AuthService
 * */

internal object AuthHelperDefinition : Function2<Scope, ParametersHolder, AuthHelper> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): AuthHelper {
        // Koin infers the requested type from AuthHelperImpl's constructor parameter and fails if
        // nothing is registered for that type.
        return AuthHelperImpl(
            scope.get()
        )
    }
}
