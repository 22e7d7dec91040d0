/*
 * Creates an MpHelper for Koin; the implementation class is MpHelpImpl, built around one
 * dependency resolved from the scope.
 */
package com.pelrivex.waktusolat.di

import com.pelrivex.waktusolat.helpers.MpHelpImpl
import com.pelrivex.waktusolat.helpers.MpHelper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin single definition for MpHelper, backed by MediaPrimaService
 * */

internal object MpHelperDefinition : Function2<Scope, ParametersHolder, MpHelper> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): MpHelper {
        // The lookup type follows MpHelpImpl's constructor parameter.
        return MpHelpImpl(
            scope.get()
        )
    }
}
