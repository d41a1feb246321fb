/*
 * Static helpers that read and write string and int values in one private preferences file named
 * "config". Each call looks the file up again from the given Context.
 */
package com.alnonor.libirary.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 类描述 SharedPreferences 的读写
 */
public class SharedPreferenceUtil {
    private static final String NAME = "config";

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static String getSharedStringData(Context context, String key) {
        // A missing key reads as "", so a stored empty string and an absent key look the same.
        return getSharedStringData(context, key, "");
    }

    public static String getSharedStringData(Context context, String key, String defValue) {
        return getPreferences(context).getString(key, defValue);
    }

    public static void setSharedStringData(Context context, String key, String value) {
        // commit writes synchronously, blocking the caller until the file is saved.
        getPreferences(context).edit().putString(key, value).commit();
    }

    public static int getSharedIntData(Context context, String key, int defValue) {
        return getPreferences(context).getInt(key, defValue);
    }

    public static void setSharedIntData(Context context, String key, int value) {
        getPreferences(context).edit().putInt(key, value).commit();
    }

    public static void remove(Context context, String key) {
        getPreferences(context).edit().remove(key).commit();
    }
}
