/*
 * Application subclass that starts the app's shared services and holds login details in static
 * fields for other code to read. In onCreate it stores itself and its context statically, sets up
 * the Volley queue and a fragment saved-state map, and sets Calligraphy's default font. It then
 * opens shared preferences and copies the stored login values into the statics. BaseFragment uses
 * the saved-state map, keyed by a fragment's class name, to carry state across pause and view
 * creation.
 */
package com.jallerel.lionsclubsdistrict323g1App.base;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.app.Fragment;

import com.jallerel.lionsclubsdistrict323g1App.R;
import com.jallerel.lionsclubsdistrict323g1App.network.VolleyNetworkQueue;
import com.jallerel.lionsclubsdistrict323g1App.utils.SharedPreferenceVO;
import com.jallerel.lionsclubsdistrict323g1App.utils.SharedPrefrenceConstant;

import java.util.HashMap;
import java.util.Map;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

public class AppData extends Application{
    /**
     * isTokenInvalidated starts out true. isLoggedIn is filled from preferences by
     * getUserLogindetails.
     */
    public boolean isTokenInvalidated=true,isLoggedIn;
    public static final int DEFAULT_TIMEOUT_MS = 2500;
    public static final int DEFAULT_MAX_RETRIES = 0;
    public static final float DEFAULT_BACKOFF_MULT = 1f;
    public static String referral_code_present;



    public static String mobileNumber;

    /**
     * Set in onCreate, so getInstance and getContext return null before the application has been
     * created.
     */
    public static AppData mInstance;

    public static Context mContext;
    public static String name;
    public static String clubID;
    public static String type;
    public static String token;
    SharedPreferences pref;
    Context ctx;
    public static String passWord;

    public static Context getContext() {
        return mContext;
    }




    public static void setAppinstance(AppData appinstance) {
        mInstance = appinstance;
    }

    public static AppData getInstance() {
        return mInstance;
    }

    public enum TrackerName {
        APP_TRACKER
    }

    public static  int GENERAL_TRACKER=0;

    /**
     * Created in init, so it stays null if init throws, and the getter and setter below then
     * throw.
     */
    Map<String,Fragment.SavedState> savedStateMap;


    @Override
    public final void onCreate() {
        super.onCreate();
        ctx=this;
        // Any Throwable thrown by startup or font setup is only printed. Startup then goes on to
        // read the preferences.
        try {
            mInstance = this;
            mContext = this;
            init();
            CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                    .setDefaultFontPath("fonts/OpenSans-Regular.ttf")
                    .setFontAttrId(R.attr.fontPath)
                    .build()
            );
        } catch (Throwable e) {
            e.printStackTrace();
        }

        // Preferences are read outside the try, so login details load even when the setup above
        // fails.
        pref=SharedPreferenceVO.getInstance(ctx.getApplicationContext());

        getUserLogindetails();

    }


    private void init(){
        VolleyNetworkQueue.init(mContext);
        savedStateMap=new HashMap<>();
    }
    public void setFragmentSavedState(String key,Fragment.SavedState savedState){
        // A null value is stored as is, and the getter returns null both for a missing key and for
        // a cleared one.
        savedStateMap.put(key,savedState);
    }

    public Fragment.SavedState getFragmentSavedState(String key){
        return  savedStateMap.get(key);
    }

    /**
     * Public, so it can be called again to refresh the statics after the preferences change. The
     * defaults mean each string is "" rather than null when nothing is stored.
     */
    public void getUserLogindetails() {
        if (pref != null) {
            isLoggedIn = pref.getBoolean(SharedPrefrenceConstant.ISLOGIN, false);
            clubID = pref.getString(SharedPrefrenceConstant.CLUBId, "");
            name = pref.getString(SharedPrefrenceConstant.NAME, "");
            passWord = pref.getString(SharedPrefrenceConstant.PASSWORD, "");
            mobileNumber = pref.getString(SharedPrefrenceConstant.MOBILENUM,"");
            token = pref.getString(SharedPrefrenceConstant.Token, "");

            type = pref.getString(SharedPrefrenceConstant.TYPE, "");


        }
    }
}
