/*
 * Koin module registering the remote config wrapper and analytics manager as singletons, so each
 * is created once, when first requested, and then shared.
 */
package com.pelrivex.waktusolat.di

import android.content.Context
import com.pelrivex.waktusolat.customs.AnalyticsManager
import com.pelrivex.waktusolat.customs.RemoteConfigWrapper
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

val analyticsModule = module {

    // Mobile App Remote Config
    single { provideRemoteConfig() }

    //Mobile Analytics Plugin
    single { provideAnalyticsManager(androidContext()) }
}

private fun provideRemoteConfig(): RemoteConfigWrapper {
    return RemoteConfigWrapper()
}

/**
 * androidContext() only resolves if the Koin start-up registered an Android context.
 */
private fun provideAnalyticsManager(context: Context): AnalyticsManager {
    return AnalyticsManager(context)
}
