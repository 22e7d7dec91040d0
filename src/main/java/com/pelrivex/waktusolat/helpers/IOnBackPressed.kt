/*
 * Lets a fragment or screen handle the back press itself when its host forwards it.
 */
package com.pelrivex.waktusolat.helpers

interface IOnBackPressed {

    fun onBackPressed()
}
