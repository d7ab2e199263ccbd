/*
 * Action handler that reports itself disabled for every context and parameter.
 */
package unnamed;

import android.content.Context;

public class NoOpAdHandler extends ActionHandlerBase {

    @Override
    public boolean isEnabled(Context context, String param) {
        return false;
    }
}
