/*
 * Binds each material to a product row with a title, a content line taken from the material's
 * extend_info JSON, and an image. Taps are taken only on the fslp_kysp_once_go view and pass
 * through ProductClickListener to the item listener; CalraVioAdapter uses this adapter for type 11
 * blocks.
 */
package calravio.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.ImageView;

import calravio.talvavan.com.lib.R;
import calravio.talvavan.com.lib.model.CalraVioEntity.MaterialBean;

import app.image.ImageHelper;
import calravio.module.list.ui.listener.ItemClickListener;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import org.json.JSONObject;

public class ProductAdapter  extends BaseQuickAdapter<MaterialBean, BaseViewHolder> {
    public Activity activity;
    public ItemClickListener itemListener;
    public ProductAdapter(Activity activity, int layoutResId, List<MaterialBean> data, ItemClickListener itemListener) {
        super(layoutResId, data);
        this.activity = activity;
        this.itemListener = itemListener;

    }

    @Override
    public void convert(BaseViewHolder item, MaterialBean material) {

        item.setText(R.id.fslp_kysp_title_tv,material.getTitle());
        // The content text is set on every path, to empty when there is no JSON, so a recycled row
        // never keeps the previous product's text.
        if( TextUtils.isEmpty(material.getExtend_info())){
            item.setText(R.id.fslp_kysp_content_tv,"");
        }else {
            try {
                JSONObject jsonObject = new JSONObject(material.getExtend_info());
                // optString gives an empty string when the JSON has no content key, so {"price":1}
                // shows nothing.
                item.setText(R.id.fslp_kysp_content_tv,jsonObject.optString("content"));
            } catch (Exception e) {
                item.setText(R.id.fslp_kysp_content_tv,"");
                e.printStackTrace();
            }
        }
        ImageView iv = item.getView(R.id.fslp_kysp_pic_iv);
        ImageHelper.SingletonHolder.INSTANCE.loadImage(activity, material.getImg_url(), iv, 0);
        item.getView(R.id.fslp_kysp_once_go).setOnClickListener(new ProductClickListener(this, material));
    }
}
