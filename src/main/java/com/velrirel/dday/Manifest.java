/*
 * Holds the app's C2D_MESSAGE permission name as a string constant.
 */
package com.velrirel.dday;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.velrirel.dday.permission.C2D_MESSAGE";
    }
}
