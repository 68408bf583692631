package oms.mmc.widget.adapter;

import android.content.Context;

/** Wheel adapter over an array; setItems swaps the array and tells the wheel. */
public class ArrayWheelAdapter<T> extends app.common.picker.adapter.ArrayWheelAdapter<T> {
    public ArrayWheelAdapter(Context context, T[] items) {
        super(context, items);
    }

    public void setItems(T[] items) {
        this.items = items;
        // Without this, the wheel keeps showing the old items and count.
        notifyDataChangedEvent();
    }
}
