package oms.mmc.independent.palmistrymasters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import oms.mmc.app.eightcharacters.liba_kanshouxiang.R;
import oms.mmc.model.MasterCalculator;
import oms.mmc.util.ImageUtils;
import oms.mmc.util.PathConfig;

/** Tracing the palm lines (v1) ends on AcivityResult with its texts. */
@RunWith(RobolectricTestRunner.class)
public class PalmTracingTest {

    private static void photo() throws Exception {
        File dir = new File(PathConfig.baseDir, ImageUtils.folderName);
        dir.mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(230, 190, 160));
        try (FileOutputStream out = new FileOutputStream(new File(dir, ImageUtils.fileName))) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    private static void stroke(View view, float x1, float y1, float x2, float y2) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x1, y1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, (x1 + x2) / 2, (y1 + y2) / 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x2, y2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, x2, y2, 0));
    }

    @Test
    public void tracingFourLinesEndsOnTheResultWithItsTexts() throws Exception {
        photo();
        CameraActivity.handTop = 0;
        CameraActivity.handHeight = 400;
        AnalysispicActivity tracing = Robolectric.buildActivity(AnalysispicActivity.class).setup().get();
        // a flat, a slanted, a steep and a slanted line
        stroke(tracing.touchView, 10, 130, 200, 140);
        stroke(tracing.touchView, 10, 100, 150, 200);
        stroke(tracing.touchView, 100, 20, 110, 300);
        stroke(tracing.touchView, 20, 50, 160, 170);
        assertEquals(Arrays.asList(0, 1, 2, 1), tracing.selectedIndexes);
        assertTrue(tracing.resultDialog.isShowing());
        tracing.resultDialog.findViewById(R.id.bt_next).performClick();

        Intent next = shadowOf(tracing).getNextStartedActivity();
        assertEquals(AcivityResult.class.getName(), next.getComponent().getClassName());
        ArrayList<Integer> index = next.getIntegerArrayListExtra("index");
        assertEquals(Arrays.asList(0, 1, 2, 1), index);
        // first stroke ends at y 140: (140 - 30) / (400 - 110)
        assertEquals(110.0 / 290.0, next.getDoubleExtra("bili", 0), 1e-9);

        AcivityResult result = Robolectric.buildActivity(AcivityResult.class, next).setup().get();
        int masterId = MasterCalculator.findMasterId("B", "C", "B");
        String[] names = result.getResources().getStringArray(R.array.sx_master_name);
        assertEquals(names[masterId - 1], ((TextView) result.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("您的手指与掌长之比为：38%，", ((TextView) result.findViewById(R.id.tv_bili)).getText().toString());
        String love = result.getResources().getStringArray(R.array.sx_master_love)[masterId - 1];
        assertEquals(love, ((TextView) result.findViewById(R.id.tv_aiqing)).getText().toString());

        // the reading is kept in the history prefs
        SharedPreferences jilu = RuntimeEnvironment.getApplication().getSharedPreferences("jilu", 0);
        String record = null;
        for (java.util.Map.Entry<String, ?> e : jilu.getAll().entrySet()) {
            if (Integer.valueOf(masterId).equals(e.getValue())) {
                record = e.getKey();
            }
        }
        assertNotNull(record);
        assertEquals(((TextView) result.findViewById(R.id.tv_bili)).getText().toString()
                + ((TextView) result.findViewById(R.id.tv_bili2)).getText().toString(),
                jilu.getString(record + "_bili", null));
    }

    @Test
    public void theFirstLineChangesTheMaster() {
        assertTrue(MasterCalculator.findMasterId("A", "C", "B") != MasterCalculator.findMasterId("B", "C", "B"));
    }

    @Test
    public void ratioOfAHundredUsesTheLongLead() {
        String text = MasterCalculator.formatRatio(1.3, RuntimeEnvironment.getApplication());
        assertEquals("您的手指与手掌长度之比竟高达：100%，", text.substring(0, 20));
        assertEquals("10", MasterCalculator.formatRatio(0.01, RuntimeEnvironment.getApplication()).substring(11, 13));
    }
}
