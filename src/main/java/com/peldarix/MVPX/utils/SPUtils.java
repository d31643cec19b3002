/*
 * Stores and reads typed values in one SharedPreferences file, created lazily and cached in a
 * static field. Every method goes through getInstance, so the name passed on the first call fixes
 * the file for the process; later calls with another name get the same cached instance. put and
 * get pick the typed accessor from the runtime class of the value or default, and all writes use
 * apply.
 */
package com.peldarix.MVPX.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

public class SPUtils {

    private static final String DEFAULT_SP_NAME = "app_config";

    /**
     * volatile makes the double-checked locking in getInstance work, so a thread that skips the
     * lock still sees a fully built instance.
     */
    private static volatile SharedPreferences mSharedPreferences;

    public static SharedPreferences getInstance(Context context) {
        return getInstance(context, DEFAULT_SP_NAME);
    }

    public static SharedPreferences getInstance(Context context, String name) {
        if (mSharedPreferences == null) {
            synchronized (SPUtils.class) {
                if (mSharedPreferences == null) {
                    // A null or empty name falls back to app_config.
                    if (TextUtils.isEmpty(name)) {
                        name = DEFAULT_SP_NAME;
                    }
                    mSharedPreferences = context.getApplicationContext()
                            .getSharedPreferences(name, Context.MODE_PRIVATE);
                }
            }
        }
        return mSharedPreferences;
    }

    public static <T> void put(Context context, String key, T value) {
        SharedPreferences.Editor editor = getInstance(context).edit();

        // Only String and the boxed Integer, Boolean, Float and Long are accepted. For example,
        // put(ctx, "k", 1.5) boxes to Double and throws IllegalArgumentException, and a null value
        // throws NullPointerException at value.getClass().
        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            throw new IllegalArgumentException("Unsupported type: " + value.getClass());
        }
        // apply updates the in-memory map at once and writes to disk in the background without
        // reporting failures.
        editor.apply();
    }

    public static <T> T get(Context context, String key, T defaultValue) {
        SharedPreferences sharedPreferences = getInstance(context);

        T result;

        // The default's class decides which getter runs, so get(ctx, "count", 0) reads an int and
        // returns an Integer. If the key holds a different type, the SharedPreferences getter
        // throws ClassCastException instead of returning the default.
        if (defaultValue instanceof String) {
            result = (T) sharedPreferences.getString(key, (String) defaultValue);
        } else if (defaultValue instanceof Integer) {
            result = (T) (Integer) sharedPreferences.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            result = (T) (Boolean) sharedPreferences.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Float) {
            result = (T) (Float) sharedPreferences.getFloat(key, (Float) defaultValue);
        } else if (defaultValue instanceof Long) {
            result = (T) (Long) sharedPreferences.getLong(key, (Long) defaultValue);
        } else {
            throw new IllegalArgumentException("Unsupported type: " + defaultValue.getClass());
        }
        return result;
    }

    public static void putAll(Context context, Bundle bundle) {
        SharedPreferences.Editor editor = getInstance(context).edit();
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            // Only String and Integer entries are copied; any other Bundle value, such as a
            // boolean or a long, is skipped without error.
            if (value instanceof String) {
                editor.putString(key, (String) value);
            } else if (value instanceof Integer) {
                editor.putInt(key, (Integer) value);
            }
        }
        editor.apply();
    }

    public static void remove(Context context, String key) {
        // The contains check skips opening an editor when the key is absent.
        if (contains(context, key)) {
            getInstance(context).edit().remove(key).apply();
        }
    }

    public static boolean contains(Context context, String key) {
        SharedPreferences sharedPreferences = getInstance(context);

        return sharedPreferences.contains(key);
    }

    public static void clear(Context context) {
        // Removes every key in the cached file, including keys not written through this class.
        getInstance(context).edit().clear().apply();
    }
}
