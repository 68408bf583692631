package app.login.ui;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.lzy.okgo.request.PostRequest;
import com.velviria.talvavan.login.R;

import login.auth.LoginManager2;
import login.ui.base.ToastUtil;
import app.login.view.CountryListSheetView;
import app.pay.order.PayApi;
import app.helper.RequestSigner;
import analytics.auto.track.agent.ClickTracker;
import app.util.AccountUtils;

public class PhoneBindFragment extends BaseLoginFragment {
    /**
     * Holds the step that asks for the current number; it is hidden once that number is confirmed.
     */
    public LinearLayout oldPhoneContainer;
    public View oldPhoneLayout;
    public EditText phoneEdit;
    public Button areaCodeButton;
    public Button confirmButton;

    // 新手机
    public LinearLayout newPhoneContainer;

    public PopupWindow areaPopupWindow;
    public CountryListSheetView areaAdapter;

    /**
     * The bound number, read when the view is built and compared with what the user types into
     * phoneEdit.
     */
    public String currentPhone;
    /**
     * Index into the base class's area arrays; index 0 counts as mainland, whose numbers get no
     * area-code prefix.
     */
    public int selectedAreaIndex;
    public int selectedAreaCode;
    public boolean isOldPhoneBound;

    public ToastUtil accountHelper = ToastUtil.getInstance();

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.talvavan_phone_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // getArguments() must be set, or this call fails on a null Bundle.
        isOldPhoneBound = getArguments().getBoolean("ext_data");
        if (isOldPhoneBound) {
            titleBar.setTitle(R.string.talvavan_login_hint_phone_4);
        } else {
            titleBar.setTitle(R.string.talvavan_login_hint_phone_5);
        }

        oldPhoneContainer = view.findViewById(R.id.talvavan_login_binding_old_container);
        newPhoneContainer = view.findViewById(R.id.talvavan_login_binding_container);
        TextView tipTextView = view.findViewById(R.id.talvavan_login_binding_phone_tip_tv);
        inputEdit.setHint(R.string.talvavan_login_hint_phone_8);

        currentPhone = LoginManager2.getInstance().getPhoneNumber();
        if (isOldPhoneBound) {
            newPhoneContainer.setVisibility(View.VISIBLE);
            oldPhoneContainer.setVisibility(View.GONE);
            tipTextView.setText(R.string.talvavan_login_hint_phone_10);
        } else {
            newPhoneContainer.setVisibility(View.GONE);
            oldPhoneContainer.setVisibility(View.VISIBLE);
            // The tip shows the current number through a format argument.
            tipTextView.setText(getString(R.string.talvavan_login_hint_phone_11, currentPhone));
        }

        if (isOldPhoneBound) {
            submitButton.setText(R.string.talvavan_login_hint_phone_6);
        } else {
            submitButton.setText(R.string.talvavan_login_hint_phone_7);
        }

        oldPhoneLayout = view.findViewById(R.id.talvavan_login_phone_old_layout);
        phoneEdit = oldPhoneLayout.findViewById(R.id.talvavan_login_phone_number_et);
        phoneEdit.setHint(R.string.talvavan_login_hint_phone);
        areaCodeButton = oldPhoneLayout.findViewById(R.id.talvavan_login_phone_number_area_btn);
        areaCodeButton.setOnClickListener(this);
        // Both area buttons open the same popup; areaButton comes from the base class.
        areaButton.setOnClickListener(this);
        confirmButton = oldPhoneContainer.findViewById(R.id.talvavan_login_old_confirm_btn);
        confirmButton.setOnClickListener(this);
        confirmButton.setText("");

        // Created once and reused when the view is rebuilt, since the field outlives the view.
        if (areaPopupWindow == null) {
            areaPopupWindow = new PopupWindow();
            areaPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            // The popup is half the screen height; screenSize comes from the base class.
            areaPopupWindow.setHeight((int) (0.5f * screenSize.y));
            // A transparent background lets outside touches dismiss the popup.
            areaPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
            areaPopupWindow.setFocusable(true);
            areaPopupWindow.setOutsideTouchable(true);
        }

