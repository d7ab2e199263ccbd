package unnamed;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.tencent.mmkv.MMKV;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.base.services.IUserService;
import com.obraren.sceneadsdk.base.services.ModuleService;
import com.obraren.sceneadsdk.base.utils.MMKVUtils;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.zoom.SecureStrings;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class EcpmTracker implements AdLoadListener2 {
	private final static String TAG = SecureStrings.decrypt("");
	private final static String DATA_KEY = SecureStrings.decrypt("");
	private final ReadWriteLock lock = new ReentrantReadWriteLock();
	private final MMKV store;
	private BigDecimal accumulatedEcpm;
	private BigDecimal arpu;
	private int adShowCount = 0;

	public EcpmTracker() {
		store = MMKVUtils.mmkvWithID(SecureStrings.decrypt(""));
		String restored = store.decodeString(SecureStrings.decrypt(""), null);
		if (!TextUtils.isEmpty(restored)) {
			PersistedState state = JSON.parseObject(restored, PersistedState.class);
			if (state != null) {
				this.adShowCount = state.adShowCount;
				this.accumulatedEcpm = new BigDecimal(state.accumulativeEcpm);
				this.arpu = new BigDecimal(state.accumulativeArpu);
			}
		}
		if (this.accumulatedEcpm == null) this.accumulatedEcpm = new BigDecimal(0);
		if (this.arpu == null) this.arpu = new BigDecimal(0);
	}

	private void accumulateEcpm(String unitId, IUserService userService, AdLoadListener2.AdLoadCallback callback, BigDecimal ecpm) {
		lock.writeLock().lock();
		try {
			LogUtils.logd(TAG, SecureStrings.decrypt("") + unitId);
			LogUtils.logd(TAG, SecureStrings.decrypt("") + ecpm);
			LogUtils.logd(TAG, SecureStrings.decrypt("") + adShowCount);
			LogUtils.logd(TAG, SecureStrings.decrypt("") + accumulatedEcpm.toString());
			LogUtils.logd(TAG, SecureStrings.decrypt("") + arpu.toString());
			adShowCount++;
			accumulatedEcpm = accumulatedEcpm.add(ecpm);
			LogUtils.logd(TAG, SecureStrings.decrypt("") + adShowCount);
			LogUtils.logd(TAG, SecureStrings.decrypt("")+ accumulatedEcpm.toString());
			// ARPU = 累计eCPM * 100 / 1000 (保留3位小数，向上取整)
			BigDecimal newArpu = accumulatedEcpm.multiply(BigDecimal.valueOf(100)).divide(BigDecimal.valueOf(1000), 3, RoundingMode.UP);
			LogUtils.logd(TAG, SecureStrings.decrypt("") + newArpu.toString());
			if (userService != null) {
				long referrerTime = userService.getUserAttributionTime();
				if (System.currentTimeMillis() - referrerTime <= 24 * 60 * 60 * 1000L) {
					if (newArpu.compareTo(arpu) != 0) {
						LogUtils.logd(TAG, SecureStrings.decrypt(""));
						if (callback != null) {
							callback.onArpuUpdated(newArpu.toString());
						}
					}
				} else {
					LogUtils.logd(TAG, SecureStrings.decrypt(""));
				}
			}
			LogUtils.logd(TAG, SecureStrings.decrypt(""));
			arpu = newArpu;
			store.encode(DATA_KEY, PersistedState.serialize(adShowCount, accumulatedEcpm.toString(), arpu.toString()));
		} finally {
			lock.writeLock().unlock();
		}
	}

	private void reportEcpm(int positionType, String sourceType, String unitId, double ecpm, AdLoadListener2.AdLoadCallback callback) {
		IUserService userService = ModuleService.getService(IUserService.class);
		if (userService != null) {
			long referrerTime = userService.getUserAttributionTime();
			if (System.currentTimeMillis() - referrerTime > 24 * 60 * 60 * 1000L) {
				LogUtils.logd(TAG, SecureStrings.decrypt(""));
				return;
			}
		}
		AdEcpmManager.getInstance().getEcpmAsync(positionType, sourceType, unitId, ecpm, ecpmValue -> accumulateEcpm(unitId, userService, callback, ecpmValue));
	}

	@Override
	public void loadEcpm(AdLoader adLoader, AdLoadListener2.AdLoadCallback callback) {
		reportEcpm(adLoader.getPositionType(), adLoader.getSource().getSourceType(), adLoader.getPositionId(), adLoader.getEcpm(), callback);
	}

	@Override
	public void release(AdLoadListener2.AdLoadCallback callback) {

	}

	@Override
	public int getTypeId() {
		return 10029;
	}

	private static class PersistedState {
		@JSONField(name = "currentAdShowCount")
		public int adShowCount;
		@JSONField(name = "accumulativeEcpm")
		public String accumulativeEcpm;
		@JSONField(name = "accumulativeARPU")
		public String accumulativeArpu;

		public static String serialize(int adShowCount, String accumulativeEcpm, String accumulativeArpu) {
			PersistedState state = new PersistedState();
			state.adShowCount = adShowCount;
			state.accumulativeEcpm = accumulativeEcpm;
			state.accumulativeArpu = accumulativeArpu;
			return JSON.toJSONString(state);
		}
	}
}
