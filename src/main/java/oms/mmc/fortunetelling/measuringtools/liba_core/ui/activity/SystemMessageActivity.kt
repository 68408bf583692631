/*
 * Shows the signed-in user's system messages in a pull-to-refresh list with paging, and lets the
 * user delete all of them. The access token read in initViews gates every request: with no token
 * the empty page is shown, and refresh, retry, load-more and delete send nothing. Loads go through
 * loadMessages with a refresh flag. The MessageView callbacks each end either the refresh spinner
 * or the load-more footer. A matching activity result sets resultChanged, which makes leaving the
 * screen post a MessageEvent.
 */
package oms.mmc.fortunetelling.measuringtools.liba_core.ui.activity

import android.app.Activity
import android.content.Intent
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.lzy.okgo.request.DeleteRequest

import com.chad.library.adapter.base.BaseQuickAdapter
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import org.greenrobot.eventbus.EventBus

import app.util2.AppUtils

import kotlinx.android.synthetic.main.ksx_activity_system_message.*

import app.mvp.BaseActivity
import app.mvp.BasePresenter
import app.mvp.BaseView
import app.webapi.UrlConstants
import oms.mmc.fortunetelling.measuringtools.liba_base.widget.MultipleStatusView
import oms.mmc.fortunetelling.measuringtools.liba_core.R
import oms.mmc.fortunetelling.measuringtools.liba_core.bean.RemoveMessageModel
import oms.mmc.fortunetelling.measuringtools.liba_core.bean.SystemMessageModel
import oms.mmc.fortunetelling.measuringtools.liba_core.event.MessageEvent
import app.fortune.contract.MessageListPresenterBase
import app.fortune.contract.MessageView
import app.fortune.presenter.MessageListPresenter
import app.fortune.presenter.RemoveMessageCallback
import app.adapter2.SystemMessageAdapter
import app.callback2.SystemMessageClickListener

import login.auth.LoginManager2
import analytics.auto.track.agent.ClickTracker

/**
 * <p>系统消息</p>
 *
 */
class SystemMessageActivity : BaseActivity<MessageView, MessageListPresenterBase>(), MessageView, View.OnClickListener {
    companion object {
        @JvmStatic
        fun getMessageAdapter(activity: SystemMessageActivity): SystemMessageAdapter = activity.mAdapter
    }

    /**
     * Lazy, so the adapter is built on first use and one instance is shared by the RecyclerView,
     * the load-more listener and the click listener.
     */
    private val mAdapter by lazy { SystemMessageAdapter(this) }
    /**
     * Only results returned with this request code trigger a reload in onActivityResult.
     */
    private val requestCode = 0x001

    /**
     * Read once in initViews and never re-read; null means signed out and turns every later load
     * or delete into a no-op.
     */
    var token: String? = null

    /**
     * Set only by a successful matching activity result; both exit paths post MessageEvent(5) only
     * when it is true.
     */
    var resultChanged = false

    override fun getLayoutId(): Int {
        return R.layout.ksx_activity_system_message
    }

    override fun createPresenter(): MessageListPresenterBase {
        return MessageListPresenter()
    }

    override fun createView(): MessageView {
        return this
    }

    override fun initViews() {
        token = LoginManager2.getMsgHandler().accessToken

        if (token == null) {
            // 未登录, 显示空白页
            vSystemMessageStatusView.setEmptyText(getString(R.string.ksx_no_message))
            vSystemMessageStatusView.showEmptyView(true)
        } else {
            // 已登录，则请求接口
            (presenter as MessageListPresenterBase?)?.loadMessages(this, token!!, true)
        }
    }

    override fun initData() {

    }

    override fun initListeners() {
        // 隐藏顶部栏
        topBarHelper.topBar.visibility = View.GONE
        // 初始化adapter
        val linearLayoutManager = LinearLayoutManager(
                this, LinearLayoutManager.VERTICAL, false)
        vSystemMessageRv.adapter = mAdapter
        vSystemMessageRv.layoutManager = linearLayoutManager
        // Paging is driven by the adapter's load-more callback, so SmartRefresh's own load-more is
        // switched off below; LoadMoreListener requests with refresh set to false.
        mAdapter.setOnLoadMoreListener(LoadMoreListener(mAdapter, this), vSystemMessageRv)
        mAdapter.setOnItemChildClickListener(SystemMessageClickListener(this))

        // smartRefreshLayout
        vSystemMessageSv.setEnableLoadMore(false)
        // With no token no request is made, so no callback would end the spinner; it has to be
        // finished here.
        vSystemMessageSv.setOnRefreshListener(OnRefreshListener { p0 ->
            run {
                if (token == null) {
                    vSystemMessageSv.finishRefresh()
                }

                token?.also {
                    (presenter as MessageListPresenterBase?)?.loadMessages(this, it, true)
                }
            }
        })

        vSystemMessageBack.setOnClickListener(this)
        vSystemMessageRemove.setOnClickListener(this)

        // Retry reloads from the first page, the same as pull-to-refresh.
        vSystemMessageStatusView.setOnRetryClickListener { view ->
            ClickTracker.trackClick(view)
            token?.also {
                (presenter as MessageListPresenterBase?)?.loadMessages(this, it, true)
            }
        }
    }

