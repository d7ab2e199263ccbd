/*
 * Event whose payload is a StringPair; each constructor passes its arguments straight to
 * BaseEvent.
 */
package unnamed;

import com.obraren.sceneadsdk.base.common.BaseEvent;

/**
 * SDK事件
 */
public class SdkEvent extends BaseEvent<StringPair> {

    /** 默认事件类型 */
    public static final int TYPE_DEFAULT = 0;

    public SdkEvent() {
        super();
    }

    public SdkEvent(int type) {
        super(type);
    }

    public SdkEvent(int type, StringPair event) {
        super(type, event);
    }
}
