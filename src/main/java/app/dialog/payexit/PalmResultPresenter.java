package app.dialog.payexit;

import android.app.Activity;
import android.os.CountDownTimer;
import android.os.SystemClock;

import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import app.config.ParameterManager;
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
    public CountDownTimer countdownTimer = new CountDownTimer(15 * 60 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            SelvelinReportView v = view;
            if (v != null) {
                long seconds = millisUntilFinished / 1000;
                SimpleDateFormat format = new SimpleDateFormat("", Locale.getDefault());
                format.setTimeZone(TimeZone.getTimeZone("GMT+0"));
                v.showError(format.format(new Date(seconds * 1000L)));
            }
        }

        @Override
        public void onFinish() {
            SelvelinReportView v = view;
            if (v != null) {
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
            MobclickAgent.onEvent(mActivity, "shouxiang_share", "");

            ShareSdkHelper.init(mActivity);
            ShareContent shareContent = new ShareContent();
            shareContent.title = mActivity.getString(R.string.app_name);
            shareContent.text = mActivity.getString(R.string.ksx_share_content);
            shareContent.url = ParameterManager.getInstance().getParameter(mActivity, "ksx_share_url", UrlConstants.SELVELIN_APP_URL);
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
            new ShareTasks.ShareAsyncTask(mActivity, null, shareDialog, shareHelper, shareContent).execute(new ShareContent[0]);

            final Thread thread = new Thread(new Runnable() {
                @Override
                public final void run() {
                    SystemClock.sleep(600L);
                    Activity ac = activity;
                    if (ac != null) {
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
        countdownTimer.cancel();
        super.detachView();
    }

    @Override
    public void initPresenter() {
    }
}
