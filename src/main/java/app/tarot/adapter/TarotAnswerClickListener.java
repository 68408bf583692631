/*
 * Handles a click on an answer row: without a valid login session it hands off to the login
 * navigator; with a session but no stored tarot token it requests one; once a token is stored it
 * opens the answer's detail page.
 */
package app.tarot.adapter;

import android.view.View;

import com.lzy.okgo.request.PostRequest;

import kotlin.jvm.internal.Intrinsics;

import app.cache.adapter.BaseViewHolder;
import app.cache.util.TarotPrefs;
import app.device.ThrottledClickListener;
import app.tarot.token.TokenSaveCallback;
import app.webapi.UrlConstants;
import app.webapi.WebLauncher;
import login.auth.LoginManager2;

import oms.mmc.fortunetelling.measuringtools.liba_core.bean.TarotQuestionModel;
import oms.mmc.fortunetelling.measuringtools.liba_core.bean.TokenModel;

/**
 * 塔罗回答点击事件
 */
public final class TarotAnswerClickListener extends ThrottledClickListener {
    public final TarotQuestionModel.DataBean.ListBean listBean;
    public final BaseViewHolder presenter;

    @Override
    public void onThrottledClick(View v) {
        LoginManager2 msgHandler = LoginManager2.getMsgHandler();
        Intrinsics.checkExpressionValueIsNotNull(msgHandler, "LoginMsgHandler.getMsgHandler()");
        // The session is invalid, so onLogout is called with the row's context.
        if (!msgHandler.isSessionValid()) { // 去登陆
            LoginManager2 loginHandler = LoginManager2.getMsgHandler();
            Intrinsics.checkExpressionValueIsNotNull(loginHandler, "LoginMsgHandler.getMsgHandler()");
            loginHandler.navigator.onLogout(presenter.getContext());
        } else {
            // The tarot token is read from TarotPrefs under the key "token"; TokenSaveCallback
            // writes that same key.
            String token = TarotPrefs.getString("token", null);
            if (token == null) {
                LoginManager2 sessionHandler = LoginManager2.getMsgHandler();
                Intrinsics.checkExpressionValueIsNotNull(sessionHandler, "LoginMsgHandler.getMsgHandler()");
                if (sessionHandler.isSessionValid()) {
                    LoginManager2 tokenHandler = LoginManager2.getMsgHandler();
                    Intrinsics.checkExpressionValueIsNotNull(tokenHandler, "LoginMsgHandler.getMsgHandler()");
                    String pToken = tokenHandler.getToken();
                    Intrinsics.checkExpressionValueIsNotNull(pToken, "LoginMsgHandler.getMsgHandler().token");
                    TokenSaveCallback callback = new TokenSaveCallback();
                    PostRequest<TokenModel> publish = new PostRequest<>(UrlConstants.loginUnionUrl);
                    // The login session's token is posted to the union login URL in exchange for a
                    // tarot token.
                    PostRequest<TokenModel> tokenModelPostRequest = publish.params("token", pToken);
                    tokenModelPostRequest.params("platform", 48);
                    // This click opens no page; the callback only stores the token, so the detail
                    // page opens on a later click.
                    tokenModelPostRequest.execute(callback);
                }
            } else {
                // The detail URL is the fixed detail prefix followed by the item's id.
                WebLauncher.openWeb(WebLauncher.INSTANCE , presenter.getContext() , UrlConstants.taluoDetailUrl + listBean.getId(), null,null,null, 28);
            }
        }
    }

    public TarotAnswerClickListener(BaseViewHolder presenter, TarotQuestionModel.DataBean.ListBean item) {
        this.presenter = presenter;
        this.listBean = item;
    }
}
