/*
 * Builds and binds list rows, each showing up to three LingFu items side by side. bindView looks
 * up the twelve child views of a row and binds each slot through bindItem, which stores the LingFu
 * in the view tags. onClick reads the tag back and reports to the LingFuClickListener: a tap on
 * the box calls onFuClicked, and a tap on the text below it calls onFuRequested. An empty slot
 * hides its views and drops their click listeners.
 */
package oms.mmc.fu.core.ui.creator;

import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import oms.mmc.app.adapter.ViewCreator;
import oms.mmc.fu.core.R;
import oms.mmc.fu.core.module.bean.LingFu;
import oms.mmc.util.ViewUtil;

public final class DadeFuyunItemsCreator extends ViewCreator implements View.OnClickListener {

    /** One list row: up to three talismans. */
    public static class LingFuWrapper {
        /**
         * Any slot may be null; bindItem then leaves that position blank.
         */
        public LingFu left;
        public LingFu centre;
        public LingFu right;
    }

    /**
     * Required: onClick calls it without a null check.
     */
    private LingFuClickListener listener = null;

    public DadeFuyunItemsCreator(LingFuClickListener listener) {
        this.listener = listener;
    }

    /**
     * Visibility is set on both branches, so the outcome does not depend on what these views
     * showed before. A null slot also clears its click listeners, so a stale tag cannot be
     * reported.
     */
    private void bindItem(ImageView box, TextView boxName, ImageView mark, TextView boxQing, LingFu data) {
        box.setOnClickListener(data == null ? null : this);
        boxQing.setOnClickListener(data == null ? null : this);

        if (data != null) {
            box.setVisibility(View.VISIBLE);
            boxName.setVisibility(View.VISIBLE);
            boxQing.setVisibility(View.VISIBLE);
            mark.setVisibility(View.VISIBLE);
            box.setTag(data);
            boxQing.setTag(data);
            boxName.setText(data.fuName + "");

            // A null or empty list gets the larger 15sp text and the fy_dade_qing string; a
            // non-empty list gets the 12sp fy_dade_qing_more string.
            if (data.list == null || data.list.size() == 0) {
                boxQing.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15); // 单位sp
                boxQing.setText(R.string.fy_dade_qing);
            } else {
                boxQing.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12); // 单位sp
                boxQing.setText(R.string.fy_dade_qing_more);
            }

            // Status images follow a fixed priority: isJiachi wins over isKaiguang, which wins
            // over isQingfu; when none is true the init image is shown.
            if (data.isJiachi()) {
                box.setImageResource(R.drawable.fy_dade_box_status_jia);
            } else if (data.isKaiguang()) {
                box.setImageResource(R.drawable.fy_dade_box_status_kai);
            } else if (data.isQingfu()) {
                box.setImageResource(R.drawable.fy_dade_box_status_qing);
            } else {
                box.setImageResource(R.drawable.fy_dade_box_status_init);
            }

            boolean isHide = true;
            if (data.isNew()) {
                mark.setImageResource(R.drawable.fy_dade_new);
                isHide = false;
            }
            // Checked after isNew, so an item that is both new and free shows the free mark.
            if (data.isFree()) {
                mark.setImageResource(R.drawable.fy_dade_mian);
                isHide = false;
            }

            // mark was made VISIBLE above; it is hidden only when neither badge applies.
            if (isHide) {
                mark.setVisibility(View.INVISIBLE);
            }
        } else {
            // INVISIBLE rather than GONE keeps the slot's space, so the remaining items stay in
            // their columns.
            box.setVisibility(View.INVISIBLE);
            boxName.setVisibility(View.INVISIBLE);
            mark.setVisibility(View.INVISIBLE);
            boxQing.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public final View createView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fy_layout_dadefuyun_items, null);
    }

    @Override
    public final void bindView(View contentView, int pos, Object item) {
        // The item must be a LingFuWrapper; any other type fails this cast.
        LingFuWrapper lingFuWrapper = (LingFuWrapper) item;
        super.bindView(contentView, pos, lingFuWrapper);

        ImageView boxLeft = (ImageView) ViewUtil.findView(contentView, R.id.fy_dadefuyun_item_box_left);
        ImageView boxCentre = (ImageView) ViewUtil.findView(contentView, R.id.fy_dadefuyun_item_box_centre);
        ImageView boxRight = (ImageView) ViewUtil.findView(contentView, R.id.fy_dadefuyun_item_box_right);

        TextView boxLeftName = (TextView) ViewUtil.findView(contentView, R.id.fy_dadefuyun_item_box_name_left);
        TextView boxCentreName = (TextView) ViewUtil.findView(contentView, R.id.fy_dadefuyun_item_box_name_centre);
        TextView boxRightName = (TextView) ViewUtil.findView(contentView, R.id.fy_dadefuyun_item_box_name_right);

        ImageView markLeft = (ImageView) ViewUtil.findView(contentView, R.id.fy_dadefuyun_marks_left);
        ImageView markCentre = (ImageView) ViewUtil.findView(contentView, R.id.fy_dadefuyun_marks_centre);
        ImageView markRight = (ImageView) ViewUtil.findView(contentView, R.id.fy_dadefuyun_marks_right);

        TextView qingLeft = (TextView) ViewUtil.findView(contentView, R.id.fy_dadefuyun_item_qing_left_text);
        TextView qingCentre = (TextView) ViewUtil.findView(contentView, R.id.fy_dadefuyun_item_qing_centre_text);
        TextView qingRight = (TextView) ViewUtil.findView(contentView, R.id.fy_dadefuyun_item_qing_right_text);

        bindItem(boxLeft, boxLeftName, markLeft, qingLeft, lingFuWrapper.left);
        bindItem(boxCentre, boxCentreName, markCentre, qingCentre, lingFuWrapper.centre);
        bindItem(boxRight, boxRightName, markRight, qingRight, lingFuWrapper.right);
    }

    @Override
    public final void onClick(View v) {
        int id = v.getId();
        if (id == R.id.fy_dadefuyun_item_box_left || id == R.id.fy_dadefuyun_item_box_centre || id == R.id.fy_dadefuyun_item_box_right) {
            // This is the tag set in bindItem. Click listeners exist only on slots with data, so
            // the tag is non-null here.
            listener.onFuClicked((LingFu) v.getTag());
        } else if (id == R.id.fy_dadefuyun_item_qing_left_text || id == R.id.fy_dadefuyun_item_qing_centre_text || id == R.id.fy_dadefuyun_item_qing_right_text) {
            listener.onFuRequested((LingFu) v.getTag());
        }
    }
}
