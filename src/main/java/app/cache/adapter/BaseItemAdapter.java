/*
 * Base binder for the MultiType library. Subclasses supply a layout resource and a bind method,
 * and the binder inflates that layout into a BaseViewHolder and forwards each item to bind.
 */
package app.cache.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseItemAdapter<T> extends me.drakeet.multitype.ItemViewBinder<T, BaseViewHolder> {


    public abstract int getLayoutId();

    public abstract void bind(RecyclerView.ViewHolder holder, Object item);

    @Override
    protected BaseViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return new BaseViewHolder(inflater.inflate(getLayoutId(), parent, false));
    }

    @Override
    protected void onBindViewHolder(BaseViewHolder holder, T item) {
        bind(holder, item);
    }
}
