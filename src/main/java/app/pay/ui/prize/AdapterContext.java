package app.pay.ui.prize;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;

import app.ui.adapter.PrizeListAdapter;

/**
 * Rows of the prize list (MMCPrizeActivity); PrizeListAdapter draws each prize.
 */
public class AdapterContext extends PrizeListAdapter<DiscountFormatter> {
    public final Context mContext;

    public AdapterContext(Activity activity, int layoutId) {
        super(activity, layoutId);
        this.mContext = activity;
    }

    /**
     * Replaces all rows instead of appending and redraws; an empty list leaves the prize list
     * empty.
     */
    public void setData(ArrayList<DiscountFormatter> data) {
        items.clear();
        items.addAll(data);
        notifyDataSetChanged();
    }
}
