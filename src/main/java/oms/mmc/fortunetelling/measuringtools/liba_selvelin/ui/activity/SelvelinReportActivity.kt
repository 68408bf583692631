/*
 * Shows a palm and hand reading report and gates part of it behind a payment. Launch extras carry
 * the name, report id and algorithm version, and setup code reads them before it asks the
 * presenter for order status, polling, report data and ads. The SelvelinReportView callbacks put
 * those results into the item lists, adapters, radar chart and score bar. Each callback then runs
 * refreshLockState, which switches locked and unlocked views from the shared paid flag. Pay, share
 * and exit actions go through showDialog, onActivityResult and finish, which use payStarted and
 * the dialog-shown flags to decide whether to start a payment, show a retention dialog or close.
 */
package oms.mmc.fortunetelling.measuringtools.liba_selvelin.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Paint
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import com.talvavan.pay.model.PayOrderModel
import com.talvavan.pay.model.ResultModel
import com.umeng.analytics.MobclickAgent

import mmc.oms.ortunetelling.mmcrecyclerview.decoration.DividerDecoration

import app.util2.AppUtils
import app.image.ImageHelper
import app.pay.order.JsonUtils

import app.device.ThrottledClickListener
import app.config.ParameterManager

import org.jetbrains.anko.startActivity
import org.jetbrains.anko.startActivityForResult

import app.adapter.OnChildClickListener
import app.mvp.BaseActivity
import app.cache.util.ScalePageTransformer
import app.webapi.PollCallback
import app.webapi.UrlConstants
import app.webapi.WebLauncher
import app.selvelin.contract.SelvelinBasePresenter
import app.selvelin.contract.SelvelinReportView
import app.dialog.payexit.PalmResultPresenter
import app.report.ad.AdviceAdapter
import app.report.ad.ReportDetailAdapter
import app.report.ad.StoreAdAdapter
import app.selvelin.dialog.PayReportDialog
import oms.mmc.fortunetelling.measuringtools.liba_selvelin.ui.pager.IntroducePageListener
import app.selvelin.ui.ExpertPagerAdapter

import oms.mmc.fortunetelling.measuringtools.liba_base.bean.IntroduceBean
import oms.mmc.fortunetelling.measuringtools.liba_base.bean.NormalAdBean
import oms.mmc.fortunetelling.measuringtools.liba_base.bean.NormalAdData
import oms.mmc.fortunetelling.measuringtools.liba_base.widget.IndicatorView
import oms.mmc.fortunetelling.measuringtools.liba_base.widget.ProgressHorizontallAndNumberView
import oms.mmc.fortunetelling.measuringtools.liba_base.widget.RadarView
import oms.mmc.fortunetelling.measuringtools.liba_selvelin.R
import oms.mmc.fortunetelling.measuringtools.liba_selvelin.bean.SelvelinReportBean
import oms.mmc.fortunetelling.measuringtools.liba_selvelin.bean.SelvelinResultItemBean
import oms.mmc.fortunetelling.measuringtools.liba_selvelin.bean.ReportResultNewBean
import oms.mmc.fortunetelling.measuringtools.liba_selvelin.ui.widget.AiSelvelinView

class SelvelinReportActivity : BaseActivity<SelvelinReportView, SelvelinBasePresenter>(), SelvelinReportView {

