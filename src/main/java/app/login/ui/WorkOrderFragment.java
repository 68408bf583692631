/*
 * Shows a work-order form where the user enters a phone number and a problem description and
 * submits them, with a separate button that opens customer service. Submitting checks both fields
 * and reads optional third-party login data from the fragment arguments. It then shows a progress
 * dialog and posts a signed request whose callback dismisses the dialog and reports success or the
 * parsed error message.
 */
package app.login.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.lzy.okgo.request.PostRequest;
import com.velviria.talvavan.login.R;
import com.velviria.talvavan.login.http.ThirdUserInFo;

import app.http.callback.ResponseCallback;
import app.http.model.ApiResponse;
import app.helper.RequestSigner;
import app.pay.order.PayApi;
import analytics.auto.track.agent.ClickTracker;
import app.util.AccountUtils;
import login.auth.LoginManager2;
import login.ui.base.TitleBarFragment;

/**
 * 发送错误信息 (提交工单)
 */
public class WorkOrderFragment extends TitleBarFragment {

    /**
     * Inflates the form layout without attaching it to the container.
     */
    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle resid) {
        return inflater.inflate(R.layout.talvavan_senderror_frag, container, false);
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        titleBar.setTitle("提交工单");

        final EditText phoneEdit = v.findViewById(R.id.edt_phone);
        final EditText edtBeizhu = v.findViewById(R.id.edt_beizhu);
        v.findViewById(R.id.talvavan_login_confirm_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.track(v);
                // An empty phone or description stops the submit with a prompt, and no request is
                // sent. Only emptiness is checked, so whitespace-only text passes.
                if (TextUtils.isEmpty(phoneEdit.getText().toString())){
                    AccountUtils.showMessage(getActivity(), "请输入手机号码");
                    return;
                }
                if (TextUtils.isEmpty(edtBeizhu.getText().toString())){
                    AccountUtils.showMessage(getActivity(), "请输入您的问题");
                    return;
                }
                ThirdUserInFo info = null;
                // Third-party data is optional. With no arguments or no "data" entry, info stays
                // null and the request is sent with type other.
                Bundle b = getArguments();
                if (b != null) info = (ThirdUserInFo) b.getSerializable("data");
                // The dialog is shown before the request and is dismissed in both the success and
                // the error callback.
                final ProgressDialog dialog = new ProgressDialog(getActivity());
                dialog.show();
                sendError(getActivity(), phoneEdit.getText().toString(), edtBeizhu.getText().toString(), info, new ResponseCallback() {
                    @Override
                    public void onSuccess(ApiResponse<String> response) {
                        dialog.dismiss();
                        AccountUtils.showMessage(getActivity(), "提交成功");
                    }

                    @Override
                    public void onError(ApiResponse<String> response) {
                        dialog.dismiss();
                        // The raw error response is parsed into a message for display.
                        ApiResponse<String> error = AccountUtils.parseError(response);
                        AccountUtils.showMessage(getActivity(), error.message);
                    }
                });
            }
        });
        v.findViewById(R.id.talvavan_login_kefu_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.track(v);
                // Customer service opens through the shared login navigator and does not depend on
                // the form fields.
                LoginManager2.getInstance().navigator.showCustomerService(getActivity());
            }
        });
    }

    /**
     * Builds a signed POST to /auth/work with the phone and remark, and adds the account tag as
     * info only when the navigator returns a non-empty one. It then adds third-party identity
     * fields and sends the request to the given callback.
     */
    @SuppressWarnings({"unchecked", "deprecation"})
    public void sendError(final Context context, String phone, String message, ThirdUserInFo info, ResponseCallback callback) {
        String url = PayApi.buildUrl("/auth/work");
        PostRequest request = new PostRequest(url);

        String path = "/auth/work";
        // Signs with the API host and the same path used to build the URL.
        RequestSigner.sign(request, PayApi.getApiHost(), path);
        request.params("phone", phone, new boolean[0]);
        request.params("remark", message, new boolean[0]);
        String accountTag = LoginManager2.getInstance().navigator.getAccountTag(context);
        if (!TextUtils.isEmpty(accountTag)) {
            request.params("info", accountTag, new boolean[0]);
        }
        // The platform code picks the fields. Code 1 sends open_id, union_id and type wechat, code
        // 2 sends open_id and qq, and code 3 sends open_id and sina. Any other code, or null info,
        // sends only type other.
        if (info != null && info.getPlatform() == 2) {
            request.params("open_id", info.getOpenid(), new boolean[0]);
            request.params("type", "qq", new boolean[0]);
        } else if (info != null && info.getPlatform() == 1) {
            request.params("open_id", info.getOpenid(), new boolean[0]);
            request.params("union_id", info.getUnionid(), new boolean[0]);
            request.params("type", "wechat", new boolean[0]);
        } else if (info != null && info.getPlatform() == 3) {
            request.params("open_id", info.getOpenid(), new boolean[0]);
            request.params("type", "sina", new boolean[0]);
        } else {
            request.params("type", "other", new boolean[0]);
        }
        request.execute(callback);
    }
}
