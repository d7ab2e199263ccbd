/*
 * A handler takes a launch request through doLaunch and keeps a link to the next handler.
 */
package unnamed;

import android.content.Context;

/**
 * 启动处理器，可链接下一个处理器。
 */
public interface LaunchHandler {

    boolean doLaunch(Context context ,String info);


    LaunchHandler getNextLaunchHandle();

    void setNextLaunchHandle(LaunchHandler mNextHandle);

}
