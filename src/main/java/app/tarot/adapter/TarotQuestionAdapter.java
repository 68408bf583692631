/*
 * Binds one tarot question row: it loads the icon with the adapter's activity, sets the title and
 * subtitle, shows the answer count highlighted inside a sentence, and makes the row open the
 * question page.
 */
package app.tarot.adapter;

import android.app.Activity;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

import app.cache.adapter.BaseItemAdapter;
import app.cache.adapter.BaseViewHolder;
import app.image.ImageHelper;

import oms.mmc.fortunetelling.measuringtools.liba_core.R;
import oms.mmc.fortunetelling.measuringtools.liba_core.bean.QuestionInfoModel;

/**
 * 塔罗问题展示
 */
public final class TarotQuestionAdapter extends BaseItemAdapter {
    @Override
    public void bind(RecyclerView.ViewHolder holder, Object item) {
        BaseViewHolder presenter = (BaseViewHolder) holder;
        QuestionInfoModel model = (QuestionInfoModel) item;

        Intrinsics.checkParameterIsNotNull(item, "item");
        if (presenter != null) {
            ImageView iconView = (ImageView) presenter.findView(R.id.vQuestionIcon);
            // The image load uses the activity from the constructor, not the holder's context.
            ImageHelper.SingletonHolder.INSTANCE.loadImage(activity , model.getIconUrl(), iconView, -1);
            presenter.setText3(R.id.vQuestionName, model.getTitle());
            presenter.setText3(R.id.vQuestionDesc, model.getSubTitle());
            // Builds HTML with the count wrapped in a blue font tag, e.g. prefix text, then 12 in
            // blue, then suffix text.
            String content = presenter.getContext().getString(R.string.ksx_answer_number_has) + "<font color=\"#378FFD\">" + model.getNumber() + "</font>" + presenter.getContext().getString(R.string.ksx_answer_number_deal);
            Spanned result;
            // API 24 and above need the flags overload of fromHtml; older versions only offer the
            // one-argument form.
            if (Build.VERSION.SDK_INT >= 24) {
                result = Html.fromHtml(content, Html.FROM_HTML_MODE_LEGACY);
            } else {
                result = Html.fromHtml(content);
            }
            TextView vQuestionAnswer = (TextView) presenter.findView(R.id.vQuestionAnswer);
            vQuestionAnswer.setText(result);
            presenter.itemView.setOnClickListener(new QuestionLinkClickListener(presenter, this, model));
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.ksx_tarot_question_item;
    }

    public Activity activity;

    /**
     * The activity must not be null; the check throws at construction rather than at the first
     * bind.
     */
    public TarotQuestionAdapter(final Activity activity) {
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        this.activity = activity;
    }
}
