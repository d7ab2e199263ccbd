/*
 * Returns the device id used for statistics by delegating to IdUtils.getId.
 */
package unnamed;

import android.content.Context;

import com.obraren.tool.utils.IdUtils;

/**
 * 统计用的设备 id
 */
public class DeviceIdProvider {
    public static String getDeviceId(Context context) {
        return IdUtils.getId(context);
    }
}
