/*
 * Opens the tarot question's web page when a question row is clicked, through the base listener's
 * onThrottledClick hook.
 */
package app.tarot.adapter;

import android.view.View;

import app.cache.adapter.BaseViewHolder;
import app.device.ThrottledClickListener;
import app.webapi.WebLauncher;

import oms.mmc.fortunetelling.measuringtools.liba_core.bean.QuestionInfoModel;

/**
 * 点击跳转塔罗问题页面
 */
public final class QuestionLinkClickListener extends ThrottledClickListener {
    public final QuestionInfoModel model;
    public final BaseViewHolder presenter;

    @Override
    public void onThrottledClick(View v) {
        // The model's url is appended to a fixed host, so it must be a path relative to that host;
        // a null url would be concatenated as the text "null".
        WebLauncher.openWeb(WebLauncher.INSTANCE , presenter.getContext() , "https://h5.fortune.example" + model.getUrl(), null,null,null, 28);
    }

    public QuestionLinkClickListener(BaseViewHolder presenter, TarotQuestionAdapter that, QuestionInfoModel model) {
        this.presenter = presenter;
        this.model = model;
    }
}
