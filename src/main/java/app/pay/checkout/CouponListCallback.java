/*
 * Applies the first coupon in a fetched list whose threshold the current amount meets. It computes
 * the price after the coupon and pushes the coupon name, id, code and both prices into the
 * fragment. The base amount is the fragment's pay amount, or the custom amount when a custom price
 * is set. Coupons whose scope amount exceeds it are skipped, and the loop stops at the first one
 * applied.
 */
package app.pay.checkout;

import com.talvavan.pay.model.CouponModel;

import java.util.List;


public class CouponListCallback implements ResultCallback {
    public final PayMainFragment fragment;

    public CouponListCallback(PayMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(Object result) {
        List<CouponModel> data = (List<CouponModel>) result;
        if (fragment.isAdded() && data != null && !data.isEmpty()) {
            float amount = fragment.payAmount();

            if (fragment.isCustomPrice()) {
                amount = fragment.payParams.getCustomAmount();
            }

            for (CouponModel item : data) {
                //先判断优惠券能否使用
                CouponModel.ScopeModel scopeModel = item.getScope();
                if (scopeModel.getAmount() > amount) {
                    continue;
                }

                //使用第一张能用的优惠券计算优惠后的金额
                float newDiscount = amount;
                // An unknown type leaves newDiscount at the full amount.
                String type = item.getType();
                if ("random".equals(type)) {
                    // The saving is capped by maxSave: amount 100, save 15 and maxSave 10 give
                    // max(85, 90) = 90.
                    newDiscount = Math.max(amount - item.getSave(), amount - item.getMaxSave());

                } else if ("discount".equals(type)) {
                    // The discount is a percentage, floored at the amount minus maxSave: amount
                    // 100, discount 80 and maxSave 10 give max(80, 90) = 90; a positive result
                    // below 0.01 is raised to 0.01.
                    float alpha =
                            item.getDiscount() == 0F ? 0F : item.getDiscount() / 100;
                    newDiscount = Math.max(amount * alpha, amount - item.getMaxSave());
                    if (newDiscount > 0F && newDiscount < 0.01f)
                        newDiscount = 0.01f;

                } else if ("save".equals(type)) {
                    newDiscount = Math.max(amount - item.getSave(), amount - item.getMaxSave());
                }
                String couponName = new SpanTextBuilder("").append(item.getName()).toString();
                fragment.couponText.setText(couponName);

                //保存参数信息
                fragment.pendingCouponId = scopeModel.getCouponId();
                fragment.couponName = item.getName();
                fragment.couponCode = item.getCode();

                float originAmount = fragment.originalAmount();
                float tAmount = originAmount;
                if (fragment.isCustomPrice()) {
                    tAmount = fragment.payParams.getCustomAmount();
                }

                fragment.updatePriceViews(fragment.priceFormat, fragment.currencyCode(), tAmount, newDiscount,
                        fragment.priceAdjustmentText());

                fragment.selectedCoupon = item;

                break;
            }
        }
    }
}
