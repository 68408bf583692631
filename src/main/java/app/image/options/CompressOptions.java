package app.image.options;

/**
 * How a photo is compressed before upload: the longer side is scaled down to maxSide pixels and the
 * result is written as a JPEG of the given quality.
 */
public class CompressOptions {
    /**
     * Zero or less means no scaling. quality goes straight to Bitmap.compress (0–100).
     */
    public int maxSide;
    public int quality;
}
