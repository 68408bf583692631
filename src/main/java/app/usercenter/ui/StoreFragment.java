/*
 * Shows a pull-to-refresh list loaded from a signed HTTP request, with presenter-built sections
 * added to the vLlMain layout above it. loadData builds a GET request whose cache key and location
 * parameter both come from the location argument. It signs the request with HMAC-SHA1 over the
 * date and the request line, and passes the result to CalraVioAdapter through a callback that also
 * ends the refresh animation. Web links that need a login are kept in pendingUrl by openUrl and
 * opened from onResume once the session is valid. View lookups go through findCachedView, whose
 * cache onDestroyView empties.
 */
package app.usercenter.ui;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.signature.SignatureEncoder;
import app.config.ParameterManager;
import app.config.UmengHelper;
import app.adapter.BaseRecyclerAdapter;
import app.mvp.BaseFragment;
import app.mvp.BasePresenter;
import app.mvp.BaseView;
import app.webapi.WebLauncher;
import app.fortune.presenter.AdvicePresenter;
import app.fortune.contract.AdviceView;
import app.common.feature.measure.store.mvp.presenter.QuickAskClickListener;
import app.common.feature.measure.store.mvp.presenter.SeeMoreClickListener;
import app.common.feature.measure.store.mvp.presenter.TeacherOneClickListener;
import app.common.feature.measure.store.mvp.presenter.TeacherThreeClickListener;
import app.common.feature.measure.store.mvp.presenter.TeacherTwoClickListener;
import ui.dialog.QuestionDialog;
import app.base.BaseLayoutHelper;
import app.device.ThrottledClickListener;

import calravio.talvavan.com.lib.model.CalraVioEntity;
import calravio.data.CalraVioManager;
import calravio.data.CalraVioResponseHandler;
import calravio.adapter.CalraVioAdapter;
import calravio.sdk.operating.lib.listener.CalraVioCallback;
import calravio.module.list.ui.listener.ItemClickListener;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.db.CacheManager;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.request.GetRequest;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import login.auth.LoginManager2;
import com.umeng.analytics.MobclickAgent;

import java.net.URLEncoder;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import javax.crypto.Mac;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;
import kotlin.random.Random;

import org.jetbrains.anko.internals.AnkoInternals;

import oms.mmc.fortunetelling.measuringtools.liba_core.R;
import oms.mmc.fortunetelling.measuringtools.liba_core.bean.ShangCeBean;
import oms.mmc.fortunetelling.measuringtools.liba_core.ui.activity.MyManagerActivity;
import oms.mmc.fortunetelling.measuringtools.liba_selvelin.ui.activity.UploadSelvelinActivity;

/**
 * The fragment is its own AdviceView, since createView returns this, so AdvicePresenter calls back
 * into openUrl, onShangCeLoaded and showQuestionDialog.
 */
public final class StoreFragment extends BaseFragment implements AdviceView {
    /**
     * URL waiting for a login to finish; an empty string means nothing is pending, and onResume
     * tests that by length.
     */
    public String pendingUrl;
    /**
     * Set from the "location" argument in initListeners; it is both the request's location
     * parameter and the suffix of the cache key, so each location has its own cached response.
     */
    public String location;
    /**
     * List given to the adapter when it is built; new data later reaches the adapter through
     * setNewData in loadData's success callback.
     */
    public ArrayList<CalraVioEntity> entities;
    public CalraVioAdapter calravioAdapter;
    /**
     * Created on the first showQuestionDialog call and then kept, so later calls neither rebuild
     * nor refill it.
     */
    public QuestionDialog dialog;
    /**
     * Id-to-view map behind findCachedView; created lazily and emptied in onDestroyView.
     */
    public HashMap viewCache;

    public StoreFragment() {
        this.entities = new ArrayList<>();
        this.location = "";
        this.pendingUrl = "";
    }

    @Override
    public void openUrl(String url, String uMessage, String channel) {
        if (url == null) {
            Intrinsics.throwJavaNpe("url");
            throw null;
        } else {
            if (uMessage == null) {
                Intrinsics.throwJavaNpe("uMessage");
                throw null;
            } else {
                if (channel == null) {
                    Intrinsics.throwJavaNpe("channel");
                    throw null;
                } else {
                    this.pendingUrl = "";
                    if (WebLauncher.INSTANCE.isLoginRequired(this.getContext(), url, "命理报告tab-" + uMessage)) {
                        this.pendingUrl = url;
                    } else {
                        WebLauncher.openWeb(WebLauncher.INSTANCE, this.getContext(), url, channel, (String) null, (String) null, 24);
                    }

                }
            }
        }
    }

