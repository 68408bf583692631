/*
 * Base screen for the lingfu activities. A static block registers version handlers once when the
 * class loads, and onCreate turns off the top view and ads before initWindow. runDelayed hands
 * work to a new Timer on each call.
 */
package oms.mmc.fu.core.ui;

import android.os.Bundle;

import java.util.Timer;

import oms.mmc.app.BaseMMCActivity;
import oms.mmc.fu.core.FuVersions;
import oms.mmc.fu.core.FyLifecycleCallbacks;
import oms.mmc.fu.core.module.account.FuAccountManager;
import oms.mmc.manager.VersionHelper;

/**
 * <p>灵符界面基类。
 */
public abstract class FyBaseActivity extends BaseMMCActivity implements FyLifecycleCallbacks {

	static {
		FuVersions.register(VersionHelper.getShared());
	}

	protected final FuAccountManager getAccountManager() {
		// Returns a new manager on every call; no instance is kept.
		return new FuAccountManager();
	}

	/** 注册一个延迟执行的runnable。 */
	protected final void runDelayed(final Runnable runnable, final long delay) {
		new Timer().schedule(new DelayedRunTask(this, runnable), delay);
	}

	@Override
	protected void onCreate(final Bundle bundle) {
		super.onCreate(bundle);
		setTopViewEnabled(false);
		setAdEnabled(false);
		initWindow();
	}

}
