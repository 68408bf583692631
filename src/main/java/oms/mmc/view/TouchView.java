/*
 * Shows a photo loaded from disk and lets the user trace lines on it with a finger, keeping a copy
 * of the photo with the finished strokes painted in. Each touch sequence builds a smoothed path.
 * On release the path is drawn into resultBitmap, stored in strokeHistory, and its angle from the
 * horizontal is sent to the listener; the first release also sets strokeRatio from the hand bounds
 * held by CameraActivity. undoStroke rebuilds resultBitmap from sourceBitmap and replays the
 * remaining strokes, and drawTextOnBitmap writes resultBitmap to storage. The stroke lists, bitmap
 * size, stroke width and colour, and strokeRatio are static, so every instance shares them and
 * each setupCanvas call resets the lists.
 */
package oms.mmc.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.widget.ImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import oms.mmc.app.eightcharacters.liba_kanshouxiang.R;
import oms.mmc.independent.palmistrymasters.CameraActivity;
import oms.mmc.util.ImageUtils;
import oms.mmc.util.PathConfig;

public class TouchView extends ImageView {

    private Canvas bitmapCanvas;
    /**
     * Read only by setupCanvas and undoStroke; each new stroke takes its colour from
     * ColorTheme.currentLine instead.
     */
    public static int strokeColor = Color.parseColor("#fe0000");
    public static int strokeWidth = 8;
    public static int bitmapHeight;
    public static int bitmapWidth;
    private float lastX;
    private float lastY;
    private float[] downPoint = new float[2];
    private float[] upPoint = new float[2];
    
    
	private Paint strokePaint;
    private Path currentPath;
    private Path clipPath;
    private static List<Stroke> currentStrokes;
    private Paint bitmapPaint;
    private Bitmap resultBitmap;
    private Bitmap sourceBitmap;
    public static double strokeRatio;
    /**
     * Stays 1 until the first stroke ends; after that it is 2 and strokeRatio is not recomputed.
     */
    private int calibrationStep = 1;
   
    private int viewWidth;
    private int viewHeight;
    private Matrix scaleMatrix = new Matrix();
    
    // notified with the angle of each finished stroke
    private AngleListener angleListener;
    

	public TouchView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		clipPath = new Path();
		clipPath.addCircle(140, 140, 140, Path.Direction.CW);
		scaleMatrix.setScale(2, 2);
		
		if(null != sourceBitmap){
		     sourceBitmap.recycle();
		     resultBitmap.recycle();
		    }
		 //           Our original image will be displayed
		try {
			 // The two-argument constructor builds the path from the base dir, folder and file
			 // name; the one-argument constructor reads ImageUtils.imagePath instead.
			 sourceBitmap = BitmapFactory.decodeFile(PathConfig.baseDir + "/" + ImageUtils.folderName + "/" + ImageUtils.fileName);
			// A missing file makes decodeFile return null, so the NullPointerException here is
			// caught and the view keeps no bitmaps; onDraw and touches then do nothing.
			setupCanvas(sourceBitmap.getWidth(), sourceBitmap.getHeight());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

    public TouchView(Context context) {
        super(context);
        try {
            sourceBitmap = BitmapFactory.decodeFile(ImageUtils.imagePath);
        } catch (Exception e) {
            e.printStackTrace();
        }
       // A missing file leaves the view without bitmaps; onDraw and touches then do nothing.
       if (sourceBitmap != null) {
           setupCanvas(sourceBitmap.getWidth(),sourceBitmap.getHeight());
       }
    }

    //List of finished strokes
    private static List<Stroke> strokeHistory = null;

    boolean enabled = true;
    private boolean idle = true;
    Bitmap cachedBitmap = null;
	private Stroke stroke;
    int maxHistory = 7;

    /**
     * This constructor never loads a bitmap, so the view draws nothing and ignores touches unless
     * bitmaps are set elsewhere.
     */
    public TouchView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        DisplayMetrics dm=new DisplayMetrics();
        Activity activity = (Activity) context;
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);

