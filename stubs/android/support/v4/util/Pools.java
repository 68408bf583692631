// Stand-in for the support library's android.support.v4.util.Pools, which Glide 4.9.0 uses at run time: the same object pools as androidx.core.util.Pools.
package android.support.v4.util;

public final class Pools {
    private Pools() {
    }

    public interface Pool<T> {
        T acquire();

        boolean release(T instance);
    }

    public static class SimplePool<T> implements Pool<T> {
        private final androidx.core.util.Pools.SimplePool<T> pool;

        public SimplePool(int maxPoolSize) {
            pool = new androidx.core.util.Pools.SimplePool<>(maxPoolSize);
        }

        @Override
        public T acquire() {
            return pool.acquire();
        }

        @Override
        public boolean release(T instance) {
            return pool.release(instance);
        }
    }

    public static class SynchronizedPool<T> extends SimplePool<T> {
        private final Object lock = new Object();

        public SynchronizedPool(int maxPoolSize) {
            super(maxPoolSize);
        }

        @Override
        public T acquire() {
            synchronized (lock) {
                return super.acquire();
            }
        }

        @Override
        public boolean release(T instance) {
            synchronized (lock) {
                return super.release(instance);
            }
        }
    }
}
