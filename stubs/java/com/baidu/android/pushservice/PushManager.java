/*
 * Stand-in for Baidu push (not served). startWork binds this install: it assigns a user id and a
 * channel id once, keeps them, and tells the app's receiver by broadcast. The push server itself is
 * not rebuilt; its messages reach the receiver as PushConstants.ACTION_MESSAGE broadcasts.
 */
package com.baidu.android.pushservice;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.security.SecureRandom;

public class PushManager {
    private static final String PREFERENCES = "push_service";

    public static void startWork(Context context, int loginType, String apiKey) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        if (!preferences.contains(PushConstants.EXTRA_USER_ID)) {
            SecureRandom random = new SecureRandom();
            preferences.edit()
                    .putString(PushConstants.EXTRA_USER_ID, String.valueOf(random.nextLong() & Long.MAX_VALUE))
                    .putString(PushConstants.EXTRA_CHANNEL_ID, String.valueOf(random.nextLong() & Long.MAX_VALUE))
                    .commit();
        }
        Intent intent = new Intent(PushConstants.ACTION_RECEIVE).setPackage(context.getPackageName())
                .putExtra(PushConstants.EXTRA_ERROR_CODE, 0)
                .putExtra(PushConstants.EXTRA_APP_ID, apiKey)
                .putExtra(PushConstants.EXTRA_USER_ID, preferences.getString(PushConstants.EXTRA_USER_ID, null))
                .putExtra(PushConstants.EXTRA_CHANNEL_ID, preferences.getString(PushConstants.EXTRA_CHANNEL_ID, null))
                .putExtra(PushConstants.EXTRA_REQUEST_ID, String.valueOf(System.currentTimeMillis()));
        context.sendBroadcast(intent);
    }
}
