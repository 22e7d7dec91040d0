/*
 * Creates the WearNotifyManager for Koin through provideWearNotifyManager, without taking anything
 * from the scope.
 */
package com.pelrivex.waktusolat.di

import com.pelrivex.waktusolat.utils.WearNotifyManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin single definition for WearNotifyManager
 * */

internal object WearNotifyManagerDefinition : Function2<Scope, ParametersHolder, WearNotifyManager> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): WearNotifyManager {
        // The manager is built the same way on every call, since no scope or parameter value is
        // passed in.
        return provideWearNotifyManager()
    }
}
