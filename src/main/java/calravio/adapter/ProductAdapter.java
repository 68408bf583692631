package calravio.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.ImageView;

import calravio.talvavan.com.lib.R;
import calravio.talvavan.com.lib.model.CalraVioEntity.MaterialBean;

import app.image.ImageHelper;
import calravio.module.list.ui.listener.ItemClickListener;

import f.e.a.a.a.b_2;
import f.e.a.a.a.e_2;

import java.util.List;

import org.json.JSONObject;

/**
 * Adapter for the vertical product list in type 11. The content text comes from the JSON in
 * extend_info.
 */
public class ProductAdapter  extends b_2<MaterialBean, e_2> {
    public Activity activity;
    public ItemClickListener itemListener;
    public ProductAdapter(Activity activity, int layoutResId, List<MaterialBean> data, ItemClickListener itemListener) {
        super(layoutResId, data);
        this.activity = activity;
        this.itemListener = itemListener;

    }

    @Override
    public void a(e_2 item, MaterialBean material) {

        item.a(R.id.fslp_kysp_title_tv,material.getTitle());
        if( TextUtils.isEmpty(material.getExtend_info())){
            item.a(R.id.fslp_kysp_content_tv,"");
        }else {
            try {
                JSONObject jsonObject = new JSONObject(material.getExtend_info());
                // optString gives an empty string when the "content" key is missing.
                item.a(R.id.fslp_kysp_content_tv,jsonObject.optString("content"));
            } catch (Exception e) {
                item.a(R.id.fslp_kysp_content_tv,"");
                e.printStackTrace();
            }
        }
        ImageView iv = item.c(R.id.fslp_kysp_pic_iv);
        ImageHelper.SingletonHolder.INSTANCE.loadImage(activity, material.getImg_url(), iv, 0);
        // Only the action button gets the click listener, not the whole row.
        item.c(R.id.fslp_kysp_once_go).setOnClickListener(new ProductClickListener(this, material));
    }
}
