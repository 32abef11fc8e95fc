/*
 * Stores and reads settings in one private shared-preferences file of the application. The typed
 * put or get is chosen by the runtime class of the value or of the default.
 */
package com.hc.friendtrack.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.hc.friendtrack.App;

/**
 * The app's stored settings. The type of a value follows the type of the default (or of the value
 * set): String, Integer, Boolean, Float or Long.
 */
public class SPUtils {

    private static final String FILE_NAME = "friendtrack";

    /**
     * Fetches the file on every call from the context that App.getIntance() returns.
     */
    private static SharedPreferences preferences() {
        return App.getIntance().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * A value of any other type, null included, puts nothing, yet apply() still runs on the empty
     * edit.
     */
    public static void setParam(String key, Object object) {
        SharedPreferences.Editor editor = preferences().edit();
        if (object instanceof String) {
            editor.putString(key, (String) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        }
        // apply() writes to disk in the background and returns at once, and a read right after
        // already sees the new value.
        editor.apply();
    }

    public static Object getParam(String key, Object defaultObject) {
        SharedPreferences sp = preferences();
        // A key stored with another type than the default's makes SharedPreferences throw
        // ClassCastException.
        if (defaultObject instanceof String) {
            return sp.getString(key, (String) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        }
        // A null default, or one of another type, returns null without reading the key.
        return null;
    }
}
