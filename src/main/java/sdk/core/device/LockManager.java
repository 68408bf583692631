package sdk.core.device;

import android.content.Context;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;

import app.context.DeviceContext;
import sdk.core.tools.Logger;
import sdk.core.tools.lock.LockResult;

/**
 * File locks shared by every process of the app (a lock file under the app's files folder): the
 * callback runs on the calling thread while the lock is held, and the lock is released after it.
 */
public class LockManager {

    /** The lock file of a key such as "comm/locks/.globalLock". */
    public static File createKey(String path) {
        // Without an app context, the key is placed under java.io.tmpdir instead of the files
        // folder.
        Context context = DeviceContext.appContext;
        File base = context != null ? context.getFilesDir() : new File(System.getProperty("java.io.tmpdir"));
        return new File(base, path);
    }

    /**
     * FileLock only guards against other processes; a second lock() in the same process throws
     * OverlappingFileLockException. The class monitor lets one thread at a time reach it.
     */
    public static synchronized void acquire(File key, LockCallback callback) {
        FileLock lock = null;
        RandomAccessFile file = null;
        try {
            File parent = key.getParentFile();
            // This creates missing folders, such as "comm/locks" for the key
            // "comm/locks/.globalLock".
            if (parent != null) {
                parent.mkdirs();
            }
            file = new RandomAccessFile(key, "rw");
            FileChannel channel = file.getChannel();
            // Blocks until no other process holds the lock on this file.
            lock = channel.lock();
            callback.onLockAcquired(new LockResult(key, true));
        } catch (Throwable t) {
            Logger.getInstance().warn(t);
        } finally {
            try {
                // The lock is released before the file is closed; a failure in either is ignored.
                if (lock != null) {
                    lock.release();
                }
                if (file != null) {
                    file.close();
                }
            } catch (Exception ignored) {
            }
        }
    }
}
