/*
 * Settings screen: initView binds the festival switch, the version label and the banner container,
 * initData fills them from stored preferences and the app version, and initEvent wires the switch
 * and the row click handlers. The festival switch reads and writes the boolean preference
 * "open_festival", which defaults to on when nothing is stored yet. Row clicks go through onClick,
 * which routes each view id to a method that opens a page in WebBrowserActivity, opens an app
 * store, or starts the share flow. MyApplication.isGlobal chooses between the channel-specific
 * page, store and share link.
 */
package oms.mmc.app.eightcharacters.lib_kanshouxiang.activity.user;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velviria.core.share.ShareManager;
import com.velviria.core.share.model.ShareParams;
import com.umeng.fb.FeedbackAgent;

import oms.mmc.app.WebBrowserActivity;
import oms.mmc.app.eightcharacters.lib_kanshouxiang.R;
import oms.mmc.app.eightcharacters.lib_kanshouxiang.app.BaseKSXActivity;
import oms.mmc.app.eightcharacters.lib_kanshouxiang.app.MyApplication;
import oms.mmc.app.eightcharacters.lib_kanshouxiang.util.PreferenceUtils;
import oms.mmc.app.eightcharacters.lib_kanshouxiang.util.ResourceUtils;
import oms.mmc.app.eightcharacters.lib_kanshouxiang.util.ToastUtils;
import oms.mmc.app.eightcharacters.lib_kanshouxiang.util.VersionUtils;
import oms.mmc.app.eightcharacters.lib_kanshouxiang.view.CustomSwitchButton;
import oms.mmc.app.eightcharacters.lib_kanshouxiang.view.OnSwitchStateListener;
import oms.mmc.util.MarketUtils;
import oms.mmc.widget.MMCTopBarView;

public class KSXSettingActivity extends BaseKSXActivity implements View.OnClickListener {

    private CustomSwitchButton festivalSwitch;//是否显示节日


    private TextView versionText;

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    public void initView() {
        // BaseKSXActivity.onCreate requests no top view by default, so this screen asks for it
        // explicitly.
        requestTopView(true);
        setTitle(R.string.userinfo_setting);

        festivalSwitch = (CustomSwitchButton) findViewById(R.id.setting_open_fes);
        //版本信息
        versionText = (TextView) findViewById(R.id.ksx_setting_version_tv);
        bannerParent = (RelativeLayout) findViewById(R.id.bannerParent);
    }

    private RelativeLayout bannerParent;

    /**
     * Must run after initView, because festivalSwitch and versionText are dereferenced here;
     * R.string.setting_version is a format string whose single argument is the version name from
     * VersionUtils.
     */
    @Override
    public void initData() {
        //节日模式
        festivalSwitch.setOpen(PreferenceUtils.getBoolean("open_festival", true));

        //版本号
        String text = String.format(ResourceUtils.getString(R.string.setting_version), VersionUtils.getVersionName());
        versionText.setText(text);
    }

    @Override
    public void initEvent() {
        // Each toggle writes the new state straight to "open_festival", the same key initData
        // reads, so the choice persists across visits without a separate save step.
        festivalSwitch.setListener(new OnSwitchStateListener() {
            @Override
            public void onOpen() {
                PreferenceUtils.putBoolean("open_festival", true);
            }

            @Override
            public void onClose() {
                PreferenceUtils.putBoolean("open_festival", false);
            }
        });

        /** -------- 底部列表点击事件 -------- */
        findViewById(R.id.ksx_setting_about).setOnClickListener(this);
        // All six rows share this activity as their listener and onClick dispatches on the view
        // id, so a new row needs both a registration here and a branch there.
        findViewById(R.id.ksx_setting_fans).setOnClickListener(this);
        findViewById(R.id.ksx_setting_join).setOnClickListener(this);
        findViewById(R.id.ksx_setting_feedback).setOnClickListener(this);
        findViewById(R.id.ksx_setting_share).setOnClickListener(this);
        findViewById(R.id.ksx_setting_evaluate).setOnClickListener(this);
    }


    /**
     * Opens KSXFeedBackActivity and passes the id of the FeedbackAgent's default conversation
     * under the "conversation_id" extra.
     */
    public void gotoUmengFeedBack(View view) {
        Intent intent = new Intent(this, KSXFeedBackActivity.class);
        intent.putExtra("conversation_id", new FeedbackAgent(getActivity()).getDefaultConversation().getId());
        startActivity(intent);
    }

