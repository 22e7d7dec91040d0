/*
 * Koin definition for NetworkHelper that passes the context registered with Koin to
 * provideNetworkHelper; Koin throws if it was started without an Android context.
 */
package com.pelrivex.waktusolat.di

import com.pelrivex.waktusolat.utils.NetworkHelper
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

@JvmSuppressWildcards
internal object NetworkHelperDefinition : (Scope, ParametersHolder) -> NetworkHelper {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): NetworkHelper {
        return provideNetworkHelper(scope.androidContext())
    }
}
