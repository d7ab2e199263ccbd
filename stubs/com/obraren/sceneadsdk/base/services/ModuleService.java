package com.obraren.sceneadsdk.base.services;

import android.app.Application;
import android.content.Context;

import com.blankj.utilcode.util.Utils;
import com.obraren.sceneadsdk.base.services.base.BaseModuleService;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the ad SDK's module registry (the ad SDK is not served). It hands out the core
 * module, which describes an app with no ad account, and the modules that the app itself holds,
 * found by their class names and set up on first use, as the SDK does.
 */
public final class ModuleService {
    private static final Map<Class<?>, String> MODULES = new HashMap<>();
    private static final Map<Class<?>, Object> services = new HashMap<>();

    static {
        MODULES.put(IModuleInsideGuideService.class, "c.x.s.InsideGuideService");
    }

    @SuppressWarnings("unchecked")
    public static synchronized <T> T getService(Class<T> type) {
        Object service = services.get(type);
        if (service == null) {
            if (type == IModuleSceneAdService.class) {
                service = new CoreModule();
            } else if (MODULES.containsKey(type)) {
                try {
                    BaseModuleService module = (BaseModuleService) Class.forName(MODULES.get(type)).newInstance();
                    module.init(Utils.getApp());
                    service = module;
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            } else {
                return null;
            }
            services.put(type, service);
        }
        return (T) service;
    }

    private static final class CoreModule implements IModuleSceneAdService {
        @Override
        public Context getApplicationContext() {
            return Utils.getApp();
        }

        @Override
        public Application getApplication() {
            return Utils.getApp();
        }

        @Override
        public int getNetMode() {
            return 0;
        }

        @Override
        public boolean isDisableAndroidId() {
            return false;
        }

        @Override
        public boolean isDebug() {
            return false;
        }

        @Override
        public String getPrdId() {
            return "";
        }

        @Override
        public String getAk() {
            return null;
        }

        @Override
        public String getSk() {
            return null;
        }
    }
}
