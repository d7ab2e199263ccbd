/*
 * Declares lifecycle, visibility and text operations for an implementer to provide; the interface
 * holds no state and fixes no order in which the calls must be made.
 */
package unnamed;

import keepalive.annotation.Keep;

@Keep
public interface ActionCallbacks {
    /**
     * 启动
     */
    void start();

    /**
     * 暂停
     */
    void pause();

    /**
     * 继续
     */
    void resume();

    /**
     * 停止
     */
    void stop();

    /**
     * 隐藏
     */
    void hide();

    void dismiss();

    /**
     * 清理
     */
    void clear();

    /**
     * 是否可见
     */
    boolean isVisible();

    /**
     * 初始化
     */
    void init();

    /**
     * Takes any CharSequence, while setMessage and setTitle below take a String.
     */
    void setText(CharSequence textString);

    void setMessage(final String textString);

    void setTitle(final String titleString);

    void reset();
}
