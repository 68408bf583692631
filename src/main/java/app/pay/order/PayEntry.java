package app.pay.order;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.lzy.okgo.request.GetRequest;
import com.talvavan.pay.PayActivity;
import com.talvavan.pay.model.PayOrderModel;
import com.talvavan.pay.model.PayParams;
import com.talvavan.pay.model.ResultModel;
import com.velviria.talvavan.login.http.TalvavanUserInFo;

import java.util.ArrayList;
import java.util.List;

import app.http.model.ApiResponse;
import app.pay.checkout.ResultCallback;
import app.device.LocalIdProvider;
import app.util2.AppUtils;
import login.auth.LoginManager2;
import oms.mmc.fortunetelling.measuringtools.liba_base.bean.PayReportBean;

/**
 * The report screen's way into the checkout (AppUtils.startPay) and to the orders paid so far
 * (AppUtils.queryPaidOrders). A report's order carries the report as its description
 * (PayReportBean JSON), which app.dialog.payexit.PayOrderMatcher matches by report id.
 */
public final class PayEntry {

    private PayEntry() {
    }

    /** Opens the checkout (request PayParams.REQUEST_CODE) for one product that unlocks a report. */
    public static void startPay(Activity activity, String productId, String name, String reportId) {
        PayParams params = PayParams.genPayParams(PayApi.hmacUsername, null);
        // A JSON array with one product, e.g. productId p1 gives [{"id":"p1"}].
        params.productString = "[{\"id\":\"" + productId + "\"}]";
        // Null when signed out.
        params.userId = currentUserId();
        params.useCoupon = true;
        // Coupons are looked up under the same app id as the payment.
        params.couponAppId = params.appId;
        params.defCountdown = true;
        // PayOrderMatcher later reads this description to tie a paid order back to reportId, so
        // its fields must stay in this form.
        params.description = JsonUtils.toJson(new PayReportBean(name, reportId, "v2", activity.getPackageName()));
        PayParams.startPay(activity, params, PayActivity.class);
    }

    /** Hands the callback the paid orders of this user (or, signed out, of this device's visitor). */
    public static void queryPaidOrders(final Context context, final ResultCallback<ResultModel<PayOrderModel>> callback) {
        String fragment = "/order_app/orders";
        GetRequest<ResultModel<PayOrderModel>> request = new GetRequest<>(PayApi.buildUrl(fragment));
        // The tag lets OkGo cancel this request by name.
        request.tag("queryPaidOrders");
        // These headers are signed over host, method and fragment, so fragment must be the path
        // passed to buildUrl above.
        request.headers(PayApi.buildHmacHeaders(PayApi.getApiHost(), request.getMethod().toString(), fragment));
        request.headers(PayApi.buildCommonHeaders(context));
        String userId = currentUserId();
        // Signed in, orders are looked up by user id; signed out, by visitor id plus installation
        // id.
        if (!TextUtils.isEmpty(userId)) {
            request.params("user_id", userId, new boolean[0]);
        } else {
            request.params("visitor_id", LocalIdProvider.SingletonHolder.INSTANCE.getVisitorId(context), new boolean[0]);
            // The checkout's orders carry this device's installation id (bound to a user at login).
            request.params("installation_id", String.valueOf(AppUtils.getUpdateData(context, "talvavan_pay_installed_id", "")), new boolean[0]);
        }
        request.execute(new ResponseParser<ResultModel<PayOrderModel>>() {
            @Override
            public void onSuccess(ApiResponse<ResultModel<PayOrderModel>> response) {
                // The callback always gets a fresh list of paid orders only. It is empty when the
                // body had none; null is reserved for errors.
                ResultModel<PayOrderModel> paid = new ResultModel<>();
                paid.list = new ArrayList<>();
                List<PayOrderModel> orders = response.body == null ? null : response.body.getList();
                if (orders != null) {
                    for (PayOrderModel order : orders) {
                        // Null entries and unpaid orders are dropped.
                        if (order != null && order.isPay()) {
                            paid.list.add(order);
                        }
                    }
                }
                callback.onResult(paid);
            }

            @Override
            public void onError(ApiResponse<ResultModel<PayOrderModel>> response) {
                // Null tells the caller the query failed, unlike an empty paid list.
                callback.onResult(null);
            }
        });
    }

    private static String currentUserId() {
        LoginManager2 login = LoginManager2.getInstance();
        // Both a signed-out state and a missing stored user yield null.
        TalvavanUserInFo user = login.isLogin() ? login.getUserInfo() : null;
        return user == null ? null : user.getUserId();
    }
}
