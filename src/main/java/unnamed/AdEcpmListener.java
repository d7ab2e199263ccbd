/*
 * Listener that handles only ad loaders of position type 5. For those, it asks AdEcpmManager to
 * compute an eCPM asynchronously from the loader's position type, source type, position id and
 * current eCPM, then logs the result and passes it to the outer callback as text.
 */
package unnamed;

import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.zoom.SecureStrings;

import java.math.BigDecimal;

/**
 * ecpm监听
 */
public class AdEcpmListener implements AdLoadListener2 {

    private static final String TAG = SecureStrings.decrypt("");

    @Override
    public void onAdEcpmLoaded(AdLoader adLoader, final AdLoadListener2.AdLoadCallback callback) {
        // A null loader returns at once, so the callback gets no eCPM reply at all.
        if (adLoader == null){
            return;
        }
        //仅处理广告位类型为5的广告
        if (adLoader.getPositionType() == 5) {
            final String positionId = adLoader.getPositionId();
            // The result reaches callback.onEcpm through BigDecimal.toString, which keeps the
            // scale: a result of 1.50 is passed as "1.50", not "1.5".
            AdEcpmManager.getInstance().getEcpmAsync(adLoader.getPositionType(), adLoader.getSource().getSourceType(), positionId, adLoader.getEcpm(),
                    (BigDecimal bigDecimal) -> {
                        LogUtils.logd(TAG, SecureStrings.decrypt("") + positionId);
                        LogUtils.logd(TAG, SecureStrings.decrypt("") + bigDecimal.toString());
                        //计算完成，通知外层
                        callback.onEcpm(bigDecimal.toString());
                    });
        }
    }

    @Override
    public void onAdEcpmFailed(AdLoadListener2.AdLoadCallback callback) {

    }

    /**
     * 优先级
     */
    @Override
    public int getPriority() {
        return 6;
    }
}
