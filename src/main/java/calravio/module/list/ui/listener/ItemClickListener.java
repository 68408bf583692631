package calravio.module.list.ui.listener;

import android.app.Activity;

import calravio.talvavan.com.lib.model.CalraVioEntity;

/**
 * A click on one material of the operating list; the host screen decides what it opens.
 */
public interface ItemClickListener {
    /**
     * Gets the host Activity, so the handler can start pages from it.
     */
    void onItemClick(Activity activity, CalraVioEntity.MaterialBean material);
}
