/*
 * Single-method callback: click() takes no arguments and returns nothing.
 */
package com.pelrivex.waktusolat.helpers

interface ClickListener{
    fun click()
}
