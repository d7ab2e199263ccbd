/*
 * Callback pair reporting either a loaded AdLoader or failure.
 */
package unnamed;

import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;

public interface AdLoadListener {

    void onLoaded(AdLoader adLoader);

    void onFailed();

}
