/*
 * Decorates another RecyclerView adapter by appending extra entries after its items; the
 * constructor adds one more entry with an icon and label. Positions below the wrapped adapter's
 * count are delegated to it unchanged, while positions at or past it get view type 1 and are
 * created and bound here. Tapping the appended item goes through the click tracker, then to the
 * share dialog reached through the listener, which runs that dialog's more handler and closes it.
 */
package app.share.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velviria.core.share.R;
import com.velviria.core.share.constant.MMCShareConstant;

import app.util.AccountUtils;
import share.launch.ShareEntry;
import app.launch.guide.ShareDialogListenerAdapter;
import analytics.auto.track.agent.ClickTracker;

import java.util.ArrayList;

/**
 *
 * 加上更多按钮的适配器
 *
 */
public class MoreShareAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Supplies every position before the appended entries; its own view types must differ from 1,
     * since 1 selects the more layout here.
     */
    public RecyclerView.Adapter wrappedAdapter;
    public MoreItemListener listener;
    public ArrayList<ShareEntry> items = new ArrayList<>();

    public MoreShareAdapter(Context context, RecyclerView.Adapter adapter) {
        wrappedAdapter = adapter;
        ShareEntry shareEntry = new ShareEntry();
        shareEntry.platform = MMCShareConstant.PlatformType.more;
        // order holds a drawable resource id, used as the icon when binding.
        shareEntry.order = R.drawable.ic_share_more;
        shareEntry.title = context.getResources().getString(R.string.share_platform_more);
        items.add(shareEntry);
    }

    /**
     * Creates the holder for appended positions from the more layout.
     */
    private RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.share_item_more_bottom_sheet_share_dialog, parent, false);
        return new MoreViewHolder(view);
    }

    private void onBindMoreViewHolder(RecyclerView.ViewHolder holder, int position) {
        //添加按钮点击事件
        holder.itemView.setTag(R.id.share_item_position_tag, position);
        //添加按钮的索引
        int moreShareIndex = position + 1 - wrappedAdapter.getItemCount() - 1;
        Drawable drawable = holder.itemView.getContext().getResources().getDrawable(items.get(moreShareIndex).order);
        drawable.setBounds(0, 0, AccountUtils.dpToPx(holder.itemView.getContext(), 48), AccountUtils.dpToPx(holder.itemView.getContext(), 48));
        ((MoreViewHolder) holder).platformNameView.setCompoundDrawables(null, drawable, null, null);
        holder.itemView.setOnClickListener(clickListener);
        // The label is read from the same string resource the constructor stored in the entry's
        // title.
        String title = holder.itemView.getResources().getString(R.string.share_platform_more);
        ((MoreViewHolder) holder).platformNameView.setText(title);
    }

    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            ClickTracker.trackClick(view);
            if (listener != null) {
                // Only views that carry the Integer position tag from binding react.
                Object tag = view.getTag(R.id.share_item_position_tag);
                if (tag instanceof Integer) {
                    // The listener must be a ShareDialogListenerAdapter, or this cast throws.
                    ShareDialogListenerAdapter listenerAdapter = (ShareDialogListenerAdapter) listener;
                    // The dialog's more handler runs before the dialog is closed.
                    listenerAdapter.shareDialog.moreClickListener.onClick(view);
                    listenerAdapter.shareDialog.dismiss();
                }
            }
        }
    };

    @Override
    public int getItemCount() {
        // With the constructor's single entry the count is the wrapped count plus 1.
        if (items != null && items.size() > 0) {
            return wrappedAdapter.getItemCount() + items.size();
        }
        return wrappedAdapter.getItemCount();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        if (viewType == 1) {
            viewHolder = onCreateViewHolder(parent);
        } else {
            viewHolder = wrappedAdapter.onCreateViewHolder(parent, viewType);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Uses the same boundary as getItemViewType, so appended positions always meet a
        // MoreViewHolder.
        if (position >= wrappedAdapter.getItemCount()) {
            onBindMoreViewHolder(holder, position);
            return;
        }
        wrappedAdapter.onBindViewHolder(holder, position);
    }

    @Override
    public int getItemViewType(int position) {
        if (position >= wrappedAdapter.getItemCount()) {
            return 1;
        }
        int viewType = wrappedAdapter.getItemViewType(position);
        return viewType;
    }


    public static class MoreViewHolder extends RecyclerView.ViewHolder {
        public final TextView platformNameView;

        public MoreViewHolder(View itemView) {
            super(itemView);
            platformNameView = (TextView) itemView.findViewById(R.id.platform_name_tv);
        }
    }

    public interface MoreItemListener {
    }

}
