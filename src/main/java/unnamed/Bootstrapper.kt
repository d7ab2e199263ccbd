/*
 * bootstrapWith passes a non-null ContextCallback to SdkManager2.instance.setup and skips setup
 * when the callback is null.
 */
package unnamed

import android.content.Context

object Bootstrapper {
    fun bootstrap(context: Context) {
        return bootstrapWith(context, null)
    }

    private fun bootstrapWith(context: Context, bootstrap: ContextCallback?) {
        if (bootstrap != null) {
            SdkManager2.instance.setup(bootstrap)
        }

    }
}
