/*
 * User profile screen that shows either a login button or the account block with avatar and
 * nickname, depending on UserStore's login state. initData sets that first state, copies the
 * stored UserInfo into the userInfo field and draws it, then registers UserStateReceiver for
 * login, update and logout broadcasts so the screen follows later changes; onDestroy unregisters
 * it. The receiver and updateUserInfoView share the userInfo field: each broadcast first refreshes
 * that field from UserStore, or clears it on logout, and then redraws. In the global build both
 * the account block and the login button are hidden.
 */
package oms.mmc.app.eightcharacters.lib_kanshouxiang.activity.user;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import oms.mmc.app.eightcharacters.lib_kanshouxiang.R;
import oms.mmc.app.eightcharacters.lib_kanshouxiang.app.BaseKSXActivity;
import oms.mmc.app.eightcharacters.lib_kanshouxiang.app.MyApplication;
import oms.mmc.app.eightcharacters.lib_kanshouxiang.util.ResourceUtils;
import oms.mmc.liba_login.AccountActivity;
import oms.mmc.liba_login.LoginActivity;
import oms.mmc.liba_login.http.AccountApi;
import oms.mmc.liba_login.model.UserInfo;
import oms.mmc.liba_login.model.UserStore;
import oms.mmc.liba_login.widget.image.SmartImageView;
import oms.mmc.widget.MMCTopBarView;

public class UserInfoActivity extends BaseKSXActivity implements View.OnClickListener {
    /** ---------- 控件 ---------- */
    RelativeLayout rootLayout;
    Button actionButton;
    private SmartImageView avatarImage;
    private TextView nicknameText;
    private ImageView settingPointImage;//设置红点
    private UserStateReceiver receiver;
    @Override
    public int getLayoutId() {
        return R.layout.activity_userinfo;
    }

    @Override
    public void initView() {
        requestTopView(true);
        actionButton = (Button) findViewById(R.id.user_info_btn);
        avatarImage = (SmartImageView) findViewById(R.id.user_info_iv);
        nicknameText = (TextView) findViewById(R.id.user_info_tv);
        rootLayout = (RelativeLayout) findViewById(R.id.user_info_rly_root);
        settingPointImage = (ImageView) findViewById(R.id.activity_setting_iv_point);

        myBannerParent = (RelativeLayout) findViewById(R.id.my_bannerParent);
    }
    private RelativeLayout myBannerParent;

    @Override
    public void initData() {
        setTitle(ResourceUtils.getString(R.string.user_info));
        // A logged-in user sees rootLayout with actionButton hidden; otherwise actionButton is
        // shown and rootLayout hidden.
        if (UserStore.getInstance(this).isLogin()) {
            swapVisibility(actionButton, rootLayout);
        } else {
            swapVisibility(rootLayout, actionButton);
        }

        receiver = new UserStateReceiver();
        IntentFilter filter = new IntentFilter();
        // The stored info is read and drawn once before the receiver is registered; after that,
        // changes arrive only through the broadcasts.
        userInfo = UserStore.getInstance(getApplication()).getUserInfo();
        updateUserInfoView();
        filter.addAction("userinfo_login");
        filter.addAction("userinfo_update");
        filter.addAction("userinfo_logout");
        // The three action strings must match those handled in UserStateReceiver.onReceive, and
        // this registration is paired with the unregisterReceiver call in onDestroy.
        registerReceiver(receiver, filter);

        //判断渠道  海外版隐藏登录相关控件
          if(MyApplication.isGlobal){
              // Runs after the login-state swap above, so in the global build both views end up
              // GONE whatever the login state. A later login or logout broadcast still calls
              // swapVisibility and makes one of them visible again.
              findViewById(R.id.user_info_rly_root).setVisibility(View.GONE);
              findViewById(R.id.user_info_btn).setVisibility(View.GONE);
          }


    }

    @Override
    public void initEvent() {
        // super.initEvent wires the top bar back button when a top bar exists; only the settings
        // row is registered here.
        super.initEvent();

        /** -------- 底部列表点击事件 -------- */
        findViewById(R.id.user_info_tv_setting).setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.user_info_tv_setting) {//设置
            gotoSettingActivity(v);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // receiver stays null if initData never ran, and in that case unregistering is skipped.
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
    }

    @Override
    protected void setupTopBarView(MMCTopBarView topBarView) {
        super.setupTopBarView(topBarView);
        topBarView.getRightButton().setVisibility(View.GONE);
        topBarView.getLeftButton().setVisibility(View.VISIBLE);
        topBarView.getTopTextView().setVisibility(View.VISIBLE);


    }

    /** ---------- 更新控件 -------------- */
    UserInfo userInfo;
    /**
     * Draws from the userInfo field, not from UserStore, so callers set the field first. A null
     * userInfo, avatar or nickname leaves the current image and text as they were, which means a
     * logout leaves the previously shown avatar and name in place.
     */
    final void updateUserInfoView() {
        if (userInfo != null) {
            String avatar = userInfo.getAvatar();
            if (avatar != null) {
                avatarImage.loadImage(avatar);
            }
            String nickname = userInfo.getNickname();
            if (nickname != null) {
                nicknameText.setText(userInfo.getNickname());
            }
        }
    }

    public void gotoLogin(View view) {
        LoginActivity.start2(this);
    }

    public void gotoUserInfo(View view) {
        // Opens the account screen only when UserStore reports a logged-in user; otherwise the tap
        // does nothing.
        if (UserStore.getInstance(this).isLogin()) {
            //用户已经登录
            AccountActivity.start(this);
        }
    }


    public void gotoDirections(View view) {
        openActivity(UserDirectionsActivity.class);
    }


    public void gotoSettingActivity(View view) {
        openActivity(KSXSettingActivity.class);
    }


    /**
     * Argument order matters: the first view is set to GONE and the second to VISIBLE. For
     * example, swapVisibility(actionButton, rootLayout) shows the account block.
     */
    static void swapVisibility(View hide, View show) {
        hide.setVisibility(View.GONE);
        show.setVisibility(View.VISIBLE);
    }

    // 重置本地用户状态后重新请求用户信息
    static void requestUserInfo(UserInfoActivity activity) {
        // The reload uses the application context for the request, and UserInfoCallback receives
        // both this activity and that context.
        UserStore.getInstance(activity.getApplication()).reset();
        Context applicationContext = activity.getApplicationContext();
        AccountApi.getInstance(applicationContext).loadUserInfo(applicationContext, new UserInfoCallback(activity, applicationContext));
    }

    private class UserStateReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            // Login and update both reload userInfo from UserStore before redrawing; login also
            // switches to the account block, and logout switches back to the login button and sets
            // userInfo to null. Any other action is ignored.
            if ("userinfo_login".equals(action)) {
                swapVisibility(actionButton, rootLayout);
                userInfo = UserStore.getInstance(UserInfoActivity.this).getUserInfo();
                updateUserInfoView();
            } else if ("userinfo_logout".equals(action)) {
                swapVisibility(rootLayout, actionButton);
                userInfo = null;
                updateUserInfoView();
            } else if ("userinfo_update".equals(action)) {
                userInfo = UserStore.getInstance(UserInfoActivity.this).getUserInfo();
                updateUserInfoView();
            }
        }
    }


}
