package oms.mmc.widget.adapter;

import android.content.Context;

import app.common.picker.adapter.WheelAdapter;

/** Wheel adapter of the numbers min..max; setMaxValue changes the range and tells the wheel. */
public class NumericWheelAdapter extends WheelAdapter {
    public NumericWheelAdapter(Context context, int minValue, int maxValue) {
        super(context, minValue, maxValue);
    }

    /**
     * Only the upper bound changes and minValue stays. For example, a day wheel can go from 1..31
     * to 1..28.
     */
    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
        notifyDataChangedEvent();
    }
}
