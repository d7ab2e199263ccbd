/*
 * Singleton client for a set of POST endpoints under NetSeverUtils.getBaseHost(), plus a few
 * values kept in SharedPreferences and in memory. Each public request method builds its URL from
 * the base host and two path parts and sends the request. On success it hands the reply to a
 * private overload of the same name, which parses it with fastjson into BaoQuGameResponse. A null
 * result goes to NetRequestNotify.error; otherwise it replaces cachedResponse and goes to
 * NetRequestNotify.success. Network failures pass the Volley message on and leave the cache as it
 * was.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obraren.sceneadsdk.adcore.ad.loader.bqgame.data.BaoQuGameResponse;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.net.ICommonRequestListener;
import com.obraren.sceneadsdk.base.net.NetRequest;
import com.obraren.sceneadsdk.base.net.NetRequestNotify;
import com.obraren.sceneadsdk.base.net.NetSeverUtils;
import com.obraren.zoom.SecureStrings;

import org.json.JSONException;
import org.json.JSONObject;

public class BaoQuGameManager {

    /**
     * Taken once in the private constructor and used for every request and preferences lookup.
     */
    private Context context;
    /**
     * Shared by all endpoints, so any successful reply overwrites it whichever request produced
     * it; volatile so a reader on another thread sees the latest write.
     */
    private volatile BaoQuGameResponse cachedResponse;
    /**
     * Held only in memory; getRatio returns 0 until setRatio is called.
     */
    private volatile float ratio;

    /**
     * Volatile is what makes the double-checked locking in getInstance hold: without it another
     * thread could see the reference before the constructor finished.
     */
    private static volatile BaoQuGameManager instance;

    private BaoQuGameManager() {
        this.context = SceneAdSdk.getApplication();
    }

    /**
     * Success path of requestInfo. If parsing yields null, the listener gets an error and the
     * previous cached reply stays. Otherwise the reply is cached before the listener is told, so
     * getGameResponse already returns it inside the callback.
     */
    private void requestSuccess(ICommonRequestListener<BaoQuGameResponse> listener, JSONObject response) {
        //解析返回json
        BaoQuGameResponse gameResponse = JSON.parseObject(response.toString(), BaoQuGameResponse.class);
        if (null == gameResponse) {
            NetRequestNotify.error(listener, "");
            return;
        }
        //数据回调
        cachedResponse = gameResponse;
        NetRequestNotify.success(listener, gameResponse);
    }

    /**
     * Success path of the public postData(key, name, listener), with the same parse, cache and
     * notify order as requestSuccess.
     */
    private void postData(ICommonRequestListener<BaoQuGameResponse> listener, JSONObject json) {
        BaoQuGameResponse gameResponse = JSON.parseObject(json.toString(), BaoQuGameResponse.class);
        if (null == gameResponse) {
            NetRequestNotify.error(listener, "");
            return;
        }
        //数据回调
        cachedResponse = gameResponse;
        NetRequestNotify.success(listener, gameResponse);
    }

    /**
     * Success path of requestList; same handling as requestSuccess.
     */
    private void requestList(ICommonRequestListener<BaoQuGameResponse> listener, JSONObject response) {
        //解析返回json
        BaoQuGameResponse gameResponse = JSON.parseObject(response.toString(), BaoQuGameResponse.class);
        //gameResponse 为 null 走失败回调
        if (null == gameResponse) {
            NetRequestNotify.error(listener, "");
            return;
        }
        //数据回调
        cachedResponse = gameResponse;
        NetRequestNotify.success(listener, gameResponse);
    }

    /**
     * Success path of requestStatus; same handling as requestSuccess.
     */
    private void requestStatus(ICommonRequestListener<BaoQuGameResponse> listener, JSONObject response) {
        //解析返回json
        BaoQuGameResponse gameResponse = JSON.parseObject(response.toString(), BaoQuGameResponse.class);
        //gameResponse 为 null 走失败回调
        if (null == gameResponse) {
            NetRequestNotify.error(listener, "");
            return;
        }
        //数据回调
        cachedResponse = gameResponse;
        NetRequestNotify.success(listener, gameResponse);
    }

    /**
     * 保存时间
     */
    public void saveTimestamp() {
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so a read right after this call already sees the new time.
        SharedPreferences prefs = context.getSharedPreferences(SecureStrings.decrypt(""), Context.MODE_PRIVATE);
        prefs.edit().putLong(SecureStrings.decrypt(""), System.currentTimeMillis()).apply();
    }

    /**
     * Success path of requestConfig; same handling as requestSuccess.
     */
    private void requestConfig(ICommonRequestListener<BaoQuGameResponse> listener, JSONObject response) {
        //解析返回json
        BaoQuGameResponse gameResponse = JSON.parseObject(response.toString(), BaoQuGameResponse.class);
        //gameResponse 为 null 走失败回调
        if (null == gameResponse) {
            NetRequestNotify.error(listener, "");
            return;
        }
        //数据回调
        cachedResponse = gameResponse;
        NetRequestNotify.success(listener, gameResponse);
    }

    /**
     * Success path of requestAd; same handling as requestSuccess.
     */
    private void requestAd(ICommonRequestListener<BaoQuGameResponse> listener, JSONObject response) {
        //解析返回json
        BaoQuGameResponse gameResponse = JSON.parseObject(response.toString(), BaoQuGameResponse.class);
        //gameResponse 为 null 走失败回调
        if (null == gameResponse) {
            NetRequestNotify.error(listener, "");
            return;
        }
        //数据回调
        cachedResponse = gameResponse;
        NetRequestNotify.success(listener, gameResponse);
    }

    /**
     * The unsynchronized check keeps the common path lock-free, and the second check inside the
     * lock stops two threads that both saw null from each creating an instance.
     */
    public static BaoQuGameManager getInstance() {
        if (instance == null) {
            synchronized (BaoQuGameManager.class) {
                if (instance == null) {
                    instance = new BaoQuGameManager();
                }
            }
        }
        return instance;
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
    }

    /**
     * Only ever writes true; nothing in this class clears the flag.
     */
    public void markFlagSet() {
        context.getSharedPreferences(SecureStrings.decrypt(""), Context.MODE_PRIVATE)
                .edit()
                .putBoolean(SecureStrings.decrypt(""), true)
                .apply();
    }


    public float getRatio() {
        return ratio;
    }

    /**
     * Null until the first successful parse, and then holds the reply from whichever endpoint
     * succeeded last.
     */
    public BaoQuGameResponse getGameResponse() {
        return cachedResponse;
    }


    /**
     * Sends no body, only the URL; the reply is routed to requestSuccess.
     */
    public void requestInfo(final ICommonRequestListener<BaoQuGameResponse> listener) {
        String url = NetSeverUtils.getBaseHost() + SecureStrings.decrypt("")
                + SecureStrings.decrypt("");
        NetRequest.requestBuilder(context)
                .Url(url)
                .Method(Request.Method.POST)
                .Success(new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        requestSuccess(listener, response);
                    }
                })
                .Fail(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        NetRequestNotify.error(listener, error.getMessage());
                    }
                })
                .build()
                .request();
    }

    /**
     * Returns false when the key has never been written.
     */
    public boolean isFlagSet() {
        SharedPreferences prefs = context.getSharedPreferences(SecureStrings.decrypt(""), Context.MODE_PRIVATE);
        return prefs.getBoolean(SecureStrings.decrypt(""), false);
    }

    /**
     * Overloads by parameter: this version sends the request, and the (listener, JSONObject)
     * version handles its reply.
     */
    public void requestStatus(final ICommonRequestListener<BaoQuGameResponse> listener) {
        String url = NetSeverUtils.getBaseHost() + SecureStrings.decrypt("")
                + SecureStrings.decrypt("");
        NetRequest.requestBuilder(context)
                .Url(url)
                .Method(Request.Method.POST)
                .Success(new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        requestStatus(listener, response);
                    }
                })
                .Fail(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        NetRequestNotify.error(listener, error.getMessage());
                    }
                })
                .build()
                .request();
    }

    public void requestConfig(final ICommonRequestListener<BaoQuGameResponse> listener) {
        String url = NetSeverUtils.getBaseHost() + SecureStrings.decrypt("")
                + SecureStrings.decrypt("");
        NetRequest.requestBuilder(context)
                .Url(url)
                .Method(Request.Method.POST)
                .Success(new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        requestConfig(listener, response);
                    }
                })
                .Fail(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        NetRequestNotify.error(listener, error.getMessage());
                    }
                })
                .build()
                .request();
    }

    /**
     * A listener can be notified twice. After an earlier success, a call gives success(cached) at
     * once, then success(fresh) or error(message) when requestInfo answers; with no cache only the
     * network result arrives. requestInfo runs even when listener is null, so the cache still
     * refreshes.
     */
    public void loadCached(ICommonRequestListener<BaoQuGameResponse> listener) {
        if (cachedResponse != null) {
            if (listener != null) {
                NetRequestNotify.success(listener, cachedResponse);
            }
        }
        requestInfo(listener);
    }

    public String getStoredValue() {
        SharedPreferences prefs = context.getSharedPreferences(SecureStrings.decrypt(""), Context.MODE_PRIVATE);
        // Returns null when nothing has been stored.
        return prefs.getString(SecureStrings.decrypt(""), null);
    }

    public void setStoredValue(String value) {
        SharedPreferences prefs = context.getSharedPreferences(SecureStrings.decrypt(""), Context.MODE_PRIVATE);
        prefs.edit().putString(SecureStrings.decrypt(""), value).apply();
    }

    public long getStoredTime() {
        SharedPreferences prefs = context.getSharedPreferences(SecureStrings.decrypt(""), Context.MODE_PRIVATE);
        // Returns 0 when nothing has been stored.
        return prefs.getLong(SecureStrings.decrypt(""), 0);
    }

    /**
     * Sends key and name as two fields of the JSON body. If put throws, the exception is dropped
     * and the request still goes out with whichever fields were already added.
     */
    public void postData(String key, String name, final ICommonRequestListener<BaoQuGameResponse> listener) {
        String url = NetSeverUtils.getBaseHost() + SecureStrings.decrypt("")
                + SecureStrings.decrypt("");
        JSONObject json = new JSONObject();
        try {
            json.put(SecureStrings.decrypt(""), key);
            json.put(SecureStrings.decrypt(""), name);
        } catch (JSONException e) {

        }
        NetRequest.requestBuilder(context)
                .Json(json)
                .Url(url)
                .Method(Request.Method.POST)
                .Success(new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        postData(listener, response);
                    }
                })
                .Fail(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        NetRequestNotify.error(listener, error.getMessage());
                    }
                })
                .build()
                .request();
    }

    /**
     * Same request shape as requestInfo; the reply goes to the private requestAd overload.
     */
    public void requestAd(final ICommonRequestListener<BaoQuGameResponse> listener) {
        String url = NetSeverUtils.getBaseHost() + SecureStrings.decrypt("")
                + SecureStrings.decrypt("");
        NetRequest.requestBuilder(context)
                .Url(url)
                .Method(Request.Method.POST)
                .Success(new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        requestAd(listener, response);
                    }
                })
                .Fail(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        NetRequestNotify.error(listener, error.getMessage());
                    }
                })
                .build()
                .request();
    }

    /**
     * Same request shape as requestInfo; the reply goes to the private requestList overload.
     */
    public void requestList(final ICommonRequestListener<BaoQuGameResponse> listener) {
        String url = NetSeverUtils.getBaseHost() + SecureStrings.decrypt("")
                + SecureStrings.decrypt("");
        NetRequest.requestBuilder(context)
                .Url(url)
                .Method(Request.Method.POST)
                .Success(new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        requestList(listener, response);
                    }
                })
                .Fail(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        NetRequestNotify.error(listener, error.getMessage());
                    }
                })
                .build()
                .request();
    }

}
