package app.fortune.presenter;

import app.fortune.contract.MessageView;
import app.net.callback.JsonCallback;
import app.http.model.ApiResponse;
import oms.mmc.fortunetelling.measuringtools.liba_core.bean.RemoveMessageModel;

public final class RemoveMessageCallback extends JsonCallback<RemoveMessageModel> {
    public final MessageListPresenter presenter;

    @Override
    public void onError(ApiResponse<RemoveMessageModel> response) {
        // On error, loading is hidden and nothing else is reported.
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
            // Only code 200 in the body counts as removed. A null body throws here.
            if (body.getCode() == 200) {
                view = this.presenter.view;
                if (view != null) {
                    view.onMessageRemoved();
                }
            }
        }

    }

    public RemoveMessageCallback(MessageListPresenter presenter) {
        this.presenter = presenter;
    }
}
