/*
 * Wraps one private SharedPreferences file behind typed getters and setters. getInstance caches a
 * single helper tied to the application context, so every caller reads and writes the same file
 * object. Getters return the given default when a key is absent. Setters commit through apply,
 * which updates memory at once and writes to disk in the background.
 */
package com.ty.baselibrary.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Typed access to the app's one preferences file, "ty_preferences".
 */
public class SharedPreferencesHelper {

    private static final String NAME = "ty_preferences";
    private static SharedPreferencesHelper instance;

    /**
     * Kept only so getInstance can tell whether the cached helper belongs to the current
     * application.
     */
    private final Context context;
    private final SharedPreferences preferences;

    private SharedPreferencesHelper(Context context) {
        this.context = context;
        this.preferences = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * One helper per application; a new application (a restart) gets a new one.
     */
    public static synchronized SharedPreferencesHelper getInstance(Context context) {
        // Falls back to the given context when getApplicationContext returns null, so the helper
        // still gets a context.
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // This is a reference comparison, so a different application context object replaces the
        // cached helper; repeated calls within one application return the same one.
        if (instance == null || instance.context != app) {
            instance = new SharedPreferencesHelper(app);
        }
        return instance;
    }

    public boolean getBooleanValue(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public void putBooleanValue(String key, boolean value) {
        // Because apply updates the in-memory map immediately, a get right after a put already
        // sees the new value.
        preferences.edit().putBoolean(key, value).apply();
    }

    public int getIntValue(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    public void putIntValue(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public long getLongValue(String key, long defValue) {
        return preferences.getLong(key, defValue);
    }

    public void putLongValue(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }

    public String getStringValue(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    /**
     * A null value removes the key.
     */
    public void putStringValue(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }
}
