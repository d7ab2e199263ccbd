/*
 * Parses an action string as JSON and, when its name field matches the single expected action
 * name, launches an ad described by a nested extras object.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.obraren.sceneadsdk.adcore.utils.common.AdLauncher;
import com.obraren.sceneadsdk.base.common.ad.SceneAdPath;
import com.obraren.zoom.SecureStrings;

import org.json.JSONObject;

public class AdActionHandler extends ActionHandlerBase {

    @Override
    public boolean handleAction(Context context, String action) {
        try {
            JSONObject jsonObject = new JSONObject(action);
            String actionName = jsonObject.optString(SecureStrings.decode(""));

            // An absent or different name yields false, meaning this handler did not take the
            // action.
            if (TextUtils.isEmpty(actionName) || !actionName.equals(SecureStrings.decode(""))) {
                return false;
            }

            JSONObject adExtras = jsonObject.optJSONObject(SecureStrings.decode(""));
            if (null == adExtras) {
                //补充广告信息参数为空
                return true;
            }

            String adKey = adExtras.optString(SecureStrings.decode(""));
            String pageId = adExtras.optString(SecureStrings.decode(""));
            String pageTitle = adExtras.optString(SecureStrings.decode(""));

            // A blank ad key still returns true: the action is accepted but nothing is launched.
            if (!TextUtils.isEmpty(adKey)) {
                AdLauncher.launch(context, adKey, 0, new SceneAdPath(pageId, pageTitle));
            }

            return true;

        } catch (Exception e) {
            // Malformed JSON lands here, and the method returns false.
            e.printStackTrace();
        }

        return false;
    }
}
