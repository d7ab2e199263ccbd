/*
 * Keeps the user's login state and Wx and Ali binding flags, and talks to the server through
 * WxBindingController. login sends one profile request at a time and queues every listener that
 * arrives while it is pending. handleLoginResponse or notifyLoginError then notifies the queued
 * listeners and clears both lists. The parsed WxUserLoginResult is cached, so later login calls
 * answer at once, and bind responses replace it. ctime and latestTime are read from MMKV in the
 * constructor and written back only when a non-zero value is saved.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.tencent.mmkv.MMKV;
import com.obraren.sceneadsdk.base.beans.wx.WxLoginResult;
import com.obraren.sceneadsdk.base.beans.wx.WxUserLoginResult;
import com.obraren.sceneadsdk.base.utils.MMKVUtils;
import com.obraren.sceneadsdk.base.utils.TimeCompat;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.deviceActivate.DeviceActivateManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

public class WxLoginManager
{

    /**
     * KEY_CTIME_FILE names the MMKV store that saveCtime and saveLatestTime write to, under
     * KEY_CTIME and KEY_LATEST_TIME.
     */
    private static final String KEY_CTIME_FILE = com.obraren.zoom.StringDecoder.decode("");
    private static final String KEY_CTIME = com.obraren.zoom.StringDecoder.decode("");
    private static final String KEY_LATEST_TIME = com.obraren.zoom.StringDecoder.decode("");

    /**
     * Set from the login result and turned on by any bind response that reports binding; while it
     * is true, bindWxSilently sends nothing.
     */
    private boolean weixinBound;
    private boolean aliBound;
    /**
     * Null until a login or bind response has been parsed; login answers from it directly, and
     * fetchWithToken, fetchWithTokenAlt and bindAli need it to be present.
     */
    private WxUserLoginResult userLoginResult;
    private long ctime;
    private long latestTime;
    private final WxBindingController wxApi;
    /**
     * These lists hold the listeners waiting on the single pending profile request;
     * CopyOnWriteArrayList lets iteration go on over a snapshot even if login adds listeners
     * meanwhile.
     */
    private final List<Response.Listener<WxUserLoginResult>> successListeners;
    private final List<Response.ErrorListener> errorListeners;

    public WxLoginManager(Context context)
    {
        wxApi = new WxBindingController(context);
        successListeners = new CopyOnWriteArrayList<>();
        errorListeners = new CopyOnWriteArrayList<>();

        MMKV mmkv = MMKVUtils.mmkvWithID(com.obraren.zoom.StringDecoder.decode(""));
        ctime = mmkv.decodeLong(com.obraren.zoom.StringDecoder.decode(""));
        latestTime = mmkv.decodeLong(com.obraren.zoom.StringDecoder.decode(""));
    }

    private void handleLoginResponse(JSONObject response)
    {
        // If parsing yields null, the flags stay as they were and the success listeners are still
        // called with null.
        userLoginResult = JSON.parseObject(response.toString(), WxUserLoginResult.class);
        if (userLoginResult != null)
        {
            DeviceActivateManager.getInstance().setLoginState(true);
            weixinBound = userLoginResult.isBindWeixinFlag();
            aliBound = userLoginResult.isBindAliFlag();
            // The server timestamp resets TimeCompat's notion of the current time.
            TimeCompat.updateCurrentTime(userLoginResult.getCurrentTimeStamp());
            saveCtime(userLoginResult.getCtime());
        }
        for (Response.Listener<WxUserLoginResult> listener : successListeners)
        {
            if (listener != null)
            {
                listener.onResponse(userLoginResult);
            }
        }
        // Clearing both lists ends the pending state, so the next login call without a cached
        // result sends a new request.
        successListeners.clear();
        errorListeners.clear();
    }

    private void handleBindResponse(Response.Listener listener, JSONObject response)
    {
        LogUtils.logi(null, com.obraren.zoom.StringDecoder.decode("") + response);
        userLoginResult = JSON.parseObject(response.toString(), WxUserLoginResult.class);
        saveCtime(userLoginResult.getCtime());
        // A bind response can only turn weixinBound on; a response without the flag leaves the old
        // value.
        if (userLoginResult != null && userLoginResult.isBindWeixinFlag())
        {
            weixinBound = true;
        }
        if (listener != null)
        {
            listener.onResponse(userLoginResult);
        }
    }

    /**
     * Same parsing and flag update as handleBindResponse, but with no listener to notify.
     */
    private void handleBindSilentResponse(JSONObject response)
    {
        LogUtils.logi(null, com.obraren.zoom.StringDecoder.decode("") + response);
        userLoginResult = JSON.parseObject(response.toString(), WxUserLoginResult.class);
        saveCtime(userLoginResult.getCtime());
        if (userLoginResult != null && userLoginResult.isBindWeixinFlag())
        {
            weixinBound = true;
        }
    }

    private void notifyLoginError(VolleyError error)
    {
        // Error listeners are called, while queued success listeners are dropped without a call;
        // the device login state becomes false.
        DeviceActivateManager.getInstance().setLoginState(false);
        for (Response.ErrorListener listener : errorListeners)
        {
            if (listener != null)
            {
                listener.onErrorResponse(error);
            }
        }
        successListeners.clear();
        errorListeners.clear();
    }

    private void saveCtime(long ctimeNew)
    {
        // A zero value leaves both the field and the stored ctime unchanged.
        if (ctimeNew == 0)
        {
            return;
        }
        this.ctime = ctimeNew;
        MMKVUtils.mmkvWithID(KEY_CTIME_FILE).encode(KEY_CTIME, this.ctime);
    }

    public WxUserLoginResult getUserLoginResult()
    {
        return userLoginResult;
    }

    public long getCtime()
    {
        return ctime;
    }

    public boolean isWeixinBound()
    {
        return weixinBound;
    }

    public long getLatestTime()
    {
        // Falls back to ctime until a non-zero latest time is saved; for example, latestTime 0 and
        // ctime 1500 return 1500.
        if (latestTime > 0)
        {
            return latestTime;
        } else
        {
            return ctime;
        }
    }

    public void login(Response.Listener<WxUserLoginResult> successListener, Response.ErrorListener errorListener)
    {
        // Three cases: a cached result answers at once and errorListener is unused; with no
        // pending request, the listeners are queued and the request is sent; otherwise they are
        // only queued and answered when the pending request completes.
        if (userLoginResult != null)
        {
            if (successListener != null)
            {
                successListener.onResponse(userLoginResult);
            }
        } else if (successListeners.isEmpty() && errorListeners.isEmpty())
        {
            if (successListener != null)
            {
                successListeners.add(successListener);
            }

            if (errorListener != null)
            {
                errorListeners.add(errorListener);
            }
            wxApi.requestProfile(
                (JSONObject response) -> handleLoginResponse(response),
                (VolleyError error) -> notifyLoginError(error));
        } else
        {
            if (successListener != null)
            {
                successListeners.add(successListener);
            }
            if (errorListener != null)
            {
                errorListeners.add(errorListener);
            }
            LogUtils.logi(null, com.obraren.zoom.StringDecoder.decode(""));
        }
    }

    public void saveLatestTime(long time)
    {
        // Zero is ignored, so the stored value and getLatestTime stay unchanged.
        if (time == 0)
        {
            return;
        }
        latestTime = time;
        MMKVUtils.mmkvWithID(KEY_CTIME_FILE).encode(KEY_LATEST_TIME, latestTime);
    }

    public void bindWx(
        WxLoginResult result,
        Response.Listener<WxUserLoginResult> successListener,
        Response.ErrorListener errorListener
    )
    {
        // A null result fails through errorListener without any request.
        if (result == null)
        {
            if (errorListener != null)
            {
                errorListener.onErrorResponse(new VolleyError(com.obraren.zoom.StringDecoder.decode("")));
            }
            return;
        }
        WxLoginResult.UserInfo info = result.getUserInfo();
        // When user info is missing, empty strings are sent as nickname and avatar.
        String nickname = info != null ? info.getNickName() : "";
        String avatar = info != null ? info.getIconUrl() : "";

        wxApi.bindWx(result.getOpenId(),
                result.getUnionId(),
                nickname,
                avatar,
                (JSONObject response) -> handleBindResponse(successListener, response),
                (VolleyError error) ->
                {
                    LogUtils.loge(null, com.obraren.zoom.StringDecoder.decode("") + error.getMessage());
                    if (errorListener != null)
                    {
                        errorListener.onErrorResponse(error);
                    }
                }
        );
    }

    public void bindWxSilently(String avatar, String nickname, String openId, String unionId)
    {
        // Already bound means no request is made.
        if (weixinBound)
        {
            LogUtils.logi(null, com.obraren.zoom.StringDecoder.decode(""));
            return;
        }
        // Failure is only logged; weixinBound stays false, so a later call sends the bind again.
        wxApi.bindWx(openId,
                unionId,
                nickname,
                avatar,
                (JSONObject response) -> handleBindSilentResponse(response),
                (VolleyError error) ->
                {
                    LogUtils.loge(null, com.obraren.zoom.StringDecoder.decode("") + error.getMessage());
                }
        );
    }

    public void fetchWithToken(
        String token,
        Response.Listener<JSONObject> successListener,
        Response.ErrorListener errorListener
    )
    {
        // errorListener is called directly here, so it must be non-null whenever no login result
        // is cached.
        if (userLoginResult == null)
        {
            errorListener.onErrorResponse(new VolleyError(com.obraren.zoom.StringDecoder.decode("")));
            return;
        }
        Map<String, String> params = new HashMap<>();
        // The token is sent under a decoded parameter key through submitKeyValues.
        params.put(com.obraren.zoom.StringDecoder.decode(""), token);
        wxApi.submitKeyValues(params, successListener, errorListener);
    }

    public boolean isAliBound()
    {
        return aliBound;
    }

    public void bindAli(String aliUserId)
    {
        // Only the cached result and flag change locally, and no request is sent; an empty id or a
        // missing cached result changes nothing.
        if (!TextUtils.isEmpty(aliUserId) && userLoginResult != null)
        {
            userLoginResult.setAliUserId(aliUserId);
            userLoginResult.setBindAliFlag(true);
            aliBound = true;
        }
    }

    public void refreshUserInfo(
        Response.Listener<WxUserLoginResult> successListener,
        Response.ErrorListener errorListener
    )
    {
        // The refreshed result goes only to successListener, and the cached userLoginResult and
        // binding flags are not updated; an error is logged only when an error listener is
        // present.
        wxApi.requestConfig(
            response ->
            {
                if (successListener != null)
                {
                    successListener.onResponse(JSON.parseObject(response.toString(), WxUserLoginResult.class));
                }
            },
            error ->
            {
                if (errorListener != null)
                {
                    LogUtils.logw(null, com.obraren.zoom.StringDecoder.decode("") + error.getMessage());
                    errorListener.onErrorResponse(error);
                }
            }
        );
    }

    public void fetchWithTokenAlt(
        String token,
        Response.Listener<JSONObject> successListener,
        Response.ErrorListener errorListener
    )
    {
        // Follows the same steps as fetchWithToken: it checks for a cached result, then sends the
        // token in a single-entry map.
        if (userLoginResult == null)
        {
            errorListener.onErrorResponse(new VolleyError(com.obraren.zoom.StringDecoder.decode("")));
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put(com.obraren.zoom.StringDecoder.decode(""), token);
        wxApi.submitKeyValues(params, successListener, errorListener);
    }

}
