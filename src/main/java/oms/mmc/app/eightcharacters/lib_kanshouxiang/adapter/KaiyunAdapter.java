package oms.mmc.app.eightcharacters.lib_kanshouxiang.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import oms.mmc.app.eightcharacters.lib_kanshouxiang.R;
import oms.mmc.app.eightcharacters.lib_kanshouxiang.model.KaiyunItem;

/**
 * Rows of the finger-luck list: picture, text and three share buttons.
 */
public class KaiyunAdapter extends RecyclerView.Adapter<KaiyunAdapter.Holder> {
    /**
     * Kept as given, not copied; a null list shows no rows.
     */
    private final List<KaiyunItem> items;
    /**
     * May stay null; clicks are then ignored.
     */
    private ShareListener shareListener;

    public KaiyunAdapter(List<KaiyunItem> items) {
        this.items = items;
    }

    public void setShareListener(ShareListener shareListener) {
        this.shareListener = shareListener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.ksx_item_kaiyun, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final KaiyunItem item = items.get(position);
        holder.image.setImageResource(item.getDrawableRes());
        holder.text.setText(item.getName());
        // New listeners on every bind, so a recycled row never acts on its previous item.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at click time, so a listener set after binding still gets the clicks.
                if (shareListener != null) {
                    shareListener.onItemSelected(item);
                }
            }
        });
        // The button's index is the share type (share1 is 0, share3 is 2); the row's item is not
        // passed with it.
        for (int i = 0; i < holder.shares.length; i++) {
            final int type = i;
            holder.shares[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (shareListener != null) {
                        shareListener.share(type);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView text;
        final View[] shares;

        Holder(View view) {
            super(view);
            // All three share views must exist in the layout, or binding fails on a null view.
            image = (ImageView) view.findViewById(R.id.ksx_item_kaiyun_iv);
            text = (TextView) view.findViewById(R.id.ksx_item_kaiyun_tv);
            shares = new View[]{view.findViewById(R.id.ksx_item_kaiyun_share1),
                    view.findViewById(R.id.ksx_item_kaiyun_share2),
                    view.findViewById(R.id.ksx_item_kaiyun_share3)};
        }
    }
}
