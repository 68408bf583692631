/*
 * Renders a list of prize coupons. For each row it picks an icon and background from the category
 * in a seven-digit code, then sets a status label, a title with the amount or discount, and an
 * expiry date. Rows reuse ViewHolder objects kept as view tags. getView casts the adapter itself
 * to AdapterContext and each item to DiscountFormatter, so subclasses and items that don't fit
 * those casts throw ClassCastException.
 */
package app.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.pay.ui.prize.AdapterContext;
import app.pay.ui.prize.DiscountFormatter;
import app.pay.ui.PrizeDate;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import oms.mmc.R;

public abstract class PrizeListAdapter<T> extends BaseAdapter {

    public Context context;

    /**
     * Backing list, which starts empty; getCount and getItem read it directly.
     */
    public List<T> items;
    /**
     * Layout resource inflated for each new row.
     */
    public int layoutId;

    public PrizeListAdapter(Context context, int layoutId) {
        this.context = context;
        LayoutInflater.from(context);
        items = new ArrayList<>();
        this.layoutId = layoutId;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, so ids shift when items move.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        // A null convertView means there is no recycled row. Otherwise the holder is read back
        // from the tag set by the ViewHolder constructor, and its position is updated.
        if (convertView == null) {
            holder = new ViewHolder(context, parent, layoutId, position);
        } else {
            holder = (ViewHolder) convertView.getTag();
            holder.position = position;
        }

        // 获取实体对象
        T item = items.get(position);
        AdapterContext adapter = (AdapterContext) this;
        DiscountFormatter prize = (DiscountFormatter) item;

        // 解析7位数字编码，否则使用默认编码
        String code = prize.code;
        PrizeDate prizeDate;
        // Only a code of exactly seven digits is parsed. For example, "0203015" gives category 2,
        // subType 3 and number 15. Anything else, such as null, empty or "12345678", gets a
        // default PrizeDate built from "0601001" and 6, 1, 1.
        if (!TextUtils.isEmpty(code) && code.length() == 7 && code.matches("^[0-9]*$")) {
            prizeDate = new PrizeDate();
            prizeDate.code = code;
            prizeDate.category = Integer.parseInt(code.subSequence(0, 2).toString());
            prizeDate.subType = Integer.parseInt(code.subSequence(2, 4).toString());
            prizeDate.number = Integer.parseInt(code.subSequence(4, 7).toString());
        } else {
            prizeDate = new PrizeDate("0601001", 6, 1, 1);
        }

        int category = prizeDate.category;
        int iconResId;
        int backgroundResId;
        // Category 1 gets the wap icon and 2 or 3 the shop icon, both with the active background;
        // any other category, including the default 6, gets the app icon and the normal
        // background.
        if (category != 1) {
            if (category != 2 && category != 3) {
                iconResId = R.drawable.oms_mmc_prize_gift_app;
                backgroundResId = R.drawable.oms_mmc_prize_item_no_use_nor;
            } else {
                iconResId = R.drawable.oms_mmc_prize_gift_shop;
                backgroundResId = R.drawable.oms_mmc_prize_item_no_use_act;
            }
        } else {
            iconResId = R.drawable.oms_mmc_prize_gift_wap;
            backgroundResId = R.drawable.oms_mmc_prize_item_no_use_act;
        }
        ImageView iconView = holder.findView(R.id.lingji_prize_listview_item_icon);
        iconView.setImageResource(iconResId);

        LinearLayout container = holder.findView(R.id.lingji_prize_listview_item_container);
        TextView useView = holder.findView(R.id.lingji_prize_listview_item_use);
        int status = prize.status;
        // Statuses 1 and 3 also swap in the used background, while 0, 2 and 4 only set the label.
        // Any other status leaves the label from the row's previous binding.
        if (status == 0) {
            useView.setText(R.string.oms_mmc_prize_text_use);
        } else if (status == 1) {
            backgroundResId = R.drawable.oms_mmc_prize_item_used;
            useView.setText(R.string.oms_mmc_prize_text_used);
        } else if (status == 2) {
            useView.setText(R.string.oms_mmc_prize_text_using);
        } else if (status == 3) {
            backgroundResId = R.drawable.oms_mmc_prize_item_used;
            useView.setText(R.string.oms_mmc_prize_text_over_time);
        } else if (status == 4) {
            useView.setText(R.string.oms_mmc_prize_text_wait_active);
        }
        container.setBackgroundResource(backgroundResId);

        // The value is cast to an int. Type "1" with a nonzero amount shows name, amount and the
        // coupon suffix. A value of 0 falls to the discount branch even for type "1", which shows
        // the name plus the formatted discount and the fixed suffix character, or just the name
        // when the formatter returns empty.
        int amount = (int) prize.value;
        if ("1".equals(prize.prizeType) && amount != 0) {
            holder.setText2(R.id.lingji_prize_listview_item_title,
                    prize.name + amount + adapter.mContext.getString(R.string.com_velviria_pay_act_time_coupon));
        } else {
            String discount = DiscountFormatter.formatDiscount(prize.value);
            if (TextUtils.isEmpty(discount)) {
                holder.setText2(R.id.lingji_prize_listview_item_title, prize.name);
            } else {
                holder.setText2(R.id.lingji_prize_listview_item_title, prize.name + discount + "\u6298");
            }
        }

        // expireTime holds seconds, scaled to milliseconds for Date; for example "100" becomes
        // 100000. A null or non-numeric string throws NumberFormatException.
        long time = Long.parseLong(prize.expireTime) * 1000L;
        // The date is formatted as yyyy-MM-dd in the default time zone, then prefixed with the
        // limit-time label.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        String dateText = adapter.mContext.getString(R.string.oms_mmc_prize_text_limit_time) + format.format(new Date(time));
        holder.setText2(R.id.lingji_prize_listview_item_date, dateText);

        // Returns the holder's row view, whether newly inflated or recycled.
        return holder.itemView;

    }
}
