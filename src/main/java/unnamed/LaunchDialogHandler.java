/*
 * Handles a launch request given as JSON text. When the action type field equals one value and a
 * content object is present, it reads an id, title, path and source tag, wraps the path and tag in
 * a SceneAdPath, and asks the ISupportService module to open a general dialog. It returns true
 * only once that call has returned. A different action, missing content or any exception,
 * malformed JSON included, yields false.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.obraren.sceneadsdk.base.common.ad.SceneAdPath;
import com.obraren.sceneadsdk.base.services.ISupportService;
import com.obraren.sceneadsdk.base.services.ModuleService;
import com.obraren.zoom.SecureStrings;

import org.json.JSONObject;

public class LaunchDialogHandler extends ActionHandlerBase {

    @Override
    public boolean handleLaunch(Context context, String info) {
        try {
            JSONObject jsonObject = new JSONObject(info);
            String actionType = jsonObject.optString(SecureStrings.decrypt(""));
            if (!TextUtils.isEmpty(actionType) &&
                    actionType.equals(SecureStrings.decrypt(""))) {
                JSONObject contentJson = jsonObject.optJSONObject(SecureStrings.decrypt(""));
                if (contentJson != null) {
                    // optInt and optString fall back to 0 and the empty string for missing keys,
                    // so absent fields still open a dialog with those defaults.
                    int id = contentJson.optInt(SecureStrings.decrypt(""));
                    String title = contentJson.optString(SecureStrings.decrypt(""));
                    String path = contentJson.optString(SecureStrings.decrypt(""));
                    String sourceTag = contentJson.optString(SecureStrings.decrypt(""));
                    SceneAdPath sourcePath = new SceneAdPath(path, sourceTag);

                    // If getService returns null, the next line throws, and the catch turns that
                    // into false.
                    ISupportService supportService = ModuleService.getService(ISupportService.class);
                    supportService.LaunchGeneralDialog(context, id, title, sourcePath);
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
