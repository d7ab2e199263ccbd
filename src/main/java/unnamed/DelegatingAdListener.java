/*
 * Forwards each of the four AdListener2 callbacks, with its argument, unchanged to the wrapped
 * listener.
 */
package unnamed;

import com.obraren.sceneadsdk.adcore.ad.adsources.hudong_ad.data.HdAdData;

/**
 * 广告事件的装饰类，将事件转发给传入的监听器。
 */
public class DelegatingAdListener implements AdListener2 {

    /**
     * May be null; every callback checks it and then does nothing, so an instance without a
     * listener ignores all events.
     */
    private final AdListener2 listener;

    public DelegatingAdListener(AdListener2 listener) {
        this.listener = listener;
    }

    @Override
    public void onClose() {
        if (listener != null) {
            listener.onClose();
        }
    }

    @Override
    public void onFail(String msg) {
        if (listener != null) {
            listener.onFail(msg);
        }
    }

    @Override
    public void onAdReceived(HdAdData obj) {
        if (listener != null) {
            listener.onAdReceived(obj);
        }
    }

    @Override
    public void onAdDisplayed() {
        if (listener != null) {
            listener.onAdDisplayed();
        }
    }
}
