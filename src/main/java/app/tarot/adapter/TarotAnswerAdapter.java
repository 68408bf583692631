/*
 * Binds one tarot answer row: it fills the asker's nickname, source label and question, turns the
 * ask time into a relative label, styles the answer badge by status, and attaches a click listener
 * that opens the answer.
 */
package app.tarot.adapter;

import android.text.format.DateUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

import app.cache.adapter.BaseItemAdapter;
import app.cache.adapter.BaseViewHolder;
import app.util2.AppUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

import oms.mmc.fortunetelling.measuringtools.liba_core.R;
import oms.mmc.fortunetelling.measuringtools.liba_core.bean.TarotQuestionModel;

/**
 * 塔罗回答列表展示
 */
public final class TarotAnswerAdapter extends BaseItemAdapter {
    @Override
    public void bind(RecyclerView.ViewHolder holder, Object item) {

        BaseViewHolder presenter = (BaseViewHolder) holder;
        TarotQuestionModel.DataBean.ListBean listBean = (TarotQuestionModel.DataBean.ListBean) item;

        // Throws if the bound item is null, before any view is touched.
        Intrinsics.checkParameterIsNotNull(item, "item");
        if (presenter != null) {
            TarotQuestionModel.DataBean.ListBean.UserBean user = listBean.getUser();
            // A list item without a user object fails here instead of at the nickname call.
            Intrinsics.checkExpressionValueIsNotNull(user, "item.user");
            presenter.setText3(R.id.vItemTarotQuestionName, user.getNickname());
            presenter.setText3(R.id.vItemTarotFrom, presenter.getContext().getString(R.string.ksx_tarot));
            presenter.setText3(R.id.vItemTarotQuestContent, listBean.getAsk());

            long askTTime = listBean.getAsk_time();
            long currentTime = System.currentTimeMillis();
            // ask_time is in seconds, so it is scaled to milliseconds before taking the age; a
            // future ask time gives a negative age and falls into the "just now" case.
            long time = currentTime - askTTime * 1000;

            String askTimeString = "";

            if (time < DateUtils.MINUTE_IN_MILLIS) { // 刚刚提问
                askTimeString = "刚刚";
            } else if (time < DateUtils.HOUR_IN_MILLIS * 0.75) { // 提问小于45分钟
                long min = time / 1000 / 60;
                askTimeString = (min > 0 ? min : 1) + "分钟前";
            } else if (time < DateUtils.DAY_IN_MILLIS) { // 提问小于1天
                long hour = time / 1000 / 60 / 60;
                askTimeString = (hour > 0 ? hour : 1) + "小时前";
            } else {
                // Older asks show an absolute date and time, formatted in the device's default
                // time zone.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                askTimeString = sdf.format(new Date(askTTime * 1000));
            }
            presenter.setText3(R.id.vItemTarotQuestionTime, askTimeString);
            View view = presenter.findView(R.id.vItemTarotQuestionAnswer);
            Intrinsics.checkExpressionValueIsNotNull(view, "getView(R.id.vItemTarotQuestionAnswer)");
            TextView vItemTarotQuestionAnswer = (TextView) view;
            int listBeanStatus = listBean.getStatus();
            // Statuses 1 and 5 share the unanswered red style, 3 and 6 the refunded style, 2 the
            // grey answered style; any other status leaves the view's text and styling unchanged.
            switch (listBeanStatus) {
                case 1:
                    vItemTarotQuestionAnswer.setText(presenter.getContext().getString(R.string.ksx_no_answer));
                    AppUtils.setTextColorRes(vItemTarotQuestionAnswer, R.color.ksx_color_FD4040);
                    vItemTarotQuestionAnswer.setBackgroundResource(R.drawable.tarot_answer_bg);
                    break;
                case 2: // 有回答
                    vItemTarotQuestionAnswer.setText(presenter.getContext().getString(R.string.ksx_has_answer));
                    AppUtils.setTextColorRes(vItemTarotQuestionAnswer, R.color.ksx_color_999999);
                    vItemTarotQuestionAnswer.setBackgroundResource(R.drawable.tarot_answer_new_bg);
                    break;
                case 3: // 已退款
                case 6: // 已退款
                    vItemTarotQuestionAnswer.setText(presenter.getContext().getString(R.string.ksx_has_refund));
                    AppUtils.setTextColorRes(vItemTarotQuestionAnswer, R.color.ksx_color_FD4040);
                    vItemTarotQuestionAnswer.setBackgroundResource(R.drawable.tarot_answer_bg);
                    break;
                case 5:
                    vItemTarotQuestionAnswer.setText(presenter.getContext().getString(R.string.ksx_no_answer));
                    AppUtils.setTextColorRes(vItemTarotQuestionAnswer, R.color.ksx_color_FD4040);
                    vItemTarotQuestionAnswer.setBackgroundResource(R.drawable.tarot_answer_bg);
                    break;
                default:
                    break;
            }

            ImageView vItemTarotQuestionIv = (ImageView) presenter.findView(R.id.vItemTarotQuestionIv);
            // Every row shows the default avatar; no user image is loaded.
            vItemTarotQuestionIv.setBackgroundResource(R.drawable.ksx_deafult_avater_icon);
            // A new listener is set on each bind so the click uses this row's item.
            presenter.itemView.setOnClickListener(new TarotAnswerClickListener(presenter, listBean));
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.ksx_tarot_answer_item;
    }
}
