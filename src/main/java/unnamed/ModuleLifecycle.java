/*
 * Lifecycle contract a module implements: a Context attach plus start, stop and release calls.
 */
package unnamed;

import android.content.Context;

public interface ModuleLifecycle {

    void attach(Context ctx);

    /**
     * 启动模块
     */
    void start();

    /**
     * 停止模块
     */
    void stop();

    /**
     * 卸载模块
     */
    void release();
}
