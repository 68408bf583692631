/*
 * Shows a dialog recommending one app from a local JSON list, rotating through the entries by
 * their sort value and skipping any that are disabled or already installed. The constructor parses
 * the list, picks a first candidate and saves the rotation position in shared preferences. Each
 * show() picks again, binds the default listeners and refreshes the text and colours from the
 * chosen entry. The submit button either passes the entry to mGmOpenMarketCallBack or starts and
 * binds DownloadService with the entry's link and name, and conn then begins the download.
 * isShowed gates show(), so the dialog appears at most once until setShowAgain() clears it.
 */
package com.velviria.backdaolianglibrary;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.os.IBinder;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class BackDaoliangDialog extends Dialog {
    /**
     * Index of the next entry to try. It is matched against each entry's getSort() value rather
     * than the list position, and it wraps to 0 after size - 1.
     */
    private int currentApkSort;
    private String spKeyCurrentApkSort = "currentApkSort";
    /**
     * Once true, show() returns without displaying anything. It is set after a successful show,
     * when either open flag is false, or when setupCurrentApk finds no candidate.
     */
    public boolean isShowed = false;
    private List<ApkListBean.ApkBean> mApkBeanList;
    ApkListBean.ApkBean currentApk;
    Context mContext;
    /**
     * Bumped by isAppInstalled every time it finds a package installed. setupCurrentApk stops
     * searching once this reaches the list size.
     */
    private int installedApk;
    private TextView titleTV;
    private TextView msgTV;
    private TextView cancelBtn;
    private TextView submitBtn;
    DownloadService.DownloadBinder binder;
    /**
     * Set only in onServiceConnected, so unbindService unbinds only after a bind has actually
     * connected.
     */
    boolean isClickDownload = false;
    public boolean isRefusePermissions = false;
    /**
     * 打开自家或者第三方应用市场接口
     */
    public GmOpenMarketCallBack mGmOpenMarketCallBack = null;
    /**
     * 友盟回调
     */
    public UmengCallBack mUmengCallBack = null;
    private BackDaoliangController mBackDaoliangController;

    public BackDaoliangDialog(Context context, String umengParam, boolean isLocalOpen) {
        super(context, R.style.TongsonBaseDialogStyle);
        mContext = context;
        mBackDaoliangController = new BackDaoliangController(mContext,isLocalOpen);
        mBackDaoliangController.setupUmengParamDatas(umengParam);
        // If either flag is false, the dialog is marked as already shown and show() will never
        // display it.
        if (!isLocalOpen) {isShowed = true;}
        if (!mBackDaoliangController.isLocalOpen()) {isShowed = true;}
        // initApk must run before initView so the message can be filled from currentApk. setWidth
        // casts mContext to Activity, so the context passed in must be an Activity.
        initApk();
        initView();
        setWidth();
    }

    /**
     * Advances the rotation index cyclically. With three entries it goes 0, 1, 2, 0.
     */
    private void currentApkSortLoop() {
        if (currentApkSort != (mApkBeanList.size() - 1)) {
            currentApkSort++;
        } else {
            currentApkSort = 0;
        }
    }

    /**
     * Scans the whole list on each call and returns the first entry whose sort equals the index,
     * that is enabled and whose package is not installed. It returns null when nothing matches.
     */
    private ApkListBean.ApkBean getCurrentApk(int currentApkSort) {
        ApkListBean.ApkBean currentApk = null;
        for (ApkListBean.ApkBean apkBean : mApkBeanList) {
            printLog("currentApkSort:" + currentApkSort + "apkBean.getSort():" + apkBean.getSort());
            if (currentApkSort == apkBean.getSort() && apkBean.isUse() && !isAppInstalled(mContext, apkBean.getPackageName())) {
                printLog("getApkName:" + apkBean.getApkName());
                return apkBean;
            }
        }
        return currentApk;
    }

    private void initApk() {
        // The entries come from a constant rather than the network, so only the saved index
        // changes between launches.
        mApkBeanList = new Gson().fromJson(Contants.BACK_DAOLIANG_LOCAL_DATAS, ApkListBean.class).getList();
        // Resuming from the saved index lets successive dialogs recommend different apps. On first
        // run the index is 0.
        currentApkSort = SharedPreferencesUtil.getInt(mContext, spKeyCurrentApkSort, 0);
        setupCurrentApk();
    }

    private void initView() {
        setContentView(R.layout.mmc_back_daoliang_dialog);
        titleTV = this.findViewById(R.id.tv_title);
        titleTV.setText(R.string.mmc_back_daoliang_dialog_title);
        titleTV.setTextColor(mContext.getResources().getColor(R.color.colorBackDaoliangTitle));
        msgTV = this.findViewById(R.id.tv_message);
        msgTV.setTextColor(mContext.getResources().getColor(R.color.colorBackDaoliangMessage));
        if (currentApk != null) {
            msgTV.setText(currentApk.getIntroduction());
        }
        cancelBtn = this.findViewById(R.id.btn_cancel);
        cancelBtn.setTextColor(mContext.getResources().getColor(R.color.colorBackDaoliangCancel));
        cancelBtn.setText(R.string.mmc_back_daoliang_dialog_cancel);
        submitBtn = this.findViewById(R.id.btn_submit);
        submitBtn.setTextColor(mContext.getResources().getColor(R.color.colorBackDaoliangSubmit));
        submitBtn.setText(R.string.mmc_back_daoliang_dialog_submit);
    }

    /**
     * Rebuilds the full list of installed package names on every call. A hit also increments
     * installedApk.
     */
    private boolean isAppInstalled(Context context, String packagename) {
        List<PackageInfo> pinfo = context.getPackageManager().getInstalledPackages(0);
        List<String> appPacketList = new ArrayList<String>();
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                appPacketList.add(pinfo.get(i).packageName);
            }
        }
        if (appPacketList.contains(packagename)) {
            installedApk++;
        }
        return appPacketList.contains(packagename);
    }

    /*******************************************
     *
     * Private
     *
     ******************************************/
    private void printLog(String str) {
        LogUtil.printLog(str);
    }

    /**
     * 推荐应用的默认按钮文字动态显示颜色
     */
    private void setTextColor(TextView view, String color) {
        // A null or empty colour string keeps the resource colour set in initView.
        if (color == null || "".equals(color)) {
            return; // 为空时保持不变
        }
        try {
            view.setTextColor(Color.parseColor(color));
        } catch (IllegalArgumentException e) {
            printLog("invalid color:" + color);
        }
    }

    /**
     * 设置弹出框的宽度
     */
    private void setWidth() {
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        WindowManager m = ((Activity)mContext).getWindowManager();
        Display d = m.getDefaultDisplay();// 获取屏幕宽、高
        // A display 1080 pixels wide gives 1080 * 5 / 7 = 771 pixels, because integer division
        // truncates.
        lp.width = (d.getWidth() * 5) / 7; // 宽度为屏幕宽度的5/7
        dialogWindow.setAttributes(lp);
    }

    private void setupCurrentApk() {
        // The loop makes at most one attempt per list entry, so it ends even when no entry
        // qualifies. Example with sorts 0, 1 and 2: if the index is 2 and entry 2 is installed,
        // that attempt fails and the index wraps to 0. If entry 0 qualifies, it is chosen, 0 is
        // saved and the index moves on to 1.
        int tried = 0;
        while (installedApk < mApkBeanList.size() && tried < mApkBeanList.size()) {
            tried++;
            if (getCurrentApk(currentApkSort) != null) {
                currentApk = getCurrentApk(currentApkSort);
                // 用于保存上次显示应用的的下标
                SharedPreferencesUtil.setInt(mContext, spKeyCurrentApkSort, currentApkSort);
                currentApkSortLoop();
                return;
            } else {
                currentApkSortLoop();
            }
        }
        // Reached only when the loop ran out. It marks the dialog as shown, while currentApk keeps
        // any earlier pick.
        if (installedApk >= mApkBeanList.size() || tried >= mApkBeanList.size()) {
            isShowed = true;
            return;

        }
    }

    private void setupShowColor() {
        // Per-entry colours override the resource defaults. Empty values leave those defaults in
        // place.
        setTextColor(titleTV, currentApk.getColorBackDaoliangTitle());
        setTextColor(msgTV, currentApk.getColorBackDaoliangMessage());
        setTextColor(cancelBtn, currentApk.getColorBackDaoliangCancel());
        setTextColor(submitBtn, currentApk.getColorBackDaoliangSubmit());
    }

    private void setupShowMsg() {
        msgTV.setText(currentApk.getIntroduction());
    }

    @Override
    public void onBackPressed() {
        if (mUmengCallBack != null) {
            // The callback runs before the default handling dismisses the dialog.
            mUmengCallBack.backPressed();
        }
        super.onBackPressed();
    }

    /**************************************************
     *
     * Public
     *
     **************************************************/
    public void setCancelBtnListener(View.OnClickListener listener) {
        // A null listener installs the default behaviour: report the cancel, then dismiss.
        if (listener != null) {
            cancelBtn.setOnClickListener(listener);
        } else {
            cancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mUmengCallBack != null) {
                        mUmengCallBack.cancel();
                    }
                    dismiss();
                }
            });
        }
    }

    public void setGmOpenMarketCallBack(GmOpenMarketCallBack callBack) {
        mGmOpenMarketCallBack = callBack;
    }

    public void setShowAgain() {
        // The next show() can display again only if the controller is locally open and a candidate
        // exists.
        isShowed = false;
    }

    public ServiceConnection conn = new ServiceConnection() {

        public void onServiceConnected(ComponentName name, IBinder service) {
            isClickDownload = true;
            // The cast works because DownloadService returns its DownloadBinder from onBind. The
            // callback is registered before start() so it receives progress from the first update.
            binder = (DownloadService.DownloadBinder) service;
            binder.addCallback(callback);//回调addCallback()，传递callback
            binder.start(); // 开始下载
        }

        public void onServiceDisconnected(ComponentName name) {
        }
    };

    CallBackInterfaceMethod.ICallbackResult callback = new CallBackInterfaceMethod.ICallbackResult() {
        @Override
        public void OnBackResult(Object o) {
            // DownloadService passes Integer progress values through this callback, and the string
            // "finish" after launching the installer.
            if ("finish".equals(o)) {
            }
        }
    };

    public void setSubmitBtnListener(View.OnClickListener listener) {
        // A non-null listener replaces the defaults entirely. Otherwise the choice between market
        // and download depends on whether mGmOpenMarketCallBack is set at the time of this call;
        // show() makes this call on every display.
        if (listener != null) {
            submitBtn.setOnClickListener(listener);
        } else {
            // 打开自家或者第三方应用市场
            if (mGmOpenMarketCallBack != null) {
                submitBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mUmengCallBack != null) {
                            mUmengCallBack.submit();
                        }
                        if (currentApk != null) {
                            mGmOpenMarketCallBack.goMarket(currentApk);
                        }
                        dismiss();
                    }
                });
            } else { // 默认下载
                submitBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mUmengCallBack != null) {
                            mUmengCallBack.submit();
                        }
                        // The service is both started and bound. Starting keeps it alive once the
                        // binding is released, and binding hands the DownloadBinder to conn, which
                        // starts the download.
                        Intent intent = new Intent(mContext, DownloadService.class);//创建service，并传递URL参数
                        //存入的参数`apkUrl`为app的下载地址
                        intent.putExtra("apkUrl", currentApk.getDownloadLink());
                        intent.putExtra("apkName", currentApk.getApkName());

                        mContext.startService(intent);
                        mContext.bindService(intent, conn, Context.BIND_AUTO_CREATE);

                        dismiss();
                    }
                });
            }
        }
    }

    public void setUmengCallBack(UmengCallBack callBack) {
        mUmengCallBack = callBack;
    }

    @Override
    public void show() {
        // The gate checks come first. Listeners are then rebuilt so a newly set market callback
        // takes effect, and a fresh entry is chosen before text and colours are applied.
        if (!mBackDaoliangController.isLocalOpen()) {return;}
        if (isShowed) {return;}
        if (mUmengCallBack != null) {
            mUmengCallBack.show();
        }
        setCancelBtnListener(null);
        setSubmitBtnListener(null);
        setupCurrentApk();
        // With no entry ever chosen the dialog stays hidden, and isShowed is left as
        // setupCurrentApk set it.
        if (currentApk == null) {return;}
        setupShowMsg();
        setupShowColor();
        super.show();

        isShowed = true;
    }

    /**
     * 退出service
     */
    public void unbindService() {
        if(isClickDownload) {
            // unbindService throws IllegalArgumentException for a connection that is not bound,
            // hence the isClickDownload check.
            mContext.unbindService(conn);
        }
    }


    /**************************************************
     *
     * 接口
     *
     **************************************************/
    // 友盟回调接口
    public interface UmengCallBack {
        void cancel();

        void submit();

        void show();

        void backPressed();
    }

    // 打开自家或者第三方应用市场接口
    public interface GmOpenMarketCallBack {
        void goMarket(ApkListBean.ApkBean apkBean);
    }
}
