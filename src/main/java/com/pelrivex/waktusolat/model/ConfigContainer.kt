/*
 * Holds an AppConfig and a States, both mutable and null until something assigns them.
 */
package com.pelrivex.waktusolat.model

class ConfigContainer {
    var appConfig: AppConfig? = null
    var states: States? = null
}
