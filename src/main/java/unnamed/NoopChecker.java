/*
 * A BaseChecker whose canHandle returns false for any context and management id.
 */
package unnamed;

import android.content.Context;

/**
 * 管控不做处理
 */
public class NoopChecker extends BaseChecker {

    @Override
    public boolean canHandle(Context context, String managementId) {
        return false;
    }
}
