/*
 * Lock callback that writes a device record through DeviceIdGenerator.saveRecord once the global
 * lock is held; both id threads use it.
 */
package device.identity;

import sdk.core.device.LockCallback;
import sdk.core.tools.lock.LockResult;

import java.util.HashMap;

public class DeviceIdPersistCallback implements LockCallback {

	public final DeviceIdGenerator owner;
	public final HashMap deviceInfo;

	public DeviceIdPersistCallback(final DeviceIdGenerator owner, final HashMap deviceInfo) {
		this.owner = owner;
		this.deviceInfo = deviceInfo;
	}

	@Override
	public boolean onLockAcquired(LockResult r) {
		DeviceIdGenerator.saveRecord(owner, deviceInfo);
		return false;
	}

}
