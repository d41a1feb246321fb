package com.fenvatec.customagent.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebViewClient;

import com.fenvatec.customagent.base.AppTestBase;
import com.fenvatec.customagent.base.R;
import com.fenvatec.customagent.base.constants.SharedPreference;
import com.fenvatec.customagent.base.manager.DataManager;
import com.fenvatec.customagent.xqyc.XqycApplication;
import com.alnonor.libirary.utils.SharedPreferenceUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class WebActivityTest extends AppTestBase {

    @Test
    public void startRestoresTheLoginAndLoadsTheLauncherPage() {
        // The token is saved before onCreate runs again, so the application restores it into
        // DataManager.
        SharedPreferenceUtil.setSharedStringData(app, SharedPreference.TOKEN, "saved-token");
        ((XqycApplication) app).onCreate();
        assertEquals("saved-token", DataManager.getInstance().mToken);

        // The ids are read from preferences rather than fixed, since the push bind assigns them;
        // they must be non-empty and match DataManager.
        String userId = SharedPreferenceUtil.getSharedStringData(app, SharedPreference.USER_ID);
        String channelId = SharedPreferenceUtil.getSharedStringData(app, SharedPreference.CHANNEL_ID);
        assertFalse(userId.isEmpty());
        assertEquals(userId, DataManager.getInstance().mUserId);
        assertEquals(channelId, DataManager.getInstance().mChannelId);
        assertEquals("http://app.example/center/song?android_user_id=" + userId + "&android_channel_id=" + channelId,
                lastUrl(launch(null)));
        assertEquals("http://app.example/news", lastUrl(launch("http://app.example/news")));
    }

    @Test
    public void pageRules() {
        WebActivity activity = launch("http://app.example/center/song");
        WebViewClient client = client(activity);

        // A tel: link is taken over (true) and handed to an ACTION_VIEW intent instead of being
        // loaded in the page.
        assertTrue(client.shouldOverrideUrlLoading(webView(activity), "tel:10086"));
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, dial.getAction());
        assertEquals(Uri.parse("tel:10086"), dial.getData());

        // A login URL with no query gets ?source=xqyc appended; one that already has a query is
        // loaded unchanged.
        client.shouldOverrideUrlLoading(webView(activity), "http://app.example/login/index");
        assertEquals("http://app.example/login/index?source=xqyc", lastUrl(activity));
        client.shouldOverrideUrlLoading(webView(activity), "http://app.example/login/index?from=menu");
        assertEquals("http://app.example/login/index?from=menu", lastUrl(activity));

        View list = activity.findViewById(R.id.web_layout_container);
        web(activity).open_chat_list();
        // The chat record page keeps the chat list visible and shows a dialog until
        // onPageFinished; starting any other page hides the list.
        client.onPageStarted(webView(activity), "http://app.example/about/chatRecord", null);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(View.VISIBLE, list.getVisibility());
        client.onPageFinished(webView(activity), "http://app.example/about/chatRecord");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        client.onPageStarted(webView(activity), "http://app.example/center/song", null);
        assertEquals(View.GONE, list.getVisibility());
    }

    @Test
    public void backOnTheChatRecordHidesTheListAndLoadsTheLauncherPage() {
        WebActivity activity = launch("http://app.example/about/chatRecord");
        web(activity).open_chat_list();

        // Back on the chat record page hides the list and reloads the launcher page instead of
        // finishing.
        activity.onBackPressed();

        assertEquals(View.GONE, activity.findViewById(R.id.web_layout_container).getVisibility());
        assertTrue(lastUrl(activity).startsWith("http://app.example/center/song?"));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void backTwiceOnTheLauncherPageDisconnectsAndExits() {
        WebActivity activity = launch("http://app.example/center/song");
        // One unread message before exiting, so the drop to 0 shows that the exit disconnects.
        activity.conncet("back-user");
        activity.sendTextMessage("back-user", "hello");
        assertEquals(1, activity.getUnReadCount());

        activity.onBackPressed();
        assertEquals("再按一次返回键,可直接退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertEquals(0, activity.getUnReadCount());
    }

    @Test
    public void backElsewhereGoesBackInTheWebViewElseFinishes() {
        WebActivity activity = launch("http://app.example/goods/1");
        // With history available, back calls goBack once; without history, it finishes the
        // activity.
        shadowOf(webView(activity)).setCanGoBack(true);
        activity.onBackPressed();
        assertEquals(1, shadowOf(webView(activity)).getGoBackInvocations());
        assertFalse(activity.isFinishing());

        shadowOf(webView(activity)).setCanGoBack(false);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
