/*
 * Treats the url argument as a JSON string; when a marker field matches the expected value and a
 * payload object exists, it passes one payload string to the support service's
 * showZjtxNewUserDialog.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.obraren.sceneadsdk.base.services.ISupportService;
import com.obraren.sceneadsdk.base.services.ModuleService;
import com.obraren.zoom.SecureStrings;

import org.json.JSONObject;

public class ZjtxNewUserHandler extends ActionHandlerBase {

    @Override
    public boolean handle(Context context, String url) {
        // Input that is not valid JSON throws here and is caught, so it returns false.
        try{
            JSONObject jsonObject = new JSONObject(url);
            String value = jsonObject.optString(SecureStrings.decode(""));
            if (!TextUtils.isEmpty(value)&&value.equals(SecureStrings.decode(""))){
                JSONObject payload = jsonObject.optJSONObject(SecureStrings.decode(""));
                if (payload!=null){
                    String dialogArg = payload.optString(SecureStrings.decode(""));
                    ModuleService.getService(ISupportService.class).showZjtxNewUserDialog(dialogArg);
                    // True only after the dialog call; a wrong marker or missing payload falls
                    // through to false.
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
