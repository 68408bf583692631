package app.cache.adapter;

import me.drakeet.multitype.MultiTypeAdapter;

import java.util.List;

/**
 * Thin adapter that passes its list straight to the base class.
 */
public class DefaultListAdapter extends MultiTypeAdapter {
    public DefaultListAdapter(List<?> data) {
        super(data);
    }
}
