package app.common.picker.adapter;

import android.content.Context;

/**
 * Numeric wheel adapter: the items are minValue..maxValue.
 */
public class WheelAdapter extends BaseWheelAdapter {
    public int minValue;
    public int maxValue;

    public WheelAdapter(Context context, int minValue, int maxValue) {
        super(context);
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    @Override
    public int getItemsCount() {
        // The range is inclusive: 1..12 gives 12 items. When max is below min the count is 0 or
        // negative, and getItem returns null for every index.
        return maxValue - minValue + 1;
    }

    @Override
    public CharSequence getItemText(int index) {
        if (index >= 0 && index < getItemsCount()) {
            // Index 0 is minValue: with min 1900, index 5 shows "1905".
            return String.valueOf(minValue + index);
        }
        return null;
    }
}
