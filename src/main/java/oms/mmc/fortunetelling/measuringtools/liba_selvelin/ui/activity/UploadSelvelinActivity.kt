/*
 * Runs the palm-photo upload screen: the user picks a photo through a bottom dialog, watches a
 * staged upload with rotating step icons, and can then request a free report. The presenter made
 * in createPresenter drives the screen by calling showResultDetail with a status and progress.
 * That call stores reportId, which showLoading later sends in its POST. The request's callback
 * leads to showPayInfo, which opens the report screen, sends a local broadcast and closes this
 * one. Permission results are passed on to the presenter's image compressor.
 */
package oms.mmc.fortunetelling.measuringtools.liba_selvelin.ui.activity

import android.animation.Animator
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Bitmap
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.lzy.okgo.request.PostRequest
import com.umeng.analytics.MobclickAgent

import app.device.ThrottledClickListener
import app.config.ParameterManager
import ad.callback.RewardVideoLoader
import app.cache.util.BottomListDialog
import app.webapi.ApiClient
import app.mvp.BaseActivity
import app.mvp.BasePresenter
import app.mvp.BaseView
import app.selvelin.ui.UploadOptionClickListener
import app.selvelin.contract.SelvelinReportPresenter
import app.selvelin.contract.SelvelinResultView
import app.dialog.payexit.PalmPhotoPresenter
import app.dialog.payexit.ReportRequestCallback
import app.dialog.payexit.RewardAdCallback
import app.util2.AppUtils
import app.image.ImageCallback
import app.image.ImageHelper
import app.pay.order.PayApi

import java.text.SimpleDateFormat
import java.util.Calendar

import oms.mmc.fortunetelling.measuringtools.liba_selvelin.R
import oms.mmc.fortunetelling.measuringtools.liba_selvelin.bean.ReportResultNewBean
import oms.mmc.fortunetelling.measuringtools.liba_selvelin.ui.widget.AiSelvelinView

/**
 * 手相上传
 */
class UploadSelvelinActivity : BaseActivity<SelvelinResultView, SelvelinReportPresenter>(), SelvelinResultView {
    /**
     * Built on the first showShareDialog call and reused afterwards, so its items and click
     * listener are only set up once.
     */
    @JvmField var shareDialogHelper: BottomListDialog? = null
    /**
     * The single rotation that is currently running, or the last one. startIconRotation replaces
     * it, progress 80 ends it and onStop cancels it.
     */
    private var iconAnimator: ObjectAnimator? = null
    /**
     * Holds the id from the latest showResultDetail call and is sent as report_id by showLoading.
     * It stays empty until the first callback arrives.
     */
    private var reportId:String = ""

