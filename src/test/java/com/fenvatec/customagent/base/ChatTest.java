/*
 * Tests chat behaviour reached through WebActivity and RongIM: opening a conversation from the
 * page's post_chat call, logging out, unread counts for messages sent while connected as different
 * users, a rejected token, and the user info provider fed from DataManager and its friends. Each
 * test starts from the state reset in AppTestBase.
 */
package com.fenvatec.customagent.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.fenvatec.customagent.base.activity.ConversationActivity;
import com.fenvatec.customagent.base.activity.WebActivity;
import com.fenvatec.customagent.base.constants.SharedPreference;
import com.fenvatec.customagent.base.manager.DataManager;
import com.fenvatec.customagent.base.model.Friend;
import com.alnonor.libirary.utils.SharedPreferenceUtil;

import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationListFragment;
import io.rong.imlib.model.UserInfo;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

public class ChatTest extends AppTestBase {

    @Test
    public void postChatOpensTheChatScreenForTheFriend() {
        WebActivity activity = launch(null);
        // post_chat is expected to start an activity whose data URI carries targetId and title;
        // resolveActivity then checks that the manifest routes that URI to ConversationActivity.
        web(activity).post_chat("2", "Bob", "http://app.example/face/2.png");

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Uri.parse("rong://com.fenvatec.customagent.xqyc/conversation/private?targetId=2&title=Bob"),
                intent.getData());
        assertEquals(ConversationActivity.class.getName(),
                app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);

        // Building the chat screen from the same intent checks that its title is read from the URI
        // and that the back image finishes it.
        ConversationActivity chat = Robolectric.buildActivity(ConversationActivity.class, intent).setup().get();
        assertEquals("Bob", ((TextView) chat.findViewById(R.id.conversation_tv_title)).getText().toString());
        chat.findViewById(R.id.conversation_iv_back).performClick();
        assertTrue(chat.isFinishing());
    }

    @Test
    public void logoutSignsOutAndClosesTheConnection() {
        WebActivity activity = launch(null);
        web(activity).set_login_info("{\"userid\":\"11\",\"token\":\"t11\",\"rongyun_token\":\"11\",\"username\":\"kim\"}");
        activity.conncet("11");
        // Sending to the connected user's own id is expected to leave one unread message before
        // logout.
        activity.sendTextMessage("11", "note to self");
        assertEquals(1, activity.getUnReadCount());

        web(activity).logout();

        // Logout is expected to clear both tokens but keep the account name, so the login page can
        // show it again.
        assertEquals("", SharedPreferenceUtil.getSharedStringData(app, SharedPreference.TOKEN));
        assertEquals("", SharedPreferenceUtil.getSharedStringData(app, SharedPreference.IM_TOKEN));
        assertEquals("kim", SharedPreferenceUtil.getSharedStringData(app, SharedPreference.ACCOUNT));
        assertNull(DataManager.getInstance().mToken);
        // After logout the WebView is expected to load the login page with source=xqyc, the value
        // From.getFromSoure returns.
        assertEquals("http://app.example/login/index?source=xqyc", lastUrl(activity));
        assertEquals(0, activity.getUnReadCount());
    }

    @Test
    public void aSentMessageIsUnreadForItsTarget() {
        WebActivity activity = launch(null);
        activity.conncet("14a");
        activity.sendTextMessage("14b", "hello");
        // Unread counts follow the connected user: the message to 14b only counts after connecting
        // as 14b, and disconnect brings the count back to 0.
        assertEquals(0, activity.getUnReadCount());
        activity.conncet("14b");
        assertEquals(1, activity.getUnReadCount());
        activity.disconnect();
        assertEquals(0, activity.getUnReadCount());
    }

    @Test
    public void aWrongTokenLeavesItDisconnectedAndMessagesAreNotSent() {
        WebActivity activity = launch(null);
        // An empty token is expected to fail to connect, leaving the conversation list without a
        // URI.
        activity.conncet("");
        ConversationListFragment list = (ConversationListFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.conversationlist);
        assertNull(list.getUri());

        // A message sent while disconnected is expected to be dropped, so connecting later as its
        // target finds nothing unread.
        activity.sendTextMessage("14c", "lost");
        activity.conncet("14c");
        assertEquals(0, activity.getUnReadCount());
    }

    @Test
    public void userInfoComesFromTheLoginAndTheFriends() throws Exception {
        DataManager data = DataManager.getInstance();
        // Fields are set directly so the provider can be checked without a login request.
        data.mId = "1";
        data.mName = "Alice";
        data.mFace = "http://app.example/face/1.png";
        Friend friend = new Friend();
        // A face of "" is expected to give a null portrait URI rather than an empty one.
        friend.parse(new JSONObject("{\"to_userid\":2,\"name\":\"Bob\",\"face\":\"\"}"));
        data.mFriends.put("2", friend);

        RongIM.UserInfoProvider provider = RongIM.getUserInfoProvider();
        UserInfo own = provider.getUserInfo("1");
        assertEquals("Alice", own.getName());
        assertEquals(Uri.parse("http://app.example/face/1.png"), own.getPortraitUri());
        UserInfo bob = provider.getUserInfo("2");
        assertEquals("Bob", bob.getName());
        assertNull(bob.getPortraitUri());
        // An id that is neither the logged-in user nor a friend is expected to give info with a
        // null name rather than null info.
        assertNull(provider.getUserInfo("9").getName());
    }
}