        if(null != sourceBitmap){
            sourceBitmap.recycle();
            resultBitmap.recycle();
            sourceBitmap = null;
            resultBitmap =null;
        }
        
    }

    private int touchX;
    private int touchY;
    
    /**
     * Stores the bitmap size in the statics and draws the source into a fresh mutable ARGB copy,
     * which strokes are later drawn onto. It also sets up the default stroke paint and replaces
     * both static stroke lists, which drops the history of every instance.
     */
    private void setupCanvas(int width,int height) {
       TouchView.bitmapWidth = width;
       TouchView.bitmapHeight = height;
       resultBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
       bitmapCanvas = new Canvas(resultBitmap);
       bitmapPaint = new Paint(Paint.DITHER_FLAG);
       bitmapCanvas.drawBitmap(sourceBitmap, 0, 0, bitmapPaint);
       
       strokePaint = new Paint();
       strokePaint.setAntiAlias(true);
       strokePaint.setStyle(Paint.Style.STROKE);
       strokePaint.setStrokeJoin(Paint.Join.ROUND);
       strokePaint.setStrokeCap(Paint.Cap.ROUND);
       strokePaint.setStrokeWidth(strokeWidth);
       strokePaint.setColor(strokeColor);
       strokeHistory = new ArrayList<Stroke>();
       currentStrokes = new ArrayList<Stroke>();
   }

    

	/**
	 * Uses the current local time with the pattern yyyyMMdd_HHmmss, so names are eight date
	 * digits, an underscore, six time digits and ".jpg". Two calls within the same second return
	 * the same name.
	 */
	public static String buildFileName() {
        Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
        SimpleDateFormat formatter = new SimpleDateFormat(
                "yyyyMMdd_HHmmss");
        String str = formatter.format(curDate);
        return   str+".jpg";
    }


    /**
     * Needs sourceBitmap to be set. resultBitmap is always rebuilt from the source, even when
     * there is nothing to undo, and then every remaining stroke is redrawn with its own saved
     * paint, so each keeps its colour. Returns the number of strokes left, or -1 when the history
     * was empty or null.
     */
    public final int undoStroke() {
    	int width = sourceBitmap.getWidth();
	    int height = sourceBitmap.getHeight();
    	bitmapWidth = width;
	    bitmapHeight = height;
	    
    	resultBitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
        bitmapCanvas = new Canvas(resultBitmap);
        bitmapPaint = new Paint(Paint.DITHER_FLAG);
        bitmapCanvas.drawBitmap(sourceBitmap, 0, 0, bitmapPaint);
        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeJoin(Paint.Join.ROUND);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        strokePaint.setStrokeWidth(strokeWidth);
        strokePaint.setColor(strokeColor);
        
        
        int currStrokeHistoryNum = -1;
        //We basically undo by clearing the canvas and
        //redrawing all strokes from history
        if(strokeHistory != null && strokeHistory.size() > 0) {
            //Pop latest stroke
            strokeHistory.remove((strokeHistory.size()-1));
            //Repaint all current strokes
            for(Stroke nextStroke : strokeHistory) {
            	bitmapCanvas.drawPath(nextStroke.path,nextStroke.paint);
            }
            invalidate();
            currStrokeHistoryNum = strokeHistory.size();
        }
        return currStrokeHistoryNum; //return current stroke history count.
    }

    /**
     *   Add an angle monitor
     * @param listener  Angle listener
     */
    public final void setAngleListener(final AngleListener listener){
    	this.angleListener = listener;
    }
    
    /**
     *   Sets up the text paint and saves the result bitmap
     */
	public final void drawTextOnBitmap() {
		// Only the paint's text size and alignment change here; what gets saved is resultBitmap as
		// it stands, with the strokes in it. bitmapPaint is also the paint onDraw uses, so these
		// settings stay on it.
		Canvas c = new Canvas(resultBitmap);
		int h = resultBitmap.getHeight();
		int w = resultBitmap.getWidth();
		bitmapPaint.setTextSize(24);
		 
		bitmapPaint.setTextAlign(Paint.Align.CENTER);
		
		ImageUtils.saveBitmap(resultBitmap,ImageUtils.folderName ,PathConfig.baseDir, ImageUtils.outputName);
	}
    
	@Override
    public void onDraw(Canvas canvas) {
    	// Draws the source and then the stroke copy over it, both unscaled at the origin. The path
    	// still being traced is drawn last so it shows above both.
    	if (sourceBitmap == null || resultBitmap == null) {
    		return;
    	}
    	canvas.drawBitmap(sourceBitmap, 0, 0, bitmapPaint);
		canvas.drawBitmap(resultBitmap, 0, 0, bitmapPaint);
    	if(currentPath != null)
    		canvas.drawPath(currentPath, strokePaint);
    	viewWidth = canvas.getWidth();
    	viewHeight = canvas.getHeight();
    }
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    	// Sizes the view to the bitmap's pixel size and ignores the parent's measure specs.
    	if(null != sourceBitmap){
    		int width = sourceBitmap.getWidth();
	        int height = sourceBitmap.getHeight();
	        setMeasuredDimension(width, height);
    	}else{
    		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    	}
    }
    
    
    @Override
    public boolean onTouchEvent(MotionEvent event) {//Points trajectory information
        // Without bitmaps, touches fall through to ImageView's default handling.
        if (resultBitmap == null) {
            return super.onTouchEvent(event);
        }
        // The path uses these truncated integer coordinates, while downPoint and upPoint keep the
        // raw float values.
        touchX = (int)event.getX();
        touchY = (int)event.getY();
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
        	//Reinitialize stroke Paint variable
        	strokePaint = new Paint();
        	strokePaint.setAntiAlias(true);
        	strokePaint.setStyle(Paint.Style.STROKE);
        	strokePaint.setStrokeJoin(Paint.Join.ROUND);
        	strokePaint.setStrokeCap(Paint.Cap.ROUND);
        	strokePaint.setStrokeWidth(strokeWidth);
        	
        	if(ColorTheme.currentLine == 0){
        		strokePaint.setColor(getContext().getResources().getColor(R.color.zhengwen_huangjin));
        	}else if(ColorTheme.currentLine == 1){
        		strokePaint.setColor(getContext().getResources().getColor(R.color.zhengwen_ganqing));
        	}else if(ColorTheme.currentLine == 2){
        		strokePaint.setColor(getContext().getResources().getColor(R.color.zhengwen_zhihui));
        	}else{
        		strokePaint.setColor(getContext().getResources().getColor(R.color.zhengwen_shengming));
        	}
            currentStrokes = new ArrayList<Stroke>();
            currentPath = new Path();
            stroke = new Stroke();
            downPoint[0] = event.getX();//The most starting point
            downPoint[1] = event.getY();
            //Draw the first point
            float startX = (float)touchX;
            float startY = (float)touchY;
            currentPath.moveTo(startX, startY);
            lastX = startX;
            lastY = startY;
            invalidate();
            break;
        case MotionEvent.ACTION_MOVE:
            float currentX = (float)touchX;
            float currentY = (float)touchY;
            float dx = Math.abs(currentX - lastX);
            float dy = Math.abs(lastY - currentY);
            // Moves under 4 pixels on both axes are ignored to cut jitter. Otherwise the curve
            // uses the previous point as its control point and ends midway, so lastX 10 and
            // currentX 20 end the segment at 15.
            if(dx >= 4 || dy >= 4){
                currentPath.quadTo(lastX, lastY, (currentX+lastX)/2, (currentY+lastY)/2);
                lastX = currentX;
                lastY = currentY;
            }
            invalidate();
            break;
        case MotionEvent.ACTION_UP:
            upPoint[0] = event.getX();
            upPoint[1] = event.getY();
            idle = false;
            // horizontal and vertical extent of the stroke
            int lineLenght = (int) Math.abs(upPoint[0] - downPoint[0]);
            int kLenght = (int) Math.abs(upPoint[1] - downPoint[1]);
            if (calibrationStep == 1){
                // Example: handTop 100, handHeight 600 and release y 330 give shouzhi 200, zhanwen
                // 400 and a ratio of 0.5. If zhanwen is 0, the double division gives Infinity or
                // NaN rather than throwing.
                double shouzhi = event.getY() - CameraActivity.handTop - 30.0F; // distance from the top of the hand to the touch point
                double zhanwen = CameraActivity.handHeight - shouzhi;    // 掌纹占掌区域
                double tmpRatio = shouzhi/zhanwen;
                strokeRatio = tmpRatio;
                System.out.println("shouzhi"+ shouzhi+"zhanwen"+zhanwen+"bili"+strokeRatio);
                calibrationStep++;
            }
            // Because both extents are non-negative, atan2 gives 0 to 90 degrees: dx 100 and dy
            // 100 give 45. Truncating to int turns anything under 1 degree, a tap included, into
            // 0, which is not reported.
            double hudu = Math.atan2((double)kLenght,(double)lineLenght);           
            int angle = (int) (hudu * 180.0 / Math.PI);
            if(angle!=0){
				angleListener.onAngleChanged(angle);					
            }            
            
            // The path ends at the last accepted move point, not at the release point.
            currentPath.lineTo(lastX, lastY);
            bitmapCanvas.drawPath(currentPath,strokePaint);
            //Save this stroke to history

            stroke.path = currentPath;
           stroke.paint = strokePaint;
          strokeHistory.add(stroke);
           currentPath = null;
           invalidate();
            break;
        default:
            break;
        }
        return true;
    }
    /**
     * Pairs a traced path with the paint it was drawn with, so undoStroke can replay it exactly.
     */
    class Stroke	{
         public Path path;
        public Paint paint;
   }
}
