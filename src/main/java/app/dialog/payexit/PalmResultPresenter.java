/*
 * Drives the palm report screen. querySelvelinReport, queryReportDetailAd, startPollResult and
 * queryOrder send requests whose callbacks pass the report, ads, recognition result and payment
 * result to the view. A 15-minute timer is started in onCreate and cancelled in detachView, and
 * each second it passes the remaining time to the view's showError. refresh opens the share flow.
 * The dialog methods build either a retention dialog or a discount wheel from online parameters.
 * Callbacks in this file read view and activity when they run and skip their work when those are
 * null.
 */
package app.dialog.payexit;

import android.app.Activity;
import android.app.Dialog;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import com.lzy.okgo.request.GetRequest;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import app.config.ParameterManager;
import app.http.callback.ResponseCallback;
import app.http.model.ApiResponse;
import app.pay.order.JsonUtils;
import app.pay.order.PayApi;
import app.selvelin.dialog.LuckyLotteryDialog;
import app.util2.AppUtils;
import app.webapi.ApiClient;
import kotlin.jvm.internal.Ref;
import oms.mmc.fortunetelling.measuringtools.liba_base.bean.NormalAdBean;
import app.launch.guide.ShareDialog;
import app.selvelin.contract.SelvelinBasePresenter;
import app.selvelin.contract.SelvelinReportView;
import app.share.ShareSdkHelper;
import app.share.ShareTasks;
import app.webapi.UrlConstants;
import oms.mmc.fortunetelling.measuringtools.liba_selvelin.R;
import share.launch.ShareContent;

/**
 * Presenter of the palm reading result. It holds the report countdown and shares the result.
 */
public final class PalmResultPresenter extends SelvelinBasePresenter {
    /**
     * 15 * 60 * 1000 is 900000 ms, which is 15 minutes, and the timer ticks every 1000 ms.
     */
    public CountDownTimer countdownTimer = new CountDownTimer(15 * 60 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            SelvelinReportView v = view;
            if (v != null) {
                // The remaining seconds are formatted as HHmmss of a Date in GMT, so no local
                // offset is added to the duration. For example, 754000 ms left gives 754 s and the
                // text 001234.
                long seconds = millisUntilFinished / 1000;
                SimpleDateFormat format = new SimpleDateFormat("HHmmss", Locale.getDefault());
                format.setTimeZone(TimeZone.getTimeZone("GMT+0"));
                v.showError(format.format(new Date(seconds * 1000L)));
            }
        }

