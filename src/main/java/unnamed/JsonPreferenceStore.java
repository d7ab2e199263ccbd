/*
 * Reads and writes one JSONObject kept as a string in shared preferences. The file name and key
 * come from SecureStrings.decrypt.
 */
package unnamed;

import android.text.TextUtils;

import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.utils.sp.SharePrefenceUtils;
import com.obraren.zoom.SecureStrings;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonPreferenceStore {

    private final SharePrefenceUtils prefs = new SharePrefenceUtils(SceneAdSdk.getApplication(), SecureStrings.decrypt(""));

    /**
     * 获得JSONObject
     */
    public JSONObject getJson() {
        // The same key expression is used in saveJson, so both methods address the same entry.
        String jsonString = prefs.getString(SecureStrings.decrypt(""));

        JSONObject jsonObject;
        // A missing or empty entry gives a new empty object, not null.
        if (TextUtils.isEmpty(jsonString)) {
            jsonObject = new JSONObject();
        } else {
            try {
                jsonObject = new JSONObject(jsonString);
            } catch (JSONException e) {
                // A stored string that does not parse gives null, so callers must check before
                // use.
                jsonObject = null;
                e.printStackTrace();
            }
        }

        return jsonObject;
    }

    /**
     * 修改JSONObject
     */
    public void saveJson(JSONObject jsonObject) {
        // A null jsonObject throws NullPointerException here.
        prefs.putString(SecureStrings.decrypt(""), jsonObject.toString());
    }

}
