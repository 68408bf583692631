package oms.mmc.app.eightcharacters.lib_kanshouxiang.view;

import android.graphics.Paint;
import android.graphics.Path;

/**
 * One finished stroke of the TouchView with the paint it was drawn with.
 */
class Stroke {
    Path path;
    Paint paint;
}
