/*
 * Concrete trigger that keeps every base default: it registers nothing and all its checks pass.
 */
package unnamed;

import androidx.annotation.NonNull;

/**
 * 没有自己的触发事件的推广触发器，只随推广模块启动与停止
 */
final class EventSubscriber extends EventSubscriberBase {
    EventSubscriber(@NonNull ToggleTarget target) {
        super(target);
    }
}
