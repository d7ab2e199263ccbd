/*
 * Fills the inherited json body with common request fields and serializes it. The values come from
 * the u134f, u1f6e and u1653 helpers, the UserManager singleton, the clock and a random id. Every
 * getJsonString call writes the properties again, with a new request_id and echo_token.
 */
package unnamed;

import android.content.Context;

import com.cmcm.cmgame.utils.u134f;
import com.cmcm.cmgame.utils.u1653;
import com.cmcm.cmgame.utils.u1f6e;

import java.util.Random;

/**
 * 构建请求的通用参数
 */
public class RequestParamsBuilder extends JsonBody {

    /**
     * Clock milliseconds in hex, a dash, then a random non-negative int in hex; for example,
     * millis 255 and random 16 give "ff-10".
     */
    private String generateRequestId() {
        return Long.toHexString(System.currentTimeMillis()) + "-" +
                Integer.toHexString(new Random().nextInt(0x7FFFFFFF));
    }

    @Override
    public String getJsonString() {
        Context context = u134f.Ⱀ();
        json.addProperty("app_id", u134f.ኞ());
        json.addProperty("device_id", u1f6e.Ẅ(context));
        json.addProperty("client_ver", Integer.toString(u1653.ᾃ(context)));
        json.addProperty("client_cn", "");
        json.addProperty("client_iid", u134f.ㇷ());
        json.addProperty("token", UserManager.getInstance().getToken());
        json.addProperty("uid", Long.toString(u134f.ᙓ()));
        json.addProperty("restore_payload", UserManager.getInstance().getRestorePayload());
        // Whole seconds since the epoch, as a decimal string.
        json.addProperty("echo_token", Long.toString(System.currentTimeMillis() / 1000));
        json.addProperty("access_key", "YOUR_ACCESS_KEY");
        json.addProperty("request_id", generateRequestId());

        return json.toString();
    }
}
