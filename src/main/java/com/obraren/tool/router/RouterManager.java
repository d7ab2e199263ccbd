/*
 * A process-wide singleton that looks up ARouter providers by route path and caches them. Each
 * typed getter passes a path to getProvider, which returns a cached entry if one exists. Otherwise
 * it navigates ARouter to the path, stores the result and returns it. The OS, login and push
 * getters replace a null result with a do-nothing implementation, so their callers get a non-null
 * object; the other getters may return null.
 */
package com.obraren.tool.router;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.alibaba.android.arouter.launcher.ARouter;
import com.obraren.zoom.SecureStrings;

import java.util.HashMap;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;

import unnamed.ActivityPredicate;
import unnamed.AdService;
import unnamed.AppConfigProvider;
import unnamed.IntentCallback;
import unnamed.LocationService;
import unnamed.LoginService;
import unnamed.OsServiceApi;
import unnamed.PayService;
import unnamed.PushService;
import unnamed.RouteProvider;
import unnamed.ShareService;
import unnamed.StatisticsService;

/**
 * 路由管理器
 *
 */
public class RouterManager {

    /**
     * Cache keyed by route path. If navigation returns null without throwing, that null is stored
     * as well, so containsKey is true afterward and later calls return null without navigating
     * again.
     */
    private HashMap<String, IProvider> providers = new HashMap<>();

    private static volatile RouterManager instance;

    /**
     * Double-checked locking: the volatile field lets the unlocked first check see a fully built
     * instance, and the second check inside the lock stops two threads from each creating one.
     */
    public static RouterManager getInstance() {
        if (instance == null) {
            synchronized (RouterManager.class) {
                if (instance == null) {
                    instance = new RouterManager();
                }
            }
        }
        return instance;
    }

    @Nullable
    public AppConfigProvider getUserService() {
        return getProvider(SecureStrings.decrypt(""));
    }

    @Nullable
    public AdService getAdService() {
        return getProvider(SecureStrings.decrypt(""));
    }

    @SuppressWarnings("unchecked")
    public <T extends IProvider> T getProvider(String path) {
        // Null or empty paths return null at once and are never cached.
        if (TextUtils.isEmpty(path)) {
            return null;
        }

        if (providers.containsKey(path)) {
            return (T) providers.get(path);
        }

        IProvider provider = null;
        try {
            // navigation() returns an Object. For a route that is not a provider, the cast to
            // IProvider throws a ClassCastException; the catch then leaves provider null and the
            // path uncached, so the next call tries again.
            provider = (IProvider) ARouter.getInstance().build(path).navigation();
            providers.put(path, provider);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The cast to T is unchecked, so a provider of the wrong type only fails later, where the
        // caller uses it as T.
        return (T) provider;
    }

    @Nullable
    public PayService getPayService() {
        return getProvider(SecureStrings.decrypt(""));
    }

    @Nullable
    public ShareService getShareService() {
        return getProvider(SecureStrings.decrypt(""));
    }

    @Nullable
    public OsServiceApi getOsService() {
        // A null lookup falls through to the stub below rather than being returned.
        OsServiceApi provider = getProvider(SecureStrings.decrypt(""));
        if (provider != null) {
            return provider;
        }

        // Fallback stub: every method does nothing and isInitialized reports false, so callers see
        // an absent OS service as not initialized. A new stub is created on each call and is never
        // cached.
        return new OsServiceApi() {
            @Override
            public void init(Context context) {
            }

            @Override
            public boolean isInitialized() {
                return false;
            }

            @Override
            public void registerCallbacks(Application application) {
            }

            @Override
            public void setSysShowFlowAd(boolean sysShowFlowAd) {
            }

            @Override
            public void initWithChannel(Application application, String appId, String partnerId, String slotId, boolean debugEnabled, int serverType, String userId) {
            }
        };
    }

    @Nullable
    public LoginService getLoginService() {
        LoginService provider = getProvider(SecureStrings.decrypt(""));
        if (provider != null) {
            return provider;
        }

        // Same fallback pattern as the OS service: empty methods, isInitialized false, and a new
        // instance on each call.
        return new LoginService() {
            @Override
            public void init(Context context) {

            }

            @Override
            public boolean isInitialized() {
                return false;
            }

            @Override
            public void configure(Application application, String appKey) {
            }

            @Override
            public void setDebugMode(boolean debugMode) {

            }

            @Override
            public void addIntentCallback(@NotNull IntentCallback<? super Context, ? super Intent, ? super String, Unit> callback) {

            }
        };
    }

    @Nullable
    public StatisticsService getStatisticsService() {
        // No stub here, so callers must check for null when no provider resolves.
        return getProvider(SecureStrings.decrypt(""));
    }

    @Nullable
    public PushService getPushService() {
        PushService provider = getProvider(SecureStrings.decrypt(""));
        if (provider != null) {
            return provider;
        }

        // Push fallback: init, unregister and setActivityPredicate all do nothing.
        return new PushService() {
            @Override
            public void init(Context context) {

            }

            @Override
            public void unregister() {
            }

            @Override
            public void setActivityPredicate(Context context, ActivityPredicate predicate) {

            }
        };
    }

    @Nullable
    public RouteProvider getWebService() {
        return getProvider(SecureStrings.decrypt(""));
    }

    @Nullable
    public LocationService getLocationService() {
        // Like the other getters without a stub, this returns null when the route gives no
        // provider.
        return getProvider(SecureStrings.decrypt(""));
    }

}
