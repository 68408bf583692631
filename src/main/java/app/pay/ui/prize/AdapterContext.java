package app.pay.ui.prize;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import oms.mmc.R;

/**
 * Rows of the prize list: name, value (amount or discount) and expiry.
 */
public class AdapterContext extends BaseAdapter {
    public final LayoutInflater inflater;
    public final int layoutId;
    public final ArrayList<DiscountFormatter> prizes = new ArrayList<>();

    public AdapterContext(Activity activity, int layoutId) {
        this.inflater = LayoutInflater.from(activity);
        this.layoutId = layoutId;
    }

    public void setData(ArrayList<DiscountFormatter> data) {
        prizes.clear();
        prizes.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return prizes.size();
    }

    @Override
    public Object getItem(int position) {
        return prizes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = inflater.inflate(layoutId, parent, false);
        }
        DiscountFormatter prize = prizes.get(position);
        ((TextView) view.findViewById(R.id.oms_mmc_prize_item_name)).setText(prize.prizename);
        ((TextView) view.findViewById(R.id.oms_mmc_prize_item_value)).setText(
                "discount".equals(prize.price_type) ? prize.num + "%" : String.valueOf(prize.num));
        ((TextView) view.findViewById(R.id.oms_mmc_prize_item_time)).setText(prize.overtime);
        return view;
    }
}
