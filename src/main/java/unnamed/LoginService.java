/*
 * Login provider reached through ARouter. Because of the ? super bounds, addIntentCallback also
 * accepts callbacks written for broader types, such as one taking Any.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.alibaba.android.arouter.facade.template.IProvider;

import kotlin.Unit;

public interface LoginService extends IProvider {
    boolean isInitialized();

    void configure(Application application, String appKey);

    void setDebugMode(boolean debugMode);

    void addIntentCallback(IntentCallback<? super Context, ? super Intent, ? super String, Unit> callback);
}
