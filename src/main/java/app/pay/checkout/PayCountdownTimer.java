/*
 * Drives the fragment's payment countdown, writing the remaining time as mm:ss into timeCountText
 * on each tick and 00:00 at the end.
 */
package app.pay.checkout;

import android.os.CountDownTimer;
import android.widget.TextView;

public class PayCountdownTimer extends CountDownTimer {

    public final PayMainFragment fragment;

    public PayCountdownTimer(PayMainFragment fragment, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.fragment = fragment;
    }

    @Override
    public void onFinish() {
        fragment.timeCountText.setText("00:00");
    }

    @Override
    public void onTick(long millisUntilFinished) {
        TextView textView = fragment.timeCountText;
        long current = millisUntilFinished / 1000;
        // A remaining 125000 ms gives 125 s, minute 2 and second 5, shown as 02:05; minutes are
        // taken modulo 60.
        long minute = current / 60 % 60;
        long second = current % 60;
        textView.setText(
                "" + String.format("%02d", minute) + ":" + String.format("%02d", second));
    }
}
