/*
 * Holds permission name strings as constants in the nested permission class, so code can refer to
 * them by field name.
 */
package com.pelrivex.waktusolat;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE="com.pelrivex.waktusolat.permission.C2D_MESSAGE";
    public static final String INTERACT_ACROSS_USERS_FULL="android.permission.INTERACT_ACROSS_USERS_FULL";
    public static final String MAPS_RECEIVE="com.pelrivex.waktusolat.permission.MAPS_RECEIVE";
  }
}
