package calravio.adapter;

import android.app.Activity;

import calravio.talvavan.com.lib.R;
import calravio.talvavan.com.lib.model.CalraVioEntity.MaterialBean;
import calravio.talvavan.com.lib.weight.AdLayout;

import calravio.module.list.ui.listener.ItemClickListener;

import f.e.a.a.a.b_2;
import f.e.a.a.a.e_2;

import java.util.List;

/**
 * Adapter for ad cells, used by section types 4, 5 and 10; the caller's layout must contain
 * R.id.adLayout.
 */
public class AdAdapter  extends b_2<MaterialBean, e_2> {
    public Activity activity;
    public ItemClickListener itemListener;
    public AdAdapter(Activity activity, int layoutResId, List<MaterialBean> data, ItemClickListener itemListener) {
        super(layoutResId, data);
        this.activity = activity;
        this.itemListener = itemListener;

    }

    @Override
    public void a(e_2 item, MaterialBean material) {
        AdLayout adLayout = item.c(R.id.adLayout);
        adLayout.setData(activity, material);
        adLayout.setOnClickListener(new AdClickListener(this, material));
    }
}