    /**
     * 展示消息
     */
    override fun showMessages(refresh: Boolean, data: List<SystemMessageModel.DataBeanX.DataBean>) {
        vSystemMessageStatusView.showContent()
        // A refresh replaces the whole list and stops the spinner; a page closes the load-more
        // footer instead.
        if (refresh) {
            vSystemMessageSv.finishRefresh()
            mAdapter.setNewData(data)
        } else {
            mAdapter.loadMoreComplete()
            // Appending in place keeps existing rows, and only the new range is announced to the
            // adapter.
            mAdapter.addData(data)
        }
    }

    override fun showEmpty() {
        // The list itself is hidden as well as the empty page being shown.
        vSystemMessageRv.visibility = View.GONE
        vSystemMessageStatusView.setEmptyText(getString(R.string.ksx_no_message))
        vSystemMessageStatusView.showEmptyView(true)
        vSystemMessageSv.finishRefresh()
    }

    /**
     * 加载完毕
     */
    override fun onLoadFinished(refresh: Boolean) {
        // An empty refresh shows the empty page; an empty paging result ends load-more, and
        // loadMoreEnd(false) keeps the end footer visible, called only when a load-more view
        // exists.
        if (refresh) {
            vSystemMessageStatusView.setEmptyText(getString(R.string.ksx_no_message))
            vSystemMessageStatusView.showEmptyView(true)

            vSystemMessageSv.finishRefresh()
        } else {
            mAdapter.loadMoreComplete()

            if (mAdapter.getLoadMoreViewCount() != 0) {
                mAdapter.loadMoreEnd(false)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Both the request code and RESULT_OK must match; the list is then reloaded from the first
        // page.
        if (requestCode == this.requestCode && resultCode == Activity.RESULT_OK) {
            resultChanged = true
            // 重新拉取数据
            token?.also {
                (presenter as MessageListPresenterBase?)?.loadMessages(this, it, true)
            }
        }
    }

    override fun onBackPressed() {
        // 消息有变化时发送通知事件
        if (resultChanged) {
            EventBus.getDefault().post(MessageEvent(5))
        }
        super.onBackPressed()
    }

    override fun onClick(p0: View) {
        ClickTracker.trackClick(p0);

        // The on-screen back button repeats the onBackPressed event logic but calls finish
        // directly.
        if (p0 == vSystemMessageBack) {
            // 消息有变化时发送通知事件
            if (resultChanged) {
                EventBus.getDefault().post(MessageEvent(5))
            }
            finish()
        } else if (p0 == vSystemMessageRemove) {
            // 清除全部消息
            token?.also { currentToken ->
                (presenter as MessageListPresenterBase?)?.also {
                    (it as MessageListPresenter).apply {
                        view?.showLoading("")
                        // is_all=1 deletes every message in one request, and the response goes to
                        // RemoveMessageCallback bound to this presenter; the signed headers are
                        // built for the DELETE method and path.
                        DeleteRequest<RemoveMessageModel>(UrlConstants.taroUserMessagesUrl)
                                .headers(AppUtils.buildHeaders(this@SystemMessageActivity, "DELETE", "/taro/user/messages", currentToken))
                                .params("is_all", 1)
                                .execute(RemoveMessageCallback(this))
                    }
                }
            }
        }
    }

    /**
     * 请求失败
     */
    override fun onError(code: Int, msg: String) {
        vSystemMessageSv.finishRefresh()
        // After stopping the spinner, a failure shows the empty view with default layout params
        // rather than a separate error view.
        vSystemMessageStatusView.showStatusView(vSystemMessageStatusView.emptyView, MultipleStatusView.DEFAULT_PARAMS)
    }

    /**
     * 加载更多
     */
    class LoadMoreListener(private val adapter: SystemMessageAdapter, private val activity: SystemMessageActivity) : BaseQuickAdapter.RequestLoadMoreListener {
        override fun onLoadMoreRequested() {
            // Reads the activity's current token, so it stays a no-op while signed out; false asks
            // for the next page rather than a refresh.
            activity.token?.also {
                (activity.presenter as MessageListPresenterBase?)?.loadMessages(adapter.activity, it, false)
            }
        }
    }
}
