package app.pay.result;

/**
 * Process-wide holder of the checkout's pay result handling (one instance).
 */
public final class PayResultManager {

    /**
     * The nested holder creates the instance on first read of INSTANCE. Class initialization makes
     * it exactly once per process.
     */
    public static final class Holder {
        public static final PayResultManager INSTANCE = new PayResultManager();
    }
}
