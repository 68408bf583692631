/*
 * Wallpaper service that chooses the LingFu to show from the stored settings and hands rendering
 * to a WallpaperEngine. FuManager delivers the fu groups, and loadLingFu finds the group from the
 * stored flag and picks the entry whose id equals the stored pay id. If the groups are not loaded
 * yet or no pay id is stored, it asks FuManager for one refresh and tries again when
 * onFuGroupsLoaded fires. Any settings change except wp_f_show reloads the engine settings and the
 * selection.
 */
package oms.mmc.fu.core.wallpaper;

import android.content.Context;
import android.content.SharedPreferences;
import android.service.wallpaper.WallpaperService;
import android.text.TextUtils;

import java.util.List;

import oms.mmc.fu.core.FyLifecycleCallbacks;
import oms.mmc.fu.core.helper.FuDescriptions;
import oms.mmc.fu.core.module.bean.LingFu;
import oms.mmc.fu.core.module.repository.FuCallback;
import oms.mmc.fu.core.module.repository.FuManager;
import oms.mmc.fu.core.ui.creator.DadeFuyunItemsCreator.LingFuWrapper;

public class LiveWallpaperService extends WallpaperService 
	implements SharedPreferences.OnSharedPreferenceChangeListener, FyLifecycleCallbacks, FuCallback
{

	SharedPreferences prefs = null;
	private WallpaperEngine engine = null;
	
	private FuManager lingFuManager = null;
	LingFu currentLingFu = null;
	/**
	 * Set on the first refresh request, so later calls, such as those from preference changes, do
	 * not request another.
	 */
	private boolean loadRequested = false;
	
	private void loadLingFu(List<List<LingFuWrapper>> list) {
		int flag = prefs.getInt("wp_f_flag", 0);
		String payId = prefs.getString("wp_f_pid", "");
		new StringBuilder("[wallpager] initLingFu: flag=").append(flag).append(", payId=").append(payId);
		if (list != null && !TextUtils.isEmpty(payId)) {
			// Both the type and the id are derived from the one stored flag, and the type is
			// shifted down by one before the lookup.
			int type = LingFu.getType(flag) - 1;
			int id = LingFu.getId(flag);
			LingFu fu = FuDescriptions.findLingFu(list, type, id);
			if (fu.list != null) {
				for (LingFu lf : fu.list) {
					// If no entry matches, currentLingFu keeps its previous value.
					if (payId.equals(lf.getFuId())) {
						currentLingFu = lf;
						break;
					}
				}
			}
			new StringBuilder("[wallpager] initLingFu: fu=").append(currentLingFu);
		} else if (!loadRequested) {
			loadRequested = true;
			lingFuManager.refresh();
		}
	}
	
	@Override
	public final void onFuGroupsLoaded(List<List<LingFuWrapper>> list) {
		loadLingFu(list);
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		lingFuManager = FuManager.getInstance(this);
		lingFuManager.addCallback(this);
	}
	
	@Override
	public Engine onCreateEngine() {
		// Preferences are opened and watched here, before the first lookup that reads them.
		prefs = getSharedPreferences("wp_setting", Context.MODE_PRIVATE);
		prefs.registerOnSharedPreferenceChangeListener(this);
		loadLingFu(lingFuManager.getFuGroups());
		engine = new WallpaperEngine(this);
		return engine;
	}
	
	@Override
	public void onDestroy() {
		lingFuManager.removeCallback(this);
		prefs.unregisterOnSharedPreferenceChangeListener(this);
		// The renderer is stopped before its resources are recycled and released.
		engine.getRenderer().stop();
		engine.getRenderer().recycle();
		engine.getRenderer().release();
		super.onDestroy();
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
		if (!key.equals("wp_f_show")) {
			engine.reloadSettings();
			loadLingFu(lingFuManager.getFuGroups());
		}
	}
	
}
