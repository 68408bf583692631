/*
 * Runs an Alipay payment for a prepared order string on the thread that executes it and logs the
 * raw result map. It then posts that map to the owning PayHelper's handler as message 1, the case
 * that handler's handleMessage parses.
 */
package app.pay.checkout;

import android.app.Activity;
import android.os.Message;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

import app.device.Logger;

public class AlipayTask implements Runnable {

    public final PayHelper helper;
    public final Activity activity;
    public final String orderInfo;

    public AlipayTask(PayHelper helper, Activity activity, String orderInfo) {
        this.helper = helper;
        this.activity = activity;
        this.orderInfo = orderInfo;
    }

    @Override
    public void run() {
        PayTask payTask = new PayTask(activity);
        Map<String, String> result = payTask.payV2(orderInfo, true);
        Logger.log("msp result", result.toString());

        Message message = new Message();
        message.what = 1;
        message.obj = result;
        helper.handler.sendMessage(message);
    }
}
