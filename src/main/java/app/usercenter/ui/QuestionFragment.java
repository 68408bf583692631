package app.usercenter.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base2.BaseFragment;
import app.mvp.BaseView;
import app.mvp.BasePresenter;
import app.cache.adapter.DefaultListAdapter;
import app.cache.util.GridSpacingDecoration;
import app.cache.util.TarotPrefs;
import app.config.OnlineData;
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
import login.auth.LoginMsgHandler;

import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import f.m.a.a.c.i_2;
import f.m.a.a.h.d_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.collections.EmptyList;

import oms.mmc.fortunetelling.measuringtools.liba_base.widget.MultipleStatusView;
import oms.mmc.fortunetelling.measuringtools.liba_core.R;
import oms.mmc.fortunetelling.measuringtools.liba_core.bean.QuestionInfoModel;
import oms.mmc.fortunetelling.measuringtools.liba_core.bean.QuestionModel;
import oms.mmc.fortunetelling.measuringtools.liba_core.bean.TarotQuestionModel;
import oms.mmc.fortunetelling.measuringtools.liba_core.ui.activity.SystemMessageActivity;

/**
 * Lists tarot questions. When the list is refreshed, the remote-config question links come first,
 * then the pages loaded from the server.
 */
public final class QuestionFragment extends BaseFragment implements TarotQuestionView {
    public Context mContext;
    public String token = "";
    /**
     * Shared with the adapter by reference, so changing it and then notifying the adapter updates
     * the list.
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
        // The first page is requested as soon as the views exist.
        loadQuestions(true);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListeners() {
        Context context = getContext();
        // Listeners need a Context; failing here is preferred to clicks that run with a null one.
        if (context == null) {
            throw new NullPointerException();
        }
        mContext = context;
        LinearLayout topBarView = baseLayout.topBarView;
        topBarView.setVisibility(8);
        ((AppCompatImageView) _$_findCachedViewById(R.id.vTopMyQuestion)).setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View view) {
                LoginMsgHandler msgHandler = LoginMsgHandler.getMsgHandler();
                if (msgHandler.isLoggedIn()) {
                    WebLauncher.openWeb(mContext, UrlConstants.appqueryIndex);
                } else {
                    // Only starts login. The question page is not opened afterwards.
                    LoginMsgHandler.getMsgHandler().loginActions.loginingAndListener(getContext());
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
        ((SmartRefreshLayout) _$_findCachedViewById(R.id.vTarotSm)).A = true;
        SmartRefreshLayout refreshLayout1 = (SmartRefreshLayout) _$_findCachedViewById(R.id.vTarotSm);
        refreshLayout1.S = true;
        refreshLayout1.B = true;
        SmartRefreshLayout refreshLayout2 = (SmartRefreshLayout) _$_findCachedViewById(R.id.vTarotSm);
        // b loads the next page and keeps the rows already loaded; a reloads from page 1.
        d_2 refreshListener = new d_2() {
            @Override
            public void b(i_2 refreshLayout) {
                loadQuestions(false);
            }

            @Override
            public void a(i_2 refreshLayout) {
                loadQuestions(true);
            }
        };
        // the same listener handles refresh and load more
        refreshLayout2.W = refreshListener;
        refreshLayout2.e0 = refreshListener;
        refreshLayout2.B = refreshLayout2.B || !refreshLayout2.S;

        getActivity();
        // Vertical and not reversed.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(1, false);

        RecyclerView vQuestionRv = (RecyclerView) _$_findCachedViewById(R.id.vQuestionRv);

        TarotAnswerAdapter answerAdapter = new TarotAnswerAdapter();
        // The row adapter is picked by item class. The list therefore mixes server rows and
        // QuestionInfoModel links.
        this.adapter.a(TarotQuestionModel.DataBean.ListBean.class, answerAdapter);

        FragmentActivity activity1 = getActivity();
        if (activity1 == null) {
            throw new NullPointerException();
        }
        TarotQuestionAdapter linkAdapter = new TarotQuestionAdapter(activity1);
        this.adapter.a(QuestionInfoModel.class, linkAdapter);

        vQuestionRv.setAdapter(this.adapter);
        vQuestionRv.setLayoutManager(linearLayoutManager);

        // The same 15 dp is used for every spacing argument, with one column.
        vQuestionRv.a(new GridSpacingDecoration(AppUtils.dpToPx(15), AppUtils.dpToPx(15), AppUtils.dpToPx(15), AppUtils.dpToPx(15), 1, AppUtils.dpToPx(15)));
    }

    /**
     * A true argument restarts at page 1; false continues from the presenter's current page.
     */
    public final void loadQuestions(boolean z) {
        // A null token means none is stored yet. A logged-in user then has their login token
        // exchanged for one, and TokenSaveCallback receives the result.
        token = TarotPrefs.getString("token", null);
        Context activity = getActivity();
        if (activity != null) {
            if (token == null) {
                LoginMsgHandler msgHandler = LoginMsgHandler.getMsgHandler();
                if (msgHandler.isLoggedIn()) {
                    LoginMsgHandler msgHandler2 = LoginMsgHandler.getMsgHandler();
                    String token = msgHandler2.getToken();
                    TokenSaveCallback tokenSaveCallback = new TokenSaveCallback();
                    PostRequest<String> postRequest = new PostRequest<>(UrlConstants.loginUnion);
                    String string = "token";
                    boolean[] zArr2 = new boolean[0];
                    postRequest.params(string, token, zArr2);
                    PostRequest<String> postRequest2 = postRequest.params("platform", 48, new boolean[0]);
                    // This request is not awaited. The list request below goes out at the same
                    // time and may run before the token is saved.
                    postRequest2.execute(tokenSaveCallback);
                }
            }

            TarotQuestionPresenterBase pe = (TarotQuestionPresenterBase) presenter;
            // Nothing is requested before a presenter is attached.
            if (pe != null) {
                TarotQuestionPresenter tar = (TarotQuestionPresenter) pe;
                TarotQuestionView view = (TarotQuestionView) tar.view;
                if (view != null) {
                    view.showLoading("");
                }

                if (z) {
                    tar.page = 1;
                }
                int i = tar.page;
                TarotQuestionCallback tarotQuestionCallback = new TarotQuestionCallback(tar, z);
                GetRequest<String> getRequest = new GetRequest<>(UrlConstants.tarotAskList);
                String string = "platform";
                GetRequest<String> params = getRequest.params(string, 48, new boolean[0]);
                String string2 = "page";
                GetRequest<String> params2 = params.params(string2, i, new boolean[0]);
                String string3 = "size";
                // Pages hold 10 items.
                GetRequest<String> params3 = params2.params(string3, 10, new boolean[0]);
                params3.execute(tarotQuestionCallback);
            }
        }
    }

