package oms.mmc.data;

import android.content.Context;
import android.content.res.Resources;

import java.util.ArrayList;
import java.util.List;

import oms.mmc.app.eightcharacters.liba_kanshouxiang.R;
import oms.mmc.model.MasterInfo;

/**
 * The master types, read from the string arrays sx_master_*; ids are 1, 2, ... in array order.
 */
public class MasterRepository {
    public static List<MasterInfo> loadMasters(Context context) {
        Resources res = context.getResources();
        String[] names = res.getStringArray(R.array.sx_master_name);
        String[] descriptions = res.getStringArray(R.array.sx_master_description);
        String[] loves = res.getStringArray(R.array.sx_master_love);
        String[] careers = res.getStringArray(R.array.sx_master_career);
        String[] lucks = res.getStringArray(R.array.sx_master_luck);
        List<MasterInfo> masters = new ArrayList<>();
        // names sets the count. Every other array needs at least as many entries, or the loop
        // throws.
        for (int i = 0; i < names.length; i++) {
            // Ids start at 1: the first name gets id 1.
            masters.add(new MasterInfo(i + 1, names[i], descriptions[i], loves[i], careers[i], lucks[i]));
        }
        return masters;
    }
}
