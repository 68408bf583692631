/*
 * Animates a GIF as the background of one view. attachView decodes the stream already placed in
 * gifStream into a Movie, makes a bitmap of the movie's size with a canvas over it, and posts
 * frameUpdater. Each run draws the frame for the current time into that bitmap, sets it as the
 * view's background, and reposts itself about every 16 ms while a view is attached. Frames run on
 * the looper the handler was created on.
 */
package app.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Movie;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.View;

import app.helper.RequestSigner;

import java.io.InputStream;

public class GifBackgroundRenderer {

    public static final int WHITE_COLOR = Color.parseColor("#FFFFFF");
    public volatile static GifBackgroundRenderer instance = null;
    public View targetView;
    /**
     * The no-argument constructor binds to the looper of the thread that first calls getInstance,
     * and every frame is posted there.
     */
    public Handler handler = new Handler();
    public InputStream gifStream; // GIF 流
    public Movie movie; // GIF 动画对象
    public Bitmap frameBitmap; // 当前帧的位图缓存
    public Canvas canvas; // 用于绘制 GIF 帧
    public Paint paint;

    public static GifBackgroundRenderer getInstance() {
        if (instance == null) {
            synchronized (GifBackgroundRenderer.class) {
                if (instance == null) {
                    instance = new GifBackgroundRenderer();
                }
            }
        }
        return instance;

    }
    public void attachView(View view){
        // The view is stored before any check, so attachView(null) clears it and the running loop
        // stops after its current frame.
        this.targetView = view;
        if (gifStream==null){
            return;
        }
        // 检查 imagetView 是否为 null
        if (view == null) {
            Logger.warn("ExceptionFenroNiaTask", "imagetView can not be null");
            return;
        }
        // 解码 GIF 动画
        movie = Movie.decodeStream(gifStream);
        if (movie == null) {
            Logger.warn("ExceptionFenroNiaTask", "Illegal gif file");
            return;
        }
        // 检查 GIF 是否有效
        if (movie.width() <= 0 || movie.height() <= 0) {
            return; // 如果 GIF 无效，直接退出
        }
        // 创建位图缓存
        frameBitmap = Bitmap.createBitmap(movie.width(), movie.height(), Bitmap.Config.RGB_565);
        canvas = new Canvas(frameBitmap); // 初始化绘制用的 Canvas
        handler.post(frameUpdater); // 开始帧更新

    }


    public static void drawFrame(GifBackgroundRenderer renderer) {
            renderer.canvas.save();
            renderer.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            renderer.paint.setColor(WHITE_COLOR);
            renderer.paint.setStyle(Paint.Style.FILL);
            //抗锯齿
            renderer.paint.setAntiAlias(true);
            renderer.paint.setDither(true);
            //绘制画布背景
            renderer.canvas.drawPaint(renderer.paint);
            // 设置 GIF 帧的时间（静态 GIF 的时长为 0）
            int duration = renderer.movie.duration();
            // Picks the frame from wall-clock time modulo the loop length: for a 1200 ms GIF, a
            // clock reading of 5000 ms gives 5000 % 1200 = 200 ms into the loop. A duration of 0
            // shows the first frame.
            renderer.movie.setTime(duration > 0 ? (int) (System.currentTimeMillis() % duration) : 0);
            renderer.movie.draw(renderer.canvas, 0, 0); // 在缓存中绘制当前帧
            // 将GIF图像设为背景
            BitmapDrawable drawable = new BitmapDrawable(renderer.frameBitmap);
            if (renderer.targetView != null) {
                renderer.targetView.setBackground(drawable);
            }
            renderer.canvas.restore();

    }

    public Runnable frameUpdater = new Runnable() {
        @Override
        public void run() {
            try {
                // 渲染帧
                drawFrame(GifBackgroundRenderer.this);
                // 仅在 targetView 存在时，再次发布下一帧
                if (targetView != null) {
                    // 1000 / 60 is integer division, which gives a 16 ms delay.
                    handler.postDelayed(GifBackgroundRenderer.this.frameUpdater, 1000 / 60); // 每16毫秒更新一次
                }
            } catch (Exception e) {
                RequestSigner.logError(e, RequestSigner.buildMessage(e, "--Exception_e="), "ExceptionFenroNiaTask");
            }
        }
    };


}
