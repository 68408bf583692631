package sdk.core.tools.lock;

import java.io.File;

/** The lock a LockCallback runs under. */
public class LockResult {
    /**
     * LockManager builds this only after lock() returned, always with acquired true.
     */
    public final File lockFile;
    public final boolean acquired;

    public LockResult(File lockFile, boolean acquired) {
        this.lockFile = lockFile;
        this.acquired = acquired;
    }
}
