/*
 * Handles the string replies of a report-result request for a palm photo and turns each outcome
 * into calls on the presenter's view. Each outcome writes presenter.pendingCount first and then
 * passes it to showResultDetail: status 2 while waiting, 3 when finished and 4 on failure. A reply
 * with code 0 waits, then issues another pollResult with a fresh callback, so polling repeats
 * until a different code arrives or a request fails. A reply with code 1 and data steps the
 * progress through 40, 60, 80 and 100 on a background thread, posting each update to the UI
 * thread.
 */
package oms.mmc.fortunetelling.measuringtools.liba_selvelin.mvp.presenter

import android.os.SystemClock
import com.lzy.okgo.callback.StringCallback
import com.lzy.okgo.model.Response
import com.umeng.analytics.MobclickAgent
import app.util.AccountUtils
import app.pay.order.JsonUtils
import app.kit.module.common.base.App
import app.dialog.payexit.PalmPhotoPresenter
import app.webapi.ApiClient
import oms.mmc.fortunetelling.measuringtools.liba_selvelin.R
import oms.mmc.fortunetelling.measuringtools.liba_selvelin.bean.ReportResultNewBean
import org.jetbrains.anko.doAsync
import org.json.JSONObject

/**
 * The presenter is shared by every callback in a polling chain, so its pendingCount and view are
 * read and written across requests. The path and id are carried unchanged into each new callback.
 */
class ReportResponseCallback(presenter: PalmPhotoPresenter, path: String, id: String) : StringCallback() {
    private      val path = path
    private      val id = id
    private      val presenter = presenter

    override fun onError(response: Response<String>?) {
        super.onError(response)
        // A 500 reply is reported with the fixed tag "error-500". Other failures, including a null
        // response, take their tag from the parsed error message. Both branches reset pendingCount to 0
        // before the view reads it.
        if (response != null && response.code() == 500) {

            // Zeroing pendingCount here and in every later failure path means the view receives 0
            // alongside status 4.
            presenter.pendingCount = 0
            presenter.view?.apply {
                val content = App.getInstance().resources.getString(R.string.ksx_error_json_restart_upload)
                showResultDetail(4, content, presenter.pendingCount, path, id, null,"error-500")

            }
        } else {
            presenter.pendingCount = 0
            presenter.view?.apply {
                val content = App.getInstance().resources.getString(R.string.ksx_error_json_restart_upload)
                showResultDetail(4, content, presenter.pendingCount, path, id, null,AccountUtils.parseApiResult(response).message)

            }
        }
    }

