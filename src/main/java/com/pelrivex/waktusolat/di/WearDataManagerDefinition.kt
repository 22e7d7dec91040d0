/*
 * Creates the WearDataManager for Koin by calling provideWearDataManager, without taking anything
 * from the scope.
 */
package com.pelrivex.waktusolat.di

import com.pelrivex.waktusolat.utils.WearDataManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin single definition for WearDataManager
 * */

internal object WearDataManagerDefinition : Function2<Scope, ParametersHolder, WearDataManager> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): WearDataManager {
        // Neither the scope nor the call parameters reach provideWearDataManager, so every invoke
        // call goes through the same argument-free path.
        return provideWearDataManager()
    }
}
