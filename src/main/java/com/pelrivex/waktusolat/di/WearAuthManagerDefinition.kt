/*
 * Creates the WearAuthManager for Koin through provideWearAuthManager, without taking anything
 * from the scope.
 */
package com.pelrivex.waktusolat.di

import com.pelrivex.waktusolat.utils.WearAuthManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin single definition for WearAuthManager
 * */

internal object WearAuthManagerDefinition : Function2<Scope, ParametersHolder, WearAuthManager> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): WearAuthManager {
        // Because no scope lookup happens here, this definition needs no other Koin definitions to
        // be registered first.
        return provideWearAuthManager()
    }
}
