package unnamed;

import com.obraren.sceneadsdk.base.common.account.UserInfoBean;

public interface UserInfoCallback {
	/**
	 * 获取成功回调
	 *
	 * @param data 用户信息
	 */
	void onSuccess(UserInfoBean data);

	/**
	 * 获取失败回调
	 *
	 * @param message 错误信息
	 */
	void onFail(String message);
}
