package app.fortune.contract;

import java.util.List;

import app.mvp.BaseView;
import oms.mmc.fortunetelling.measuringtools.liba_core.bean.TarotQuestionModel;

/**
 * The tarot question tab driven by TarotQuestionPresenter.
 */
public interface TarotQuestionView extends BaseView {
    /** A page of questions; refresh replaces the list, otherwise the page is appended. */
    void showQuestions(boolean refresh, List<? extends TarotQuestionModel.DataBean.ListBean> list);

    /** No (more) questions: on refresh the empty state, otherwise the end of load-more. */
    void onLoadFinished(boolean refresh);

    /**
     * The load failed; code and msg describe the error.
     */
    void showNetworkError(int code, String msg);
}
