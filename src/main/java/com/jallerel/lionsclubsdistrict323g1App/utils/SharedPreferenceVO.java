/*
 * Wraps one process-wide shared-preferences file named by a string resource, with typed getters
 * and setters that commit at once. getInstance must run before any instance method, since those
 * methods read the static preferences it creates lazily.
 */
package com.jallerel.lionsclubsdistrict323g1App.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.jallerel.lionsclubsdistrict323g1App.R;

public class SharedPreferenceVO {
    private static SharedPreferences pref;
    Context ctx;
    SharedPreferences.Editor editor;

    public static SharedPreferences getInstance(Context ctx) {
        // The preferences are created on the first call only, so later contexts are ignored and
        // the same object is returned.
        if (pref == null) {
            pref = ctx.getSharedPreferences(ctx.getResources().getString(R.string.shairedprefrence_root), Context.MODE_PRIVATE);
        }
        return pref;
    }

    public void setString(String Key, String value) {
        // Each write takes a fresh editor, and commit blocks until the value is written.
        editor = pref.edit();
        editor.putString(Key, value);
        editor.commit();
    }

    public void setBool(String Key, boolean value) {
        editor = pref.edit();
        editor.putBoolean(Key, value);
        editor.commit();
    }

    public void setInt(String Key, int value) {
        editor = pref.edit();
        editor.putInt(Key, value);
        editor.commit();
    }

    public String getString(String Key, String defaultval) {
        return pref.getString(Key, defaultval);
    }

    public boolean getBool(String Key, boolean b) {
        return pref.getBoolean(Key, b);
    }

    public int getInt(String Key, int val) {
        return pref.getInt(Key, val);
    }
}
