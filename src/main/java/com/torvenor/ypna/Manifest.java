/*
 * Holds this package's custom permission name as a string constant.
 */
package com.torvenor.ypna;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.torvenor.ypna.permission.C2D_MESSAGE";
    }
}
