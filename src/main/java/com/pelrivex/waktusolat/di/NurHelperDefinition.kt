/*
 * Creates a NurHelper for Koin by building a NurHelperImpl around one dependency resolved from the
 * scope.
 */
package com.pelrivex.waktusolat.di

import com.pelrivex.waktusolat.helpers.NurHelper
import com.pelrivex.waktusolat.helpers.NurHelperImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin single definition for NurHelper, backed by NurService
 * */

internal object NurHelperDefinition : Function2<Scope, ParametersHolder, NurHelper> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): NurHelper {
        // The lookup runs on every call to invoke, so each new helper gets whatever instance the
        // scope provides at that moment.
        return NurHelperImpl(
            scope.get()
        )
    }
}
