/*
 * Creates a ProfileViewModel for Koin, building it directly from two dependencies resolved from
 * the scope.
 */
package com.pelrivex.waktusolat.di

import com.pelrivex.waktusolat.vms.ProfileViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin viewModel definition for ProfileViewModel, built from NetworkHelper and AppCacher
 * */
typealias ProfileViewModelDef = Function2<Scope, ParametersHolder, ProfileViewModel>
/**
 * Implements the ProfileViewModelDef alias, so this object can be passed wherever a factory taking
 * a Scope and a ParametersHolder is expected.
 */
internal object ProfileViewModelDefinition : ProfileViewModelDef {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ProfileViewModel {
        return ProfileViewModel(
            scope.get(),
            scope.get()
        )
    }
}
