package oms.mmc.fortunetelling.cn.treasury.wdjextend_lib;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import oms.mmc.fortunetelling.cn.treasury.baoku.AppItem;

/** The grid of cached apps: icon and name; a tap installs or opens the app by its state. */
class AppGridAdapter extends BaseAdapter {
    private final WDJDemo demo;
    private final List<AppItem> items;

    AppGridAdapter(WDJDemo demo, WDJDemo owner) {
        this.demo = demo;
        // The list is read from the cache once, so later cache changes don't reach this grid.
        this.items = DataLoaderTask.load(demo);
        demo.mSilentInstaller.setApps(items);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public AppItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // New cells get the icon at child 0 and the name at child 1, and the lines below rely on
        // that order.
        LinearLayout cell = (LinearLayout) convertView;
        if (cell == null) {
            cell = new LinearLayout(demo);
            cell.setOrientation(LinearLayout.VERTICAL);
            cell.setGravity(Gravity.CENTER_HORIZONTAL);
            cell.addView(new ImageView(demo));
            cell.addView(new TextView(demo));
        }
        // The item is read on every bind, so a recycled cell shows its current position.
        final AppItem item = items.get(position);
        demo.imageLoader.display((ImageView) cell.getChildAt(0), item.getAppInfo().getIconUrl());
        ((TextView) cell.getChildAt(1)).setText(item.getAppInfo().getPluginName());
        // The listener is set again on every bind, so a recycled cell acts on its current item.
        cell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WDJDemo.postItemAction(demo, item);
            }
        });
        return cell;
    }
}
