/*
 * Plugin action handler whose canHandle always returns false.
 */
package unnamed;

import android.content.Context;

public class NoOpPluginHandler extends ActionHandlerBase {

    // 始终不处理
    @Override
    public boolean canHandle(Context context, String url) {
        return false;
    }

}
