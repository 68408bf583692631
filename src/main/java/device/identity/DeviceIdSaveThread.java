/*
 * Background thread that brings an existing device record up to date. Under the string-literal
 * monitor it shares with DeviceIdCreateThread, it refreshes and stores the record when checkRecord
 * or checkFiles returns true, then syncs it through the callback. It persists under the global
 * lock only when something changed.
 */
package device.identity;

import sdk.core.device.DeviceIdCallback;
import sdk.core.device.LockManager;

import java.util.HashMap;

/**
 * 此线程保存[DUID]
 */
public class DeviceIdSaveThread extends Thread {

	public final DeviceIdGenerator owner;
	public final boolean forceSave;
	public final HashMap deviceInfo;
	public final DeviceIdCallback callback;

	public DeviceIdSaveThread(final DeviceIdGenerator owner, final boolean forceSave, final HashMap deviceInfo, final DeviceIdCallback callback) {
		this.owner = owner;
		this.forceSave = forceSave;
		this.deviceInfo = deviceInfo;
		this.callback = callback;
	}

	@Override
	public void run() {
		// 以此字符串常量作为各线程共用的锁
		synchronized ("http://devs.data.example:80") {
			boolean isNeedStore = forceSave;
			// 即使得到了记录，也需要判断是否有更改的项
			if (DeviceIdGenerator.checkRecord(owner, deviceInfo) || DeviceIdGenerator.checkFiles(owner)) {
				DeviceIdGenerator.prepareRecord(owner, deviceInfo);
				String name = (String) deviceInfo.get("duid");
				owner.storeId(deviceInfo, name);
				isNeedStore = true;
			}
			boolean justSync = DeviceIdGenerator.syncRecord(owner, deviceInfo, callback);
			// A write happens when sync reports a change, the caller forced it for a new id, or
			// the record was rebuilt above; otherwise the files are left alone.
			if (justSync || isNeedStore) {
				// 如果有变化，则保存这些变化到文件系统
				LockManager.acquire(LockManager.createKey("comm/locks/.globalLock"), new DeviceIdPersistCallback(owner, deviceInfo));
			}
		}
	}

}
