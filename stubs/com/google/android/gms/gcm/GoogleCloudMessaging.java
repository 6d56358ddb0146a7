/*
 * Stand-in for Google Play services' GoogleCloudMessaging, which no registry serves: register hands
 * back a registration id made locally from the sender id, the app's package and a random id kept
 * for the instance, instead of asking Google's servers.
 */
package com.google.android.gms.gcm;

import android.content.Context;

import java.io.IOException;
import java.util.UUID;

public class GoogleCloudMessaging {
    private static GoogleCloudMessaging instance;

    private final String packageName;
    private final String instanceId = UUID.randomUUID().toString();

    private GoogleCloudMessaging(Context context) {
        packageName = context.getPackageName();
    }

    /** The one instance for the app. */
    public static synchronized GoogleCloudMessaging getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleCloudMessaging(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return instance;
    }

    /** A registration id for this sender, the same on every call for this instance. */
    public String register(String senderId) throws IOException {
        // This one never throws; the real register blocks on the network and throws IOException if
        // called on the main thread.
        return senderId + ":" + packageName + ":" + instanceId;
    }
}
