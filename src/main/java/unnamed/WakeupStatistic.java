/*
 * Handles a wakeup callback. It marks the object as woken, reports a statistics event whose value
 * comes from the subclass's getEventValue, and in debug builds shows a toast with that value and
 * the app name. reportEvent wraps the value in a one-entry JSONObject and sends it through
 * StatisticsManager.
 */
package unnamed;

import android.app.Application;
import android.content.Context;

import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.services.function.FunctionWakeup;
import com.obraren.sceneadsdk.base.utils.device.AppUtils;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.base.utils.toast.ToastUtils;
import com.obraren.sceneadsdk.statistics.StatisticsManager;
import com.obraren.zoom.SecureStrings;

import org.json.JSONObject;

/**
 * 唤起监听类
 */
abstract class WakeupStatistic implements FunctionWakeup.Listener {
    /**
     * Set only in onWakeup; nothing in this class clears it.
     */
    private boolean woken;

    public boolean isWakeup() {
        return woken;
    }

    @Override
    public void onWakeup() {
        woken = true;
        // Runs before the context check below; reportEvent does its own null check on the
        // application.
        reportEvent(SecureStrings.decrypt(""), getEventValue());

        Context context = SceneAdSdk.getApplication();
        if (SceneAdSdk.isDebug() && context != null) {
            // getEventValue is called a second time here, so it should give the same value on
            // repeated calls.
            ToastUtils.showSingleToast(context, getEventValue() + SecureStrings.decrypt("")
                    + AppUtils.getAppName(context, context.getPackageName()));
        }

    }

    @Override
    public void wakeupOther() {

    }

    public abstract void setEnable(boolean enable);

    /**
     * 上报唤醒事件
     *
     * @param eventName 事件名
     * @param eventKey  事件值
     */
    protected final void reportEvent(String eventName, String eventKey) {
        Application application = SceneAdSdk.getApplication();
        // Without an application the event is dropped silently.
        if (application == null) {
            return;
        }

        JSONObject params = new JSONObject();
        try {
            params.put(SecureStrings.decrypt(""), eventKey);

            StatisticsManager.getInstance(application)
                    .reportEvent(eventName, params);

        } catch (Exception e) {
            LogUtils.loge(null, e);
        }
    }

    /**
     * 获取唤醒的应用信息
     */
    protected abstract String getEventValue();

}
