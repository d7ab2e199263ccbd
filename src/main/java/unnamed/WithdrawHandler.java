/*
 * Handles a JSON action request. If its name field matches the expected value, it launches the
 * withdraw activity through ISupportService and returns true. Otherwise, or on a JSON or launch
 * exception, it returns false.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.obraren.sceneadsdk.base.services.ISupportService;
import com.obraren.sceneadsdk.base.services.ModuleService;
import com.obraren.zoom.StringCipher;

import org.json.JSONObject;

/**
 * 提现 handler 默认实现
 *
 */
public class WithdrawHandler extends ActionHandlerBase {

	@Override
	public boolean handle(Context context, String params) {
		try {
			JSONObject json = new JSONObject(params);
			// optString yields "" when the field is missing, and the isEmpty check rejects that.
			String name = json.optString(StringCipher.decrypt(""));
			if (!TextUtils.isEmpty(name) && name.equals(StringCipher.decrypt(""))) {
				ModuleService.getService(ISupportService.class).launchWithdrawActivity(context);
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
}
