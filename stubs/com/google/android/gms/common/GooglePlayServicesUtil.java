/*
 * Stand-in for Google Play services' GooglePlayServicesUtil, which no registry serves: it always
 * reports Google Play services as present, so GCMHelper goes on to register.
 */
package com.google.android.gms.common;

import android.content.Context;

public class GooglePlayServicesUtil {

    /** Always ConnectionResult.SUCCESS. */
    public static int isGooglePlayServicesAvailable(Context context) {
        // The real method checks the device's installed services instead.
        return ConnectionResult.SUCCESS;
    }
}
