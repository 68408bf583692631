/*
 * Delivers one page of tarot questions for a TarotQuestionPresenter request to its view. The
 * refresh flag records whether that page replaces or extends the list. Data with a non-empty list
 * is shown and advances presenter.page, an empty list ends with onLoadFinished, and missing data
 * reports the body's message as a network error with code 0. A transport error runs the base
 * handling, hides loading and passes the response code and message.
 */
package app.fortune.presenter;

import java.util.List;

import app.fortune.contract.TarotQuestionView;
import app.http.callback.JsonCallback;
import app.http.model.ApiResponse;
import oms.mmc.fortunetelling.measuringtools.liba_core.bean.TarotQuestionModel;

public final class TarotQuestionCallback extends JsonCallback<TarotQuestionModel> {

    public final TarotQuestionPresenter presenter;
    public final boolean refresh;

    public TarotQuestionCallback(TarotQuestionPresenter presenter, boolean refresh) {
        this.presenter = presenter;
        this.refresh = refresh;
    }

    @Override
    public void onError(ApiResponse<TarotQuestionModel> response) {
        super.onError(response);
        TarotQuestionView view = presenter.view;
        if (view != null) {
            view.hideLoading();
        }
        if (response == null) return;
        view = presenter.view;
        if (view != null) {
            String msg = response.message();
            // A null message is replaced by an empty string so the view always receives text.
            view.showNetworkError(response.getCode(), msg == null ? "" : msg);
        }
    }

    @Override
    public void onSuccess(ApiResponse<TarotQuestionModel> response) {
        if (response == null || response.body == null) return;
        TarotQuestionModel tarotQuestionModel = response.body;
        TarotQuestionView view = presenter.view;
        if (view != null) {
            view.hideLoading();
        }
        if (tarotQuestionModel.getData() != null) {
            TarotQuestionModel.DataBean dataBean = tarotQuestionModel.getData();

            List<TarotQuestionModel.DataBean.ListBean> list = dataBean.getList();
            // An empty list ends paging through onLoadFinished and leaves the page counter
            // unchanged.
            if (list.isEmpty()) {
                view = presenter.view;
                if (view != null) {
                    view.onLoadFinished(refresh);
                }
                return;
            }
            view = presenter.view;
            if (view != null) {
                view.showQuestions(refresh, list);
            }
            // Only a non-empty page advances the counter, for example from 1 to 2 after the first
            // page is shown.
            presenter.page++;
            return;
        }
        view = presenter.view;
        if (view != null) {
            view.hideLoading();
        }

        view = presenter.view;
        if (view != null) {
            // Code 0 is passed here because the failure comes from the body, while onError passes
            // the real response code.
            view.showNetworkError(0, tarotQuestionModel.getMsg());
        }

    }
}
