/*
 * Turns on debug logging and starts BaoKuService as soon as the application process is created.
 */
package oms.mmc.fortunetelling.cn.treasury;

import android.app.Application;
import android.content.Intent;

import oms.mmc.util.DebugUtils;

public class BaoKuApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		DebugUtils.setLogEnabled(true);
		startService(new Intent(this, BaoKuService.class));
	}
	
}
