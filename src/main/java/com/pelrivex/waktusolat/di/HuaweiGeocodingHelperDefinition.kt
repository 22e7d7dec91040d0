/*
 * Creates a HuaweiGeocodingHelper for Koin by handing the scope-resolved dependency to
 * HuaweiGeocodingHelperImpl and returning it as the interface type.
 */
package com.pelrivex.waktusolat.di

import com.pelrivex.waktusolat.helpers.HuaweiGeocodingHelper
import com.pelrivex.waktusolat.helpers.HuaweiGeocodingHelperImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin single definition for HuaweiGeocodingHelper, backed by HuaweiGeocodingService
 * */

internal object HuaweiGeocodingHelperDefinition : Function2<Scope, ParametersHolder, HuaweiGeocodingHelper> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): HuaweiGeocodingHelper {
        // Because the return type is HuaweiGeocodingHelper, the implementation can be changed here
        // without changing the type Koin binds.
        return HuaweiGeocodingHelperImpl(
            scope.get()
        )
    }
}
