package calravio.adapter;

import android.app.Activity;
import android.widget.ImageView;

import calravio.talvavan.com.lib.R;
import calravio.talvavan.com.lib.model.CalraVioEntity.MaterialBean;

import app.image.ImageHelper;
import calravio.module.list.ui.listener.ItemClickListener;

import f.e.a.a.a.b_2;
import f.e.a.a.a.e_2;

import java.util.List;

/**
 * Adapter for the four-column icon grid in type 2; each row shows a title text and an icon image.
 */
public class IconAdapter  extends b_2<MaterialBean, e_2> {
    public Activity activity;
    public ItemClickListener itemListener;

    public IconAdapter(Activity activity, int layoutResId, List<MaterialBean> data, ItemClickListener itemListener) {
        super(layoutResId, data);
        this.activity = activity;
        this.itemListener = itemListener;

    }

    @Override
    public void a(e_2 item, MaterialBean material) {
        item.a(R.id.tv_text,material.getTitle());
        ImageView imageView = item.c(R.id.iv_icon);
        ImageHelper.SingletonHolder.INSTANCE.loadImage(activity, material.getImg_url(), imageView, 0);
        imageView.setOnClickListener(new IconClickListener(this, material));
    }
}
