/*
 * Wheel adapter whose item at index n reads as n followed by the localized minute suffix, e.g.
 * index 5 shows 5 and that suffix; the range goes to WheelAdapter.
 */
package app.picker;

import android.content.Context;
import android.content.res.Resources;

import oms.mmc.R;
import oms.mmc.widget.DatePickerView;

import app.common.picker.adapter.WheelAdapter;

public class MinuteAdapter extends WheelAdapter {
    public final Resources resources;

    public MinuteAdapter(DatePickerView view, Context context, int min, int max, Resources resources) {
        super(context, min, max);
        this.resources = resources;
    }

    @Override
    public CharSequence getItemText(int min) {
        return min + resources.getString(R.string.oms_mmc_minute);
    }
}
