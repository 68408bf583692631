/*
 * Runs a home screen that lists the user's reports and links out to other features. initViews
 * loads the report list, sets up two store grids with ads through the presenter, which it casts to
 * HomeAdPresenter. initListeners builds the report adapter and bottom sheet, and initData then
 * attaches click handlers to them. Loaded reports arrive in onReportLoaded, which refills the
 * shared reportRecords list that the adapter and the click handlers read by position. Reloads come
 * from reloadReports, onPageLoad and the "add_report_success" local broadcast. Four feature cards
 * open web pages and have icons that rotate between onStart and onStop.
 */
package oms.mmc.fortunetelling.measuringtools.liba_core.ui.fragment

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.appcompat.app.AlertDialog
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.device.ThrottledClickListener
import app.config.ParameterManager
import app.kit.module.common.base.App
import ad.callback.AdListener
import ad.callback.RewardVideoLoader
import app.webapi.ApiClient
import app.webapi.UrlConstants
import app.webapi.WebLauncher
import app.adapter.OnChildClickListener
import app.adapter.OnItemClickListener
import app.mvp.BaseFragment
import app.mvp.BasePresenter
import app.mvp.BaseView
import app.fortune.contract.HomePresenterBase
import app.fortune.contract.ReportView
import app.shared.measure.tools.home.mvp.presenter.DeleteReportCallback
import app.fortune.presenter.HomeAdPresenter
import oms.mmc.fortunetelling.measuringtools.liba_core.mvp.presenter.SetUpStoreAction
import app.adapter2.ReportHomeAdapter
import app.adapter2.StoreCenterAdapter
import app.adapter2.StoreTopAdapter
import ui.dialog.GuideReportDialog
import app.usercenter.ui.UploadClickListener
import app.selvelin.dialog.SelvelinExplainDialog
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.talvavan.pay.model.PayOrderModel
import com.talvavan.pay.model.ResultModel
import com.lzy.okgo.request.DeleteRequest
import com.umeng.analytics.MobclickAgent
import app.image.ImageHelper
import kotlinx.android.synthetic.main.ksx_fragment_main.*
import oms.mmc.fortunetelling.measuringtools.liba_core.R
import oms.mmc.fortunetelling.measuringtools.liba_core.bean.ReportData
import oms.mmc.fortunetelling.measuringtools.liba_core.bean.ReportDataRecord
import oms.mmc.fortunetelling.measuringtools.liba_core.ui.activity.MainActivity
import oms.mmc.fortunetelling.measuringtools.liba_core.ui.activity.MyManagerActivity
import oms.mmc.fortunetelling.measuringtools.liba_selvelin.ui.activity.SelvelinReportActivity
import oms.mmc.fortunetelling.measuringtools.liba_selvelin.ui.activity.UploadSelvelinActivity
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.startActivity
import app.util2.AppUtils
import app.pay.order.PayApi

class KsxFragment : BaseFragment<ReportView, HomePresenterBase>(), ReportView {

    /**
     * Created and registered in initData, and unregistered in onDestroyView against the same
     * context.
     */
    var reportSuccessReceiver: ReportSuccessReceiver? = null

    /**
     * Set only by refreshEmptyState from reportRecords; the center button reads it to choose
     * between the agreement dialog and the upload screen.
     */
    private var hasReports = false

    private var reportAdapter: ReportHomeAdapter? = null

    @JvmField var guideDialog: GuideReportDialog? = null
    private var agreementDialog: SelvelinExplainDialog? = null

    /**
     * One rotation animator per feature card icon; each is built once in onStart and ended in
     * onStop.
     */
    private var bzAnimator: ObjectAnimator? = null
    private var sxycAnimator: ObjectAnimator? = null
    private var zwsmAnimator: ObjectAnimator? = null
    private var cyfxAnimator: ObjectAnimator? = null


    /**
     * Bound to nsv_parent in initListeners; initData's slide callback is attached through ?. and
     * is skipped while this is still null.
     */
    private var bottomSheetBehavior: BottomSheetBehavior<View>? = null

