/*
 * Contract for an ad view: its container View, material binding, visibility and teardown.
 */
package unnamed;

import android.view.View;

import com.obraren.sceneadsdk.adcore.ad.adsources.zhike_ad.data.MaterialDto;

public interface AdView {

    public View getContainer();

    public void bindMaterial(MaterialDto materialDto);

    public void setVisibility(int visibility);

    public void destroy();

}
