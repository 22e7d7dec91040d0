/*
 * Registers each view model with Koin so that views and fragments can obtain it. Each get() is
 * resolved by the type of the matching constructor parameter, so the number of get() calls must
 * equal the constructor's parameter count. Their order does not matter for resolution. Koin's
 * viewModel builds a new instance for each ViewModelStore owner, which then keeps it across
 * configuration changes. A type with no definition makes Koin fail when that view model is first
 * requested, not while this module is being declared.
 */
package com.pelrivex.waktusolat.di

import com.pelrivex.waktusolat.vms.BaseViewModel
import com.pelrivex.waktusolat.vms.CounterViewModel
import com.pelrivex.waktusolat.vms.DailyDoaViewModel
import com.pelrivex.waktusolat.vms.EcommerceViewModel
import com.pelrivex.waktusolat.vms.HijriViewModel
import com.pelrivex.waktusolat.vms.HomeViewModel
import com.pelrivex.waktusolat.vms.KalenderIslamViewModel
import com.pelrivex.waktusolat.vms.MainViewModel
import com.pelrivex.waktusolat.vms.NurViewModel
import com.pelrivex.waktusolat.vms.PilihViewModel
import com.pelrivex.waktusolat.vms.QiblatViewModel
import com.pelrivex.waktusolat.vms.QuranViewModel
import com.pelrivex.waktusolat.vms.SalamViewModel
import com.pelrivex.waktusolat.vms.SavedViewModel
import com.pelrivex.waktusolat.vms.SettingsViewModel
import com.pelrivex.waktusolat.vms.SolatViewModel
import com.pelrivex.waktusolat.vms.TanyaViewModel
import com.pelrivex.waktusolat.vms.VersesViewModel
import com.pelrivex.waktusolat.vms.WiridZikirViewModel
import org.koin.android.ext.koin.androidApplication
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * Every view model the views and fragments obtain through Koin. Constructor arguments resolve by
 * type from appModule, analyticsModule, databaseModule and repoModule.
 */
val viewModelModule = module {
    viewModel { BaseViewModel(get(), get(), get()) }
    viewModel { CounterViewModel(get()) }
    viewModel { DailyDoaViewModel(get(), get(), get()) }
    // Takes no arguments, so it is built with no Koin lookups.
    viewModel { EcommerceViewModel() }
    viewModel { HijriViewModel(get(), get(), get()) }
    viewModel { HomeViewModel(get(), get(), get(), get(), get(), get(), get(), get(), get()) }
    viewModel { KalenderIslamViewModel(get(), get(), get(), get()) }
    viewModel {
        // MainViewModel is handed the Application explicitly as its first argument. The other
        // twelve arguments are looked up by type.
        MainViewModel(
            androidApplication(), get(), get(), get(), get(), get(), get(),
            get(), get(), get(), get(), get(), get()
        )
    }
    viewModel { NurViewModel(get(), get()) }
    viewModel { PilihViewModel(get(), get(), get(), get(), get(), get(), get(), get(), get()) }
    // Uses a prebuilt definition object instead of a lambda. Koin registers it the same way as the
    // others.
    viewModel(definition = ProfileViewModelDefinition)
    viewModel { QiblatViewModel(get(), get()) }
    viewModel { QuranViewModel(get(), get(), get()) }
    viewModel { SalamViewModel(get(), get(), get()) }
    viewModel { SavedViewModel(get(), get(), get(), get(), get(), get(), get()) }
    viewModel { SettingsViewModel(get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get()) }
    viewModel { SolatViewModel(get()) }
    viewModel { TanyaViewModel(get(), get()) }
    viewModel { VersesViewModel(get(), get(), get()) }
    viewModel { WiridZikirViewModel(get()) }
}
