/*
 * AdListener2 whose callbacks all do nothing, usable where a listener is required but no result is
 * needed.
 */
package unnamed;

import com.obraren.sceneadsdk.adcore.ad.adsources.hudong_ad.data.HdAdData;

public class HdAdEmptyListener implements AdListener2 {

    @Override
    public void onAdLoaded(HdAdData data) {
    }

    @Override
    public void onAdClicked() {
    }

    @Override
    public void onFail(String msg) {
    }

    @Override
    public void onClose() {
    }
}
