/*
 * Exercises the JavaScript bridge of WebActivity by calling the page-facing methods directly and
 * checking their effects on preferences, DataManager, views, dialogs and started intents.
 * ShadowWeChatInstalled makes the WeChat SDK's installation check pass, so WeChat shares leave as
 * intents that can be inspected. Speech input is simulated through Robolectric's recognizer shadow
 * in recognize.
 */
package com.fenvatec.customagent.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.speech.SpeechRecognizer;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;

import com.fenvatec.customagent.base.AppTestBase;
import com.fenvatec.customagent.base.R;
import com.fenvatec.customagent.base.constants.SharedPreference;
import com.fenvatec.customagent.base.dialog.ShareDialog;
import com.fenvatec.customagent.base.manager.DataManager;
import com.fenvatec.customagent.base.manager.VoiceManager;
import com.alnonor.libirary.utils.SharedPreferenceUtil;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSpeechRecognizer;

/**
 * instrumentedPackages is needed because Robolectric applies a shadow only to classes it
 * instruments, and the SDK class is not an Android class.
 */
@Config(shadows = BridgeTest.ShadowWeChatInstalled.class, instrumentedPackages = "com.tencent.mm.opensdk.openapi.WXApiImplComm")
public class BridgeTest extends AppTestBase {

    /** The device has WeChat: the SDK's check of the installed WeChat passes. */
    @Implements(className = "com.tencent.mm.opensdk.openapi.WXApiImplComm", isInAndroidSdk = false)
    public static class ShadowWeChatInstalled {
        @Implementation
        protected static boolean validateAppSignatureForPackage(Context context, String packageName, boolean check) {
            // A fixed true, so the signature check passes without a real WeChat package on the
            // device.
            return true;
        }
    }

    /**
     * A login carrying every field the bridge reads: t7 is the token to look for in preferences,
     * and username, password and has are read back later through get_login_info.
     */
    private static final String LOGIN = "{\"userid\":\"7\",\"token\":\"t7\",\"rongyun_token\":\"7\","
            + "\"rongyun_username\":\"Gina\",\"rongyun_face\":\"http://app.example/face/7.png\","
            + "\"username\":\"gina\",\"password\":\"secret\",\"has\":1}";

    @Test
    public void setLoginInfoSavesTheSessionAndAnswersTheDeviceIds() throws Exception {
        WebActivity activity = launch(null);
        // Set before the call, because the answer's android_imei is expected to carry this device
        // id.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000001");

        JSONObject answer = new JSONObject(web(activity).set_login_info(LOGIN));

        assertEquals("t7", SharedPreferenceUtil.getSharedStringData(app, SharedPreference.TOKEN));
        assertEquals("7", DataManager.getInstance().mIMToken);
        assertEquals("Gina", DataManager.getInstance().mName);
        // The payload's has = 1 is stored under CHECK.
        assertEquals(1, SharedPreferenceUtil.getSharedIntData(app, SharedPreference.CHECK, 0));
        assertEquals("success", answer.getString("status"));
        // The answer echoes whatever push ids are in preferences, not fixed values.
        assertEquals(SharedPreferenceUtil.getSharedStringData(app, SharedPreference.USER_ID),
                answer.getString("android_user_id"));
        assertEquals(SharedPreferenceUtil.getSharedStringData(app, SharedPreference.CHANNEL_ID),
                answer.getString("android_channel_id"));
        assertEquals("860000000000001", answer.getString("android_imei"));
    }

    @Test
    public void loginInfoIsOnlyForTheAppsOwnPages() throws Exception {
        WebActivity activity = launch(null);
        web(activity).set_login_info(LOGIN);

        // A page on another host is not one of the app's own pages: set_login_info then answers {}
        // and ignores the payload, which leaves the token at t7.
        client(activity).onPageStarted(webView(activity), "http://elsewhere.example/login/index", null);
        assertEquals("{}", web(activity).set_login_info(LOGIN.replace("t7", "other")));
        assertEquals("t7", SharedPreferenceUtil.getSharedStringData(app, SharedPreference.TOKEN));

        // Back on app.example, get_login_info returns the credentials stored by the first
        // set_login_info.
        client(activity).onPageStarted(webView(activity), "http://app.example/login/index?source=xqyc", null);
        JSONObject own = new JSONObject(web(activity).get_login_info());
        assertEquals("gina", own.getString("username"));
        assertEquals("secret", own.getString("password"));
        assertEquals(1, own.getInt("has"));

        client(activity).onPageStarted(webView(activity), "http://elsewhere.example/login/index", null);
        assertEquals("{}", web(activity).get_login_info());
    }

