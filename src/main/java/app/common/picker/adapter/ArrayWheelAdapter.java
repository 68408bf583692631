package app.common.picker.adapter;

import android.content.Context;

/**
 * Wheel adapter over an array; the items may be replaced (then call notifyDataChangedEvent).
 */
public class ArrayWheelAdapter<T> extends BaseWheelAdapter {
    public T[] items;

    public ArrayWheelAdapter(Context context, T[] items) {
        super(context);
        this.items = items;
    }

    @Override
    public int getItemsCount() {
        // A null array counts as zero items.
        return items == null ? 0 : items.length;
    }

    @Override
    public CharSequence getItemText(int index) {
        if (items != null && index >= 0 && index < items.length) {
            T item = items[index];
            // CharSequence items keep their styling; anything else goes through String.valueOf, so
            // a null item shows "null".
            return item instanceof CharSequence ? (CharSequence) item : String.valueOf(item);
        }
        return null;
    }
}