    /**
     * 帮助
     */
    public void help(View view) {
        // Every browser launch in this class passes "kanshouxiang" as the third argument and a
        // localized string resource as the page title.
        WebBrowserActivity.startBrowser(this, "http://m.company.example/Index/answerList", "kanshouxiang", ResourceUtils.getString(R.string.setting_help));
    }


    public void aboutLingJi(View view) {
        // The global and domestic builds load the same about page and differ only in the channel
        // query parameter.
        if (MyApplication.isGlobal) {
            WebBrowserActivity.startBrowser(KSXSettingActivity.this, "http://m.company.example/Index/aboutus?channel=gm_liuliangyingyong", "kanshouxiang", ResourceUtils.getString(R.string.setting_about_lj));
        } else {
            WebBrowserActivity.startBrowser(this, "http://m.company.example/Index/aboutus?channel=cn_liuliangyingyong", "kanshouxiang", ResourceUtils.getString(R.string.setting_about_lj));
        }
    }

    public void beLingJIFan(View view) {
        WebBrowserActivity.startBrowser(this, "http://m.company.example/follow/", "kanshouxiang", ResourceUtils.getString(R.string.setting_become_lj_fan));
    }

    public void JoinLingji(View view) {
        WebBrowserActivity.startBrowser(this, "http://x.eqxiu.com/s/h76eGj6I", "kanshouxiang", ResourceUtils.getString(R.string.setting_join_us));
    }


    public void evaluateApp(View view) {
        //海外跳转到google play 评价

        if (MyApplication.isGlobal) {
            // openGooglePlay returns false when it cannot open the store, and only then does a
            // toast say Google Play is not installed.
            if (!MarketUtils.openGooglePlay(this)) {
                ToastUtils.show(R.string.no_install_google_play);
            }
        } else {
            // The domestic branch hands off to MarketUtils.openMarket and does not check for
            // failure.
            MarketUtils.openMarket(KSXSettingActivity.this);
        }
    }



    /**
     * 分享
     */
    public void shareApp(View view) {
        // ShareManager is initialised with this activity before getInstance() is used at the end
        // of the method.
        ShareManager.init(this);
        ShareParams share = new ShareParams();
        share.title = getString(R.string.app_names);
        String content = ResourceUtils.getString(R.string.share_content);
        // R.string.share_content takes two format arguments, the share_yuce text and a store link.
        // The same link is also assigned to share.url, so the text and the URL always name the
        // same store: Google Play for global builds, the market URL otherwise.
        if (MyApplication.isGlobal) {
            content = String.format(content, getString(R.string.share_yuce), MarketUtils.getGooglePlayUrl(this));
            share.url = MarketUtils.getGooglePlayUrl(this);
        } else {
            content = String.format(content, getString(R.string.share_yuce), MarketUtils.getMarketUrl(this));
            share.url = MarketUtils.getMarketUrl(this);
        }

        share.text = content;
        share.imageResId = R.drawable.zhengwen_icon;
        ShareManager.getInstance().share(this, share, new ShareResultListener(this));
    }


    @Override
    protected void setupTopBarView(MMCTopBarView topBarView) {
        super.setupTopBarView(topBarView);
        // Runs after the parent setup, so it hides the right button and forces the back button and
        // title visible whatever the parent did.
        topBarView.getRightButton().setVisibility(View.GONE);
        topBarView.getLeftButton().setVisibility(View.VISIBLE);
        topBarView.getTopTextView().setVisibility(View.VISIBLE);


    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ksx_setting_about) {
            aboutLingJi(v);

        } else if (v.getId() == R.id.ksx_setting_fans) {
            beLingJIFan(v);

        } else if (v.getId() == R.id.ksx_setting_join) {


        } else if (v.getId() == R.id.ksx_setting_feedback) {
            // The feedback row opens the help page through help().
            help(v);


        }  else if (v.getId() == R.id.ksx_setting_share) {
            shareApp(v);


        } else if (v.getId() == R.id.ksx_setting_evaluate) {
            evaluateApp(v);


        }
    }
}
