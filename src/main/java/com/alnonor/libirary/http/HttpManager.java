/*
 * Runs a GET request on a new background thread and delivers the outcome on the main thread.
 * getJsonObjectResponse builds the URL from a RequestParam, and a worker thread calls get, which
 * returns a Runnable posted to the main looper. get maps each response to exactly one callback:
 * onReLogin for 401; onError for an I/O failure, any other non-200 status or a body that is not a
 * JSON object; and onResult with the parsed object otherwise. One instance is shared through
 * getInstance, and setDebug turns on logging of each request and response.
 */
package com.alnonor.libirary.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.alnonor.libirary.http.request.RequestCallBack;
import com.alnonor.libirary.http.request.RequestParam;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类描述 网络请求：在子线程中请求，在主线程中回调
 */
public class HttpManager {
    private static final String TAG = "HttpManager";
    /**
     * Used for both the connect and the read timeout, in milliseconds (15 s each).
     */
    private static final int TIMEOUT = 15000;

    private volatile static HttpManager mManager;

    private boolean mDebug;

    private HttpManager() {
    }

    public synchronized static HttpManager getInstance(Context context) {
        if (mManager == null) {
            mManager = new HttpManager();
        }
        return mManager;
    }

    public void setDebug(boolean debug) {
        mDebug = debug;
    }

    /**
     * 类描述 GET请求，应答为JSON对象
     */
    public void getJsonObjectResponse(final RequestParam param, final RequestCallBack<JSONObject> callBack) {
        final String url = param.spliceGetRequestUrl();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // get does all its network work on this worker thread; only the Runnable it
                // returns, and so the callback, runs on the main thread.
                new Handler(Looper.getMainLooper()).post(get(url, callBack));
            }
        }).start();
    }

    private Runnable get(String url, final RequestCallBack<JSONObject> callBack) {
        if (mDebug) {
            Log.d(TAG, "GET " + url);
        }
        int code;
        String body;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT);
            connection.setReadTimeout(TIMEOUT);
            try {
                code = connection.getResponseCode();
                // Statuses of 400 and above carry their body in the error stream; getErrorStream
                // can return null, which read turns into "".
                InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
                body = read(in);
            } finally {
                // disconnect runs whether or not reading fails, before any IOException reaches the
                // outer catch.
                connection.disconnect();
            }
        } catch (IOException e) {
            if (mDebug) {
                Log.d(TAG, url + " -> " + e);
            }
            return error(callBack, e.toString());
        }
        if (mDebug) {
            Log.d(TAG, url + " -> " + code + " " + body);
        }
        // 401 is tested before the general status check so that it reaches onReLogin instead of
        // onError.
        if (code == HttpURLConnection.HTTP_UNAUTHORIZED) {
            return new Runnable() {
                @Override
                public void run() {
                    callBack.onReLogin();
                }
            };
        }
        if (code != HttpURLConnection.HTTP_OK) {
            return error(callBack, "HTTP " + code);
        }
        try {
            // A body such as "<html>" throws JSONException here and is reported through onError
            // with the exception's message.
            final JSONObject result = new JSONObject(body);
            return new Runnable() {
                @Override
                public void run() {
                    callBack.onResult(result);
                }
            };
        } catch (JSONException e) {
            return error(callBack, e.getMessage());
        }
    }

    /**
     * Wraps a single onError call so that failures travel through the same main-thread post as
     * results.
     */
    private static Runnable error(final RequestCallBack<JSONObject> callBack, final String msg) {
        return new Runnable() {
            @Override
            public void run() {
                callBack.onError(msg);
            }
        };
    }

    private static String read(InputStream in) throws IOException {
        if (in == null) {
            return "";
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            // Bytes are always decoded as UTF-8, whatever charset the response declares.
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }
}
