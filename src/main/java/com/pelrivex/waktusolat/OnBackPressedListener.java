/*
 * Contract for objects that react to a back press.
 */
package com.pelrivex.waktusolat;

public interface OnBackPressedListener {
  public void onBackPressed();
}
