package app.common.picker.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Text adapter of a wheel: each item is the layout itemResourceId (or a plain TextView) whose
 * itemTextResourceId view shows getItemText(index).
 */
public abstract class BaseWheelAdapter {
    /**
     * Any value of 0 or below, including this -1 default, means no layout, and getItem creates a
     * plain TextView.
     */
    public int itemResourceId = -1;
    /**
     * 0 means the item view itself must be the TextView.
     */
    public int itemTextResourceId = 0;
    public final Context context;
    private final List<DataSetObserver> observers = new ArrayList<>();

    public BaseWheelAdapter(Context context) {
        this.context = context;
    }

    /** Layout each item is inflated from (a plain TextView when none is set). */
    public void setItemResource(int itemResourceId) {
        this.itemResourceId = itemResourceId;
    }

    /** Id of the TextView inside the item layout that shows the item text. */
    public void setItemTextResource(int itemTextResourceId) {
        this.itemTextResourceId = itemTextResourceId;
    }

    public abstract int getItemsCount();

    public abstract CharSequence getItemText(int index);

    public View getItem(int index, View convertView, ViewGroup parent) {
        // An out-of-range index gives null instead of a view.
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        View view = convertView;
        if (view == null) {
            // A recycled convertView is reused as is, so it must come from the same layout.
            view = itemResourceId > 0
                    ? LayoutInflater.from(context).inflate(itemResourceId, parent, false)
                    : new TextView(context);
        }
        // If the layout lacks the text id, or the view is not a TextView when no id is set, text
        // is null and the view is returned without text.
        TextView text = (itemTextResourceId != 0) ? (TextView) view.findViewById(itemTextResourceId)
                : (view instanceof TextView ? (TextView) view : null);
        if (text != null) {
            CharSequence value = getItemText(index);
            // A null item text is shown as empty.
            text.setText(value == null ? "" : value);
        }
        return view;
    }

    public void registerDataSetObserver(DataSetObserver observer) {
        observers.add(observer);
    }

    public void unregisterDataSetObserver(DataSetObserver observer) {
        observers.remove(observer);
    }

    public void notifyDataChangedEvent() {
        // Loops over a copy, so an observer may unregister itself inside onChanged.
        for (DataSetObserver observer : new ArrayList<>(observers)) {
            observer.onChanged();
        }
    }
}