    @Test
    public void chatListOpensAndCloses() {
        WebActivity activity = launch(null);
        View list = activity.findViewById(R.id.web_layout_container);
        web(activity).open_chat_list();
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals("success", web(activity).close_chat_list());
        assertEquals(View.GONE, list.getVisibility());
    }

    @Test
    public void backFinishesTheScreen() {
        WebActivity activity = launch(null);
        web(activity).back();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void shareHandsThePageToQQAndWeChat() {
        WebActivity activity = launch(null);
        String[] rows = { "qq", "qqzone", "wechat", "moments" };
        // Runs in step with rows: indexes 0 and 1 are QQ targets, and 2 and 3 are WeChat targets.
        int[] ids = { R.id.dialog_share_layout_qq, R.id.dialog_share_layout_qqzone, R.id.dialog_share_layout_wechat,
                R.id.dialog_share_layout_wxchat_circle };
        for (int i = 0; i < rows.length; i++) {
            web(activity).share("Title " + rows[i], "Content", "http://app.example/goods/1");
            Dialog dialog = ShadowDialog.getLatestDialog();
            dialog.findViewById(ids[i]).performClick();
            // Tapping a target closes the dialog before the share goes out.
            assertFalse(dialog.isShowing());

            Intent intent = shadowOf(activity).getNextStartedActivity();
            if (i < 2) {
                // QQ shares leave as mqqapi URIs, carrying the title, summary and targetUrl as
                // extras.
                assertEquals(i == 0 ? "mqqapi://share/to_fri" : "mqqapi://share/to_qzone", intent.getDataString());
                assertEquals("Title " + rows[i], intent.getStringExtra("title"));
                assertEquals("Content", intent.getStringExtra("summary"));
                assertEquals("http://app.example/goods/1", intent.getStringExtra("targetUrl"));
            } else {
                assertEquals("com.tencent.mm", intent.getComponent().getPackageName());
                assertEquals("Title " + rows[i], intent.getStringExtra("_wxobject_title"));
                assertEquals("Content", intent.getStringExtra("_wxobject_description"));
                assertEquals("http://app.example/goods/1", intent.getStringExtra("_wxwebpageobject_webpageUrl"));
                // The scene is i - 2: 0 for the wechat row (i = 2) and 1 for the moments row (i =
                // 3).
                assertEquals(i - 2, intent.getIntExtra("_wxapi_sendmessagetowx_req_scene", -1));
            }
        }
    }

    @Test
    public void shareDialogCancelsAndHidesEmailUntilAsked() {
        WebActivity activity = launch(null);
        web(activity).share("Title", "Content", "http://app.example/goods/1");
        ShareDialog dialog = (ShareDialog) ShadowDialog.getLatestDialog();
        // The email row is hidden until showEmail(true) is called.
        assertEquals(View.GONE, dialog.findViewById(R.id.dialog_share_layout_email).getVisibility());
        dialog.showEmail(true);
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.dialog_share_layout_email).getVisibility());

        dialog.findViewById(R.id.dialog_share_btn_cancel).performClick();
        assertFalse(dialog.isShowing());
        // Cancel closes the dialog without starting any activity.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void voiceEnterHandsTheRecognizedTextToThePage() {
        WebActivity activity = launch(null);
        web(activity).voice_enter();
        recognize("你好 \"web\"");
        // The recognized text reaches voice_back as a JavaScript string literal with its quotes
        // escaped, so "web" becomes \"web\" inside the call.
        assertEquals("javascript:voice_back(\"你好 \\\"web\\\"\")", lastUrl(activity));
    }

    @Test
    public void voiceIntoAFieldAppendsTheText() {
        WebActivity activity = launch(null);
        EditText field = new EditText(activity);
        field.setText("买");
        // Started on a field that already holds 买, the recognized 苹果 is appended, which gives 买苹果.
        new VoiceManager(activity).start(field, false);
        recognize("苹果");
        assertEquals("买苹果", field.getText().toString());
    }

    /**
     * Delivers one result to the recognizer created most recently, in RESULTS_RECOGNITION as a
     * real recognizer would, then idles so the handling posted to the main looper runs.
     */
    private static void recognize(String text) {
        Bundle results = new Bundle();
        results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<String>(Arrays.asList(text)));
        shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnResults(results);
        idle();
    }
}
