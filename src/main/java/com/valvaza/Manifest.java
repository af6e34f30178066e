/*
 * Holds string constants naming the application's two custom permissions.
 */
package com.valvaza;

public final class Manifest {
    public static final class permission {
        public static final java.lang.String C2D_MESSAGE="com.valvaza.permission.C2D_MESSAGE";
        public static final java.lang.String MAPS_RECEIVE="com.valvaza.permission.MAPS_RECEIVE";
    }
}
