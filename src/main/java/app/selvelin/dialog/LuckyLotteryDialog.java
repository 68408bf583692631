/*
 * Shows a turntable lottery. It displays the lower of the two prices and a remaining-spin count
 * that starts at one, both passed to TextHighlighter, and loads the turntable image. Tapping Go
 * lowers the count and picks an end angle by comparing a random number with the first-prize
 * probability. It then animates the wheel for 3000 ms. When the animation ends,
 * LotteryAnimationListener reads rotationAngle and passes firstPrice or secondPrice to
 * resultListener, so the listener must be set before a spin ends to receive a result.
 */
package app.selvelin.dialog;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import app.util.NumberParser;

import kotlin.jvm.internal.Intrinsics;

import kotlin.random.Random;

import app.kit.module.common.base.App;
import app.cache.util.TextHighlighter;
import app.device.ThrottledClickListener;
import app.image.ImageHelper;

import oms.mmc.fortunetelling.measuringtools.liba_selvelin.R;

/**
 *转盘抽奖
 */
public final class LuckyLotteryDialog extends Dialog {
    public final Activity activity;
    public final String firstPrice;
    public final String secondPrice;
    public final String pricePhoto;
    public final String firstPriceProbability;
    public int remainingCount;
    /**
     * This is the time of the last accepted Go tap, used to ignore taps that come within 3000 ms
     * of it.
     */
    public long lastClickTime;
    /**
     * This is the end angle of the current spin, read by LotteryAnimationListener. It stays 0
     * until the first spin.
     */
    public float rotationAngle;
    /**
     * This is public and is left null here. LotteryAnimationListener skips the result while it is
     * null.
     */
    public OnResultListener resultListener;

    public LuckyLotteryDialog(Activity mActivity, String firstPrice, String secondPrice, String pricePhoto, String firstPriceProbability) {
        super(mActivity, R.style.BaseDialog);
        this.activity = mActivity;
        this.firstPrice = firstPrice;
        this.secondPrice = secondPrice;
        this.pricePhoto = pricePhoto;
        this.firstPriceProbability = firstPriceProbability;
        this.remainingCount = 1;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView((int) R.layout.ksx_dialog_lucky_lottery);
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams attr = window.getAttributes();
            if (attr != null) {
                attr.gravity = 17;
            }
        }
        // minPrice falls back to "9" unless both prices parse. For example, "19.9" and "9.9" give
        // "9.9". The value goes through String.valueOf on a double, so "20" and "30" give "20.0".
        Number firstPrice = NumberParser.parse(this.firstPrice);
        String minPrice = "9";
        if (firstPrice != null) {
            double firstPrice2 = firstPrice.doubleValue();
            Number secondPrice = NumberParser.parse(this.secondPrice);
            if (secondPrice != null) {
                minPrice = String.valueOf(Math.min(firstPrice2, secondPrice.doubleValue()));
            }
        }
        TextView vTvPrice = (TextView) findViewById(R.id.vTvPrice);
        Intrinsics.checkExpressionValueIsNotNull(vTvPrice, "vTvPrice");
        String str = App.getInstance().getString(R.string.ksx_format_report_min_price, minPrice);
        Intrinsics.checkExpressionValueIsNotNull(str, "KsxBaseApplication.insta…getString(stringID, args)");
        vTvPrice.setText(str);
        TextView vTvCount = (TextView) findViewById(R.id.vTvCount);
        Intrinsics.checkExpressionValueIsNotNull(vTvCount, "vTvCount");
        String time = App.getInstance().getString(R.string.ksx_format_report_time, String.valueOf(this.remainingCount));
        Intrinsics.checkExpressionValueIsNotNull(time, "KsxBaseApplication.insta…getString(stringID, args)");
        vTvCount.setText(time);
        ImageHelper.SingletonHolder.INSTANCE.loadImage(this.activity,this.pricePhoto, (ImageView) findViewById(R.id.vIvTurntable), R.drawable.ksx_zhuanpan);

