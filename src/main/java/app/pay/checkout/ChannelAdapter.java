/*
 * Feeds payment channels into a ListView that has one header row and tracks which channel is
 * selected. It binds each channel's icon, name, description, tip and price-adjustment label into
 * recycled rows. Clicks arrive through onItemClick, which turns a list position into a channel
 * index and redraws the radio buttons. When a listener is set, onItemClick also writes that index
 * into the fragment's selectedChannelIndex. ChannelListCallback builds the adapter, registers it
 * as the item-click handler and sets the listener.
 */
package app.pay.checkout;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.talvavan.pay.R;
import com.talvavan.pay.model.PayChannelModel;

import java.text.DecimalFormat;
import java.util.List;

import analytics.auto.track.agent.ClickTracker;
import app.image.ImageHelper;

public class ChannelAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {

    /**
     * Set by ChannelListCallback after construction; onItemClick casts it to ChannelSelectListener
     * to reach the fragment.
     */
    public OnChannelSelectedListener listener;

    public static interface OnChannelSelectedListener {

    }

    public Context context;
    public List<PayChannelModel> channels;
    /**
     * An index into channels, not a list position; it starts at the first channel, and getView
     * checks it to tick each row's radio button.
     */
    public int selectedIndex = 0;

    /**
     * Formats save amounts with up to two decimals and no trailing zeros, so 12.5 shows as 12.5
     * and 10.0 as 10.
     */
    public DecimalFormat priceFormat;

    public ChannelAdapter(Context context, List<PayChannelModel> channels) {
        this.context = context;
        this.channels = channels;
        priceFormat = new DecimalFormat("0.##");
    }

    @Override
    public int getCount() {
        return channels.size();
    }

    @Override
    public Object getItem(int i) {
        return channels.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ChannelViewHolder holder = null;
        // Rows are recycled: a new row looks up its child views once and stores them as its tag,
        // and a reused row reads them back. Every field, including visibility, must therefore be
        // set again on each call.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.pay_list_item, viewGroup, false);
            holder = new ChannelViewHolder();
            holder.icon = view.findViewById(R.id.pay_mode_icon_img);
            holder.nameView = view.findViewById(R.id.pay_mode_name);
            holder.descriptionView = view.findViewById(R.id.pay_mode_description);
            holder.recommendView = view.findViewById(R.id.pay_mode_recommend);
            holder.radioButton = view.findViewById(R.id.pay_mode_rbtn);
            holder.discountView = view.findViewById(R.id.pay_mode_discount);
            view.setTag(holder);
        } else {
            holder = (ChannelViewHolder) view.getTag();
        }

        PayChannelModel model = channels.get(i);
        // The context is cast to Activity, so the adapter must be built with an Activity context,
        // as ChannelListCallback does with getActivity().
        ImageHelper.SingletonHolder.INSTANCE.loadImage((Activity) context, model.getIconUrl(), holder.icon, 0);
        holder.nameView.setText(model.getName());
        holder.descriptionView.setText(model.getDescription());

        // With no tip the recommend label is hidden. With a tip, a non-empty title shows in that
        // label and a non-empty info text replaces the plain description.
        PayChannelModel.Tip tip = model.getPayTip();
        if (tip == null) {
            holder.recommendView.setVisibility(View.GONE);
        } else {
            String title = tip.getTitle();
            String description = tip.getInfo();

            if (!TextUtils.isEmpty(title)) {
                holder.recommendView.setVisibility(View.VISIBLE);
                holder.recommendView.setText(title);
            } else
                holder.recommendView.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(description)) {
                holder.descriptionView.setText(description);
            } else
                holder.descriptionView.setText(model.getDescription());
        }

        // Both branches are needed because a recycled row may still carry the tick of another
        // channel.
        if (selectedIndex == i)
            holder.radioButton.setChecked(true);
        else
            holder.radioButton.setChecked(false);

        //优惠信息处理
        PayChannelModel.PriceAdjustment adjustment = model.getAdjustment();
        // Label by type: random shows a fixed string; discount divides the amount by ten, so 85
        // shows as 8.5 and zero or less as 0.0; save formats the amount with priceFormat; any
        // other non-empty type leaves the label visible but blank.
        if (adjustment == null || TextUtils.isEmpty(adjustment.getType())) {
            holder.discountView.setVisibility(View.GONE);
        } else {
            holder.discountView.setVisibility(View.VISIBLE);
            float amount = adjustment.getAmount();
            String type = adjustment.getType();
            if ("random".equals(type)) {
                holder.discountView.setText(view.getContext().getString(R.string.pay_coupon_dis_random));
            } else if ("discount".equals(type)) {
                if (amount <= 0) {
                    amount = 0F;
                } else {
                    amount = amount / 10F;
                }
                holder.discountView.setText(view.getContext().getString(R.string.pay_coupon_dis_sale, String.valueOf(amount)));
            } else if ("save".equals(type)) {
                holder.discountView.setText(view.getContext().getString(R.string.pay_coupon_dis_hongbao, priceFormat.format(adjustment.getAmount())));
            } else {
                holder.discountView.setText("");
            }
        }
        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ClickTracker.track(parent, view, position);
        //0代表第一行为ListView的header
        if (position == 0)
            return;
        // List position 3 becomes channel index 2, one less because of the header;
        // notifyDataSetChanged redraws the visible rows so the old tick clears.
        selectedIndex = position - 1;
        notifyDataSetChanged();

        if (listener != null) {
            int paymentChannelIndex = selectedIndex;
            ((ChannelSelectListener) listener).fragment.selectedChannelIndex = paymentChannelIndex;
        }
    }

    public static class ChannelViewHolder {
        public ImageView icon;
        public TextView nameView;
        public TextView descriptionView;
        public TextView recommendView;
        public RadioButton radioButton;
        public TextView discountView;
    }
}
