/*
 * Sends the app's HTTP calls through Volley's shared RequestQueue and turns each reply into a
 * model object. Each of the four request methods builds a request with its own headers, timeout
 * and body format, checks connectivity, and queues it. On success, Gson parses the body into the
 * AppBeanData class chosen by the requestType code, and the result goes to the caller's
 * NetworkListiners together with that code. Error handling differs by method: one passes every
 * error on, while others drop some types, show toasts or log the user out. The shared instance
 * stores each call's arguments in fields, but the callbacks use that call's own final parameters,
 * so overlapping requests keep their own listeners.
 */
package com.jallerel.lionsclubsdistrict323g1App.netcomm;

import android.content.Context;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.jallerel.lionsclubsdistrict323g1App.R;
import com.jallerel.lionsclubsdistrict323g1App.activities.BaseActivity;
import com.jallerel.lionsclubsdistrict323g1App.base.AppData;
import com.jallerel.lionsclubsdistrict323g1App.model.BookingAuth;
import com.jallerel.lionsclubsdistrict323g1App.model.ConfigVo;
import com.jallerel.lionsclubsdistrict323g1App.model.SubmitBooking;
import com.jallerel.lionsclubsdistrict323g1App.model.aboutus.AboutUsVO;
import com.jallerel.lionsclubsdistrict323g1App.model.bookingHistory.BookingVo;
import com.jallerel.lionsclubsdistrict323g1App.model.contactUs.ContactAuth;
import com.jallerel.lionsclubsdistrict323g1App.model.directory.GovernorsTeam.GovernerTeamAuth;
import com.jallerel.lionsclubsdistrict323g1App.model.directory.MicroCabinet.MicroAuth;
import com.jallerel.lionsclubsdistrict323g1App.model.directory.club.ClubAuth;
import com.jallerel.lionsclubsdistrict323g1App.model.eventandactivity.EventandActivityVO;
import com.jallerel.lionsclubsdistrict323g1App.model.gallery.GalleryDataVO;
import com.jallerel.lionsclubsdistrict323g1App.model.login.LoginAuth;
import com.jallerel.lionsclubsdistrict323g1App.model.menu.MenuAuth;
import com.jallerel.lionsclubsdistrict323g1App.model.menu.SubMenuVO;
import com.jallerel.lionsclubsdistrict323g1App.model.microcabinet.MicroCabinetVO;
import com.jallerel.lionsclubsdistrict323g1App.model.pstSearch.DirectorySearchModel;
import com.jallerel.lionsclubsdistrict323g1App.model.regions.RegionsVO;
import com.jallerel.lionsclubsdistrict323g1App.model.zones.ZoneVO;
import com.jallerel.lionsclubsdistrict323g1App.network.VolleyNetworkQueue;
import com.jallerel.lionsclubsdistrict323g1App.utils.ConnectionDetector;
import com.jallerel.lionsclubsdistrict323g1App.utils.SessionManager;
import com.jallerel.lionsclubsdistrict323g1App.utils.Utils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Communicator {

    /**
     * Created on the first getInstance call and shared by every later caller.
     */
    private static Communicator instance;

    /**
     * Each request method overwrites these with its latest arguments, but the callbacks never read
     * them back. The callbacks capture each call's final parameters, which shadow these fields, so
     * a reply always goes to the listener and context of the call that sent it.
     */
    private int requestType = 0;
    private String url;
    NetworkListiners listiners;
    HashMap<String, String> bundle;

    private Context mContext;

    public static Communicator getInstance() {
        if (instance == null) {
            instance = new Communicator();
        }
        return instance;
    }

    /**
     * Sends a GET and maps the requestType code to a model class for Gson. A code with no branch
     * still reaches onCompleteResponse, with data left null. Parsing runs only inside the listener
     * null check, so with a null listener the reply is ignored entirely, including the menu
     * caching step.
     */
    public void addNewRequestGet(final Context mContext, final int requestType, String url,
                                 final NetworkListiners listiners) {
        this.mContext = mContext;
        this.requestType = requestType;
        this.url = url;
        this.listiners = listiners;

        StringRequest request = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        AppBeanData data = null;
                        Gson gson = new Gson();
                        try {
                            SessionManager sessionManager = new SessionManager(mContext);

                            if (null != listiners) {
                                // The raw menu text is cached through Utils before parsing, so it
                                // is kept even when Gson then rejects it.
                                if (requestType == RequestType.MENU_REQUEST_MAIN) {
                                    Utils.getInstance().addLastloadedMenu(response, mContext);
                                    data = gson.fromJson(response, MenuAuth.class);

                                } else if (requestType == RequestType.CONTACTUS_REQUEST) {
                                    data = gson.fromJson(response,
                                            ContactAuth.class);
                                } else if (requestType == RequestType.CLUB_GET) {
                                    data = gson.fromJson(response,
                                            ClubAuth.class);
                                } else if (requestType == RequestType.TEAM_GET) {
                                    data = gson.fromJson(response,
                                            GovernerTeamAuth.class);
                                } else if (requestType == RequestType.GET_GALLERYPHOTO__REQUEST || requestType == RequestType.GET_NEWSLETTER__REQUEST || requestType == RequestType.GET_GALLERYVIDEO__REQUEST) {
                                    data = gson.fromJson(response,
                                            GalleryDataVO.class);
                                } else if (requestType == RequestType.GET_ABOUT__US_REQUEST) {
                                    data = gson.fromJson(response,
                                            AboutUsVO.class);
                                } else if (requestType == RequestType.MICRO_GET) {
                                    data = gson.fromJson(response,
                                            MicroAuth.class);
                                } else if (requestType == RequestType.GET_EVENT_N_ACTIVITY) {
                                    data = gson.fromJson(response,
                                            EventandActivityVO.class);
                                } else if (requestType == RequestType.GET_MICROCABINET_LIST) {
                                    data = gson.fromJson(response,
                                            MicroCabinetVO.class);
                                } else if (requestType == RequestType.GET_REGION_LIST) {
                                    data = gson.fromJson(response,
                                            RegionsVO.class);
                                } else if (requestType == RequestType.GET_ZONE_LIST) {
                                    data = gson.fromJson(response, ZoneVO.class);
                                } else if (requestType == RequestType.GET_SUBMENU_LIST) {
                                    data = gson.fromJson(response, SubMenuVO.class);
                                } else if (requestType == RequestType.GET_CONFIG) {
                                    data = gson.fromJson(response, ConfigVo.class);
                                } else if (requestType == RequestType.GET_AUTOSEARCH_RESULT) {
                                    data = gson.fromJson(response, AutoSearchVO.class);
                                } else if (requestType == RequestType.REQ_GET_PST_URL) {
                                    data = gson.fromJson(response, DirectorySearchModel.class);
                                } else if (requestType == RequestType.REQ_GET_CABINET_URL) {
                                    data = gson.fromJson(response, DirectorySearchModel.class);
                                }

                                // A body that does not fit the model reaches the listener's
                                // onError as a ParseError; any other exception, as from
                                // onCompleteResponse, lands in the last catch below.
                                listiners.onCompleteResponse(requestType, data);
                            }
                        } catch (JsonParseException e) {
                            // listiners cannot be null here, because parsing only runs inside the
                            // null check above.
                            listiners.onError(new ParseError(e));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Every Volley error is passed on unfiltered and with no toast, unlike the two
                // POST methods.
                if (listiners != null) {
                    listiners.onError(error);
                }
            }
        }) {
            @Override
            public String getBodyContentType() {
                return "application/x-www-form-urlencoded";
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> params = new HashMap<String, String>();
                // Unlike the other three methods, this GET sends no TOKEN header.
                params.put("X-API-KEY", "YOUR_API_KEY");
                return params;
            }
        };

        // The arguments are the timeout in ms, the retry count and the backoff. 50,000 ms with 0
        // retries means a single attempt that fails with a TimeoutError after 50 seconds.
        request.setRetryPolicy(new DefaultRetryPolicy(
                50000, 0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // When offline, nothing is queued and the listener is never called; only the alert is
        // shown. Every request goes on the app's one RequestQueue (VolleyNetworkQueue).
        if (ConnectionDetector.checkNetworkAvailablity(mContext)) {
            // Adding to the queue starts the request asynchronously, so this method returns before
            // any callback runs.
            RequestQueue requestQueue = VolleyNetworkQueue.getRequestQueue();
            requestQueue.add(request);
        } else {
            Utils.getInstance().showNoInternetAlertDialog(mContext, mContext.getResources().getString(R.string.alert_need_internet_connection), "Alert !");
        }

    }


    /**
     * Sends a GET that also carries the session TOKEN. Only GET_AUTOSEARCH_RESULT is parsed; every
     * other code reaches onCompleteResponse with null data.
     */
    public void addNewRequest(final Context mContext, final int requestType, String url,
                              final NetworkListiners listiners) {
        this.mContext = mContext;
        this.requestType = requestType;
        this.url = url;
        this.listiners = listiners;

        StringRequest request = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        Log.v("responce", response);
                        AppBeanData data = null;
                        Gson gson = new Gson();
                        try {
                            SessionManager sessionManager = new SessionManager(mContext);
                            if (null != listiners) {
                                if (requestType == RequestType.GET_AUTOSEARCH_RESULT) {
                                	data = gson.fromJson(response, DirectorySearchModel.class);
                                }
                                listiners.onCompleteResponse(requestType, data);
                            }
                        } catch (JsonParseException e) {
                            listiners.onError(new ParseError(e));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // When the server sent a body with the error, it is read as JSON, and only its
                // status decides the outcome. Status defaults to "0" when absent, so only an
                // explicit 409 keeps the error from the listener. For example, {"status":409} is
                // swallowed because getString turns the number into "409", while {"message":"x"}
                // is passed on.
                NetworkResponse response = error.networkResponse;
                if (response != null && response.data != null) {
                    String jsonError = "";
                    String statusCode = "0";
                    String message = "";
                    String refreshTime = "";
                    // The bytes are decoded with the platform default charset.
                    jsonError = new String(response.data);
                    try {
                        JSONObject mainObject = new JSONObject(jsonError);
                        if (mainObject != null) {
                            if (mainObject.has("status")) {
                                statusCode = mainObject.getString("status");
                            }
                            if (mainObject.has("message")) {
                                message = mainObject.getString("message");
                            }
                            if (mainObject.has("refreshTime")) {
                                refreshTime = mainObject.getString("refreshTime");
                            }
                        }
                    } catch (JSONException e) {
                        // A body that is not JSON leaves statusCode at "0", so the error still
                        // reaches the listener.
                        e.printStackTrace();
                    }

                    // a 409 status is not reported to the listener
                    if (!statusCode.equals("409")) {
                        if (listiners != null) {
                            listiners.onError(error);
                        }
                    }
                } else {
                    // Without a response body, as with a timeout, the error always goes to a
                    // non-null listener.
                    if (listiners != null) {
                        listiners.onError(error);
                    }
                }
            }
        }) {
            @Override
            public String getBodyContentType() {
                return "application/x-www-form-urlencoded";
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("X-API-KEY", "YOUR_API_KEY");
                params.put("Content-Type", "application/x-www-form-urlencoded");
                // AppData.token is read when Volley asks for the headers, so a token set after
                // queueing but before sending is the one used.
                params.put("TOKEN", AppData.token);
                return params;
            }
        };

        // 1,200,000 ms is 20 minutes for the single attempt, since retries are 0.
        request.setRetryPolicy(new DefaultRetryPolicy(
                1200000, 0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        if (ConnectionDetector.checkNetworkAvailablity(mContext)) {
            RequestQueue requestQueue = VolleyNetworkQueue.getRequestQueue();
            requestQueue.add(request);
        } else {
            Utils.getInstance().showNoInternetAlertDialog(mContext, mContext.getResources().getString(R.string.alert_need_internet_connection), "Alert !");
        }

    }


    /*

    Post Request

     */
    public void addJsonRequestPost(final Context mContext, final int requestType, String url, HashMap<String, String> bundleParams,
                                   final NetworkListiners listiners) {
        // Posts bundleParams as a JSON body wrapped under a "params" key: {user=a, pass=b} becomes
        // {"params":{"user":"a","pass":"b"}}. JsonObjectRequest parses the reply before the
        // listener sees it, so a reply that is not a JSON object arrives as a ParseError.
        try {
            this.mContext = mContext;
            this.requestType = requestType;
            this.url = url;
            this.listiners = listiners;
            this.bundle = bundleParams;


            JSONObject parentObj = new JSONObject();

            // The map holds Strings, so every value is sent as a JSON string; {age=5} gives
            // "age":"5", not a number.
            parentObj.put("params", new JSONObject(bundleParams));

            JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, parentObj,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            // A body that does not fit the model reaches the listener's onError as
                            // a ParseError; an exception from onCompleteResponse is not caught here.
                            AppBeanData data = null;
                            Gson gson = new Gson();

                            try {
                                if (null != listiners) {
                                    // REQ_BOOK_POST and REQ_LOGOUT_POST both parse to BookingAuth;
                                    // an unlisted code yields null data.
                                    if (requestType == RequestType.REQ_LOGIN_POST) {
                                        // The parsed JSONObject is turned back into text so that
                                        // Gson can map it onto the model class.
                                        data = gson.fromJson(response.toString(),
                                                LoginAuth.class);
                                    } else if (requestType == RequestType.REQ_BOOK_POST) {
                                        data = gson.fromJson(response.toString(),
                                                BookingAuth.class);
                                    } else if (requestType == RequestType.REQ_BOOKING_HISTORY_POST) {
                                        data = gson.fromJson(response.toString(),
                                                BookingVo.class);
                                    } else if (requestType == RequestType.REQ_BOOKING_SUBMIT_POST) {
                                        data = gson.fromJson(response.toString(),
                                                SubmitBooking.class);
                                    } else if (requestType == RequestType.REQ_LOGOUT_POST) {
                                        data = gson.fromJson(response.toString(),
                                                BookingAuth.class);
                                    }
                                    listiners.onCompleteResponse(requestType, data);
                                }
                            } catch (JsonParseException e) {
                                listiners.onError(new ParseError(e));
                            }
                        }
                    }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    // Unlike addNewStringRequestPost, no toasts are shown here. An error type not
                    // tested below, such as a plain VolleyError, is dropped.
                    if (listiners != null) {
                        // Timeout, no-connection, network and parse errors reach the listener.
                        if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                            listiners.onError(error);
                        } else if (error instanceof AuthFailureError) {
                            // A failed login's AuthFailureError is dropped with no callback and no
                            // toast; other request types get onError.
                            if (requestType != RequestType.REQ_LOGIN_POST) {
                                listiners.onError(error);
                            }
                        } else if (error instanceof ServerError) {
                            // A ServerError never reaches the listener: it logs the user out when
                            // the context is a BaseActivity and otherwise does nothing.
                            if (mContext instanceof BaseActivity) {
                                ((BaseActivity) mContext).performLogOut(mContext);
                            }
                        } else if (error instanceof NetworkError) {
                            listiners.onError(error);
                        } else if (error instanceof ParseError) {
                            listiners.onError(error);
                        }
                    }

                }
            }) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("X-API-KEY", "YOUR_API_KEY");
                    params.put("Content-Type", "application/json; charset=utf-8");
                    params.put("TOKEN", AppData.token);
                    return params;
                }

            };

            // The same single 50-second attempt as addNewRequestGet.
            request.setRetryPolicy(new DefaultRetryPolicy(
                    50000, 0,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

            if (ConnectionDetector.checkNetworkAvailablity(mContext)) {
                RequestQueue requestQueue = VolleyNetworkQueue.getRequestQueue();
                requestQueue.add(request);
            } else {
                Utils.getInstance().showNoInternetAlertDialog(mContext, mContext.getResources().getString(R.string.alert_need_internet_connection), "Alert !");
            }

        } catch (JSONException e) {
        }

    }


	/*

    Post String Request

	 */
    
    public void addNewStringRequestPost(final Context mContext, final int requestType, String url, final HashMap<String, String> bundleParams, final NetworkListiners listiners) {
        // Posts bundleParams as a form body and parses only REQ_LOGIN_POST replies, into
        // LoginAuth; other codes get null data. Unlike addJsonRequestPost, errors here also show
        // toasts through Utils, and a ServerError reaches the listener rather than logging the
        // user out.
        this.mContext = mContext;
        this.requestType = requestType;
        this.url = url;
        this.listiners = listiners;
        this.bundle = bundleParams;
       
        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                AppBeanData data = null;
                Gson gson = new Gson();
                try {
                    if (null != listiners) {
                        if (requestType == RequestType.REQ_LOGIN_POST) {
                            data = gson.fromJson(response, LoginAuth.class);
                        }
                        // As in the GET methods, a body that does not fit the model reaches
                        // onError as a ParseError, and any other exception is caught and printed.
                        listiners.onCompleteResponse(requestType, data);
                    }
                } catch (JsonParseException e) {
                    listiners.onError(new ParseError(e));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (listiners != null) {
                    // NoConnectionError is a NetworkError, so it must be tested before the
                    // NetworkError branch below or it would lose its toast. These errors show a
                    // toast and then reach the listener.
                    if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                        Utils.getInstance().setToastTypefaceforShort(mContext, mContext.getString(R.string.network_error));
                        listiners.onError(error);

                    } else if (error instanceof AuthFailureError) {
                        // A failed login shows the invalid-credentials toast but gives the
                        // listener no callback at all.
                        if (requestType == RequestType.REQ_LOGIN_POST) {
                            Utils.getInstance().setToastTypefaceforShort(mContext, mContext.getString(R.string.invlaid_username_invalid));
                        } else {
                            listiners.onError(error);
                        }

                    } else if (error instanceof ServerError) {
                        // Server errors show a toast and reach the listener; network and parse
                        // errors only reach the listener.
                        Utils.getInstance().setToastTypefaceforShort(mContext, mContext.getString(R.string.server_sent_bad_response));
                        listiners.onError(error);
                    } else if (error instanceof NetworkError) {
                        // NetworkError here covers only the network errors other than
                        // NoConnectionError. A VolleyError of a type not tested in this chain gets
                        // neither a toast nor a callback.
                        listiners.onError(error);
                    } else if (error instanceof ParseError) {
                        listiners.onError(error);
                    }


                }

            }
        }) {
            // Volley form-encodes this map as the body, in HashMap iteration order; for example,
            // {user=a, pass=b c} becomes user=a&pass=b+c. A null or empty map sends no body.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return bundleParams;
            }

            @Override
            public String getBodyContentType() {
                // charset=UTF-8 matches the encoding Volley uses by default for getParams.
                return "application/x-www-form-urlencoded; charset=UTF-8";
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("X-API-KEY", "YOUR_API_KEY");
                params.put("Content-Type", "application/x-www-form-urlencoded");
                params.put("TOKEN", AppData.token);
                return params;
            }
        };
        // 60,000 ms for the one attempt, with no retry.
        request.setRetryPolicy(new DefaultRetryPolicy(
                60000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        if (ConnectionDetector.checkNetworkAvailablity(mContext)) {
            RequestQueue requestQueue = VolleyNetworkQueue.getRequestQueue();
            requestQueue.add(request);
        } else {
            Utils.getInstance().showNoInternetAlertDialog(mContext, mContext.getResources().getString(R.string.alert_need_internet_connection), "Alert !");
        }
    }
}
