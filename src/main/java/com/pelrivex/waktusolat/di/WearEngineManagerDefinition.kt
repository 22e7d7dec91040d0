/*
 * Creates the WearEngineManager for Koin by calling provideWearEngineManager, with no scope
 * lookups.
 */
package com.pelrivex.waktusolat.di

import com.pelrivex.waktusolat.utils.WearEngineManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin single definition for WearEngineManager
 * */

internal object WearEngineManagerDefinition : Function2<Scope, ParametersHolder, WearEngineManager> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): WearEngineManager {
        // With no lookups here, building this manager cannot fail for lack of another Koin
        // definition.
        return provideWearEngineManager()
    }
}
