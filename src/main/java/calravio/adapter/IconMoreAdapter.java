/*
 * Binds each material to an image-only cell, with no title, for CalraVioAdapter's horizontal
 * strip; a tap on the icon goes through IconMoreClickListener to the item listener given at
 * construction.
 */
package calravio.adapter;

import android.app.Activity;
import android.widget.ImageView;

import calravio.talvavan.com.lib.R;
import calravio.talvavan.com.lib.model.CalraVioEntity.MaterialBean;

import app.image.ImageHelper;
import calravio.module.list.ui.listener.ItemClickListener;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class IconMoreAdapter  extends BaseQuickAdapter<MaterialBean, BaseViewHolder> {
    public Activity activity;
    public ItemClickListener itemListener;

    public IconMoreAdapter(Activity activity, int layoutResId, List<MaterialBean> data, ItemClickListener itemListener) {
        super(layoutResId, data);
        this.activity = activity;
        this.itemListener = itemListener;

    }

    @Override
    public void convert(BaseViewHolder item, MaterialBean material) {

        ImageView imageView = item.getView(R.id.iv_icon);
        ImageHelper.SingletonHolder.INSTANCE.loadImage(activity, material.getImg_url(), imageView, 0);
        // Replaced on every bind, so the tap follows the material now shown in this recycled cell.
        imageView.setOnClickListener(new IconMoreClickListener(this,material));
    }
}
