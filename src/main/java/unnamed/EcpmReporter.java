/*
 * Ad-load listener that, for loaders of position type 6 or 4, asks AdEcpmManager for the eCPM
 * asynchronously, logs it and passes its string form to the callback.
 */
package unnamed;

import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

public class EcpmReporter implements AdLoadListener2 {

    private static final String TAG = com.obraren.zoom.SecureStrings.decrypt("");

    @Override
    public void reportEcpm(AdLoader adLoader, AdLoadCallback callback) {
        if (adLoader == null) {
            return;
        }

        int posType = adLoader.getPositionType();
        // Null loaders and all other position types return without ever invoking the callback.
        if (posType != 6 && posType != 4) {
            return;
        }
        AdEcpmManager.getInstance().getEcpmAsync(
            adLoader.getPositionType(),
            adLoader.getSource().getSourceType(),
            adLoader.getPositionId(),
            adLoader.getEcpm(),
            ecpm -> {
                String str = com.obraren.zoom.SecureStrings.decrypt("");
                LogUtils.logd(TAG, str + adLoader.getPositionId());
                LogUtils.logd(TAG, com.obraren.zoom.SecureStrings.decrypt("") + ecpm.toString());
                // Runs whenever AdEcpmManager delivers the result, not before reportEcpm returns.
                callback.onEcpmReady(ecpm.toString());
        });
    }

    @Override
    public void onRelease(AdLoadCallback callback) {
    }

    @Override
    public int getPriority() {
        return 7;
    }
}
