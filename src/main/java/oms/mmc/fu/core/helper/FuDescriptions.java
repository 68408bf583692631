package oms.mmc.fu.core.helper;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import oms.mmc.fu.core.FuResources;
import oms.mmc.fu.core.R;
import oms.mmc.fu.core.module.bean.LingFu;
import oms.mmc.fu.core.module.bean.TuiJian;
import oms.mmc.fu.core.ui.creator.DadeFuyunItemsCreator.LingFuWrapper;

/**
 * Texts of the talisman catalogue and look-up of a talisman in the groups.
 */
public class FuDescriptions {

    /** The efficacy text of a talisman (type from 1); empty when there is none. */
    public static String getDescription(Context context, int type, int id) {
        // type counts from 1; 0, a negative value or a value beyond the table count gives an empty
        // text.
        if (type < 1 || type > FuResources.GONGXIAO_ARRAYS.length) {
            return "";
        }
        String[] texts = context.getResources().getStringArray(FuResources.GONGXIAO_ARRAYS[type - 1]);
        // An id past the end of the array also gives an empty text.
        return id >= 0 && id < texts.length ? texts[id] : "";
    }

    /** The talisman id of the group typeIndex (type - 1); null when there is none. */
    public static LingFu findLingFu(List<List<LingFuWrapper>> groups, int typeIndex, int id) {
        if (groups == null || typeIndex < 0 || typeIndex >= groups.size()) {
            return null;
        }
        for (LingFuWrapper row : groups.get(typeIndex)) {
            // Each row holds up to three talismans, and any slot may be null.
            for (LingFu fu : new LingFu[]{row.left, row.centre, row.right}) {
                if (fu != null && fu.getId() == id) {
                    return fu;
                }
            }
        }
        return null;
    }

    /** The recommendation of a type (from 1): its reading link and two talismans of the type. */
    public static TuiJian getTuiJian(Context context, int type) {
        // Clamped into 1..table count before the 1 is taken off. With 6 tables, type 0 gives index
        // 0 and type 9 gives index 5.
        int index = Math.max(1, Math.min(type, FuResources.NAME_ARRAYS.length)) - 1;
        String[] labels = context.getResources().getStringArray(R.array.fy_dade_labels);
        String[] names = context.getResources().getStringArray(FuResources.NAME_ARRAYS[index]);
        int[] links = {R.string.fy_tuijian_link_jingpi, R.string.fy_tuijian_link_hehun, R.string.fy_tuijian_link_doushu};
        TuiJian tuiJian = new TuiJian();
        tuiJian.title = labels[index];
        tuiJian.subTitle = context.getString(R.string.fy_fu_tuijian_subtitle);
        tuiJian.content = context.getString(R.string.fy_fu_tuijian_content, labels[index]);
        tuiJian.icon = R.drawable.fy_lingfu_tuijian;
        // The three links repeat over the types: index 3 gets the first link again.
        tuiJian.link = context.getString(links[index % links.length]);
        List<TuiJian.Item> items = new ArrayList<TuiJian.Item>();
        // Takes the first two talismans of the type; a type with fewer names gives fewer items.
        for (int id = 0; id < names.length && items.size() < 2; id++) {
            TuiJian.Item item = new TuiJian.Item();
            item.name = names[id];
            item.desc = getDescription(context, index + 1, id);
            item.flag = LingFu.makeFlags(index + 1, id);
            items.add(item);
        }
        // item and next are null when the type has fewer than one or two talismans.
        tuiJian.item = items.size() > 0 ? items.get(0) : null;
        tuiJian.next = items.size() > 1 ? items.get(1) : null;
        return tuiJian;
    }
}
