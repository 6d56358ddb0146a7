package com.jallerel.lionsclubsdistrict323g1App.network;

import android.app.ActivityManager;
import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.jallerel.lionsclubsdistrict323g1App.network.toolbox.BitmapLruCache;
import com.jallerel.lionsclubsdistrict323g1App.utils.ConnectionDetector;

/**
 * Static holder. init must run before any request or image load, or these methods throw
 * IllegalStateException.
 */
public class VolleyNetworkQueue {
	private static Context mcontext = null ;
	private static RequestQueue mRequestQueue;
	private static ImageLoader mImageLoader;

	private VolleyNetworkQueue() {
		// no public constructor
	}

	/**
	 * Calling init again replaces the queue and image loader. Requests on the earlier queue are
	 * not cancelled here.
	 */
	public static void init(Context context) {
		mRequestQueue = Volley.newRequestQueue(context);
		mcontext = context;
		VolleyLog.DEBUG = true;
		// getMemoryClass is in megabytes, so 64 gives 1024*1024*64/8 = 8,388,608. The multiply
		// runs first, so int overflows from 2048 up.
		int memClass = ((ActivityManager)mcontext.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass();

		// Use 1/8th of the available memory for this memory cache.
		int cacheSize = 1024 * 1024 * memClass / 8;

		mImageLoader = new ImageLoader(mRequestQueue, new BitmapLruCache(cacheSize));
	}

	public synchronized static RequestQueue getRequestQueue() {
		if (mRequestQueue != null) {
			return mRequestQueue;
		} else {
			throw new IllegalStateException("RequestQueue not initialized");
		}
	}

	/**
	 * Adds a {@link Request} for execution with a tag, to the queue.
	 */
	public static void addRequest(Request<?> req, String tag) {
		// The request is queued only if this check and the one in addRequest(req) both pass.
		// Otherwise it is dropped and no listener runs.
		if (ConnectionDetector.isConnectingToInternet(mcontext)) {
			req.setRetryPolicy(new DefaultRetryPolicy(NetworkConstants.TIMEOUT_MS,
					NetworkConstants.MAX_RETRIES, NetworkConstants.BACKOFF_MULT));
			// The tag is set before queueing so cancelAllRequests(tag) can match it.
			req.setTag(tag);
			addRequest(req);
		}
	}

	/**
	 * Adds a {@link Request} for execution to the queue.
	 */
	public static void addRequest(Request<?> req) {
		if (ConnectionDetector.checkNetworkAvailablity(mcontext)) {
			req.setRetryPolicy(new DefaultRetryPolicy(NetworkConstants.TIMEOUT_MS,
					NetworkConstants.MAX_RETRIES, NetworkConstants.BACKOFF_MULT));

			getRequestQueue().add(req);
		}
	}

	/**
	 * Cancels all requests in this queue with the tag `requestTag`
	 */
	public static void cancelAllRequests(String requestTag) {
		// getRequestQueue throws before init instead of returning null.
		if (getRequestQueue() != null) {
			getRequestQueue().cancelAll(requestTag);
		}
	}

	/**
	 * Returns instance of ImageLoader initialized with BitmapLruCache
	 */
	public static ImageLoader getImageLoader()
	{
		if(mImageLoader != null)
		{
			return mImageLoader;
		}
		else
		{
			throw new IllegalStateException("ImageLoader not initialized");
		}
	}
}