    /**
     * The same list instance is handed to ReportHomeAdapter, so onReportLoaded clears and refills
     * it in place rather than replacing it. The item and delete handlers index it with the adapter
     * position.
     */
    private var reportRecords = ArrayList<ReportDataRecord>()

    /**
     * Milliseconds per full 0 to 360 degree turn, so each icon makes one turn every 20 seconds.
     */
    private var animDuration: Long = 20000

    /**
     * initViews and the delete handler cast the presenter to HomeAdPresenter, so they depend on
     * this returning that type.
     */
    override fun createPresenter(): HomePresenterBase {
        return HomeAdPresenter()
    }

    override fun initViews() {
        (presenter as HomePresenterBase?)?.loadReportList()

        (presenter as HomeAdPresenter?)?.run {
            val storeBanner = iv_store_banner
            val topList = rv_huojia_top
            val centerList = rv_huojia_center

            // Five columns for the top store row; the center store list below uses two columns.
            topList?.layoutManager = GridLayoutManager(activity, 5)
            topAdView = StoreTopAdapter(activity, ArrayList<Any>())
            topList?.adapter = topAdView

            centerList?.layoutManager = GridLayoutManager(activity, 2)
            centerAdView = StoreCenterAdapter(activity, ArrayList<Any>())
            centerList?.adapter = centerAdView

            // The banner is only requested when the remote parameter has a value;
            // ksx_huojia_banner is passed as the fallback drawable.
            if (!ParameterManager.getInstance().getParameter(activity, "ksx_huojia_top_banner", "").isNullOrEmpty()) {
                ImageHelper.SingletonHolder.INSTANCE.loadImage(activity, ParameterManager.getInstance().getParameter(activity, "ksx_huojia_top_banner", ""), storeBanner, R.drawable.ksx_huojia_banner)
            }

            loadAds()
            showStartDialogAds()

            // Runs SetUpStoreAction off the main thread with the presenter, after the adapters it
            // may fill have been created above.
            doAsync(null, SetUpStoreAction(this))
        }
    }

