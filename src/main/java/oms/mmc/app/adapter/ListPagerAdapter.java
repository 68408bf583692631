package oms.mmc.app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager adapter over a list: a factory makes the page of each item.
 */
public class ListPagerAdapter<T> extends PagerAdapter {

    public interface ItemFactory<T> {
        View createView(LayoutInflater inflater, ViewGroup container, int position, T item);
    }

    private final LayoutInflater inflater;
    private final ItemFactory<T> factory;
    private final List<T> items = new ArrayList<T>();

    public ListPagerAdapter(LayoutInflater inflater, ItemFactory<T> factory) {
        this.inflater = inflater;
        this.factory = factory;
    }

    /**
     * The pager is not told here: call notifyDataSetChanged afterwards, since a ViewPager rejects
     * a count change it was not notified of.
     */
    public void setData(List<T> data) {
        items.clear();
        if (data != null) {
            items.addAll(data);
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The key returned by instantiateItem is the page view itself, so identity is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The factory must not attach the view; it is added here and removed again in destroyItem.
        View view = factory.createView(inflater, container, position, items.get(position));
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
