/*
 * Shows and edits the signed-in user's profile: avatar, nickname, birthday, gender, work,
 * marriage, phone and password. onCreate builds the ImagePicker and LoginFlow. onViewCreated binds
 * every row, renders cached info through onUserInfo and may fetch fresh info, which LoginFlow
 * hands back to onUserInfo. Each edit changes the shared userInfo and sends it through
 * uploadUserInfo. An "ext_data" argument switches on fill-in mode. In that mode the quit button
 * saves, empty required rows get red markers, leaving is blocked until the info is complete, and
 * broadcasts on one action report progress.
 */
package app.login.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;

import com.velviria.talvavan.login.R;
import com.velviria.talvavan.login.http.TalvavanUserInFo;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.Calendar;
import java.util.TimeZone;

import analytics.auto.track.agent.ClickTracker;
import app.device.Logger;
import app.image.ImageHelper;
import app.login.api.LoginApi;
import app.login.register.ImagePicker;
import app.login.register.LoginFlow;
import app.login.view.NickNameEditView;
import app.picker.DatePickerPopup;
import app.picker.LunarDatePicker;
import app.util.AccountUtils;
import login.auth.LoginManager2;
import login.auth.LoginNavigator;
import login.ui.base.TitleBarFragment;
import login.ui.base.ToastUtil;

/**
 * 资料修改UI
 */
