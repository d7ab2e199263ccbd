package unnamed;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.obraren.tool.network.response.IResponse;

/**
 * Stand-in for the analytics SDK's remote-config loader. The config server is outside and the
 * code names no address for it, so every fetch fails.
 */
public class ConfigLoader {
    private static final ConfigLoader INSTANCE = new ConfigLoader();

    public static ConfigLoader getInstance(Context context) {
        return INSTANCE;
    }

    public void fetchConfig(IResponse<JSONObject> response) {
        response.onFailure("-1", "no config server");
    }

    public void clearCache() {
    }
}
