package oms.mmc.fortunetelling.cn.treasury;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import oms.mmc.fortunetelling.cn.treasury.baoku.AppItem;

/** Rows of the action-bar store list, as in AppListAdapter; the button hands the app to the screen. */
class BarAppListAdapter extends BaseAdapter {
    private final BaoKuBarActivity activity;
    private final List<AppItem> items;

    BarAppListAdapter(BaoKuBarActivity activity, BaoKuBarActivity owner, List<AppItem> items) {
        this.activity = activity;
        this.items = items;
    }

    AppItem getAppItem(int position) {
        return items.get(position);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row still shows its old item, so every field below is set on each call.
        View view = convertView != null ? convertView
                : LayoutInflater.from(activity).inflate(R.layout.china_baoku_list_item, parent, false);
        final AppItem item = items.get(position);
        activity.iconLoader.display((ImageView) view.findViewById(R.id.baoku_item_icon_img), item.getAppInfo().getIconUrl());
        ((TextView) view.findViewById(R.id.baoku_item_title_text)).setText(item.getAppInfo().getPluginName());
        ((TextView) view.findViewById(R.id.baoku_item_message_text)).setText(item.getAppInfo().getIntroduction());
        Button button = (Button) view.findViewById(R.id.baoku_item_install_btn);
        // Same state texts as the main store list.
        button.setText(AppListAdapter.stateText(item));
        // Not focusable, so the row itself can still receive list item clicks.
        button.setFocusable(false);
        // A new listener on each bind sends the click to this row's current item.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.postStateChange(item);
            }
        });
        return view;
    }
}
