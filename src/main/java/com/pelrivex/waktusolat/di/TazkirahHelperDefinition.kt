/*
 * Creates a TazkirahHelper for Koin, building a TazkirahHelperImpl around one dependency resolved
 * from the scope.
 */
package com.pelrivex.waktusolat.di

import com.pelrivex.waktusolat.helpers.TazkirahHelper
import com.pelrivex.waktusolat.helpers.TazkirahHelperImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin single definition for TazkirahHelper, backed by TazkirahService
 * */

internal object TazkirahHelperDefinition : Function2<Scope, ParametersHolder, TazkirahHelper> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): TazkirahHelper {
        // Resolution fails at this call if the dependency has no definition.
        return TazkirahHelperImpl(
            scope.get()
        )
    }
}