        if (areaAdapter == null) {
            areaAdapter = new CountryListSheetView(getActivity());
        }
        // Both forms start on the base class's default area.
        selectedAreaIndex = defaultAreaIndex;
        selectedAreaCode = areaCodes[defaultAreaIndex];
        areaAdapter.setItemClick(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ClickTracker.track(parent, view, position);
                // A pick updates this screen's selection and the base class's areaIndex together,
                // so both forms show and use the same area.
                selectedAreaIndex = position;
                selectedAreaCode = areaCodes[position];
                areaCodeButton.setText(areaNames[position]);
                areaIndex = position;
                areaButton.setText(areaNames[position]);
                areaPopupWindow.dismiss();
            }
        });
        areaAdapter.setItems(countryNames);
        areaPopupWindow.setContentView(areaAdapter);
    }

    @Override
    public void hideKeyboard() {
        super.hideKeyboard();
        // The base class does not know phoneEdit, so its keyboard is closed here as well.
        inputMethodManager.hideSoftInputFromWindow(phoneEdit.getWindowToken(), 0);
    }

    @Override
    public int getPageType() {
        return 4;
    }

    @Override
    public void onClick(View view) {
        ClickTracker.track(view);
        // super.onClick runs first, so the base class's buttons keep their own handling.
        super.onClick(view);
        if (view == areaCodeButton || view == areaButton) {
            hideKeyboard();
            areaPopupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
        } else if (view == confirmButton) {
            hideKeyboard();
            boolean mainland = (selectedAreaIndex == 0);
            String phone = RequestSigner.readText(phoneEdit);
            // Outside the mainland the area code is prefixed, e.g. area code 852 with 12345678
            // gives 85212345678 before the comparison.
            if (!mainland) {
                StringBuilder sb = RequestSigner.newBuilder("");
                phone = sb.append(String.valueOf(selectedAreaCode)).append(phone).toString();
            }
            if (AccountUtils.validatePhone(getActivity(), (selectedAreaIndex == 0), phone)) {
                // Only an exact match with the saved number reveals the new-number form; the check
                // is local and sends no request.
                if (phone.equals(currentPhone)) {
                    oldPhoneContainer.setVisibility(View.GONE);
                    newPhoneContainer.setVisibility(View.VISIBLE);
                } else {
                    ToastUtil.getInstance().showToast(getActivity(), "输入的原手机号码不对");
                }
            }
        }
    }

    @Override
    public void submitPhone() {
        // getInputPhone and isMainlandArea come from the base class and read its form and
        // areaIndex.
        String phone = getInputPhone();
        String code = RequestSigner.readText(codeEdit);

        FragmentActivity activity = getActivity();
        boolean mainland = isMainlandArea();
        PhoneBindCallback callback = new PhoneBindCallback(PhoneBindFragment.this, phone);
        // When either check fails, nothing is sent and the progress dialog stays closed.
        if (AccountUtils.validatePhone(activity, mainland, phone) && AccountUtils.validateCode(activity, true, code)) {
            loginFlow.showProgress(getActivity());
            String url = PayApi.buildUrl("/auth/user/phone");
            PostRequest<String> request = new PostRequest<>(url);
            // The signature headers are computed from host, method and path, so this path must
            // equal the one in the URL.
            request.headers(PayApi.buildHmacHeaders(PayApi.getApiHost(), request.getMethod().toString(), "/auth/user/phone"));
            request.headers("access_token", LoginManager2.getInstance().getAccessToken());
            request.params("phone", phone);
            request.params("code", code);
            // Runs asynchronously; PhoneBindCallback closes the progress dialog when the reply
            // arrives.
            request.execute(callback);
        }
    }
}
