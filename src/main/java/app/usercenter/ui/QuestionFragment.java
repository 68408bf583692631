/*
 * Shows a paged list of tarot questions with pull-to-refresh and load-more, headed by
 * question-type entries parsed from a configuration parameter. loadQuestions drives each fetch:
 * when no service token is stored and the user is logged in, it first posts the login token. It
 * then has the presenter request a page of ten. Results come back through the TarotQuestionView
 * methods: showQuestions rebuilds the list on refresh or appends on load more, while
 * showNetworkError and onLoadFinished settle the refresh layout and status view. A single
 * multi-type adapter renders both kinds of item from the shared questionList.
 */
package app.usercenter.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.mvp.BaseFragment;
import app.mvp.BaseView;
import app.mvp.BasePresenter;
import app.cache.adapter.DefaultListAdapter;
import app.cache.util.GridSpacingDecoration;
import app.cache.util.TarotPrefs;
import app.config.ParameterManager;
import app.device.ThrottledClickListener;
import app.fortune.presenter.TarotQuestionCallback;
import app.fortune.presenter.TarotQuestionPresenter;
import app.tarot.adapter.TarotAnswerAdapter;
import app.tarot.adapter.TarotQuestionAdapter;
import app.tarot.token.TokenSaveCallback;
import app.util2.AppUtils;
import app.webapi.UrlConstants;
import app.webapi.WebLauncher;
import app.pay.order.JsonUtils;
import app.fortune.contract.TarotQuestionView;
import app.fortune.contract.TarotQuestionPresenterBase;
import login.auth.LoginManager2;

import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.collections.EmptyList;

import oms.mmc.fortunetelling.measuringtools.liba_base.widget.MultipleStatusView;
import oms.mmc.fortunetelling.measuringtools.liba_core.R;
import oms.mmc.fortunetelling.measuringtools.liba_core.bean.QuestionInfoModel;
import oms.mmc.fortunetelling.measuringtools.liba_core.bean.QuestionModel;
import oms.mmc.fortunetelling.measuringtools.liba_core.bean.TarotQuestionModel;
import oms.mmc.fortunetelling.measuringtools.liba_core.bean.TokenModel;
import oms.mmc.fortunetelling.measuringtools.liba_core.ui.activity.SystemMessageActivity;

public final class QuestionFragment extends BaseFragment implements TarotQuestionView {
    /**
     * Assigned in initListeners and used by the "my question" click to open the web page.
     */
    public Context mContext;
    /**
     * Holds the value last read from preferences under "token"; it becomes null when none is
     * stored.
     */
    public String token = "";
    /**
     * Backing list shared with adapter, mixing QuestionInfoModel header entries and ListBean
     * answers. Changes reach the screen only through the notifyDataSetChanged call in
     * showQuestions.
     */
    public List<Object> questionList = new ArrayList();
    public DefaultListAdapter adapter = new DefaultListAdapter(this.questionList);

    @Override
    public BasePresenter createPresenter() {
        return new TarotQuestionPresenter();
    }

    @Override
    public BaseView createView() {
        return this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.ksx_fragment_question;
    }

