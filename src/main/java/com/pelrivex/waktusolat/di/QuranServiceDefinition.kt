/*
 * Koin definition for QuranService that passes Koin's Android context, plus two dependencies
 * resolved from the scope by type, to provideQuranService, ignoring passed parameters.
 */
package com.pelrivex.waktusolat.di

import com.pelrivex.waktusolat.services.QuranService
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

@JvmSuppressWildcards
internal object QuranServiceDefinition : (Scope, ParametersHolder) -> QuranService {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): QuranService {
        return provideQuranService(scope.androidContext(), scope.get(), scope.get())
    }
}
