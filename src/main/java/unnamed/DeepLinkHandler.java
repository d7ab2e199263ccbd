/*
 * Turns a JSON launch string into an Intent that opens an in-app web page or a detail screen. The
 * input is accepted only when its action field matches one expected value and it carries an args
 * object. Fields of args are copied into Intent extras, each with its own default. The target URL
 * is extended with statistics path data built from the jump path fields, and the activity class is
 * then chosen by open type and page type. Any exception while parsing or launching returns false;
 * a completed startActivity returns true.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.obraren.sceneadsdk.adcore.web.CommonWebViewActivity;
import com.obraren.sceneadsdk.adcore.web.CommonWebViewStyle1Activity;
import com.obraren.sceneadsdk.base.common.ad.SceneAdPath;
import com.obraren.sceneadsdk.base.services.IJPushService;
import com.obraren.sceneadsdk.base.services.ModuleService;
import com.obraren.zoom.SecureStrings;

import org.json.JSONObject;

public class DeepLinkHandler extends ActionHandlerBase {

	@Override
	public boolean handleUrl(Context context, String url) {

		try {
			// The url argument is parsed as JSON, not as a URI; input that is not JSON throws and
			// ends in the false return.
			JSONObject jsonObject = new JSONObject(url);
			String action = jsonObject.optString(SecureStrings.decrypt(""));

			JSONObject argsObj = jsonObject.optJSONObject(SecureStrings.decrypt(""));
			// Rejects a missing action, an action other than the expected one, or a missing args
			// object, before any Intent is built.
			if (TextUtils.isEmpty(action) || !action.equals(SecureStrings.decrypt("")) || argsObj == null) {
				return false;
			}

			// optInt gives 0 when the key is absent, which sends the launch to the non-style-1
			// branch below.
			int openType = argsObj.optInt(SecureStrings.decrypt(""));

			Intent intent = new Intent();
			intent.putExtra(SecureStrings.decrypt(""), openType);
			intent.putExtra(SecureStrings.decrypt(""), argsObj.optString(SecureStrings.decrypt("")));
			String targetUrl = argsObj.optString(SecureStrings.decrypt(""));
			intent.putExtra(SecureStrings.decrypt(""), targetUrl);
			// Defaults differ per flag: a missing key takes the given default, true for some flags
			// and false for most.
			intent.putExtra(SecureStrings.decrypt(""), argsObj.optBoolean(SecureStrings.decrypt(""), true));
			intent.putExtra(SecureStrings.decrypt(""), argsObj.optBoolean(SecureStrings.decrypt(""), false));
			intent.putExtra(SecureStrings.decrypt(""), argsObj.optBoolean(SecureStrings.decrypt(""), false));
			intent.putExtra(SecureStrings.decrypt(""), argsObj.optString(SecureStrings.decrypt("")));
			intent.putExtra(SecureStrings.decrypt(""), argsObj.optBoolean(SecureStrings.decrypt(""), false));
			intent.putExtra(SecureStrings.decrypt(""), argsObj.optBoolean(SecureStrings.decrypt(""), false));
			intent.putExtra(SecureStrings.decrypt(""), argsObj.optBoolean(SecureStrings.decrypt(""), false));
			intent.putExtra(SecureStrings.decrypt(""), argsObj.optBoolean(SecureStrings.decrypt(""), true));
			intent.putExtra(SecureStrings.decrypt(""), argsObj.optString(SecureStrings.decrypt("")));
			intent.putExtra(SecureStrings.decrypt(""), argsObj.optBoolean(SecureStrings.decrypt(""), false));
			intent.putExtra(SecureStrings.decrypt(""), argsObj.optString(SecureStrings.decrypt("")));
			intent.putExtra(SecureStrings.decrypt(""), argsObj.optString(SecureStrings.decrypt("")));
			intent.putExtra(SecureStrings.decrypt(""), argsObj.optString(SecureStrings.decrypt("")));
			intent.putExtra(SecureStrings.decrypt(""), argsObj.optString(SecureStrings.decrypt("")));
			intent.putExtra(SecureStrings.decrypt(""), argsObj.optString(SecureStrings.decrypt("")));
			intent.putExtra(SecureStrings.decrypt(""), argsObj.optString(SecureStrings.decrypt("")));
			intent.putExtra(SecureStrings.decrypt(""), argsObj.optBoolean(SecureStrings.decrypt(""), true));
			intent.putExtra(SecureStrings.decrypt(""), argsObj.optBoolean(SecureStrings.decrypt(""), true));

			String jumpPath = argsObj.optString(SecureStrings.decrypt(""));
			String jumpPathParams = argsObj.optString(SecureStrings.decrypt(""));
			intent.putExtra(SecureStrings.decrypt(""), jumpPath);
			intent.putExtra(SecureStrings.decrypt(""), jumpPathParams);
			String link = targetUrl;

			// 携带统计外链的数据
			SceneAdPath sceneAdPath = new SceneAdPath(jumpPath, jumpPathParams);
			// appendPath gets the raw target URL plus the SceneAdPath built from the jump fields.
			// Its result goes into its own extra, while the unmodified link is stored again
			// further down.
			String externalLinks = com.obraren.sceneadsdk.statistics.LinkPathUtils.appendPath(link, sceneAdPath);

			intent.putExtra(SecureStrings.decrypt(""), externalLinks);


			// NEW_TASK lets startActivity work when context is not an Activity.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

			intent.putExtra(SecureStrings.decrypt(""), argsObj.optBoolean(SecureStrings.decrypt("")));
			com.obraren.sceneadsdk.adcore.core.launch.LaunchIntentUtils.fillExtras(intent, argsObj);
			com.obraren.sceneadsdk.adcore.core.launch.LaunchIntentUtils.putStringExtra(intent, SecureStrings.decrypt(""), link);

			// An openType of 1 selects the style-1 web activity and sets two further flags to
			// false.
			if (openType == 1) {
				intent.setClass(context, CommonWebViewStyle1Activity.class);
				intent.putExtra(SecureStrings.decrypt(""), false);
				intent.putExtra(SecureStrings.decrypt(""), false);
			} else {
				String pageType = argsObj.optString(SecureStrings.decrypt(""));
				// When pageType matches the expected value, the activity class comes from the
				// IJPushService module and the extra params are attached; otherwise the common web
				// view activity opens.
				if (SecureStrings.decrypt("").equals(pageType)) {
					String params = argsObj.optString(SecureStrings.decrypt(""));
					intent.putExtra(SecureStrings.decrypt(""), params);
					Class<?> aClass = ModuleService.getService(IJPushService.class).getDetailActivity();
					intent.setClass(context, aClass);
				} else {

					intent.setClass(context, CommonWebViewActivity.class);

				}
			}

			// A launch failure, such as a class that cannot be resolved, is caught below and
			// reported as false.
			context.startActivity(intent);
		} catch(Exception e) {
			e.printStackTrace();
			return false;
		}

		return true;
	}
}
