package oms.mmc.fortunetelling.measuringtools.liba_selvelin.ui.widget;

import static org.junit.Assert.assertEquals;

import android.graphics.PointF;
import android.graphics.RectF;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The palm-line overlay's beans go through an object stream and come back the same. */
@RunWith(RobolectricTestRunner.class)
public class AiSelvelinBeanTest {

    private static Object copy(Object bean) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(bean);
        }
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()))) {
            return in.readObject();
        }
    }

    @Test
    public void labelComesBackFromAnObjectStream() throws Exception {
        AiSelvelinBean label = new AiSelvelinBean("生命线", false, new PointF(10f, 20f), new RectF(1f, 2f, 30f, 40f),
                new PointF(5f, 6f), new PointF(7f, 8f), true);
        assertEquals(label, copy(label));
    }

    @Test
    public void pointsComeBackFromAnObjectStream() throws Exception {
        java.util.ArrayList<AiSelvelinPointChildBean> line = new java.util.ArrayList<>();
        line.add(new AiSelvelinPointChildBean(new PointF(3f, 4f), true));
        line.add(new AiSelvelinPointChildBean(new PointF(5f, 9f), false));
        AiSelvelinPointBean points = new AiSelvelinPointBean(line, false);
        assertEquals(points, copy(points));
    }
}
