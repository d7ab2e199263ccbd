/*
 * Reports the channel id compiled into AppConfig; getValue returns null for every key.
 */
package unnamed;

import android.content.Context;

import com.obraren.zoom.AppConfig;

/**
 * 打包时写入的渠道信息
 */
public class ChannelStore {

    public static String getChannel(Context context) {
        return AppConfig.appChannelId;
    }

    /**
     * 按 key 读取渠道附带的值，本构建只带渠道号
     */
    public static String getValue(Context context, String key) {
        return null;
    }
}
