package oms.mmc.independent.palmistrymasters;

/**
 * The camera step of the palm app v1 is not in this tree; what it left for the tracing screen is
 * the hand frame it showed: its top and height on screen, in pixels.
 */
public class CameraActivity {
    /**
     * Both are 0 until assigned; readers must allow a zero height.
     */
    public static float handTop = 0f;
    public static float handHeight = 0f;
}
