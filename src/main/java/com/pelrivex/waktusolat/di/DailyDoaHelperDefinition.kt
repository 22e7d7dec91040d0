/*
 * Creates a DailyDoaHelper for Koin, wrapping one dependency resolved from the scope in a
 * DailyDoaHelperImpl.
 */
package com.pelrivex.waktusolat.di

import com.pelrivex.waktusolat.helpers.DailyDoaHelper
import com.pelrivex.waktusolat.helpers.DailyDoaHelperImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin single definition for DailyDoaHelper, backed by DailyDoaService
 * */

internal object DailyDoaHelperDefinition : Function2<Scope, ParametersHolder, DailyDoaHelper> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): DailyDoaHelper {
        // The dependency's type comes from DailyDoaHelperImpl's constructor, and each call to
        // invoke builds a new instance.
        return DailyDoaHelperImpl(
            scope.get()
        )
    }
}
