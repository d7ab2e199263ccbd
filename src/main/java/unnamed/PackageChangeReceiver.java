/*
 * When an app is installed or removed, asks InsideGuideManager to request the guide again.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * 有应用安装或卸载时重新请求推广列表（推广列表只含未安装的应用）
 */
final class PackageChangeReceiver extends BroadcastReceiver {

    void registerReceiver(Context context) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        // Package broadcasts carry a package: data URI, so a filter without this scheme would
        // match none of them.
        filter.addDataScheme("package");
        context.registerReceiver(this, filter);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        InsideGuideManager.getInstance(context).forceRequestGuide();
    }
}
