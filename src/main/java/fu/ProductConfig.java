package fu;

/** Product id the platform data is uploaded under; the host screen sets it before the upload. */
public class ProductConfig {
    /**
     * Empty until set. collect sends whatever it holds at that moment.
     */
    public static String productId = "";
}
