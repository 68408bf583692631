/*
 * Reports a fixed COMMON scope and the SDK-wide version to device-id lookups.
 */
package device.identity;

import sdk.core.SdkConfig;
import sdk.core.device.DeviceIdCallback;

public class DefaultDeviceIdCallback implements DeviceIdCallback {

	public DefaultDeviceIdCallback(DeviceIdGenerator generator) {
	}

	@Override
	public String getScope() {
		return "COMMON";
	}

	@Override
	public int getVersion() {
		return SdkConfig.version;
	}
}
