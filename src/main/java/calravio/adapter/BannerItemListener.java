package calravio.adapter;

import calravio.talvavan.com.lib.model.CalraVioEntity;

/**
 * Keeps the adapter and the section entity for a banner page click.
 */
public class BannerItemListener implements f.p.a.c.b_2 {

    public final CalraVioEntity entity;
    public final CalraVioAdapter adapter;

    public BannerItemListener(CalraVioAdapter adapter, CalraVioEntity entity) {
        this.adapter = adapter;

        this.entity = entity;
    }
}
