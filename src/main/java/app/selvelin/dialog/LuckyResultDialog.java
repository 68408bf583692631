/*
 * Shows the prize won and a win-rate line passed to TextHighlighter. On each show, it starts a
 * countdown task if the layout holds any of the four countdown text views. The close button
 * records the click with ClickTracker before dismissing.
 */
package app.selvelin.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

import app.kit.module.common.base.App;
import app.cache.util.TextHighlighter;
import analytics.auto.track.agent.ClickTracker;

import oms.mmc.fortunetelling.measuringtools.liba_selvelin.R;
import oms.mmc.fortunetelling.measuringtools.liba_selvelin.ui.dialog.LuckyResultDialogCountDown;

import org.jetbrains.anko.AsyncKt;

/**
 *中奖弹框
 */
public final class LuckyResultDialog extends Dialog {
    public final Activity activity;
    public final String price;
    public final String winRate;
    /**
     * This is public and reset to 15000 on every show, just before the countdown task, which
     * receives this dialog, starts.
     */
    public long countDownMillis;

    public LuckyResultDialog(Activity activity, String price, String winRate) {
        super(activity, R.style.BaseDialog);
        this.activity = activity;
        this.price = price;
        this.winRate = winRate;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView((int) R.layout.ksx_dialog_lucky_lottery_result);
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams attr = window.getAttributes();
            if (attr != null) {
                attr.gravity = 17;
            }
        }
        TextView vTvPrice = (TextView) findViewById(R.id.vTvPrice);
        Intrinsics.checkExpressionValueIsNotNull(vTvPrice, "vTvPrice");
        vTvPrice.setText(this.price);
        TextView view = (TextView) findViewById(R.id.vTvUser);
        String time = App.getInstance().getString(R.string.ksx_format_win_num, this.winRate);
        Intrinsics.checkExpressionValueIsNotNull(time, "KsxBaseApplication.insta…getString(stringID, args)");

        view.setText(time);
        // Passes null where the lottery dialog passes a pixel size, so only a color is given for
        // the win-rate text.
        TextHighlighter.INSTANCE.highlightText(((TextView) findViewById(R.id.vTvUser)), ((TextView) findViewById(R.id.vTvUser)).getText().toString(), this.winRate, R.color.ksx_color_fbe881, null, null);
        ((ImageView) findViewById(R.id.vIvClose)).setOnClickListener(
                view1 -> {
                    ClickTracker.trackClick(view1);
                    LuckyResultDialog.this.dismiss();
                });
    }

    @Override
    public void show() {
        super.show();
        // The views are looked up after super.show(), which runs onCreate on the first show, so
        // they come from the inflated layout. If none of the four exist, no countdown starts.
        if (((TextView) findViewById(R.id.vTvTimeOne)) != null || ((TextView) findViewById(R.id.vTvTimeTwo)) != null || ((TextView) findViewById(R.id.vTvTimeThree)) != null || ((TextView) findViewById(R.id.vTvTimeFour)) != null) {
            this.countDownMillis = 15000L;
            // Anko's doAsync runs the countdown off the main thread, with this dialog as the
            // receiver and no exception handler.
            AsyncKt.doAsync(this, null, new LuckyResultDialogCountDown(this));
        }
    }
}
