/*
 * Runs as a background task for the lucky-result dialog: every 10 ms it takes 10 from the dialog's
 * countDownMillis and posts the value as four digits to TextViews on the UI thread, ending once
 * the dialog is hidden.
 */
package oms.mmc.fortunetelling.measuringtools.liba_selvelin.ui.dialog

import android.os.SystemClock
import android.widget.TextView
import org.jetbrains.anko.AnkoAsyncContext
import app.selvelin.dialog.LuckyResultDialog
import oms.mmc.fortunetelling.measuringtools.liba_selvelin.R

class LuckyResultDialogCountDown(private val dialog: LuckyResultDialog) : (AnkoAsyncContext<LuckyResultDialog>) -> Unit {
    override fun invoke(async: AnkoAsyncContext<LuckyResultDialog>) {
        // 1500 steps of 10 ms span about 15 seconds and take 15000 from countDownMillis.
        for (i in 0 until 1500) {
            SystemClock.sleep(10);
            dialog.countDownMillis -= 10;
            if (dialog.isShowing) {
                dialog.activity?.runOnUiThread {
                    // Digits from left are tens of seconds, seconds, tenths and hundredths, so
                    // 12340 ms shows 1, 2, 3, 4.
                    dialog.findViewById<TextView>(R.id.vTvTimeOne)?.text = (dialog.countDownMillis / 10000).toString();
                    dialog.findViewById<TextView>(R.id.vTvTimeTwo)?.text = (dialog.countDownMillis % 10000 / 1000).toString();
                    dialog.findViewById<TextView>(R.id.vTvTimeThree)?.text = (dialog.countDownMillis % 10000 % 1000 / 100).toString();
                    dialog.findViewById<TextView>(R.id.vTvTimeFour)?.text = (dialog.countDownMillis % 10000 % 1000 % 100 / 10).toString();
                }
            } else {
                break;
            }
        }
    }

}
