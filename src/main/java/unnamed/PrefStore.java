/*
 * Reads and writes a single string value in a preference store opened on the SDK application,
 * under a decrypted store name and key.
 */
package unnamed;

import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.utils.sp.SharePrefenceUtils;
import com.obraren.zoom.SecureStrings;

public class PrefStore {
    /**
     * Built on each construction, so SceneAdSdk.getApplication() must already return the
     * application when a PrefStore is created.
     */
    private final SharePrefenceUtils prefs = new SharePrefenceUtils(
            SceneAdSdk.getApplication(),
            SecureStrings.decrypt("")
    );

    public String getSavedValue() {
        return prefs.getString(SecureStrings.decrypt(""));
    }

    public void setSavedValue(String value) {
        prefs.putString(SecureStrings.decrypt(""), value);
    }
}
