package oms.mmc.fu.core.view;

import android.content.Context;

import oms.mmc.widget.adapter.NumericWheelAdapter;

/** Hour wheel of the talisman date picker: 0-23, shown as "N时". */
class HourAdapter extends NumericWheelAdapter {
    private final String unit;

    HourAdapter(LunarDatePicker picker, Context context) {
        // Wheel positions 0-23 map directly to hours, and the unit is appended to every item's
        // text.
        super(context, 0, 23);
        unit = context.getString(oms.mmc.fu.core.R.string.oms_mmc_hour);
    }

    @Override
    public CharSequence getItemText(int index) {
        return super.getItemText(index) + unit;
    }
}
