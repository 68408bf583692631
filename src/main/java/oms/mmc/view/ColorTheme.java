package oms.mmc.view;

/**
 * Tracing state of the palm app v1: which line is drawn next (its colour) and how many are done.
 */
public class ColorTheme {
    /**
     * Static and shared by every screen; both values start at 0 and keep their state between
     * screens until reset.
     */
    public static int currentLine = 0;
    public static int currentStep = 0;
}
