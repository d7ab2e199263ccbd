/*
 * Adds SDK setup to IOSFunctionService: a readiness check, Application callbacks, a flow-ad flag,
 * and an initialization that takes app, partner, slot and user ids, a debug switch and a server
 * type.
 */
package unnamed;

import android.app.Application;

import com.obraren.tool.router.service.IOSFunctionService;

public interface OsServiceApi extends IOSFunctionService {
    boolean isInitialized();

    void registerCallbacks(Application application);

    void setSysShowFlowAd(boolean sysShowFlowAd);

    void initWithChannel(Application application, String appId, String partnerId, String slotId,
                         boolean debugEnabled, int serverType, String userId);
}
