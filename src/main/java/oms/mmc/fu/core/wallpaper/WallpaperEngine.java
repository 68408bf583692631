package oms.mmc.fu.core.wallpaper;

import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import oms.mmc.fu.core.module.bean.LingFu;
import oms.mmc.fu.core.module.bean.UserLabel;

/**
 * Live wallpaper engine: draws the talisman chosen in the service's prefs (its name, state and
 * signatures) while visible; "wp_f_show" false hides it.
 */
class WallpaperEngine extends WallpaperService.Engine {
    private final LiveWallpaperService service;
    private final Renderer renderer = new Renderer();
    private boolean showFu = true;

    WallpaperEngine(LiveWallpaperService service) {
        // The inner Engine needs its enclosing WallpaperService instance; service.super() supplies
        // it, since this class is not declared inside the service.
        service.super();
        this.service = service;
        reloadSettings();
    }

    Renderer getRenderer() {
        return renderer;
    }

    /** Reads the show switch again and redraws. */
    void reloadSettings() {
        SharedPreferences prefs = service.prefs;
        // Missing prefs count as shown, and so does a missing key.
        showFu = prefs == null || prefs.getBoolean("wp_f_show", true);
        renderer.requestDraw();
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        // A hidden wallpaper cancels any pending frame; becoming visible posts a new one.
        if (visible) {
            renderer.requestDraw();
        } else {
            renderer.stop();
        }
    }

    @Override
    public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        super.onSurfaceChanged(holder, format, width, height);
        renderer.requestDraw();
    }

    @Override
    public void onDestroy() {
        // Released before super, so later requestDraw calls are ignored and no frame is posted
        // after destruction.
        renderer.release();
        super.onDestroy();
    }

    /** Draws a frame on the engine's surface on the main thread. */
    class Renderer implements Runnable {
        private final Handler handler = new Handler(Looper.getMainLooper());
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private boolean released;

        void requestDraw() {
            if (!released) {
                // Removing first merges requests: several calls before the handler runs draw one
                // frame.
                handler.removeCallbacks(this);
                handler.post(this);
            }
        }

        void stop() {
            handler.removeCallbacks(this);
        }

        void recycle() {
            paint.reset();
        }

        void release() {
            released = true;
            stop();
        }

        @Override
        public void run() {
            SurfaceHolder holder = getSurfaceHolder();
            // No holder or no canvas (surface not ready) skips the frame without drawing.
            Canvas canvas = holder == null ? null : holder.lockCanvas();
            if (canvas == null) {
                return;
            }
            // Posting in finally keeps the surface from staying locked if drawing throws.
            try {
                canvas.drawColor(Color.rgb(59, 26, 8));
                LingFu fu = service.currentLingFu;
                if (showFu && fu != null) {
                    paint.setColor(Color.rgb(255, 228, 181));
                    // The name is a twelfth of the width, e.g. 60px on a 720px canvas; labels use
                    // half that.
                    paint.setTextSize(canvas.getWidth() / 12f);
                    paint.setTextAlign(Paint.Align.CENTER);
                    float x = canvas.getWidth() / 2f;
                    float y = canvas.getHeight() / 3f;
                    canvas.drawText(fu.fuName, x, y, paint);
                    paint.setTextSize(canvas.getWidth() / 24f);
                    // Labels form a linked list; each one with a nonempty name moves down 1.5 text
                    // sizes, e.g. 30px text gives 45px steps.
                    for (UserLabel label = fu.userLabel; label != null; label = label.next) {
                        if (label.name != null && label.name.length() > 0) {
                            y += paint.getTextSize() * 1.5f;
                            canvas.drawText(label.labelName + " " + label.name, x, y, paint);
                        }
                    }
                }
            } finally {
                holder.unlockCanvasAndPost(canvas);
            }
        }
    }
}
