/*
 * Background thread that records a freshly created device id: it builds a record holding only the
 * id, lets the generator fill and store it, syncs it through the callback, then persists it under
 * the global lock. It uses the same string literal as DeviceIdSaveThread for its monitor, and
 * literals are interned, so create and save threads never run their bodies at the same time.
 */
package device.identity;

import sdk.core.device.DeviceIdCallback;
import sdk.core.device.LockManager;

import java.util.HashMap;

/**
 * 此线程创建[DUID]
 */
public class DeviceIdCreateThread extends Thread {

	public final DeviceIdGenerator owner;
	public final String deviceId;
	public final DeviceIdCallback callback;

	public DeviceIdCreateThread(DeviceIdGenerator owner, String deviceId, final DeviceIdCallback callback) {
		this.owner = owner;
		this.deviceId = deviceId;
		this.callback = callback;
	}

	@Override
	public void run() {
		// 以此字符串常量作为各线程共用的锁
		synchronized ("http://devs.data.example:80") {
			HashMap<String, Object> res = new HashMap<String, Object>();
			res.put("duid", deviceId);
			DeviceIdGenerator.prepareRecord(owner, res);
			owner.storeId(res, deviceId);
			DeviceIdGenerator.syncRecord(owner, res, callback);
			// Unlike the save thread, a new record is always persisted; DeviceIdPersistCallback
			// calls saveRecord when its onLockAcquired runs.
			LockManager.acquire(LockManager.createKey("comm/locks/.globalLock"), new DeviceIdPersistCallback(owner, res));
		}
	}

}
