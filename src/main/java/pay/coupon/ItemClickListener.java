/*
 * Handles a tap on a coupon row. It checks the coupon's minimum amount against the fragment's
 * price and computes the price after the coupon. It then returns the coupon's id, code, title, new
 * price and JSON form to the calling activity as an OK result and finishes it.
 */
package pay.coupon;

import analytics.auto.track.agent.ClickTracker;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import app.util.AccountUtils;
import app.pay.order.JsonUtils;
import com.talvavan.pay.R;
import com.talvavan.pay.model.CouponModel;

public class ItemClickListener implements AdapterView.OnItemClickListener {
    public final CouponListFragment fragment;

    public ItemClickListener(CouponListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        ClickTracker.track(parent, view, position);
        CouponModel coupon = fragment.adapter.coupons.get(position);
        CouponModel.ScopeModel scope = coupon.getScope();
        // A coupon whose minimum exceeds the order price only shows a message; nothing is returned
        // and the screen stays open.
        if (scope.getAmount() > fragment.price) {
            // 不能使用此优惠卷
            String money = fragment.getString(R.string.pay_coupon_check, fragment.currency, fragment.priceFormat.format(scope.getAmount()));
            AccountUtils.showMessage(fragment.getActivity(), money);
            return;
        }

        float price;
        String type = coupon.getType();
        // Random and save coupons both end at the price minus the smaller of save and maxSave:
        // price 50, save 8, maxSave 5 gives max(42, 45) = 45.
        if ("random".equals(type)) {
            // 随机金额减免
            price = Math.max(fragment.price - coupon.getSave(), fragment.price - coupon.getMaxSave());
        } else if ("discount".equals(type)) {
            // 打折
            // 打折优惠券(最终金额不低于1分钱，最多降低N元)
            float discount;
            if (coupon.getDiscount() == 0) {
                discount = 0f;
            } else {
                discount = coupon.getDiscount() / 100f;
            }
            // Here the discount is read as a percentage, so 85 becomes 0.85; with price 100 and
            // maxSave 10 the result is max(85, 90) = 90, which caps the reduction at 10.
            price = Math.max(fragment.price * discount, fragment.price - coupon.getMaxSave());

            // A positive result under one cent is raised to 0.01; zero stays zero.
            if (price > 0 && price < 0.01f) {
                price = 0.01f;
            }

        } else if ("save".equals(type)) {
            // 减免
            float save = coupon.getSave();
            // 减免 save()  && 最多减免 getMaxSave()
            // 如果超出了最多减免，则减免最多能减免的金额
            price = Math.max(fragment.price - save, fragment.price - coupon.getMaxSave());
        } else {
            // Unknown types pass the price through unchanged.
            price = fragment.price;
        }

        Intent intent = getIntent(scope.getCouponId(), coupon.getCode(), coupon.getName(), price, JsonUtils.toJson(coupon));
        fragment.getActivity().setResult(Activity.RESULT_OK, intent);
        fragment.getActivity().finish();
    }

    private Intent getIntent(String couponId, String couponCode, String couponTitle, float discountPrice, String couponString) {
        Intent intent = new Intent();
        intent.putExtra("KEY_COUPON_ID", couponId);
        intent.putExtra("KEY_COUPON_CODE", couponCode);
        intent.putExtra("KEY_COUPON_TITLE", couponTitle);
        // 折扣后的价格
        intent.putExtra("KEY_PRICE", discountPrice);
        intent.putExtra("KEY_MODEL", couponString);
        return intent;
    }
}
