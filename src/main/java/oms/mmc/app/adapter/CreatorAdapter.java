package oms.mmc.app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter whose rows a ViewCreator makes and fills.
 */
public class CreatorAdapter<T> extends BaseAdapter {

    private final LayoutInflater inflater;
    private final ViewCreator creator;
    private final List<T> items = new ArrayList<T>();

    public CreatorAdapter(LayoutInflater inflater, ViewCreator creator) {
        this.inflater = inflater;
        this.creator = creator;
    }

    /**
     * The list is copied, so later changes to the caller's list are not seen until setData runs
     * again; null empties the adapter.
     */
    public void setData(List<T> data) {
        items.clear();
        if (data != null) {
            items.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row skips createView but is always bound again, so bindView must set every
        // part it shows.
        View view = convertView == null ? creator.createView(inflater) : convertView;
        creator.bindView(view, position, getItem(position));
        return view;
    }
}
