/*
 * Declares an empty class with no members or behaviour.
 */
package com.pelrivex.waktusolat.db

class LocationModelExternalSyntheticBackport0
