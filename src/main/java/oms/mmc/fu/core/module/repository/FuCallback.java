package oms.mmc.fu.core.module.repository;

import java.util.List;

import oms.mmc.fu.core.ui.creator.DadeFuyunItemsCreator.LingFuWrapper;

/**
 * Told when the talisman groups were (re)loaded.
 */
public interface FuCallback {
    /**
     * Called on the main thread by FuManager.refresh, with the groups it just loaded.
     */
    void onFuGroupsLoaded(List<List<LingFuWrapper>> groups);
}
