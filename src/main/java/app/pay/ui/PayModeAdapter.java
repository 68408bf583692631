/*
 * Backs a list of payment channels, one row per MMCPayOnLineParams entry, showing an icon chosen
 * by its id, its name, its description, an optional recommend label and a radio button. The
 * adapter is also the list's item-click handler. A tap moves the single checked position, redraws
 * the rows and, when a listener is set, copies the new index into that listener's fragment. Rows
 * reuse recycled views through a ViewHolder kept in the view tag.
 */
package app.pay.ui;

import analytics.auto.track.agent.ClickTracker;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import java.util.List;

import oms.mmc.R;
import oms.mmc.pay.MMCPayOnLineParams;

/**
 * 支付渠道列表适配器
 */
public class PayModeAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {

    /**
     * 选择事件监听
     */
    public interface OnPayModeSelectedListener {
    }

    /**
     * 列表项的视图缓存
     */
    public static class ViewHolder {
        /**
         * 支付图标
         */
        public ImageView iconView;
        /**
         * 支付渠道名称
         */
        public TextView nameView;
        /**
         * 推荐支付的文本
         */
        public TextView recommendView;
        /**
         * 渠道的描述
         */
        public TextView descriptionView;
        /**
         * 选中的按钮
         */
        public RadioButton radioButton;
    }

    public LayoutInflater inflater;

    public List<MMCPayOnLineParams> payModes;

    /**
     * Position of the checked row, starting at the first entry; it is not checked against the list
     * size, so an empty list simply shows nothing checked.
     */
    public int selectedIndex = 0;

    /**
     * Optional; onItemClick treats a non-null value as a ModeSelectListener.
     */
    public OnPayModeSelectedListener listener;

    public PayModeAdapter(Context context, List<MMCPayOnLineParams> payModes) {
        inflater = LayoutInflater.from(context);
        this.payModes = payModes;
    }

    @Override
    public int getCount() {
        return payModes.size();
    }

    @Override
    public Object getItem(int i) {
        return payModes.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A fresh row is inflated and its child views are looked up once; a recycled row gets them
        // back from its tag, so findViewById runs only on inflation.
        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.com_velviria_pay_list_item, viewGroup, false);
            holder.iconView = (ImageView) view.findViewById(R.id.com_velviria_pay_mode_icon_img);
            holder.nameView = (TextView) view.findViewById(R.id.com_velviria_pay_mode_name);
            holder.recommendView = (TextView) view.findViewById(R.id.com_velviria_pay_mode_recommend);
            holder.descriptionView = (TextView) view.findViewById(R.id.com_velviria_pay_mode_description);
            holder.radioButton = (RadioButton) view.findViewById(R.id.com_velviria_pay_mode_rbtn);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        MMCPayOnLineParams params = payModes.get(i);
        // Ids "2", "3" and "4" each get their own icon, and any other id falls back to the default
        // icon; paymodeId must not be null here.
        if (params.paymodeId.equals("2")) {
            holder.iconView.setImageResource(R.drawable.com_velviria_pay_wx_img);
        } else if (params.paymodeId.equals("3")) {
            holder.iconView.setImageResource(R.drawable.com_velviria_pay_union_img);
        } else if (params.paymodeId.equals("4")) {
            holder.iconView.setImageResource(R.drawable.com_velviria_pay_gm_img);
        } else {
            holder.iconView.setImageResource(R.drawable.com_velviria_pay_ali_img);
        }

        holder.nameView.setText(params.paymodeName);
        holder.descriptionView.setText(params.description);
        // The label shows only when isRecommend is exactly "1" and the text is non-empty. The
        // description colour is set in both branches because recycled rows keep the colour from
        // their last use.
        if (params.isRecommend.equals("1") && !TextUtils.isEmpty(params.recommendString)) {
            holder.recommendView.setVisibility(View.VISIBLE);
            holder.recommendView.setText(params.recommendString);
            holder.descriptionView.setTextColor(Color.parseColor("#FF6900"));
        } else {
            holder.recommendView.setVisibility(View.GONE);
            holder.descriptionView.setTextColor(Color.parseColor("#3D3C3C"));
        }

        // Checked state is set on every bind for the same recycling reason, so only the row at
        // selectedIndex stays checked.
        if (i == selectedIndex) {
            holder.radioButton.setChecked(true);
        } else {
            holder.radioButton.setChecked(false);
        }
        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        ClickTracker.track(adapterView, view, i);
        selectedIndex = i;
        // Redrawing the rows unchecks the previous selection and checks the tapped one.
        notifyDataSetChanged();
        if (listener != null) {
            ((ModeSelectListener) listener).fragment.selectedIndex = selectedIndex;
        }
    }
}
