/*
 * String path constants for module service interfaces, each of the form /module/IModule…Service.
 * As interface fields they are implicitly public static final compile-time constants.
 */
package unnamed;

public interface ServicePaths {
    /**
     * 步行计数服务接口
     */
    String STEP_SERVICE = "/step/IModuleStepService";
    /**
     * 应用模块服务接口
     */
    String APP_SERVICE = "/app/IModuleAppService";
    /**
     * 社交模块服务
     */
    String SOCIAL_SERVICE = "/social/IModuleSocialService";
    /**
     * 主模块服务接口
     */
    String MAIN_SERVICE = "/main/IModuleMainService";
    /**
     * 饮水模块
     */
    String DRINK_SERVICE = "/drink/IModuleDrinkService";
    /**
     * 小组件
     */
    String WIDGET_SERVICE = "/widget/IModuleWidgetService";
}
