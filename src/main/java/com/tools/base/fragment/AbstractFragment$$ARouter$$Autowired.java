/*
 * When ARouter injects an AbstractFragment, copies the "TAB_NAME" string from the fragment's
 * argument Bundle into its tabName field.
 */
package com.tools.base.fragment;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class AbstractFragment$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        AbstractFragment substitute = (AbstractFragment)target;
        // Requires non-null arguments, which AbstractFragment.onCreate checks before injecting. A
        // missing key makes getString return null, replacing the default empty string.
        substitute.tabName = substitute.getArguments().getString("TAB_NAME");
    }
}
