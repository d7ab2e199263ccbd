/*
 * Handles a JSON action request that opens the wheel screen. If the name field matches the
 * expected value, it builds an Intent carrying a WheelConfigBean parsed from the extra object and
 * a SceneAdPath with that object's entrance and source, plus further extras, and then asks
 * ISupportService to open it. It returns true only after that call; malformed JSON and any other
 * exception are printed and yield false.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.obraren.sceneadsdk.adcore.core.launch.LaunchIntentHelper;
import com.obraren.sceneadsdk.base.beans.wheel.WheelConfigBean;
import com.obraren.sceneadsdk.base.common.ad.SceneAdPath;
import com.obraren.sceneadsdk.base.services.ISupportService;
import com.obraren.sceneadsdk.base.services.ModuleService;
import com.obraren.zoom.StringCipher;

import org.json.JSONObject;

/**
 * 抽大奖 handler 默认实现
 *
 */
public class WheelHandler extends ActionHandlerBase {

	@Override
	public boolean handle(Context context, String params) {
		try {
			JSONObject json = new JSONObject(params);
			String name = json.optString(StringCipher.decrypt(""));
			// optString returns "" for a missing field, so isEmpty rejects it before the
			// comparison.
			if (!TextUtils.isEmpty(name) && name.equals(StringCipher.decrypt(""))) {
				JSONObject extra = json.optJSONObject(StringCipher.decrypt(""));
				Intent intent = new Intent();
				SceneAdPath sceneAdPath = new SceneAdPath();
				// Without the extra object, the Intent still gets an empty SceneAdPath and the
				// wheel is still opened.
				if (extra != null) {
					WheelConfigBean wheelConfigBean = JSON.parseObject(extra.toString(), WheelConfigBean.class);
					intent.putExtra(StringCipher.decrypt(""), wheelConfigBean);
					String activityEntrance = extra.optString(StringCipher.decrypt(""));
					String activitySource = extra.optString(StringCipher.decrypt(""));

					sceneAdPath.setActivityEntrance(activityEntrance);
					sceneAdPath.setActivitySource(activitySource);

					LaunchIntentHelper.applyJsonExtras(intent , extra);
				}
				intent.putExtra(StringCipher.decrypt(""), sceneAdPath);

				LaunchIntentHelper.applyExtras(intent, StringCipher.decrypt(""), null);

				// Any exception thrown here, including one from the service lookup or the open
				// call, is caught below and the method returns false.
				ModuleService.getService(ISupportService.class).openWheel(context, intent);
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
}
