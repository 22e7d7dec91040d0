/*
 * Fetches DailyDoaService from the component's Koin default scope only when this zero-argument
 * function is invoked, not when the object is constructed.
 */
package com.pelrivex.waktusolat.fragments

import android.content.ComponentCallbacks

import com.pelrivex.waktusolat.services.DailyDoaService

import org.koin.android.ext.android.getDefaultScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/**
 * A non-null qualifier selects a named binding. A non-null function supplies parameters for
 * building the service. With both null, Koin resolves the plain registration.
 */
class InjectDailyDoaService(private val callbacks: ComponentCallbacks ,
                                   private val qualifier: Qualifier? = null,
                                   private val function: (() -> ParametersHolder)? = null) : kotlin.Function0<com.pelrivex.waktusolat.services.DailyDoaService> {
    override fun invoke(): com.pelrivex.waktusolat.services.DailyDoaService {
        return callbacks.getDefaultScope().get(DailyDoaService::class, qualifier, function)
    }
    
}