    companion object {

        /**
         * 启动报告详情页
         * @param context 上下文
         * @param name 姓名
         * @param reportId  报告id
         */
        @JvmStatic
        fun start(context: Context?, name: String, reportId: String, version: String?) {
            // A null context does nothing. The three extras are read back in initListeners under
            // the same keys, and a null version is passed through as a null extra.
            context?.let {
                it.startActivity<SelvelinReportActivity>(
                    "key_name" to name,
                    "key_id" to reportId,
                    "key_version" to version
                )
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.ksx_activity_report_detail
    }

    // The layout holds every view looked up here; the SDK marks findViewById nullable.
    @Suppress("UNCHECKED_CAST")
    override fun <T : View> findViewById(id: Int): T = super.findViewById<T>(id) as T

    /**
     * The view side is this activity itself (createView), so presenter callbacks land on the
     * SelvelinReportView overrides below.
     */
    override fun createPresenter() = PalmResultPresenter()

    override fun createView() = this

    private var palmAdapter: ReportDetailAdapter? = null//掌纹数据适配器

    private var fingerAdapter: ReportDetailAdapter? = null//手形数据适配器
    private var adviceAdapter: AdviceAdapter? = null

    /**
     * Set only by showPayResult. Once true, showDialog stops opening payment, the scroll tracker
     * stops updating, and finish closes without any retention dialog.
     */
    private var paid = false//是否支付
    private var shared = false

    /**
     * Set when a payment flow is actually launched, either directly or after the guide page.
     * finish uses it to choose the recommend dialog over the result dialog.
     */
    private var payStarted = false

    /**
     * Written only by the scroll listener in initData, and only while unpaid.
     */
    private var scrolledDown = false

    /**
     * Holds the last value passed to showReport, null included. Null hides the pay bar and
     * countdown in refreshLockState, and finish then finds no result item.
     */
    private var report: SelvelinReportBean? = null//详情实体
    /**
     * These two flags make each retention dialog appear at most once, so a second finish call
     * really closes the screen.
     */
    private var exitDialogShown = false
    private var recommendDialogShown = false
    private var version: String? = null//掌纹算法版本

    /**
     * Both stay empty until initListeners reads the launch extras. reportId is also part of the
     * stored share key "is_share_report" + reportId.
     */
    private var userName = ""//姓名
    private var reportId = ""//报告ID
    /**
     * showReport rebuilds both lists in place (clear then add), so the adapters and
     * ItemLockClickListener always index into the same list instances.
     */
    private var fingerItems = ArrayList<SelvelinResultItemBean>()//手形数据

    //掌纹数据
    private var palmItems = ArrayList<SelvelinResultItemBean>()
    /**
     * adItems feeds AdviceAdapter and is replaced only by a non-empty showAds result. bottomAds is
     * filled from a JSON parameter and shared by the finger adapter and the store grid.
     */
    private var adItems = ArrayList<NormalAdData>()//广告位
    private var bottomAds = ArrayList<NormalAdData>()//底部广告

    /**
     * Joined text of the first shou_xing entry, built in showReport and written to tv_item_content
     * by refreshLockState.
     */
    private var itemContent = ""

    override fun initViews() {
        // Every request uses reportId, userName and version, so these fields must already be read
        // from the intent in initListeners, or the queries go out with empty strings and a null
        // version.
        presenter?.queryOrder(reportId)//查询是否支付
        presenter?.startPollResult(reportId)
        presenter?.querySelvelinReport(version, userName, reportId)
        presenter?.queryReportDetailAd()
        presenter?.onCreate()
    }

    override fun initData() {
        //未支付时记录是否已滚动到指纹区域
        findViewById<NestedScrollView>(R.id.nsv_parent)
            .setOnScrollChangeListener { _, _, scrollY, _, _ ->
                if (!paid) {
                    // The flag turns on once the scroll reaches the top edge of rl_zhixing and
                    // turns off only when back at scrollY 0. Between the two it keeps its last
                    // value.
                    if (scrollY > 0 && scrollY >= findViewById<RelativeLayout>(R.id.rl_zhixing).top) {
                        scrolledDown = true
                    } else if (scrollY <= 0) {
                        scrolledDown = false
                    }
                }
            }
        // Both adapters report clicks on the fl_lock child. The first constructor argument picks
        // the branch in ItemLockClickListener: 0 for palm items, 1 for finger items.
        palmAdapter?.childViewIds = intArrayOf(R.id.fl_lock)
        palmAdapter?.childClickListener = SelvelinReportActivity.ItemLockClickListener(0, this)
        fingerAdapter?.childViewIds = intArrayOf(R.id.fl_lock)
        fingerAdapter?.childClickListener = SelvelinReportActivity.ItemLockClickListener(1, this)
        // Every pay entry uses the same product id. Only the analytics text differs, which is a
        // fixed label here and the button's own text for the per-topic buttons below.
        findViewById<TextView>(R.id.tv_pay)
            .setOnClickListener(object : ThrottledClickListener() {
                override fun onThrottledClick(v: View?) {
                    showDialog("100640001", "原版解锁报告")
                }
            })
        findViewById<TextView>(R.id.vTvPayUnlock)
            .setOnClickListener(object : ThrottledClickListener() {
                override fun onThrottledClick(v: View?) {
                    showDialog("100640001", "底部解锁全部内容")
                }
            })
        findViewById<TextView>(R.id.tv_share_fix)
            .setOnClickListener(object : ThrottledClickListener() {
                override fun onThrottledClick(v: View?) {
                    // Marks the share so onStart refreshes the lock state on return. It also
                    // stores a per-report flag under "is_share_report" + reportId.
                    shared = true
                    presenter?.refresh()
                    AppUtils.putUpdateData(this@SelvelinReportActivity, "is_share_report" + reportId, true)
                }
            })
        findViewById<TextView>(R.id.tv_share_lock)
            .setOnClickListener(object : ThrottledClickListener() {
                override fun onThrottledClick(v: View?) {
                    shared = true
                    presenter?.refresh()
                    AppUtils.putUpdateData(this@SelvelinReportActivity, "is_share_report" + reportId, true)
                }
            })

        findViewById<ImageView>(R.id.iv_dashi)
            .setOnClickListener(object : ThrottledClickListener() {
                override fun onThrottledClick(v: View?) {
                    MobclickAgent.onEvent(this@SelvelinReportActivity, "shouxiang_dashijiedu", "大师深入解读掌中密码")
                    // The remote parameter can override the built-in URL. An empty or null result
                    // opens nothing.
                    val url = ParameterManager.getInstance().getParameter(
                        this@SelvelinReportActivity, "ksx_dashijiedu", UrlConstants.dashiShouxiangUrl)
                    if (!url.isNullOrEmpty()){
                        WebLauncher.openWeb(this@SelvelinReportActivity, url)
                    }
                }
            })

        findViewById<TextView>(R.id.tv_pay_zhangwen)
            .setOnClickListener(object : ThrottledClickListener() {
                override fun onThrottledClick(v: View?) {
                    // The button's current text is read at click time, so a label changed later is
                    // still the one reported.
                    showDialog("100640001", findViewById<TextView>(R.id.tv_pay_zhangwen).text.toString())
                }
            })
        findViewById<TextView>(R.id.tv_pay_ganqing)
            .setOnClickListener(object : ThrottledClickListener() {
                override fun onThrottledClick(v: View?) {
                    showDialog("100640001", findViewById<TextView>(R.id.tv_pay_ganqing).text.toString())
                }
            })
        findViewById<TextView>(R.id.tv_pay_shiye)
            .setOnClickListener(object : ThrottledClickListener() {
                override fun onThrottledClick(v: View?) {
                    showDialog("100640001", findViewById<TextView>(R.id.tv_pay_shiye).text.toString())
                }
            })
        findViewById<TextView>(R.id.tv_pay_shengming)
            .setOnClickListener(object : ThrottledClickListener() {
                override fun onThrottledClick(v: View?) {
                    showDialog("100640001", findViewById<TextView>(R.id.tv_pay_shengming).text.toString())
                }
            })
        findViewById<TextView>(R.id.tv_pay_zhihui)
            .setOnClickListener(object : ThrottledClickListener() {
                override fun onThrottledClick(v: View?) {
                    showDialog("100640001", findViewById<TextView>(R.id.tv_pay_zhihui).text.toString())
                }
            })
    }

    override fun initListeners() {
        setTitle(R.string.ksx_title_selvelin_report)
        //姓名
        intent.getStringExtra("key_name")?.let {
            // Without a name extra, userName stays empty and the title is left as the layout sets
            // it.
            userName = it
            findViewById<TextView>(R.id.tv_name_title).text =
                getString(R.string.ksx_format_report_name, userName)
        }
        //报告ID
        intent.getStringExtra("key_id")?.let {
            reportId = it
        }
        // Read without a default, so version stays null if the extra is missing. It is passed as
        // is to querySelvelinReport.
        version = intent.getStringExtra("key_version")
        AppUtils.getUpdateData(this, "is_share_report" + reportId, false) as? Boolean
        //已成功加载人数
        findViewById<TextView>(R.id.tv_test_people).text = getString(
            R.string.ksx_format_test_people,
            (AppUtils.getUpdateData(this, "create_report_count", 353758) as? Int).toString()
        )
        //进度条颜色
        findViewById<ProgressHorizontallAndNumberView>(R.id.phanv_progress).apply {
            // Color.parseColor throws IllegalArgumentException on a malformed string. The catch
            // then leaves the view's existing finish and paint colors.
            val progressColor = "#2295ff"
            if (progressColor.isNotEmpty()) {
                try {
                    val color = Color.parseColor(progressColor)
                    finishColor = color
                    progressPaint.color = color
                    invalidate()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        //底部广告位占位图
        ParameterManager.getInstance().getParameter(this, "ksx_huojia_report_zx", "")
            ?.takeIf { it.isNotEmpty() }
            ?.let {
                // JSON parse failures are caught and printed, leaving bottomAds empty. A null data
                // array also leaves it unchanged.
                try {
                    // bottomAds must be filled here, before the finger adapter and the store grid
                    // are created below, because both take its contents at setup.
                    JsonUtils.fromJson(it, NormalAdBean::class.java)?.data?.let { data ->
                        bottomAds.clear()
                        bottomAds.addAll(data)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        //底部支付文案
        findViewById<TextView>(R.id.tv_pay).text = ParameterManager.getInstance().getParameter(
            this,
            "ksx_report_bottom_pay_text",
            getString(R.string.ksx_pay_all_unlock)
        )
        //倒计时支付文案
        findViewById<TextView>(R.id.vTvPayUnlock).text = ParameterManager.getInstance().getParameter(
            this,
            "ksx_report_count_down_pay_text",
            getString(R.string.ksx_pay_all_unlock_content)
        )
        //原价
        findViewById<TextView>(R.id.vTvOriginalPrice).text = ParameterManager.getInstance().getParameter(
            this,
            "ksx_report_original_price",
            ""
        )
        //现价
        findViewById<TextView>(R.id.vTvNowPrice).text = ParameterManager.getInstance().getParameter(
            this,
            "ksx_report_first_price",
            ""
        )
        //原价设置中划线
        findViewById<TextView>(R.id.vTvOriginalPrice).paint.flags = Paint.STRIKE_THRU_TEXT_FLAG

        //掌纹文案
        val palmParam = findViewById<RecyclerView>(R.id.rv_palm)
        // The same setup is repeated for the palm, finger and advice lists: vertical
        // LinearLayoutManager, divider in ksx_color_eeeeee, and an adapter bound to the activity's
        // list instance.
        palmParam.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        findViewById<RecyclerView>(R.id.rv_palm)
            .addItemDecoration(DividerDecoration(this, R.color.ksx_color_eeeeee))
        palmAdapter = ReportDetailAdapter(this, palmItems)
        findViewById<RecyclerView>(R.id.rv_palm).adapter = palmAdapter
        //手形文案
        val fingerParam = findViewById<RecyclerView>(R.id.rv_finger)
        fingerParam.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        findViewById<RecyclerView>(R.id.rv_finger)
            .addItemDecoration(DividerDecoration(this, R.color.ksx_color_eeeeee))
        fingerAdapter = ReportDetailAdapter(this, fingerItems)
        // The finger adapter gets a copy of the bottom ad entries at this moment. Later changes to
        // bottomAds are not pushed into adItems here.
        fingerAdapter?.adItems?.clear()
        fingerAdapter?.adItems?.addAll(bottomAds)

        findViewById<RecyclerView>(R.id.rv_finger).adapter = fingerAdapter
        //底部掌相分析广告位
        val adviceParam = findViewById<RecyclerView>(R.id.rv_advice)
        adviceParam.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        findViewById<RecyclerView>(R.id.rv_advice)
            .addItemDecoration(DividerDecoration(this, R.color.ksx_color_eeeeee))
        adviceAdapter = AdviceAdapter(this, adItems)
        findViewById<RecyclerView>(R.id.rv_advice).adapter = adviceAdapter
        //占位图
        findViewById<RecyclerView>(R.id.rv_ad).layoutManager = GridLayoutManager(this, 3)
        // Three-column grid backed by the bottomAds list itself. refreshLockState then runs
        // against an empty report, so the pay bar and countdown start hidden until showReport
        // arrives.
        findViewById<RecyclerView>(R.id.rv_ad).adapter = StoreAdAdapter(this, bottomAds)
        //刷新锁
        refreshLockState()
        MobclickAgent.onEvent(this, "shouxiang_report", "手相报告页面")

        //大师介绍
        ParameterManager.getInstance().getParameter(this, "ksx_xiangxuedashijieshao", "")
            ?.takeIf { it.isNotEmpty() }
            ?.let {
                // Runs only when the parameter holds JSON that parses to an IntroduceBean.
                // Otherwise the intro texts and pager keep their layout defaults.
                JsonUtils.fromJson(it, IntroduceBean::class.java)?.let { bean ->
                    //顶部文案
                    findViewById<TextView>(R.id.vTvIntroduceContent).text = bean.introduceContent
                    //大师介绍详细文案
                    findViewById<TextView>(R.id.vTvIntroduceContentDetail).text = bean.introduceDetailContent
                    //专家列表标题文案
                    findViewById<TextView>(R.id.vTvExpertTitle).text = bean.listTitle
                    // Three off-screen pages plus a scale transformer (0.5 to 1) give the
                    // side-peek carousel look. The indicator count is taken from bean.master.size.
                    findViewById<ViewPager>(R.id.vViewPager).offscreenPageLimit = 3
                    findViewById<ViewPager>(R.id.vViewPager).setPageTransformer(
                        false, ScalePageTransformer(0.5f, 1f)
                    )
                    findViewById<ViewPager>(R.id.vViewPager).adapter = ExpertPagerAdapter(bean, this)
                    findViewById<IndicatorView>(R.id.vIndicatorView).setTotalCount(bean.master.size)
                    findViewById<ViewPager>(R.id.vViewPager).addOnPageChangeListener(IntroducePageListener(this))

                }
            }
    }


    /**
     * Derives every locked or unlocked view from three inputs: paid, whether report is null, and
     * itemContent. It is called again after each state change (report, payment, return from
     * share), so calling it repeatedly must be harmless.
     */
    fun refreshLockState() {
        // When paid, each item in both lists is flagged isPay. Only the finger adapter gets
        // setData here.
        if (paid) {
            palmItems.forEach {
                it.isPay = true
            }

            fingerItems.forEach {
                it.isPay = true
            }
            fingerAdapter?.setData(fingerItems)
            findViewById<RecyclerView>(R.id.rv_palm).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.ll_pay).visibility = View.GONE

            findViewById<ImageView>(R.id.iv_dashi).visibility = View.VISIBLE
            findViewById<RelativeLayout>(R.id.vRlCountDown).visibility = View.GONE
        } else {
            findViewById<ImageView>(R.id.iv_dashi).visibility = View.GONE
            findViewById<RelativeLayout>(R.id.vRlCountDown).visibility = View.VISIBLE
            findViewById<RecyclerView>(R.id.rv_palm).visibility = View.GONE
            findViewById<LinearLayout>(R.id.ll_pay).visibility = View.VISIBLE
        }

        // Runs after the paid branch, so with no report yet the pay bar and countdown stay hidden
        // even while unpaid.
        if (report == null) {
            findViewById<LinearLayout>(R.id.ll_pay).visibility = View.GONE
            findViewById<RelativeLayout>(R.id.vRlCountDown).visibility = View.GONE
        }
        // These sections and the radar are shown in both branches. fl_lock here is the
        // activity-level view, not the per-row lock inside the adapters.
        findViewById<TextView>(R.id.tv_item_content).text = itemContent
        findViewById<RecyclerView>(R.id.rv_ad).visibility = View.VISIBLE
        findViewById<RecyclerView>(R.id.rv_advice).visibility = View.VISIBLE
        findViewById<RelativeLayout>(R.id.rl_zhangwen).visibility = View.VISIBLE
        findViewById<RelativeLayout>(R.id.rl_zhixing).visibility = View.VISIBLE
        findViewById<FrameLayout>(R.id.fl_lock).visibility = View.GONE
        findViewById<RadarView>(R.id.radar_view).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_share_fix).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_item_content).text = itemContent

    }

    /**
     * No-op once paid. The product id and analytics message come from the button or item that was
     * tapped.
     */
    override fun showDialog(productId: String, umengMsg: String) {
        //已支付时不再处理
        if (!paid) {
            val isOpenXinaoye = ParameterManager.getInstance()
                .getParameter(this, "ksx_open_xinaoye", "false")
            isOpenXinaoye?.let {
                // String.toBoolean is true only for "true", ignoring case. With the parameter on,
                // the guide page opens with request 10002, and payment starts later in
                // onActivityResult.
                if (it.toBoolean()) {
                    startActivityForResult<GuidePayActivity>(10002)
                } else {
                    // payStarted is set before the pay call, so a later finish shows the recommend
                    // dialog even if the user leaves the payment screen.
                    payStarted = true
                    MobclickAgent.onEvent(this, "shouxiang_report_pay", "报告付费:$umengMsg")
                    AppUtils.startPay(this, productId, userName, reportId)
                }
            }
        }
    }

    /**
     * Takes the countdown as a string and shows one character in each of six digit views. For
     * example "013045" gives 0,1,3,0,4,5. A string shorter than six characters sets all six to
     * "0", and characters past the sixth are ignored.
     */
    override fun showError(times: String) {
        if (times.isEmpty() || times.length < 6) {
            findViewById<TextView>(R.id.vTvCountDown1).text = "0"
            findViewById<TextView>(R.id.vTvCountDown2).text = "0"
            findViewById<TextView>(R.id.vTvCountDown3).text = "0"
            findViewById<TextView>(R.id.vTvCountDown4).text = "0"
            findViewById<TextView>(R.id.vTvCountDown5).text = "0"
            findViewById<TextView>(R.id.vTvCountDown6).text = "0"
        } else {
            findViewById<TextView>(R.id.vTvCountDown1).text = times[0].toString()
            findViewById<TextView>(R.id.vTvCountDown2).text = times[1].toString()
            findViewById<TextView>(R.id.vTvCountDown3).text = times[2].toString()
            findViewById<TextView>(R.id.vTvCountDown4).text = times[3].toString()
            findViewById<TextView>(R.id.vTvCountDown5).text = times[4].toString()
            findViewById<TextView>(R.id.vTvCountDown6).text = times[5].toString()
        }
    }


    /**
     * Holds a strong reference to the host activity and reads its private lists by adapter
     * position. The position must therefore index the same palmItems or fingerItems list the
     * adapter shows.
     */
    class ItemLockClickListener(private val kind: Int, val host: SelvelinReportActivity) :
        OnChildClickListener {

        override fun onChildClick(view: View?, position: Int) {
            when (kind) {
                //点击掌纹锁
                0 -> {
                    if (view?.id == R.id.fl_lock) {
                        // A null tagTitle means the tap does nothing. Unknown palm names get ""
                        // from showReport, which is not null, so they still open the dialog.
                        host.palmItems[position].tagTitle?.let {
                            host.showDialog("100640001", it)
                        }
                    }
                }
                //点击手形锁
                1 -> {
                    when (view?.id) {
                        R.id.fl_lock -> {
                            // Finger rows with isShowPay open the payment dialog. Other rows take
                            // the same share path as the share buttons: shared flag, presenter
                            // refresh, stored per-report share flag.
                            if (host.fingerItems[position].isShowPay) {
                                host.fingerItems[position].tagTitle?.let {
                                    host.showDialog("100640001", it)
                                }
                            } else {
                                host.shared = true
                                host.presenter?.refresh()
                                AppUtils.putUpdateData(
                                    host,
                                    "is_share_report" + host.reportId,
                                    true
                                )
                            }
                        }
                    }
                }
            }
        }

    }

    /**
     * Back or close goes through three cases. If unpaid with no payment started and the report has
     * a "wu_ming_zhi" finger entry, the first call shows the result dialog and stays. If unpaid
     * after a payment started, the first call shows the recommend dialog. Otherwise, and on any
     * repeat call, the screen closes.
     */
    override fun finish() {
        if (!paid && !payStarted) {
            var hasResultItem = false
            // With no report or no matching entry, hasResultItem stays false and control falls to
            // super.finish at the end.
            report?.shou_xiang?.dec?.forEachIndexed { _, decBean ->
                if (decBean.name == "wu_ming_zhi") {
                    if (!exitDialogShown) {
                        exitDialogShown = true
                        presenter?.showResultDialog(decBean.dec)
                    } else {
                        // Reached on a later finish call, after exitDialogShown was set by the
                        // first one.
                        super.finish()
                    }
                    hasResultItem = true
                }
            }
            if (hasResultItem) {
                return
            }
        } else if (!paid && payStarted) {
            if (!recommendDialogShown) {
                recommendDialogShown = true
                presenter?.showRecommendDialog()
                return
            }
        }
        // Reached when paid, when no result item was found, or after the recommend dialog was
        // already shown once.
        super.finish()
    }

    /**
     * Handles two request codes. 2345 carries a payment result whose pay_status 2 counts as
     * success. 10002 is the guide page from showDialog, and RESULT_OK there starts the payment.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val callback = object : PollCallback {
            override fun onFailure() {
                if (!paid) {
                    presenter?.showUnlockDialog()
                }
            }

            override fun onSuccess(result: String?) {
                presenter?.queryOrder(reportId)
                PayReportDialog(this@SelvelinReportActivity).show()
            }
        }
        // A cancelled result or missing data for 2345 does neither callback. Any pay_status other
        // than 2 shows the unlock dialog, and only while still unpaid.
        if (requestCode == 2345 && resultCode == Activity.RESULT_OK && data != null) {
            if (data.getIntExtra("pay_status", 0) == 2) {
                callback.onSuccess(data.getStringExtra("pay_order_data"))
            } else {
                callback.onFailure()
            }
        }
        // Success here re-queries the order and shows PayReportDialog. The paid flag itself is set
        // only when showPayResult arrives.
        if (resultCode == RESULT_OK && requestCode == 10002) {
            payStarted = true
            MobclickAgent.onEvent(this, "shouxiang_report_pay", "报告付费:洗脑页进入")
            AppUtils.startPay(this, "100640001", userName, reportId)
        }
    }

    /**
     * Picks up a share made through the share buttons or a finger lock. The flag is cleared after
     * one refresh, so later starts skip it.
     */
    override fun onStart() {
        super.onStart()
        if (shared) {
            AppUtils.getUpdateData(
                this,
                "is_share_report" + reportId, false
            ) as? Boolean
            refreshLockState()
            shared = false
        }

    }

    /**
     * The result model is not inspected. Any call unlocks the report for the rest of this
     * activity's life.
     */
    override fun showPayResult(resultModel: ResultModel<PayOrderModel>) {
        paid = true
        refreshLockState()
    }

    /**
     * A null or empty list keeps the ads already shown rather than clearing them.
     */
    override fun showAds(ads: List<NormalAdData>?) {
        if (ads != null && ads.isNotEmpty()) {
            adItems.clear()
            adItems.addAll(ads)
            adviceAdapter?.setData(adItems)
        }
    }

    /**
     * The AI overlay is bound with the photo view's current width and height, which are its
     * laid-out size at the moment this runs.
     */
    override fun showReportResult(result: ReportResultNewBean?) {
        if (result != null) {
            result.data?.imgUrl?.let { url ->
                ImageHelper.SingletonHolder.INSTANCE.imageLoader.loadUrlImage(
                    this,
                    findViewById(R.id.iv_photo),
                    url, R.color.oms_mmc_white
                )
            }
            // Binding happens right after the load call, not when the image finishes loading.
            findViewById<AiSelvelinView>(R.id.ai_view).bindReport(
                findViewById<ImageView>(R.id.iv_photo).width,
                findViewById<ImageView>(R.id.iv_photo).height,
                result
            )
        }
    }

    /**
     * Stores the report before the null check, so a null report also clears the old one and hides
     * the pay bar on the next refresh.
     */
    override fun showReport(report: SelvelinReportBean?) {
        // Finger entries keep their order. Only the four known names get a tag title, and
        // "zhong_zhi" and "shi_zhi" are the only ones built with isLockContent false.
        this.report = report
        if (report == null) {
            return
        }
        ImageHelper.SingletonHolder.INSTANCE.imageLoader.loadUrlImage(
            this,
            findViewById(R.id.iv_photo),
            report.image_url, R.color.oms_mmc_white
        )
        //手形文案
        report.shou_xiang?.let { xiang ->
            findViewById<TextView>(R.id.tv_finger_title).text = xiang.title
            fingerItems.clear()
            // Each dec entry becomes one item, even when its text list is empty. The palm section
            // below drops such entries instead.
            report.shou_xiang.dec.forEachIndexed { _, decBean ->
                val tagTitle: String
                val isLockContent: Boolean
                // Both vals are assigned in every branch, which is what lets Kotlin accept the
                // deferred initialisation.
                when (decBean.name) {
                    "zhong_zhi" -> {
                        tagTitle = getString(R.string.ksx_zhong_zhi)
                        isLockContent = false
                    }
                    "shi_zhi" -> {
                        tagTitle = getString(R.string.ksx_shi_zhi)
                        isLockContent = false
                    }
                    "wu_ming_zhi" -> {
                        tagTitle = getString(R.string.ksx_wu_ming_zhi)
                        isLockContent = true
                    }
                    "xiao_zhi" -> {
                        tagTitle = getString(R.string.ksx_xiao_zhi)
                        isLockContent = true
                    }
                    else -> {
                        tagTitle = ""
                        isLockContent = true
                    }
                }
                fingerItems.add(
                    SelvelinResultItemBean(
                        decBean.title,
                        decBean.img,
                        tagTitle,
                        buildString {
                            // Joins lines with "\n" but adds none after the last line or after an
                            // empty line. For example ["a", "", "b"] gives "a", then "\n", then
                            // "", then "b", which is "a\nb".
                            decBean.dec.forEachIndexed { index, dec ->
                                append(dec)
                                if (index != decBean.dec.size - 1 && dec.isNotEmpty()) {
                                    append("\n")
                                }
                            }
                        },
                        false,
                        isLockContent,
                        true,
                        false
                    )
                )
            }
            fingerAdapter?.setData(fingerItems)
        }

        //掌纹文案
        report.zhang_wen?.let { zhangWen ->
            findViewById<TextView>(R.id.tv_palm_title).text = zhangWen.title
            palmItems.clear()

            // Palm items map four names to tag titles, with "" for any other. Every palm item is
            // built with the same fixed flags (false, true, false, false).
            report.zhang_wen.dec.forEachIndexed { _, decBeanX ->
                val tagTitle: String =
                    when (decBeanX.name) {
                        "gan_qing" -> getString(R.string.ksx_gan_qing)
                        "shi_ye" -> getString(R.string.ksx_wu_shi_ye)
                        "zhi_hui" -> getString(R.string.ksx_zhi_hui)
                        "sheng_ming" -> getString(R.string.ksx_sheng_ming)
                        else -> ""
                    }
                // Entries with no text lines are skipped, so palmItems positions can differ from
                // positions in zhang_wen.dec.
                if (decBeanX.dec.isNotEmpty()) {
                    palmItems.add(
                        SelvelinResultItemBean(
                            decBeanX.title,
                            decBeanX.img,
                            tagTitle,
                            buildString {
                                decBeanX.dec.forEachIndexed { index, dec ->
                                    append(dec)
                                    if (index != decBeanX.dec.size - 1 && dec.isNotEmpty()) {
                                        append("\n")
                                    }
                                }
                            },
                            false, true, false, false
                        )
                    )
                }
            }

            palmAdapter?.setData(palmItems)
        }
        //测算报告
        report.shou_xing?.let {
            // Only the first shou_xing entry is used. Its tag must equal one of the five string
            // resources to show an icon; any other tag hides the icon.
            if (it.size > 0) {

                findViewById<ImageView>(R.id.iv_item_icon).visibility = View.VISIBLE
                when (it[0].tag) {
                    getString(R.string.ksx_hand_mu) -> findViewById<ImageView>(R.id.iv_item_icon).setImageResource(
                        R.drawable.hand_mu
                    )
                    getString(R.string.ksx_hand_huo) -> findViewById<ImageView>(R.id.iv_item_icon).setImageResource(
                        R.drawable.hand_huo
                    )
                    getString(R.string.ksx_hand_tu) -> findViewById<ImageView>(R.id.iv_item_icon).setImageResource(
                        R.drawable.hand_tu
                    )
                    getString(R.string.ksx_hand_jin) -> findViewById<ImageView>(R.id.iv_item_icon).setImageResource(
                        R.drawable.hand_jin
                    )
                    getString(R.string.ksx_hand_shui) -> findViewById<ImageView>(R.id.iv_item_icon).setImageResource(
                        R.drawable.hand_shui
                    )
                    else -> {
                        findViewById<ImageView>(R.id.iv_item_icon).visibility = View.GONE
                    }
                }
                findViewById<TextView>(R.id.tv_sx_title).text = it[0].title
                findViewById<TextView>(R.id.tv_item_title).text = "【${it[0].tag}】"
                findViewById<TextView>(R.id.tv_item_sketch).text = it[0].intro
                // Built with the same joining rule as the item texts. It reaches the screen only
                // when refreshLockState runs at the end of this method.
                itemContent = buildString {
                    it[0].dec.forEachIndexed { index, dec ->
                        append(dec)
                        if (index != it[0].dec.size - 1 && dec.isNotEmpty()) {
                            append("\n")
                        }
                    }
                }

            }
        }
        // Needs at least two entries: the first gives the overall score and level, and the second
        // holds the per-part scores for the radar.
        report.score_tag?.let {
            if (it.size >= 2) {
                findViewById<TextView>(R.id.tv_selvelin_score).text = it[0].score.toString()
                findViewById<TextView>(R.id.tv_selvelin_score_text).text = it[0].level
                val percent = findViewById<ProgressHorizontallAndNumberView>(R.id.phanv_progress)
                // The bar is clamped to 0..100. For example a score of 120 shows 100 and -5 shows
                // 0, while the score text above shows the raw value.
                if (it[0].score < 0) {
                    percent.progress = 0
                } else if (it[0].score > 100) {
                    percent.progress = 100
                } else percent.progress = it[0].score
                percent.invalidate()
                // A null dec leaves the radar unchanged.
                val list = it[1].dec
                list?.let {
                    // The five finger-pair scores are summed and scaled as a share of 25. For
                    // example a sum of 20 gives 100 * 20 / 25 = 80.0.
                    var score = 0
                    list.let {
                        score += list.indexMiddle.score
                        score += list.littleRing.score
                        score += list.middle.score
                        score += list.ringIndex.score
                        score += list.ringMiddle.score
                    }
                    // Each line score becomes a percentage of its maximum: 20 for ganQing, zhiHui
                    // and shiYe, 10 for shengMing. For example shengMing 7 gives 70.0, and ganQing
                    // 15 gives 75.0.
                    val genqing = 100 * (list.ganQing.score * 1.0 / 20)
                    val shengming = 100 * (list.shengMing.score * 1.0 / 10)
                    val zhihui = 100 * (list.zhiHui.score * 1.0 / 20)
                    val shiye = 100 * (list.shiYe.score * 1.0 / 20)

                    val numList = ArrayList<Double>()
                    numList.add(100 * (score * 1.0 / 25))
                    numList.add(genqing)
                    numList.add(shengming)
                    numList.add(zhihui)
                    numList.add(shiye)
                    // Radar order is finger total, gan qing, sheng ming, zhi hui, shi ye. Values
                    // outside 0..100 are not clamped here.
                    findViewById<RadarView>(R.id.radar_view).setData(numList)
                }

            }
        }
        // Applies the current paid state to the freshly rebuilt items and shows itemContent. It
        // also shows or hides the pay bar now that report is set.
        refreshLockState()
    }

}
