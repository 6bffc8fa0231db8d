/*
 * Sends JSON POST requests to the app's services in two ways: asynchronously through one shared
 * AsyncHttpClient, or blocking through HttpURLConnection for callers that wait for the reply. The
 * async path parses the reply and reports to an ApiCallback, and the DataCallback overload wraps
 * that so success and failure both arrive as onData. Async requests carry the signed-in user's id
 * and token headers, while the blocking path sends none. Both paths share TIMEOUT, 15000 ms.
 */
package com.fenrinor.dcide.util;

import android.content.Context;

import com.fenrinor.dcide.AppContext;
import com.fenrinor.dcide.business.ApiCallback;
import com.fenrinor.dcide.business.DataCallback;
import com.fenrinor.dcide.model.ResultData;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;
import org.apache.http.entity.StringEntity;
import org.apache.http.message.BasicHeader;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * JSON POSTs to the app's services. Every reply is the envelope {code, reason, msg_data}.
 */
public class HttpUtil {
    private static final int TIMEOUT = 15000;
    /**
     * One client serves the whole app, configured once by the static block before any post can use
     * it.
     */
    private static final AsyncHttpClient client = new AsyncHttpClient();

    static {
        // Runs when the class loads, so the shared client has its timeout before the first
        // request.
        configure(client);
    }

    /** The common set-up of every client that talks to the services. */
    public static void configure(AsyncHttpClient httpClient) {
        httpClient.setTimeout(TIMEOUT);
    }

    /** Posts in the background; the callback gets (code, reason, msg_data) or onFailure. */
    public static void post(String url, JSONObject body, Context context, final ApiCallback callback) {
        send(url, body, context, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int status, Header[] headers, String text) {
                try {
                    // getInt throws when code is missing or not a number, which sends the reply to
                    // onFailure; optString and optJSONObject give "" and null when reason or
                    // msg_data is absent.
                    JSONObject reply = new JSONObject(text);
                    callback.onResult(reply.getInt("code"), reply.optString("reason"), reply.optJSONObject("msg_data"));
                } catch (JSONException e) {
                    // Reached when a reply arrived but could not be read, and also when
                    // callback.onResult itself throws JSONException; the HTTP status is passed as
                    // the code.
                    callback.onFailure(status, e.toString(), e);
                }
            }

            @Override
            public void onFailure(int status, Header[] headers, String text, Throwable error) {
                // String.valueOf turns a null message into the text "null" instead of passing null
                // on.
                callback.onFailure(status, String.valueOf(error.getMessage()), error);
            }
        });
    }

    public static void post(String url, JSONObject body, Context context, final DataCallback callback) {
        // Both outcomes end in onData: a parsed reply with its code, reason and msg_data, or a
        // failure with the HTTP status as code (0 when send could not start the request) and null
        // data.
        post(url, body, context, new ApiCallback<JSONObject>(callback) {
            @Override
            public void onResult(int code, String reason, JSONObject data) {
                getCallback().onData(code, reason, data);
            }

            @Override
            public void onFailure(int code, String reason, Throwable throwable) {
                getCallback().onData(code, reason, null);
            }
        });
    }

    private static void send(String url, JSONObject body, Context context, TextHttpResponseHandler handler) {
        try {
            // The body is encoded as UTF-8, which matches the charset declared in the content
            // type.
            StringEntity entity = new StringEntity(body.toString(), "utf-8");
            client.post(context, url, viewerHeaders(), entity, "application/json; charset=utf-8", handler);
        } catch (Exception e) {
            // A failure while building or starting the request reaches the handler directly on the
            // calling thread, with status 0 and no headers or body.
            handler.onFailure(0, null, (String) null, e);
        }
    }

    /**
     * Who is asking, for replies that depend on the viewer (whether they follow a profile's owner):
     * the signed-in user's id and current access token (a feed answers 5 when a newer sign-in of
     * the same account replaced it), none while signed out.
     */
    private static Header[] viewerHeaders() {
        AppContext app = AppContext.getInstance();
        // Each check guards the call after it, so a missing app, login, user info or user id gives
        // null instead of throwing.
        if (app == null || !app.isLoggedIn() || app.getUserInfo() == null || app.getUserInfo().getUserId() == null) {
            return null;
        }
        return new Header[]{new BasicHeader("X-Dcide-User-Id", app.getUserInfo().getUserId()),
                new BasicHeader("X-Dcide-Access-Token", app.getUserInfo().getAccessToken())};
    }

    /** Posts and waits for the reply; a failure gives code -1 with its message. */
    public static ResultData post(String url, JSONObject body, Context context) {
        ResultData result = new ResultData();
        try {
            // The blocking path sends the body uncompressed and without the viewer headers.
            byte[] reply = post(url, body.toString().getBytes("UTF-8"), false);
            result.setData(new JSONObject(new String(reply, "UTF-8")));
        } catch (Exception e) {
            result.setLocalError(e.toString());
        }
        return result;
    }

    /** Posts a gzipped JSON body and waits for the raw reply; null on failure. */
    public static byte[] post(String url, byte[] gzippedJson) {
        try {
            // The body must already be gzipped: this path only sets the Content-Encoding header
            // and does not compress anything.
            return post(url, gzippedJson, true);
        } catch (Exception e) {
            // Any error, including a network failure or an error status, comes back as null.
            return null;
        }
    }

    private static byte[] post(String url, byte[] body, boolean gzipped) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            // TIMEOUT limits connecting and each read separately, so a slow reply can take longer
            // than that in total.
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            if (gzipped) {
                conn.setRequestProperty("Content-Encoding", "gzip");
            }
            OutputStream out = conn.getOutputStream();
            out.write(body);
            out.close();
            // HttpURLConnection throws here for error statuses, so only successful replies are
            // read.
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Copies the reply in 4096-byte chunks until read returns -1 at the end of the stream.
            for (int n; (n = in.read(buffer)) != -1; ) {
                reply.write(buffer, 0, n);
            }
            in.close();
            return reply.toByteArray();
        } finally {
            // Runs on success and after every exception, releasing the connection.
            conn.disconnect();
        }
    }
}
