/*
 * Event carrying a ConfigBean payload with an int type such as EVENT_TYPE_CONFIG; each constructor
 * passes its arguments straight to BaseEvent.
 */
package unnamed;

import com.obraren.sceneadsdk.adcore.config.data.ConfigBean;
import com.obraren.sceneadsdk.base.common.BaseEvent;

public class ConfigEvent extends BaseEvent<ConfigBean> {

    /**
     * 配置事件类型
     */
    public static final int EVENT_TYPE_CONFIG = 1;


    public ConfigEvent() {
        super();
    }

    public ConfigEvent(int type) {
        super(type);
    }

    public ConfigEvent(int type, ConfigBean data) {
        super(type, data);
    }
}
