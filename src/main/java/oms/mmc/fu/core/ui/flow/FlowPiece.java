package oms.mmc.fu.core.ui.flow;

import android.graphics.Bitmap;
import android.os.SystemClock;

import oms.mmc.fu.core.view.FlowItem;
import oms.mmc.fu.core.view.LingFuLayout;

/**
 * A light piece flying into the talisman during a spell: it starts in one of four lanes at the
 * bottom, one round (150 ms) after the previous, and rises to the box centre, turning and fading.
 */
public class FlowPiece implements FlowItem {
    private static final long ROUND_MS = 150L;
    private static final long FLIGHT_MS = 1200L;

    private final LingFuLayout layout;
    private final int lane;
    private final Bitmap bitmap;
    private final int round;
    /**
     * These arrays are reused on every call, so callers must read the values before the next call.
     */
    private final float[] scale = new float[2];
    private final float[] position = new float[2];
    private long start;

    public FlowPiece(LingFuLayout layout, int lane, Bitmap bitmap, int round) {
        this.layout = layout;
        this.lane = lane;
        this.bitmap = bitmap;
        this.round = round;
        reset();
    }

    /** Flight progress 0..1 (0 before its round starts). */
    private float progress() {
        // Each round delays the start by 150 ms. Round 2 starts flying 300 ms after reset, and its
        // progress stays 0 until then.
        long elapsed = SystemClock.uptimeMillis() - start - round * ROUND_MS;
        // Clamped, so a piece waits at 0 before its round and rests at 1 after the 1200 ms flight.
        return Math.max(0f, Math.min(1f, elapsed / (float) FLIGHT_MS));
    }

    @Override
    public float[] getScale() {
        // Scaled to the 480-wide design and shrinking to half size on arrival. On a 960-wide
        // layout the scale is 2.0 at the start and 1.0 at the end.
        float s = layout.getWidth() / 480f * (1f - 0.5f * progress());
        scale[0] = s;
        scale[1] = s;
        return scale;
    }

    @Override
    public float[] getPosition() {
        float p = progress();
        // Lane centres sit at 1/8, 3/8, 5/8 and 7/8 of the width for lanes 0-3.
        float startX = layout.getWidth() * (lane + 0.5f) / 4f;
        float endX = layout.getWidth() / 2f;
        position[0] = startX + (endX - startX) * p;
        // Rises from the bottom edge to half the height.
        position[1] = layout.getHeight() * (1f - 0.5f * p);
        return position;
    }

    @Override
    public int getWidth() {
        return bitmap == null ? 0 : bitmap.getWidth();
    }

    @Override
    public int getHeight() {
        return bitmap == null ? 0 : bitmap.getHeight();
    }

    @Override
    public float getRotation() {
        // Each lane starts a quarter turn further on, and every piece makes one full turn during
        // the flight.
        return 360f * progress() + lane * 90f;
    }

    @Override
    public int getAlpha() {
        float p = progress();
        // Hidden while waiting and once landed, so finished pieces vanish instead of resting at
        // the centre.
        return p <= 0f || p >= 1f ? 0 : (int) (255 * (1f - p));
    }

    @Override
    public Bitmap getBitmap() {
        return bitmap;
    }

    @Override
    public void reset() {
        start = SystemClock.uptimeMillis();
    }
}
