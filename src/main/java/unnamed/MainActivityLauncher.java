/*
 * Handles a JSON launch message whose action field equals one fixed value by opening the host's
 * configured main activity.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.zoom.SecureStrings;

import org.json.JSONObject;

public class MainActivityLauncher extends ActionHandlerBase{
    @Override
    public boolean handleLaunchMessage(Context context, String message) {
        try {
            JSONObject object = new JSONObject(message);
            String action = object.optString(SecureStrings.decrypt(""));
            if (!TextUtils.isEmpty(action) && action.equals(SecureStrings.decrypt(""))){
                if (SceneAdSdk.getParams() != null && SceneAdSdk.getParams().getMainActivityClass() != null) {
                    Intent intent = new Intent(context, SceneAdSdk.getParams().getMainActivityClass());
                    // FLAG_ACTIVITY_NEW_TASK is needed because the context may not be an Activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
                // True once the action matches, even when no main activity class is configured and
                // nothing starts.
                return true;
            }
        }catch (Exception ignored){
        }
        // False for any other action and for any exception, such as malformed JSON.
        return false;
    }
}
