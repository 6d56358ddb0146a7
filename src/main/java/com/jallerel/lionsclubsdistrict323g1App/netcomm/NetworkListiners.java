/*
 * The callback pair through which Communicator reports either a parsed model, tagged with its
 * RequestType code, or a VolleyError.
 */
package com.jallerel.lionsclubsdistrict323g1App.netcomm;

import com.android.volley.VolleyError;

public interface NetworkListiners {
    public abstract void onCompleteResponse(int requestType, AppBeanData data);

    public abstract void onError(VolleyError volleyError);
}
