/*
 * Decides whether reporting may use the network right now: isNetworkAllowed reads the SDK's policy
 * and then asks ConnectivityManager either for any connected network or for a connected Wi-Fi. A
 * null context or a missing connectivity service counts as no network.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络连接的工具方法
 */

public final class NetworkUtils {

    /**
     * 判断策略网络是否允许上报 根据策略判断相应的网络是否可用
     */
    public static boolean isNetworkAllowed(Context context) {
        boolean result = false;
        // A policy other than All or ONLY_WIFI leaves result false, so nothing is allowed.
        switch (InfocSdk.getPolicy()) {
            case All:
                if (isAnyNetworkConnected(context)) {
                    result = true;
                }
                break;
            case ONLY_WIFI:
                if (isWifiConnected(context)) {
                    result = true;
                }
                break;
        }
        return result;
    }

    /**
     * 检查本地Wifi网络是否可用
     */
    private static boolean isWifiConnected(Context context) {
        if (context == null) {
            return false;
        }

        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = null;
        if (connectivity != null) {
            // Wi-Fi is looked up by type, so a connected Wi-Fi counts even when another network is
            // the active default.
            networkInfo = connectivity.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        }

        if (networkInfo != null) {
            // Connected, not only available: an enabled Wi-Fi without a connection does not count.
            return networkInfo.isConnected();
        }
        return false;
    }

    /**
     * 检查本地网络是否连接,任何网络
     *
     * @return net work enable
     */
    public static boolean isAnyNetworkConnected(Context context) {
        if(context == null){
            return false;
        }
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            // Only the active default network is checked; a null result means no network is
            // active.
            NetworkInfo info = connectivity.getActiveNetworkInfo();
            return info != null && info.isConnected();
        } else {
            return false;
        }
    }
}
