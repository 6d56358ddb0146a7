/*
 * Registers the device with Google Cloud Messaging for a sender ID once Google Play Services is
 * confirmed available, and throws otherwise. The context and messaging instance are static, so
 * each new helper replaces the context used by every caller.
 */
package com.jallerel.lionsclubsdistrict323g1App.utils;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.gcm.GoogleCloudMessaging;

public class GCMHelper {
	static GoogleCloudMessaging gcm = null;
	static Context context = null;

	public GCMHelper(Context cxt) {
		context = cxt;
	}

	public String GCMRegister(String SENDER_ID) throws Exception {

		if (checkPlayServices()) {
			// The messaging instance is created on first registration and reused by later calls.
			if (gcm == null) {
				gcm = GoogleCloudMessaging.getInstance(context);
			}
			return gcm.register(SENDER_ID);
		} else {
			throw new Exception("Google Play Services not supported. Please install and configure Google Play Store.");
		}
	}

	private static boolean checkPlayServices() {
		int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(context);
		if (resultCode == ConnectionResult.SUCCESS) {
			return true;
		} else {
			return false;
		}
	}
}
