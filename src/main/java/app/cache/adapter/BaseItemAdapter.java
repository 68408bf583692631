package app.cache.adapter;

/**
 * Base for item adapters whose rows are bound through BaseViewHolder.
 */
public abstract class BaseItemAdapter<T> extends f.g.a.b_2<T, BaseViewHolder> {


    public abstract int getItemCount();
}
