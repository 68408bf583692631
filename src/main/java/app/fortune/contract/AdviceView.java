package app.fortune.contract;

import app.mvp.BaseView;
import calravio.talvavan.com.lib.model.CalraVioEntity;

/**
 * A screen that shows the "hot questions" advice entry loaded by AdvicePresenter.
 */
public interface AdviceView extends BaseView {
    void showAdvice(CalraVioEntity entity);
}
