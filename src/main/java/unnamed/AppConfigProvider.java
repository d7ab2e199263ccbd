/*
 * Declares the configuration an SDK host supplies through ARouter's IProvider. It covers identity
 * values (app key, app id, channel, sub-channel, package, product), the activity classes to open,
 * notification settings, and network tuning such as retry count, net mode, timeout and pool size.
 * It also covers device and user details such as model, platform, language, region, user agent,
 * brand and oaid. Being an interface it keeps no state, and each value comes from whichever
 * implementation is registered.
 */
package unnamed;

import com.alibaba.android.arouter.facade.template.IProvider;

import java.util.List;

import net.keep.NotificationConfig;

/**
 * SDK配置提供者
 */
public interface AppConfigProvider extends IProvider {

    String getAppKey();
    
    int getVersionCode();
    
    String getVersionName();
    
    String getChannelId();

    String getSubChannel();

    String getPackageName();

    /**
     * 是否屏蔽Android Id
     */
    boolean isDisableAndroidId();

    String getAppId();

    String getSecretKeyName();

    /**
     * 开始页
     */
    Class<?> getSplashActivity();

    /**
     * 主页
     */
    Class<?> getMainActivity();

    /**
     * 通知配置
     */
    NotificationConfig getNotificationConfig();

    /**
     * 重试次数
     */
    int getRetryCount();

    /**
     * 网络模式
     */
    int getNetMode();

    /**
     * 连接超时
     */
    int getTimeoutMillis();

    /**
     * 线程池大小
     */
    int getPoolSize();

    /**
     * Activity集合
     */
    List<Class<?>> getActivityClasses();

    String getUserId();

    /**
     * 获取产品id
     */
    String getPrdId();

    /**
     * 获取用户手机型号
     */
    String getDeviceModel();

    /**
     * 获取用户手机操作系统
     */
    String getPlatform();

    /**
     * @return 获取用户手机语言信息
     */
    String getLanguage();

    /**
     * @return 获取用户所属国家地区码
     */
    String getRegion();

    /**
     * @return User-Agent信息
     */
    String getUserAgent();

    /**
     * @return 获取用户手机品牌
     */
    String getBrand();

    String getDeviceId();

    String getSdkVersion();


    /**
     * 获取服务器地址
     */
    String getServerUrl();

    /**
     * 获取productKey
     */
    String getProductKey();

    /**
     * 获取签名
     */
    String getSignature();

    /**
     * 获取oaid
     */
    String getOaid();
}