    /**
     * A null response or a null body ends here with no view update, so pendingCount keeps whatever
     * value it had before.
     */
    override fun onSuccess(response: Response<String>?) {
        if (response != null) {
            response.body()?.let {
                try {
                    // A null result from JsonUtils falls to the raw JSONObject path below. Any
                    // exception while reading it, such as a missing code or msg key, is caught at
                    // the end and reported with its message.
                    val reportResultNewBean = JsonUtils.fromJson(it, ReportResultNewBean::class.java)
                    if (reportResultNewBean == null) {
                        presenter.pendingCount = 0
                        val errCode = JSONObject(it).getString("code")
                        presenter.view?.apply {
                            // For these three codes the server's msg is shown to the user as is;
                            // any other code shows the fixed restart-upload string. Both send
                            // code:msg as the last argument, for example 10002 followed by a colon
                            // and the msg text.
                            if(errCode=="10001"||errCode=="10002"||errCode=="10005") {
                                showResultDetail(4, JSONObject(it).getString("msg"), presenter.pendingCount, path, id, null,"$errCode:${JSONObject(it).getString("msg")}")
                            }else{
                                val content = App.getInstance().resources.getString(R.string.ksx_error_json_restart_upload)
                                showResultDetail(4, content, presenter.pendingCount, path, id, null,"$errCode:${JSONObject(it).getString("msg")}")
                            }
                        }
                        // Without this return, the when below would read code from a null bean.
                        return
                    }
                    when (reportResultNewBean.code) {
                        0 -> {
                            //稍后再次请求报告结果
                            presenter.doAsync {
                                Thread.sleep(1500L)
                                presenter.activity?.runOnUiThread {
                                    presenter.pendingCount = 20
                                    presenter.view?.apply {
                                        showResultDetail(2, null, presenter.pendingCount, path, id)
                                    }
                                    ApiClient.pollResult(id, ReportResponseCallback(presenter, path, id))
                                }
                            }
                            // This update runs at once, before the delayed block, so the view
                            // already shows 20 during the 1500 ms wait as well as after it.
                            presenter.pendingCount = 20
                            presenter.view?.apply {
                                showResultDetail(2, null, presenter.pendingCount, path, id)
                            }
                        }
                        1 -> {
                            // Code 1 without data is reported like any other failure, with
                            // code:msg as the tag.
                            if (reportResultNewBean.data == null) {
                                presenter.pendingCount = 0
                                presenter.view?.apply {
                                    val content =App.getInstance().resources.getString(R.string.ksx_error_json_restart_upload)
                                    showResultDetail(4, content, presenter.pendingCount, path, id, null,"${reportResultNewBean.code}:${reportResultNewBean.msg}")
                                }
                            } else {
                                MobclickAgent.onEvent(presenter.activity, "shouxiang_recognition_success", "手相报告识别成功")
                                //分步推进进度直到完成
                                presenter.activity.doAsync {
                                    // The first update is posted with no delay. The sleeps after
                                    // it space the following updates 300, 300 and 500 ms apart, so
                                    // 100 with status 3 arrives about 1100 ms after 40. From here
                                    // on, the image argument is data.imgUrl instead of path.
                                    presenter.activity?.runOnUiThread {
                                        presenter.pendingCount = 40
                                        presenter.view?.apply {
                                            showResultDetail(2, null, presenter.pendingCount, reportResultNewBean.data.imgUrl, id, reportResultNewBean)
                                        }

                                    }
                                    SystemClock.sleep(300L)
                                    presenter.activity?.runOnUiThread {
                                        presenter.pendingCount = 60
                                        presenter.view?.apply {
                                            showResultDetail(2, null, presenter.pendingCount, reportResultNewBean.data.imgUrl, id, reportResultNewBean)
                                        }
                                    }
                                    SystemClock.sleep(300L)
                                    presenter.activity?.runOnUiThread {
                                        presenter.pendingCount = 80
                                        presenter.view?.apply {
                                            showResultDetail(2, null, presenter.pendingCount, reportResultNewBean.data.imgUrl, id, reportResultNewBean)
                                        }
                                    }
                                    SystemClock.sleep(500L)
                                    presenter.activity?.runOnUiThread {
                                        presenter.pendingCount = 100
                                        presenter.view?.apply {
                                            showResultDetail(3, null, presenter.pendingCount, reportResultNewBean.data.imgUrl, id, reportResultNewBean)
                                        }
                                    }
                                }
                            }
                        }
                        // These codes show the server's msg directly, the same as the null-bean
                        // path above does for these three codes.
                        10001, 10002, 10005 -> {
                            presenter.pendingCount = 0
                            presenter.view?.apply {
                                showResultDetail(4, reportResultNewBean.msg, presenter.pendingCount, path, id, null,"${reportResultNewBean.code}:${reportResultNewBean.msg}")
                            }
                        }
                        else -> {
                            presenter.pendingCount = 0
                            presenter.view?.apply {
                                val content = App.getInstance().resources.getString(R.string.ksx_error_json_restart_upload)
                                showResultDetail(4, content, presenter.pendingCount, path, id, null,"${reportResultNewBean.code}:${reportResultNewBean.msg}")
                            }
                        }
                    }
                } catch (e: Exception) {
                    // This catch issues no new pollResult, so any parse or access failure ends the
                    // polling chain with status 4 and the exception message as the tag.
                    e.printStackTrace()
                    presenter.pendingCount = 0
                    presenter.view?.apply {
                        val content = App.getInstance().resources.getString(R.string.ksx_error_json_restart_upload)
                        showResultDetail(4, content, presenter.pendingCount, path, id, null,e.message)
                    }
                }
            }
        }
    }


}
