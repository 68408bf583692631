package oms.mmc.app.eightcharacters.lib_kanshouxiang.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import oms.mmc.app.eightcharacters.lib_kanshouxiang.R;
import oms.mmc.app.eightcharacters.lib_kanshouxiang.model.ZWKnowledgeBean;

/**
 * Rows of the palm-line knowledge list (title and the start of the text).
 */
public class KnowledgeAdapter extends RecyclerView.Adapter<KnowledgeAdapter.Holder> {

    public interface OnItemClickListener {
        void onItemClick(ZWKnowledgeBean bean, int position);
    }

    /**
     * Kept as given and may be null, which shows no rows.
     */
    private final List<ZWKnowledgeBean> beans;
    private OnItemClickListener listener;

    public KnowledgeAdapter(List<ZWKnowledgeBean> beans) {
        this.beans = beans;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.ksx_item_knowledge, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        final ZWKnowledgeBean bean = beans.get(position);
        holder.title.setText(bean.getTitle());
        holder.describe.setText(bean.getDescribe());
        // Replaced on every bind, so a recycled row opens its current bean.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click before a listener is set does nothing.
                if (listener != null) {
                    listener.onItemClick(bean, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return beans == null ? 0 : beans.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView describe;

        Holder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.ksx_item_knowledge_title);
            describe = (TextView) view.findViewById(R.id.ksx_item_knowledge_describe);
        }
    }
}
