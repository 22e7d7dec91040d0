/*
 * Works as a function value that a component holds and calls to fetch WearEngineManager with an
 * optional qualifier and parameter supplier.
 */
package com.pelrivex.waktusolat.fragments

import android.content.ComponentCallbacks
import com.pelrivex.waktusolat.utils.WearEngineManager
import org.koin.android.ext.android.getDefaultScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

// Resolves the WearEngineManager from the component's default Koin scope on each call.
class WearEngineManagerProvider(
  private val callbacks: ComponentCallbacks,
  private val qualifier: Qualifier?,
  private val parameters: (() -> ParametersHolder)?
) : () -> WearEngineManager {
  /**
   * Nothing is cached here, so Koin's declaration decides whether calls share one instance.
   */
  override fun invoke(): WearEngineManager =
    callbacks.getDefaultScope().get(
      WearEngineManager::class,
      qualifier,
      parameters
    )
}
