package unnamed;

import android.app.Application;

/**
 * Stand-in for the keep-alive ("OS service") SDK's static facade. The SDK is not served: it is
 * never initialised here and its switches change nothing.
 */
public class ComponentFacade {
    public static boolean isInitialized() {
        return false;
    }

    public static void initApplication(Application application) {
    }

    public static void setOaEnabled(boolean enabled) {
    }

    public static void setLogcatEnabled(boolean enabled) {
    }

    public static void initWithChannel(Application application, String appId, String partnerId, String slotId,
                                       boolean debugEnabled, int serverType, String userId) {
    }

    public static void callServiceWithString(String className) {
    }

    public static void setContentId(String contentId) {
    }

    public static void setSysShowSplashAd(boolean show) {
    }

    public static void setSysShowFlowAd(boolean show) {
    }

    public static void setNewSceneOSEnable(boolean enable) {
    }
}
