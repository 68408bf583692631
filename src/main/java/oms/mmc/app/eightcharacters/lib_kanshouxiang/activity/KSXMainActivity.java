/*
 * The main screen has three fragment tabs and a fourth tab button that opens a web page. Setup is
 * spread over BaseKSXActivity hooks. beforeInit shows the guide once. recoverAndBeforeInfalter
 * restores the saved tab and, outside the global build, wires the UI version manager. initView
 * sets up the drag layout, update check and exit dialog. initData builds the tab list, shows tab 0
 * and starts sharing and upload work. Fragments live in the fragment manager under their index as
 * tag and are hidden or shown, never replaced. An openRule intent extra, read on each resume,
 * launches one screen and is then removed.
 */
package oms.mmc.app.eightcharacters.lib_kanshouxiang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.velviria.backdaolianglibrary.BackDaoliangDialog;
import com.velviria.core.share.ShareManager;
import com.velviria.mmconline.OnLineMeaActivity;

import fu.PlatformHelper;
import fu.ProductConfig;
import fu.RequestHelper;
import fu.UploadHelper;

import java.util.ArrayList;
import java.util.List;

import oms.mmc.app.MMCApplication;
import oms.mmc.app.WebBrowserActivity;
import oms.mmc.app.eightcharacters.lib_kanshouxiang.R;
import oms.mmc.app.eightcharacters.lib_kanshouxiang.ShareCallback;
import oms.mmc.app.eightcharacters.lib_kanshouxiang.activity.kaiyun.ZWCSActivity;
import oms.mmc.app.eightcharacters.lib_kanshouxiang.activity.kaiyun.ZWKnowledgeActivity;
import oms.mmc.app.eightcharacters.lib_kanshouxiang.activity.kaiyun.ZWPDActivity;
import oms.mmc.app.eightcharacters.lib_kanshouxiang.app.BaseKSXActivity;
import oms.mmc.app.eightcharacters.lib_kanshouxiang.app.MyApplication;
import oms.mmc.app.eightcharacters.lib_kanshouxiang.constants.Constants;
import oms.mmc.app.eightcharacters.lib_kanshouxiang.fragment.FourthTabFragment;
import oms.mmc.app.eightcharacters.lib_kanshouxiang.fragment.HomeFragment;
import oms.mmc.app.eightcharacters.lib_kanshouxiang.fragment.KSXBaseWebFragment;
import oms.mmc.app.eightcharacters.lib_kanshouxiang.fragment.ThirdTabFragment;
import oms.mmc.app.eightcharacters.lib_kanshouxiang.util.DragLayoutHelper;
import oms.mmc.app.eightcharacters.lib_kanshouxiang.util.ResourceUtils;
import oms.mmc.app.eightcharacters.lib_kanshouxiang.view.CanDragLayout;
import oms.mmc.fortunetelling.independent.ziwei.MainActivityNew;
import oms.mmc.manager.VersionManager;
import oms.mmc.statistics.UpdateManager;
import oms.mmc.util.DebugUtils;
import oms.mmc.version.update.UpdateHelper;
import oms.mmc.viewpaper.model.GuideConfig;
import oms.mmc.viewpaper.viewpager.ViewPagerActivity;
import oms.mmc.web.WebIntentParams;
import oms.mmc.widget.MMCTopBarView;

public class KSXMainActivity extends BaseKSXActivity {

    /** tab 视图 id  */
    private List<Integer> tabIds;
    /**
     * Built in initView and cleared in finish. onBackPressed uses it to decide between showing the
     * dialog and leaving.
     */
    private BackDaoliangDialog daoliangDialog;
    /** tab fragment  */
    private Class[] fragmentClasses = new Class[]{
            HomeFragment.class, ThirdTabFragment.class, FourthTabFragment.class
    };

    /**
     * -1 means no tab shown yet, so the first switchTab(0) always runs its body. It is saved under
     * key_index.
     */
    private int currentTab = -1;

    /**
     * Fetched lazily on the first tab switch and reused afterwards.
     */
    private FragmentManager mFragmentManager;

    /**
     * Reused by openRule for whichever screen a rule launches.
     */
    private Intent intent;

    /**
     * Indexed by currentTab to set the title. It must have at least as many entries as
     * fragmentClasses.
     */
    private String[] tabNames;

    /** tab 打点事件 */
    private String[] tabEvents = new String[] {
            "",
            "",
            ""};

    @Override
    public int getLayoutId() {
        return R.layout.activity_ksx_main;
    }

