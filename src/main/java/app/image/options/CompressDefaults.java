package app.image.options;

/**
 * The default compression of upload photos.
 */
public class CompressDefaults {
    public final CompressOptions options = new CompressOptions();

    public CompressDefaults() {
        // The longer side is capped at 1280 px, and JPEG quality is 80 on the 0–100 scale.
        options.maxSide = 1280;
        options.quality = 80;
    }
}
