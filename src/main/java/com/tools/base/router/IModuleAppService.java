/*
 * ARouter provider interface for the app module; ModuleAppService implements it under
 * /app/IModuleAppService.
 */
package com.tools.base.router;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface IModuleAppService extends IProvider {
}
