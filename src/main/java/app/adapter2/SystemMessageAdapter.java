/*
 * Shows system messages as rows of a BaseQuickAdapter. Each row has a fixed notification icon
 * loaded by Glide, the message title and description, and its update time formatted as a
 * yyyy-MM-dd date; the adapter starts with null data.
 */
package app.adapter2;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import kotlin.jvm.internal.Intrinsics;

import java.text.SimpleDateFormat;
import java.util.Date;

import oms.mmc.fortunetelling.measuringtools.liba_core.R;
import oms.mmc.fortunetelling.measuringtools.liba_core.bean.SystemMessageModel;

/**
 * 系统消息列表适配器
 */
public final class SystemMessageAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {
    public Activity activity;

    /**
     * The activity is required; a null activity makes Intrinsics report the "activity" parameter and the
     * constructor throws.
     */
    public SystemMessageAdapter(Activity activity) {
        super(R.layout.ksx_system_message_item, null);
        if (activity == null) {
            Intrinsics.throwJavaNpe("activity");
            throw null;
        }
        this.activity = activity;
    }

    @Override
    public void convert(BaseViewHolder helper, Object obj) {
        SystemMessageModel.DataBeanX.DataBean dataBean = (SystemMessageModel.DataBeanX.DataBean) obj;
        // A null holder or a null item throws before any view is touched.
        if (helper == null) {
            Intrinsics.throwJavaNpe("helper");
            throw null;
        }
        if (dataBean == null) {
            Intrinsics.throwJavaNpe("item");
            throw null;
        }
        Glide.with(this.activity).load(Integer.valueOf(R.drawable.ksx_notification_icon)).into((ImageView) helper.getView(R.id.vItemSMIv));
        helper.setText(R.id.vItemSMTv, dataBean.getTitle());

        helper.setText(R.id.vItemSMContent, dataBean.getDesc());
        // A SimpleDateFormat built from a pattern alone uses the device's default locale and time
        // zone, so the shown day can differ between devices for the same timestamp.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");

        String updated_at = dataBean.getUpdated_at();
        // A null updated_at throws here, and a non-numeric one makes Long.parseLong below throw
        // NumberFormatException. Example: "90" becomes 90000 milliseconds.
        Intrinsics.checkExpressionValueIsNotNull(updated_at, "item.updated_at");

        // updated_at 为秒级时间戳
        Date date = new Date(Long.parseLong(updated_at) * 1000L);
        helper.setText(R.id.vItemSMData,simpleDateFormat.format(date));
        int vItemSMCos=R.id.vItemSMCos;
        // Registering the id lets the base adapter route clicks on vItemSMCos to the item-child
        // click listener.
        helper.addOnClickListener(vItemSMCos);

    }
}
