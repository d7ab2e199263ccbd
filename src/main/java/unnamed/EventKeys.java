/*
 * String keys for tab, web-tab lock, push-button, flow-window and location events. The value of
 * each constant is the same text as its name, so a key can be compared or logged as it stands.
 */
package unnamed;

public interface EventKeys {

    public static final String JUMP_TAB = "JUMP_TAB";

    /**
     * 拦截tab调用H5方法key
     */
    public static final String INTERCEPT_TAB_CALL_H5 = "INTERCEPT_TAB_CALL_H5";

    public static final String SWITCH_TAB = "SWITCH_TAB";

    public static final String KEY_REVIEW_PAGE_MESSAGE_PUSH_BTN_STATUS = "KEY_REVIEW_PAGE_MESSAGE_PUSH_BTN_STATUS";

    public static final String KEY_HAD_SHOW_FLOW_WINDOW = "KEY_HAD_SHOW_FLOW_WINDOW";

    /**
     * 重设网页tab的事件
     */
    public static final String RESET_WEB_LOCK_TAB = "RESET_WEB_LOCK_TAB";
    /**
     * 锁定网页tab的事件
     */
    public static final String WEB_LOCK_TAB = "WEB_LOCK_TAB";
    /**
     * 网页tab的锁定状态发生改变的事件
     */
    public static final String WEB_TAB_LAYOUT_STATUS_EVENT = "WEB_TAB_LAYOUT_STATUS_EVENT";

    /**
     * Fields of an interface are implicitly public static final, so this constant matches the
     * others despite its missing modifiers.
     */
    String GRANT_LOCATION = "GRANT_LOCATION";


}
