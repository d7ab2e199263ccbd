/*
 * Holds a static map from class names to proxy class names, filled once when the class is
 * initialized from SecureStrings.decrypt results. getClassName looks up the proxy name for a
 * class, getProxy builds an IActivityLifecycle instance from a class name by reflection, and isOA
 * tells whether an activity's exact runtime class is one of the mapped proxy names.
 */
package io.quarterly;

import android.app.Activity;

import androidx.lifecycle.component.IActivityLifecycle;

import com.obraren.zoom.SecureStrings;

import java.io.Serializable;
import java.util.HashMap;

/**
 * 类名与代理类名的映射
 */
public class ClassNameRegistry implements Serializable {


    /**
     * Written only in the static block below; the methods after it only read it.
     */
    private static HashMap<String, String> classNameMap = new HashMap<>();


    static {

        // HashMap keeps one value per key, so if two entries decrypt to the same key the later put
        // replaces the earlier one.
        classNameMap.put(SecureStrings.decrypt(""),
                SecureStrings.decrypt(""));

        classNameMap.put(SecureStrings.decrypt(""),
                SecureStrings.decrypt(""));

        classNameMap.put(SecureStrings.decrypt(""),
                SecureStrings.decrypt(""));

        classNameMap.put(SecureStrings.decrypt(""),
                SecureStrings.decrypt(""));

        classNameMap.put(SecureStrings.decrypt(""),
                SecureStrings.decrypt(""));

        classNameMap.put(SecureStrings.decrypt(""),
                SecureStrings.decrypt(""));

        classNameMap.put(SecureStrings.decrypt(""),
                SecureStrings.decrypt(""));

        classNameMap.put(SecureStrings.decrypt(""),
                SecureStrings.decrypt(""));

        classNameMap.put(SecureStrings.decrypt(""),
                SecureStrings.decrypt(""));

        classNameMap.put(SecureStrings.decrypt(""),
                SecureStrings.decrypt(""));

        classNameMap.put(SecureStrings.decrypt(""),
                SecureStrings.decrypt(""));

        classNameMap.put(SecureStrings.decrypt(""),
                SecureStrings.decrypt(""));

        classNameMap.put(SecureStrings.decrypt(""),
                SecureStrings.decrypt(""));

        classNameMap.put(SecureStrings.decrypt(""),
                SecureStrings.decrypt(""));

        classNameMap.put(SecureStrings.decrypt(""),
                SecureStrings.decrypt(""));

        classNameMap.put(SecureStrings.decrypt(""),
                SecureStrings.decrypt(""));

        classNameMap.put(SecureStrings.decrypt(""),
                SecureStrings.decrypt(""));

        classNameMap.put(SecureStrings.decrypt(""),
                SecureStrings.decrypt(""));

        classNameMap.put(SecureStrings.decrypt(""),
                SecureStrings.decrypt(""));

        classNameMap.put(SecureStrings.decrypt(""),
                SecureStrings.decrypt(""));

        classNameMap.put(SecureStrings.decrypt(""),
                SecureStrings.decrypt(""));

        classNameMap.put(SecureStrings.decrypt(""),
                SecureStrings.decrypt(""));

        classNameMap.put(SecureStrings.decrypt(""),
                SecureStrings.decrypt(""));

        classNameMap.put(SecureStrings.decrypt(""),
                SecureStrings.decrypt(""));
    }


    public static String getClassName(String className) {
        // Returns null for a name with no mapping.
        return classNameMap.get(className);
    }

    /**
     * 按类名反射创建生命周期代理，失败时返回null
     * @param className 代理类的完整类名
     */
    public static IActivityLifecycle getProxy(String className) {
        try {
            // Needs an accessible no-argument constructor. A class that is not an
            // IActivityLifecycle throws an uncaught ClassCastException, and a null name throws an
            // uncaught NullPointerException; only the three caught cases return null.
            return (IActivityLifecycle) Class.forName(className).newInstance();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
        return null;
    }


    public static boolean isOA(Activity activity) {
        // Compares the exact runtime class name with the map's values, so a subclass of a mapped
        // proxy class does not match.
        return classNameMap.containsValue(activity.getClass().getName());
    }
}
