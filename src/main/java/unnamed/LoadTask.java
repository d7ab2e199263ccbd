/*
 * Event subscriber whose run() calls execute(), and whose precondition check passes only when the
 * precondition is both allowed and available, logging a message for each check that fails.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.zoom.SecureStrings;

final class LoadTask extends EventSubscriberBase {

    LoadTask(@NonNull ToggleTarget target) {
        super(target);
    }

    @Override
    public void run() {
        execute();
    }

    @Override
    protected boolean checkPreconditions(EventPrecondition precondition) {
        // Allowed is checked before available, so a precondition that fails both logs only the
        // first.
        if (!precondition.isAllowed()) {
            LogUtils.logd(TAG, SecureStrings.decrypt(""));
            return false;
        }

        if (!precondition.isAvailable()) {
            LogUtils.logd(TAG, SecureStrings.decrypt(""));
            return false;
        }

        return true;
    }

    @Override
    protected String getTag() {
        return SecureStrings.decrypt("");
    }
}
