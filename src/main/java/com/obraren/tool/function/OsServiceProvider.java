/*
 * Implements OsServiceApi as an ARouter provider by forwarding each call to ComponentFacade. init
 * is left empty, and isInitialized reports the facade's own state.
 */
package com.obraren.tool.function;

import android.app.Application;
import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obraren.tool.utils.ProcessUtils2;

import unnamed.ComponentFacade;
import unnamed.OsServiceApi;

/**
 * ARouter uses this path to find and create this class when a caller navigates to it.
 */
@Route(path = "/tooloutside/provider/osService")
public class OsServiceProvider implements OsServiceApi {

    @Override
    public void init(Context context) {

    }

    @Override
    public boolean isInitialized() {
        return ComponentFacade.isInitialized();
    }

    @Override
    public void registerCallbacks(Application application) {
        ComponentFacade.initApplication(application);
    }

    @Override
    public void setSysShowFlowAd(boolean sysShowFlowAd) {
        ComponentFacade.setOaEnabled(sysShowFlowAd);
    }

    @Override
    public void initWithChannel(Application application, String appId, String partnerId, String slotId, boolean debugEnabled, int serverType, String userId) {
        // Logcat output is switched on only when running in the main process, and it is set before
        // the channel init call.
        ComponentFacade.setLogcatEnabled(ProcessUtils2.isMainProcess());
        ComponentFacade.initWithChannel(application, appId, partnerId, slotId, debugEnabled, serverType, userId);
    }
}
