package sdk.core.device;

import sdk.core.tools.lock.LockResult;

/** Runs while a LockManager lock is held (the answer is not used by LockManager). */
public interface LockCallback {
    /**
     * Runs while the lock is held. A throw is logged and the lock is still released.
     */
    boolean onLockAcquired(LockResult result);
}
