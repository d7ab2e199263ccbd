/*
 * Implements IComponentService with no behaviour: every setter, init and request method does
 * nothing, every boolean query returns false, and every getter that returns an object returns
 * null. Because setters store nothing, a value set is never seen by the matching getter; for
 * example, updateTestMode(true) followed by isTestMode() still gives false.
 */
package unnamed;

import android.app.Application;

import com.tt.union.IComponentService;

public class NoOpComponentService implements IComponentService {
    @Override
    public void testPageResultReport() {

    }

    /**
     * Reads false whatever setLogcatEnabled was given; the same holds for canWriteLogFile and
     * setWriteLogFile.
     */
    @Override
    public boolean isLogcatEnabled() {
        return false;
    }

    @Override
    public void setLogcatEnabled(boolean logcatEnabled) {

    }

    @Override
    public boolean canWriteLogFile() {
        return false;
    }

    @Override
    public void setWriteLogFile(boolean writeLogFile) {

    }

    /**
     * Stays false even after either init overload has been called, since init does nothing.
     */
    @Override
    public boolean isInitialized() {
        return false;
    }

    @Override
    public boolean isIsHalfTimes() {
        return false;
    }

    @Override
    public void setIsHalfTimes(boolean isHalfTimes) {

    }

    @Override
    public boolean isDoubleDelayInitTime() {
        return false;
    }

    @Override
    public void setIsDoubleDelayInitTime(boolean isDoubleDelayInitTime) {

    }

    @Override
    public boolean isDoubleIntervalWhenWallpaperServiceAlive() {
        return false;
    }

    @Override
    public void setIsDoubleIntervalWhenWallpaperServiceAlive(boolean isDoubleIntervalWhenWallpaperServiceAlive) {

    }

    /**
     * Handlers passed to this and the other handler setters are dropped and are never called back.
     */
    @Override
    public void setShownCountHandler(IShownCountHandler shownCountHandler) {

    }

    @Override
    public void setAutoStartHandler(IAutoStartHandler autoStartHandler) {

    }

    @Override
    public boolean isTestMode() {
        return false;
    }

    @Override
    public void updateTestMode(boolean testMode) {

    }

    @Override
    public void setTestHandler(ITestHandler testHandler) {

    }

    @Override
    public void setContentId(String contentId) {

    }

    /**
     * Null even after setContentId or init received a content id, so callers must not dereference
     * it.
     */
    @Override
    public String getContentId() {
        return null;
    }

    /**
     * Both init overloads ignore all their arguments; the Application is not kept, so
     * getApplication keeps returning null.
     */
    @Override
    public void init(Application application, String contentId, String version, String osName, boolean isLocked, int type) {

    }

    @Override
    public void init(Application application, String contentId, String version, boolean isLocked, int type) {

    }

    @Override
    public void registerCallbacks(Application application) {

    }

    @Override
    public void setWallpaperServiceName(String wallpaperServiceName) {

    }

    @Override
    public String getWallpaperServiceName() {
        return null;
    }

    @Override
    public void requestConfigBySceneSdk() {

    }

    @Override
    public void setRandomUrlEnable(boolean enable) {

    }

    @Override
    public void setIsInstallGuideEnable(boolean enable) {

    }

    @Override
    public void setForegroundEnable(boolean enable) {

    }

    @Override
    public void setSysShowFlowAD(boolean sysShowFlowAD) {

    }

    @Override
    public void setSysShowSplashAd(boolean sysShowSplashAd) {

    }

    @Override
    public void setSysCloseOldStyle(boolean sysCloseOldStyle) {

    }

    @Override
    public boolean isSysShowFlowAD() {
        return false;
    }

    @Override
    public boolean isSysShowSplashAd() {
        return false;
    }

    @Override
    public boolean isSysCloseOldStyle() {
        return false;
    }

    @Override
    public void useCustomLockScreenStyle() {

    }

    @Override
    public boolean isOAEnabled() {
        return false;
    }

    @Override
    public void setOAEnabled(boolean OAEnabled) {

    }

    @Override
    public boolean isNewSceneOSEnable() {
        return false;
    }

    @Override
    public void setNewSceneOSEnable(boolean newSceneOSEnable) {

    }

    /**
     * The account id is ignored and no config request is made.
     */
    @Override
    public void requestConfigForce(int accountId) {

    }

    /**
     * Always null, so code that needs an Application must get it elsewhere.
     */
    @Override
    public Application getApplication() {
        return null;
    }

    @Override
    public String getVersion() {
        return null;
    }

    @Override
    public void setTimeTaskHandler(ITimeTaskHandler timeTaskHandler) {

    }
}
