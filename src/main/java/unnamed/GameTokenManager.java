/*
 * Keeps a game token for the "cmcp" channel in local storage through u1526 and refreshes it from
 * the server. getGameToken first makes sure a user token exists; if not, it asks UserManager for
 * one and returns null. Otherwise it returns the stored game token, and calls requestGameToken
 * when that token is empty or no request has succeeded in the last hour. requestGameToken hands a
 * task to u7cb.ẕ that posts the app id and user token to GameApiUrls.getTokenUrl() and saves the
 * "cmcp" entry of the reply. The static retryCount and lastRequestTime fields are shared by every
 * caller: a failure is reported through uf4b and retried while retryCount is below 3.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Log;

import com.cmcm.cmgame.bean.GameTokenBean;
import com.cmcm.cmgame.bean.ResponseBean;
import com.cmcm.cmgame.bean.TokenGetBean;
import com.cmcm.cmgame.report.uf4b;
import com.cmcm.cmgame.u1f83;
import com.cmcm.cmgame.utils.u14a1;
import com.cmcm.cmgame.utils.u1526;
import com.cmcm.cmgame.utils.u1693;
import com.cmcm.cmgame.utils.u7cb;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class GameTokenManager {

    /**
     * Counts retries after failed requests; retryRequest raises it up to 3, and the next failure
     * after that sets it back to 0 instead of retrying.
     */
    private static int retryCount = 0;

    /**
     * Wall-clock milliseconds of the last request that saved a token; 0 means none has succeeded
     * since the class was loaded.
     */
    private static long lastRequestTime;

    /**
     * A null bean is ignored; otherwise the token and its expiry are stored under the keys that
     * requestGameToken and getGameToken read back.
     */
    private static void saveGameToken(GameTokenBean gameTokenBean) {
        if (gameTokenBean == null){
            return;
        }
        String gameToken = gameTokenBean.getGame_token();
        u1526.Ⱀ("cmcp", gameToken);
        u1526.Ẅ("cmcp-expire-time", gameTokenBean.getExpire_time());
    }

    public static void requestGameToken(){
        String gameToken = u1526.ẕ("cmcp", "");
        long expireTime = u1526.ऊ("cmcp-expire-time", -1L);
        // Seconds, because the stored expiry is compared in seconds.
        long curTimeSecs = System.currentTimeMillis() / 1000;
        // isTempGameToken below is used only in log lines; for example, an expiry 1,000,000 s from
        // now is under 2,592,000 s (30 days), so it is false.
        String token = UserManager.getInstance().getToken();
        // more than 30 days left before expiry
        boolean isTempGameToken = expireTime - 30*24*3600 > curTimeSecs;
        // Without a user token nothing is sent, and the stored game token is left as it is.
        if (TextUtils.isEmpty(token)){
            Log.d("gamesdk_token", "requestH5GameToken token is null and isTempGameToken: "
                    + isTempGameToken + " hasSavedGameToken: " + !TextUtils.isEmpty(gameToken));
            return;
        }
        u7cb.ẕ(new u7cb.u1e84() {
            @Override
            public void run() {
                TokenGetBean tokenGetBean = new TokenGetBean();
                tokenGetBean.setApp_id(u1f83.ᛯ().Ẅ());
                tokenGetBean.setToken(token);
                List<String> list = new ArrayList<>();
                list.add("cmcp");
                // Only "cmcp" is asked for, and the reply map is read at the same key.
                tokenGetBean.setChannel_id(list);
                String params = u14a1.Ẅ(tokenGetBean);
                String url = GameApiUrls.getTokenUrl();
                try {
                    Log.d("gamesdk_token", "getTokenUrl: " + url);
                    String result = u1693.ẕ(url, null,  params);
                    // The anonymous TypeToken subclass keeps the full generic type at runtime, so
                    // Gson can build the nested map of GameTokenBean.
                    ResponseBean<Map<String, GameTokenBean>> responseBean = u14a1.ᾃ(new TypeToken<ResponseBean<Map<String, GameTokenBean>>>(){}, result);
                    if (responseBean != null && responseBean.isSuccess()) {
                        Map<String, GameTokenBean> data = responseBean.getData();
                        GameTokenBean gameTokenBean = null;
                        if (data != null) {
                            gameTokenBean = data.get("cmcp");
                        }
                        // A successful reply that has no "cmcp" entry counts as a failure with
                        // report code 2.
                        if (gameTokenBean != null) {
                            long expire_time = gameTokenBean.getExpire_time();
                            Log.d("gamesdk_token", "saveGameTokenToLocal isTempGameToken: "
                                    + isTempGameToken + " expire_time: " + expire_time);
                            saveGameToken(gameTokenBean);
                            // Set only here, so isTokenExpired treats the token as fresh for one
                            // hour after a saved reply.
                            lastRequestTime = System.currentTimeMillis();
                        } else {
                            Log.d("gamesdk_token", "initGameAccountInfo fail response: " + result);
                            new uf4b()
                                    .Ὧ(3,2,"请求到的数据为空");
                            onRequestFailed();
                        }
                    } else {
                        Log.d("gamesdk_token", "initGameAccountInfo fail2 response: " + result);
                        onRequestFailed();
                        new uf4b()
                                .Ὧ(3,1,"请求失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d("gamesdk_token", "initGameAccountInfo fail3 e: " + e.getMessage());
                    onRequestFailed();
                    new uf4b()
                            .Ὧ(3,3,"请求异常");
                }
            }

            @Override
            public String ᾃ() {
                return "initGameAccountInfo";
            }
        });
    }

    /**
     * Each failure path calls this, so up to three further requests follow one another.
     */
    private static void retryRequest(){
        if (retryCount < 3){
            retryCount ++;
            requestGameToken();
        } else {
            retryCount = 0;
        }
    }

    static void onRequestFailed(){
        retryRequest();
    }

    public static String getGameToken(){
        // The game token request needs the user token, so this asks UserManager for one and gives
        // the caller nothing this time.
        if (TextUtils.isEmpty(UserManager.getInstance().getToken())) {
            UserManager.getInstance().requestToken();
            return null;
        }
        String gameToken = u1526.ẕ("cmcp", null);
        // Only logged; whether to refresh is decided by isTokenExpired, not by this stored expiry.
        long expireTime = u1526.ऊ("cmcp-expire-time", 0L);
        long curTimeSecs = System.currentTimeMillis() / 1000;
        Log.d("gamesdk_token", "getGameToken isLogin: " + UserManager.getInstance().isLogin() + " hasGameToken: "
                + !TextUtils.isEmpty(gameToken) + " expireTime: " + expireTime + " curTimeSecs: " + curTimeSecs);
        // The returned value is the one read above, so after a refresh has been triggered, a later
        // call is needed to get the new token.
        if (TextUtils.isEmpty(gameToken) || isTokenExpired()){
            requestGameToken();
        }
        return gameToken;
    }

    /**
     * True when no request has succeeded since the class was loaded, or when more than 3,600,000
     * ms have passed; for example, a success at t followed by a check at t + 3,600,001 ms gives
     * true.
     */
    private static boolean isTokenExpired() {
        long currTime = System.currentTimeMillis();
        if (lastRequestTime == 0) {
            return true;
        }
        return currTime - lastRequestTime > TimeUnit.HOURS.toMillis(1);
    }

}
