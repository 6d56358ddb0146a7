package com.jallerel.lionsclubsdistrict323g1App.netcomm;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jallerel.lionsclubsdistrict323g1App.network.VolleyNetworkQueue;

public class VolleyRequest {

	public static Context mContext;

	/**
	 * Sends one POST through RequestTest on the app's shared queue. The error listener passed
	 * in does nothing, and the static mContext field is not set here.
	 */
	public static void performStaticRequest(Context mContext) {

		RequestQueue queue = VolleyNetworkQueue.getRequestQueue();

		final String url = "http://api.example/api/auth/signin";

		final Response.ErrorListener errorListener = new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError volleyError) {

			}
		};

		@SuppressWarnings("rawtypes")
		final Request testRequest = new RequestTest(Request.Method.POST, url,
				errorListener, mContext);

		queue.add(testRequest);
	} 

}
