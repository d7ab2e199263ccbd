/*
 * Route path constants gathered in one interface, so callers use the names instead of literals.
 * Each path starts with a slash and a group segment: main, variant_zoom, debug, web, app or
 * launch.
 */
package unnamed;

/**
 * 路由地址
 */
public interface RoutePaths {

    String settingPage = "/main/SettingPage";

    String textIdentifierResultActivity = "/variant_zoom/TextIdentifierResultActivity";

    String zoomMainFragment = "/variant_zoom/main/ZoomMainFragment";

    String imageZoomActivity = "/variant_zoom/ImageZoomActivity";

    String aboutUsActivity = "/main/AboutUsActivity";

    String textIdentifierSelectActivity = "/variant_zoom/TextIdentifierSelectActivity";

    /**
     * The dialog routes share the /main/Dialog prefix, one level deeper than the other main
     * routes.
     */
    String showCountdownDialogActivity = "/main/Dialog/ShowCountdownDialogActivity";

    String takePhotoActivity = "/variant_zoom/TakePhotoActivity";

    String showStepRewardDialogActivity = "/main/Dialog/ShowStepRewardDialogActivity";

    String mainPage = "/main/MainPage";

    String mineWithdrawDialogActivity = "/main/Dialog/MineWithdrawDialogActivity";

    String collectionActivity = "/variant_zoom/CollectionActivity";

    String debugSettingInfoPage = "/debug/settingInfoPage";

    String signPage = "/main/SignPage";

    String launchActivity = "/app/LaunchActivity";

    String screenCaptureZoomActivity = "/variant_zoom/ScreenCaptureZoomActivity";

    /**
     * Unlike the other constants, this one holds a scheme and host rather than a slash-separated
     * path.
     */
    String appScheme = "obraren://com.starbaba.stepaward";
    /**
     *  网页
     */
    String commonWebViewPage = "/web/CommonWebViewPage";

    String zoomCameraActivity = "/variant_zoom/ZoomCameraActivity";

    String switchEnvironment = "/debug/switchEnvironment";

    String invitePage = "/main/invite";

    String launchAdActivity = "/launch/LaunchAdActivity";

    String wheelTipDialogActivity = "/main/Dialog/WheelTipDialogActivity";
}
