/*
 * Pages through the user's system messages. loadMessages shows loading, resets page to 1 on
 * refresh and sends a GET request with the current page and a size of 20. The anonymous
 * JsonCallback hides loading and then either passes a non-empty message list to showMessages and
 * advances page, or reports onLoadFinished when the result carries nothing. page is the only state
 * shared between calls. It advances only after a non-empty page arrives, so an error or an empty
 * reply leaves the next call asking for the same page.
 */
package app.fortune.presenter;

import android.content.Context;

import com.lzy.okgo.request.GetRequest;

import java.util.Collection;
import java.util.List;

import app.fortune.contract.MessageListPresenterBase;
import app.fortune.contract.MessageView;
import app.http.callback.JsonCallback;
import app.http.model.ApiResponse;
import app.util2.AppUtils;
import app.webapi.UrlConstants;
import oms.mmc.fortunetelling.measuringtools.liba_core.bean.SystemMessageModel;

public final class MessageListPresenter extends MessageListPresenterBase {
    /**
     * Next page to request, starting at 1. A refresh resets it, and each non-empty response adds
     * one.
     */
    public int page = 1;
    @Override
    public void onReset() {

    }

    @Override
    public void loadMessages(final Context context, final String mToken, final boolean refresh) {
        MessageView messageView = view;
        if (messageView != null) {
            messageView.showLoading("");
        }
        if (refresh) {
            page = 1;
        }
        // The page is captured when the call is made, so the query uses the value from that
        // moment. The callback increments the field, not this copy.
        int currentPage = page;
        JsonCallback<SystemMessageModel> callback = new JsonCallback<SystemMessageModel>() {
            @Override
            public void onSuccess(ApiResponse<SystemMessageModel> response) {
                MessageView view = MessageListPresenter.this.view;
                if (view != null) {
                    view.hideLoading();
                }

                if (response != null) {
                    SystemMessageModel body = response.body;
                    SystemMessageModel.DataBeanX result = body != null ? body.getData() : null;
                    // A null body, data or list at any level counts as having no messages and ends
                    // in onLoadFinished.
                    Collection<SystemMessageModel.DataBeanX.DataBean> collection = result != null ? result.getData() : null;
                    List<SystemMessageModel.DataBeanX.DataBean> messageList;
                    MessageView listView;
                    if (collection != null && !collection.isEmpty()) {
                        body = response.body;
                        result = body != null ? body.getData() : null;
                        // The list is read again from the response to pass it to showMessages. For
                        // example, five messages arriving for page 2 with refresh false are shown
                        // appended, and page becomes 3.
                        messageList = result != null ? result.getData() : null;
                        if (messageList == null || !messageList.isEmpty()) {
                            listView = MessageListPresenter.this.view;
                            if (listView != null) {
                                if (messageList == null) {
                                    throw new NullPointerException();
                                }

                                listView.showMessages(refresh, messageList);
                            }

                            // The counter advances even when no view is attached, so the next call
                            // still asks for the following page.
                            MessageListPresenter.this.page++;
                        } else {
                            listView = MessageListPresenter.this.view;
                            if (listView != null) {
                                listView.onLoadFinished(refresh);
                            }
                        }
                    } else {
                        listView = MessageListPresenter.this.view;
                        if (listView != null) {
                            listView.onLoadFinished(refresh);
                        }
                    }
                }

            }

            @Override
            public void onError(ApiResponse<SystemMessageModel> response) {
                MessageView view = MessageListPresenter.this.view;
                if (view != null) {
                    view.hideLoading();
                }

                if (response != null) {
                    MessageView errorView = MessageListPresenter.this.view;
                    if (errorView != null) {
                        int code = response.getCode();
                        String msg = response.message();
                        // The response code goes to the view unchanged, and a null message is
                        // replaced by an empty string.
                        errorView.onError(code, msg != null ? msg : "");
                    }
                }

            }
        };
        // Headers come from AppUtils.buildHeaders, which gets the method, the path and the user
        // token, and all is sent as 0.
        String url = UrlConstants.taroUserMessagesUrl;
        new GetRequest<SystemMessageModel>(url)
                .headers(AppUtils.buildHeaders(context, "GET", "/taro/user/messages", mToken))
                .params("page", currentPage)
                .params("size", 20)
                .params("all", 0)
                .execute(callback);
    }
}
