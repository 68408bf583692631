/*
 * Renders coupon rows for a ListView from a mutable list that its owner fills and refreshes. Each
 * row shows a large-print saving whose form depends on the coupon type, along with the coupon
 * name, the minimum order amount and an expiry line. Amounts go through the DecimalFormat and
 * currency supplied by the caller.
 */
package pay.coupon;

import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.pay.checkout.SpanTextBuilder;
import com.talvavan.pay.R;
import com.talvavan.pay.model.CouponModel;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class CouponListAdapter extends BaseAdapter {

    /**
     * Cached row views, stored as the row's tag so recycled rows skip findViewById.
     */
    public static class ViewHolder {
        public TextView textView;
        public TextView saleView;
        public TextView limitView;
        public TextView dateView;
    }

    public DecimalFormat priceFormat;
    public String currency;
    /**
     * Starts empty; the owner clears and refills it, then calls notifyDataSetChanged.
     */
    public List<CouponModel> coupons;

    public CouponListAdapter(DecimalFormat priceFormat, String currency) {
        this.priceFormat = priceFormat;
        this.currency = currency;
        this.coupons = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return coupons.size();
    }

    @Override
    public Object getItem(int position) {
        return coupons.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row position doubles as the id, so ids are not stable across refreshes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means a fresh row must be inflated; otherwise the holder of the
        // recycled row is reused.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.pay_coupon_list_item, parent, false);
            holder = new ViewHolder();
            holder.saleView = convertView.findViewById(R.id.pay_coupon_list_item_sale);
            holder.textView = convertView.findViewById(R.id.pay_coupon_list_item_text);
            holder.limitView = convertView.findViewById(R.id.pay_coupon_list_item_limit);
            holder.dateView = convertView.findViewById(R.id.pay_coupon_list_item_date);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        CouponModel coupon = coupons.get(position);

        String type = coupon.getType();

        SpanTextBuilder sale;
        if ("discount".equals(type)) {
            float discount;
            // A discount of 0 is shown as the free label instead of a number.
            if (coupon.getDiscount() == 0) {
                discount = 0;
                sale = new SpanTextBuilder();
                sale.appendSpan(parent.getContext().getString(R.string.pay_coupon_free), new RelativeSizeSpan(2));
            } else {
                if (coupon.getDiscount() != 0) {
                    // The stored discount is divided by 10 for display: 85 gives 8.5, which the
                    // "0.##" format renders as 8.5 followed by 折.
                    discount = coupon.getDiscount() / 10.f;
                } else {
                    discount = 0;
                }

                sale = new SpanTextBuilder();
                sale.appendSpan(priceFormat.format(discount), new RelativeSizeSpan(2));
                sale.append("折");
            }

            holder.saleView.setText(sale);

        } else if ("random".equals(type)) {
            // Shows the smaller of save and maxSave, so save 8 with maxSave 5 displays 5 plus the
            // currency; the save branch below does the same.
            float price = Math.min(coupon.getSave(), coupon.getMaxSave());

            sale = new SpanTextBuilder();
            sale.appendSpan(priceFormat.format(price), new RelativeSizeSpan(2));
            sale.append(currency);

            holder.saleView.setText(sale);
        } else if ("save".equals(type)) {
            float price = Math.min(coupon.getSave(), coupon.getMaxSave());

            sale = new SpanTextBuilder();
            sale.appendSpan(priceFormat.format(price), new RelativeSizeSpan(2));
            sale.append(currency);

            holder.saleView.setText(sale);
        } else {
            // Unknown types clear the text, which also wipes any value left over from a recycled
            // row.
            holder.saleView.setText("");
        }

        holder.textView.setText(coupon.getName());

        CouponModel.ScopeModel scope = coupon.getScope();
        // The currency comes before the formatted minimum amount, so an amount of 99.5 appears as
        // 99.5 right after the currency.
        holder.limitView.setText(String.format("满 %1$s%2$s 可用", currency, priceFormat.format(scope.getAmount())));

        String limit = parent.getContext().getString(R.string.pay_coupon_limit);
        String date = coupon.getExpiredAt();
        // The expiry is split on spaces. Exactly two parts, as with a date followed by a time,
        // shows only the first part after the limit label; any other shape hides the line.
        String[] split = date.split("[ ]");
        if (split.length == 2) {
            holder.dateView.setVisibility(View.VISIBLE);
            holder.dateView.setText(String.format("%s%s", limit, split[0]));
        } else {
            holder.dateView.setVisibility(View.GONE);
        }

        return convertView;
    }
}
