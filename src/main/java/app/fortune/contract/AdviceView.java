package app.fortune.contract;

import java.util.List;

import app.mvp.BaseView;
import calravio.talvavan.com.lib.model.CalraVioEntity;
import oms.mmc.fortunetelling.measuringtools.liba_core.bean.ShangCeBean;

/**
 * The store tab driven by AdvicePresenter: the "hot questions" dialog, the quick tests and its links.
 */
public interface AdviceView extends BaseView {
    /** The hot-question entry loaded by AdviceCallback, shown in the "闪测" dialog. */
    void showQuestionDialog(CalraVioEntity entity);

    /**
     * Hands the loaded quick-test items to the tab.
     */
    void onShangCeLoaded(List<ShangCeBean.DataBean> list);

    /** Opens a link of the tab; label names it for analytics, channel goes to the web page. */
    void openUrl(String url, String label, String channel);
}
