package oms.mmc.widget.adapter;

import android.content.Context;

import app.common.picker.adapter.BaseWheelAdapter;

/** Base of wheel adapters that show one text per item (getItemsCount / getItemText). */
public abstract class AbstractWheelTextAdapter extends BaseWheelAdapter {
    public AbstractWheelTextAdapter(Context context) {
        super(context);
    }
}
