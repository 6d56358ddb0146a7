/*
 * Integer codes naming each kind of request. Communicator chooses the model class for parsing by
 * these codes and passes the same code back to the listener.
 */
package com.jallerel.lionsclubsdistrict323g1App.netcomm;

public interface RequestType {

    int MENU_REQUEST_MAIN =1000;
    int CONTACTUS_REQUEST = 1001;
    int REQ_LOGIN_POST = 1002;
    int CLUB_GET = 1003;
    int TEAM_GET = 1004;
    int MICRO_GET = 1005;
    int REQ_BOOK_POST = 1006;
    int REQ_BOOKING_HISTORY_POST = 1007;
    int REQ_BOOKING_SUBMIT_POST = 1008;
    int REQ_LOGOUT_POST = 1009;
    int GET_GALLERYPHOTO__REQUEST = 1010;
    int GET_ABOUT__US_REQUEST = 1011;
    int GET_EVENT_N_ACTIVITY =1012;
    int GET_MICROCABINET_LIST = 1013;
    int GET_REGION_LIST = 1014;
    int GET_ZONE_LIST = 1015;
    int GET_SUBMENU_LIST = 1016;
    int GET_CONFIG = 1017;
    int GET_AUTOSEARCH_RESULT = 1018;
    int REQ_GET_PST_URL = 1019;
    int REQ_GET_CABINET_URL = 1020;
    /**
     * The codes run from 1000 to 1022 without gaps. A new code needs an unused value, because a
     * duplicate would make the first matching branch in Communicator's if-chains win.
     */
    int GET_GALLERYVIDEO__REQUEST = 1021;
    int GET_NEWSLETTER__REQUEST = 1022;


}
