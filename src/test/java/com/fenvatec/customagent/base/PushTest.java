/*
 * Checks the app's push receiver by sending the broadcasts the push service would send. A bind
 * broadcast's user and channel ids must reach the query of the launcher URL and the JSON that
 * set_login_info returns. A message broadcast must raise exactly one notification, whose tap
 * intent opens WebActivity on the message's url, and NotifyManager.cancel must remove it.
 */
package com.fenvatec.customagent.base;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.baidu.android.pushservice.PushConstants;
import com.fenvatec.customagent.base.activity.WebActivity;
import com.fenvatec.customagent.base.manager.NotifyManager;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowNotificationManager;

public class PushTest extends AppTestBase {

    @Test
    public void theBindsIdsReachTheLauncherUrlAndTheLoginAnswer() throws Exception {
        // setPackage aims the broadcast at this app's own receiver.
        app.sendBroadcast(new Intent(PushConstants.ACTION_RECEIVE).setPackage(app.getPackageName())
                .putExtra(PushConstants.EXTRA_USER_ID, "u16").putExtra(PushConstants.EXTRA_CHANNEL_ID, "c16"));
        // The broadcast is handled on the main looper, so idle lets the receiver store the ids
        // before launch reads them.
        idle();

        WebActivity activity = launch(null);
        assertEquals("http://app.example/center/song?android_user_id=u16&android_channel_id=c16", lastUrl(activity));
        // Even an empty login object gets the bound ids back in the answer.
        JSONObject answer = new JSONObject(web(activity).set_login_info("{}"));
        assertEquals("u16", answer.getString("android_user_id"));
        assertEquals("c16", answer.getString("android_channel_id"));
    }

    @Test
    public void aMessageShowsANotificationThatOpensItsUrl() {
        app.sendBroadcast(new Intent(PushConstants.ACTION_MESSAGE).setPackage(app.getPackageName())
                .putExtra(PushConstants.EXTRA_PUSH_MESSAGE_STRING,
                        "{\"title\":\"Sale\",\"content\":\"Today only\",\"url\":\"http://app.example/sale\"}"));
        idle();

        ShadowNotificationManager notifications =
                shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
        assertEquals(1, notifications.size());
        Notification notification = notifications.getAllNotifications().get(0);
        assertEquals("Sale", notification.tickerText.toString());
        // The saved intent is what a tap would start; building the activity from it checks that
        // the url travels through it.
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(WebActivity.class.getName(), open.getComponent().getClassName());
        WebActivity activity = Robolectric.buildActivity(WebActivity.class, open).setup().get();
        assertEquals("http://app.example/sale", lastUrl(activity));

        NotifyManager.cancel(app);
        assertEquals(0, notifications.size());
    }

    @Test
    public void aMessageWithoutTitleIsTitledWithTheAppsName() {
        // With an empty title, the ticker falls back to the app's name, XQYC.
        NotifyManager.show(app, "http://app.example/", "", "");
        ShadowNotificationManager notifications =
                shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
        assertEquals("XQYC", notifications.getAllNotifications().get(0).tickerText.toString());
    }
}
