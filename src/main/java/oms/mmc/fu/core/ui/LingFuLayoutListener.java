package oms.mmc.fu.core.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import oms.mmc.fu.core.R;
import oms.mmc.fu.core.module.bean.LingFu;
import oms.mmc.fu.core.view.FuView;
import oms.mmc.fu.core.view.LingFuAdapter;
import oms.mmc.util.ViewUtil;

/**
 * The views of the talisman box: top bar, signing strip, one page per requested copy (its
 * talisman and signatures), the bottom bar with the action icon and the extra "one more" page.
 */
class LingFuLayoutListener extends LingFuAdapter<LingFu> {
    private final FyLingFuActivity activity;
    private final LayoutInflater inflater;

    LingFuLayoutListener(FyLingFuActivity activity) {
        this.activity = activity;
        this.inflater = activity.getLayoutInflater();
    }

    @Override
    public int getCount() {
        // One page per requested copy; without a list there are none.
        return activity.fu.list == null ? 0 : activity.fu.list.size();
    }

    @Override
    public View createHeaderView() {
        View header = inflater.inflate(R.layout.fy_layout_top, null);
        ViewUtil.bindClick(header, R.id.fy_top_back_image, activity);
        ViewUtil.bindClick(header, R.id.fy_top_menu_image, activity);
        ((TextView) header.findViewById(R.id.fy_top_title_text)).setText(activity.fu.fuName);
        return header;
    }

    @Override
    public View createFrontView() {
        View front = inflater.inflate(R.layout.fy_layout_fu_front, null);
        ViewUtil.bindClick(front, R.id.fy_fu_item_top_image, activity);
        return front;
    }

    @Override
    public View createItemView() {
        return inflater.inflate(R.layout.fy_layout_fu_item, null);
    }

    @Override
    public View createFooterView() {
        View footer = inflater.inflate(R.layout.fy_layout_fu_footer, null);
        // The footer's views are kept on the activity so updateIcon can change them later.
        activity.iconView = (ImageView) ViewUtil.bindClick(footer, R.id.fy_fu_operation_item_bottom_status_image, activity);
        activity.nameView = (TextView) footer.findViewById(R.id.fy_fu_operation_item_name);
        ViewUtil.bindClick(footer, R.id.fy_fu_item_preoption, activity);
        // Called only after both fields are set, since it updates them.
        activity.updateIcon();
        return footer;
    }

    @Override
    public View createExtraView() {
        return inflater.inflate(R.layout.fy_layout_fu_extra, null);
    }

    @Override
    public View createExtraPageView() {
        return inflater.inflate(R.layout.fy_layout_fu_extra_page, null);
    }

    /** Shows the copy index: its talisman, its signatures and whether it is consecrated/blessed. */
    @Override
    public void bindItemView(int index, View itemView, View frontView, int mode, boolean current) {
        // Pages outside the copy list, or without a view, are left as they are.
        if (itemView == null || activity.fu.list == null || index < 0 || index >= activity.fu.list.size()) {
            return;
        }
        LingFu copy = activity.fu.list.get(index);
        FuView fuView = (FuView) itemView.findViewById(R.id.fy_fu_item_image);
        // All copies share one signature chain, so every page shows the same signatures.
        fuView.setLabel(copy.userLabel);
        // Blessed is shown before consecrated, consecrated before requested, so a copy shows its
        // furthest state.
        TextView state = (TextView) itemView.findViewById(R.id.fy_fu_item_state);
        state.setText(copy.isJiachi() ? R.string.fy_fu_state_jiachi
                : copy.isKaiguang() ? R.string.fy_fu_state_kaiguang : R.string.fy_fu_state_qing);
        // Only the current page shows the front view; other pages leave its visibility as it was.
        if (current) {
            frontView.setVisibility(View.VISIBLE);
        }
    }
}
