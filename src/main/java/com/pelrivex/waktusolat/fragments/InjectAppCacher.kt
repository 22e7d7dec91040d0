/*
 * Builds a supplier that looks up AppCacher in the Koin default scope of an Android component each
 * time it is called.
 */
package com.pelrivex.waktusolat.fragments

import android.content.ComponentCallbacks

import com.pelrivex.waktusolat.utils.AppCacher

import org.koin.android.ext.android.getDefaultScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/**
 * The optional qualifier and parameter supplier go straight to Koin. Both default to null, which
 * means the unnamed binding with no construction arguments.
 */
class InjectAppCacher(private val callbacks: ComponentCallbacks ,
                                   private val qualifier: Qualifier? = null,
                                   private val function: (() -> ParametersHolder)? = null) : kotlin.Function0<com.pelrivex.waktusolat.utils.AppCacher> {
    override fun invoke(): com.pelrivex.waktusolat.utils.AppCacher {
        return callbacks.getDefaultScope().get(AppCacher::class, qualifier, function)
    }
    
}
