/*
 * Application entry point that sets up push and analytics, hands itself to the crash handler, and
 * logs whether the app's signing hash matches a fixed value.
 */
package app.ui;

import android.app.Application;

import app.base.CrashHandler;
import app.config.UmengHelper;
import app.device.Logger;
import app.signature.SignatureUtils;

import java.util.HashMap;

public class App extends Application {

	public void onCreate() {
		super.onCreate();
        initPush();
        initComponents();
        verifySignature();
        initTracking();
        new HashMap<>();
	}

	public void initComponents() {
		CrashHandler.setContext(this);
	}

	// 校验签名
	public void verifySignature() {
        boolean flag;
        // The comparison ignores case, so an uppercase or lowercase hex hash both match; the
        // result is only passed to the logger.
        flag = "67F9AFC6729316FEDFBE540A68BD481774CDB695".equalsIgnoreCase(SignatureUtils.getSignatureHash(this));
        Logger.log(flag);
	}

	public final void initTracking() {
		UmengHelper.reportCrashLogs(this);
	}

    public void initPush() {
        UmengHelper.initUmeng(this);
    }

}
