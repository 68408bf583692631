package sdk.core.device;

import android.text.TextUtils;

/** Checks what a caller of DeviceIdManager.getDeviceId passes. */
public class DeviceIdValidator {
    /**
     * Throws IllegalArgumentException for a null or empty scope or a negative version. A version
     * of zero passes.
     */
    public static void validate(DeviceIdCallback callback) {
        if (TextUtils.isEmpty(callback.getScope())) {
            throw new IllegalArgumentException("device id scope must not be empty");
        }
        if (callback.getVersion() < 0) {
            throw new IllegalArgumentException("device id version must not be negative");
        }
    }
}
