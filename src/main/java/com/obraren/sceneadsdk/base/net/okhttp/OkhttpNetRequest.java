/*
 * Sends a signed, encrypted JSON request through OkHttp and reports the decoded result to
 * Volley-style listeners on the UI thread. A header JSON from NetSeverUtils gets a timestamp and a
 * signature, then travels as a single header value. If a body object is given, it is wrapped under
 * one key, encrypted and posted; otherwise the request keeps OkHttp's default GET. The reply is
 * decrypted and parsed: code 0 hands a nested object to listener, another code becomes a
 * StarbabaServerError, and a missing body or any parse failure becomes a ParseError. Each reported
 * outcome is logged through printSuccess or printError when logging is enabled.
 */
package com.obraren.sceneadsdk.base.net.okhttp;

import android.content.Context;

import androidx.annotation.NonNull;

import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obraren.sceneadsdk.base.net.NetSeverUtils;
import com.obraren.sceneadsdk.base.net.StarbabaServerError;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.base.utils.thread.ThreadUtils;
import com.obraren.sceneadsdk.encode.EncodeUtils;
import com.obraren.zoom.SecureStrings;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class OkhttpNetRequest {

    protected static final String TAG = SecureStrings.decrypt("");
    /**
     * Created lazily by newOkHttpClient and then reused, so all requests share one client, its
     * connection pool and its event listener factory.
     */
    private static OkHttpClient sOkHttpClient;

    public static OkHttpClient newOkHttpClient() {
        if (sOkHttpClient == null) {
            // Only the connect timeout is set (30 seconds), so the read and write timeouts keep
            // OkHttp defaults. NetworkOkhttpListener supplies the event listener for each call.
            sOkHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .eventListenerFactory(NetworkOkhttpListener.get())
                    .retryOnConnectionFailure(true)
                    .build();
        }

        return sOkHttpClient;
    }

    /**
     * Logs the method, URL, plain request object (empty text if null), header string and error
     * message. error must be non-null because getMessage is called on it.
     */
    private static void printError(@NonNull Call call, String header, JSONObject dataJson, Exception error) {
        if (LogUtils.isLogEnable()) {
            LogUtils.logv(TAG, SecureStrings.decrypt(""));
            LogUtils.logv(TAG, SecureStrings.decrypt(""));
            Request request = call.request();
            LogUtils.logv(TAG, SecureStrings.decrypt("") + request.method() );
            LogUtils.logv(TAG, SecureStrings.decrypt("") + request.url() );
            LogUtils.logv(TAG, SecureStrings.decrypt("") + (dataJson == null ? "" : dataJson.toString()));
            LogUtils.logv(TAG, SecureStrings.decrypt("") + header);
            LogUtils.logv(TAG, SecureStrings.decrypt("") + error.getMessage());
            LogUtils.logv(TAG, SecureStrings.decrypt(""));
        }
    }

    /**
     * Uses the same layout as printError but logs the parsed response. It is also used for replies
     * whose code is non-zero.
     */
    private static void printSuccess(@NonNull Call call, String header, JSONObject dataJson, JSONObject resp) {
        if (LogUtils.isLogEnable()) {
            LogUtils.logv(TAG, SecureStrings.decrypt(""));
            LogUtils.logv(TAG, SecureStrings.decrypt(""));
            Request request = call.request();
            LogUtils.logv(TAG, SecureStrings.decrypt("") + request.method());
            LogUtils.logv(TAG, SecureStrings.decrypt("") + request.url());
            LogUtils.logv(TAG, SecureStrings.decrypt("") + (dataJson == null ? "" : dataJson.toString()));
            LogUtils.logv(TAG, SecureStrings.decrypt("") + header);
            LogUtils.logv(TAG, SecureStrings.decrypt("") + resp);
            LogUtils.logv(TAG, SecureStrings.decrypt(""));
        }
    }

    public static void request(Context context, final String url, final JSONObject jsonObject,
                               final Response.Listener<JSONObject> listener, final Response.ErrorListener errorListener) {
        // The header object from getPheadJson is changed in place.
        JSONObject jsonObjectHeader = NetSeverUtils.getPheadJson(context);
        try {
            // The timestamp goes in before signing, so the signature covers it. The signature
            // itself is added afterward and is not part of the signed content.
            jsonObjectHeader.put(SecureStrings.decrypt(""), System.currentTimeMillis());
            String s = EncodeUtils.generateSign(jsonObjectHeader);
            jsonObjectHeader.put(SecureStrings.decrypt(""), s);
        } catch (JSONException e) {
        }

        // Serialized once and captured by the callbacks, so the logs show exactly the header value
        // that was sent.
        final String hearerStr = jsonObjectHeader.toString();

        Headers.Builder builder = new Headers.Builder();
        // addUnsafeNonAscii accepts non-ASCII characters in the value, which Headers.Builder.add
        // would reject.
        builder.addUnsafeNonAscii(SecureStrings.decrypt(""), hearerStr);

        Request.Builder reqestBuilder = new Request.Builder().url(url)
                .headers(builder.build());

        if (jsonObject != null) {
            JSONObject params = new JSONObject();
            try {
                // The caller's object is nested under a single key. If put fails, the error is
                // printed and params is posted without it.
                params.put(SecureStrings.decrypt(""), jsonObject);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The encrypted string returned by encryptData becomes the entire body, sent with the
            // media type taken from SecureStrings.
            reqestBuilder.post(RequestBody.create(MediaType.parse(SecureStrings.decrypt("")),
                                                  EncodeUtils.encryptData(params.toString())));
        }

        Request request = reqestBuilder.build();

        // enqueue runs the call asynchronously, and its callbacks arrive on an OkHttp thread. That
        // is why each listener call below is posted to the UI thread.
        newOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                // When errorListener is null, a failure is neither logged nor reported.
                if (errorListener != null) {
                    ThreadUtils.runInUIThread(() -> {
                        printError(call, hearerStr, jsonObject, e);
                        errorListener.onErrorResponse(new VolleyError(e.getMessage()));
                    });
                }
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull okhttp3.Response response) {
                try {
                    ResponseBody body = response.body();
                    if (body != null) {
                        // body.string() reads the whole body. A failed decrypt or invalid JSON
                        // throws into the catch below and is reported as a ParseError.
                        JSONObject respJson = new JSONObject(
                        EncodeUtils.decryptData(body.string()));

                        // optInt yields 0 when the key is missing or not numeric, so a reply
                        // without a code is treated as success.
                        int itemCode = respJson.optInt(SecureStrings.decrypt(""));
                        if (itemCode == 0) {// 成功
                            if (listener != null) {
                                ThreadUtils.runInUIThread(() -> {
                                    printSuccess(call, hearerStr, jsonObject, respJson);
                                    // optJSONObject returns null when the key is absent or does
                                    // not hold an object, so listener can receive null.
                                    listener.onResponse(respJson.optJSONObject(SecureStrings.decrypt("")));
                                });
                            }
                        } else {
                            // For example, a reply with code 1001 and a message becomes a
                            // StarbabaServerError with errorCode 1001 and that message.
                            String message = respJson.optString(SecureStrings.decrypt(""));

                            final StarbabaServerError mStarbabaError = new StarbabaServerError();
                            mStarbabaError.setErrorCode(itemCode);
                            mStarbabaError.setMessage(message);

                            if (errorListener != null) {
                                ThreadUtils.runInUIThread(() -> {
                                    printSuccess(call, hearerStr, jsonObject, respJson);
                                    errorListener.onErrorResponse(mStarbabaError);
                                });
                            }
                        }
                    } else {
                        // A response without a body is reported as a ParseError that wraps this
                        // exception.
                        final NullPointerException e = new NullPointerException(
                        SecureStrings.decrypt(""));
                        ParseError error = new ParseError(e);
                        // Copies the wrapped exception's stack trace so the logged trace points
                        // here.
                        error.setStackTrace(e.getStackTrace());

                        if (errorListener != null) {
                            ThreadUtils.runInUIThread(() -> {
                                printError(call, hearerStr, jsonObject, e);
                                errorListener.onErrorResponse(error);
                            });
                        }
                    }
                } catch (final Exception e) {
                    // Catches every exception raised while reading or parsing. Exceptions thrown
                    // by the listeners are not caught here, because the listeners run later on the
                    // UI thread.
                    if (LogUtils.isLogEnable()) {
                        e.printStackTrace();
                    }

                    ParseError error = new ParseError(e);
                    error.setStackTrace(e.getStackTrace());
                    if (errorListener != null) {
                        ThreadUtils.runInUIThread(() -> {
                            printError(call, hearerStr, jsonObject, e);
                            errorListener.onErrorResponse(error);
                        });
                    }
                }
            }
        });
    }
}
