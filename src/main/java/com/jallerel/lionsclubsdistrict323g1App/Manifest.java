/*
 * Holds the app's own push permission name as a string constant.
 */
package com.jallerel.lionsclubsdistrict323g1App;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.jallerel.lionsclubsdistrict323g1App.permission.C2D_MESSAGE";
    }
}