    @Override
    public void lazyLoad() {
    }


    @Override
    public void showQuestions(boolean z, List<? extends TarotQuestionModel.DataBean.ListBean> listBeans) {
        ((MultipleStatusView) _$_findCachedViewById(R.id.vStatusView)).a();
        // A refresh empties the list and first puts back the configured question links. Missing or
        // unparsable config leaves only the server rows.
        if (z) {
            ((SmartRefreshLayout) _$_findCachedViewById(R.id.vTarotSm)).a();
            // The list is cleared before the links are added, so they appear once per refresh
            // rather than piling up.
            this.questionList.clear();
            String parameter = ParameterManager.getInstance().getParameter(getContext(), "ksx_question_ask_type", "");
            QuestionModel fromJson = JsonUtils.fromJson(parameter, QuestionModel.class);
            List data = fromJson == null ? null : fromJson.getData();

            if (data == null) {
                data = EmptyList.INSTANCE;
            }

            if (!data.isEmpty()) {
                this.questionList.addAll(data);
            }

        } else {
            SmartRefreshLayout refreshLayout = (SmartRefreshLayout) _$_findCachedViewById(R.id.vTarotSm);
            // finish loading more with a delay of up to 300 ms, counted from the layout's stored time
            refreshLayout.a(Math.min(Math.max(0, 300 - (int) (System.currentTimeMillis() - refreshLayout.E0)), 300), true, false);
        }
        // In both cases the new rows are appended after whatever the list already holds.
        this.questionList.addAll(listBeans);
        this.adapter.a.a();
    }


    @Override
    public void showNetworkError(int i, String str) {
        ((SmartRefreshLayout) _$_findCachedViewById(R.id.vTarotSm)).a();
        // Only this code swaps in the no-network layout. Other errors only end the refresh.
        if (i == -9998) {
            MultipleStatusView statusView = (MultipleStatusView) _$_findCachedViewById(R.id.vStatusView);
            statusView.a(R.layout.base_no_network_view, statusView.getLayoutParams());
        }
    }

    @Override
    public void onLoadFinished(boolean z) {
        // A true argument shows the empty-message state. False ends load more with no delay.
        if (z) {
            ((MultipleStatusView) _$_findCachedViewById(R.id.vStatusView)).b();
            ((MultipleStatusView) _$_findCachedViewById(R.id.vStatusView)).a(getString(R.string.ksx_no_message));
            ((SmartRefreshLayout) _$_findCachedViewById(R.id.vTarotSm)).a();
        } else {
            ((SmartRefreshLayout) _$_findCachedViewById(R.id.vTarotSm)).a(0, true, true);
        }
    }

    public HashMap _$_findViewCache;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (_$_findViewCache != null) {
            _$_findViewCache.clear();
        }
    }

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
