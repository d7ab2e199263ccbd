/*
 * Application subclass that sends every getResources call through the ResourcesWrapper singleton.
 * In onCreate it uses reflection on Android internals to set the ActivityThread flag that marks
 * the hidden-API warning as already shown.
 */
package com.obraren.zoom.application;

import android.app.Application;
import android.content.res.Resources;
import android.os.Build;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

import unnamed.ResourcesWrapper;

public class BaseApplication extends Application {

    private void disableHiddenApiWarning() {
        // The reflection runs only on API 28 (Android P) and later; earlier versions return at
        // once.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return;
        }
        try {
            Class clazz = Class.forName("android.content.pm.PackageParser$Package");
            Constructor constructor = clazz.getDeclaredConstructor(String.class);
            constructor.setAccessible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // This step has its own try, so a failure in the lookup above does not stop the flag from
        // being set here.
        try {
            Class clazz = Class.forName("android.app.ActivityThread");
            Method currentActivityThreadMethod = clazz.getDeclaredMethod("currentActivityThread");
            currentActivityThreadMethod.setAccessible(true);
            // invoke takes a null receiver because currentActivityThread is static; the instance
            // it returns is the one whose field is set below.
            Object currentActivityThread = currentActivityThreadMethod.invoke(null);
            Field mHiddenApiWarningShownField = clazz.getDeclaredField("mHiddenApiWarningShown");
            mHiddenApiWarningShownField.setAccessible(true);
            mHiddenApiWarningShownField.setBoolean(currentActivityThread, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Resources getResources() {
        return ResourcesWrapper.getInstance().wrap(super.getResources());
    }

    @Override
    public void onCreate() {
        super.onCreate();

        //解决 android 9 上弹窗
        disableHiddenApiWarning();
    }
}
