package oms.mmc.app.eightcharacters.lib_kanshouxiang.adapter;

import oms.mmc.app.eightcharacters.lib_kanshouxiang.model.KaiyunItem;

/**
 * Clicks of the finger-luck list: a share button (0, 1 or 2) or a row.
 */
public interface ShareListener {
    /**
     * type is the button's index in the row, from 0 to 2.
     */
    void share(int type);

    void onItemSelected(KaiyunItem item);
}
