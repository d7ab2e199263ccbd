package com.obraren.sceneadsdk.base.services.base;

import android.app.Application;

import com.liulishuo.filedownloader.FileDownloader;

/**
 * Stand-in for the base of the ad SDK's modules (the ad SDK is not served): it keeps the
 * application and sets up the downloader that the modules use.
 */
public abstract class BaseModuleService {
    protected Application application;

    public void init(Application application) {
        this.application = application;
        FileDownloader.setup(application);
    }
}
