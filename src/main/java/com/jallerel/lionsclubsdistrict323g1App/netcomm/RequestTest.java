/*
 * A Volley request whose result type is String: Volley runs parseNetworkResponse on a worker
 * thread and then calls deliverResponse on the main thread with that text, while failures go to
 * the error listener handed to the constructor.
 */
package com.jallerel.lionsclubsdistrict323g1App.netcomm;

import android.content.Context;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.nio.charset.StandardCharsets;

/**
 * The sign-in request VolleyRequest sends. The reply is read as text and not passed on; only
 * errors reach a listener.
 */
public class RequestTest extends Request<String> {

    public RequestTest(int method, String url, Response.ErrorListener errorListener, Context context) {
        super(method, url, errorListener);
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        // Decodes the body as UTF-8 whatever charset the reply's headers name, and
        // HttpHeaderParser builds the cache entry from those headers.
        return Response.success(new String(response.data, StandardCharsets.UTF_8),
                HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(String response) {
    }
}