        // text size in px: dp value scaled by screen density, rounded
        App app = App.getInstance();
        // Passes the price label, the min-price text, a color and a size to TextHighlighter. At
        // density 2.0 the size is (int)(2.0 * 16 + 0.5) = 32, and it is 0 if App.getInstance()
        // returns null.
        TextHighlighter.INSTANCE.highlightText(
                (TextView) findViewById(R.id.vTvPrice),
                ((TextView) findViewById(R.id.vTvPrice)).getText().toString(),
                minPrice,
                R.color.ksx_color_fbe881,
                Float.valueOf(app != null ? (int) (app.getResources().getDisplayMetrics().density * 16.0F + 0.5F) : 0),
                null);
        app = App.getInstance();
        // The count label works the same way at 18. For example, at density 1.5 the size is
        // (int)(27.0 + 0.5) = 27.
        TextHighlighter.INSTANCE.highlightText(
                (TextView) findViewById(R.id.vTvCount),
                ((TextView) findViewById(R.id.vTvCount)).getText().toString(),
                String.valueOf(this.remainingCount),
                R.color.ksx_color_fbe881,
                Float.valueOf(app != null ? (int) (app.getResources().getDisplayMetrics().density * 18.0F + 0.5F) : 0),
                null);
        ((ImageView) findViewById(R.id.vIvGo)).setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                // A tap is accepted only when more than 3000 ms have passed since the last
                // accepted one, which is the same length as the spin animation.
                if (System.currentTimeMillis() - LuckyLotteryDialog.this.lastClickTime > 3000) {
                    LuckyLotteryDialog.this.lastClickTime = System.currentTimeMillis();
                    // The count is lowered, then the label text and its highlight are both
                    // rebuilt, because setText replaces the earlier highlighted text.
                    LuckyLotteryDialog.this.remainingCount--;
                    TextView vTvCount = (TextView) LuckyLotteryDialog.this.findViewById(R.id.vTvCount);
                    Intrinsics.checkExpressionValueIsNotNull(vTvCount, "vTvCount");
                    String str = App.getInstance().getString(R.string.ksx_format_report_time, String.valueOf(LuckyLotteryDialog.this.remainingCount));
                    Intrinsics.checkExpressionValueIsNotNull(str, "KsxBaseApplication.insta…getString(stringID, args)");
                    vTvCount.setText(str);
                    App app = App.getInstance();
                    TextHighlighter.INSTANCE.highlightText(
                            (TextView) LuckyLotteryDialog.this.findViewById(R.id.vTvCount),
                            ((TextView) LuckyLotteryDialog.this.findViewById(R.id.vTvCount)).getText().toString(),
                            String.valueOf(LuckyLotteryDialog.this.remainingCount),
                            R.color.ksx_color_fbe881,
                            Float.valueOf(app != null ? (int) (app.getResources().getDisplayMetrics().density * 18.0F + 0.5F) : 0),
                            null);
                    ImageView turntableView = (ImageView) LuckyLotteryDialog.this.findViewById(R.id.vIvTurntable);
                    Number probability = NumberParser.parse(LuckyLotteryDialog.this.firstPriceProbability);
                    // An unparseable probability gives 1.0. Since nextDouble returns values below
                    // 1.0, every spin then lands on the first prize.
                    double chance = probability != null ? probability.doubleValue() : 1.0;
                    // 90 degrees lands on the first prize, 135 on the second
                    LuckyLotteryDialog.this.rotationAngle = Random.Default.nextDouble() <= chance ? 45 * 2 : 45L * 3;
                    // Rotates from 0 to five full turns minus the angle. That is 1800 - 90 = 1710
                    // degrees for the first prize and 1800 - 135 = 1665 for the second. The start
                    // value 0 also resets a wheel left at its previous end.
                    ObjectAnimator mRotation = ObjectAnimator.ofFloat(turntableView, "rotation", new float[]{0, (5 * 360) - LuckyLotteryDialog.this.rotationAngle});
                    Intrinsics.checkExpressionValueIsNotNull(mRotation, "mRotation");
                    mRotation.setInterpolator(new AccelerateDecelerateInterpolator());
                    mRotation.setDuration(3000);
                    // The listener holds the dialog and reads rotationAngle when the spin ends, so
                    // the angle must be set before start, as it is above.
                    mRotation.addListener(new LotteryAnimationListener(LuckyLotteryDialog.this));
                    mRotation.start();
                }
            }
        });

        ((ImageView) findViewById(R.id.vIvClose)).setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                // The close tap only dismisses the dialog; no result is reported from here.
                LuckyLotteryDialog.this.dismiss();
            }
        });
    }

    /**
     * Receives the winning prize text, firstPrice or secondPrice, chosen by the spin's end angle.
     */
    public interface OnResultListener {
        void onResult(String priceText);
    }
}