    @Override
    protected void setupTopBarView(MMCTopBarView topBarView) {
        super.setupTopBarView(topBarView);
        topBarView.getTopTextView().setTextSize(20);
        topBarView.getLeftButton().setVisibility(View.GONE);
        topBarView.getRightButton().setVisibility(View.GONE);
    }

    /**
     * Set only in onResume when the extra is present. openRule uses it to remove the extra and
     * then resets it.
     */
    private boolean openedByRule = false;// 是否通过规则打开Main界面,

    @Override
    public void beforeInit() {
        super.beforeInit();
        // The key is saved before the guide starts, so the guide is launched only once for this
        // key.
        if (!GuideConfig.hasShown(this, "310")) {
            GuideConfig.saveShown(this, "310");
            startActivity(new Intent(this, ViewPagerActivity.class));
        }
    }

    @Override
    public void recoverAndBeforeInfalter(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Falls back to -1 when no index was saved.
            currentTab = savedInstanceState.getInt("key_index", -1);
        }
        if (!MyApplication.isGlobal) {
            // Depends on MMCApplication.getAppConfig returning a helper, that is, on the app
            // running under MMCApplication.
            VersionManager managerUI = (VersionManager) MMCApplication.getAppConfig(getActivity())
                    .getManager(getActivity(), "main_ui_version_manager_key");

            //--------初始化UI管理器  ----------------
            managerUI.init();

            //--------设置UI管理器的监听 -----
            managerUI.setOnChangeListener(new UiVersionChangeListener(this, managerUI));
        }
    }


    @Override
    public void initView() {

        // The same drag layout is also passed to DragLayoutHelper further down.
        CanDragLayout dragLayout = (CanDragLayout) findViewById(R.id.ksx_main_drag_cdl);
        dragLayout.setOnTapListener(new DragLayoutListener(this));

        requestTopView(true);

        // The update check is told whether this is the global build.
        UpdateHelper.getInstance().checkUpdate(getActivity(), Constants.PRODUCT_ID, MyApplication.isGlobal);

        // A JSON object whose list holds four app entries. Each entry has a name, package name,
        // download link, introduction, use flag and sort order. It is passed to the exit dialog.
        String param = "{\n" +
                "\"list\":[\n" +
                "{\n" +
                "\"apkName\":\"老黄历\",\n" +
                "\"packageName\":\"oms.mmc.app.almanac_inland\",\n" +
                "\"downloadLink\":\"http://openbox.mobilem.360.cn/index/d/sid/225604\",\n" +
                "\"introduction\":\"用老黄历，查看每日吉凶，了解每天发生的好事情。\",\n" +
                "\"isUse\":\"true\",\n" +
                "\"sort\":\"0\"\n" +
                "},\n" +
                "{\n" +
                "\"apkName\":\"灵机妙算\",\n" +
                "\"packageName\":\"oms.mmc.fortunetelling\",\n" +
                "\"downloadLink\":\"http://openbox.mobilem.360.cn/index/d/sid/1578\",\n" +
                "\"introduction\":\"更多精准的测算内容可下载灵机妙算，更有机会获得免费测算资格！\",\n" +
                "\"isUse\":\"true\",\n" +
                "\"sort\":\"1\"\n" +
                "},\n" +
                "{\n" +
                "\"apkName\":\"起名解名\",\n" +
                "\"packageName\":\"oms.mmc.fortunetelling.measuringtools.naming\",\n" +
                "\"downloadLink\":\"http://openbox.mobilem.360.cn/index/d/sid/422412\",\n" +
                "\"introduction\":\"想知道你名字里的秘密吗？来起名解名，帮你解开名字的奥秘！\",\n" +
                "\"isUse\":\"true\",\n" +
                "\"sort\":\"2\"\n" +
                "},\n" +
                "{\n" +
                "\"apkName\":\"风水罗盘\",\n" +
                "\"packageName\":\"com.mmc.fengshui.pass\",\n" +
                "\"downloadLink\":\"http://openbox.mobilem.360.cn/index/d/sid/251456\",\n" +
                "\"introduction\":\"使用风水罗盘，教你如何充分利用风水，招财旺运！\",\n" +
                "\"isUse\":\"true\",\n" +
                "\"sort\":\"3\"\n" +
                "}\n" +
                "]\n" +
                "}";

        // Created once per activity. onBackPressed shows it on the first back press.
        daoliangDialog = new BackDaoliangDialog(this,param, true);

        DragLayoutHelper.setup(this, (CanDragLayout) findViewById(R.id.ksx_main_drag_cdl),
                (ImageView) findViewById(R.id.ksx_main_can_drag_content));

        int v = getApplicationContext().getApplicationInfo().targetSdkVersion;

    }

    @Override
    public void initData() {
        // Order matters. Positions 0 to 2 map to fragmentClasses, for example lly_3 at position 1
        // opens ThirdTabFragment under tag "1". Position 3, lly_2, is the web entry handled in
        // onClickTab.
        tabIds = new ArrayList<>();
        tabIds.add(R.id.ksx_main_lly_1);
        tabIds.add(R.id.ksx_main_lly_3);
        tabIds.add(R.id.ksx_main_lly_4);
        tabIds.add(R.id.ksx_main_lly_2);

        tabNames = ResourceUtils.getStringArray(R.array.tab_name);

        // If a saved index of 0 was restored, switchTab skips its body, so the next line sets the
        // title in every case. A restored index of 1 or 2 is switched back to tab 0 here.
        switchTab(0);
        setTitle(tabNames[currentTab]);

        // Share platforms 1 and 2 are set up only in non-debug builds, each with its own
        // ShareCallback.
        if (!DebugUtils.isDebug) {
            ShareManager shareManager = ShareManager.getInstance();
            shareManager.initPlatform(this, 1);
            shareManager.setShareListener(this, 1, false,
                    new ShareCallback());
            shareManager.initPlatform(this, 2);
            shareManager.setShareListener(this, 2, false,
                    new ShareCallback());
        }

        //入口参数上传
        UpdateManager.getInstance().uploadEntryParams(this, Constants.PRODUCT_ID);

        new StringBuilder("上传过数据？--->").append(UploadHelper.getUploadCount(getApplicationContext()));
        // Zero recorded uploads triggers a platform data request. The product id is set first so
        // the request uses it.
        if (UploadHelper.getUploadCount(getApplicationContext()) == 0) {
            // 为空，说明之前没有上传数据
            ProductConfig.productId = Constants.PRODUCT_ID;
            new StringBuilder("PRODUCTID--->").append(ProductConfig.productId);
            PlatformHelper platformhelper = PlatformHelper
                    .getInstance(getActivity());

            RequestHelper.getInstance(getActivity()).requestData(
                    new PlatformDataCallback(this, platformhelper));
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back in recoverAndBeforeInfalter.
        outState.putInt("key_index", currentTab);
    }

    /**
     * 切换tab fragment
     * @param index tab index
     */
    private void switchTab(int index) {

        // The event is sent on every call, including a tap on the tab that is already shown.
        onEvent(this, tabEvents[index]);


        // Re-selecting the current tab leaves the fragments and title untouched.
        if (currentTab != index) {
            currentTab = index;
            if (mFragmentManager == null) {
                mFragmentManager = getSupportFragmentManager();
            }

            FragmentTransaction transaction = mFragmentManager.beginTransaction();

            //把有可能存在 每一个全部隐藏
            for (int i = 0; i < fragmentClasses.length; i++) {
                Fragment f = mFragmentManager.findFragmentByTag(String.valueOf(i));
                if (f != null) {
                    transaction.hide(f);
                }
            }

            //需要切换的tab fragment class 和 tag
            String tag = String.valueOf(index);
            Class clazz = fragmentClasses[index];
            Fragment f = mFragmentManager.findFragmentByTag(tag);
            if (f == null) {   //不存在，新建并添加到容器
                try {
                    // Needs a public no-argument constructor. If creation fails the stack trace is
                    // printed, and the commit below only hides the other tabs.
                    f = (Fragment) clazz.newInstance();
                    transaction.add(R.id.ksx_main_content, f, tag);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // An existing fragment keeps its state because it is shown again rather than
                // recreated.
                transaction.show(f);    //显示
            }
            transaction.commit();

            //设置对应tab title
            setTitle(tabNames[currentTab]);

        }
    }

    public void onClickTab(View view) {
        // tabIds is filled in initData, so taps must arrive after it has run. Only the fourth id
        // opens the web page, and currentTab stays unchanged.
        if (view.getId() == tabIds.get(3)) {
            new StringBuilder("是否上传过数据--->").append(!UploadHelper.hasNoUploadData(getActivity()));

            // 进入H5
            String titleString = getActivity().getResources().getString(R.string.app_name);
            WebIntentParams params = new WebIntentParams();
            params.setChannel("android_kanshouxiang_cn");
            params.setGlobal(false);
            params.setAppId("200");
            params.setPlatform("android_dadefuyun");
            params.setUrl("http://touch.fortune.example/tools/fuzhou?channel=android_ksx_cn&nologin=1&norecom=1");
            params.setProductId(Constants.PRODUCT_ID);
            // The parameters mark a China channel, non-global build, new window and the app name
            // as title. The product id comes from Constants.
            params.markChinaChannel();
            params.setOpenNewWindow(true);
            params.setTitle(titleString);

            WebBrowserActivity.startBrowserWithParams(getActivity(),
                    params);
            onEvent(this, "");
        } else {
            // 切换tab
            switchTab(tabIds.indexOf(view.getId()));
        }

    }

    @Override
    protected void onResume() {
        super.onResume();


        // Checked on every resume. The extra is removed after use, so it fires only once per
        // intent.
        Intent intent = getIntent();
        String str = intent.getStringExtra("openRule");
        if (str != null) {
            openedByRule = true;
            openRule(str);
        }

    }

    public final void openRule(String openRule) {
        // Each recognised rule launches one screen; other strings launch nothing but still clear
        // the rule.
        if (openRule.equals("")) {
            intent = new Intent(getActivity(), MainActivityNew.class);
            startActivity(intent);
        } else if (openRule.equals("mingli_calravio")) {
            WebIntentParams params = new WebIntentParams();
            // The product id for the online screen depends on the debug flag. The channel and
            // global flag depend on the build.
            if (!DebugUtils.isDebug) {
                params.setProductId("111111");
            } else {
                params.setProductId("5002");
            }
            params.setOpenNewWindow(false);
            if (!MyApplication.isGlobal) {
                params.setChannel("cn_kanshouxiang");
                params.markChinaChannel();
                params.setGlobal(false);
            } else {
                params.setChannel("gm_kanshouxiang");
                params.setGlobal(true);
            }
            OnLineMeaActivity.launch(getActivity(), params);
        } else if (openRule.equals("zhangwen_peidui")) {
            intent = new Intent(getActivity(), ZWPDActivity.class);
            // The three zhangwen rules pass a title and a dialog string index of 1, 2 or 3. Only
            // the calculation screen also gets an activity type of 0.
            intent.putExtra("is_show_dialog", true);
            intent.putExtra("wuxing_title",
                    ResourceUtils.getString(R.string.zhangwen_peidui));
            intent.putExtra("dialog_string_index", 1);
            startActivity(intent);
        } else if (openRule.equals("zhangwen_zhishi")) {
            intent = new Intent(getActivity(), ZWKnowledgeActivity.class);
            intent.putExtra("wuxing_title", ResourceUtils.getString(R.string.hwty_string))
                    .putExtra("dialog_string_index", 2);
            startActivity(intent);
        } else if (openRule.equals("zhangwen_calravio")) {
            intent = new Intent(getActivity(), ZWCSActivity.class);
            intent.putExtra("wuxing_title", ResourceUtils.getString(R.string.zhangwen_calravio));
            intent.putExtra("wuxing_act_type",
                    0);
            intent.putExtra("dialog_string_index",
                    3);
            startActivity(intent);
        }

        // The extra is removed only when the call came from onResume. A direct call leaves the
        // intent unchanged.
        if (openedByRule) {
            getIntent().removeExtra("openRule");
        }
        openedByRule = false;// 让规则打开失效,打开后移除规则
    }

    @Override
    public void finish() {
        super.finish();

        // Dismissed after super.finish, and nulled so onBackPressed does nothing further.
        if (daoliangDialog != null) {
            daoliangDialog.dismiss();
            daoliangDialog = null;
        }
    }


    @Override
    public void onBackPressed() {

        if (daoliangDialog != null) {
            // Ignored while finishing, so the dialog isn't shown on the way out.
            if (isFinishing()) return;

            // The first back press shows the dialog; a press while it is showing goes to the
            // default handling and leaves.
            if (daoliangDialog.isShowed) {
                super.onBackPressed();
            } else {
                daoliangDialog.show();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Tabs 1 and 2 hold ThirdTabFragment and FourthTabFragment, which are given the key
            // first as KSXBaseWebFragment. If they consume it, nothing else happens.
            if (currentTab == 2 || currentTab == 1) {
                KSXBaseWebFragment browser = (KSXBaseWebFragment) getSupportFragmentManager().findFragmentByTag(String.valueOf(currentTab));
                if (browser != null && browser.onKeyDown(keyCode, event)) {
                    return true;
                }
            }
            // From any tab other than the home tab, back returns to tab 0 instead of leaving.
            if (currentTab != 0) {
                switchTab(0);
                return true;
            }
        }

        // On tab 0 the key gets default handling, which leads to onBackPressed and the exit
        // dialog.
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Released in onDestroy only when it has been set.
     */
    private ShareManager shareHelper;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (shareHelper != null) {
            shareHelper.release(this);
        }
    }
}