    override fun initData() {
        tv_center_button.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick(view: View) {
                // With no reports the user must first pass the agreement dialog. Once hasReports
                // is true, the button goes straight to the upload screen.
                if (!hasReports) {
                    agreementDialog?.show()
                } else {
                    requireActivity().startActivity<UploadSelvelinActivity>()
                }
            }
        })

        // Created only once per fragment instance, so a repeated initData reuses the same dialog
        // and just replaces its listener.
        if (agreementDialog == null) {
            agreementDialog = SelvelinExplainDialog(activity)
        }
        agreementDialog?.setClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick(view: View) {
                // Records an analytics event, then closes the dialog before opening the upload
                // screen.
                MobclickAgent.onEvent(context, "shouxiang_next", "协议下一步")
                agreementDialog?.dismiss()

                requireActivity().startActivity<UploadSelvelinActivity>()
            }
        })

        iv_my.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick(view: View) {
                MobclickAgent.onEvent(context, "gerenzhongxin", "个人中心")
                requireActivity().startActivity<MyManagerActivity>()
            }
        })

        // Runs only if initListeners has already created reportAdapter; otherwise neither the item
        // listener nor the delete listener is attached.
        reportAdapter?.run {
            itemClickListener = object : OnItemClickListener {
                override fun onItemClick(view: View?, position: Int) {
                    //激励视频toggle
                    val openRewardAd = ParameterManager.getInstance().getParameter(this@KsxFragment.context, "ksx_open_reward_ad_home", "0")
                    // Only the exact value "1" turns on the reward video. The default "0", or any
                    // other value, opens the report straight away.
                    if (openRewardAd != null && openRewardAd == "1") {
                        // The report for the clicked position is opened after the ad closes, fails
                        // to load or is skipped. The loading indicator is shown once the ad has
                        // loaded and hidden when it shows or fails.
                        RewardVideoLoader.loadRewardVideo(this@KsxFragment.activity, 2, object : AdListener {
                            override fun onAdLoaded() {
                                showLoading(null)
                            }

                            override fun onRewardVerify(verify: Boolean, rewardAmount: Int, rewardName: String?) {
                            }

                            override fun onAdShow() {
                                hideLoading()
                            }

                            override fun onAdClose() {
                                // name, report_id and version of the clicked record are passed
                                // together, so the report screen gets the same fields on every
                                // path.
                                SelvelinReportActivity.start(this@KsxFragment.context, reportRecords[position].name, reportRecords[position].report_id, reportRecords[position].version)
                            }

                            override fun onVideoComplete() {
                            }

                            override fun onAdFailed(msg: String?) {
                                hideLoading()
                                SelvelinReportActivity.start(this@KsxFragment.context, reportRecords[position].name, reportRecords[position].report_id, reportRecords[position].version)
                            }

                            override fun onAdVideoBarClick() {
                            }

                            override fun onSkippedVideo() {
                                SelvelinReportActivity.start(this@KsxFragment.context, reportRecords[position].name, reportRecords[position].report_id, reportRecords[position].version)
                            }
                        })

                    } else {
                        SelvelinReportActivity.start(this@KsxFragment.context, reportRecords[position].name, reportRecords[position].report_id, reportRecords[position].version)
                    }
                }
            }


            // Only iv_close is registered for child clicks, and it is the only id handled in the
            // when below.
            childViewIds = intArrayOf(R.id.iv_close)
            childClickListener = object : OnChildClickListener {
                override fun onChildClick(view: View?, position: Int) {
                    when (view?.id) {
                        R.id.iv_close -> {
                            MobclickAgent.onEvent(this@KsxFragment.context, "shouxiang_delete_report", "首页删除报告")
                            this@KsxFragment.context?.let {
                                AlertDialog.Builder(it).apply {
                                    // On confirm, the delete request is built, signed and sent,
                                    // and DeleteReportCallback receives the presenter's response.
                                    setPositiveButton(R.string.ksx_dialog_confirm, object : DialogInterface.OnClickListener {
                                        override fun onClick(dialog: DialogInterface?, which: Int) {
                                            (presenter as HomePresenterBase?)?.let { presenterBase ->
                                                val reportId = reportRecords[position].id
                                                val homePresenter = presenterBase as HomeAdPresenter
                                                (homePresenter.view as ReportView?)?.showLoading(null)
                                                val callback = DeleteReportCallback(homePresenter)
                                                // The report's id field, not its report_id, goes
                                                // into the URL. The same path is repeated for the
                                                // signer below; for id 42, both use
                                                // "/hands/report/42".
                                                val request = DeleteRequest<String>("https://api.palm.example/hands/report/$reportId")
                                                val headedRequest = request.headers(ApiClient.commonHeaders())
                                                // The host and method are passed to the
                                                // signer alongside the path, so the signature
                                                // matches this exact DELETE request.
                                                val apiHost = PayApi.getApiHost()
                                                val method = request.method.toString()
                                                // Headers are layered in this order: common headers,
                                                // the signing headers, then the token headers.
                                                // Execution starts only after all three are added.
                                                headedRequest.headers(PayApi.buildHmacHeaders(apiHost, method, "/hands/report/$reportId"))
                                                        .headers(ApiClient.tokenHeaders())
                                                        .execute(callback)
                                            }
                                        }
                                    })
                                    // The cancel button just closes the dialog, so no request is
                                    // sent.
                                    setNegativeButton(R.string.ksx_dialog_cancel, DialogDismissListener)
                                    setTitle(R.string.ksx_dialog_title)
                                    setMessage(R.string.ksx_dialog_delete_hint)
                                }.create().show()
                            }
                        }
                    }
                }

            }
        }

        //注册报告确认成功的广播接受者
        reportSuccessReceiver = ReportSuccessReceiver()
        // Registered with LocalBroadcastManager, so only broadcasts sent in-process through that
        // manager with action "add_report_success" reach the receiver.
        context?.let {
            reportSuccessReceiver?.let { receiver ->
                LocalBroadcastManager.getInstance(it).registerReceiver(receiver, IntentFilter("add_report_success"))
            }
        }

        //四个功能卡片
        fl_bz.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick(view: View) {
                MobclickAgent.onEvent(context, "shouxiang_home_bazisuanming", "首页八字算命")
                // Each card opens the URL from its own ksx_xuanfu_urlN parameter and falls back to
                // a UrlConstants default. The trailing arguments are passed unchanged to
                // WebLauncher.openWeb.
                WebLauncher.openWeb(WebLauncher.INSTANCE, context, ParameterManager.getInstance().getParameter(activity, "ksx_xuanfu_url1", UrlConstants.baziForecastUrl), null, null, null, 28)
            }
        })

        fl_sxyc.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick(view: View) {
                MobclickAgent.onEvent(context, "shouxiang_home_shengxiaoyunshi", "首页生肖运势")

                WebLauncher.openWeb(WebLauncher.INSTANCE, context, ParameterManager.getInstance().getParameter(activity, "ksx_xuanfu_url2", UrlConstants.mllyunchengUrl), null, null, null, 28)
            }
        })

        fl_zwsm.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick(view: View) {
                MobclickAgent.onEvent(context, "shouxiang_home_qingganfenxi", "首页情感分析")

                WebLauncher.openWeb(WebLauncher.INSTANCE, context, ParameterManager.getInstance().getParameter(activity, "ksx_xuanfu_url3", UrlConstants.baziYinyuanUrl), null, null, null, 28)
            }
        })

        fl_cyfx.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick(view: View) {
                MobclickAgent.onEvent(context, "shouxiang_home_caiyunfenxi", "首页财运分析")

                WebLauncher.openWeb(WebLauncher.INSTANCE, context, ParameterManager.getInstance().getParameter(activity, "ksx_xuanfu_url4", UrlConstants.yishengCaiyunUrl), null, null, null, 28)
            }
        })

        //下拉bottomsheet,
        bottomSheetBehavior?.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
            }

            // The title background's alpha follows the slide offset. An offset of exactly 0
            // applies the collapsed look: list hidden, back button shown, white title and icon,
            // and tabs hidden. Any other value, for example 0.5, restores the expanded look, with
            // alpha 0.5 and a black title.
            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                iv_title_bg.alpha = slideOffset
                if (slideOffset == 0f) {
                    nsv_parent.visibility = View.GONE
                    (activity as? MainActivity)?.setStatusBarColor2(R.color.ksx_home_status_color)
                    (activity as? MainActivity)?.setTabVisible(false)
                    iv_back.visibility = View.VISIBLE
                    // Resources.getColor with a theme argument exists from API 23 (M); older
                    // devices use the single-argument form.
                    tv_title.setTextColor(if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) App.getInstance().resources.getColor(R.color.oms_mmc_white, null) else App.getInstance().resources.getColor(R.color.oms_mmc_white))
                    iv_my.setImageResource(R.drawable.ksx_home_my)
                } else {
                    nsv_parent.visibility = View.VISIBLE
                    (activity as? MainActivity)?.setStatusBarColor2(R.color.ksx_default_status_color)
                    (activity as? MainActivity)?.setTabVisible(true)
                    iv_back.visibility = View.GONE
                    tv_title.setTextColor(if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) App.getInstance().resources.getColor(R.color.oms_mmc_black, null) else App.getInstance().resources.getColor(R.color.oms_mmc_black))
                    iv_my.setImageResource(R.drawable.ksx_home_my_black)
                }
            }

        })

        iv_back.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick(view: View) {
            }

        })
        iv_store_banner.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick(view: View) {
            }

        })
    }

    /**
     * Hides the shared layout's top bar and its shadow view, so the fragment's own title views are
     * the only header.
     */
    override fun initListeners() {
        layoutHelper.run {
            showTopBar = false
            val view = topBar
            setViewVisible(view, false)
            setViewVisible(findView<View>(oms.mmc.R.id.oms_mmc_top_shadowview), false)
        }

        // Icons load once now and once more about 5 seconds later on the UI thread, so whatever
        // URLs ParameterManager returns at that time are applied.
        loadIcons()
        doAsync {
            Thread.sleep(5000)
            requireActivity().runOnUiThread {
                loadIcons()
            }
        }

        //guide dialog
        if (guideDialog == null) {
            guideDialog = GuideReportDialog(activity)
        }
        guideDialog?.listener = UploadClickListener(this)


        // If the stored value is missing or is not a Boolean, the safe cast gives null and the
        // guide is not shown. On a first visit the value is false, so the guide opens and true is
        // written back.
        val isShowGuideDialog = AppUtils.getUpdateData(context, "is_show_guide_report", false) as? Boolean
        isShowGuideDialog?.let {
            if (!it) { // 首次进入
                guideDialog?.show()
                AppUtils.putUpdateData(context, "is_show_guide_report", true) // 置为非首次进入
            }
        }

        //空状态
        refreshEmptyState()

        //报告列表
        reportAdapter = ReportHomeAdapter(activity, reportRecords)
        // Reports scroll horizontally, in list order, inside rv_report.
        rv_report.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        rv_report.adapter = reportAdapter

        //bottomSheet
        bottomSheetBehavior = BottomSheetBehavior.from<View>(nsv_parent)
        // This initial styling matches the collapsed look in onSlide's zero-offset branch for the
        // title background, back button, title colour and icon. It does not hide nsv_parent or
        // change the tabs.
        iv_title_bg.alpha = 0f

        iv_back.visibility = View.GONE
        tv_title.setTextColor(if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) App.getInstance().resources.getColor(R.color.oms_mmc_white, null) else App.getInstance().resources.getColor(R.color.oms_mmc_white))
        iv_my.setImageResource(R.drawable.ksx_home_my)

        //statics 首页展现
        MobclickAgent.onEvent(context, "shouxiang_show_main_fragment", "显示首页fragment")

    }

    /**
     * Unregisters the receiver that initData registered, so broadcasts after the view is gone
     * don't trigger reloads.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        context?.let {
            reportSuccessReceiver?.let { receiver ->
                LocalBroadcastManager.getInstance(it).unregisterReceiver(receiver)
            }
        }
    }

    /**
     * Each animator is built the first time onStart runs and reused afterwards. It spins its card
     * icon from 0 to 360 degrees, repeating forever with a linear interpolator for constant speed.
     */
    override fun onStart() {
        super.onStart()
        // icon 动画
        if (bzAnimator == null) {
            bzAnimator = ObjectAnimator.ofFloat(iv_anim_bz, "rotation", 0f, 360f)
            bzAnimator?.repeatCount = ValueAnimator.INFINITE
            bzAnimator?.interpolator = LinearInterpolator()
            bzAnimator?.repeatMode = ValueAnimator.INFINITE
            bzAnimator?.duration = animDuration
        }
        if (sxycAnimator == null) {
            sxycAnimator = ObjectAnimator.ofFloat(iv_anim_sxyc, "rotation", 0f, 360f)
            sxycAnimator?.repeatCount = ValueAnimator.INFINITE
            sxycAnimator?.interpolator = LinearInterpolator()
            sxycAnimator?.repeatMode = ValueAnimator.INFINITE
            sxycAnimator?.duration = animDuration
        }
        if (zwsmAnimator == null) {
            zwsmAnimator = ObjectAnimator.ofFloat(iv_anim_zwsm, "rotation", 0f, 360f)
            zwsmAnimator?.repeatCount = ValueAnimator.INFINITE
            zwsmAnimator?.repeatMode = ValueAnimator.INFINITE
            zwsmAnimator?.interpolator = LinearInterpolator()
        }
        // This is assigned on every onStart rather than only at creation; the value is the same
        // animDuration.
        zwsmAnimator?.duration = animDuration
        if (cyfxAnimator == null) {
            cyfxAnimator = ObjectAnimator.ofFloat(iv_anim_cyfx, "rotation", 0f, 360f)
            cyfxAnimator?.repeatCount = ValueAnimator.INFINITE
            cyfxAnimator?.interpolator = LinearInterpolator()
            cyfxAnimator?.repeatMode = ValueAnimator.INFINITE
            cyfxAnimator?.duration = animDuration
        }

        // start() restarts each rotation from 0 degrees, because onStop ends the animators rather
        // than pausing them.
        bzAnimator?.start()
        sxycAnimator?.start()
        zwsmAnimator?.start()
        cyfxAnimator?.start()
    }

    override fun onStop() {
        super.onStop()
        // end() stops the infinite repeat and jumps the view to the end value of the rotation.
        bzAnimator?.end()
        sxycAnimator?.end()
        zwsmAnimator?.end()
        cyfxAnimator?.end()
    }

    /**
     * Delegates to the presenter; the result comes back asynchronously through onReportLoaded.
     */
    fun reloadReports() {
        (presenter as HomePresenterBase?)?.loadReportList()
    }


    private fun refreshEmptyState() {
        // Derived from the list, so it stays in step with the data. Three records give true and
        // show the add button with its icon; zero records give false, show the background word and
        // hide the list.
        hasReports = !reportRecords.isEmpty()

        if (hasReports) {
            tv_center_button.text = getString(R.string.ksx_add_sx)
            tv_center_button.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ksx_home_add, 0, 0, 0)
            iv_bg_word.visibility = View.GONE
            rv_report.visibility = View.VISIBLE
        } else {
            tv_center_button.text = getString(R.string.ksx_look_sx)
            tv_center_button.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
            tv_center_button.text = getString(R.string.ksx_look_sx)
            iv_bg_word.visibility = View.VISIBLE
            rv_report.visibility = View.GONE
        }
    }

    fun onDataReset() {
    }

    /**
     * Loading a page reloads the reports; onDataReset and onPageResume do nothing.
     */
    fun onPageLoad() {
        reloadReports()
    }

    fun onPageResume() {
    }


    /**
     * Inner class, so it can reach the fragment's presenter. It checks the action again and then
     * asks for a fresh report list.
     */
    inner class ReportSuccessReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent?.action == "add_report_success") {
                (presenter as HomePresenterBase?)?.loadReportList()
            }

        }
    }

    override fun onPayResult(resultModel: ResultModel<PayOrderModel>?) {

    }


    /**
     * 报告 信息
     */
    override fun onReportLoaded(reportData: ReportData?) {
        // A null result leaves the current list and UI untouched. An empty data list clears the
        // records and switches to the empty state.
        if (reportData != null) {
            reportRecords.clear()
            reportRecords.addAll(reportData.data)

            refreshEmptyState()

            // refreshEmptyState runs first, so the visibility and button text match the data the
            // adapter is about to show.
            reportAdapter?.setData(reportRecords)
        }
    }


    /**
     * The fragment itself implements ReportView, so the presenter's callbacks such as
     * onReportLoaded and showLoading land here.
     */
    override fun createView(): ReportView {
        return this
    }

    override fun getLayoutId(): Int {
        return R.layout.ksx_fragment_main
    }

    /**
     * Each card icon URL comes from its own ksx_xuanfu_icon_urlN parameter, with a bundled
     * drawable passed as the fallback image.
     */
    private fun loadIcons() {
        ImageHelper.SingletonHolder.INSTANCE.loadImage(activity, ParameterManager.getInstance().getParameter(context, "ksx_xuanfu_icon_url1", ""), iv_bz, R.drawable.ksx_home_bzsm)
        ImageHelper.SingletonHolder.INSTANCE.loadImage(activity, ParameterManager.getInstance().getParameter(context, "ksx_xuanfu_icon_url2", ""), iv_sxyc, R.drawable.ksx_home_sxys)
        ImageHelper.SingletonHolder.INSTANCE.loadImage(activity, ParameterManager.getInstance().getParameter(context, "ksx_xuanfu_icon_url3", ""), iv_zwsm, R.drawable.ksx_home_qgfx)
        ImageHelper.SingletonHolder.INSTANCE.loadImage(activity, ParameterManager.getInstance().getParameter(context, "ksx_xuanfu_icon_url4", ""), iv_cyfx, R.drawable.ksx_home_cyfx)
    }

    override fun lazyLoad() {}


    /**
     * A stateless singleton shared by every delete dialog; it only dismisses the dialog it is
     * called with.
     */
    object DialogDismissListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            dialog.dismiss()
        }
    }
}
