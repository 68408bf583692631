package oms.mmc.app.eightcharacters.lib_kanshouxiang.activity.kaiyun.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import oms.mmc.app.eightcharacters.lib_kanshouxiang.R;
import oms.mmc.app.eightcharacters.lib_kanshouxiang.activity.kaiyun.ZWCSActivity;
import oms.mmc.app.eightcharacters.lib_kanshouxiang.activity.kaiyun.ZWCSResultActivity;
import oms.mmc.app.eightcharacters.lib_kanshouxiang.app.ResultCodes;
import oms.mmc.app.eightcharacters.lib_kanshouxiang.view.CustomZWCSViewGroup;

/** Palm-line reading ZWCSActivity -> camera -> point picking -> result. */
@RunWith(RobolectricTestRunner.class)
public class PalmLineChainTest {

    private static File makePhoto() throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(230, 190, 160));
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "palm.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    private static void stroke(View view, float x1, float y1, float x2, float y2) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x1, y1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, (x1 + x2) / 2, (y1 + y2) / 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x2, y2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, x2, y2, 0));
    }

    @Test
    public void palmLineReadingGoesFromTheCircleThroughAPhotoToTheResult() throws Exception {
        // the circle: picking the 3rd hand type, then the centre starts the camera
        ZWCSActivity zwcs = Robolectric.buildActivity(ZWCSActivity.class,
                new Intent().putExtra("is_show_dialog", false)).setup().get();
        CustomZWCSViewGroup circle = zwcs.findViewById(R.id.zwxc_custom_view);
        View third = circle.getChildAt(3);
        long t = SystemClock.uptimeMillis();
        circle.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN,
                third.getX() + third.getMeasuredWidth() / 2f, third.getY() + third.getMeasuredHeight() / 2f, 0));
        View centre = circle.getChildAt(0);
        circle.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_DOWN,
                centre.getX() + centre.getMeasuredWidth() / 2f, centre.getY() + centre.getMeasuredHeight() / 2f, 0));
        ShadowActivity.IntentForResult camera = shadowOf(zwcs).getNextStartedActivityForResult();
        assertEquals(ZWTakePhotoActivity.class.getName(), camera.intent.getComponent().getClassName());
        assertEquals(ResultCodes.REQUEST_TAKE_PHOTO, camera.requestCode);
        assertEquals(2, camera.intent.getIntExtra("wuxint_type", -1));

        // the camera screen gets a photo (made by the test) and hands it on to the point picking
        ZWTakePhotoActivity takePhoto = Robolectric.buildActivity(ZWTakePhotoActivity.class, camera.intent).setup().get();
        File photo = makePhoto();
        takePhoto.handler.sendMessage(takePhoto.handler.obtainMessage(TakePhotoHandler.MSG_PHOTO_SAVED, photo.getAbsolutePath()));
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult analysis = shadowOf(takePhoto).getNextStartedActivityForResult();
        assertEquals(AnalysispicActivity.class.getName(), analysis.intent.getComponent().getClassName());
        assertEquals(photo.getAbsolutePath(), analysis.intent.getStringExtra("image_path"));
        assertTrue(takePhoto.isFinishing());

        // four lines drawn on the photo, then "next"
        AnalysispicActivity pick = Robolectric.buildActivity(AnalysispicActivity.class, analysis.intent).setup().get();
        for (int i = 0; i < 4; i++) {
            stroke(pick.touchView, 20 + i * 10, 40 + i * 60, 200, 100 + i * 60);
        }
        assertEquals(4, pick.selectedIndexes.size());
        assertTrue(pick.popupWindow.isShowing());
        pick.popupWindow.getContentView().findViewById(R.id.bt_next).performClick();
        Intent resultIntent = shadowOf(pick).getNextStartedActivity();
        assertEquals(ZWCSResultActivity.class.getName(), resultIntent.getComponent().getClassName());
        String drawn = resultIntent.getStringExtra("image_path");
        assertNotNull(drawn);
        assertTrue(new File(drawn).length() > 0);

        // the result shows the reading of the chosen hand type
        ZWCSResultActivity result = Robolectric.buildActivity(ZWCSResultActivity.class, resultIntent).setup().get();
        TextView text = result.findViewById(R.id.zwcs_result_tv);
        String expected = RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.zwcs_result)[2];
        assertEquals(expected, text.getText().toString());
    }

    @Test
    public void fewerThanFourLinesDoNotGoOn() throws Exception {
        File photo = makePhoto();
        AnalysispicActivity pick = Robolectric.buildActivity(AnalysispicActivity.class,
                new Intent().putExtra("image_path", photo.getAbsolutePath())).setup().get();
        stroke(pick.touchView, 20, 40, 200, 120);
        assertEquals(1, pick.selectedIndexes.size());
        pick.popupWindow.getContentView().findViewById(R.id.bt_redo).performClick();
        assertEquals(0, pick.selectedIndexes.size());
        stroke(pick.touchView, 20, 40, 200, 120);
        pick.popupWindow.getContentView().findViewById(R.id.bt_next).performClick();
        assertEquals(null, shadowOf(pick).getNextStartedActivity());
    }

    @Test
    public void backAfterAPointUndoesItAndKeepsTheScreen() throws Exception {
        File photo = makePhoto();
        AnalysispicActivity pick = Robolectric.buildActivity(AnalysispicActivity.class,
                new Intent().putExtra("image_path", photo.getAbsolutePath())).setup().get();
        stroke(pick.touchView, 20, 40, 200, 120);
        assertTrue(pick.popupWindow.isShowing());
        pick.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        pick.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals(0, pick.selectedIndexes.size());
        assertFalse(pick.isFinishing());
    }

    @Test
    public void introductionDialogSurvivesRotation() {
        ActivityController<ZWCSActivity> controller = Robolectric.buildActivity(ZWCSActivity.class, new Intent()).setup();
        shadowOf(Looper.getMainLooper()).idle();
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(controller.get().getSupportFragmentManager().findFragmentByTag("calravio"));
    }

    @Test
    public void downloadDialogOfTheResultSurvivesRotation() {
        ActivityController<ZWCSResultActivity> controller = Robolectric.buildActivity(ZWCSResultActivity.class, new Intent()).setup();
        shadowOf(Looper.getMainLooper()).idle();
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(controller.get().getSupportFragmentManager().findFragmentByTag("download"));
    }
}
