package app.fortune.contract;

import java.util.List;

import app.mvp.BaseView;
import oms.mmc.fortunetelling.measuringtools.liba_core.bean.SystemMessageModel;

/**
 * The system-message screen driven by MessageListPresenter.
 */
public interface MessageView extends BaseView {
    /** A page of messages; refresh replaces the list, otherwise the page is appended. */
    void showMessages(boolean refresh, List<SystemMessageModel.DataBeanX.DataBean> data);

    /** No (more) messages: on refresh the empty state, otherwise the end of load-more. */
    void onLoadFinished(boolean refresh);

    /** The list is now empty (all messages removed). */
    void showEmpty();

    /**
     * The load failed; code and msg describe the error.
     */
    void onError(int code, String msg);
}
