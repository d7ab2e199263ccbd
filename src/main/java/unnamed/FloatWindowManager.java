/*
 * Singleton whose FlowWindow sets the two SuspendWindowViewModle flags to add and show, or to hide
 * and remove, the floating button.
 */
package unnamed;

import com.obraren.zoom.viewmodel.SuspendWindowViewModle;

/**
 * 悬浮窗开关：通知 SuspendwindowService 添加或移除悬浮按钮
 */
public class FloatWindowManager {

    private static final FloatWindowManager INSTANCE = new FloatWindowManager();

    public final FlowWindow flowWindow = new FlowWindow();

    public static FloatWindowManager getInstance() {
        return INSTANCE;
    }

    public static class FlowWindow {
        public void show() {
            // LiveData.setValue must run on the main thread. show adds the window before making it
            // visible.
            SuspendWindowViewModle.INSTANCE.getToggleLiveData().setValue(true);
            SuspendWindowViewModle.INSTANCE.getVisibilityLiveData().setValue(true);
        }

        public void hide() {
            // hide reverses that order: the window is hidden first, then removed.
            SuspendWindowViewModle.INSTANCE.getVisibilityLiveData().setValue(false);
            SuspendWindowViewModle.INSTANCE.getToggleLiveData().setValue(false);
        }
    }
}
