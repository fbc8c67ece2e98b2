/*
 * Permission-name constants scoped under this package, one for cloud-to-device messages and one
 * for map receiving.
 */
package com.bribevex.citizeanappguj;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.bribevex.citizeanappguj.permission.C2D_MESSAGE";
        public static final String MAPS_RECEIVE="com.bribevex.citizeanappguj.permission.MAPS_RECEIVE";
    }
}
