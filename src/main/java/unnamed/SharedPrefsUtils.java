/*
 * Static access to one preferences file named after the package, for example
 * com.example.app_infoc_config_pref. init must run first, or putLong drops the write and getLong
 * returns -1.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * SharedPreferences
 */
public final class SharedPrefsUtils {
	
	private static SharedPreferences prefs;

	/**
	 * 设置
	 */
	public static void putLong(String key, long value) {
		if (TextUtils.isEmpty(key)) {
			return;
		}
		if (prefs == null) {
			Logger.error("操作异常：SPUtils  mShardPreferences == null");
			return;
		}
		// commit() writes synchronously, blocking the caller until the disk write ends.
		prefs.edit().putLong(key, value).commit();
	}

	/**
	 * 初始化
	 */
	public static void init(Context context) {
		if (context == null) {
			Logger.error("init error ，context is null");
			return;
		}
		String prefName = context.getPackageName() + "_infoc_config_pref";
		prefs = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
	}

	/**
	 * 取值
	 */
	public static long getLong(String key) {
		if (TextUtils.isEmpty(key)) {
			return 0;
		}
		if (prefs == null) {
			Logger.error("操作异常：SPUtils.getLongValue  mShardPreferences == null");
			// -1 only signals a missing init; an empty key or an absent key both give 0.
			return -1;
		}
		return prefs.getLong(key, 0);
	}
	
	
}