    @Override
    public void onShangCeLoaded(List<ShangCeBean.DataBean> mData) {
        if (mData == null) {
            Intrinsics.throwJavaNpe("mData");
            throw null;
        } else {
            AdvicePresenter presenter = (AdvicePresenter) this.presenter;
            if (presenter != null) {
                View mainLayout = findCachedView(R.id.vLlMain);
                Intrinsics.checkExpressionValueIsNotNull(mainLayout, "vLlMain");
                presenter.showShangCe((LinearLayout) mainLayout, mData);
            }

        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.ksx_fragment_store_calravio;
    }

    @Override
    public BaseView createView() {
        return this;
    }

    @Override
    public BasePresenter createPresenter() {
        return new AdvicePresenter();
    }

    @Override
    public void lazyLoad() {
    }

    @Override
    public void initViews() {
        loadData();
        AdvicePresenter presenter = (AdvicePresenter) this.presenter;
        if (presenter != null) {
            View mainLayout = findCachedView(R.id.vLlMain);
            Intrinsics.checkExpressionValueIsNotNull(mainLayout, "vLlMain");
            presenter.showShangCe((LinearLayout) mainLayout, null);
        }


        // The teacher section is built only when the parameter value is exactly "1"; null, empty
        // or any other value skips it.
        CharSequence myParams = ParameterManager.getInstance().getParameter(getContext(), "ksx_is_show_laoshizixun", "1");
        boolean isEmpty = myParams == null || myParams.length() == 0;
        if (!isEmpty && Intrinsics.areEqual((Object) myParams, (Object) "1")) {
            AdvicePresenter teacherPresenter = (AdvicePresenter) this.presenter;
            if (teacherPresenter != null) {
                LinearLayout mainLayout = (LinearLayout) findCachedView(R.id.vLlMain);
                Intrinsics.checkExpressionValueIsNotNull(mainLayout, "vLlMain");
                AdvicePresenter presenterImpl = (AdvicePresenter) teacherPresenter;
                // The inflated view is stored on the presenter and added to vLlMain only when none
                // exists yet, so running this again does not add a second copy.
                if (presenterImpl.teacherView == null) {
                    View inflated = LayoutInflater.from(presenterImpl.activity).inflate(R.layout.ksx_layout_calravio_teacher, null);
                    presenterImpl.teacherView = inflated;
                    mainLayout.addView(inflated);
                }
                View teacherView;
                // The three teacher entries, the see-more view and the quick-ask view each get a
                // listener that holds the presenter.
                if ((teacherView = presenterImpl.teacherView) != null) {
                    View teacherThree = teacherView.findViewById(R.id.vRlTeacher3);
                    Intrinsics.checkExpressionValueIsNotNull(teacherThree, "findViewById(id)");
                    teacherThree.setOnClickListener((View.OnClickListener) (new TeacherThreeClickListener(presenterImpl)));
                }

                if ((teacherView = presenterImpl.teacherView) != null) {
                    View teacherTwo = teacherView.findViewById(R.id.vRlTeacher2);
                    Intrinsics.checkExpressionValueIsNotNull(teacherTwo, "findViewById(id)");
                    teacherTwo.setOnClickListener((View.OnClickListener) (new TeacherTwoClickListener(presenterImpl)));
                }

                if ((teacherView = presenterImpl.teacherView) != null) {
                    View teacherOne = teacherView.findViewById(R.id.vRlTeacher1);
                    Intrinsics.checkExpressionValueIsNotNull(teacherOne, "findViewById(id)");
                    teacherOne.setOnClickListener((View.OnClickListener) (new TeacherOneClickListener(presenterImpl)));
                }

                if ((teacherView = presenterImpl.teacherView) != null) {
                    View seeMore = teacherView.findViewById(R.id.vTvSeeMore);
                    Intrinsics.checkExpressionValueIsNotNull(seeMore, "findViewById(id)");
                    seeMore.setOnClickListener((View.OnClickListener) (new SeeMoreClickListener(presenterImpl)));
                }

                if ((teacherView = presenterImpl.teacherView) != null) {
                    View quickAsk = teacherView.findViewById(R.id.vTvQuickAsk);
                    Intrinsics.checkExpressionValueIsNotNull(quickAsk, "findViewById(id)");
                    quickAsk.setOnClickListener((View.OnClickListener) (new QuickAskClickListener(presenterImpl)));
                }
            }
        }

    }

    @Override
    public void initData() {
        ((SmartRefreshLayout)this.findCachedView(R.id.swipeRefreshLayout)).mRefreshListener = new OnRefreshListener() {
            @Override
            public final void onRefresh(RefreshLayout it) {
                if (it == null) {
                    Intrinsics.throwJavaNpe("it");
                    throw null;
                } else {
                    CacheManager.getInstance().remove("CALRAVIO_CACHE_KEY" + StoreFragment.this.location);
                    StoreFragment.this.loadData();
                }
            }
        };
        ((ImageView)this.findCachedView(R.id.iv_my)).setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(final View v) {
                // Logs the analytics event, then starts MyManagerActivity with no extras;
                // requireActivity throws if the fragment is not attached.
                MobclickAgent.onEvent(StoreFragment.this.getContext(), "gerenzhongxin", "个人中心");

                Fragment fragment = StoreFragment.this;
                Pair[] pairs = new Pair[0];
                FragmentActivity activity = fragment.requireActivity();
                Intrinsics.checkExpressionValueIsNotNull(activity, "requireActivity()");
                AnkoInternals.internalStartActivity(activity, MyManagerActivity.class, pairs);
            }
        });
    }

    @Override
    public void initListeners() {
        BaseLayoutHelper layoutHelper = this.layoutHelper;
        layoutHelper.showTopBar = false;
        layoutHelper.setViewVisible(layoutHelper.topBar, false);
        layoutHelper.setViewVisible(layoutHelper.findView(oms.mmc.R.id.oms_mmc_top_shadowview), false);
        Bundle arguments = this.getArguments();
        if (arguments != null) {
            String locationArg = arguments.getString("location");
            if (locationArg != null) {
                this.location = locationArg;
            }
        }

        RecyclerView recyclerView = (RecyclerView)this.findCachedView(R.id.recycleView);
        Intrinsics.checkExpressionValueIsNotNull((Object) recyclerView, "recycleView");
        recyclerView.setLayoutManager(new LinearLayoutManager(this.getActivity()));
        // Item clicks are routed by the material's content_type; a null or unknown type only logs
        // the analytics event below.
        calravioAdapter = new CalraVioAdapter(this.getActivity(), this.entities, new ItemClickListener() {

            @Override
            public final void onItemClick(Activity activity, CalraVioEntity.MaterialBean materialBean) {
                Intrinsics.checkExpressionValueIsNotNull(materialBean, "materialBean");
                String contentType = materialBean.getContent_type();
                if (contentType != null) {
                    int hashCode = contentType.hashCode();
                    // The hash comparisons only pre-filter, and the equals checks decide. A
                    // "model" item opens UploadSelvelinActivity only when its content is
                    // "ksx_chakanshouxiang"; any other model content does nothing.
                    if (hashCode != -81110433) {
                        if (hashCode == 104069929 && contentType.equals("model")) {
                            String content = materialBean.getContent();
                            if (content != null && content.hashCode() == -804272957 && content.equals("ksx_chakanshouxiang")) {

                                Fragment fragment = StoreFragment.this;
                                Pair[] pairs = new Pair[0];
                                FragmentActivity fragmentActivity = fragment.requireActivity();
                                Intrinsics.checkExpressionValueIsNotNull(fragmentActivity, "requireActivity()");
                                AnkoInternals.internalStartActivity(fragmentActivity, UploadSelvelinActivity.class, pairs);

                            }
                        }
                    } else if (contentType.equals("internal-url")) {
                        // For an "internal-url" item, the material's content is the address to
                        // open.
                        WebLauncher launcher = WebLauncher.INSTANCE;
                        Context context = StoreFragment.this.getContext();
                        String content = materialBean.getContent();
                        Intrinsics.checkExpressionValueIsNotNull(content, "materialBean.content");
                        WebLauncher.openWeb(launcher, context, content, (String) null, (String) null, (String) null, 28);
                    }
                }

                // Every click, routed or not, logs an event labelled with statistics, or with the
                // title when statistics is empty.
                CharSequence statistics = materialBean.getStatistics();
                Intrinsics.checkExpressionValueIsNotNull(statistics, "materialBean.statistics");
                String label;
                if (!(statistics.length() == 0)) {
                    label = materialBean.getStatistics();
                } else {
                    label = materialBean.getTitle();
                }

                MobclickAgent.onEvent(StoreFragment.this.getContext(), "shouxiang_calravio_ad", label);
            }
        });
        calravioAdapter.customMode = true;
        RecyclerView adapterRecycler = (RecyclerView)this.findCachedView(R.id.recycleView);
        Intrinsics.checkExpressionValueIsNotNull(adapterRecycler, "recycleView");
        adapterRecycler.setAdapter(calravioAdapter);
    }

    /**
     * Creates the response handler first, so its callback can end the refresh and put in the new
     * list. Nothing is sent until execute at the end, after the headers and parameters are set.
     */
    public final void loadData() {
        CalraVioResponseHandler handler = new CalraVioResponseHandler(CalraVioManager.InstanceHolder.INSTANCE, getActivity(), location, new CalraVioCallback() {
            @Override
            public void onFail(String message) {
                // On failure the refresh ends marked unsuccessful and the current list is left as
                // it is.
                if (message == null) {
                    Intrinsics.throwJavaNpe("msg");
                    throw null;
                } else {
                    SmartRefreshLayout refresh = (SmartRefreshLayout)findCachedView(R.id.swipeRefreshLayout);
                    if (refresh != null) {
                        refresh.finishRefresh(false);
                    }
                }
            }

            @Override
            public void onSuccess(final List list) {
                if (list == null) {
                    Intrinsics.throwJavaNpe("list");
                    throw null;
                } else {
                    SmartRefreshLayout refresh = (SmartRefreshLayout)findCachedView(R.id.swipeRefreshLayout);
                    if (refresh != null) {
                        refresh.finishRefresh(true);
                        // The delay keeps the refresh indicator up for at least 300 ms after
                        // mLastOpenTime. With 120 ms elapsed it is 180, with 500 ms elapsed it is
                        // 0, and a negative elapsed time is capped at 300 by the outer min.
                        int real = Math.min(Math.max(0, 300 - (int)(System.currentTimeMillis() - refresh.mLastOpenTime)), 300);
                        refresh.finishRefresh(real, true, true); // 手动关闭 下拉刷新
                    }
                    BaseQuickAdapter adapter = StoreFragment.this.calravioAdapter;
                    if (adapter != null) {
                        // Replaces the adapter's data with the received list.
                        adapter.setNewData(list);
                    }

                }
            }
        });
        CalraVioManager manager = CalraVioManager.InstanceHolder.INSTANCE;
        Context context = getActivity();
        String url = "/operating/v2/list";

        String host;
        String prefix;
        // When manager.enabled is set, the request goes to the sandbox host over plain HTTP
        // instead of the production host over HTTPS; the chosen host is reused for the Host
        // header.
        if (manager.enabled) {
            host = "sandbox-api.talvavan.com";
            prefix = "http://";
        } else {
            host = "api.talvavan.com";
            prefix = "https://";
        }
        String mUrl = prefix + host + url;
        // Cache settings: the key is "CALRAVIO_CACHE_KEY" plus location, the same key the refresh
        // listener removes, and the cache time is 30*60*1000 = 1,800,000 ms, which is 30 minutes.
        GetRequest request = new GetRequest<>(mUrl);

        ((GetRequest)((GetRequest)((GetRequest)request.tag(context)).cacheKey("CALRAVIO_CACHE_KEY" + location)).cacheMode(CacheMode.LING_JI_CACHE)).cacheTime(30*60*1000);

        // The method name goes into the signed request line, so it is read from the request that
        // is actually sent.
        String method = request.getMethod().toString();

        // date
        HttpHeaders headers = new HttpHeaders();
        Date date = new Date();
        // HTTP-style date in GMT with an English locale; the one string is both signed and sent as
        // the Date header, so the two always match.
        DateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        String dataStr = format.format(date);

        // apiKey
        CalraVioManager manage = CalraVioManager.InstanceHolder.INSTANCE;
        String appId = manage.appId;
        String signKey = manage.signKey;

        // sign
        String data = String.format("date: %1$s\n%2$s %3$s %4$s", dataStr, method, url, "HTTP/1.1");
        String authorization = null;
        // The digest is HMAC-SHA1 keyed with signKey's UTF-8 bytes. The encoded signature and
        // appId fill the Authorization value, which lists "date request-line" as the signed
        // headers. If any step throws, the stack trace is printed and authorization stays null.
        try {
            byte[] data2 = signKey.getBytes("UTF-8");
            SecretKey key = new SecretKeySpec(data2, "HmacSHA1");
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(key);
            byte[] text = data.getBytes("UTF-8"); //加密内容
            byte[] sign = mac.doFinal(text);
            String str3 = SignatureEncoder.encode(sign);
            authorization = String.format("hmac username=\"%1$s\",algorithm=\"%2$s\",headers=\"%3$s\",signature=\"%4$s\"", appId, "hmac-sha1", "date request-line", str3);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 请求头
        headers.put("Date", dataStr);
        headers.put("Host", host);
        headers.put("Authorization", authorization);
        headers.put("platform", "Android");
        // The channel value is URL-encoded before it goes into a header.
        headers.put("channel", URLEncoder.encode(UmengHelper.getChannel(context)));

        String versionName;
        try {
            // The version falls back to "" when the package lookup fails.
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            versionName = "";
        }
        headers.put("version", versionName);

        request.headers(headers);

        // 请求参数
        request.params("location", location, new boolean[0]);

        if (!TextUtils.isEmpty("")) {
            request.params("user_tag", "", new boolean[0]);
        }

        // Sends the request; the result reaches the callback above through the handler.
        request.execute(handler);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        HashMap cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        LoginManager2 msgHandler = LoginManager2.getMsgHandler();
        Intrinsics.checkExpressionValueIsNotNull(msgHandler, "LoginMsgHandler.getMsgHandler()");
        if (msgHandler.isSessionValid() && this.pendingUrl.length() > 0) {
            WebLauncher.openWeb(WebLauncher.INSTANCE, this.getContext(), this.pendingUrl, (String) null, (String) null, (String) null, 28);
            MobclickAgent.onEvent(this.getContext(), "ksx_v345_login_success", "登录成功人数命理报告tab");
            this.pendingUrl = "";
        }

    }

    @Override
    public void showQuestionDialog(CalraVioEntity mEntity) {
        if (mEntity == null) {
            Intrinsics.throwJavaNpe("mEntity");
            throw null;
        } else {
            if (this.dialog == null) {
                QuestionDialog dialog = new QuestionDialog(this.getActivity());
                this.dialog = dialog;
                if (dialog != null) {
                    dialog.show();
                }
                dialog = this.dialog;
                if (dialog != null) {
                    // Link clicks in the dialog go back through openUrl, so they get the same
                    // login check.
                    dialog.listener = new QuestionDialog.UrlClickListener() {

                        @Override
                        public void onUrlClick(View view, String url) {
                            if (url == null) {
                                Intrinsics.throwJavaNpe("url");
                                throw null;
                            } else {
                                StoreFragment.this.openUrl(url, "闪测弹窗", "");
                            }
                        }
                    };
                }

                dialog = this.dialog;
                if (dialog != null) {
                    List materials = mEntity.getMaterial();
                    // The dialog's list is cleared first; with five or fewer materials, or none at
                    // all, it stays empty.
                    dialog.materials.clear();
                    if (materials != null && materials.size() > 5) {
                        // pick five consecutive materials from a random start index
                        int start = Random.Default.nextInt(materials.size() - 5);
                        // start is drawn from 0 to size - 6, so start + 4 stays in range. With 8
                        // materials, start is 0, 1 or 2 and the window ends at index 4, 5 or 6.
                        ArrayList pickedMaterials = dialog.materials;
                        pickedMaterials.add(materials.get(start));
                        pickedMaterials.add(materials.get(start + 1));
                        pickedMaterials.add(materials.get(start + 2));
                        pickedMaterials.add(materials.get(start + 3));
                        pickedMaterials.add(materials.get(start + 4));
                    }

                    BaseRecyclerAdapter adapter = dialog.adapter;
                    if (adapter != null) {
                        adapter.setData(dialog.materials);
                    }
                }
            }

        }
    }

    /**
     * Looks a view up by id in the current root view and remembers it. While no view exists it
     * returns null and stores nothing. A lookup that finds nothing is stored as null, and since
     * get then returns null, the lookup runs again on the next call.
     */
    public View findCachedView(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }

        View view = (View) viewCache.get(id);
        if (view == null) {
            View root = getView();
            if (root == null) {
                return null;
            }

            view = root.findViewById(id);
            viewCache.put(id, view);
        }

        return view;
    }
}
