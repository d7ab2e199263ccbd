/*
 * Implements FunctionWakeup by delegation. isMob reads MobAppActiveListener.isActiveByMob, while
 * isUMeng, registerWakeupListener and getUmFunction all go to one WakeupService instance.
 * setEnable sets the flag on WakeupSwitch first and then on WakeupService. getEventValue gives the
 * WakeupStatistic base null.
 */
package unnamed;

import com.obraren.sceneadsdk.base.services.function.FunctionUm;
import com.obraren.sceneadsdk.base.services.function.FunctionWakeup;
import com.obraren.sceneadsdk.keeplive.MobAppActiveListener;

/**
 * desc   : function of wakeup impl
 */
public final class WakeupFunctionImpl extends WakeupStatistic implements FunctionWakeup {

    private final WakeupService umengWakeup = new WakeupService();
    private final WakeupSwitch enableSwitch = new WakeupSwitch();

    @Override
    public boolean isMob() {
        return MobAppActiveListener.isActiveByMob();
    }

    @Override
    public boolean isUMeng() {
        return umengWakeup.isWakeup();
    }

    @Override
    public void registerWakeupListener() {
        umengWakeup.registerWakeupListener();
    }

    @Override
    public void setEnable(boolean enable) {
        enableSwitch.setEnable(enable);
        umengWakeup.setEnable(enable);
    }

    public FunctionUm getUmFunction() {
        return umengWakeup.getFunction();
    }

    @Override
    protected String getEventValue() {
        return null;
    }

}
