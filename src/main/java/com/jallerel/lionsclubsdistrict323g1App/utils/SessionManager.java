/*
 * Keeps session data in a private shared-preferences file named after the app: a JSON config
 * string, raw cached menu, home and product-detail strings, and a screen-view counter. Each setter
 * writes one key and commits synchronously through one editor created in the constructor. The
 * counter drives shouldShowInterstitial, which either resets it or increments it on every call.
 */
package com.jallerel.lionsclubsdistrict323g1App.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.jallerel.lionsclubsdistrict323g1App.R;
import com.jallerel.lionsclubsdistrict323g1App.network.model.AppConfig;

public class SessionManager {

    private static final String CONFIG_FILE = "config_file";
    private static final String JSON = "json";
    private static final String SCREEN_COUNT = "ScreenCount";
    private static final String KEY_MENU_CACHE = "MenuCache";
    private static final String KEY_HOME_CACHE = "HomeCache";
    private static final String KEY_PRODUCT_DETAILS_CACHE = "ProductDetailCache";

    // Shared Preferences reference
    SharedPreferences pref;

    // Editor reference for Shared preferences
    SharedPreferences.Editor editor;

    // Context
    Context mContext;

    // Shared pref mode
    int PRIVATE_MODE = 0;

    Gson gson;

    @SuppressLint("CommitPrefEdits")
    public SessionManager(Context context) {
        this.mContext = context;
        // The file name comes from the app_name string resource, so every instance reads and
        // writes the same file.
        String PREF_NAME = mContext.getString(R.string.app_name) + "_pref";
        pref = mContext.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        // One editor is kept for the object's life and reused by every setter, and each commit
        // writes its pending changes synchronously.
        editor = pref.edit();
        gson = new Gson();
    }

    public AppConfig getConfigFile() {
        return null;
    }

    public void setConfigFile(String configFile) throws Throwable {
        editor.putString(JSON, configFile);
        this.editor.commit();
    }

    public void setHomeCacheData(String homeModel) {
        editor.putString(KEY_HOME_CACHE, homeModel);
        this.editor.commit();
    }

    public void setProctdetailCacheData(String homeModel) {
        editor.putString(KEY_PRODUCT_DETAILS_CACHE, homeModel);
        this.editor.commit();
    }

    public void setMenuCacheData(String menuModel) {
        editor.putString(KEY_MENU_CACHE, menuModel);
        this.editor.commit();
    }

    private void incrementScreenCount() throws Throwable {
        int count = getScreenCount();
        count++;
        editor.putInt(SCREEN_COUNT, count);
        this.editor.commit();
    }

    private int getScreenCount() throws Throwable {
        return pref.getInt(SCREEN_COUNT, 0);
    }

    /**
     * Returns true only when the stored count equals the screen-view threshold from getConfigFile,
     * resetting the count to 0; otherwise it increments the count. With a threshold of 3, calls
     * see counts 0, 1, 2 and 3 and return true on the fourth.
     */
    public boolean shouldShowInterstitial() throws Throwable {
        int currentScreenCount = pref.getInt(SCREEN_COUNT, 0);
        int cMaxCount = getConfigFile().getInterstitial().getShowAfterScreenViews();
        if(currentScreenCount == cMaxCount) {
            editor.putInt(SCREEN_COUNT, 0);
            this.editor.commit();
            return true;
        } else {
            incrementScreenCount();
            return false;
        }
    }

}
