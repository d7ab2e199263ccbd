/*
 * Empty ARouter provider interface for the ad service; it adds nothing to IProvider.
 */
package unnamed;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface AdService extends IProvider {
}
