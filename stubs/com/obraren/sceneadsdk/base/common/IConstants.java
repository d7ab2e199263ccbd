package com.obraren.sceneadsdk.base.common;

import android.os.Environment;

import java.io.File;

/**
 * Stand-in for the ad SDK's constants (the ad SDK is not served): where it keeps downloaded apps.
 */
public interface IConstants {
    interface Path {
        String DOWNLOAD_APP_PATH = Environment.getExternalStorageDirectory() + File.separator + "scenead" + File.separator + "download";
    }
}
