/*
 * Stand-in for Google Play services' ConnectionResult, which no registry serves: only the SUCCESS
 * code that GCMHelper compares against.
 */
package com.google.android.gms.common;

public class ConnectionResult {
    /** The code reported when Google Play services is present and usable. */
    public static final int SUCCESS = 0;
}
