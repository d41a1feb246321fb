/*
 * Base for app tests under Robolectric. Before each test it clears DataManager and RequestManager,
 * disconnects RongIM and drains queued main-thread work. Its helpers start WebActivity with an
 * optional url extra and reach its WebView, last loaded URL, WebViewClient and page interface.
 * They also run the main looper once, or repeatedly until a condition holds.
 */
package com.fenvatec.customagent.base;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fenvatec.customagent.base.activity.WebActivity;
import com.fenvatec.customagent.base.manager.DataManager;
import com.fenvatec.customagent.base.manager.RequestManager;

import io.rong.imkit.RongIM;

import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app as it starts: its Application has run; the singletons that outlive a test are reset. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected Application app;

    @Before
    public void resetApp() {
        app = RuntimeEnvironment.getApplication();
        // These singletons persist across tests in the same process, so state left by one test
        // would leak into the next without this reset.
        DataManager.getInstance().clear();
        RequestManager.getInstance(app).clear();
        RongIM.getInstance().disconnect();
        idle(); // the push bind's broadcast
    }

    protected WebActivity launch(String url) {
        Intent intent = new Intent(app, WebActivity.class);
        if (url != null) {
            intent.putExtra("url", url);
        }
        WebActivity activity = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        // onPageStarted is called by hand with the URL last loaded into the WebView.
        client(activity).onPageStarted(webView(activity), lastUrl(activity), null); // as the WebView starts the page
        return activity;
    }

    protected static WebView webView(WebActivity activity) {
        return (WebView) activity.findViewById(R.id.web_wv_display);
    }

    protected static String lastUrl(WebActivity activity) {
        return shadowOf(webView(activity)).getLastLoadedUrl();
    }

    protected static WebViewClient client(WebActivity activity) {
        return shadowOf(webView(activity)).getWebViewClient();
    }

    /** The page's {@code web} object. */
    protected static WebActivity.URLInterface web(WebActivity activity) {
        // URLInterface is an inner class, so activity.new ties the new object to this activity.
        return activity.new URLInterface();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the background request has answered and the condition holds. */
    protected static void idleUntil(Callable<Boolean> condition) throws Exception {
        // Up to 400 rounds of 25 ms, about 10 s. The loop ends quietly if the condition never
        // holds, leaving the test's own asserts to fail.
        for (int i = 0; i < 400 && !condition.call(); i++) {
            Thread.sleep(25);
            idle();
        }
    }
}
