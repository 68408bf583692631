/*
 * Lists the enabled share platforms, one icon-and-label cell per ShareEntry, and starts a share
 * when a cell is tapped. Binding stores each cell's position as a view tag; the click handler
 * reads it back, looks the entry up through the listener, asks the dialog's platform helper to
 * share the dialog's image path and content, then closes the dialog.
 */
package app.share.adapter;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.sharesdk.framework.Platform;

import com.velviria.core.share.R;

import app.util.AccountUtils;
import share.launch.ShareEntry;
import app.launch.guide.ShareDialog;
import app.launch.guide.ShareDialogCallbackAdapter;
import analytics.auto.track.agent.ClickTracker;

import java.util.ArrayList;

public class ShareAdapter extends RecyclerView.Adapter<ShareAdapter.ShareViewHolder> {
    /**
     * Replaced as a whole by the dialog, which then calls notifyDataSetChanged.
     */
    public ArrayList<ShareEntry> items = new ArrayList<>();
    public ShareItemListener listener;


    @Override

    public ShareViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.share_item_bottom_sheet_share_dialog, viewGroup, false);
        ShareViewHolder shareViewHolder = new ShareViewHolder(inflate);
        return shareViewHolder;
    }

    @Override
    public void onBindViewHolder(ShareViewHolder shareViewHolder, int i) {
        ShareEntry entry = items.get(i);
        shareViewHolder.platformNameView.setText(entry.title);
        // entry.order is used as a drawable resource id for the icon.
        Drawable drawable = shareViewHolder.itemView.getContext().getResources().getDrawable(entry.order);
        //设置图片大小
        drawable.setBounds(0, 0, AccountUtils.dpToPx(shareViewHolder.itemView.getContext(), 48), AccountUtils.dpToPx(shareViewHolder.itemView.getContext(), 48));
        // setCompoundDrawables draws at the bounds already set, so each icon shows 48dp square.
        shareViewHolder.platformNameView.setCompoundDrawables(null, drawable, null, null);
        shareViewHolder.itemView.setTag(R.id.share_item_position_tag, i);
        // Without a listener no click handler is attached and the cells do nothing when tapped.
        if (listener != null)
            shareViewHolder.itemView.setOnClickListener(clickListener);

    }

    public final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            ClickTracker.trackClick(view);
            Object tag = view.getTag(R.id.share_item_position_tag);
            if (tag instanceof Integer) {
                int position = (Integer) tag;
                // The listener must be a ShareDialogCallbackAdapter; the tagged position indexes
                // the list reached through its callbacks field.
                ShareDialogCallbackAdapter callbackAdapter = (ShareDialogCallbackAdapter) listener;
                ShareEntry entry = callbackAdapter.callbacks.items.get(position);
                ShareDialog dialog = callbackAdapter.shareDialog;
                Platform platform = dialog.sharePlatformHelper.handleSharePlatformOnClick(dialog.activity, entry, dialog.imagePath, dialog.shareData, dialog.platformActionListener);
                // onStart is sent only when the helper returned a platform.
                if (platform != null) {
                    callbackAdapter.shareDialog.shareCallback.onStart(platform);
                }
                // The dialog closes whether or not a share started.
                callbackAdapter.shareDialog.dismiss();
            }
        }
    };

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class ShareViewHolder extends RecyclerView.ViewHolder {
        public final TextView platformNameView;

        public ShareViewHolder(View inflate) {
            super(inflate);
            platformNameView = (TextView) inflate.findViewById(R.id.platform_name_tv);
        }
    }

    public interface ShareItemListener {
    }


}
