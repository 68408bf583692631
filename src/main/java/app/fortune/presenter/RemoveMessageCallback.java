/*
 * Handles the reply to a message removal request for MessageListPresenter. Both outcomes hide
 * loading, and only a success whose body carries code 200 makes the view showEmpty. An error does
 * nothing beyond hiding loading and shows no message.
 */
package app.fortune.presenter;

import app.fortune.contract.MessageView;
import app.http.callback.JsonCallback;
import app.http.model.ApiResponse;
import oms.mmc.fortunetelling.measuringtools.liba_core.bean.RemoveMessageModel;

public final class RemoveMessageCallback extends JsonCallback<RemoveMessageModel> {
    public final MessageListPresenter presenter;

    @Override
    public void onError(ApiResponse<RemoveMessageModel> response) {
        MessageView view = this.presenter.view;
        if (view != null) {
            view.hideLoading();
        }

    }

    @Override
    public void onSuccess(ApiResponse<RemoveMessageModel> response) {
        MessageView view = this.presenter.view;
        if (view != null) {
            view.hideLoading();
        }
        if (response != null) {
            RemoveMessageModel body = response.body;
            // Only code 200 in the body counts as removed; an empty body counts as not removed.
            if (body != null && body.getCode() == 200) {
                view = this.presenter.view;
                if (view != null) {
                    // showEmpty is called after each successful removal, no matter what the view
                    // still lists.
                    view.showEmpty();
                }
            }
        }

    }

    public RemoveMessageCallback(MessageListPresenter presenter) {
        this.presenter = presenter;
    }
}
