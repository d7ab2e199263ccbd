/*
 * Registers the IModuleAppService implementation at /app/IModuleAppService. init is empty, so
 * fetching it has no side effects.
 */
package unnamed;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.tools.base.router.IModuleAppService;

@Route(path = "/app/IModuleAppService")
public class ModuleAppService implements IModuleAppService {
    @Override
    public void init(Context context) {
    }
}
