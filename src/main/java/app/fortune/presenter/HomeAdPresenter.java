/*
 * Loads the report list over HTTP and fills the top and center ad adapters and the start-up ad
 * dialogs from JSON that ParameterManager holds. loadReportList builds a signed GET request, and
 * the inner ReportListCallback passes its results to the ReportView in the inherited view field.
 * loadAds and showStartDialogAds read JSON strings by key, parse them with JsonUtils and hand the
 * lists on, and they only print parse failures. topAdView and centerAdView must be assigned before
 * loadAds, or the parsed lists are dropped. lastStartDialogAd is the state kept between calls, and
 * it keeps unchanged start-up dialog content from being shown again.
 */
package app.fortune.presenter;

import com.lzy.okgo.request.GetRequest;

import java.util.List;
import java.util.Objects;

import app.adapter.BaseRecyclerAdapter;
import app.adapter2.StoreCenterAdapter;
import app.adapter2.StoreTopAdapter;
import app.fortune.contract.HomePresenterBase;
import app.fortune.contract.ReportView;
import app.http.callback.ResponseCallback;
import app.net.error.ErrorInfo;
import app.http.model.ApiResponse;
import app.config.ParameterManager;
import app.pay.order.JsonUtils;
import app.pay.order.PayApi;
import app.util.AccountUtils;
import app.webapi.ApiClient;
import oms.mmc.fortunetelling.measuringtools.liba_base.bean.NormalAdBean;
import oms.mmc.fortunetelling.measuringtools.liba_base.bean.NormalAdData;
import oms.mmc.fortunetelling.measuringtools.liba_base.bean.NormalAdStoreBean;
import oms.mmc.fortunetelling.measuringtools.liba_base.bean.NormalAdStoreData;
import oms.mmc.fortunetelling.measuringtools.liba_core.bean.ReportBean;
import ui.dialog.StartAdDialog;

/** 报告列表与广告位的Presenter */
@SuppressWarnings({"unchecked", "WeakerAccess"})
public final class HomeAdPresenter extends HomePresenterBase {

    // Holds the start-dialog JSON last acted on. showStartDialogAds parses and shows dialogs only
    // when the current parameter differs from this value. The value is updated before parsing, so
    // content that fails to parse is not tried again.
    public String lastStartDialogAd = "";

    /** 中部广告位 */
    public StoreCenterAdapter centerAdView;
    /** 顶部广告位 */
    public StoreTopAdapter topAdView;


    /** 获取所有报告列表 */
    @Override
    public void loadReportList() {
        // The callback is created before the request is built, and its onStart, onSuccess and
        // onError drive the view.
        ResponseCallback callback = new ReportListCallback();
        GetRequest<String> request = new GetRequest<>("https://api.fortune.example/hands/report/lst");
        GetRequest<String> headerRequest = request.headers(ApiClient.commonHeaders());
        String apiHost = PayApi.getApiHost();
        // The method is read from the request itself, so the signature covers the same HTTP method
        // that is sent. The signature is computed from the API host, that method and the same path
        // as the request URL.
        String method = request.getMethod().toString();
        // Common, signed and token headers are added in that order, and the request asks for the
        // first page of 20 with the all flag set to 1.
        headerRequest.headers(PayApi.buildHmacHeaders(apiHost, method, "/hands/report/lst"))
                .headers(ApiClient.tokenHeaders())
                .params("page", 1)
                .params("size", 20)
                .params("all", 1)
                .execute(callback);
    }
    /** 获取所有报告列表 */
    private final class ReportListCallback extends ResponseCallback {
        @Override
        public void onError(ApiResponse<String> response) {
            super.onError(response);
            ReportView view = HomeAdPresenter.this.view;
            if (view != null) {
                ErrorInfo errorInfo = AccountUtils.getErrorInfo(response);
                view.showToast(errorInfo.message);
            }
        }

        @Override
        public void onSuccess(ApiResponse<String> response) {
            // A null response or body returns without telling the view anything.
            if (response == null) return;
            if (response.body == null) return;
            try {
                ReportBean reportBean = JsonUtils.fromJson(response.body, ReportBean.class);
                ReportView view = HomeAdPresenter.this.view;
                if (view != null) {
                    // A null parse result still calls onReportLoaded, but with null data, so the
                    // view receives null rather than being skipped.
                    view.onReportLoaded(reportBean != null ? reportBean.getData() : null);
                }
            } catch (Exception e) {
                e.printStackTrace();
                ReportView view = HomeAdPresenter.this.view;
                if (view != null) {
                    // A parse failure toasts the raw exception message, unlike onError, which uses
                    // the message from AccountUtils.
                    view.showToast(e.getMessage());
                }
            }
        }

        @Override
        public void onStart() {
            // At request start, any loading indicator is hidden before onLoadStart is signalled,
            // and view is re-read before each call.
            ReportView view = HomeAdPresenter.this.view;
            if (view != null) {
                view.hideLoading();
            }
            view = HomeAdPresenter.this.view;
            if (view != null) {
                view.onLoadStart();
            }
        }
    }

    @Override
    public void onReset() {

    }

    // The top and center blocks are independent. Each has its own try/catch, so a bad top JSON
    // does not stop the center ads from loading. An empty or null parameter skips parsing.
    public final void loadAds() {
        String topAdJson = ParameterManager.getInstance().getParameter(context, "ksx_huojia_top", "");
        if (topAdJson != null && topAdJson.length() != 0) {
            try {
                NormalAdBean bean = JsonUtils.fromJson(topAdJson, NormalAdBean.class);
                List<NormalAdData> list = null;
                if (bean != null) {
                    list = bean.getData();
                    if (list != null) {
                        // If the adapter has not been assigned yet, the parsed list is discarded
                        // and is not kept for later.
                        BaseRecyclerAdapter<NormalAdData> adapter = topAdView;
                        if (adapter != null) {
                            adapter.setData(list);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        String centerAdJson = ParameterManager.getInstance().getParameter(context, "ksx_huojia_center", "");
        if (centerAdJson != null && centerAdJson.length() != 0) {
            try {
                NormalAdStoreBean bean = JsonUtils.fromJson(centerAdJson, NormalAdStoreBean.class);
                List<NormalAdStoreData> list = null;
                if (bean != null) {
                    list = bean.getData();
                    if (list != null) {
                        BaseRecyclerAdapter<NormalAdStoreData> adapter = centerAdView;
                        if (adapter != null) {
                            adapter.setData(list);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    // Opens one StartAdDialog for each entry in the parsed list, all at once. For example, a list
    // of two entries opens two dialogs.
    public final void showStartDialogAds() {
        if (!Objects.equals(ParameterManager.getInstance().getParameter(context, "ksx_start_dialog_ad", ""), lastStartDialogAd)) {
            // The parameter is read again and stored in lastStartDialogAd before parsing, so a
            // later call with the same content does nothing.
            String content = lastStartDialogAd = ParameterManager.getInstance().getParameter(context, "ksx_start_dialog_ad", "");
            try {
                NormalAdBean adBean = JsonUtils.fromJson(content, NormalAdBean.class);
                if (adBean != null) {
                    List<NormalAdData> list = adBean.getData();
                    if (list != null) {
                        for (NormalAdData bean : list) {
                            new StartAdDialog(context, bean).show();
                        }
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
