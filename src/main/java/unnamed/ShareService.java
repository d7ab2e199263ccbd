/*
 * ARouter provider that supplies the statistics server addresses for debug and release and an app
 * key.
 */
package unnamed;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * 统计服务配置
 */
public interface ShareService extends IProvider {
    String getDebugServerUrl();

    String getReleaseServerUrl();

    String getAppKey();
}