public class ProfileFragment extends TitleBarFragment implements LoginFlow.LoginInfoListener,
        View.OnClickListener, LunarDatePicker.DateSetCallback, ImagePicker.PickerCallback {


    /**
     * Built in onCreate with this fragment as its host and permission listener; permission and
     * activity results are forwarded to it.
     */
    public ImagePicker imageHelper;

    /**
     * Runs the fetch and upload requests; this fragment is passed in as the listener, so fetched
     * info returns through onUserInfo.
     */
    public LoginFlow profileModel;
    /**
     * Read from the "ext_data" argument; when true the quit button saves, the logout row is
     * hidden, empty required rows get red markers and broadcasts are sent.
     */
    public boolean isWriteMode;//是否是补全资料


    /**
     * The object every edit changes before upload; null until onUserInfo receives info, and
     * onClick, onPhotoPicked and handleExit check for that.
     */
    public TalvavanUserInFo userInfo;

    /**
     * Clone taken in onViewCreated before any edit; onDestroy compares it with userInfo using
     * equals.
     */
    public TalvavanUserInFo originUserInfo;//用来判断数据是否有变化

    public LinearLayout iconLayout;
    public ImageView iconView;


    public View nickNameLayout;
    public TextView nickTitleView;
    public TextView nickNameView;


    public View birthdayLayout;
    public TextView birthdayTitleView;
    public TextView birthdayContentView;
    public DatePickerPopup popupWindow;
    /**
     * Unit suffix appended after the formatted birthday hour.
     */
    public String hourText; // 时辰单位


    public View sexLayout;
    public TextView sexTitleView;
    public TextView sexContentView;


    public View workLayout;
    public TextView workTitleView;
    public TextView workContentView;


    public View marryLayout;
    public TextView marryTitleView;
    public TextView marryContentView;


    public View phoneLayout;
    public TextView phoneTitleView;
    public TextView phoneContentView;


    public View passwordLayout;
    public TextView passwordTitleView;
    public TextView passwordContentView;


    public Button quitButton;

    /**
     * Navigator from LoginManager2; the register and bind-phone screens open only when it is
     * non-null.
     */
    public LoginNavigator loginCallback;

    /**
     * Keeps the type-3 fill-in broadcast to one per fragment, since onUserInfo can run twice
     * (cached info, then fetched info).
     */
    public boolean broadcastSent = false;

    public ProfileFragment() {

    }

    @Nullable
    @Override
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.talvavan_profile_frag, container, false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        imageHelper = new ImagePicker(getActivity());
        imageHelper.setFragment(this);
        imageHelper.setPermissionListener(this);
        profileModel = new LoginFlow();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarded so the picker sees the results of permission requests it made through this
        // fragment.
        imageHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loginCallback = LoginManager2.getInstance().getNavigator();
        Bundle bundle = getArguments();
        // Needs non-null arguments; a missing key reads as false, which gives view mode.
        isWriteMode = bundle.getBoolean("ext_data");
        if (isWriteMode) {
            titleBar.setTitle(R.string.talvavan_login_login_write_profile);
        } else {
            titleBar.setTitle(R.string.talvavan_login_login_user_profile);
        }
        // The title bar's back arrow is handled by BindPhoneBackListener, not by onBackPressed.
        titleBar.getLeftBackBtn().setOnClickListener(new BindPhoneBackListener(this));

        hourText = getString(R.string.oms_mmc_hour);

        // This separate logout button reaches openUserCenter through onClick's final branch.
        view.findViewById(R.id.talvavan_profile_logout_btn).setOnClickListener(this);


        iconLayout = view.findViewById(R.id.talvavan_profile_icon_layout);
        iconLayout.setOnClickListener(this);
        iconView = view.findViewById(R.id.talvavan_profile_icon_iv);


        nickNameLayout = view.findViewById(R.id.talvavan_profile_nick_name_layout);
        nickNameLayout.setOnClickListener(this);
        nickTitleView = view.findViewById(R.id.talvavan_profile_nick_title_tv);
        nickTitleView.setText(R.string.talvavan_profile_avatar_text2);
        nickNameView = view.findViewById(R.id.talvavan_profile_nick_name_tv);


        birthdayLayout = view.findViewById(R.id.talvavan_profile_birthday_layout);
        birthdayLayout.setOnClickListener(this);
        // Rows reuse the same title and content ids, so each lookup is made inside its own row
        // layout rather than from the root view.
        birthdayTitleView = birthdayLayout.findViewById(R.id.talvavan_profile_left_title_tv);
        birthdayTitleView.setText(R.string.talvavan_profile_avatar_text3);
        birthdayContentView = birthdayLayout.findViewById(R.id.talvavan_profile_right_content_tv);


        sexLayout = view.findViewById(R.id.talvavan_profile_sex_layout);
        sexLayout.setOnClickListener(this);
        sexTitleView = sexLayout.findViewById(R.id.talvavan_profile_left_title_tv);
        sexTitleView.setText(R.string.talvavan_profile_avatar_text4);
        sexContentView = sexLayout.findViewById(R.id.talvavan_profile_right_content_tv);


        workLayout = view.findViewById(R.id.talvavan_profile_work_layout);
        workLayout.setOnClickListener(this);
        workTitleView = workLayout.findViewById(R.id.talvavan_profile_left_title_tv);
        workTitleView.setText(R.string.talvavan_profile_avatar_text5);
        workContentView = workLayout.findViewById(R.id.talvavan_profile_right_content_tv);


        marryLayout = view.findViewById(R.id.talvavan_profile_marry_layout);
        marryLayout.setOnClickListener(this);
        marryTitleView = marryLayout.findViewById(R.id.talvavan_profile_left_title_tv);
        marryTitleView.setText(R.string.talvavan_profile_avatar_text6);
        marryContentView = marryLayout.findViewById(R.id.talvavan_profile_right_content_tv);


        phoneLayout = view.findViewById(R.id.talvavan_profile_phone_layout);
        phoneLayout.setOnClickListener(this);
        phoneTitleView = phoneLayout.findViewById(R.id.talvavan_profile_left_title_tv);
        phoneTitleView.setText(R.string.talvavan_profile_avatar_text7);
        phoneContentView = phoneLayout.findViewById(R.id.talvavan_profile_right_content_tv);
        phoneContentView.setText(R.string.talvavan_login_hint_phone_9);


        passwordLayout = view.findViewById(R.id.talvavan_profile_password_layout);
        passwordLayout.setOnClickListener(this);
        passwordTitleView = passwordLayout.findViewById(R.id.talvavan_profile_left_title_tv);
        passwordTitleView.setText(R.string.talvavan_profile_avatar_text8);
        passwordContentView = passwordLayout.findViewById(R.id.talvavan_profile_right_content_tv);
        passwordContentView.setText("");


        quitButton = view.findViewById(R.id.talvavan_profile_quit_btn);
        quitButton.setOnClickListener(this);
        if (isWriteMode) {
            quitButton.setText(R.string.talvavan_login_login_save);
            view.findViewById(R.id.talvavan_profile_logout_layout).setVisibility(View.GONE);
        } else {
            quitButton.setText(R.string.talvavan_login_login_quit_text);
        }

        popupWindow = new DatePickerPopup(getActivity(), this);
        TalvavanUserInFo userInFo = LoginManager2.getInstance().getUserInfo();
        if (userInFo != null) {
            try {
                // Cloned before onUserInfo so originUserInfo holds the state before any edit; if
                // cloning fails it stays null and onDestroy sends nothing.
                originUserInfo = userInFo.clone();
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
            onUserInfo(userInFo);
        }
        // View mode always refreshes from the server after showing the cache; fill-in mode fetches
        // only when nothing is cached.
        if (!isWriteMode) {
            profileModel.fetchUserInfo(getActivity(), this);
        }

        if (isWriteMode) {
            if (userInFo == null) {
                profileModel.fetchUserInfo(getActivity(), this);
            }
        }
    }

    /**
     * 在标题后追加红色的提示文字
     */
    public SpannableStringBuilder buildRequiredTitle(@StringRes int resId, String flag) {
        // Only the appended flag is coloured: a 4-character title plus "(必填)" (4 characters) gives
        // a builder length of 8, so the span covers 4 to 8.
        String title = getString(resId);
        SpannableStringBuilder builder = new SpannableStringBuilder(title);
        builder.append(flag);
        builder.setSpan(new ForegroundColorSpan(Color.RED), builder.length() - flag.length(), builder.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    @Override
    public void onDateSet(LunarDatePicker picker, int type, int year, int month, int day, int hour,
                          String dateText) {
        Calendar calendar = Calendar.getInstance();
        // The picker's month is 1-based while Calendar months are 0-based, so month 5 becomes
        // index 4; the birthday is stored in epoch seconds.
        calendar.set(year, month - 1, day, hour, 0);
        long timestamp = calendar.getTimeInMillis() / 1000;
        long time = calendar.getTimeInMillis() - System.currentTimeMillis();
        // A date in the future is rejected with a toast and leaves userInfo unchanged.
        if (time > 0) {
            Toast.makeText(getActivity(), "出生日期要早于当前日期哦", Toast.LENGTH_LONG).show();
            return;
        }
        userInfo.setBirthday(timestamp);


        // Whole hours from the raw offset, which excludes daylight saving: UTC+8 gives 28800000 /
        // 3600000 = 8.
        int rawOffset = TimeZone.getDefault().getRawOffset() / 3600000;
        userInfo.setTimezone(rawOffset);
        uploadUserInfo();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 45678 is the request code that onClick passes to openBindPhoneForResult; the returned
        // phone is shown in full here, while onUserInfo shows it masked.
        if (requestCode == 45678 && resultCode == Activity.RESULT_OK) {
            String phone = data.getStringExtra("ext_data");
            if (!TextUtils.isEmpty(phone)) {
                userInfo.setPhone(phone);
                phoneContentView.setText(phone);
            }
        } else {
            // All other results go to the image picker.
            imageHelper.onActivityResult(requestCode, resultCode, data);
        }

    }

    /**
     * 上传裁剪后的头像
     */
    @Override
    public void onPhotoPicked(String path) {
        // Without loaded info there is nothing to attach the avatar to, so the picked photo is
        // ignored.
        if (userInfo == null) {
            return;
        }
        profileModel.showProgress(getActivity());
        File file = new File(path);
        // A progress indicator is shown first; AvatarLoadCallback receives the local path together
        // with this fragment.
        AvatarLoadCallback callback = new AvatarLoadCallback(this, path);
        profileModel.uploadAvatar(getActivity(), file, callback);
    }

    @Override
    public void onClick(View v) {
        ClickTracker.trackClick(v);

        // Every row ignores taps until onUserInfo has supplied info.
        if (userInfo == null) {
            return;
        }
        if (v == nickNameLayout) {
            NickNameEditView nEdit = new NickNameEditView(getActivity());
            nEdit.setName(userInfo.getNickName());
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle(R.string.talvavan_profile_nick_name_hint2);
            builder.setView(nEdit);
            // Both dialog listeners receive the edit view so they can read the typed name.
            builder.setPositiveButton(R.string.oms_mmc_confirm, new NickNameConfirmListener(this, nEdit));
            builder.setNegativeButton(R.string.oms_mmc_cancel, new NickNameCancelListener(this, nEdit));
            builder.show();
        } else if (v == birthdayLayout) {
            showDateView();
        } else if (v == sexLayout) {
            String[] sexArray = getResources().getStringArray(R.array.talvavan_login_sex_array);
            // The second argument chooses which field the dialog writes: 0 gender, 1 work, 2
            // marriage.
            showChoiceDialog(sexArray, 0);
        } else if (v == workLayout) {
            String[] workArray = getResources().getStringArray(R.array.talvavan_login_work_array);
            showChoiceDialog(workArray, 1);
        } else if (v == marryLayout) {
            String[] sexArray = getResources().getStringArray(R.array.talvavan_login_marry_array);
            showChoiceDialog(sexArray, 2);
        } else if (v == passwordLayout) {
            if (loginCallback != null) {
                // The password row opens the register screen through the navigator.
                loginCallback.openRegister(getActivity());
            }
        } else if (v == iconLayout) {
            //选择图片
            imageHelper.changeIcon(R.array.talvavan_profile_change_img_array);
        } else if (v == quitButton) {
            // In fill-in mode the button saves through handleExit; otherwise it logs an analytics
            // event, logs out and closes the activity.
            if (isWriteMode) {
                handleExit();//保存资料
            } else {
                //退出登录
                MobclickAgent.onEvent(getActivity(), "plug_login_exit");
                LoginManager2.getInstance().logout(getActivity());
                getActivity().finish();
            }
        } else {
            // With an empty phone, the phone row opens the bind screen for result 45678; with a
            // bound phone it falls through to openUserCenter. The logout button also reaches it,
            // and any other view returns.
            if (v == phoneLayout) {
                if (AccountUtils.isEmpty(userInfo.getPhone())) {
                    if (loginCallback != null) {
                        loginCallback.openBindPhoneForResult(getActivity(), true, 45678);
                    }
                    return;
                }
            } else if (v.getId() != R.id.talvavan_profile_logout_btn) {
                return;
            }
            openUserCenter();

        }
    }

    public final void openUserCenter() {
        String str;


        str = "https://user-center.app.example/#/user/login?token=";
        // LoginApi.pushCollected selects the alternate base address; the access token and channel
        // are then appended, plus a debug flag when Logger.debug is set.
        if (LoginApi.pushCollected) {
            str = "https://sandbox-user-center.app.example/#/user/login?token=";
        }
        str += LoginManager2.getInstance().getAccessToken();
        str += "&channel=user_app";
        if (Logger.debug) {
            str = str + "&isDebug=true";
        }

        // Uses the manager's navigator directly rather than the cached loginCallback.
        LoginManager2.getInstance().getNavigator().showWebToast(getActivity(), str);
    }

    @Override
    public boolean onBackPressed() {
        // Always consumes the back press, because handleExit returns true on every path.
        return handleExit();
    }

    public boolean handleExit() {
        // Without info there is nothing to validate, so the screen closes at once.
        if (userInfo == null) {
            getActivity().finish();
            return true;
        }
        // Incomplete info keeps the user here with a tip; the true result stops the back press
        // from doing anything else.
        if (AccountUtils.isInfoIncomplete(userInfo)) {
            ToastUtil.getInstance().showToastResId(getActivity(), R.string.talvavan_login_change_info_tip);
            return true;
        } else {
            // Only fill-in mode sends the type-4 broadcast before closing.
            if (isWriteMode) {
                sendExitBroadcast();
            }
            getActivity().finish();
            return true;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Any difference from the original snapshot sends the type-4 broadcast, in either mode.
        if (originUserInfo != null && userInfo != null) {
            if (!originUserInfo.equals(userInfo)) {
                //发送用户在该活动中修改过资料的广播
                sendExitBroadcast();
            }
        }
    }

    /**
     * 发送退出补全资料的广播
     */
    public final void sendExitBroadcast() {
        // Type 4 marks this broadcast; onUserInfo sends type 3 on the same action.
        Intent intent = new Intent();
        intent.setAction("mmc.talvavan.login.action");
        intent.putExtra("talvavan_login_pkg", getActivity().getPackageName());
        intent.putExtra("talvavan_login_type", 4);
        getActivity().sendBroadcast(intent);
    }

    private void showDateView() {
        View view = getActivity().getWindow().getDecorView();
        // The date popup is anchored to the window's decor view, at the bottom centre.
        popupWindow.window.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Override
    public void onUserInfo(TalvavanUserInFo info) {
        // Null info is ignored, so the previous userInfo and row texts stay in place.
        if (info != null) {
            userInfo = info;
            if (isWriteMode && !broadcastSent) {
                Intent intent = new Intent();
                intent.setAction("mmc.talvavan.login.action");
                intent.putExtra("talvavan_login_pkg", getActivity().getPackageName());
                intent.putExtra("talvavan_login_type", 3);
                intent.putExtra("phone", userInfo.getPhone());
                // setPackage limits delivery of the type-3 broadcast to this app's own receivers.
                intent.setPackage(getActivity().getPackageName());
                getActivity().sendBroadcast(intent);
                broadcastSent = true;
            }
            String icon = info.getAvatar();
            if (!TextUtils.isEmpty(icon)) {
                // An empty avatar keeps the current image; otherwise the image is loaded as a
                // round picture with a default drawable.
                ImageHelper.SingletonHolder.INSTANCE.loadRoundImage(getActivity(), icon, iconView, R.drawable.talvavan_login_user_img);
            }
            String nickName = info.getNickName();
            if (!TextUtils.isEmpty(nickName)) {
                nickNameView.setText(nickName);
            } else {
                if (isWriteMode) {
                    // The red required marker appears only in fill-in mode; the placeholder text
                    // is shown in both modes.
                    nickTitleView.setText(buildRequiredTitle(R.string.talvavan_profile_avatar_text2, "(必填)"));
                }
                nickNameView.setText("点击填写昵称");
            }
            String str = info.getPhone();
            if (!AccountUtils.isEmpty(str)) {
                // Keeps the first 3 and last 4 characters: an 11-digit number shows 3 digits, then
                // XXXX, then 4 digits.
                String subStr = str.substring(0, 3) + "XXXX" + str.substring(str.length() - 4);
                phoneContentView.setText(subStr);
            } else {
                // An empty phone shows the hint in the content colour.
                int textColor = getResources().getColor(R.color.talvavan_login_profile_content_color);
                phoneContentView.setTextColor(textColor);
                phoneContentView.setText(R.string.talvavan_login_hint_phone_9);
            }
            long timestamp = info.getBirthday();
            // Formatted with the stored timezone; a timestamp of 0 means the birthday is unset.
            String time = AccountUtils.formatTime(timestamp, info.getTimezone(), "yyyy-MM-dd HH");
            if (timestamp != 0) {
                birthdayContentView.setText(time + hourText);
            } else {
                if (isWriteMode) {
                    birthdayTitleView.setText(buildRequiredTitle(R.string.talvavan_profile_avatar_text3, "(必选)"));
                }
                birthdayContentView.setText("点击选择");
            }
            int sex = info.getGender();
            // Gender 2 means unset; any other value indexes the sex array directly.
            if (sex != 2) {
                String[] sexArray = getResources().getStringArray(R.array.talvavan_login_sex_array);
                sexContentView.setText(sexArray[sex]);
            } else {
                if (isWriteMode) {
                    sexTitleView.setText(buildRequiredTitle(R.string.talvavan_profile_avatar_text4, "(必选)"));
                }
                sexContentView.setText("点击选择");
            }

            int workStatus = info.getWorkStatus();
            // Work status 0 means unset and stored values are 1-based: a status of 3 shows array
            // item 2.
            if (workStatus != 0) {
                String[] sexArray = getResources().getStringArray(R.array.talvavan_login_work_array);
                workContentView.setText(sexArray[workStatus - 1]);
            } else {
                workContentView.setText("点击选择");
            }

            int marry = info.getMarried();
            // Marriage 3 means unset; any other value indexes the marry array directly.
            if (marry != 3) {
                String[] sexArray = getResources().getStringArray(R.array.talvavan_login_marry_array);
                marryContentView.setText(sexArray[marry]);
            } else {
                marryContentView.setText("点击选择");
            }
            info.getPasswordState();
        }
    }

    /**
     * 需要弹框选择的项目
     *
     * @param choice 选项
     * @param type   0:性别，1：工作，2：婚姻
     */
    public void showChoiceDialog(String[] choice, final int type) {
        // Preselects the current value; an unset value preselects item 0.
        int position = 0;
        if (type == 0) {
            if (userInfo.getGender() == 2) {
                position = 0;
            } else {
                position = userInfo.getGender();
                // A gender outside 0 to 2 preselects item 2.
                if (position > 2 || position < 0) {
                    position = 2;
                }
            }
        } else if (type == 1) {
            if (userInfo.getWorkStatus() == 0) {
                position = 0;
            } else {
                // Converts the 1-based work status to an index; a result outside 0 to 7 falls back
                // to 0.
                position = userInfo.getWorkStatus() - 1;
            }
            if (position > 7 || position < 0) {
                position = 0;
            }
        } else if (type == 2) {
            if (userInfo.getMarried() == 3) {
                position = 0;
            } else {
                position = userInfo.getMarried();
            }
            // A marriage value outside 0 to 3 preselects item 3.
            if (position > 3 || position < 0) {
                position = 3;
            }
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ClickTracker.trackDialogClick(dialog, which);
                if (type == 0) {
                    // Gender and marriage store the tapped index as is; work stores index + 1, so
                    // tapping the third work item (which 2) stores 3, which onUserInfo shows as
                    // item 2.
                    userInfo.setGender(which);
                    uploadUserInfo();
                    MobclickAgent.onEvent(getActivity(), "plug_change_userInfo", "修改性别");
                } else if (type == 1) {
                    userInfo.setWorkStatus(which + 1);
                    uploadUserInfo();
                    MobclickAgent.onEvent(getActivity(), "plug_change_userInfo", "修改工作状态");
                } else if (type == 2) {
                    userInfo.setMarried(which);
                    uploadUserInfo();
                    MobclickAgent.onEvent(getActivity(), "plug_change_userInfo", "修改婚姻状态");
                }
                // The dialog closes after any pick, whether or not a type matched.
                dialog.dismiss();
            }
        };
        builder.setSingleChoiceItems(choice, position, clickListener);
        builder.show();
    }

    public void uploadUserInfo() {
        // Sends the whole edited userInfo, with this fragment registered as the info listener for
        // the response.
        profileModel.uploadUserInfo(getActivity(), userInfo, this, false);
    }

}
