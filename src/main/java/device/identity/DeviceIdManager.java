/*
 * Hands out the device id, caching it in a static field and tracking each callback scope seen.
 * getDeviceId first tries a quick generate; if that yields nothing it resolves synchronously, and
 * if that also fails it reads the record or creates an id without caching it. Once an id is
 * cached, a background resolve runs on the first call and whenever a new scope appears.
 * resolveDeviceId is serialized on a shared monitor and goes through DeviceIdLockCallback under
 * the global lock when settings are enabled and "di" equals 1; otherwise it calls generate
 * directly.
 */
package device.identity;

import android.text.TextUtils;

import app.util.AccountUtils;
import sdk.core.device.DeviceIdCallback;
import sdk.core.device.DeviceIdValidator;
import sdk.core.device.LockManager;
import sdk.core.device.SettingsStore;
import sdk.core.tools.Logger;

import java.util.HashMap;
import java.util.HashSet;

public final class DeviceIdManager {

	public static String cachedDeviceId;
	public static Object lock = new Object();
	/**
	 * The first appearance of a scope starts a background resolve even when an id is already
	 * cached.
	 */
	public static HashSet<String> knownIds = new HashSet<String>();

	public static synchronized String getDeviceId(final DeviceIdCallback callback) {
		boolean startResolve = true;
		boolean isNew = false;
		if (null != callback) {
			DeviceIdValidator.validate(callback);
			// 记录新出现的[Scope]
			if (!(isNew = !knownIds.contains(callback.getScope()))) {
				// nothing
			} else knownIds.add(callback.getScope());
		}
		if (TextUtils.isEmpty(cachedDeviceId)) {
			cachedDeviceId = new DeviceIdGenerator().generate(true, false);
		} else {
			// With an id cached, only a new scope starts another resolve; e.g. a second call with
			// scope COMMON just returns the cache.
			startResolve = isNew;
		}
		if (TextUtils.isEmpty(cachedDeviceId)) {
			if (TextUtils.isEmpty(cachedDeviceId = resolveDeviceId(callback))) {
				DeviceIdGenerator gen = new DeviceIdGenerator();
				HashMap<String, Object> devInfo;
				String deviceId = null;
				try {
					devInfo = gen.readRecord();
					String name = null;
					if (null != devInfo) {
						name = (String) devInfo.get("duid");
					}
					if (null == name) {// 无[DUID]的各种情况，都重新生成
						name = gen.createId();
					}
					deviceId = name;
				} catch (Throwable t) {
					Logger.getInstance().warn(t);
				}
				// This id is not cached, and it is null if reading the record throws, so the next
				// call tries again.
				return deviceId;
			}
			return cachedDeviceId;
		}
		// 首次生成或出现新的[Scope]时，在后台重新解析
		if (startResolve) {
			new Thread() { public void run() { resolveDeviceId(callback); } }.start();
		}
		return cachedDeviceId;
	}

	public static String resolveDeviceId(final DeviceIdCallback callback) {
		synchronized (lock) {
			final DeviceIdGenerator gen = new DeviceIdGenerator();
			boolean enableGlobalLock = SettingsStore.isEnabled()
					&& 1 == AccountUtils.castOrDefault(SettingsStore.settings.get("di"), Integer.valueOf(0)).intValue();
			if (enableGlobalLock) {
				final String[] result = new String[1];
				LockManager.acquire(LockManager.createKey("comm/locks/.globalLock"), new DeviceIdLockCallback(gen, result, callback));
				return result[0];
			}
			return gen.generate(false, true);
		}
	}

}