    companion object {
        /**
         * The two entries are added in a fixed order, photo first and upload second, and their
         * clicks go to UploadOptionClickListener. Later calls skip the setup and only show the
         * existing dialog again.
         */
        fun showShareDialog(activity: UploadSelvelinActivity) {
            if (activity.shareDialogHelper == null) {
                activity.shareDialogHelper = BottomListDialog(activity)
                var shareDialogItems = ArrayList<String>()
                shareDialogItems.add(activity.getString(R.string.ksx_photo))
                shareDialogItems.add(activity.getString(R.string.ksx_upload))
                activity.shareDialogHelper?.let { dialogHelper ->
                    dialogHelper.items.clear()
                    dialogHelper.items.addAll(shareDialogItems)
                    dialogHelper.adapter?.setData(dialogHelper.items)
                }
                activity.shareDialogHelper?.let { dialogHelper ->
                    val itemClickListener = UploadOptionClickListener(activity)
                    dialogHelper.adapter?.itemClickListener = itemClickListener
                }
            }
            // When the dialog is null, the comparison sees null rather than false, so nothing is
            // shown. A dialog that is already showing is not shown a second time.
            if (activity.shareDialogHelper?.dialog?.isShowing == false) {
                activity.shareDialogHelper?.dialog?.show()
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.ksx_activity_upload_selvelin
    }

    // The layout holds every view looked up here; the SDK marks findViewById nullable.
    @Suppress("UNCHECKED_CAST")
    override fun <T : View> findViewById(id: Int): T = super.findViewById<T>(id) as T

    /**
     * Other methods cast the presenter back to PalmPhotoPresenter, so returning another type would
     * make those casts throw.
     */
    override fun createPresenter(): SelvelinReportPresenter {
        return PalmPhotoPresenter()
    }

    override fun createView(): SelvelinResultView {
        return this
    }

    override fun initViews() {
        // With no stored value the default 353758 is read and 353760 is written back. Each later
        // initialisation adds 2 more. The cast throws if the stored value is not an Int.
        var number = AppUtils.getUpdateData(this, "create_report_count", 353758) as Int  // 手相生成次数
        AppUtils.putUpdateData(this, "create_report_count", number + 2)
    }

    override fun initListeners() {
        // Sets the title and logs the page-view event once, while the listeners are being set up.
        setTitle(R.string.ksx_take_photo)
        MobclickAgent.onEvent(this@UploadSelvelinActivity, "shouxiang_kanshouxaing", "查看我的手相")
    }

    override fun initData() {
        // 拍照&上传
        findViewById<TextView>(R.id.tv_upload).setOnClickListener(object : ThrottledClickListener() {
            // Opens the same photo/upload dialog that the re-upload button uses.
            override fun onThrottledClick(view: View?) {
                MobclickAgent.onEvent(this@UploadSelvelinActivity, "shouxiang_paiorshang", "拍照上传")
                showShareDialog(this@UploadSelvelinActivity)
            }
        })

        // 重新上传
        findViewById<TextView>(R.id.tv_re_upload).setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick(view: View?) {
                // Puts all four step icons back to the uploading image before the dialog opens, so
                // a new upload's progress starts from unmarked steps.
                findViewById<ImageView>(R.id.iv_upload_icon_1).setImageResource(R.drawable.ksx_uploading)
                findViewById<ImageView>(R.id.iv_upload_icon_2).setImageResource(R.drawable.ksx_uploading)
                findViewById<ImageView>(R.id.iv_upload_icon_3).setImageResource(R.drawable.ksx_uploading)
                findViewById<ImageView>(R.id.iv_upload_icon_4).setImageResource(R.drawable.ksx_uploading)
                showShareDialog(this@UploadSelvelinActivity)
                MobclickAgent.onEvent(this@UploadSelvelinActivity, "shouxiang_chongxinshangchuan", "重新上传照片")
            }
        })

        // 免费领取
        findViewById<TextView>(R.id.tv_free_get).setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick(view: View?) {
                // A null presenter makes the click do nothing.
                val reportPresenter = presenter as SelvelinReportPresenter?
                if (reportPresenter != null) {
                    val palmPresenter = reportPresenter as PalmPhotoPresenter
                    // "1" means a reward video is shown before the free report
                    ParameterManager.getInstance().getParameter(palmPresenter.activity, "ksx_open_reward_ad_free_report", "0")?.let { openRewardAd ->
                        if (openRewardAd == "1") {
                            // The reward video gets a RewardAdCallback that wraps the presenter,
                            // and the report request is left to that callback.
                            RewardVideoLoader.loadRewardVideo(palmPresenter.activity, 1, RewardAdCallback(palmPresenter))
                        } else {
                            // Any value other than "1" goes straight to the no-argument
                            // showLoading on the presenter's view, which createView supplies as
                            // this activity. A null parameter takes the same path through the
                            // elvis branch.
                            palmPresenter.view?.showLoading()
                        }
                    } ?: palmPresenter.view?.showLoading()
                }
            }
        })
    }

    /**
     * Starts the report request instead of showing a spinner. The report name is the current time:
     * on 5 March at 14:07 it becomes "0305-14:07". The same name and the stored reportId are given
     * to ReportRequestCallback, so the callback receives the values that were sent.
     */
    override fun showLoading() {
        MobclickAgent.onEvent(this@UploadSelvelinActivity, "shouxiang_shuruxingming", "输入姓名")
        MobclickAgent.onEvent(this@UploadSelvelinActivity, "shouxiang_lingqubaogao", "免费领取报告")
        val reportPresenter = presenter as SelvelinReportPresenter?
        if (reportPresenter != null) {
            val name = SimpleDateFormat("MMdd-HH:mm").format(Calendar.getInstance().time)
            val palmPresenter = reportPresenter as PalmPhotoPresenter
            // This calls the one-argument showLoading overload on the view, not this method again.
            palmPresenter.view?.showLoading(null)
            val callback = ReportRequestCallback(palmPresenter, name, reportId)
            val request = PostRequest<String>("https://api.palm.example/hands/report/add")
            val headerRequest = request.headers(ApiClient.commonHeaders())
            // The value from getApiHost, the request method (for example "POST") and the path are
            // all used to build the HMAC headers. The path must match the path in the request URL.
            val timestamp = PayApi.getApiHost()
            val method = request.method.toString()
            headerRequest.headers(PayApi.buildHmacHeaders(timestamp, method, "/hands/report/add"))
                .headers(ApiClient.tokenHeaders())
                .params("version", "v2")
                .params("report_id", reportId)
                .params("name", name)
                .execute(callback)
        }
    }

    /**
     * Passes "v2" to the report screen, matching the version parameter sent in showLoading.
     * finish() removes this screen, so pressing back skips it.
     */
    override fun showPayInfo(name: String, id: String) {
        SelvelinReportActivity.start(this, name, id, "v2")
        val intent = Intent()
        intent.action = "add_report_success"
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
        finish()
    }


    @SuppressLint("WrongConstant")
    fun startIconRotation(view: ImageView) {
        // When the same view is already the target, the call returns and its rotation keeps going.
        // Otherwise, ending the previous animator fires its onAnimationEnd and marks that icon as
        // finished. For example, progress 20 turns icon 1 to the finished image and starts turning
        // icon 2.
        if (iconAnimator?.target == view) return
        iconAnimator?.end()
        iconAnimator = ObjectAnimator.ofFloat(view, "rotation", 0f, 360f).apply {
            // An endless repeat means the rotation only stops through end or cancel.
            repeatCount = -1 // INFINITE
            repeatMode = -1
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator) {
                }

                override fun onAnimationEnd(animation: Animator) {
                    view.setImageResource(R.drawable.ksx_upload_finish)
                }

                override fun onAnimationCancel(animation: Animator) {
                    view.setImageResource(R.drawable.ksx_uploading)
                }

                override fun onAnimationStart(animation: Animator) {
                    // Each step shows the uploading image while its icon rotates.
                    view.setImageResource(R.drawable.ksx_uploading)
                }
            })
            // One full turn takes 500 ms.
            duration = 500
            start()
        }
    }

    override fun showResultDetail(status: Int, msg: String?, progress: Int, bigPic: String?, reportId:String, reportResult: ReportResultNewBean?, errorDetail: String?) {
        // Stored before the status is checked, so every status, including failures, replaces the
        // id that showLoading will send.
        this.reportId = reportId
        setTitle(R.string.ksx_take_photo)

        // Statuses: 3 means the report was generated, 4 means the picture is available but
        // recognition failed, and 2 means the upload is in progress. -1 and 1 bring back the
        // upload panel, -1 with an error toast, and any other status does the same without
        // clearing the overlay.
        when(status) {
            3 -> {     // 成功生成结果
                findViewById<LinearLayout>(R.id.ll_upload).visibility = View.GONE
                findViewById<RelativeLayout>(R.id.rl_uploading).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.ll_uploading).visibility = View.GONE
                findViewById<LinearLayout>(R.id.ll_finish).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.ll_input_report_message).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_result).setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ksx_upload_success_white, 0, 0, 0)
                findViewById<TextView>(R.id.tv_result).text = getString(R.string.ksx_get_report_success)
            }
            4 -> {    // 生成结果能获取到bigPic，但要通知生成失败
                // A null errorDetail is logged as the text "null".
                MobclickAgent.onEvent(this@UploadSelvelinActivity, "recognition_shouxiang_error", errorDetail.toString())
                setTitle(R.string.ksx_check_finish)
                showResultError(msg, bigPic)
            }
            2 -> {
                findViewById<LinearLayout>(R.id.ll_upload).visibility = View.GONE
                findViewById<RelativeLayout>(R.id.rl_uploading).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.ll_uploading).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.ll_finish).visibility = View.GONE

                // Only 0, 20, 40, 60 and 80 change the screen. Any other progress value leaves the
                // icons and photo unchanged.
                when (progress) {
                    0 -> {
                        val imageHelper = ImageHelper.SingletonHolder.INSTANCE
                        // The image is loaded only while this activity is still a valid context
                        // for the loader.
                        if (!imageHelper.isContextInvalid(this)) {
                            imageHelper.getImageLoader().loadUrlImage(this, findViewById<ImageView>(R.id.iv_photo), bigPic, R.color.oms_mmc_white)
                        }
                        startIconRotation(findViewById<ImageView>(R.id.iv_upload_icon_1))
                    }
                    20 -> {
                        startIconRotation(findViewById<ImageView>(R.id.iv_upload_icon_2))
                    }
                    40 -> {
                        val imageHelper = ImageHelper.SingletonHolder.INSTANCE
                        val imageCallback = object: ImageCallback {
                            override fun onStart() {}
                            // The report overlay is sized from iv_photo's current width and
                            // height, so it depends on the photo view having been laid out. A null
                            // reportResult only sets the bitmap.
                            override fun onLoaded(bitmap: Bitmap?) {
                                findViewById<ImageView>(R.id.iv_photo).setImageBitmap(bitmap)
                                reportResult?.let { reportBean ->
                                    findViewById<AiSelvelinView>(R.id.ai_view).bindReport(findViewById<ImageView>(R.id.iv_photo).width, findViewById<ImageView>(R.id.iv_photo).height, reportBean)
                                }
                            }

                        }
                        if (!imageHelper.isContextInvalid(this)) {
                            imageHelper.getImageLoader().loadImageToBitmap(this, bigPic, imageCallback)
                        }
                        startIconRotation(findViewById<ImageView>(R.id.iv_upload_icon_3))
                    }
                    60 -> {
                        startIconRotation(findViewById<ImageView>(R.id.iv_upload_icon_4))
                    }
                    80 -> {
                        // Ending the last animator marks icon 4 as finished. iconAnimator still
                        // targets icon 4, so a later rotation request for that icon returns early.
                        iconAnimator?.end()
                    }
                }
            }
            -1, 1 -> {
                if (status == -1) {
                    MobclickAgent.onEvent(this@UploadSelvelinActivity, "upload_shouxiang_error", "手相报告上传失败")
                    showToast(msg)
                }
                findViewById<LinearLayout>(R.id.ll_upload).visibility = View.VISIBLE
                findViewById<RelativeLayout>(R.id.rl_uploading).visibility = View.GONE
                // Clears the recognition overlay so that a new upload starts from a blank photo.
                findViewById<AiSelvelinView>(R.id.ai_view).clearAll()
            }
            else -> {
                findViewById<LinearLayout>(R.id.ll_upload).visibility = View.VISIBLE
                findViewById<RelativeLayout>(R.id.rl_uploading).visibility = View.GONE
            }
        }
    }

    /**
     * Shows the finished panel without the report-input section or the result icon, using msg as
     * both the toast and the result text.
     */
    private fun showResultError(msg:String?, bigPic: String?) {
        showToast(msg)
        findViewById<LinearLayout>(R.id.ll_upload).visibility = View.GONE
        findViewById<RelativeLayout>(R.id.rl_uploading).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.ll_uploading).visibility = View.GONE
        findViewById<LinearLayout>(R.id.ll_finish).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.ll_input_report_message).visibility = View.GONE
        findViewById<TextView>(R.id.tv_result).setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
        findViewById<TextView>(R.id.tv_result).text = msg
        val imageHelper = ImageHelper.SingletonHolder.INSTANCE
        if (!imageHelper.isContextInvalid(this)) {
            imageHelper.getImageLoader().loadUrlImage(this, findViewById<ImageView>(R.id.iv_photo), bigPic, R.color.oms_mmc_white)
        }
        findViewById<AiSelvelinView>(R.id.ai_view).clearAll()
    }

    override fun onStop() {
        super.onStop()
        // Stops the endless rotation while the screen is not visible, so no animation keeps
        // running in the background.
        iconAnimator?.cancel()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        val reportPresenter = presenter as SelvelinReportPresenter?
        if (reportPresenter != null) {
            (reportPresenter as PalmPhotoPresenter).imageCompressor.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }


}
