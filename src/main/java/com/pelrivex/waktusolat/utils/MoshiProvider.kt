/*
 * Resolves a Moshi instance from Koin on each invocation. The lookup uses the component's own
 * scope when it is a KoinScopeComponent and the root scope otherwise, together with the given
 * qualifier and parameters.
 */
package com.pelrivex.waktusolat.utils

import com.squareup.moshi.Moshi
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

@OptIn(KoinInternalApi::class)
@PublishedApi
internal class MoshiProvider(
    val component: KoinComponent,
    val qualifier: Qualifier?,
    val parameters: (() -> ParametersHolder)?,
) : () -> Moshi {

    override fun invoke(): Moshi {
        val scope = when (component) {
            is KoinScopeComponent -> component.scope
            else -> component.getKoin().scopeRegistry.rootScope
        }

        // Nothing is cached here, so every invoke performs a new scope lookup.
        return scope.get<Moshi>(qualifier = qualifier, parameters = parameters)
    }
}
