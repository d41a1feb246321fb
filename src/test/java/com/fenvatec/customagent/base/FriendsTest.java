/*
 * Checks that signing in fetches the user's friend list from a local API server into
 * DataManager.mFriends, and how the app reacts when the server refuses the token or cannot be
 * reached. The server is started anew from its data file before each test and stopped after it.
 * Each test signs in, either through the bridge call set_login_info or through a saved token, then
 * waits on idleUntil until the friend map or the page's URL shows the outcome, because the answers
 * arrive asynchronously.
 */
package com.fenvatec.customagent.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.fenvatec.customagent.base.activity.WebActivity;
import com.fenvatec.customagent.base.constants.SharedPreference;
import com.fenvatec.customagent.base.manager.DataManager;
import com.fenvatec.customagent.base.manager.RequestManager;
import com.alnonor.libirary.http.request.RequestCallBack;
import com.alnonor.libirary.utils.SharedPreferenceUtil;

import api.ApiServer;

import io.rong.imkit.fragment.ConversationListFragment;

import java.io.File;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Friends from the API server stand-in, which the JVM's proxy settings point the app at. */
public class FriendsTest extends AppTestBase {
    private ApiServer server;

    /**
     * Builds the JSON a page passes to set_login_info, with only the token varying:
     * login("stolen") gives the token the server refuses and login("token-1") one it accepts.
     */
    private static String login(String token) {
        return "{\"userid\":\"1\",\"token\":\"" + token + "\",\"rongyun_token\":\"1\",\"rongyun_username\":\"Alice\"}";
    }

    @Before
    public void startServer() throws Exception {
        // The port passed is 0 and the real port is read back through getPort, so the proxy
        // property always names the port the server actually holds.
        server = ApiServer.start(0, new File("stubs/server/data.txt"));
        // These are the standard java.net proxy properties, read when a connection opens, so they
        // must be set before any test launches the activity.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
    }

    @After
    public void stopServer() {
        server.stop();
        // Cleared so that tests run after this class do not send HTTP to a port where nothing
        // listens any more.
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    @Test
    public void loginFetchesTheFriendsAndConnectsTheChatList() throws Exception {
        final WebActivity activity = launch(null);
        // Calls directly the bridge method the web page would call after a sign-in.
        web(activity).set_login_info(login("token-1"));

        idleUntil(() -> DataManager.getInstance().mFriends.containsKey("2"));
        assertEquals("Bob", DataManager.getInstance().mFriends.get("2").getName());
        // A size of 1 shows that the map holds only the entries the server returned.
        assertEquals(1, DataManager.getInstance().mFriends.size());
        ConversationListFragment list = (ConversationListFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.conversationlist);
        // The URI shows which conversation types the chat list was connected with: only group is
        // true.
        assertEquals("rong://com.fenvatec.customagent.xqyc/conversationlist"
                + "?private=false&group=true&discussion=false&system=false", list.getUri().toString());
    }

    @Test
    public void aSavedTokenFetchesTheFriendsAtStart() throws Exception {
        // The token is saved and then loaded by getUser before launch, as a previous run would
        // leave it, so start-up fetches the friends without any sign-in call.
        SharedPreferenceUtil.setSharedStringData(app, SharedPreference.TOKEN, "token-2");
        DataManager.getInstance().getUser(app);
        launch(null);
        idleUntil(() -> DataManager.getInstance().mFriends.containsKey("1"));
        assertEquals("Alice", DataManager.getInstance().mFriends.get("1").getName());
    }

    @Test
    public void aRefusedTokenSignsOutToTheLoginPage() throws Exception {
        final WebActivity activity = launch(null);
        web(activity).set_login_info(login("stolen"));

        // Signing out changes the page, so the test waits on the last loaded URL rather than on a
        // callback.
        idleUntil(() -> lastUrl(activity).contains("login/index"));
        assertEquals("http://app.example/login/index?source=xqyc", lastUrl(activity));
        // The sign-out empties both the saved token and the in-memory one.
        assertEquals("", SharedPreferenceUtil.getSharedStringData(app, SharedPreference.TOKEN));
        assertNull(DataManager.getInstance().mToken);
    }

    @Test
    public void noAnswerChangesNothing() throws Exception {
        // Stopped before anything connects, so every request in this test fails at the connection.
        server.stop();
        // A page other than the login page, so any sign-out would show up as a change of URL.
        WebActivity activity = launch("http://app.example/center/song");
        web(activity).set_login_info(login("token-1"));
        final AtomicReference<String> error = new AtomicReference<String>();
        // The error callback marks the moment when the failed request is known to have finished.
        RequestManager.getInstance(app).getFriends(new Callback() {
            @Override
            public void onError(String msg) {
                error.set(msg);
            }
        });

        idleUntil(() -> error.get() != null);
        // The sleep and the extra idle give any work that the failure posts to the main looper
        // time to run, so an unwanted sign-out would not be missed by the asserts.
        Thread.sleep(200);
        idle();
        // A failed connection is not a refusal: the token, the page and the empty friend map all
        // stay as they were.
        assertEquals("token-1", DataManager.getInstance().mToken);
        assertEquals("http://app.example/center/song", lastUrl(activity));
        assertTrue(DataManager.getInstance().mFriends.isEmpty());
    }

    @Test
    public void addedFriendsAreInTheNextFriendsList() throws Exception {
        WebActivity activity = launch(null);
        web(activity).set_login_info(login("token-1"));
        final AtomicReference<JSONObject> added = new AtomicReference<JSONObject>();
        RequestManager.getInstance(app).addFriend("3", new Callback() {
            @Override
            public void onResult(JSONObject result) {
                added.set(result);
            }
        });
        idleUntil(() -> added.get() != null);
        assertEquals(1, added.get().getInt("state"));

        // Signing in again starts a new fetch, which is expected to list Carol (id 3) after the
        // add above.
        web(activity).set_login_info(login("token-1"));
        idleUntil(() -> DataManager.getInstance().mFriends.containsKey("3"));
        assertEquals("Carol", DataManager.getInstance().mFriends.get("3").getName());
    }

    /**
     * Gives every callback an empty body, so each test overrides only the one it waits on.
     */
    private static class Callback implements RequestCallBack<JSONObject> {
        @Override
        public void onResult(JSONObject result) {
        }

        @Override
        public void onReLogin() {
        }

        @Override
        public void onError(String msg) {
        }
    }
}