        @Override
        public void onFinish() {
            SelvelinReportView v = view;
            if (v != null) {
                // When the countdown ends, the view gets an empty string in place of the time.
                v.showError("");
            }
        }
    };

    /**
     * Shares the result and shows a short loading state while the share task starts.
     */
    @Override
    public void refresh() {
        final Activity mActivity = activity;
        if (mActivity != null) {
            // The share event is logged before the share content is built.
            MobclickAgent.onEvent(mActivity, "shouxiang_share", "");

            ShareSdkHelper.init(mActivity);
            ShareContent shareContent = new ShareContent();
            shareContent.title = mActivity.getString(R.string.app_name);
            shareContent.text = mActivity.getString(R.string.ksx_share_content);
            // The share URL comes from the online parameter ksx_share_url, with
            // UrlConstants.selvelinAppUrl as the fallback.
            shareContent.url = ParameterManager.getInstance().getParameter(mActivity, "ksx_share_url", UrlConstants.selvelinAppUrl);
            shareContent.iconResId = R.drawable.zhengwen_icon;

            // Show a loading state on the report view; it is hidden again after a short delay
            SelvelinReportView v = view;
            if (v != null) {
                v.showLoading(null);
            }

            ShareSdkHelper shareHelper = new ShareSdkHelper();
            shareHelper.callback = new ShareCallback();
            if (shareHelper.platforms == null) {
                throw null;
            }
            ShareDialog shareDialog = new ShareDialog(mActivity);
            // The task receives the activity, the dialog, the helper and the content. The empty
            // array passes no execute arguments.
            new ShareTasks.ShareAsyncTask(mActivity, null, shareDialog, shareHelper, shareContent).execute(new ShareContent[0]);

            // The background thread sleeps for 600 ms and then hides the loading. The loading
            // therefore lasts a fixed time rather than until sharing completes, and the sleep
            // stays off the main thread.
            final Thread thread = new Thread(new Runnable() {
                @Override
                public final void run() {
                    SystemClock.sleep(600L);
                    Activity ac = activity;
                    if (ac != null) {
                        // View changes must run on the main thread, so the hide is posted through
                        // runOnUiThread. The view is read again at that point, since it may have
                        // been detached during the wait.
                        ac.runOnUiThread(new Runnable() {
                            @Override
                            public final void run() {
                                SelvelinReportView v = view;
                                if (v != null) {
                                    v.hideLoading();
                                }
                            }
                        });
                    }
                }
            });
            thread.start();
        }
    }

    /**
     * Cancels the countdown timer before the presenter is detached from the view.
     */
    @Override
    public void detachView() {
        // The timer is cancelled first so that no more ticks reach the view. Without this it would
        // keep counting down its 15 minutes after detach.
        countdownTimer.cancel();
        super.detachView();
    }

    @Override
    public void initPresenter() {
    }

    /** The orders of the report come to PayOrderMatcher, which unlocks the screen for a paid one. */
    @Override
    public void queryOrder(String reportId) {
        AppUtils.queryPaidOrders(new PayOrderMatcher(this, reportId));
    }

    /** The recognition result (the AI overlay) of the report. */
    @Override
    public void startPollResult(String reportId) {
        ApiClient.pollResult(reportId, new ReportResultCallback(this));
    }

    @Override
    public void querySelvelinReport(String version, String name, String reportId) {
        // The loading shown here is hidden in SelvelinReportCallback.onFinish.
        SelvelinReportView v = view;
        if (v != null) {
            v.showLoading(null);
        }
        // A null version is sent as an empty string, while name is passed as given.
        palmGet("/hands/report/detail")
                .params("report_id", reportId)
                .params("version", version == null ? "" : version)
                .params("name", name)
                .execute(new SelvelinReportCallback(this));
    }

    @Override
    public void queryReportDetailAd() {
        palmGet("/hands/report/ads").execute(new ResponseCallback() {
            @Override
            public void onSuccess(ApiResponse<String> response) {
                // The ads are shown only when the body parses to a bean and a view is attached.
                // Errors get ResponseCallback's own handling, because onError is not overridden
                // here.
                NormalAdBean bean = response == null || response.body == null ? null : JsonUtils.fromJson(response.body, NormalAdBean.class);
                SelvelinReportView v = view;
                if (bean != null && v != null) {
                    v.showAds(bean.getData());
                }
            }
        });
    }

    /** A GET on the palm API with the common, signed and token headers. */
    private static GetRequest<String> palmGet(String path) {
        GetRequest<String> request = new GetRequest<>("https://api.palm.example" + path);
        request.headers(ApiClient.commonHeaders());
        // The same path is used both for the URL and as the signature input, together with the API
        // host and the GET method.
        request.headers(PayApi.buildHmacHeaders(PayApi.getApiHost(), "GET", path));
        request.headers(ApiClient.tokenHeaders());
        // Callers add their query parameters after these headers are set.
        return request;
    }

    /** The unlock countdown runs while the screen lives; detachView cancels it. */
    @Override
    public void onCreate() {
        countdownTimer.start();
    }

    @Override
    public void showResultDialog(List<String> texts) {
        // The lines are joined with a newline between them and none before the first, so [a, b]
        // gives a, newline, b. A null or empty list gives empty text.
        StringBuilder text = new StringBuilder();
        if (texts != null) {
            for (String line : texts) {
                if (text.length() > 0) {
                    text.append("\n");
                }
                text.append(line);
            }
        }
        showExitDialog(text.toString());
    }

    /** The discount wheel, when the online parameter ksx_lucky_lottery gives its prices. */
    @Override
    public void showRecommendDialog() {
        Activity mActivity = activity;
        if (mActivity == null) {
            return;
        }
        String config = ParameterManager.getInstance().getParameter(mActivity, "ksx_lucky_lottery", "");
        try {
            // A missing or empty parameter shows nothing. Malformed JSON is caught and printed.
            if (config == null || config.isEmpty()) {
                return;
            }
            JSONObject json = new JSONObject(config);
            // Missing keys do not throw, because optString returns an empty string for them. A
            // partial config still builds the wheel.
            String firstPrice = json.optString("first_price");
            String secondPrice = json.optString("second_price");
            LuckyLotteryDialog dialog = new LuckyLotteryDialog(mActivity, firstPrice, secondPrice,
                    json.optString("price_photo"), json.optString("first_price_probability"));
            // The listener keeps both prices so it can match the wheel's result against them.
            dialog.resultListener = new UnlockDialogListener(firstPrice, secondPrice, dialog, this);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showUnlockDialog() {
        Activity mActivity = activity;
        if (mActivity != null) {
            // The retention dialog is reused here with the all-unlock text. Without an activity
            // nothing is shown.
            showExitDialog(mActivity.getString(R.string.ksx_pay_all_unlock_content));
        }
    }

    /**
     * The retention dialog: the given text, "unlock" (starts the payment), an optional link from the
     * online parameter ksx_exit_pay_daoliu_url, and close.
     */
    private void showExitDialog(String text) {
        Activity mActivity = activity;
        // A finishing activity is skipped because a dialog shown on one can fail with a window
        // error.
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }
        Dialog dialog = new Dialog(mActivity, R.style.BaseDialog);
        dialog.setContentView(R.layout.ksx_dialog_exit_pay);
        ((TextView) dialog.findViewById(R.id.tv_content)).setText(text);
        dialog.findViewById(R.id.tv_unlock).setOnClickListener(new UnlockClickListener(this, dialog));
        dialog.findViewById(R.id.iv_close).setOnClickListener(new DialogCancelListener(dialog));
        // The link is wrapped in a Ref.ObjectRef and passed to ExitPayClickListener as that
        // holder.
        Ref.ObjectRef<String> url = new Ref.ObjectRef<>();
        url.element = ParameterManager.getInstance().getParameter(mActivity, "ksx_exit_pay_daoliu_url", "");
        TextView go = (TextView) dialog.findViewById(R.id.tv_go);
        // With no link, the go button is hidden and gets no listener.
        if (url.element == null || url.element.isEmpty()) {
            go.setVisibility(View.GONE);
        } else {
            go.setOnClickListener(new ExitPayClickListener(this, dialog, url));
        }
        dialog.show();
    }
}
