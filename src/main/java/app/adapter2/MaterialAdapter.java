/*
 * Binds each material entry to a one-line row by parsing the entry's extend_info string as JSON
 * and showing its name field in vTvContent.
 */
package app.adapter2;

import android.app.Activity;
import android.widget.TextView;

import calravio.talvavan.com.lib.model.CalraVioEntity;

import app.adapter.BaseRecyclerAdapter;
import app.adapter.BaseViewHolder;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import oms.mmc.fortunetelling.measuringtools.liba_core.R;

import org.json.JSONObject;

/**
 * 素材名称列表适配器
 */
public final class MaterialAdapter extends BaseRecyclerAdapter {
    public MaterialAdapter(Activity activity, List list) {
        super(activity, list);
        // A null list stops construction here, after the base adapter has already been handed it.
        if (list == null) {
            Intrinsics.throwJavaNpe("mList");
            throw null;
        }
    }

    @Override
    public int getItemLayout(int i) {
        return R.layout.ksx_adapter_yiqiwen;
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, Object obj, int i) {
        TextView textView;
        CalraVioEntity.MaterialBean materialBean = (CalraVioEntity.MaterialBean) obj;
        if (materialBean != null && baseViewHolder != null) {
            try {
                if ((textView = baseViewHolder.getTextView(R.id.vTvContent)) != null) {
                    // Invalid JSON or a missing name key throws inside the try and is only
                    // printed, so the row keeps its earlier text; the cast above sits outside the
                    // try, so an item that is not a MaterialBean still throws.
                    JSONObject jSONObject = new JSONObject(materialBean.getExtend_info());
                    textView.setText(jSONObject.getString("name"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
