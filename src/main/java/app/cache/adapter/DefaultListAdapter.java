package app.cache.adapter;

import f.g.a.f_2;

import java.util.List;

/**
 * Thin adapter that passes its list straight to the base class with fixed extra arguments.
 */
public class DefaultListAdapter extends f_2 {
    public DefaultListAdapter(List<?> data) {
        super(data,0,null,6);
    }
}
