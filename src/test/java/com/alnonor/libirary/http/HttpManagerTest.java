/*
 * Tests HttpManager against a local HTTP server on a free loopback port. The server answers by
 * path: /401 and /500 with those statuses, /text with non-JSON, and any other path with 200 and a
 * JSON object that echoes the raw query. The get helper sends a request, then repeatedly sleeps
 * and drains the Robolectric main looper until a callback fills in the answer, so callbacks run
 * the way they would on a device.
 */
package com.alnonor.libirary.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alnonor.libirary.http.request.RequestCallBack;
import com.alnonor.libirary.http.request.RequestParam;
import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class HttpManagerTest {
    private HttpServer server;
    private String base;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port; a backlog of 0 uses the default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            int status = path.equals("/401") ? 401 : path.equals("/500") ? 500 : 200;
            byte[] body = (path.equals("/text") ? "<html>" : "{\"state\":1,\"q\":\""
                    + exchange.getRequestURI().getRawQuery() + "\"}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void aJsonAnswerReachesOnResultAndIsLogged() throws Exception {
        HttpManager manager = HttpManager.getInstance(RuntimeEnvironment.getApplication());
        manager.setDebug(true);
        String answer = get(new RequestParam().setUrl(base + "/list").addParam("token", "a b&c")
                .addParam("page", null));
        assertEquals("result {\"state\":1,\"q\":\"token=a+b%26c&page=\"}", answer);
        // Entry 0 is the first log line, the "GET" line written before the connection opens.
        assertEquals("GET " + base + "/list?token=a+b%26c&page=", ShadowLog.getLogsForTag("HttpManager").get(0).msg);
    }

    @Test
    public void unauthorizedAsksToLogInAgain() throws Exception {
        assertEquals("relogin", get(new RequestParam().setUrl(base + "/401")));
    }

    @Test
    public void anotherStatusTextOrNoAnswerIsAnError() throws Exception {
        assertEquals("error HTTP 500", get(new RequestParam().setUrl(base + "/500")));
        assertTrue(get(new RequestParam().setUrl(base + "/text")).startsWith("error "));
        // With the server stopped the connection fails, so the I/O error path must also end in
        // onError.
        server.stop(0);
        assertTrue(get(new RequestParam().setUrl(base + "/list")).startsWith("error "));
    }

    /** The callback's answer, which arrives on the main thread. */
    private static String get(RequestParam param) throws Exception {
        // A one-element array lets the anonymous callback store the answer that this helper
        // returns.
        final String[] answer = new String[1];
        final Thread main = Thread.currentThread();
        HttpManager.getInstance(RuntimeEnvironment.getApplication()).getJsonObjectResponse(param,
                new RequestCallBack<JSONObject>() {
                    @Override
                    public void onResult(JSONObject result) {
                        // If onResult runs on any other thread it stores "off main", which makes
                        // the caller's equality check fail.
                        answer[0] = Thread.currentThread() == main ? "result " + result : "off main";
                    }

                    @Override
                    public void onReLogin() {
                        answer[0] = "relogin";
                    }

                    @Override
                    public void onError(String msg) {
                        answer[0] = "error " + msg;
                    }
                });
        // Up to 400 rounds of 25 ms, about 10 s, each running the tasks posted to the main looper;
        // the helper returns null if no callback arrives.
        for (int i = 0; i < 400 && answer[0] == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return answer[0];
    }
}