    @Override
    public void initViews() {
        // The first load runs as a refresh, so the presenter's page starts at 1.
        loadQuestions(true);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListeners() {
        // Throws if the fragment is not attached, since the context is needed by the click handler
        // below.
        Context context = getContext();
        if (context == null) {
            throw new NullPointerException();
        }
        mContext = context;
        LinearLayout topBarView = layoutHelper.topBar;
        topBarView.setVisibility(View.GONE);
        ((AppCompatImageView) _$_findCachedViewById(R.id.vTopMyQuestion)).setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View view) {
                LoginManager2 msgHandler = LoginManager2.getMsgHandler();
                // Logged-in users open their question page directly. Others get the login flow,
                // and the click must be repeated afterwards.
                if (msgHandler.isLoggedIn()) {
                    WebLauncher.openWeb(mContext, UrlConstants.appqueryIndexUrl);
                } else {
                    LoginManager2.getMsgHandler().loginActions.loginingAndListener(getContext());
                }
            }
        });

        ((AppCompatImageView) _$_findCachedViewById(R.id.vTopMyMessage)).setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View view) {
                startActivity(new Intent(getContext(), SystemMessageActivity.class));
            }
        });

        // refresh and load-more flags of the layout
        ((SmartRefreshLayout) _$_findCachedViewById(R.id.vTarotSm)).setEnableRefresh(true);
        // The same cached view is fetched again; each of these lookups returns the one refresh
        // layout.
        SmartRefreshLayout refreshLayout1 = (SmartRefreshLayout) _$_findCachedViewById(R.id.vTarotSm);
        refreshLayout1.setEnableLoadMore(true);
        SmartRefreshLayout refreshLayout2 = (SmartRefreshLayout) _$_findCachedViewById(R.id.vTarotSm);
        // Pull-down reloads from page 1 and replaces the list; pull-up requests the presenter's
        // current page and appends it.
        OnRefreshLoadMoreListener refreshListener = new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadQuestions(false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadQuestions(true);
            }
        };
        // the same listener handles refresh and load more
        refreshLayout2.setOnRefreshLoadMoreListener(refreshListener);

        getActivity();
        // Orientation 1 is LinearLayoutManager.VERTICAL, not reversed, so items stack top to
        // bottom.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), 1, false);

        RecyclerView vQuestionRv = (RecyclerView) _$_findCachedViewById(R.id.vQuestionRv);

        TarotAnswerAdapter answerAdapter = new TarotAnswerAdapter();
        // Each item class is bound to its own item adapter: ListBean answers use the answer
        // adapter and QuestionInfoModel headers use the question adapter. Both are registered
        // before the adapter is attached.
        this.adapter.register(TarotQuestionModel.DataBean.ListBean.class, answerAdapter);

        FragmentActivity activity1 = getActivity();
        if (activity1 == null) {
            throw new NullPointerException();
        }
        // Throws if detached, because the question adapter is built with the host activity.
        TarotQuestionAdapter linkAdapter = new TarotQuestionAdapter(activity1);
        this.adapter.register(QuestionInfoModel.class, linkAdapter);

        vQuestionRv.setAdapter(this.adapter);
        vQuestionRv.setLayoutManager(linearLayoutManager);

        // Every spacing argument except the 1 is 15 dp converted to pixels.
        vQuestionRv.addItemDecoration(new GridSpacingDecoration(AppUtils.dpToPx(15), AppUtils.dpToPx(15), AppUtils.dpToPx(15), AppUtils.dpToPx(15), 1, AppUtils.dpToPx(15)));
    }

    /**
     * z true means refresh from page 1; false means load the next batch at the presenter's current
     * page.
     */
    public final void loadQuestions(boolean z) {
        // Re-read on every call so that a token saved by an earlier exchange is seen.
        token = TarotPrefs.getString("token", null);
        Context activity = getActivity();
        if (activity != null) {
            // With no stored token but an active login, the login token is posted together with
            // platform 48. OkGo runs execute asynchronously, so the list request below is sent
            // without waiting for this exchange.
            if (token == null) {
                LoginManager2 msgHandler = LoginManager2.getMsgHandler();
                if (msgHandler.isLoggedIn()) {
                    LoginManager2 msgHandler2 = LoginManager2.getMsgHandler();
                    String token = msgHandler2.getToken();
                    TokenSaveCallback tokenSaveCallback = new TokenSaveCallback();
                    PostRequest<TokenModel> postRequest = new PostRequest<>(UrlConstants.loginUnionUrl);
                    String string = "token";
                    boolean[] zArr2 = new boolean[0];
                    postRequest.params(string, token, zArr2);
                    PostRequest<TokenModel> postRequest2 = postRequest.params("platform", 48, new boolean[0]);
                    postRequest2.execute(tokenSaveCallback);
                }
            }

            TarotQuestionPresenterBase pe = (TarotQuestionPresenterBase) presenter;
            // Without a presenter, nothing is fetched and no loading state is shown.
            if (pe != null) {
                TarotQuestionPresenter tar = (TarotQuestionPresenter) pe;
                TarotQuestionView view = (TarotQuestionView) tar.view;
                if (view != null) {
                    view.showLoading("");
                }

                // Only a refresh resets the page. Load more sends whatever page the presenter
                // currently holds, unchanged here.
                if (z) {
                    tar.page = 1;
                }
                int i = tar.page;
                // The callback gets the presenter and the refresh flag, so its result can be
                // routed as a replace or an append.
                TarotQuestionCallback tarotQuestionCallback = new TarotQuestionCallback(tar, z);
                GetRequest<TarotQuestionModel> getRequest = new GetRequest<>(UrlConstants.tarotAskListUrl);
                String string = "platform";
                GetRequest<TarotQuestionModel> params = getRequest.params(string, 48, new boolean[0]);
                String string2 = "page";
                GetRequest<TarotQuestionModel> params2 = params.params(string2, i, new boolean[0]);
                String string3 = "size";
                GetRequest<TarotQuestionModel> params3 = params2.params(string3, 10, new boolean[0]);
                // A refresh sends platform=48, page=1, size=10.
                params3.execute(tarotQuestionCallback);
            }
        }
    }

    @Override
    public void lazyLoad() {
    }


    @Override
    public void showQuestions(boolean z, List<? extends TarotQuestionModel.DataBean.ListBean> listBeans) {
        ((MultipleStatusView) _$_findCachedViewById(R.id.vStatusView)).showContent();
        // On a refresh, the spinner stops and the list is rebuilt. The configured question-type
        // entries go first, followed by the fetched answers appended below.
        if (z) {
            ((SmartRefreshLayout) _$_findCachedViewById(R.id.vTarotSm)).finishRefresh();
            this.questionList.clear();
            String parameter = ParameterManager.getInstance().getParameter(getContext(), "ksx_question_ask_type", "");
            QuestionModel fromJson = JsonUtils.fromJson(parameter, QuestionModel.class);
            List data = fromJson == null ? null : fromJson.getData();

            // If the parameter does not parse, or it has no data, the list starts with no header
            // entries.
            if (data == null) {
                data = EmptyList.INSTANCE;
            }

            if (!data.isEmpty()) {
                this.questionList.addAll(data);
            }

        } else {
            SmartRefreshLayout refreshLayout = (SmartRefreshLayout) _$_findCachedViewById(R.id.vTarotSm);
            // finish loading more with a delay of up to 300 ms, counted from the layout's stored time
            refreshLayout.finishLoadMore(Math.min(Math.max(0, 300 - (int) (System.currentTimeMillis() - refreshLayout.mLastOpenTime)), 300), true, false);
        }
        // New items go after the header entries on a refresh, or after the existing items on a
        // load more.
        this.questionList.addAll(listBeans);
        this.adapter.notifyDataSetChanged();
    }


    @Override
    public void showNetworkError(int i, String str) {
        ((SmartRefreshLayout) _$_findCachedViewById(R.id.vTarotSm)).finishRefresh();
        // Only code -9998 swaps in the no-network layout; other codes just stop the refresh
        // animation.
        if (i == -9998) {
            MultipleStatusView statusView = (MultipleStatusView) _$_findCachedViewById(R.id.vStatusView);
            statusView.showNoNetwork(R.layout.base_no_network_view, statusView.getLayoutParams());
        }
    }

    @Override
    public void onLoadFinished(boolean z) {
        // A true flag shows the empty state with the no-message text. A false flag ends load more
        // with noMoreData true, so the layout stops offering further pages.
        if (z) {
            ((MultipleStatusView) _$_findCachedViewById(R.id.vStatusView)).showEmpty();
            ((MultipleStatusView) _$_findCachedViewById(R.id.vStatusView)).setEmptyText(getString(R.string.ksx_no_message));
            ((SmartRefreshLayout) _$_findCachedViewById(R.id.vTarotSm)).finishRefresh();
        } else {
            ((SmartRefreshLayout) _$_findCachedViewById(R.id.vTarotSm)).finishLoadMore(0, true, true);
        }
    }

    /**
     * Id-to-view lookup cache for this fragment, created on first lookup.
     */
    public HashMap _$_findViewCache;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Emptied so that a recreated view never receives views from the destroyed hierarchy.
        if (_$_findViewCache != null) {
            _$_findViewCache.clear();
        }
    }

    /**
     * Returns the cached view, or finds it in the root view and caches it. Without a root view it
     * returns null, so the casts in callers then receive null. A null findViewById result is
     * stored but still reads as a miss.
     */
    public View _$_findCachedViewById(int i) {
        if (_$_findViewCache == null) {
            _$_findViewCache = new HashMap();
        }
        View view = (View) _$_findViewCache.get(Integer.valueOf(i));
        if (view == null) {
            View view2 = getView();
            if (view2 == null) {
                return null;
            }
            view = view2.findViewById(i);
            _$_findViewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

}
