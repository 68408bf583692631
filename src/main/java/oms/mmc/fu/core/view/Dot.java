package oms.mmc.fu.core.view;

import android.graphics.Bitmap;
import android.os.SystemClock;

/**
 * A dot drifting up the home screen at its own speed (px per second on the 480-wide design),
 * fading in and out as it goes.
 */
class Dot implements FlowItem {
    private final HomeLayout layout;
    private final double speed;
    private final float startX;
    private final float startY;
    private final float[] scale = new float[2];
    private final float[] position = new float[2];
    private long start;

    Dot(HomeLayout layout, double speed) {
        this.layout = layout;
        this.speed = speed;
        // The start spot is stored as fractions of the layout size, so it fits any screen.
        this.startX = (float) Math.random();
        this.startY = (float) Math.random();
        reset();
    }

    @Override
    public float[] getScale() {
        // Faster dots are drawn larger: speed 30 gives 0.5 + 0.5 = 1.0 times the layout scale.
        scale[0] = scale[1] = layout.scale * (float) (0.5 + speed / 60);
        return scale;
    }

    @Override
    public float[] getPosition() {
        // Kept at least 1, so the modulo below never divides by zero before layout.
        int height = Math.max(1, layout.getHeight());
        double travelled = (SystemClock.uptimeMillis() - start) / 1000.0 * speed * layout.scale;
        position[0] = startX * layout.getWidth();
        // The double modulo wraps the upward travel into 0..height. With startY*height 100,
        // travelled 150 and height 800, the dot is at 750.
        position[1] = (float) (((startY * height - travelled) % height + height) % height);
        return position;
    }

    @Override
    public int getWidth() {
        return layout.dotBitmap == null ? 0 : layout.dotBitmap.getWidth();
    }

    @Override
    public int getHeight() {
        return layout.dotBitmap == null ? 0 : layout.dotBitmap.getHeight();
    }

    @Override
    public float getRotation() {
        return 0;
    }

    @Override
    public int getAlpha() {
        double phase = (SystemClock.uptimeMillis() - start) / 1000.0 * speed / 20;
        // Swings between 1 and 255; faster dots blink faster.
        return (int) (128 + 127 * Math.sin(phase));
    }

    @Override
    public Bitmap getBitmap() {
        return layout.dotBitmap;
    }

    @Override
    public void reset() {
        start = SystemClock.uptimeMillis();
    }
}
