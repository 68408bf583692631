/*
 * Binds each material of a list into an AdLayout cell and routes a tap on that cell, through an
 * AdClickListener, to the item listener given at construction. CalraVioAdapter creates one for its
 * grid blocks of types 4, 5 and 10.
 */
package calravio.adapter;

import android.app.Activity;

import calravio.talvavan.com.lib.R;
import calravio.talvavan.com.lib.model.CalraVioEntity.MaterialBean;
import calravio.talvavan.com.lib.weight.AdLayout;

import calravio.module.list.ui.listener.ItemClickListener;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class AdAdapter  extends BaseQuickAdapter<MaterialBean, BaseViewHolder> {
    public Activity activity;
    public ItemClickListener itemListener;
    public AdAdapter(Activity activity, int layoutResId, List<MaterialBean> data, ItemClickListener itemListener) {
        super(layoutResId, data);
        this.activity = activity;
        this.itemListener = itemListener;

    }

    @Override
    public void convert(BaseViewHolder item, MaterialBean material) {
        AdLayout adLayout = item.getView(R.id.adLayout);
        adLayout.setData(activity, material);
        // A new listener on each bind ties a recycled cell's tap to the material it now shows, not
        // the one it held before.
        adLayout.setOnClickListener(new AdClickListener(this, material));
    }
}
