/*
 * Base for trackers that register their event name and code on construction and forward every ad
 * or SDK result to the shared TrackerManager.
 */
package unnamed;

/**
 * tracker 基类
 *
 */
public abstract class BaseTracker implements ResultCodes, SdkListener, AdListener {
    public BaseTracker(){
        // The abstract getters run before subclass fields are initialised, so they should return
        // constants.
        TrackerManager.getInstance().registerEvent(getEventName(), getEventCode());
    }

    @Override
    public final void onResult(String adId, int code, int id, String msg, String data) {
        TrackerManager.getInstance().dispatchResult(adId,code, id, msg, data);
    }
    protected abstract String getEventName();

    protected abstract int getEventCode();
}
