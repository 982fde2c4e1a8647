/*
 * Wraps Android SharedPreferences for the file named Common.APP_NAME in private mode, with paired
 * put and get calls for booleans, ints and strings. Each call reopens the file through the given
 * Context, so any Context of the app works and no setup call is needed first.
 */
package com.ixrafen.ixrafen.Utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPref {
    /**
     * Reassigned on every call, so it only holds the last instance opened; no method relies on its
     * earlier value.
     */
    public static SharedPreferences prefs;

    public static void putBoolean(Context c, String key, boolean status) {
        prefs = c.getSharedPreferences(Common.APP_NAME, Context.MODE_PRIVATE);
        // commit() writes synchronously, and its success flag is dropped.
        prefs.edit().putBoolean(key, status).commit();
    }

    public static boolean getBoolean(Context c, String key, boolean value) {
        prefs = c.getSharedPreferences(Common.APP_NAME, Context.MODE_PRIVATE);
        return prefs.getBoolean(key, value);
    }

    public static void putInt(Context c, String key, int status) {
        prefs = c.getSharedPreferences(Common.APP_NAME, Context.MODE_PRIVATE);
        prefs.edit().putInt(key, status).commit();
    }

    public static int getInt(Context c, String key) {
        prefs = c.getSharedPreferences(Common.APP_NAME, Context.MODE_PRIVATE);
        // A key never stored reads back as 0, the same as a stored zero.
        return prefs.getInt(key, 0);
    }

    public static void putString(Context c, String key, String status) {
        prefs = c.getSharedPreferences(Common.APP_NAME, Context.MODE_PRIVATE);
        prefs.edit().putString(key, status).commit();
    }

    public static String getString(Context c, String key) {
        prefs = c.getSharedPreferences(Common.APP_NAME, Context.MODE_PRIVATE);
        // An absent key gives an empty string rather than null.
        return prefs.getString(key, "");
    }
}
