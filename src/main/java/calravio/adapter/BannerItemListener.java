package calravio.adapter;

import calravio.talvavan.com.lib.model.CalraVioEntity;

/**
 * Keeps the adapter and the section entity for a banner page click.
 */
public class BannerItemListener implements com.youth.banner.listener.OnBannerListener {

    public final CalraVioEntity entity;
    public final CalraVioAdapter adapter;

    public BannerItemListener(CalraVioAdapter adapter, CalraVioEntity entity) {
        this.adapter = adapter;

        this.entity = entity;
    }

    /** A banner page click goes to the item listener with the material of that page. */
    @Override
    public void OnBannerClick(int position) {
        adapter.itemListener.onItemClick(adapter.activity, entity.getMaterial().get(position));
    }
}
